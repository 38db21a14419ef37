/*
 * Holds int constants for four font names, all sharing the upper half 0x7f09, from 0x7f090000 to
 * 0x7f090003 in name order.
 */
package com.obdator.libbase;

public final class R$font {
  public static final int comfortaa_regular = 0x7f090000;

  public static final int google_sans_bold = 0x7f090001;

  public static final int google_sans_medium = 0x7f090002;

  public static final int google_sans_regular = 0x7f090003;

  private R$font() {
  }
}
