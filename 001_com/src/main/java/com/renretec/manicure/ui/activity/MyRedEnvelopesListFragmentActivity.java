/*
 * Hosts two tabs in a pager: a MyRedEnvelopListFragment, and a MyEcCollectionFragment given a web
 * page address. The more button opens a DigitsInputDialog, and entering a code runs bindRedCode,
 * which posts request 160007 and handles the reply in onSuccess. A new binding makes the
 * red-packet fragment refresh through onPullStart, while code 200006 only shows an already-bound
 * toast. redFragment is kept so onSuccess can reach the fragment, which means initData must have
 * run before any bind result arrives.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.BindRedPacketEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.ui.BaseFragmentActivity;
import com.renretec.manicure.ui.adapter.FragmentViewPagerAdapter;
import com.renretec.manicure.ui.dialog.DigitsInputDialog;
import com.renretec.manicure.ui.fragment.MyEcCollectionFragment;
import com.renretec.manicure.ui.fragment.MyRedEnvelopListFragment;
import com.renretec.manicure.ui.view.PagerSlidingTabStrip;
import com.renretec.manicure.ui.view.viewpager.HomeViewPager;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 红包列表
 * 
 */
public class MyRedEnvelopesListFragmentActivity extends BaseFragmentActivity
        implements View.OnClickListener, ResultListener {
    private static final String logTag = MyRedEnvelopesListFragmentActivity.class
            .getSimpleName();
    private View                backButton, moreButton;
    /**
     * Set in initData and used by onSuccess to refresh the list after a successful bind.
     */
    private MyRedEnvelopListFragment redFragment;

    /**
     * Shows the loading indicator after queuing the request. onSuccess and onError both hide it.
     */
    final void bindRedCode(String redCode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("red_code", redCode);
        BaseRequest.create(MyRedEnvelopesListFragmentActivity.this)
                .setMethod("post")
                .setUrl("http://mapp.nailshop.example/mapi/bind_user_red_packet")
                .putParams(params).setRequestCode(160007)
                .setListener(MyRedEnvelopesListFragmentActivity.this)
                .execute();
        showLoading();
    }

    @Override
    public void onError(int errorCode, int requestCode, String url) {
        Logger.info(logTag, "status:" + errorCode + ", requestCode:"
                + requestCode + ", result:" + url);
        // Only logs and hides the loading indicator; the user gets no other message on failure.
        hideLoading();
    }

    @Override
    public void onSuccess(int errorCode, int requestCode, String url, String args,
            Object data) {
        Logger.info(logTag, "status:" + errorCode + ", requestCode:"
                + requestCode + ", result:" + url);
        hideLoading();

        switch (requestCode) {
        case 160007:
            BindRedPacketEntity redPacketEntity = new BindRedPacketEntity(url);
            boolean isOk = ErrorHandler.handleErrorCode(
                    MyRedEnvelopesListFragmentActivity.this,
                    redPacketEntity.code, redPacketEntity.message);
            if (isOk) {
                // Code 200006 passes handleErrorCode but is reported as already bound, without a
                // refresh.
                if (redPacketEntity.code == 200006) {
                    NavUtils.showResourceToast(this,
                            R.string.red_envelopes_already_bind);
                } else {
                    NavUtils.showResourceToast(this, R.string.bind_success);
                    // Reloads the red-packet tab from its first page so the new packet shows up.
                    redFragment.onPullStart();
                }
            }
            break;
        default:
            break;
        }

    }

    @Override
    protected void initData() {
        backButton = findViewById(R.id.back);
        moreButton = findViewById(R.id.my_more);
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        HomeViewPager homeViewPager = (HomeViewPager) findViewById(R.id.pager);
        // The fragment order here must match the order of the tab titles below, since titles are
        // paired with fragments by position.
        List<Fragment> fragments = new ArrayList<Fragment>();
        redFragment = new MyRedEnvelopListFragment();

        fragments.add(redFragment);

        MyEcCollectionFragment ecFragment2 = new MyEcCollectionFragment();
        ecFragment2.setUrl("http://m.nailshop.example/_template/red/list.html");
        fragments.add(ecFragment2);

        // The first title labels the appointment red packets, the second the mall red packets.
        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(
                getSupportFragmentManager(), fragments, new String[] {
                        "预约红包", "商城红包" });
        homeViewPager.setAdapter(adapter);
        tabs.setViewPager(homeViewPager);
        // Opens on the red-packet tab.
        homeViewPager.setCurrentItem(0);
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            finish();
            break;
        case R.id.my_more:
            final DigitsInputDialog dialog = new DigitsInputDialog(this);
            dialog.setListener(new RedEnvelopesListFragmentCallback(this));
            dialog.show();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection_fragment_2);
        initData();
    }

}
