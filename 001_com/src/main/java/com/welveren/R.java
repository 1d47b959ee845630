package com.welveren;

public final class R {
    public static final class string {
    		public static final int app_name=0x7f08003b;
    		public static final int sina_appkey=0x7f0800bb;
        public static final int menu_settings=0x7f08008d;
        public static final int hello_world=0x7f080061;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0a000b;
        /** 
        	     Application theme.
        	     All customizations that are NOT specific to a particular API-level can go here.
         
        */
        public static final int AppTheme=0x7f0a009f;
    }
}
