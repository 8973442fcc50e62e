/*
 * Shows a store's manicurists as a two-column grid of list rows, plus one extra cell after the
 * last manicurist that starts the getback flow. getCount includes that cell when sizing rows.
 * getView maps each row and column to a manicurist, the extra cell or an empty slot. Manicurist
 * cells open the profile through ManicuristItemClickListener. The extra cell uses
 * GetbackClickListener, which reads the store info held here, so setStoreInfo should be called
 * before that cell can be tapped.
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
import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.entity.StoreManicuristsEntity;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.ui.view.CircleImageView2;

public class ManicuristStoreAdapter extends ImageListAdapter<StoreManicuristsEntity.Mancuriest> {

    private int columns = 2;
    /**
     * This field is package-visible so GetbackClickListener can read it; it stays null until
     * setStoreInfo is called.
     */
    StoreInfo storeInfo;
    
    public ManicuristStoreAdapter(Context context) {
        super(context);
    }
    
    public void setStoreInfo(StoreInfo storeInfo) {
        this.storeInfo = storeInfo;
    }
    
    @Override
    public int getCount() {
       
        // The count is one cell more than the items, rounded up to whole rows. 3 items make 4
        // cells and 2 rows; 4 items make 5 cells and 3 rows. An empty list still yields 1 row,
        // holding only the extra cell.
        int _items = items.size() + 1;      // 增加一列:挽回美甲师
        return (_items % columns == 0) ? (_items / columns) : (_items / columns + 1);
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        StoreManicuristViewHolder vh = null;
        
        // With no view to reuse, the row is inflated and its views are cached in the holder;
        // otherwise the holder comes from the tag.
        if(v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.manicurist_grid_item, null);
            
            vh = new StoreManicuristViewHolder();
            vh.avatars = new CircleImageView2[2];
            vh.nicks = new TextView[2];
            vh.postCounts = new TextView[2];
            vh.fansCounts = new TextView[2];
            vh.verifyTags = new TextView[2];
            vh.containers =  new RelativeLayout[2];
            vh.extraLayouts = new LinearLayout[2];
            vh.itemLayouts = new RelativeLayout[2];
            
            // item_layout_0
            vh.avatars[0] = (CircleImageView2) v.findViewById(R.id.avatar);
            vh.nicks[0] = (TextView) v.findViewById(R.id.manicurist_name);
            vh.postCounts[0] = (TextView) v.findViewById(R.id.post_num);
            vh.fansCounts[0] = (TextView) v.findViewById(R.id.fans_num);
            vh.verifyTags[0] = (TextView) v.findViewById(R.id.verify_tag);
            vh.containers[0] = (RelativeLayout) v.findViewById(R.id.manicurist_container);
            vh.extraLayouts[0] = (LinearLayout) v.findViewById(R.id.get_back_layout);
            vh.itemLayouts[0] = (RelativeLayout) v.findViewById(R.id.item_layout_0);
            
            // item_layout_1
            vh.avatars[1] = (CircleImageView2) v.findViewById(R.id.avatar_1);
            vh.nicks[1] = (TextView) v.findViewById(R.id.name_1);
            vh.postCounts[1] = (TextView) v.findViewById(R.id.post_num_1);
            vh.fansCounts[1] = (TextView) v.findViewById(R.id.fans_num_1);
            vh.verifyTags[1] = (TextView) v.findViewById(R.id.verify_tag_1);
            vh.containers[1] = (RelativeLayout) v.findViewById(R.id.manicurist_container_1);
            vh.extraLayouts[1] = (LinearLayout) v.findViewById(R.id.get_back_layout_1);
            vh.itemLayouts[1] = (RelativeLayout) v.findViewById(R.id.item_layout_1);
            
            v.setTag(vh);
        } else {
            vh = (StoreManicuristViewHolder) v.getTag();
        }
        
        // Every cell is reset to hidden first, because the row may be reused from another
        // position, including one that showed the extra cell.
        for(int i=0; i<columns; i++) {
            
            vh.containers[i].setVisibility(View.GONE);
            vh.extraLayouts[i].setVisibility(View.GONE);
            vh.itemLayouts[i].setVisibility(View.INVISIBLE);
            
            // With 3 items, row 1 gives indices 2 and 3. Index 2 is a manicurist, and index 3
            // equals the item count, so column 1 becomes the extra cell. With 4 items, the extra
            // cell is index 4, alone in row 2.
            int index = position * columns + i;
            
            if(index < items.size()) {
                vh.itemLayouts[i].setVisibility(View.VISIBLE);
                vh.containers[i].setVisibility(View.VISIBLE);
                
                StoreManicuristsEntity.Mancuriest item = items.get(index);
                
                // 设置装饰头像
                vh.avatars[i].setImageDrawable(context.getResources().getDrawable(R.drawable.ic_avatar_decorat_sm));
                // The reset to the decoration drawable keeps a reused cell from showing the old
                // avatar while loading, or when the item has no URL.
                if(!TextUtils.isEmpty(item.userImage)) {
                    loadImage(vh.avatars[i], item.userImage,0);
                }
                
                // The list's first manicurist always gets the recruitment tag. Later ones get the
                // verified tag only when ext info exists and its flag is 1; otherwise the tag is
                // cleared.
                if(index == 0) {    // 招聘
                    
                    vh.verifyTags[i].setText(context.getString(R.string.str_recruitment));
                    vh.verifyTags[i].setBackgroundResource(R.drawable.salon_staff_recruitment);
                } else {            // 设置美甲师标签
                    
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
                
                vh.nicks[i].setText(TextUtils.isEmpty(item.userNick) ? "" : item.userNick);
                vh.fansCounts[i].setText(item.fansNum+"");
                vh.postCounts[i].setText(item.postNum+"");
                
                // A fresh listener on each bind ties the tap to the item now in this cell.
                vh.containers[i].setOnClickListener(new ManicuristItemClickListener(this, item));
            } else if(index == items.size()){   // 挽回美甲师
                
                // The extra cell swaps the manicurist container for the getback layout. Its
                // listener goes on the getback layout, not on the container.
                vh.itemLayouts[i].setVisibility(View.VISIBLE);
                
                vh.containers[i].setVisibility(View.GONE);
                vh.extraLayouts[i].setVisibility(View.VISIBLE);
                
                // 点击事件
                vh.extraLayouts[i].setOnClickListener(new GetbackClickListener(this));
            }
        }
        
        return v;
    }
    
}
