package com.belmeza.controle;

/** Recursos de la app. */
public final class R {
    private R() {
    }

    public static final class drawable {
        public static int controle = 0x7f010000;

        private drawable() {
        }
    }

    public static final class style {
        public static int AppTheme = 0x7f020000;
        public static int SplashTheme = 0x7f020001;

        private style() {
        }
    }

    public static final class xml {
        /** res/xml/device_admin.xml */
        public static int device_admin = 0x7f030000;

        private xml() {
        }
    }
}
