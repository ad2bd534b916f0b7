package com.daldatec.pixpuzzlefree;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int about=0x7f020000;
        public static final int btn_lightblue_glossy=0x7f020001;
        public static final int help=0x7f020002;
        public static final int ic_launcher=0x7f020003;
        public static final int logo=0x7f020004;
        public static final int newbg=0x7f020005;
        public static final int pause=0x7f020006;
        public static final int play=0x7f020007;
        public static final int pp=0x7f020008;
        public static final int resume=0x7f020009;
        public static final int save=0x7f02000a;
        public static final int stop=0x7f02000b;
    }
    public static final class id {
        public static final int aboutMainLayout=0x7f050000;
        public static final int imageView1=0x7f050002;
        public static final int linearLayout1=0x7f050004;
        public static final int mainLayout=0x7f050005;
        public static final int scrollView1=0x7f050003;
        public static final int textView1=0x7f050001;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int help=0x7f030001;
        public static final int main=0x7f030002;
    }
    public static final class string {
        public static final int MoreGames=0x7f040003;
        public static final int app_name=0x7f040001;
        public static final int hello=0x7f040000;
        public static final int help=0x7f040002;
    }
}
