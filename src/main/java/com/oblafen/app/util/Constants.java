/*
 * Holds shared literal values as interface fields, which Java makes public, static and final, so
 * any class can read them as Constants.NAME.
 */
package com.oblafen.app.util;

public interface Constants {
    /**
     * These are compile-time constants, so the compiler copies their values into each class that
     * reads them; changing one means rebuilding every class that uses it.
     */
    String  ENTITY_EXTRA    = "entity";
    String  ENTITY2_EXTRA   = "entity2";
    String VIP_TYPE_EXTRA   = "vip_type";
    String MAP_EXTRA        = "map";
    String MONEY_EXTRA      = "money";
    String ORDER_ID_EXTRA   = "order_id";
    String URL_EXTRA        = "url";
    String DESC_EXTRA       = "desc";
    int    CODE_NEG_4       = -4;
    int    CODE_NEG_3       = -3;
    int    CODE_NEG_2       = -2;
    int    CODE_NEG_1       = -1;
    /**
     * The presenters compare a reply's "c" value with CODE_0 to detect success, and pass
     * CODE_NEG_1 to onTokenExpired for failures that carry no server code.
     */
    int    CODE_0           = 0;
    int    CODE_1           = 1;
    int    CODE_2           = 2;
    int    CODE_3           = 3;
    int    CODE_4           = 4;
    int    CODE_5           = 5;
    int    MODE_0           = 0;
    int    MODE_1           = 1;
    int    MODE_2           = 2;
    int    RESULT_NEG_1     = -1;
    int    RESULT_NEG_2     = -2;
    int    LEVEL_0          = 0;
    int    LEVEL_1          = 1;
    int    LEVEL_2          = 2;
    int    PAGE_SIZE        = 20;
    int    FLAG_NEG_1       = -1;
    int    FLAG_0           = 0;
    int    FLAG_1           = 1;
    int    FLAG_2           = 2;
    int    FLAG_3           = 3;
    int    FLAG_4           = 4;
    int    STEP_1           = 1;
    int    STEP_2           = 2;
    int    STEP_3           = 3;
    int    STEP_4           = 4;

    int STATE_NEG_1         = -1;
    int STATE_1             = 1;
    int STATE_2             = 2;
    int STATE_3             = 3;
    int STATE_4             = 4;
    int STATE_5             = 5;
    int INDEX_1             = 1;
    String HOME_DATA_CACHE_KEY  = "http_cache_key_home_data";
    int INDEX_0           = 0;
    int SORT_1            = 1;
    int KIND_1            = 1;
    int TAB_1             = 1;
    int TAB_2             = 2;
    /**
     * ID_KEY and ID_PARAM hold the same text "id", so code using either name gets an equal string.
     */
    String ID_KEY         = "id";
    String EMPTY_STRING   = "";
    int COUNT_5           = 5;
    int COUNT_6           = 6;
    int VIEW_1 = 1;
    int VIEW_2 = 2;
    int OFFSET_NEG_2 = -2;
    int OFFSET_NEG_1 = -1;
    int OFFSET_0     = 0;
    int SIDE_1       = 1;
    int SIDE_2       = 2;
    int MARK_1       = 1;
    int MARK_2       = 2;
    int GROUP_1      = 1;
    int GROUP_2      = 2;
    String ID_PARAM = "id";
    String TYPE_KEY = "type";
    String STATUS_KEY = "status";

}
