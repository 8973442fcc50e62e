/*
 * Lists red packets with their value, name, validity range and a button that either claims the
 * packet or marks it as already claimed. Rows are inflated once and cached in a
 * RedPacketViewHolder. Tapping the button reaches receivePacket through RedPacketClickListener;
 * that method sends the claim request, and RedPacketCallback then updates the same packet object
 * and refreshes the list. The loading indicator is shown before the request and hidden by the
 * callback on both success and error.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.RedPacketEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.util.DateUtils;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

public class RedPacketAdapter extends ImageListAdapter<RedPacketEntity.RedPacket> {

    /**
     * Also used as the log tag by RedPacketCallback.
     */
    static final String TAG = RedPacketAdapter.class.getSimpleName();

    public RedPacketAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RedPacketViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.red_packet_list_item, null);
            holder = new RedPacketViewHolder();
            holder.valueText = (TextView) convertView.findViewById(R.id.red_packet_value);
            holder.nameText = (TextView) convertView.findViewById(R.id.red_packet_name);
            holder.dateRangeText = (TextView) convertView.findViewById(R.id.red_packet_date_range);
            holder.actionButton = (TextView) convertView.findViewById(R.id.red_packet_button);

            convertView.setTag(holder);
        } else {
            holder = (RedPacketViewHolder) convertView.getTag();
        }
        RedPacketEntity.RedPacket redPacket = items.get(position);
        holder.valueText.setText(redPacket.redValue + "");
        holder.nameText.setText(redPacket.redName);
        // Each bound is formatted as yyyy-MM-dd only when it is non-empty and parses; otherwise it
        // becomes an empty string, so a missing start time leaves nothing before the 至 separator.
        String startTime = (!TextUtils.isEmpty(redPacket.redStartTime)) &&
                (DateUtils.parseDate(redPacket.redStartTime) != null) ?
                DateUtils.formatDate(DateUtils.parseDate(redPacket.redStartTime).getTime(),
                        "yyyy-MM-dd") : "";
        String endTime = !TextUtils.isEmpty(redPacket.redEndTime) &&
                DateUtils.parseDate(redPacket.redEndTime) != null ?
                DateUtils.formatDate(DateUtils.parseDate(redPacket.redEndTime).getTime(),
                        "yyyy-MM-dd") : "";
        holder.dateRangeText.setText((startTime + "至" + endTime + "有效"));
        // A new listener is set on every bind so a recycled button always acts on the packet now
        // shown in that row.
        holder.actionButton.setOnClickListener(new RedPacketClickListener(this, redPacket));
        // The claimed flag picks both the label and its color; once the callback sets the flag,
        // the next bind switches the button to the my_packet style.
        if (redPacket.getStatus) {
            holder.actionButton.setText(context.getString(R.string.my_packet));
            holder.actionButton.setTextColor(context.getResources().getColor(R.color.red_packet));
        } else {
            holder.actionButton.setText(context.getString(R.string.get_packet));
            holder.actionButton.setTextColor(context.getResources().getColor(R.color.leho_color_hot_pink));
        }
        return convertView;
    }

    /**
     * Does nothing for a packet already claimed; with no network it only shows a toast, so the
     * loading indicator is shown just when a request is actually sent.
     */
    void receivePacket(RedPacketEntity.RedPacket redPacket) {
        if (!redPacket.getStatus) {
            if (!NetworkUtil.isNetworkAvailable(context)) {
                NavUtils.showResourceToast(context, R.string.network_unavailable);
            } else {
                showLoading();
                String url = "http://mapp.nailshop.example/mapi/generate_one_red_packet";
                Map<String, String> params = new HashMap<>();
                // The packet id is sent as root_id, and RedPacketCallback is given this same
                // packet instance so it can mark it claimed.
                params.put("root_id", redPacket.redId + "");
                BaseRequest.create(context)
                        .setUrl(url)
                        .setMethod("post")
                        .putParams(params)
                        .setRequestCode(160001)
                        .setListener(new RedPacketCallback(this, redPacket))
                        .execute();
            }
        }
    }
}
