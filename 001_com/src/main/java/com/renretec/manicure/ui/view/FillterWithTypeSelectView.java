/*
 * Wraps a FilterView together with follow and subscribe check boxes and its own reset and confirm
 * buttons. At construction the FilterView loads its tag tabs; loadActives later requests a
 * promotion list and, when the result is non-empty, adds it as one more tab. Confirm gathers the
 * keyword string, a subscribe code, the selected promotions and the total selection count, and
 * passes them to the listener. Reset clears the filter and both boxes.
 */
package com.renretec.manicure.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.ActiveEntity;
import com.renretec.manicure.entity.ActiveEntity.Active;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ResultListener;

import java.util.List;

@SuppressLint("NewApi")
public class FillterWithTypeSelectView extends LinearLayout implements View.OnClickListener, ResultListener {

    private FilterView filterView;
    private Button confirmButton;
    private Button resetButton;
    private CheckBox subscribeCheckBox;
    private CheckBox followCheckBox;
    private ActiveSelectedListener filterListener;
    private View hintView;

    public FillterWithTypeSelectView(Context context) {
        super(context);
        initView(context);
    }

    public FillterWithTypeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FillterWithTypeSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.fillter_layout, this);
        filterView = (FilterView) findViewById(R.id.fillter_layout);
        hintView = findViewById(R.id.filter_hint_layout);
        subscribeCheckBox = (CheckBox) findViewById(R.id.fans_subscribe_checkbox);
        followCheckBox = (CheckBox) findViewById(R.id.follow_tab_fillter_checkbox);
        resetButton = (Button) findViewById(R.id.fans_reset_button);
        confirmButton = (Button) findViewById(R.id.confirm_button);
        // This hides the inner FilterView's own hint; this view's hintView is separate and is
        // hidden only through hideHint.
        filterView.hideHint();
        // Tags are read through SearchTagManager during construction, so the tag tabs are in place
        // before loadActives appends its tab.
        filterView.loadTags();
        resetButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    public void loadActives() {
        // The response is parsed into ActiveEntity and delivered to this view's onSuccess or
        // onError.
        BaseRequest.create(getContext()).setUrl("http://mapp.shop.example/mapi/get_goods_promotion_list")
                .setMethod("post").setRequestCode(20039).setListener(this)
                .setResponseClass(ActiveEntity.class).execute();
    }

    @Override
    public void onError(int httpStatus, int bussnessCode, String message) {}

    @Override
    public void onSuccess(int httpStatus, int bussnessCode, String message, String version,
                    Object obj) {
        // Only a business code equal to 20039, the number also given to setRequestCode, is
        // handled; a null entity or a null or empty list adds nothing.
        if (bussnessCode == 20039) {
            ActiveEntity entity = (ActiveEntity) obj;
            if (entity != null && entity.actives != null && entity.actives.size() > 0) {
                List<ActiveEntity.Active> actives = entity.actives;
                String title = getContext().getResources().getString(R.string.topic_search_tab_title_2);
                // The promotion tab is appended after the tag tabs, using the tab title string,
                // icon and theme color.
                filterView.addActiveTab(title, actives, R.drawable.global_size_icon, R.color.theme_color);
            }

        }
    }

    public void hideHint() {
        hintView.setVisibility(View.GONE);
    }

    public void resetFilter() {
        filterView.resetFilter();
    }

    public String getSubscribe() {
        // Both boxes give "3", follow only gives "2", subscribe only gives "1", and neither gives
        // the empty string.
        if (followCheckBox.isChecked() && subscribeCheckBox.isChecked()) {
            return "3";
        } else if (followCheckBox.isChecked()) {
            return "2";
        } else if (subscribeCheckBox.isChecked()) {
            return "1";
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        // Reset clears the grid selections, which also notifies FilterView's own listener if one
        // is set, and unchecks both boxes; filterListener here is not told.
        if (v.equals(resetButton)) {
            filterView.resetFilter();
            followCheckBox.setChecked(false);
            subscribeCheckBox.setChecked(false);
        } else if (v.equals(confirmButton)) {
            // With no listener set, confirm does nothing.
            if (filterListener != null) {
                String contentString = filterView.getContentString();
                int selectSize = filterView.getSelectSize();
                List<Active> selectActives = filterView.getSelectActives();
                filterListener.onSelected(contentString, getSubscribe(), selectActives, selectSize);
            }
        }
    }

    public void setOnFilterListener(ActiveSelectedListener listener) {
        this.filterListener = listener;
    }
}
