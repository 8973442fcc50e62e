/*
 * Lets the user pick red packets to apply, at most one from a store-specific list and one from a
 * general list, shown on two tabs of a ViewPager. It returns their count, total value and ids to
 * the caller. onCreate finishes at once when there is no store_id extra; otherwise initViews
 * builds both lists and loads the general one. Both lists page through the same endpoint, each
 * with its own request code and page counter. A list loads its first page when the pager first
 * settles on its tab. onSuccess and onError route each response by request code to the matching
 * adapter and list view.
 */
package com.renretec.manicure.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.MyRedPacketEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.RedPacketAdapter3;
import com.renretec.manicure.ui.view.RefreshListView;
import com.renretec.manicure.ui.view.RefreshListViewContainer;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.DensityUtils;

import java.util.HashMap;
import java.util.Map;

public class RedEnvelopesUseActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, ResultListener
{
    private static final String TAG = RedEnvelopesUseActivity.class.getSimpleName();

    private View backButton;

    RadioGroup tabRadioGroup;
    private ViewPager tabPager;
    private RedEnvelopePagerAdapter pagerAdapter;

    RefreshListViewContainer firstListContainer;
    private RefreshListView firstListView;
    private RefreshProgressView firstProgressView;

    RefreshListViewContainer secondListContainer;
    private RefreshListView secondListView;
    private RefreshProgressView secondProgressView;

    RedPacketAdapter3 firstAdapter;
    RedPacketAdapter3 secondAdapter;

    private String storeId;
    /**
     * Next page to request for each list. A value of 0 means the first page has not loaded yet,
     * which onPageScrollStateChanged checks before a first load, and each non-empty response adds
     * one.
     */
    private int storePage;
    private int generalPage;

    /**
     * Set in onPageSelected and read only once the pager goes idle.
     */
    private int currentTab;

    /**
     * The store request sends the page from storePage, a page_size taken from the inherited
     * minApiLevel value, the store id and red_status 1. It is answered under request code 160005.
     */
    final void requestStoreRedPackets()
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", "" + storePage);
        params.put("page_size", "" + minApiLevel);
        params.put("store_id", storeId);
        params.put("red_status", "1");

        BaseRequest.create((Context) this).setUrl("http://mapp.appserver.example/mapi/get_user_red_packets")
                .setMethod("post").putParams(params).setRequestCode(160005).setListener((ResultListener) this)
                .execute();
    }

    /**
     * The general request differs by sending red_type 1 instead of a store id, and it uses request
     * code 160006.
     */
    final void requestGeneralRedPackets()
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", "" + generalPage);
        params.put("page_size", "" + minApiLevel);
        params.put("red_status", "1");
        params.put("red_type", "1");

        BaseRequest.create((Context) this).setUrl("http://mapp.appserver.example/mapi/get_user_red_packets")
                .setMethod("post").putParams(params).setRequestCode(160006).setListener((ResultListener) this)
                .execute();
    }

    @Override
    public void onError(int status, int requestCode, String result)
    {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        // Both progress views are hidden whichever request failed. Then a list with no items shows
        // its empty tips, while a list that has items resets its load-more state.
        secondProgressView.hideView();
        firstProgressView.hideView();

        switch (requestCode)
        {
        case 160005:

            if (firstAdapter.getCount() == 0)
            {
                firstListContainer.showEmptyTips();
            }
            else
            {
                firstListView.resetLoadMore();
            }

            break;

        case 160006:

            if (secondAdapter.getCount() == 0)
            {
                secondListContainer.showEmptyTips();
            }
            else
            {
                secondListView.resetLoadMore();
            }

            break;

        default:
            break;
        }
    }

    @Override
    public void onSuccess(int status, int requestCode, String result, String url, Object dataObject)
    {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        // Routing works as in onError, and neither list changes unless ErrorHandler accepts the
        // response code.
        secondProgressView.hideView();
        firstProgressView.hideView();

        switch (requestCode)
        {
        case 160005:

            MyRedPacketEntity entity = new MyRedPacketEntity(result);
            if (ErrorHandler.handleErrorCode(RedEnvelopesUseActivity.this, entity.code, entity.message))
            {
                // On page 0, a non-empty response replaces the items and turns pull-load off when
                // it holds fewer than 7. Later pages are appended. In both cases the page counter
                // moves on. For example, a first page of 5 packets sets the items, disables
                // pull-load and leaves storePage at 1.
                if (entity.redPacketList != null && entity.redPacketList.size() != 0)
                {
                    firstListView.setPullLoadEnable(true);
                    if (storePage == 0)
                    {
                        if (entity.redPacketList.size() < 7)
                        {
                            firstListView.setPullLoadEnable(false);
                        }
                        firstAdapter.setItems(entity.redPacketList);
                    }
                    else
                    {
                        firstAdapter.appendItems(entity.redPacketList);
                    }
                    storePage++;
                }
                else
                {
                    // An empty response shows footer tips when nothing has loaded yet; otherwise
                    // it stops further load-more on that list.
                    if (firstAdapter.getCount() == 0)
                    {
                        firstListContainer.showFooterTips("", 0);
                    }
                    else
                    {
                        firstListView.disableLoadMore();
                    }
                }
            }

            break;

        case 160006:

            MyRedPacketEntity entity2 = new MyRedPacketEntity(result);
            if (ErrorHandler.handleErrorCode(RedEnvelopesUseActivity.this, entity2.code, entity2.message))
            {
                // Mirrors the store branch, for the second list and generalPage.
                if (entity2.redPacketList != null && entity2.redPacketList.size() != 0)
                {
                    secondListView.setPullLoadEnable(true);
                    if (generalPage == 0)
                    {
                        if (entity2.redPacketList.size() < 7)
                        {
                            secondListView.setPullLoadEnable(false);
                        }
                        secondAdapter.setItems(entity2.redPacketList);
                    }
                    else
                    {
                        secondAdapter.appendItems(entity2.redPacketList);
                    }
                    generalPage++;
                }
                else
                {
                    if (secondAdapter.getCount() == 0)
                    {
                        secondListContainer.showFooterTips("", 0);
                    }
                    else
                    {
                        secondListView.disableLoadMore();
                    }
                }
            }

            break;

        default:

            break;
        }
    }

    @Override
    protected void initViews()
    {
        backButton = findViewById(R.id.header_layout_close);

        tabRadioGroup = (RadioGroup) findViewById(R.id.search_tag_radiogroup);
        tabPager = (ViewPager) findViewById(R.id.tab_view_pager);
        pagerAdapter = new RedEnvelopePagerAdapter(this);
        tabPager.setAdapter(pagerAdapter);

        // Both list containers are built in code with the same styling: a 3 dp divider, with
        // pull-refresh off and pull-load off until a first page of at least 7 items arrives.
        firstListContainer = new RefreshListViewContainer(this);
        firstListView = firstListContainer.getListView();
        firstProgressView = firstListContainer.getRefreshProgressView();
        firstListView.setCacheColorHint(getResources().getColor(R.color.bg_page));
        firstListView.setDividerHeight(DensityUtils.dpToPx(this, 3.0F));

        firstListView.setPullLoadEnable(false);
        firstListView.setPullRefreshEnable(false);
        firstListView.setRefreshListener(new RedEnvelopeDialogListener(this));
        firstListView.setOnItemClickListener(new RedEnvelopeItemClickListener(this));

        secondListContainer = new RefreshListViewContainer(this);
        secondListView = secondListContainer.getListView();
        secondProgressView = secondListContainer.getRefreshProgressView();
        secondListView.setCacheColorHint(getResources().getColor(R.color.bg_page));
        secondListView.setDividerHeight(DensityUtils.dpToPx(this, 3.0F));

        secondListView.setPullLoadEnable(false);
        secondListView.setPullRefreshEnable(false);
        secondListView.setRefreshListener(new RedEnvelopeUseDialogListener(this));
        secondListView.setOnItemClickListener(new RedEnvelopeListItemClickListener(this));

        firstAdapter = new RedPacketAdapter3(this);
        secondAdapter = new RedPacketAdapter3(this);

        firstListView.setAdapter(firstAdapter);
        secondListView.setAdapter(secondAdapter);

        tabPager.setOnPageChangeListener(this);

        backButton.setOnClickListener(this);
        findViewById(R.id.tab_radio_btn_1).setOnClickListener(this);
        findViewById(R.id.tab_radio_btn_2).setOnClickListener(this);
        findViewById(R.id.tab_confirm_btn).setOnClickListener(this);

        // Only the general list loads at the start; the store list waits until the pager settles
        // on tab 1.
        requestGeneralRedPackets();
    }

    @Override
    public String getPageName()
    {
        return RedEnvelopesUseActivity.class.getSimpleName();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.header_layout_close:

            finish();

            break;

        case R.id.tab_radio_btn_1:

            tabPager.setCurrentItem(0, true);

            break;

        case R.id.tab_radio_btn_2:

            tabPager.setCurrentItem(1, true);

            break;

        case R.id.tab_confirm_btn:

            // Example: a store packet with redCode A, redId 3 and redValue 5.0, plus a general
            // packet with redCode B, redId 9 and redValue 10.0, gives num 2, price 15.0 and ids
            // A_3,B_9.
            double price = 0;
            String redPacketIds = "";
            int num = 0;
            // A non-negative getSelectedPosition is taken as the index of the candidate
            // item, which counts only when its selected flag is set. Each list adds at most one
            // packet.
            if (firstAdapter.getSelectedPosition() >= 0
                    && firstAdapter.getItems().get(
                            firstAdapter.getSelectedPosition()).selected)
            {
                num = 1;
                price += firstAdapter.getItems().get(
                        firstAdapter.getSelectedPosition()).redValue;
                redPacketIds = firstAdapter.getItems().get(
                        firstAdapter.getSelectedPosition()).redCode
                        + "_"
                        + firstAdapter.getItems().get(
                                firstAdapter.getSelectedPosition()).redId;
            }

            if (secondAdapter.getSelectedPosition() >= 0
                    && secondAdapter.getItems().get(
                            secondAdapter.getSelectedPosition()).selected)
            {
                num += 1;
                price += secondAdapter.getItems().get(
                        secondAdapter.getSelectedPosition()).redValue;
                if (!TextUtils.isEmpty(redPacketIds))
                {
                    redPacketIds += ",";
                }
                redPacketIds += secondAdapter.getItems().get(
                        secondAdapter.getSelectedPosition()).redCode
                        + "_"
                        + secondAdapter.getItems().get(
                                secondAdapter.getSelectedPosition()).redId;
            }

            // With no selection in either list, the user gets a tip and the screen stays open.
            if (num == 0)
            {
                NavUtils.showResourceToast((Context) this, R.string.select_red_packet_tips);
            }
            else
            {
                // The count, the summed value and the comma-joined ids go back to the caller under
                // red_packet_num, red_packet_price and red_packet_ids.
                Intent intent = new Intent();
                intent.putExtra("red_packet_num", num);
                intent.putExtra("red_packet_price", price);
                intent.putExtra("red_packet_ids", redPacketIds);
                this.setResult(RESULT_OK, intent);

                finish();
            }

            break;

        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_red_envelopes_use);

        // A missing or empty store_id finishes the activity before initViews, so no views are
        // built and no request is sent.
        storeId = getIntent().getStringExtra("store_id");
        if (TextUtils.isEmpty(storeId))
        {
            this.finish();
        }
        else
        {
            initViews();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
        // The radio button and any first load follow currentTab only after the swipe settles.
        if (state == ViewPager.SCROLL_STATE_IDLE)
        {
            ((RadioButton) tabRadioGroup.getChildAt(currentTab)).setChecked(true);
            // Each tab's list is loaded the first time the pager settles on it
            if (currentTab == 0 && generalPage == 0)
            {
                // Tab 0 pairs with the general list, which is held by the second list view and
                // adapter, and tab 1 pairs with the store list.
                secondProgressView.showLoading();
                requestGeneralRedPackets();
            }
            if (currentTab == 1 && storePage == 0)
            {
                firstProgressView.showLoading();
                requestStoreRedPackets();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageSelected(int position)
    {
        // Only records the position. The radio button and any first load wait until
        // onPageScrollStateChanged sees the idle state.
        currentTab = position;
    }

}
