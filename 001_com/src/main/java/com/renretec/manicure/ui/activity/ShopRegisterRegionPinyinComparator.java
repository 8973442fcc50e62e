/*
 * Compares CityItem values for the region list through compareByPinyin, which the compare method
 * simply calls.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.entity.CityItem;

import java.util.Comparator;

class ShopRegisterRegionPinyinComparator implements Comparator<CityItem> {
  ShopRegisterRegionPinyinComparator(ShopRegisterRegionActivity activity) {
    this.activity = activity;
  }

  // Orders by the first pinyin letter only.
  public int compareByPinyin(CityItem o1, CityItem o2) {
    // An empty pinyin string makes substring(0, 1) throw StringIndexOutOfBoundsException.
    String pinyin1 = o1.getPinyi().substring(0, 1);
    String pinyin2 = o2.getPinyi().substring(0, 1);
    // Items sharing a first letter compare as equal, so "beijing" against "baoding" gives 0, while
    // "anhui" against "beijing" gives a negative result.
    int result = pinyin1.compareTo(pinyin2);
    if (result == 0) {
      result = pinyin1.compareTo(pinyin2);
    }
    return result;
  }

  @Override
  public int compare(CityItem lhs, CityItem rhs) {
    return compareByPinyin(lhs, rhs);
  }

  final ShopRegisterRegionActivity activity;
}
