/*
 * Lets the user pick an appointment day and hour across tabs covering up to one week. onCreate
 * reads the schedule, store type, order type and delay days from the intent. initDates then fills
 * the label, key, title and timestamp arrays, buildTodayHours finds which of today's hours are
 * gone, and initPager builds one TimeSelectFragment per day. The activity is the fragments'
 * DataSource, answering from those arrays at selectedIndex and adding today's blocked hours to
 * page 0. dayLabels and dateKeys are static, so all instances share them.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.AppointmentScheduleEntity;
import com.renretec.manicure.listener.DataSource;
import com.renretec.manicure.ui.BaseFragmentActivity;
import com.renretec.manicure.ui.fragment.TimeSelectFragment;
import com.renretec.manicure.ui.view.PagerSlidingTabStrip;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 预约时间选择界面
 * 
 */
public class AppointmentTimeSelectActivity extends BaseFragmentActivity
		implements DataSource {
	public static final String TAG = AppointmentTimeSelectActivity.class
			.getSimpleName();
	public static final String[] WEEKDAYS = new String[] { "周日", "周一", "周二",
			"周三", "周四", "周五", "周六" };
	static String[] dayLabels;
	private static String[] dateKeys = new String[7];
	private String[] dayNames = new String[7];
	private String[] dateTitles = new String[7];
	private long[] timestamps = new long[7];

	private ViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;
	List<Fragment> fragments;
	private AppointmentTimeFragmentAdapter pagerAdapter;
	private AppointmentScheduleEntity schedule;
	private int storeType = 0;
	int selectedIndex;
	private List<Integer> todayHours;
	private int orderType;

	private int orderDelayDays;

	private ViewPager.OnPageChangeListener pageChangeListener = new AppointmentTimePageChangeListener(
			this);

	/**
	 * The value stored under bundle_position is the day offset from today, which differs from the
	 * tab position once delay days shift the range.
	 */
	private TimeSelectFragment createDayFragment(int dayOfWeek) {
		TimeSelectFragment fragment = new TimeSelectFragment();

		Bundle args = new Bundle();
		args.putInt("bundle_position", dayOfWeek);
		fragment.setArguments(args);

		return fragment;
	}

	private void initPager() {
		pagerAdapter = new AppointmentTimeFragmentAdapter(this,
				getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// A limit of 6 keeps all seven possible day pages alive at once.
		viewPager.setOffscreenPageLimit(6);

		fragments = new ArrayList<Fragment>();

		// orderType 1 shows seven days starting today. Any other type starts at orderDelayDays;
		// for example, 2 delay days give five pages, for offsets 2 to 6.
		if (orderType == 1) {
			for (int i = 0; i < 7; i++) {
				fragments.add(createDayFragment(i));
			}
		} else {
			int count = (7 - orderDelayDays);
			for (int i = 0; i < count; i++) {
				fragments.add(createDayFragment(i + orderDelayDays));
			}

			Logger.log("mFragments" + fragments.size());
		}

		tabStrip.setViewPager(viewPager);
		tabStrip.setOnPageChangeListener(pageChangeListener);

		viewPager.setCurrentItem(0);
		pagerAdapter.notifyDataSetChanged();
	}

	// 当天已过去的小时不可预约
	private void buildTodayHours() {
		// Hours are blocked only when the first label is today. Store type 0 blocks hour 0 through
		// the current hour, so at 14:40 hours 0 to 14 are blocked. Other store types add 30
		// minutes first, so at 14:40 the shifted time is 15:10 and hours 0 to 15 are blocked. At
		// 23:45 the shift crosses midnight, hour becomes 23, and the whole day is blocked.
		todayHours = new ArrayList<Integer>();

		if (dayLabels[0].contains("今天")) {
			if (storeType == 0) {
				long currentTime = System.currentTimeMillis();
				Date date = new Date(currentTime);
				Calendar c = Calendar.getInstance();
				c.setTime(date);
				int hour = c.get(Calendar.HOUR_OF_DAY);
				for (int i = 0; i <= hour; i++) {
					todayHours.add(i);
				}
			} else {
				long currentTime = System.currentTimeMillis();
				Date date = new Date(currentTime + 1000 * 60 * 30);
				Calendar c = Calendar.getInstance();
				c.setTime(date);
				int hour = c.get(Calendar.HOUR_OF_DAY);
				if (c.get(Calendar.DAY_OF_YEAR) != Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) {
					hour = 23;
				}
				for (int i = 0; i <= hour; i++) {
					todayHours.add(i);
					Logger.log("获取当天不可用时间: " + i);
				}
			}
		}
	}

	@Override
	public int getPageCount() {
		return schedule.serviceTimeBegin;
	}

	@Override
	public List<Integer> getIdsForPage(int index) {
		List<Integer> ids = null;

		try {

			ids = schedule.daySchedules.get(index).selectedHours;
			if (index == 0) {
				if (NavUtils.isEmpty(ids)) {
					ids = new ArrayList<Integer>();
				}
				ids.addAll(todayHours);
			}

		} catch (Exception e) {
			Logger.log("Exception: " + e.getMessage());
			if (index == 0) {
				ids = todayHours;
			}
		}

		return ids;
	}

	/**
	 * Returns five strings for one day: a label such as 今天,3月5日, a zero-padded yyyy-MM-dd key, a
	 * month-day title, and the bare month and day. Offsets 0 to 2 get 今天, 明天 and 后天; later offsets
	 * get the weekday, because DAY_OF_WEEK runs from 1 for Sunday to 7, so minus one indexes
	 * WEEKDAYS. The name goes into dayNames at the offset, not the tab index.
	 */
	public String[] formatDay(int dayOffsetFromToday, Date time) {

		String[] result = new String[5];
		String day = "";
		int year;
		int month;
		int dayOfMonth;
		String monthStr;
		String dayStr;

		final Calendar calendar = Calendar.getInstance();
		calendar.setTime(time);

		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;
		dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

		switch (dayOffsetFromToday) {
		case 0:
			day = "今天";
			break;
		case 1:
			day = "明天";
			break;
		case 2:
			day = "后天";
			break;
		default:
			int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
			dayOfWeek -= 1;
			if (dayOfWeek < 0) {
				dayOfWeek = 0;
			}

			day = WEEKDAYS[dayOfWeek];
			break;
		}

		monthStr = month < 10 ? "0" + month : "" + month;

		dayStr = dayOfMonth < 10 ? "0" + dayOfMonth : "" + dayOfMonth;

		result[0] = day + "," + month + "月" + dayOfMonth + "日";
		result[1] = year + "-" + monthStr + "-" + dayStr;
		result[2] = month + "月" + dayOfMonth + "日";
		result[3] = "" + month;
		result[4] = "" + dayOfMonth;
		dayNames[dayOffsetFromToday] = day;

		return result;
	}

	@Override
	public int getCurrentPage() {
		return schedule.serviceTimeEnd;
	}

	@Override
	public String getNameAt(int index) {
		return dayNames[index];
	}

	@Override
	public String getKeyword() {
		return dateKeys[selectedIndex];
	}

	@Override
	public List<Integer> getSelectedIds() {
		return todayHours;
	}

	@Override
	public String getDateTitle() {
		return dateTitles[selectedIndex];
	}

	@Override
	public long getUpdateTime() {
		return timestamps[selectedIndex];
	}

	@Override
	protected void initData() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabstrip);
	}

	@Override
	public String getPageName() {
		return AppointmentTimeSelectActivity.class.getSimpleName();
	}

	@Override
	protected void closeActivity() {
		// Sets the result to RESULT_CANCELED before the base class closes the activity.
		setResult(RESULT_CANCELED);
		super.closeActivity();
	}

	/**
	 * Each timestamp is the current time plus whole days, so it keeps today's time of day; six
	 * days is 518,400,000 ms, well within int range. Only orderType 2 shifts the offsets by
	 * orderDelayDays, and results fill the arrays from index 0.
	 */
	public void initDates() {

		long currentTime = System.currentTimeMillis();

		int count = orderType == 1 ? 7 : (7 - orderDelayDays);
		for (int i = 0; i < count; i++) {
			int t = i;
			if (orderType == 2) {
				t = i + orderDelayDays;
			}

			long tempTime = currentTime + t * 1000 * 60 * 60 * 24;
			Date date = new Date(tempTime);

			long ts = currentTime + t * 1000 * 60 * 60 * 24;

			String[] temp = formatDay(t, date);
			dayLabels[i] = temp[0];
			dateKeys[i] = temp[1];
			dateTitles[i] = temp[2];
			timestamps[i] = ts;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appointment_time_select);

		schedule = (AppointmentScheduleEntity) getIntent().getExtras()
				.getSerializable("bundle_data_key");
		storeType = getIntent().getExtras().getInt(
				"bundle_store_type_key");
		orderType = getIntent().getExtras().getInt(
				"bundle_order_type_key");

		orderDelayDays = getIntent().getExtras().getInt(
				"bundle_home_order_delay_day");
		Logger.log("AppointmentTimeSelectActivity:----  " + orderDelayDays);
		// dayLabels must be sized before initDates writes into it; orderType 2 needs 7 minus the
		// delay days slots.
		if (orderType == 2) {
			dayLabels = new String[(7 - orderDelayDays)];
		} else {
			dayLabels = new String[7];
		}

		initTitle(R.string.title_activity_appointment_time_select);

		// Order matters: views first, then dates, then today's hours (which read dayLabels[0]),
		// then the pager.
		initData();
		initDates();
		buildTodayHours();
		initPager();
	}
}
