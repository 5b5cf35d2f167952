package com.zenbefen.android.factory.jni;

public final class R {
    private R() {
    }

    public static final class style {
        private style() {
        }

        public static final int AppBaseTheme = 2131820570;
        public static final int AppTheme = 2131820572;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131755102;
        public static final int hello_world = 2131755445;
        public static final int title_activity_main = 2131756079;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_main = 2131492906;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int ic_launcher = 2131231424;
    }
}
