package com.renretec.manicure.ui.wheelview;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import com.renretec.manicure.ui.adapter.WheelArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WidgetWheelTest {

    private static void touch(View view, int action, float y, long time) {
        MotionEvent event = MotionEvent.obtain(0, time, action, 10, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * A drag of 2.4 rows settles on the row two further on and tells the listener; a drag past the
     * end stops at the last row.
     */
    @Test
    public void dragSelectsNearestRowAndStopsAtTheEnd() {
        WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
        wheel.setVisibleItems(5);
        wheel.setAdapter(new WheelArrayAdapter(new String[] { "0", "1", "2", "3", "4", "5", "6" }));
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheel.layout(0, 0, 300, wheel.getMeasuredHeight());
        float row = wheel.getMeasuredHeight() / 5f;
        final List<String> changes = new ArrayList<String>();
        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView w, int oldValue, int newValue) {
                changes.add(oldValue + ">" + newValue);
            }
        });

        touch(wheel, MotionEvent.ACTION_DOWN, 400, 0);
        touch(wheel, MotionEvent.ACTION_MOVE, 400 - 2.4f * row, 10000);
        touch(wheel, MotionEvent.ACTION_UP, 400 - 2.4f * row, 60000);
        assertEquals(2, wheel.getCurrentItem());
        assertEquals("[0>2]", changes.toString());

        touch(wheel, MotionEvent.ACTION_DOWN, 400, 70000);
        touch(wheel, MotionEvent.ACTION_MOVE, 400 - 20 * row, 80000);
        touch(wheel, MotionEvent.ACTION_UP, 400 - 20 * row, 140000);
        assertEquals(6, wheel.getCurrentItem());
        assertEquals("[0>2, 2>6]", changes.toString());
    }
}
