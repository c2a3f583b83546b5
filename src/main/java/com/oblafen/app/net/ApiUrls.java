/*
 * Builds each endpoint address once, during class initialization, by appending a fixed path to a
 * base address. The base address is read from the oblafen.api.url system property, with a built-in
 * default gateway used when the property is unset.
 */
package com.oblafen.app.net;

public class ApiUrls {

    /**
     * The property must be set before this class is first used. The endpoint strings are computed
     * from baseUrl during static initialization, so changing baseUrl or the property afterwards
     * leaves them as they were.
     */
    static String baseUrl = System.getProperty("oblafen.api.url", "https://gateway.rental.example");

    /**
     * The endpoint fields are public, static and not final, so any code can reassign one at
     * runtime.
     */
    public static String sendSmsUrl = baseUrl + "/user/sendsms";

    public static String joinInUrl = baseUrl + "/user/joinin";

    public static String thirdPartyLoginUrl = baseUrl + "/user/third_party/login";

    public static String refreshTokenUrl = baseUrl + "/user/refresh";

    public static String getUserUrl = baseUrl + "/user/get";

    public static String updateUserUrl = baseUrl + "/user/update";

    public static String updateMobileUrl = baseUrl + "/user/mobile/update";

    public static String bindMobileUrl = baseUrl + "/user/mobile/bind";

    public static String logoutUrl = baseUrl + "/user/logout";

    public static String uploadTokenUrl = baseUrl + "/aupload/token";

    public static String cityListUrl = baseUrl + "/city/list";

    public static String orderListUrl = baseUrl + "/order/list";

    public static String orderDetailUrl = baseUrl + "/order/detail";

    public static String payOrderUrl = baseUrl + "/order/pay";

    public static String bookingOrderUrl = baseUrl + "/order/booking";

    public static String addUserCardUrl = baseUrl + "/user/usercard/add";

    public static String getUserCardUrl = baseUrl + "/user/usercard/get";

    public static String addBankCardUrl = baseUrl + "/user/bankcard/add";

    public static String deleteBankCardUrl = baseUrl + "/user/bankcard/del";

    public static String carIndexUrl = baseUrl + "/car/index";

    public static String promotionListUrl = baseUrl + "/car/promotion/list";

    public static String discoveryListUrl = baseUrl + "/car/discovery/list";

    public static String carListUrl = baseUrl + "/car/list";

    public static String carDetailUrl = baseUrl + "/car/detail";

    public static String recommendCarUrl = baseUrl + "/car/recommend";

    public static String promotionDetailUrl = baseUrl + "/car/promotion/detail";

    /**
     * This field and sharePromotionUrl end in a slash, unlike the other paths, so any text
     * appended to them follows the slash directly.
     */
    public static String shareCarUrl = baseUrl + "/share/car/";

    public static String sharePromotionUrl = baseUrl + "/share/promotion/";

    public static String shareOtherUrl = baseUrl + "/share/other";

    public static String globalConfigUrl = baseUrl + "/config/global";
}
