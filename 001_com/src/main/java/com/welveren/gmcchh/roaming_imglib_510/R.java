package com.welveren.gmcchh.roaming_imglib_510;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
	public static final class drawable {
		public static final int french=0x7f020159;//2130837849
		public static final int hongkong=0x7f0201c4;//2130837956
		public static final int hotline=0x7f0201c6;//2130837958
		public static final int japan=0x7f02022f;//2130838063
		public static final int macau=0x7f020252;//2130838098
		public static final int russia=0x7f02033c;//2130838332
		public static final int southkorea=0x7f020390;//2130838416
		public static final int taiwan=0x7f0203a9;//2130838441
		public static final int thailand=0x7f0203aa;//2130838442
		public static final int usa=0x7f0203b5;//2130838453
	}
	public static final class string {
		public static final int app_name=0x7f08003b;//2131230779
	}
}
