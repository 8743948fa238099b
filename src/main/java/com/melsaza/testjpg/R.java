package com.melsaza.testjpg;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int picture=0x7f020001;
    }
    public static final class id {
        public static final int btnProcess=0x7f050004;
        public static final int ckbPreferQualityOverSpeed=0x7f050003;
        public static final int imgResult=0x7f050006;
        public static final int imgSrcImage=0x7f050000;
        public static final int txtProcessCount=0x7f050001;
        public static final int txtQuality=0x7f050002;
        public static final int txtResult=0x7f050005;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int process=0x7f040001;
    }
}
