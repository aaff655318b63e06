package com.li.baidutest;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class string {
        public static final int hello_world=0x7f09001c;
        public static final int app_name=0x7f090018;
        public static final int action_settings=0x7f090017;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f0a001d;
        public static final int activity_vertical_margin=0x7f0a0057;
    }
    public static final class style {
        public static final int AppTheme=0x7f0b00a2;
        public static final int AppBaseTheme=0x7f0b00b1;
    }
}
