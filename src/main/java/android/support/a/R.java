package android.support.a;

public final class R {
    public static final class attr {
        public static final int a = 2130772009;
        public static final int b = 2130772094;
        public static final int c = 2130772096;
        public static final int d = 2130772097;
        public static final int e = 2130772379;
        public static final int f = 2130772380;
        public static final int g = 2130772098;
        public static final int h = 2130772099;
        public static final int i = 2130772381;
        public static final int j = 2130772100;
        public static final int k = 2130772101;
        public static final int l = 2130772265;
    }

    public static final class styleable {
        public static final int[] a = new int[]{16843173, 16843551, 2130772009};
        public static final int b = 2;
        public static final int c = 1;
        public static final int d = 0;
        public static final int[] e = new int[]{2130772096, 2130772097, 2130772098, 2130772099, 2130772379, 2130772380};
        public static final int[] f = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130772094, 2130772100, 2130772101, 2130772265, 2130772381};
        public static final int g = 0;
        public static final int h = 2;
        public static final int i = 4;
        public static final int j = 1;
        public static final int k = 3;
        public static final int l = 5;
        public static final int m = 9;
        public static final int n = 6;
        public static final int o = 7;
        public static final int p = 8;
        public static final int q = 0;
        public static final int r = 1;
        public static final int s = 4;
        public static final int t = 5;
        public static final int u = 2;
        public static final int v = 3;
        public static final int[] w = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int[] x = new int[]{16843173, 16844052};
        public static final int y = 0;
        public static final int z = 1;
        public static final int A = 7;
        public static final int B = 3;
        public static final int C = 4;
        public static final int D = 1;
        public static final int E = 10;
        public static final int F = 11;
        public static final int G = 5;
        public static final int H = 0;
        public static final int I = 8;
        public static final int J = 9;
        public static final int K = 6;
        public static final int L = 2;
    }

    public static final class e_2 {
        public static final int A = 2131689586;
        public static final int B = 2131689587;
        public static final int a = 2131689480;
        public static final int b = 2131689482;
        public static final int c = 2131689483;
        public static final int d = 2131689489;
        public static final int e = 2131689490;
        public static final int f = 2131689649;
        public static final int g = 2131689650;
        public static final int h = 2131689501;
        public static final int i = 2131689651;
        public static final int j = 2131689517;
        public static final int k = 2131689518;
        public static final int l = 2131689520;
        public static final int m = 2131689652;
        public static final int n = 2131689531;
        public static final int o = 2131689532;
        public static final int p = 2131689604;
        public static final int q = 2131689539;
        public static final int r = 2131689540;
        public static final int s = 2131689541;
        public static final int t = 2131689547;
        public static final int u = 2131689548;
        public static final int v = 2131689576;
        public static final int w = 2131689577;
        public static final int x = 2131689578;
        public static final int y = 2131689579;
        public static final int z = 2131689580;
    }

    public static final class f_2 {
        public static final int a = 2131558420;
    }

    public static final class i {
        public static final int a = 2131427451;
        public static final int b = 2131427452;
        public static final int c = 2131427655;
        public static final int d = 2131427455;
        public static final int e = 2131427457;
        public static final int f = 2131427463;
        public static final int g = 2131427464;
    }

    public static final class h {
        public static final int a = 2131296332;
    }

    public static final class g_2 {
        public static final int a = 2130968650;
        public static final int b = 2130968651;
        public static final int c = 2130968658;
        public static final int d = 2130968659;
        public static final int e = 2130968663;
        public static final int f = 2130968664;
    }

    public static final class b_2 {
        public static final int a = 2131623936;
        public static final int b = 2131624062;
        public static final int c = 2131624073;
        public static final int d = 2131624075;
    }

    public static final class c_2 {
        public static final int a = 2131361901;
        public static final int b = 2131361902;
        public static final int c = 2131361903;
        public static final int d = 2131361904;
        public static final int e = 2131361905;
        public static final int f = 2131361906;
        public static final int g = 2131361907;
        public static final int h = 2131362031;
        public static final int i = 2131362032;
        public static final int j = 2131362033;
        public static final int k = 2131361818;
        public static final int l = 2131362034;
        public static final int m = 2131362035;
        public static final int n = 2131361819;
        public static final int o = 2131361820;
        public static final int p = 2131362036;
        public static final int q = 2131361816;
        public static final int r = 2131362037;
        public static final int s = 2131362038;
        public static final int t = 2131362039;
        public static final int u = 2131362040;
        public static final int v = 2131362041;
    }

    public static final class d_2 {
        public static final int a = 2130837721;
        public static final int b = 2130837722;
        public static final int c = 2130837723;
        public static final int d = 2130837724;
        public static final int e = 2130837725;
        public static final int f = 2130837726;
        public static final int g = 2130837727;
        public static final int h = 2130837728;
        public static final int i = 2130837734;
        public static final int j = 2130837735;
        public static final int k = 2130837729;
        public static final int l = 2130837730;
    }
}
