/*
 * Maps an order's state to the status text, colors, icon, price line and remaining-payment line an
 * order list shows, and splits orders into groups. Each mapping asks the OrderStateUtils
 * predicates in a fixed sequence, and the first match decides. An order that matches several
 * states therefore gets the earliest one. Grouping compares orders only through getGroupKey.
 */
package com.oblafen.app.manager;

import android.text.TextUtils;

import com.oblafen.app.R;
import com.oblafen.app.entity.OrderEntity;
import com.oblafen.app.util.CommonUtils;
import com.oblafen.app.util.OrderStateUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderStatusHelper {

    /**
     * Gives every order the same key, so isSameGroup is true for any pair and groupOrders puts a
     * non-empty list into a single group.
     */
    public static String getGroupKey(OrderEntity entity) {
        return "未知";
    }

    public static boolean isSameGroup(OrderEntity o1, OrderEntity o2) {
        return TextUtils.equals(getGroupKey(o1), getGroupKey(o2));
    }

    //手机端与后台的数据做了分组处理
    public static List<List<OrderEntity>> groupOrders(List<OrderEntity> list) {
        // Each order joins the first group whose first member shares its key, or else starts a new
        // group, and input order is kept. With keys A, B, A the result is [[o1, o3], [o2]]. An
        // empty list gives no groups, and a null list throws on size().
        List<List<OrderEntity>> groups = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            boolean added = false;
            for (int j = 0; j < groups.size(); j++) {
                if (groups.get(j).size() == 0 || isSameGroup(groups.get(j).get(0), list.get(i))) {
                    groups.get(j).add(list.get(i));
                    added = true;
                    break;
                }
            }
            if (!added) {
                List<OrderEntity> group = new ArrayList<>();
                group.add(list.get(i));
                groups.add(group);
            }
        }
        return groups;
    }

    public static int getOrderColor(OrderEntity entity) {
        // Finished and closed orders get the darker color. Every other state, including one that
        // no predicate matches, gets the lighter color.
        if (OrderStateUtils.isFinished(entity) || OrderStateUtils.isClosed(entity)) {
            return CommonUtils.getColorById(R.color.order_dark);
        } else {
            return CommonUtils.getColorById(R.color.order_light);
        }
    }

    public static String getStatusText(OrderEntity entity) {
        // Reviewing and approved orders share one label. An order that matches no state gets an
        // empty string.
        if (OrderStateUtils.isReserving(entity)) {
            return "预定中";
        } else if (OrderStateUtils.isReviewing(entity)) {
            return "未出行";
        } else if (OrderStateUtils.isApproved(entity)) {
            return "未出行";
        } else if (OrderStateUtils.isUnpaid(entity)) {
            return "去支付";
        } else if (OrderStateUtils.isTraveling(entity)) {
            return "出行中";
        } else if (OrderStateUtils.isExpired(entity)) {
            return "已到期";
        } else if (OrderStateUtils.isCarReturned(entity)) {
            return "已还车";
        } else if (OrderStateUtils.isFinished(entity)) {
                return  "已完成";
        } else if (OrderStateUtils.isClosed(entity)) {
            return "已关闭";
        }
        return "";
    }

    public static int getStatusIcon(OrderEntity entity) {
        // Unpaid and car-returned orders get one icon and all others get the second.
        // getPayTipsColor splits the states the same way.
        if (OrderStateUtils.isUnpaid(entity) || OrderStateUtils.isCarReturned(entity)) {
            return R.mipmap.ic_dingdanlist_qian_hong;
        } else {
            return R.mipmap.ic_dingdanlist_qian_hui;
        }
    }

    public static String getPriceText(OrderEntity entity) {
        // The three pre-trip states show the deposit from getFrontMoney, and traveling and expired
        // orders show getPayAmount. After the car is returned, the text depends on the refund
        // status.
        if (OrderStateUtils.isReserving(entity)) {
            return "已支付定金" + CommonUtils.formatCurrency(entity.getFrontMoney());
        }  else if (OrderStateUtils.isReviewing(entity)) {
            return "已支付定金" + CommonUtils.formatCurrency(entity.getFrontMoney());
        }  else if (OrderStateUtils.isApproved(entity)) {
            return "已支付定金" + CommonUtils.formatCurrency(entity.getFrontMoney());
        }  else if (OrderStateUtils.isUnpaid(entity)) {
            return  "支付未完成";
        }  else if (OrderStateUtils.isTraveling(entity)) {
            return  "已支付" + CommonUtils.formatCurrency(entity.getPayAmount());
        }  else if (OrderStateUtils.isExpired(entity)) {
            return  "已支付" + CommonUtils.formatCurrency(entity.getPayAmount());
        }  else if (OrderStateUtils.isCarReturned(entity)) {
            // Statuses 0 and 1 show the vehicle deposit and 2 and 3 the violation deposit, while 4
            // says the deposit was returned. Any other value drops out of the switch to the empty
            // string at the end.
            switch (entity.getRefundStatus())
            {
                case 0:
                    return  "待退车辆押金"+CommonUtils.formatCurrency(entity.getDepositMoney());
                case 1:
                    return  "待退车辆押金"+CommonUtils.formatCurrency(entity.getDepositMoney());
                case 2:
                    return  "待退违章押金"+CommonUtils.formatCurrency(entity.getViolationMoney());
                case 3:
                    return  "待退违章押金"+CommonUtils.formatCurrency(entity.getViolationMoney());
                case 4:
                    return  "押金已退还";
                default:
            }
        }  else if (OrderStateUtils.isFinished(entity)) {
                return  "押金已退还";
        }  else if (OrderStateUtils.isClosed(entity)) {
                return  "订单已关闭";
        }
        return "";
    }

    public static int getPayTipsColor(OrderEntity entity) {
        if (OrderStateUtils.isUnpaid(entity) || OrderStateUtils.isCarReturned(entity)) {
            return CommonUtils.getColorById(R.color.order_paytips_light);
        } else {
            return CommonUtils.getColorById(R.color.order_paytips_dark);
        }
    }

    public static String getRemainPayText(OrderEntity entity) {
        // Only the three pre-trip states show a remaining amount, equal to getShowMoney minus
        // getFrontMoney. A shown total of 500 with a 100 deposit gives the text plus the formatted
        // 400. Every later state returns an empty string.
        if (OrderStateUtils.isReserving(entity)) {
            return "待支付" + CommonUtils.formatCurrency(entity.getShowMoney() - entity.getFrontMoney());
        }  else if (OrderStateUtils.isReviewing(entity)) {
            return "待支付" + CommonUtils.formatCurrency(entity.getShowMoney() - entity.getFrontMoney());
        }  else if (OrderStateUtils.isApproved(entity)) {
            return "待支付" + CommonUtils.formatCurrency(entity.getShowMoney() - entity.getFrontMoney());
        }  else if (OrderStateUtils.isUnpaid(entity)) {
            return "";
        }  else if (OrderStateUtils.isTraveling(entity)) {
            return "";
        }  else if (OrderStateUtils.isExpired(entity)) {
            return "";
        }  else if (OrderStateUtils.isCarReturned(entity)) {
            return "";
        }  else if (OrderStateUtils.isFinished(entity)) {
            return "";
        }  else if (OrderStateUtils.isClosed(entity)) {
            return "";
        }
        return "";
    }
}
