package com.selnotra.app;

public final class R {
    private R() {}
    public static final class id {
        private id() {}
        public static int topPanel = 0x7f0800cf;
        public static int btnConnect = 0x7f080048;
        public static int statusCircle = 0x7f0800b3;
        public static int btnLan = 0x7f08004a;
        public static int btnInternet = 0x7f080049;
        public static int btnMute = 0x7f08004b;
        public static int bottomRow = 0x7f080044;
        public static int btnWake = 0x7f08004d;
        public static int btnSleep = 0x7f08004c;
        public static int connectPanel = 0x7f080056;
        public static int previewView = 0x7f08008e;
        public static int scanOverlay = 0x7f080097;
        public static int scanText = 0x7f080098;
        public static int pairingArea = 0x7f080088;
        public static int pairingPrompt = 0x7f080089;
        public static int pairingResult = 0x7f08008a;
        public static int pairingResultBig = 0x7f08008b;
        public static int btnClearLabel = 0x7f080047;
        public static int btnClearHint = 0x7f080046;
        public static int reportArea = 0x7f080092;
        public static int reportText = 0x7f080093;
        public static int btnClear = 0x7f080045;
        public static int cameraContainer = 0x7f08004f;
    }
    public static final class layout {
        private layout() {}
        public static int activity_main = 0x7f0b001c;
        public static int spinner_item = 0x7f0b002a;
        public static int spinner_dropdown_item = 0x7f0b0029;
    }
    public static final class string {
        private string() {}
        public static int app_name = 0x7f0c001c;
        public static int btn_connect = 0x7f0c0020;
        public static int btn_reconnect = 0x7f0c0021;
        public static int btn_sleep = 0x7f0c0023;
        public static int btn_cancel = 0x7f0c001d;
        public static int mode_manual = 0x7f0c0040;
        public static int status_connected = 0x7f0c004c;
        public static int status_disconnected = 0x7f0c004d;
        public static int status_sleeping = 0x7f0c004e;
        public static int scan_waiting = 0x7f0c0049;
        public static int scan_timeout = 0x7f0c0048;
        public static int pairing_hint = 0x7f0c0042;
        public static int swipe_hint = 0x7f0c004f;
        public static int pairing_prompt = 0x7f0c0044;
        public static int pairing_hint_error = 0x7f0c0043;
        public static int pairing_error = 0x7f0c0041;
        public static int report_ok = 0x7f0c0047;
        public static int report_error = 0x7f0c0046;
        public static int btn_clear = 0x7f0c001e;
        public static int btn_close = 0x7f0c001f;
        public static int pairing_success = 0x7f0c0045;
        public static int btn_scan = 0x7f0c0022;
        public static int mode_lan = 0x7f0c003f;
        public static int mode_internet = 0x7f0c003e;
        public static int mode_auto = 0x7f0c003d;
    }
    public static final class drawable {
        private drawable() {}
        public static int mute_selector = 0x7f07007a;
        public static int btn_gray_selector = 0x7f070055;
        public static int mute_bg = 0x7f070079;
        public static int btn_blue_selector = 0x7f070050;
        public static int btn_red_selector = 0x7f07005c;
        public static int btn_green_clear_selector = 0x7f070056;
        public static int btn_red_clear_selector = 0x7f07005b;
        public static int btn_action_selector = 0x7f07004f;
        public static int btn_wake_selector = 0x7f07005d;
    }
    public static final class color {
        private color() {}
        public static int card_alt = 0x7f050030;
        public static int accent_red = 0x7f05001d;
        public static int bg_dark = 0x7f050024;
        public static int pressed_blue = 0x7f050054;
        public static int card = 0x7f05002f;
        public static int text_primary = 0x7f05006c;
        public static int text_secondary = 0x7f05006d;
        public static int pressed_gray = 0x7f050055;
        public static int pressed_green = 0x7f050056;
        public static int accent_blue = 0x7f050019;
        public static int accent_green = 0x7f05001a;
        public static int pressed_red = 0x7f050057;
    }
    public static final class style {
        private style() {}
        public static int Theme_SelnoTra = 0x7f0d010a;
    }
}
