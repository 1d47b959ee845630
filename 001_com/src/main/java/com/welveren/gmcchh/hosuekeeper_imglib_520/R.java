package com.welveren.gmcchh.hosuekeeper_imglib_520;

/**
 * 自动生成，不要改动
 *
 */
public final class R {

    public static final class string {
        public static final int app_name = 2131230779;
    }

    public static final class drawable {
        public static final int ic_flow_info_by_flow = 2130837974;
        public static final int ic_flow_info_by_package = 2130837975;
        public static final int ic_flow_info_transfer_info = 2130837976;
    }
}
