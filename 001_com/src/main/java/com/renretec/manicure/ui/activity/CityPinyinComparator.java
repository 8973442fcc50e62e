/*
 * Orders CityItem objects by their getPinyi() strings for CityListActivity2.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.entity.CityItem;

import java.util.Comparator;

class CityPinyinComparator implements Comparator

{
    final CityListActivity2 activity;

    CityPinyinComparator(CityListActivity2 activity)
    {
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs)
    {
        return compareCities((CityItem) lhs, (CityItem) rhs);

    }

    public int compareCities(CityItem city1, CityItem city2)
    {
        // Each pinyin must be non-empty, since substring(0, 1) throws on an empty string.
        String s1 = city1.getPinyi().substring(0, 1);
        String s2 = city2.getPinyi().substring(0, 1);
        int result = s1.compareTo(s2);

        // A tie on the first letter falls back to the full pinyin: "beijing" and "baoding" share
        // "b", and "baoding" comes first since 'a' < 'e'.
        if (result == 0)
            result = city1.getPinyi().compareTo(city2.getPinyi());

        return result;
    }
}
