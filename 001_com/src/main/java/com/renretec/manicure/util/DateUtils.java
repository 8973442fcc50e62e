/*
 * Date helpers for the UI: weekday and month names, parsing of server timestamps, relative
 * "minutes or hours ago" text and pattern formatting. Several helpers pin a time zone (GMT+8 for
 * weekday and day offset, UTC for parseDate(String)) while others use the device default. The
 * two-argument formatDate overloads and both relative-time methods end in formatDate(Date, String,
 * Locale), which reuses SimpleDateFormat instances from a static cache keyed by pattern, or by
 * pattern plus locale.
 */
package com.renretec.manicure.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.renretec.manicure.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

@SuppressLint("SimpleDateFormat")
public final class DateUtils {
	/**
	 * Filled lazily by formatDate; an entry is created once per distinct key and kept for the life
	 * of the process.
	 */
	private static ConcurrentHashMap<String, SimpleDateFormat> formatCache = new ConcurrentHashMap<String, SimpleDateFormat>(3);

	public static String getChineseWeekday(){
		// Joins a fixed prefix with the suffix for today's weekday as seen in GMT+8.
		String week="星期"+getWeekdayChinese(getDayOfWeek());
	    return week;
	}
	
	public static Integer getDayOfWeek(){
		Calendar c = Calendar.getInstance();  
		// Returns Calendar.DAY_OF_WEEK in GMT+8, so 1 is Sunday and 7 is Saturday, matching the
		// values getWeekdayChinese accepts.
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        int weekday = c.get(Calendar.DAY_OF_WEEK);
        return weekday;
	}
	
	public static String getWeekdayChinese(int weekday){
		String weekDay = "";
		// Compares the decimal text of weekday, which matches the same values 1 to 7 as an integer
		// compare; any other value returns an empty string.
		if("1".equals(weekday+"")){    
			weekDay="天";    
        }else if("2".equals(weekday+"")){    
        	weekDay="一";    
        }else if("3".equals(weekday+"")){    
        	weekDay="二";    
        }else if("4".equals(weekday+"")){    
        	weekDay="三";    
        }else if("5".equals(weekday+"")){    
        	weekDay="四";    
        }else if("6".equals(weekday+"")){    
        	weekDay="五";    
        }else if("7".equals(weekday+"")){    
        	weekDay="六";    
        }  
		return weekDay;
	}
	
	/**
	 * The date days after today (GMT+8, like getDayOfWeek), e.g. "12月16日".
	 */
	public static String dayOffset(int days) {
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
		c.add(Calendar.DAY_OF_MONTH, days);
		return (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日";
	}

	public static int getDayOfMonth(){
    	// Uses the default zone's own ID, so the result is the day of month in the device's
    	// default time zone.
    	String dateString = TimeZone.getDefault().getID();
    	
		Calendar c = Calendar.getInstance();  
		c.setTimeZone(TimeZone.getTimeZone(dateString));
        int day = c.get(Calendar.DAY_OF_MONTH);
        return day;
	}
	
	/**
	 * month is zero-based like Calendar.MONTH: 0 gives Jan and 11 gives Dec; any other value is
	 * returned as its number, e.g. 12 gives "12".
	 */
	public static String getMonthAbbreviation(int month){
		String monthString="";
		switch(month){
			case 0:
				monthString="Jan";
				break;
			case 1:
				monthString="Feb";
				break;
			case 2:
				monthString="Mar";
				break;
	        case 3:
	        	monthString="Apr";
	        	break;
	        case 4:
	        	monthString="May";
	        	break;
	        case 5:
	        	monthString="Jun";
	        	break;
	        case 6:
	        	monthString="Jul";
	        	break;
	        case 7:
	        	monthString="Aug";
	        	break;
	        case 8:
	        	monthString="Sep";
	        	break;
	        case 9:
	        	monthString="Oct";
	        	break;
	        case 10:
	        	monthString="Nov";
	        	break;
	        case 11:
	        	monthString="Dec";
	        	break;
			default:
				monthString=month+"";
				break;
		}
		return monthString;
	}
	
    public static Date parseDate(String dateInString) {
    	Date dt = null;
    	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
        	// The text is read as UTC, so a midnight value denotes midnight UTC rather than local
        	// midnight. On a parse error the trace is printed and null is returned.
        	formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
           dt = formatter.parse(dateInString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dt;
    }
    
	/**
	 * Unlike formatDate it builds a new formatter on each call and has no null check for the date.
	 */
	public static String formatDate2(Date dt,String pattern){
		SimpleDateFormat formatter = new SimpleDateFormat(pattern);
    	return formatter.format(dt);
    }
	
	public static String formatDate(Date date, String pattern) {
		return formatDate(date, pattern, null);
	}
	
	public static String formatDate(long dateInMills, String pattern) {
		return formatDate(new Date(dateInMills), pattern, null);
	}

	public static String getMonthName(Context context) {
	    	String dateString = TimeZone.getDefault().getID();
	    	
	    	Calendar cal1 = Calendar.getInstance();
	    	cal1.setTimeZone(TimeZone.getTimeZone(dateString));
	        
	    	/*
	         * month values
	         * MAY  = 4;
	         * JUNE = 5;
	         * 加1为标记的月份
	         */
	        int month = cal1.get(Calendar.MONTH);  
	        
	        // The zero-based month from the default time zone indexes the month string array
	        // resource; an array with fewer entries gives an empty string.
	        String months[] = context.getResources().getStringArray(R.array.month);
	        return  (month<months.length)?months[month]:"";
	    }

    public static String formatRelativeTime(Context context, long time) {
        // time arrives in seconds and is converted to milliseconds here. Example: a diff of 150000
        // ms is past the one-minute limit and gives 150000 / 60000 = 2 minutes; 5400000 ms (90
        // minutes) gives 1 hour; anything over 24 hours is shown as a yyyy-MM-dd date.
        time *= 1000;

        long diff = System.currentTimeMillis() - time;
        // A diff of up to one minute, and any time in the future (negative diff), shows as 1
        // minute.
        if (diff <= 1 * 60 * 1000) {
            return String.format(context.getString(R.string.x_minutes_ago),
                    String.valueOf(1));
        } else if (diff <= 60 * 60 * 1000) {
            long minutes = diff / (60 * 1000);
            return String.format(context.getString(R.string.x_minutes_ago),
                    String.valueOf(minutes));
        } else if (diff <= 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return String.format(context.getString(R.string.x_hours_ago),
                    String.valueOf(hours));
        } else {
            return formatDate(time, "yyyy-MM-dd");
        }
    }
    
    public static String formatRelativeTimeFromString(Context context, String updateTime) {
        // updateTime must be whole seconds as decimal text; Long.parseLong throws
        // NumberFormatException otherwise. The thresholds match formatRelativeTime, but older
        // times use dd/MM/yyyy.
        Long time = Long.parseLong(updateTime);
        time *= 1000;

        long diff = System.currentTimeMillis() - time;
        if (diff <= 1 * 60 * 1000) {
            return String.format(context.getString(R.string.x_minutes_ago),
                    String.valueOf(1));
        } else if (diff <= 60 * 60 * 1000) {
            long minutes = diff / (60 * 1000);
            return String.format(context.getString(R.string.x_minutes_ago),
                    String.valueOf(minutes));
        } else if (diff <= 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return String.format(context.getString(R.string.x_hours_ago),
                    String.valueOf(hours));
        } else {
            return formatDate(time, "dd/MM/yyyy");
        }
    }

	public static String formatDate(Date date, String pattern, Locale locale) {
		String ret = "";
		// A null date yields an empty string instead of an exception.
		if (date == null) {
			return "";
		}

		SimpleDateFormat format = null;
		// Without a locale the key is the bare pattern; with one it is the pattern plus the
		// locale's toString, so one pattern can have a cached formatter per locale.
		if (locale == null) {
			format = formatCache.get(pattern);
			if (format == null) {
				format = new SimpleDateFormat(pattern);
				formatCache.put(pattern, format);
			}
		} else {
			format = formatCache.get(pattern + locale);
			if (format == null) {
				format = new SimpleDateFormat(pattern, locale);
				formatCache.put(pattern + locale, format);
			}
		}
		ret = format.format(date);
		return ret;
	}

	public static Date parseDate(String dateStr, String pattern)
			throws ParseException {
		// Uses the device's default time zone, unlike the one-argument parseDate, and passes parse
		// errors to the caller.
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		return format.parse(dateStr);
	}

	/**
	 * 判断时间是否已经过去
	 * 
	 * @param date
	 *            该时间将与系统当前时间对比
	 */
	public static boolean isPast(final Date date) {
		Date now = new Date();

		Calendar nowCal = Calendar.getInstance();
		Calendar dateCal = Calendar.getInstance();
		nowCal.setTime(now);
		dateCal.setTime(date);

		// Milliseconds are zeroed on both sides, so the comparison works at whole-second
		// precision.
		nowCal.set(Calendar.MILLISECOND, 0);
		dateCal.set(Calendar.MILLISECOND, 0);

		// True when date is at or before now to the second. Example: now 10:00:00.700 and date
		// 10:00:00.900 both become 10:00:00.000, compare equal and count as past.
		return nowCal.compareTo(dateCal) >= 0;
	}
	
}
