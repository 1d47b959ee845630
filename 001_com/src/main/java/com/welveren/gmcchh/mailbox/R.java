package com.welveren.gmcchh.mailbox;

/**
 * 自动生成，不要改动
 *
 */
public final class R {

    public static final class string {
        public static final int app_name = 2131230779;
    }

    public static final class drawable {
        public static final int mail_box_dialog_look_btnbg = 2130838099;
        public static final int mail_box_dialog_next_btnbg = 2130838100;
        public static final int mail_box_home_dialog_close = 2130838101;
        public static final int mail_box_home_dialog_give = 2130838102;
        public static final int mail_box_home_dialog_top_bg = 2130838103;
        public static final int mail_box_home_item_account = 2130838104;
        public static final int mail_box_home_item_preferential = 2130838105;
        public static final int mail_box_home_item_red_point = 2130838106;
        public static final int mail_box_home_item_remind = 2130838107;
        public static final int mail_box_home_item_systemnews = 2130838108;
        public static final int mail_box_item_con_selector = 2130838109;
        public static final int mail_box_item_imgbg_select = 2130838110;
        public static final int mail_box_item_imgbg_selector = 2130838111;
        public static final int mail_box_item_imgbg_unselect = 2130838112;
        public static final int mail_box_list_disable = 2130838476;
        public static final int mail_box_list_select = 2130838477;
        public static final int mail_box_list_unselect = 2130838478;
        public static final int mail_box_remind_item_icon = 2130838113;
        public static final int mail_box_remind_item_news = 2130838114;
        public static final int mail_box_sysnews_item_colse = 2130838115;
        public static final int mail_box_sysnews_item_ic_bg = 2130838116;
        public static final int mail_box_sysnews_item_open = 2130838117;
        public static final int mail_preferentia_defualt_bg = 2130838119;
        public static final int mail_preferentia_defualt_outbg = 2130838120;
    }
}
