/*
 * Checks DateUtils under Robolectric with a plain Application: parsing server time strings,
 * relative-age labels and weekday names.
 */
package com.renretec.manicure.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The server's times as the screens show them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UtilDateTest {

    @Test
    public void serverTimesAreReadAsUtc() {
        // The fixed millisecond value ties the parse to UTC, whatever the JVM's default zone. A
        // string in another format yields null rather than an exception.
        assertEquals(1797409800000L, DateUtils.parseDate("2026-12-16 08:30:00").getTime());
        assertNull(DateUtils.parseDate("16.12.2026"));
    }

    @Test
    public void relativeTimesByAge() {
        Context context = RuntimeEnvironment.getApplication();
        // formatRelativeTime takes seconds, hence the /1000 here and the *1000 for the Date below.
        // 150 s back truncates to 2 minutes and 10860 s to 3 hours. Three days back falls back to
        // a yyyy-MM-dd date in the default zone.
        long now = System.currentTimeMillis() / 1000;
        assertEquals("1分钟前", DateUtils.formatRelativeTime(context, now + 600));
        assertEquals("2分钟前", DateUtils.formatRelativeTime(context, now - 150));
        assertEquals("3小时前", DateUtils.formatRelativeTime(context, now - 3 * 3600 - 60));
        long old = now - 3 * 24 * 3600;
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(old * 1000)),
                DateUtils.formatRelativeTime(context, old));
    }

    @Test
    public void weekdayNames() {
        assertEquals("天", DateUtils.getWeekdayChinese(1));
        assertEquals("六", DateUtils.getWeekdayChinese(7));
        // An out-of-range day number 8 gives an empty result instead of throwing.
        assertEquals("", DateUtils.getWeekdayChinese(8));
    }
}
