/*
 * Checks that each order status code makes exactly one OrderStateUtils state predicate true. It
 * also checks that canShowStandbyCars holds only for statuses 1 to 3.
 */
package com.oblafen.app.util;

import static org.junit.Assert.assertEquals;

import com.oblafen.app.entity.OrderEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderStateUtilsTest {

    @Test
    public void eachStatusIsOneStateAndStandbyCarsOnlyBeforeTheTrip() {
        // Status -1 counts as closed, while 9 matches no predicate at all and expects an empty
        // string.
        int[] statuses = {0, 1, 2, 3, 4, 5, 6, 7, 8, -1, 9};
        String[] expected = {"unpaid", "reserving standby", "reviewing standby", "approved standby", "approved", "traveling",
                "expired", "returned", "finished", "closed", ""};
        for (int i = 0; i < statuses.length; i++) {
            OrderEntity order = new OrderEntity();
            order.setStatus(statuses[i]);
            // Joins the name of every predicate that holds, in a fixed order, so an overlap or a
            // gap shows in the failure. For example, status 2 gives " reviewing standby", which
            // trims to "reviewing standby".
            String states = (OrderStateUtils.isUnpaid(order) ? " unpaid" : "") + (OrderStateUtils.isReserving(order) ? " reserving" : "")
                    + (OrderStateUtils.isReviewing(order) ? " reviewing" : "") + (OrderStateUtils.isApproved(order) ? " approved" : "")
                    + (OrderStateUtils.isTraveling(order) ? " traveling" : "") + (OrderStateUtils.isExpired(order) ? " expired" : "")
                    + (OrderStateUtils.isCarReturned(order) ? " returned" : "") + (OrderStateUtils.isFinished(order) ? " finished" : "")
                    + (OrderStateUtils.isClosed(order) ? " closed" : "") + (OrderStateUtils.canShowStandbyCars(order) ? " standby" : "");
            // The message names the failing status.
            assertEquals("status " + statuses[i], expected[i], states.trim());
        }
    }
}
