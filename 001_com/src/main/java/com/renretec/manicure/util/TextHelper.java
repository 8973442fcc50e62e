/*
 * Static text helpers that format numbers for display, hex-encode bytes and handle null or empty
 * strings.
 */
package com.renretec.manicure.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.renretec.manicure.R;

import java.math.BigDecimal;
import java.util.regex.Pattern;

@SuppressLint({"DefaultLocale"})
public final class TextHelper {
  private static char[] hexDigits = {};


  private TextHelper() {
  }

  // Values of 1 and above keep one decimal after adding 0.05 and truncating, so 2.36 gives 24.1,
  // then 24, then "2.4". Values between 0 and 1 become thousandths rounded half up, so 0.4567
  // gives 457.2, then "457". Zero and negatives give "".
  public static String formatDecimal(double number) {
    String s = "";
    if (number > 0 && number >= 1) {
      int v = (int) ((number + 0.05f) * 10);
      s = "" + v / 10f;
    } else if (number > 0 && number < 1) {
      int v = (int) (number * 1000 + 0.5);
      s = "" + v;
    } else if (number == 0) {
      s = "";
    }
    return s;
  }

  // Counts below 10000 are returned as they are, and exactly 10000 becomes 1 with the wan suffix.
  // Larger counts are divided by 10000 and rounded half up to two places, so 12345 becomes "1.23"
  // plus wan and 15000 becomes "1.5" plus wan. Text that is not a number gives "0".
  public static String formatCount(Context context, String count) {
    String newCount = "0";
    try {
      int x = Integer.parseInt(count);
      if (x < 10000) {
        newCount = x + "";
      } else {
        if (x != 10000) {
          double d = x / 10000.0;
          BigDecimal bigDecimal = new BigDecimal(d);
          bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
          double v = bigDecimal.doubleValue();
          newCount = v + context.getString(R.string.wan);
        } else {
          newCount = 1 + context.getString(R.string.wan);
        }
      }
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    return newCount;
  }

  /**
   * Transforms an array of bytes into a hexadecimally encoded string.
   */
  public static String toHex(byte[] bytes) {
    return toHex(bytes, null);
  }

  /**
   * Transforms an array of bytes into a hexadecimally encoded string
   * separating each byte with specified separator character.
   */
  public static String toHex(byte[] bytes, Character separator) {
    // x2 w/o separator
    // x3 w separator
    StringBuffer sb = new StringBuffer(
        (separator == null ? 2 : 3) * bytes.length);
    for (int bx = 0; bx < bytes.length; bx += 1) {
      // ch is the high nibble and cl the low one. The mask after the shift drops the sign bits
      // that a negative byte carries in.
      int ch = (bytes[bx] >>> 4) & 0x0F;
      int cl = bytes[bx] & 0x0F;

      // The separator goes only between bytes, never before the first one or after the last.
      if (bx > 0 && separator != null) {
        sb.append(separator.charValue());
      }

      sb.append(hexDigits[ch]).append(hexDigits[cl]);
    }
    return sb.toString();
  }

  public static boolean isEmpty(String text) {
    return text == null || text.length() == 0;
  }

  public static boolean hasMatch(String text) {
    String p = "";
    return Pattern.compile(p).matcher(text).find();
  }

  // Adds 0.005 and truncates to hundredths, so 1.234 gives 123.9, then 123, then 1.23. Truncation
  // moves toward zero, so -1.234 gives -1.22.
  public static float roundToFloat(double number) {
    int temp = (int) ((number + 0.005f) * 100);
    float result = temp / 100F;
    return result;
  }

  public static String nullToEmpty(String text) {
    return text == null? "" : text;
  }

}
