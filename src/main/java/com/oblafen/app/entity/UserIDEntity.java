package com.oblafen.app.entity;

/**
 * An ID document of the user (card type 1 ID card, 2 driving licence). status: -2 expired,
 * -1 rejected, 0 not submitted, 1 under review, 2 approved.
 */
public class UserIDEntity {

    int status;
    String name;
    String cardNo;
    String frontImage;
    String backImage;
    String auditComment;

    public int getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getFrontImage() {
        return frontImage;
    }

    public String getBackImage() {
        return backImage;
    }

    public String getAuditComment() {
        return auditComment;
    }
}
