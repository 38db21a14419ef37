package com.renrafen.lib.update.impl.channel;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int bg_update_dialog = 0x7f080084;

        private drawable() {
        }
    }

    public static final class id {
        public static final int btn_cancel = 0x7f0a008e;
        public static final int btn_skip = 0x7f0a0091;
        public static final int btn_update = 0x7f0a0092;
        public static final int ll_dialog_layout = 0x7f0a01a8;
        public static final int update_info = 0x7f0a0316;
        public static final int update_title = 0x7f0a0317;

        private id() {
        }
    }

    public static final class layout {
        public static final int dialog_update_inapp = 0x7f0d0047;

        private layout() {
        }
    }

    public static final class string {
        public static final int _lib_update_btn_update_cancle = 0x7f100004;
        public static final int _lib_update_btn_update_now = 0x7f100005;
        public static final int _lib_update_btn_update_skip = 0x7f100006;
        public static final int app_name = 0x7f10002f;

        private string() {
        }
    }
}
