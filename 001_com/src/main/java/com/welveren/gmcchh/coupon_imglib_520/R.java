package com.welveren.gmcchh.coupon_imglib_520;

public final class R {

    public static final class drawable {

        public static final int bg_coupon_item_1_blue = 2130837599;

        public static final int bg_coupon_item_1_purple = 2130837600;

        public static final int bg_coupon_item_1_red = 2130837601;

        public static final int bg_coupon_item_2 = 2130837602;

        public static final int bg_coupon_item_3 = 2130837603;

        public static final int ic_coupon_item_flag_has_use = 2130837969;

        public static final int ic_coupon_item_flag_overdue = 2130837970;

        public static final int ic_coupon_item_flag_selected = 2130837971;

        public static final int ic_coupon_item_flag_unselected = 2130837972;
    }

    public static final class string {
        public static final int app_name = 2131230779;
    }
}
