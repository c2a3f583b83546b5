/*
 * Holds five string values, each with a getter and a setter, and has no validation, parsing or
 * parcelling.
 */
package com.oblafen.app.entity;

public class UploadTokenEntity {

    /**
     * Field names start with a capital letter while setter parameters are lowercase, so each
     * setter can assign without this. Expiration is kept as text and never parsed here.
     */
    String StatusCode;
    String AccessKeyId;
    String AccessKeySecret;
    String Expiration;
    String SecurityToken;

    public String getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(String statusCode) {
        StatusCode = statusCode;
    }

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        AccessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        AccessKeySecret = accessKeySecret;
    }

    public String getExpiration() {
        return Expiration;
    }

    public void setExpiration(String expiration) {
        Expiration = expiration;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public void setSecurityToken(String securityToken) {
        SecurityToken = securityToken;
    }
}
