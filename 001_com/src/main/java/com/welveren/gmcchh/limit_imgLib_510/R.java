package com.welveren.gmcchh.limit_imgLib_510;

/**
 * 自动生成，不要改动
 *
 */
public final class R {

    public static final class string {
        public static final int app_name = 2131230779;
    }

    public static final class drawable {
        public static final int limit_buy_time_item_btn = 2130838077;
        public static final int limit_home_foot_defaultbg = 2130838078;
        public static final int limit_home_item_clock = 2130838079;
        public static final int limit_home_item_defaultbg = 2130838080;
        public static final int limit_home_item_share = 2130838081;
        public static final int limit_home_list_foot_default_bg = 2130838082;
        public static final int limit_home_top_title_bg = 2130838083;
    }
}
