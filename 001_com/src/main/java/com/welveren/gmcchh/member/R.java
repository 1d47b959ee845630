package com.welveren.gmcchh.member;

/**
 * 自动生成，不要改动
 *
 */
public final class R {

    public static final class string {
        public static final int app_name = 2131230779;
    }

    public static final class drawable {
        public static final int member_apply_btn_bg = 2130838134;
        public static final int member_detail_preferentia = 2130838137;
        public static final int member_detail_welfare = 2130838138;
        public static final int member_grade_progressbar = 2130838139;
        public static final int member_gradle_left = 2130838140;
        public static final int member_gradle_right = 2130838141;
        public static final int member_start_btn_bg = 2130838142;
    }

    public static final class layout {
        public static final int component_round_corner_progress_business_member = 2130968815;
        public static final int component_round_corner_progress_business_member_layout = 2130968816;
        public static final int component_round_corner_progress_business_member_layout_text = 2130968817;
    }

    public static final class color {
        public static final int round_corner_progress_bar_background_default = 2131493141;
        public static final int round_corner_progress_bar_progress_default = 2131493142;
        public static final int round_corner_progress_bar_secondary_progress_default = 2131493143;
    }

    public static final class attr {
        public static final int rcBackgroundColor = 2130772247;
        public static final int rcBackgroundPadding = 2130772243;
        public static final int rcIconBackgroundColor = 2130772201;
        public static final int rcIconHeight = 2130772195;
        public static final int rcIconPadding = 2130772196;
        public static final int rcIconPaddingBottom = 2130772200;
        public static final int rcIconPaddingLeft = 2130772197;
        public static final int rcIconPaddingRight = 2130772198;
        public static final int rcIconPaddingTop = 2130772199;
        public static final int rcIconSize = 2130772193;
        public static final int rcIconSrc = 2130772192;
        public static final int rcIconWidth = 2130772194;
        public static final int rcMax = 2130772241;
        public static final int rcProgress = 2130772240;
        public static final int rcProgressColor = 2130772245;
        public static final int rcRadius = 2130772244;
        public static final int rcReverse = 2130772239;
        public static final int rcSecondaryProgress = 2130772242;
        public static final int rcSecondaryProgressColor = 2130772246;
        public static final int rcTextProgress = 2130772306;
        public static final int rcTextProgressColor = 2130772303;
        public static final int rcTextProgressMargin = 2130772305;
        public static final int rcTextProgressSize = 2130772304;
    }

    public static final class styleable {
        public static final int[] IconRoundCornerProgress = {
            2130772192, 2130772193, 2130772194, 2130772195,
            2130772196, 2130772197, 2130772198, 2130772199,
            2130772200, 2130772201
        };
        public static final int IconRoundCornerProgress_rcIconBackgroundColor = 9;
        public static final int IconRoundCornerProgress_rcIconHeight = 3;
        public static final int IconRoundCornerProgress_rcIconPadding = 4;
        public static final int IconRoundCornerProgress_rcIconPaddingBottom = 8;
        public static final int IconRoundCornerProgress_rcIconPaddingLeft = 5;
        public static final int IconRoundCornerProgress_rcIconPaddingRight = 6;
        public static final int IconRoundCornerProgress_rcIconPaddingTop = 7;
        public static final int IconRoundCornerProgress_rcIconSize = 1;
        public static final int IconRoundCornerProgress_rcIconSrc = 0;
        public static final int IconRoundCornerProgress_rcIconWidth = 2;
        public static final int[] RoundCornerProgress = {
            2130772239, 2130772240, 2130772241, 2130772242,
            2130772243, 2130772244, 2130772245, 2130772246,
            2130772247
        };
        public static final int RoundCornerProgress_rcBackgroundColor = 8;
        public static final int RoundCornerProgress_rcBackgroundPadding = 4;
        public static final int RoundCornerProgress_rcMax = 2;
        public static final int RoundCornerProgress_rcProgress = 1;
        public static final int RoundCornerProgress_rcProgressColor = 6;
        public static final int RoundCornerProgress_rcRadius = 5;
        public static final int RoundCornerProgress_rcReverse = 0;
        public static final int RoundCornerProgress_rcSecondaryProgress = 3;
        public static final int RoundCornerProgress_rcSecondaryProgressColor = 7;
        public static final int[] TextRoundCornerProgress = {
            2130772303, 2130772304, 2130772305, 2130772306
        };
        public static final int TextRoundCornerProgress_rcTextProgressColor = 0;
        public static final int TextRoundCornerProgress_rcTextProgressMargin = 2;
        public static final int TextRoundCornerProgress_rcTextProgress = 3;
        public static final int TextRoundCornerProgress_rcTextProgressSize = 1;
    }

    public static final class ViewIds {
        public static final int iv_progress_icon = 2131625214;
        public static final int layout_background = 2131625213;
        public static final int layout_progress = 2131625217;
        public static final int layout_progress_holder = 2131625215;
        public static final int layout_secondary_progress = 2131625216;
        public static final int tv_progress = 2131625218;
    }
}
