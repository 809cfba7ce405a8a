package net.briritro.apps.uac;

public final class R {

    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
    }
    public static final class id {
        public static final int textView1=0x7f060000;
        public static final int scrollView1=0x7f060001;
        public static final int checkFlicker=0x7f060002;
        public static final int checkInterlace=0x7f060003;
        public static final int checkUseAF=0x7f060004;
        public static final int checkShowText=0x7f060005;
        public static final int checkPulse=0x7f060006;
        public static final int checkCharge=0x7f060007;
        public static final int checkChargeOnly=0x7f060008;
        public static final int textView3=0x7f060009;
        public static final int slideAlpha=0x7f06000a;
        public static final int textView4=0x7f06000b;
        public static final int slideBGalpha=0x7f06000c;
        public static final int textView2=0x7f06000d;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int settings=0x7f030001;
    }

	public static final class string {
		public static final int app_name = 0x7f040000;
		public static final int lblSettings = 0x7f040001;
		public static final int lblCheckPulse = 0x7f040002;
		public static final int lblCheckInterlace = 0x7f040003;
		public static final int lblCheckCharge = 0x7f040004;
		public static final int lblCheckFlicker = 0x7f040005;
		public static final int lblShowText = 0x7f040006;
		public static final int lblUseAF = 0x7f040007;
		public static final int lblCheckChargeOnly = 0x7f040008;
		public static final int lblBrightness = 0x7f040009;
		public static final int lblBGalpha = 0x7f04000a;
		public static final int lblNotice = 0x7f04000b;
	}
    
    public static final class xml {
        public static final int dream=0x7f050000;
        public static final int livewallpaper=0x7f050001;
    }
}
