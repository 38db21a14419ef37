/*
 * Holds the int ids, all with prefix 0x7f0e, for the mipmap image resources, so code can pass them
 * to image lookups by name.
 */
package com.obdator.libpreview;

public final class R$mipmap {
        public static final int ic_delete_white=0x7f0e0001;
        public static final int ic_eidt_photo_beable=0x7f0e0002;
        public static final int ic_launcher=0x7f0e000e;
        public static final int ic_launcher_round=0x7f0e0010;
        public static final int ic_preview_edit=0x7f0e0012;

        private R$mipmap() {

        }
    }
