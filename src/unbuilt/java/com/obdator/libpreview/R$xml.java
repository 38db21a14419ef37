/*
 * Holds the ids, prefix 0x7f13, of XML resources, which Resources.getXml opens as a parser over
 * the matching file.
 */
package com.obdator.libpreview;

public final class R$xml {
        public static final int standalone_badge=0x7f130003;
        public static final int standalone_badge_gravity_bottom_end=0x7f130004;
        public static final int standalone_badge_gravity_bottom_start=0x7f130005;
        public static final int standalone_badge_gravity_top_start=0x7f130006;
        public static final int standalone_badge_offset=0x7f130007;

        private R$xml() {

        }
    }
