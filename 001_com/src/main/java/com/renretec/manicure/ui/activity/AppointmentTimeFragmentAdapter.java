/*
 * Pager adapter that reads its pages directly from the time-selection activity's fragments list.
 * It titles the pages from the activity's static dayLabels array.
 */
package com.renretec.manicure.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class AppointmentTimeFragmentAdapter extends FragmentPagerAdapter {

  final AppointmentTimeSelectActivity activity;

  public AppointmentTimeFragmentAdapter(AppointmentTimeSelectActivity activity, FragmentManager fm) {
    super(fm);
    this.activity = activity;
  }

  @Override
  public int getCount() {
    // A null list counts as zero pages instead of throwing.
    return null == this.activity.fragments ? 0 : this.activity.fragments.size();
  }

  @Override
  public Fragment getItem(int position) {
    return null == this.activity.fragments ? null : this.activity.fragments.get(position);
  }

  @Override
  public int getItemPosition(Object object) {
    // POSITION_NONE makes the pager recreate every page on notifyDataSetChanged, so a replaced
    // fragments list is picked up.
    return POSITION_NONE;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    // The modulo wraps the titles. For example, if dayLabels held 7 entries, position 8 would take
    // entry 1.
    return AppointmentTimeSelectActivity.dayLabels[position % AppointmentTimeSelectActivity.dayLabels.length];
  }
}
