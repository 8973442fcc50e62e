/*
 * Orders strings with StringUtils.compareNames after running each through stripControlChars, and
 * falls back to String.compareTo on a tie. A null on either side compares as equal.
 */
package com.renretec.manicure.util;

import android.text.TextUtils;

import java.util.Comparator;

final class NameComparator implements Comparator {
    public final int compareNames(String lhs, String rhs) {
        if (lhs == null || rhs == null) {
            return 0;
        }
        int result = 0;
        if (!TextUtils.isEmpty(lhs) && !TextUtils.isEmpty(rhs)) {
            result = StringUtils.compareNames(StringUtils.stripControlChars(lhs),
                    StringUtils.stripControlChars(rhs));
        }
        // A zero from compareNames, or an empty string on either side, is settled by natural
        // order, so two distinct non-null strings never compare as equal.
        if (result == 0) {
            result = lhs.compareTo(rhs);
        }
        return result;
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareNames((String)object1, (String)object2);
    }
}
