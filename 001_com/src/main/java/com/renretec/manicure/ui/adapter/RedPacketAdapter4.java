/*
 * Binds red packets into list rows, showing each packet's value and a status of used, not used or
 * expired. Row spacing depends on where the row sits in the list. Rows are inflated once, cached
 * in a RedPacketViewHolder4 through the view tag, and rebound with the item at the requested
 * position.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.RedPacketEntity;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.util.DensityUtils;

public class RedPacketAdapter4 extends ImageListAdapter<RedPacketEntity.RedPacket> {

    public RedPacketAdapter4(Context context) {
        super(context);
    }
    
    @Override
    public View getView(int position, View v, ViewGroup parent) {
        RedPacketViewHolder4 vh = null;
        if(v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.red_packet_item4, null);
            
            vh = new RedPacketViewHolder4();
            vh.container = (RelativeLayout) v.findViewById(R.id.red_container);
            vh.valueText = (TextView) v.findViewById(R.id.red_value);
            vh.statusText = (TextView) v.findViewById(R.id.red_status);
            vh.statusIcon = (ImageView) v.findViewById(R.id.ic_red_status);
            
            v.setTag(vh);
        } else {
            vh = (RedPacketViewHolder4) v.getTag();
        }
        
        RedPacketEntity.RedPacket item = items.get(position);
        // The int cast drops any fraction, so a value of 12.5 would show as 12.
        vh.valueText.setText((int)item.redValue+ "");
        
        // The inflated root must be a RelativeLayout. Padding is set on every bind, so a reused
        // row never keeps its old position's padding.
        RelativeLayout rl = (RelativeLayout) v;
        // The first row gets a 15dp left inset, the last row gets 10dp left and 15dp right, and
        // the others get 10dp left; all get 12dp top. With one packet, the first branch wins, so
        // there is no right inset.
        if(position == 0) {
            
            rl.setPadding(DensityUtils.dpToPx(context, 15), DensityUtils.dpToPx(context, 12), 0, 0);
        } else if(position == getItems().size()-1){
            
            rl.setPadding(DensityUtils.dpToPx(context, 10), DensityUtils.dpToPx(context, 12),  DensityUtils.dpToPx(context, 15), 0);
        } else {
            
            rl.setPadding(DensityUtils.dpToPx(context, 10), DensityUtils.dpToPx(context, 12), 0, 0);
        }
        
        // 是否已使用
        if(item.extra!=null&&item.extra.redRemainNum==0) {  // 已使用
            // A packet counts as used only when its extra data exists and its remaining count is
            // 0. This check comes before expiry, so a used packet never shows as expired.
            vh.container.setBackgroundResource(R.drawable.grey_rectangle_orange);
            vh.statusText.setText(context.getString(R.string.str_used));
            vh.valueText.setTextColor(context.getResources().getColor(R.color.grey));
            vh.statusText.setTextColor(context.getResources().getColor(R.color.grey));
            vh.statusIcon.setImageResource(R.drawable.ic_circle_right_md);
        } else {
            
            // 是否过期
            if(item.showRed==1) {   // 未过期
                // Without a used mark, a showRed of 1 means not expired and draws white on orange;
                // any other value falls to the grey expired style.
                vh.container.setBackgroundResource(R.drawable.orange_rectangle_orange);
                vh.valueText.setTextColor(Color.WHITE);
                vh.statusText.setTextColor(Color.WHITE);
                vh.statusText.setText(context.getString(R.string.str_not_used));
                vh.statusIcon.setImageResource(R.drawable.ic_circle_right_white_md);
            } else {    // 已过期
                vh.container.setBackgroundResource(R.drawable.grey_rectangle_orange);
                vh.statusText.setText(context.getString(R.string.str_expired));
                vh.valueText.setTextColor(context.getResources().getColor(R.color.grey));
                vh.statusText.setTextColor(context.getResources().getColor(R.color.grey));
                vh.statusIcon.setImageResource(R.drawable.ic_circle_right_md);
            }
        }
        
        return v;
    }
}
