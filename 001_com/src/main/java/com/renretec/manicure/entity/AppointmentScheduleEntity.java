/*
 * Parses an appointment schedule object into a service time range and one DaySchedule per entry of
 * week_busy_plan, each listing its selected slots. Every number read from the JSON, both in the
 * range and in the day lists, is halved with integer division. The raw content is logged before
 * parsing.
 */
package com.renretec.manicure.entity;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.renretec.manicure.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppointmentScheduleEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public ArrayList<DaySchedule> daySchedules;
    public int serviceTimeBegin;
    public int serviceTimeEnd;

    public AppointmentScheduleEntity() {
        daySchedules = new ArrayList<DaySchedule>();
    }

    @SuppressLint("NewApi")
    public AppointmentScheduleEntity(String jsonContent) {
        super(jsonContent);
        daySchedules = new ArrayList<DaySchedule>();

        Logger.log("AppointmentScheduleEntity:" + jsonContent);

        try {
            if (!TextUtils.isEmpty(this.jsonContent)) {
                JSONObject json = new JSONObject(this.jsonContent);
                // A missing service_time makes arrayService null; the resulting exception is
                // caught below, leaving both bounds 0 and daySchedules empty.
                JSONArray arrayService = json.optJSONArray("service_time");

                // Integer division rounds down, so service_time [17, 44] gives serviceTimeBegin 8
                // and serviceTimeEnd 22.
                serviceTimeBegin = arrayService.getInt(0) / 2;
                serviceTimeEnd = arrayService.getInt(1) / 2;

                JSONArray array = json.optJSONArray("week_busy_plan");

                for (int i = 0; i < array.length(); i++) {
                    JSONArray dayArray = array.getJSONArray(i);
                    daySchedules.add(new DaySchedule(dayArray));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 预约时间设置, 一天的时间设置
    public class DaySchedule implements Serializable {

        private static final long serialVersionUID = 1L;

        public List<Integer> selectedHours;

        public DaySchedule() {
            selectedHours = new ArrayList<Integer>();
        }

        /**
         * Each entry is halved like the service range, so [18, 19, 20] becomes [9, 9, 10];
         * duplicates are kept, and a non-integer entry ends the loop with the values added before
         * it.
         */
        public DaySchedule(JSONArray json) {
            selectedHours = new ArrayList<Integer>();
            if (json == null) {
                return;
            }

            try {
                for(int i=0;i<json.length();i++) {
                	selectedHours.add(json.getInt(i) / 2);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
