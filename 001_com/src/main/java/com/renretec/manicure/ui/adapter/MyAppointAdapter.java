/*
 * Binds each appointment record to a row of item_my_appoint, looking up its five views on every
 * call rather than caching them. The booked time is always shown. A row whose orderInfo is null is
 * cleared and shows the order icon; any other row shows title, price, a status label and the
 * order's image.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.MyAppointEntity;
import com.renretec.manicure.ui.ImageListAdapter;

/**
 * Rows of the appointment and refund records: title, booked time, order status and price.
 */
public class MyAppointAdapter extends ImageListAdapter<MyAppointEntity.MyAppointment> {

    public MyAppointAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_appoint, null);
        }
        MyAppointEntity.MyAppointment appointment = items.get(position);
        ImageView image = (ImageView) convertView.findViewById(R.id.appoint_item_image);
        TextView title = (TextView) convertView.findViewById(R.id.appoint_item_title);
        TextView time = (TextView) convertView.findViewById(R.id.appoint_item_time);
        TextView status = (TextView) convertView.findViewById(R.id.appoint_item_status);
        TextView price = (TextView) convertView.findViewById(R.id.appoint_item_price);
        time.setText(appointment.subscribeTime);
        // Every text is reset because a recycled row would otherwise keep the previous
        // appointment's title, status and price.
        if (appointment.orderInfo == null) {
            title.setText("");
            status.setText("");
            price.setText("");
            image.setImageResource(R.drawable.order_icon);
            return convertView;
        }
        title.setText(appointment.orderInfo.orderTitle);
        price.setText("￥" + appointment.orderInfo.totalPay);
        status.setText(statusText(appointment.orderInfo.status));
        // order_icon is passed along with the image of the order.
        loadImage(image, appointment.orderInfo.orderImage, R.drawable.order_icon);
        return convertView;
    }

    /**
     * Status 3 reads as paid, 4 waiting for pickup, 5 refunded and 6 denied; every other value,
     * such as 0 or 7, reads as not paid.
     */
    private String statusText(int status) {
        switch (status) {
            case 3:
                return context.getString(R.string.payed_one);
            case 4:
                return context.getString(R.string.waiting_for_pick);
            case 5:
                return context.getString(R.string.manicure_my_appoint_detail_status_refunds);
            case 6:
                return context.getString(R.string.manicure_my_appoint_detail_status_deny);
            default:
                return context.getString(R.string.not_payed);
        }
    }
}
