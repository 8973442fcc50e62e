/*
 * Order-commit panel for home visits pairing an AddressInfoView with an arrival-time ItemView,
 * both inflated from item_order_commit_home_info. init fills the inherited itemView and attaches
 * the inherited textWatcher to the time text, so the base class hears every time change;
 * isInputComplete needs both a time and a non-empty address.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.CommonAddressEntity;
import com.renretec.manicure.entity.HomeOrderInfo;

/**
 * 订单提交页，上门地址与到达时间信息栏
 */
public class OrderCommitHomeInfoView extends InputItemView {

    private AddressInfoView addressInfoView;

    public OrderCommitHomeInfoView(Context context) {
        super(context);
        init(context);
    }

    public OrderCommitHomeInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderCommitHomeInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_order_commit_home_info, this);
        addressInfoView = (AddressInfoView) findViewById(R.id.order_commit_home_info_address);
        // Must be assigned before the listener below is attached to its content view.
        itemView = (ItemView) findViewById(R.id.order_commit_home_info_arrive_time);

        itemView.getContentView().addTextChangedListener(textWatcher);
    }

    /**
     * 设置用户已选的地址信息
     */
    public void setAddressInfo(CommonAddressEntity addressInfo) {
        addressInfoView.setData(addressInfo);
    }

    @Override
    public boolean isInputComplete() {
        return !TextUtils.isEmpty(itemView.getContent()) && !addressInfoView.isEmpty();
    }

    public boolean isArriveTimeClickable() {
        // Reflects setArriveTimeItemClickable and setClickable, which both set this item's flag.
        return itemView.isClickable();
    }

    public int getAddressID() {
        return addressInfoView.getAddressID();
    }

    public CommonAddressEntity getAddressInfo() {
        return addressInfoView.getData();
    }

    public void setArriveTimeItemClickable(boolean enabled) {
        itemView.setClickable(enabled);
    }

    @Override
    public void setClickable(boolean clickable) {
        // Applies the flag to the two child rows only; super is not called, so this container's
        // own clickable flag is not set here.
        addressInfoView.setClickable(clickable);
        itemView.setClickable(clickable);
    }

    public void setOrderInfoData(HomeOrderInfo data) {
        // Copies the address and the time text from the order; a null data throws before either is
        // set.
        addressInfoView.setData(data.addressInfo);

        itemView.setContent(data.time);
    }

    public void setmAddressInfoViewClickListener(View.OnClickListener l) {
        addressInfoView.setOnClickListener(l);
    }
}
