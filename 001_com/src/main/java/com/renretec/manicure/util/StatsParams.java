/*
 * Builds the common parameters attached to analytics events: city, user type, whether a mobile
 * number is on record, and the current hour.
 */
package com.renretec.manicure.util;

import android.content.Context;
import android.text.TextUtils;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.location.LocationPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class StatsParams {
  public static HashMap<String, String> buildStatsParams(Context context) {
    LocationPrefs prefs = LocationPrefs.getInstance(context);
    HashMap<String, String> params = new HashMap<String, String>();
    String city = prefs.getCity();
    // Falls back to the selected city when the located city is empty.
    if (TextUtils.isEmpty(city)) {
      city = prefs.getSelectCity();
    }
    params.put("city", city);

    // Guests keep the type youke and an empty hasMobile. Logged-in users get their user type as a
    // string, and hasMobile is set to yes only when a phone number is set.
    String type = "youke";
    String hasMobile = "";
    if (AccountManager.getInstance(context).isLoggedIn()) {
      type = String.valueOf(AccountManager.getInstance(context).getUserType());
      if (!TextUtils.isEmpty(AccountManager.getInstance(context).getMobilePhone())) {
        hasMobile = "yes";
      }
    }
    params.put("shenfen", type);
    params.put("hasMobile", hasMobile);
    
    // HH gives the hour in 24-hour form with two digits in the default time zone, for example 09
    // at 9:30 in the morning and 21 at 9:30 in the evening.
    SimpleDateFormat formatter = new SimpleDateFormat("HH");   
    Date curDate =  new Date(System.currentTimeMillis());//获取当前时间     
    String hour = formatter.format(curDate);   
    params.put("time_hour", hour);

    return params;
  }
}
