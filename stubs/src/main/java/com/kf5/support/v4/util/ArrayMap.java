// Stand-in for the renamed support-v4 copy's ArrayMap: the served support-v4 ArrayMap.
package com.kf5.support.v4.util;

public class ArrayMap<K, V> extends android.support.v4.util.ArrayMap<K, V> {
}
