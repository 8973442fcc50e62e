/*
 * Orders CityItem objects by the natural string order of their pinyin, compared character by
 * character.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.entity.CityItem;

import java.util.Comparator;

/** Orders CityListActivity's cities by their pinyin. */
class PinyinComparator implements Comparator {
	final CityListActivity activity;

	PinyinComparator(CityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		// An argument that is not a CityItem throws ClassCastException. A null pinyin on the left
		// throws NullPointerException.
		return ((CityItem) lhs).getPinyi().compareTo(((CityItem) rhs).getPinyi());
	}
}
