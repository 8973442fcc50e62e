package com.renretec.manicure.util;

import java.text.Collator;
import java.util.Comparator;

public class StringUtils {

    public static String stripControlChars(String in) {
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < in.length(); i++) {
            char c = in.charAt(i);
            if (i == 0 && !isControlChar(c)) {
                return in;
            }
            if (!isControlChar(c)) {
                out.append(in.charAt(i));
            }
        }
        in = out.toString();
        return in;
    }

    /**
     * Gets a Comparator for names: at the first differing character digits
     * come first, then characters up to 0xFF, then the rest.
     *
     * @return Comparator
     */
    public static final Comparator<String> getNameComparator() {
        return new NameComparator();
    }

    private static boolean isControlChar(int c) {
        return (c >= 0 && c <= 32) || (c >= 128 && c <= 254);
    }

    static final int compareNames(String s1, String s2) {
        int result = 0;
        Collator c = Collator.getInstance();
        loop : for (int i = 0; i < s1.length(); i++) {
            char chr1 = s1.charAt(i);
            if (i >= s2.length()) {
                // s2 is a prefix of s1, so s1 sorts first.
                result = -1;
                break loop;
            }
            char chr2 = s2.charAt(i);
            if (chr1 != chr2) {
                // first differing character decides the order.
                boolean c1Alphabetical = chr1 <= 0xFF && chr1 >= 0;
                boolean c2Alphabetical = chr2 <= 0xFF && chr1 >= 0;
                boolean c1Digit = chr1 >= '0' && chr1 <= '9';
                boolean c2Digit = chr2 >= '0' && chr2 <= '9';
                if (c1Digit && !c2Digit) {
                    // digits come first.
                    result = -1;
                } else if (!c1Digit && c2Digit){
                    result = 1;
                } else if (c1Alphabetical && !c2Alphabetical) {
                    // characters up to 0xFF come before the rest
                    result = -1;
                } else if (!c1Alphabetical && c2Alphabetical) {
                    // same as above.
                    result = 1;
                } else {
                    // otherwise use the locale collator.
                    result = c.compare("" + chr1, "" + chr2);
                }
                break loop;
            }
        }
        if (s1.length() < s2.length() && s2.startsWith(s1)) {
            // s1 is a prefix of s2, so s2 sorts first.
            result = 1;
        }
        return result;
    }

    public static String removeControlChars(String in) {
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < in.length(); i++) {
            char c = in.charAt(i);
            if (!isControlChar(c)) {
                out.append(in.charAt(i));
            }
        }
        return out.toString();
    }
}
