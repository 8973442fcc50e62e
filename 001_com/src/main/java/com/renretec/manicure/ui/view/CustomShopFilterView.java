/*
 * Filter panel for a shop list with an "all" row and five filter rows, each made of a label, a
 * checkbox and a clickable row layout. filterTypes holds the ShopFilterType of each ticked filter
 * in the order it was ticked, with no duplicates. Ticking a filter unticks "all"; ticking "all"
 * unticks every filter and empties the list; unticking the last filter ticks "all" again. Labels
 * turn yellow when their box is ticked and grey when it is cleared. Callers read the selection
 * through getFilterType, where an empty list stands for "all".
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.activity.ShopFilterType;

import java.util.ArrayList;

public class CustomShopFilterView extends LinearLayout {

    private Context context;
    
    private TextView allLabel;
    private TextView subscribeShopLabel;
    private TextView subscribeDoorLabel;
    private TextView couponsLabel;
    
    private TextView starShopLabel;
    private TextView redLabel;
    
    private View allRow;
    private View subscribeShopRow;
    private View subscribeDoorRow;
    private View couponsRow;
    private View redRow;
    private View starShopRow;
    
    CheckBox allCheckBox;
    CheckBox subscribeShopCheckBox;
    CheckBox subscribeDoorCheckBox;
    CheckBox couponsCheckBox;
    CheckBox redCheckBox;
    CheckBox starShopCheckBox;
    
    /**
     * Live selection state. getFilterType returns this same object, so a caller that edits the
     * returned list changes the view's state.
     */
    private ArrayList<ShopFilterType> filterTypes = new ArrayList<ShopFilterType>();
    
    private ShopFilterFirstClickListener allRowListener;
    private ShopFilterSecondClickListener subscribeDoorRowListener;
    private ShopFilterThirdClickListener subscribeShopRowListener;
    private ShopFilterFourthClickListener starShopRowListener;
    private ShopFilterFifthClickListener couponsRowListener;
    private ShopFilterSixthClickListener redRowListener;
    
    public CustomShopFilterView(Context context) {
        super(context);
        
        initView(context);
    }
    
    public CustomShopFilterView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        
        initView(context);
    }
    
    private void initView(Context context) {
        this.context = context;
        
        inflate(context, R.layout.ui_custom_shop_filter_view, this);
        
        allLabel = (TextView) findViewById(R.id.shopfilter_all_label);
        // Row numbers in the ids map as 2 subscribe shop, 3 subscribe door, 4 coupons, 5 red, 6
        // star shop; the checkboxes and row layouts below use the same mapping.
        subscribeShopLabel = (TextView) findViewById(R.id.shopfilter_row2_label);
        subscribeDoorLabel = (TextView) findViewById(R.id.shopfilter_row3_label);
        couponsLabel = (TextView) findViewById(R.id.shopfilter_row4_label);
        
        redLabel = (TextView) findViewById(R.id.shopfilter_row5_label);
        starShopLabel = (TextView) findViewById(R.id.shopfilter_row6_label);
        
        allCheckBox = (CheckBox) findViewById(R.id.shopfilter_all_checkbox);
        subscribeShopCheckBox = (CheckBox) findViewById(R.id.shopfilter_row2_checkbox);
        subscribeDoorCheckBox = (CheckBox) findViewById(R.id.shopfilter_row3_checkbox);
        couponsCheckBox = (CheckBox) findViewById(R.id.shopfilter_row4_checkbox);
        
        redCheckBox = (CheckBox) findViewById(R.id.shopfilter_row5_checkbox);
        starShopCheckBox = (CheckBox) findViewById(R.id.shopfilter_row6_checkbox);
        
        allRow = findViewById(R.id.shopfilter_all_layout);
        subscribeShopRow = findViewById(R.id.shopfilter_row2_layout);
        subscribeDoorRow = findViewById(R.id.shopfilter_row3_layout);
        couponsRow = findViewById(R.id.shopfilter_row4_layout);
        
        redRow = findViewById(R.id.shopfilter_row5_layout);
        starShopRow = findViewById(R.id.shopfilter_row6_layout);
        
        // Click listener classes are matched to rows by instance, not by ordinal: subscribe shop
        // gets Third, subscribe door Second, coupons Fifth, red Sixth and star shop Fourth. The
        // check listeners below run First to Sixth in row order.
        allRowListener = new ShopFilterFirstClickListener(this);
        subscribeShopRowListener  = new ShopFilterThirdClickListener(this);
        subscribeDoorRowListener = new ShopFilterSecondClickListener(this);
        couponsRowListener = new ShopFilterFifthClickListener(this);
        redRowListener = new ShopFilterSixthClickListener(this);
        starShopRowListener = new ShopFilterFourthClickListener(this);
        
        // Each row gets a click listener on the whole row and a change listener on its checkbox.
        allRow.setOnClickListener(allRowListener);
        allCheckBox.setOnCheckedChangeListener(new ShopFilterFirstCheckListener(this));
        subscribeShopRow.setOnClickListener(subscribeShopRowListener);
        subscribeShopCheckBox.setOnCheckedChangeListener(new ShopFilterSecondCheckListener(this));
        subscribeDoorRow.setOnClickListener(subscribeDoorRowListener);
        subscribeDoorCheckBox.setOnCheckedChangeListener(new ShopFilterThirdCheckListener(this));
        couponsRow.setOnClickListener(couponsRowListener);
        couponsCheckBox.setOnCheckedChangeListener(new ShopFilterFourthCheckListener(this));
        
        redRow.setOnClickListener(redRowListener);
        redCheckBox.setOnCheckedChangeListener(new ShopFilterFifthCheckListener(this));
        starShopRow.setOnClickListener(starShopRowListener);
        starShopCheckBox.setOnCheckedChangeListener(new ShopFilterSixthCheckListener(this));
    }
    
    final void onAllCheckedChanged() {
        if (allCheckBox.isChecked()) {
            subscribeShopLabel.setTextColor(context.getResources().getColor(R.color.color_grey_2));
            // setChecked(false) fires a box's change listener only when the box was ticked; boxes
            // that are already clear stay silent.
            subscribeShopCheckBox.setChecked(false);
            subscribeDoorLabel.setTextColor(context.getResources().getColor(R.color.color_grey_2));
            subscribeDoorCheckBox.setChecked(false);
            couponsLabel.setTextColor(context.getResources().getColor(R.color.color_grey_2));
            couponsCheckBox.setChecked(false);
            redLabel.setTextColor(context.getResources().getColor(R.color.color_grey_2));
            redCheckBox.setChecked(false);
            starShopLabel.setTextColor(context.getResources().getColor(R.color.color_grey_2));
            starShopCheckBox.setChecked(false);
            
            allLabel.setTextColor(context.getResources().getColor(R.color.color_yellow));
            
            // Cleared last, so the list ends empty whatever the change listeners fired above did
            // to it.
            filterTypes.clear();
        } else {
            // "All" cannot be turned off on its own: with no filter chosen it is ticked straight
            // back, so the panel never shows an empty selection. If a filter is already in the
            // list, "all" stays off.
            if (filterTypes.size() == 0) {
                allCheckBox.setChecked(true);
            }
        }
    }

    final void onSubscribeShopCheckedChanged() {
        if (subscribeShopCheckBox.isChecked()) {
            // The contains check keeps duplicates out if the same box reports ticked twice.
            if (!filterTypes.contains(ShopFilterType.FILTER_SUBSCRIBE_TO_THE_SHOP)) {
                filterTypes.add(ShopFilterType.FILTER_SUBSCRIBE_TO_THE_SHOP);
            }
            subscribeShopLabel.setTextColor(context.getResources().getColor(R.color.color_yellow));
            allLabel.setTextColor(context.getResources().getColor(R.color.color_grey_2));
            // The filter is added before "all" is unticked. onAllCheckedChanged re-ticks "all"
            // whenever the list is empty, so the reverse order could bring it straight back.
            allCheckBox.setChecked(false);
        } else {
            if (filterTypes.contains(ShopFilterType.FILTER_SUBSCRIBE_TO_THE_SHOP)) {
                filterTypes.remove(ShopFilterType.FILTER_SUBSCRIBE_TO_THE_SHOP);
            }
            subscribeShopLabel.setTextColor(context.getResources().getColor(R.color.color_grey_2));
            // Example: with [FILTER_SUBSCRIBE_TO_THE_SHOP, FILTER_COUPONS], unticking subscribe
            // shop leaves [FILTER_COUPONS] and "all" stays off. Unticking coupons next leaves [],
            // and "all" turns yellow and is ticked again.
            if (filterTypes.size() == 0) {
                allLabel.setTextColor(context.getResources().getColor(R.color.color_yellow));
                allCheckBox.setChecked(true);
            }
        }
    }
    
    /**
     * Same rules as onSubscribeShopCheckedChanged, for FILTER_SUBSCRIBE_TO_THE_DOOR.
     */
    final void onSubscribeDoorCheckedChanged() {
        if (subscribeDoorCheckBox.isChecked()) {
            if (!filterTypes.contains(ShopFilterType.FILTER_SUBSCRIBE_TO_THE_DOOR)) {
                filterTypes.add(ShopFilterType.FILTER_SUBSCRIBE_TO_THE_DOOR);
            }
            subscribeDoorLabel.setTextColor(context.getResources().getColor(R.color.color_yellow));
            allLabel.setTextColor(context.getResources().getColor(R.color.color_grey_2));
            allCheckBox.setChecked(false);
        } else {
            if (filterTypes.contains(ShopFilterType.FILTER_SUBSCRIBE_TO_THE_DOOR)) {
                filterTypes.remove(ShopFilterType.FILTER_SUBSCRIBE_TO_THE_DOOR);
            }
            subscribeDoorLabel.setTextColor(context.getResources().getColor(R.color.color_grey_2));
            if (filterTypes.size() == 0) {
                allLabel.setTextColor(context.getResources().getColor(R.color.color_yellow));
                allCheckBox.setChecked(true);
            }
        }
    }
    
    /**
     * Same rules as onSubscribeShopCheckedChanged, for FILTER_COUPONS.
     */
    final void onCouponsCheckedChanged() {
        if (couponsCheckBox.isChecked()) {
            if (!filterTypes.contains(ShopFilterType.FILTER_COUPONS)) {
                filterTypes.add(ShopFilterType.FILTER_COUPONS);
            }
            couponsLabel.setTextColor(context.getResources().getColor(R.color.color_yellow));
            allLabel.setTextColor(context.getResources().getColor(R.color.color_grey_2));
            allCheckBox.setChecked(false);
        } else {
            if (filterTypes.contains(ShopFilterType.FILTER_COUPONS)) {
                filterTypes.remove(ShopFilterType.FILTER_COUPONS);
            }
            couponsLabel.setTextColor(context.getResources().getColor(R.color.color_grey_2));
            if (filterTypes.size() == 0) {
                allLabel.setTextColor(context.getResources().getColor(R.color.color_yellow));
                allCheckBox.setChecked(true);
            }
        }
    }
    
    /**
     * Same rules as onSubscribeShopCheckedChanged, for FILTER_RED.
     */
    final void onRedCheckedChanged() {
        if (redCheckBox.isChecked()) {
            if (!filterTypes.contains(ShopFilterType.FILTER_RED)) {
                filterTypes.add(ShopFilterType.FILTER_RED);
            }
            redLabel.setTextColor(context.getResources().getColor(R.color.color_yellow));
            allLabel.setTextColor(context.getResources().getColor(R.color.color_grey_2));
            allCheckBox.setChecked(false);
        } else {
            if (filterTypes.contains(ShopFilterType.FILTER_RED)) {
                filterTypes.remove(ShopFilterType.FILTER_RED);
            }
            redLabel.setTextColor(context.getResources().getColor(R.color.color_grey_2));
            if (filterTypes.size() == 0) {
                allLabel.setTextColor(context.getResources().getColor(R.color.color_yellow));
                allCheckBox.setChecked(true);
            }
        }
    }
    
    /**
     * Same rules as onSubscribeShopCheckedChanged, for FILTER_STAR_SHOP.
     */
    final void onStarShopCheckedChanged() {
        if (starShopCheckBox.isChecked()) {
            if (!filterTypes.contains(ShopFilterType.FILTER_STAR_SHOP)) {
                filterTypes.add(ShopFilterType.FILTER_STAR_SHOP);
            }
            starShopLabel.setTextColor(context.getResources().getColor(R.color.color_yellow));
            allLabel.setTextColor(context.getResources().getColor(R.color.color_grey_2));
            allCheckBox.setChecked(false);
        } else {
            if (filterTypes.contains(ShopFilterType.FILTER_STAR_SHOP)) {
                filterTypes.remove(ShopFilterType.FILTER_STAR_SHOP);
            }
            starShopLabel.setTextColor(context.getResources().getColor(R.color.color_grey_2));
            if (filterTypes.size() == 0) {
                allLabel.setTextColor(context.getResources().getColor(R.color.color_yellow));
                allCheckBox.setChecked(true);
            }
        }
    }
    
    public void selectAll() {
        // If "all" is already ticked, this changes nothing and no listener fires.
        allCheckBox.setChecked(true);
    }
    
    public ArrayList<ShopFilterType> getFilterType() {
        return filterTypes;
    }
}
