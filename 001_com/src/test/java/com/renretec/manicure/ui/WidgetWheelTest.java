/*
 * Opens the appointment form with an empty StoreInfo and empty goods, taps the time field to open
 * the picker dialog, drags its day and hour wheels with synthetic touches, confirms, and checks
 * the form's time text. The expected day comes from DateUtils.dayOffset and the expected hour and
 * minute from the string arrays, so the checks follow the resources rather than fixed strings.
 */
package com.renretec.manicure.ui;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.ShopGoodsEntity;
import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.ui.activity.ShopAppoitmentActivity;
import com.renretec.manicure.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The appointment form's time picker (WheelView) as a user drags its wheels. */
@RunWith(RobolectricTestRunner.class)
public class WidgetWheelTest extends StartTestBase {

    /**
     * A row is a fifth of the wheel's height. DOWN is at y 400, and MOVE and UP are at 400 minus
     * rows times row, so a positive count drags upward: with a height of 500, 2.4 rows moves to y
     * 160. The 30 s between events keeps the release velocity near zero, so the wheel settles from
     * the drag alone and does not fling.
     */
    private static void drag(View wheel, float rows, long time) {
        float row = wheel.getHeight() / 5f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            MotionEvent event = MotionEvent.obtain(time, time + i * 30000, actions[i], 10, 400 - (i == 0 ? 0 : rows * row), 0);
            wheel.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** A drag of 2.4 rows settles on the day two further on; a long drag stops at the last hour. */
    @Test
    public void draggedWheelsSetTheShownTime() throws Exception {
        // As AppoinPagerView's "at the store" button starts the form.
        ShopAppoitmentActivity form = launch(ShopAppoitmentActivity.class, new Intent(app, ShopAppoitmentActivity.class)
                .putExtra("store_info", new StoreInfo()).putExtra("store_goods", new ShopGoodsEntity.ShopGoods(null))
                .putExtra("appointment_type", 1).putExtra("is_login", 0));
        press(form.findViewById(R.id.appointment_time_content_tv));
        Dialog picker = ShadowDialog.getLatestDialog();
        // drag reads the wheel's height, so the dialog must be laid out first.
        idleFor(100);
        drag(picker.findViewById(R.id.day), 2.4f, 0);
        // Forty rows is more than the hour list holds, so the wheel stops at its last entry;
        // starting at 100000 keeps these events after the day drag's.
        drag(picker.findViewById(R.id.hour), 40, 100000);
        picker.findViewById(R.id.wheel_confirm).performClick();

        String[] hours = app.getResources().getStringArray(R.array.text_array_hours);
        String[] minutes = app.getResources().getStringArray(R.array.text_array_minites);
        TextView time = (TextView) form.findViewById(R.id.appointment_time_content_tv);
        // The first space-separated part is the day and the third is hour:minute; the minute wheel
        // is never dragged, so it stays on its first entry.
        assertEquals(DateUtils.dayOffset(2), time.getText().toString().split(" ")[0]);
        assertEquals(hours[hours.length - 1] + ":" + minutes[0], time.getText().toString().split(" ")[2]);
    }
}
