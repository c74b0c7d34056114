/*
 * Holds two integer ids, 2131492864 and 2131492865; beep, set in the static block, isn't a
 * compile-time constant.
 */
package app.scan;

public final class SoundIds {
  public static final int beep;
  public static final int zxing_beep = 2131492865;

  static {
    beep = 2131492864;
  }
}
