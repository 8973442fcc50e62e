/*
 * Collects a contact name, a phone number and two address entries for an order form, and keeps the
 * name and phone across sessions through PreferenceUtils. initViews inflates the layout, binds the
 * four child views and adds the inherited textWatcher to every field, so one watcher observes them
 * all. restoreInput fills the fields from saved keys, falling back to a draft name and to the
 * account's phone number, while saveInput writes the confirmed name and phone. isInputComplete is
 * true only when all four fields are non-empty.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.util.PreferenceUtils;

public class OrderCommitStoreInfoView extends InputItemView {
    private InputView nameView;

    private InputView phoneView;

    private ItemView addressView;

    public OrderCommitStoreInfoView(Context context) {
        super(context);
        initViews(context);
    }

    public OrderCommitStoreInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public OrderCommitStoreInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_order_commit_contact_info, this);

        nameView = (InputView) findViewById(R.id.name_view);
        phoneView = (InputView) findViewById(R.id.phone_view);
        // itemView is inherited rather than declared here; it is assigned the shop address view,
        // whose content is then right-aligned.
        itemView = (ItemView) findViewById(R.id.shop_address_arrow_view);
        itemView.alignContentRight();
        addressView = (ItemView) findViewById(R.id.service_address_view);

        // A single shared watcher is added to all four fields, so onContentEdited has to tell them
        // apart by the Editable it receives.
        nameView.getInputView().addTextChangedListener(textWatcher);
        phoneView.getInputView().addTextChangedListener(textWatcher);
        itemView.getContentView().addTextChangedListener(textWatcher);
        addressView.getContentView().addTextChangedListener(textWatcher);
    }

    @Override
    protected void onContentEdited(Editable s) {
        // Only edits to the name field are acted on; the other fields' Editables fail this
        // equality check.
        if (nameView.getInputView().getEditableText().equals(s)) {
            String savedName = PreferenceUtils.getString("user_home_order_name_key", "");
            if(TextUtils.isEmpty(savedName)){// 只有修改过姓名且没有保存才保存
                // The draft goes to a separate temp key, so it never overwrites the confirmed name
                // that saveInput writes; once a confirmed name exists, typing is no longer
                // recorded.
                PreferenceUtils.putString("user_home_temp_name_key", s.toString());
            }
        }
    }

    @Override
    public boolean isInputComplete() {
        return !TextUtils.isEmpty(this.nameView.getInput()) && !TextUtils.isEmpty(this.phoneView.getInput())
                && !TextUtils.isEmpty(this.itemView.getContent()) && !TextUtils.isEmpty(this.addressView.getContent());
    }

    public void restoreInput() {
        String savedName = PreferenceUtils.getString("user_home_order_name_key", "");
        String savedPhone = PreferenceUtils.getString("user_home_order_phone_key", "");
        // Name priority is the confirmed saved name, then the temp draft; with neither, the field
        // is left as it is.
        if(!TextUtils.isEmpty(savedName)){
            this.nameView.setInput(savedName);
        } else {
            String tempSavedName = PreferenceUtils.getString("user_home_temp_name_key", "");
            if(!TextUtils.isEmpty(tempSavedName)){
                this.nameView.setInput(tempSavedName);
            }
        }
        if (!TextUtils.isEmpty(savedPhone)) {
            this.phoneView.setInput(savedPhone);
        } else {
            // With no saved phone, the logged-in account's mobile number is used instead.
            this.phoneView.setInput(AccountManager.getInstance(getContext()).getMobilePhone());
        }
    }

    public void saveInput() {
        // Empty values are written too; an empty saved name makes restoreInput fall back to the
        // temp draft next time.
        PreferenceUtils.putString("user_home_order_name_key", this.nameView.getInput());
        PreferenceUtils.putString("user_home_order_phone_key", this.phoneView.getInput());
    }

    public String getAddress() {
        return addressView.getContent();
    }

    public String getName() {
        return nameView.getInput();
    }

    public String getPhoneNumber() {
        return phoneView.getInput();
    }

    public void setAddress(String address) {
        addressView.setContent(address);
    }
}
