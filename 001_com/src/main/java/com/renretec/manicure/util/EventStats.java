/*
 * Holds filter names used as analytics event ids, and forwards events, with or without string
 * parameters, to the Umeng MobclickAgent.
 */
package com.renretec.manicure.util;

import android.content.Context;

import java.util.HashMap;
import com.umeng.analytics.MobclickAgent;

public class EventStats {
  // filters
  public static String[] FILTER_NAMES = {
          "BTFilter_Type_Original",     // 0
          "",
          "",
          "filter_qing_du_mei_bai",     // 3
          "filter_shen_du_mei_bai",     // 4
          "filter_nuan_nuan_yang_guang",// 5
          "",
          "filter_tian_mei",            // 7
          "",
          "filter_fan_zhuan_pian",      // 9
          "filter_meng_huan_xiao_guo",  // 10
          "BTFilter_Type_ChrismasEve",  // 11
          "BTFilter_Type_Sunshine"      // 12
  };

  public static void recordEvent(Context context, String eventId) {
    MobclickAgent.onEvent(context, eventId);
  }
  
  public static void recordEventWithParams(Context context, String eventName, HashMap<String, String> params) {
    MobclickAgent.onEvent(context, eventName, params);
  }
}
