/*
 * Holds the WeChat app id used to create and register SDK clients.
 */
package com.oblafen.app.thirdparty;

public class ThirdPartyConfig {
    public static final String APP_ID_WX = "YOUR_WX_APP_ID";
}
