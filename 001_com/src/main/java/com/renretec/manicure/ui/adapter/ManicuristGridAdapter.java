/*
 * Lays out a flat list of manicurists as a two-column grid, where each list row is one inflated
 * layout holding two cells. getCount turns the item count into a row count. getView maps each row
 * and column back to an item index, then fills or hides that cell and wires it to a
 * ManicuristClickListener. View lookups are cached in a ManicuristViewHolder kept in the row's
 * tag.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.StoreManicuristsEntity;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.ui.view.CircleImageView2;

public class ManicuristGridAdapter extends ImageListAdapter<StoreManicuristsEntity.Mancuriest> {

    /**
     * Both getCount and getView divide by this, but the holder arrays and the layout have exactly
     * two cells.
     */
    private int columns = 2;
    
    public ManicuristGridAdapter(Context context) {
        super(context);
    }
    
    @Override
    public int getCount() {
        // Rows needed, rounded up: 5 items give 2 full rows plus a remainder, so 3 rows; 4 items
        // give 2 rows; an empty list gives 0.
        return (items.size() % columns == 0) ? (items.size() / columns) : (items.size() / columns + 1);
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ManicuristViewHolder vh = null;
        
        // With no view to reuse, the layout is inflated and its sixteen child views are looked up
        // once; otherwise the holder saved in the tag is reused.
        if(v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.manicurist_grid_item, null);
            
            vh = new ManicuristViewHolder();
            vh.avatars = new CircleImageView2[2];
            vh.nicks = new TextView[2];
            vh.postCounts = new TextView[2];
            vh.fansCounts = new TextView[2];
            vh.verifyTags = new TextView[2];
            vh.containers =  new RelativeLayout[2];
            vh.extraLayouts = new LinearLayout[2];
            vh.itemLayouts = new RelativeLayout[2];
            
            // item_layout_0
            vh.itemLayouts[0] = (RelativeLayout) v.findViewById(R.id.item_layout_0);
            vh.avatars[0] = (CircleImageView2) v.findViewById(R.id.avatar);
            vh.nicks[0] = (TextView) v.findViewById(R.id.manicurist_name);
            vh.postCounts[0] = (TextView) v.findViewById(R.id.post_num);
            vh.fansCounts[0] = (TextView) v.findViewById(R.id.fans_num);
            vh.verifyTags[0] = (TextView) v.findViewById(R.id.verify_tag);
            vh.containers[0] = (RelativeLayout) v.findViewById(R.id.manicurist_container);
            vh.extraLayouts[0] = (LinearLayout) v.findViewById(R.id.get_back_layout);
            
            // item_layout_1
            vh.itemLayouts[1] = (RelativeLayout) v.findViewById(R.id.item_layout_1);
            vh.avatars[1] = (CircleImageView2) v.findViewById(R.id.avatar_1);
            vh.nicks[1] = (TextView) v.findViewById(R.id.name_1);
            vh.postCounts[1] = (TextView) v.findViewById(R.id.post_num_1);
            vh.fansCounts[1] = (TextView) v.findViewById(R.id.fans_num_1);
            vh.verifyTags[1] = (TextView) v.findViewById(R.id.verify_tag_1);
            vh.containers[1] = (RelativeLayout) v.findViewById(R.id.manicurist_container_1);
            vh.extraLayouts[1] = (LinearLayout) v.findViewById(R.id.get_back_layout_1);
            
            v.setTag(vh);
        } else {
            vh = (ManicuristViewHolder) v.getTag();
        }
        
        // Each cell is reset to hidden first, because a reused row may still show a cell from
        // another position. The item layout goes INVISIBLE rather than GONE, so an empty slot
        // keeps its space.
        for(int i=0; i<columns; i++) {
            
            vh.containers[i].setVisibility(View.GONE);
            vh.extraLayouts[i].setVisibility(View.GONE);
            vh.itemLayouts[i].setVisibility(View.INVISIBLE);
            
            // Row 2, column 1 maps to item 2*2+1 = 5. With 5 items, that index is past the end, so
            // the cell stays hidden.
            int index = position * columns + i;
            
            if(index < items.size()) {
                vh.itemLayouts[i].setVisibility(View.VISIBLE);
                vh.containers[i].setVisibility(View.VISIBLE);
                
                StoreManicuristsEntity.Mancuriest item = items.get(index);
                
                // 设置装饰头像
                vh.avatars[i].setImageDrawable(context.getResources().getDrawable(R.drawable.ic_avatar_decorat_sm));
                // The avatar was just reset to the decoration drawable, so a reused cell never
                // keeps the previous picture; a remote image is loaded only when a URL exists.
                if(!TextUtils.isEmpty(item.userImage)) {
                    loadImage(vh.avatars[i], item.userImage,0);
                }
                
                // The list's first item, at row 0 and column 0, gets the recruitment tag whatever
                // its ext info holds.
                if(index == 0) {    // 招聘
                    
                    vh.verifyTags[i].setText(context.getString(R.string.str_recruitment));
                    vh.verifyTags[i].setBackgroundResource(R.drawable.salon_staff_recruitment);
                } else {            // 设置美甲师标签
                    
                    // Any other item shows the verified tag only when ext info exists and its flag
                    // is exactly 1. Otherwise the text and background are cleared, which also
                    // wipes a tag left on a reused cell.
                    if(item.extInfo!=null) {    // 有认证扩展信息 
                        if(item.extInfo.manicuristVerify==1) {  // 美甲师认证标志
                            
                            vh.verifyTags[i].setText(context.getString(R.string.str_verify));
                            vh.verifyTags[i].setBackgroundResource(R.drawable.shop_manicurist_verify_tag_bkg);
                        } else {
                            
                            vh.verifyTags[i].setText("");
                            vh.verifyTags[i].setBackgroundColor(context.getResources().getColor(R.color.transparent));
                        }
                        
                    } else {
                        
                        vh.verifyTags[i].setText("");
                        vh.verifyTags[i].setBackgroundColor(context.getResources().getColor(R.color.transparent));
                    }
                }
                
                if(!TextUtils.isEmpty(item.userNick))
                    vh.nicks[i].setText(item.userNick);
                else
                    vh.nicks[i].setText("");
                vh.fansCounts[i].setText(item.fansNum+"");
                vh.postCounts[i].setText(item.postNum+"");
                
                // A new listener is attached on each bind, so a tap refers to the item now shown
                // in this cell.
                vh.containers[i].setOnClickListener(new ManicuristClickListener(this, item));
            }
        }
        
        return v;
    }
}
