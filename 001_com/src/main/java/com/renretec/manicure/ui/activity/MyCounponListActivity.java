/*
 * Shows the user's coupons in five paged pull-to-refresh lists, one per order status (1, 4, 5, 6)
 * plus a combined list, with five tab titles that drive a ViewPager. initViews creates the
 * adapters and then one RefreshListViewContainer per list. loadOrders posts a paged request whose
 * request code names the target list, and onSuccess or onError routes each reply by that code to
 * the matching list. Each list has its own page counter and loaded flag; the handle…Result methods
 * advance them, and onActivityResult and onNewIntent set the counter back to 0 before reloading.
 * Tab clicks go through selectTab, which keeps the title highlight and the pager position in step.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.MyCouponInfo;
import com.renretec.manicure.entity.MyCouponListEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.ActivatableCouponAdapter;
import com.renretec.manicure.ui.adapter.CouponListAdapter;
import com.renretec.manicure.ui.adapter.CouponListAdapter2;
import com.renretec.manicure.ui.adapter.CouponStatusAdapter;
import com.renretec.manicure.ui.adapter.MixCouponAdapter;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.ui.view.RefreshListView;
import com.renretec.manicure.ui.view.RefreshListViewContainer;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity is the ResultListener for every request it sends, so replies for all five lists
 * arrive in one onSuccess/onError pair and are told apart only by request code.
 */
public class MyCounponListActivity extends BaseActivity implements View.OnClickListener,
        ResultListener {
    /**
     * Used as the log tag and also as the single key that every list handler passes to
     * RefreshTimePrefs.markRefreshed.
     */
    static final String TAG = MyCounponListActivity.class.getSimpleName();

    RefreshListViewContainer allContainer;
    RefreshListView allList;
    RefreshProgressView allProgress;
    /**
     * Page index sent with the next combined-list request. At 0, the next successful reply
     * replaces the list instead of extending it. It grows by one only after a non-empty successful
     * page.
     */
    int allPage = 0;
    /**
     * Becomes true when the first non-empty page arrives. The reloads in this class reset only the
     * page counter, never this flag.
     */
    boolean allLoaded = false;

    MixCouponAdapter allAdapter;
    int couponType;

    RefreshListViewContainer status1Container;
    RefreshListView status1List;
    RefreshProgressView status1Progress;
    /**
     * Same paging role as allPage, for the status 1 list.
     */
    int status1Page = 0;
    boolean status1Loaded = false;

    ActivatableCouponAdapter status1Adapter;

    RefreshListViewContainer status4Container;
    RefreshListView status4List;
    RefreshProgressView status4Progress;
    /**
     * Same paging role as allPage, for the status 4 list.
     */
    int status4Page = 0;
    boolean status4Loaded = false;

    CouponListAdapter status4Adapter;

    private DefaultTitleView titleView26;
    /**
     * Five tab titles indexed like the pager pages: selectTab uses the same index for the
     * highlight and for setCurrentItem.
     */
    TextView[] tabTitles;
    /**
     * Parallel to tabTitles: entry i is the underline shown only while tab i is selected.
     */
    private LinearLayout[] tabIndicators;

    private ViewPager pager;
    private CouponPagerAdapter pagerAdapter;

    /**
     * Loaded once in initViews and shared by all five lists.
     */
    private Drawable divider;

    CouponListAdapter2 status5Adapter;

    RefreshListViewContainer status5Container;
    RefreshListView status5List;
    RefreshProgressView status5Progress;
    /**
     * Same paging role as allPage, for the status 5 list.
     */
    int status5Page = 0;
    boolean status5Loaded = false;

    CouponStatusAdapter status6Adapter;

    RefreshListViewContainer status6Container;
    RefreshListView status6List;
    RefreshProgressView status6Progress;
    /**
     * Same paging role as allPage, for the status 6 list.
     */
    int status6Page = 0;
    boolean status6Loaded = false;

    int orderIndex;

    MyCouponInfo selectedCoupon;

    /**
     * Built when the activity is constructed and attached to the pager in initViews.
     */
    private OnPageChangeListener pageChangeListener = new CouponPageChangeListener(
            this);

    /**
     * index must be a valid index into tabTitles (0 to 4). Every other tab is greyed, and its
     * indicator is set to GONE so it takes no space.
     */
    void selectTab(int index) {
        for (int i = 0; i < tabTitles.length; i++) {
            if (i == index) {
                tabTitles[i].setTextColor(Color.RED);
                tabIndicators[i].setVisibility(View.VISIBLE);
            } else {
                tabTitles[i]
                        .setTextColor(getResources().getColor(R.color.g_gray));
                tabIndicators[i].setVisibility(View.GONE);
            }
        }

        // Passing true makes the pager scroll smoothly, so a tapped title animates to its page.
        pager.setCurrentItem(index, true);
    }

    // Maps an order status to its request code; unknown statuses are not requested.
    final void loadOrders(int index, int page) {

        // All values are sent as strings. page becomes page_index unchanged, so the first page is
        // index 0.
        Map<String, String> param = new HashMap<String, String>();
        param.put("order_status", String.valueOf(index));
        param.put("page_index", String.valueOf(page));
        // Keep this equal to the 20 threshold in the handle…Result methods, which treat a shorter
        // page as the last one.
        param.put("page_size", "20");

        // -1 stands for the combined list. For example, loadOrders(5, 2) sends order_status 5 and
        // page_index 2 with request code 170004, and onSuccess hands that reply to
        // handleStatus5Result.
        int actionType = -1;
        switch (index) {
        case -1:
            actionType = 170020;
            break;
        case 1:
            actionType = 170003;
            break;
        case 4:
            actionType = 170002;
            break;
        case 5:
            actionType = 170004;
            break;
        case 6:
            actionType = 170005;
            break;
        // Returning here sends no request, so no callback follows and no spinner is stopped.
        default:
            return;
        }

        // The request code is the only link between a reply and its list, so it must match a case
        // in both onSuccess and onError.
        BaseRequest.create(this).setUrl("https://secure.orders.example/api/get_order_list").putParams(param)
                .setMethod("post").setRequestCode(actionType).setListener(this)
                .execute();
    }

    /**
     * Applies a combined-list reply to the adapter and the paging state. Example: with allPage 0,
     * a page of 20 items replaces the contents, keeps pull-to-load on and sets allPage to 1. A
     * next reply of 7 items is appended, turns pull-to-load off and sets allPage to 2. An empty
     * reply at page 0 instead clears the list and shows the no-more footer.
     */
    private void handleAllResult(String responseBody) {
        MyCouponListEntity res = new MyCouponListEntity(responseBody);
        // A false result sends the reply to the failure branch below, whatever the list field
        // holds.
        boolean bsucc = ErrorHandler.handleErrorCode(this, res.code,
                res.message);

        if (bsucc) {

            if (res.myCouponInfoList != null && res.myCouponInfoList.size() != 0) {
                // A page shorter than page_size is taken as the last one, so pulling for more is
                // switched off. A full page keeps it on.
                if (res.myCouponInfoList.size() < 20) {
                    allList.setPullLoadEnable(false);
                } else {
                    allList.setPullLoadEnable(true);
                }
                // Page 0 means a fresh load or a reload, so the items replace the adapter contents
                // and the first-load state is recorded.
                if (allPage == 0) {
                    allLoaded = true;
                    allProgress.hideView();
                    RefreshTimePrefs.markRefreshed(this, TAG);
                    allAdapter.setItems(res.myCouponInfoList);
                } else {
                    allAdapter.appendItems(res.myCouponInfoList);
                }
                // The counter advances only here. An empty or failed reply therefore leaves it as
                // it was, and the next load asks for the same page again.
                allPage++;

            } else {
                // Success with no items: on the first page the list is cleared and a no-more
                // footer is shown. On a later page the items already shown stay and load-more is
                // turned off.
                if (allPage == 0) {
                    allAdapter.clearItems();
                    allAdapter.notifyDataSetChanged();
                    allContainer.showFooterTips(getResources().getString(R.string.no_more),
                            R.drawable.nohistory_icon);
                } else {
                    allList.disableLoadMore();
                }
            }
        } else {
            // Failure reported by the server: the empty tip appears only if nothing has loaded
            // yet. Otherwise the shown items stay and load-more is reset.
            if (allPage == 0) {
                allContainer.showEmptyTips();
            } else {
                allList.resetLoadMore();
            }
        }
    }

    /**
     * Same flow as handleAllResult, applied to the status 4 list, its CouponListAdapter and
     * status4Page.
     */
    private void handleStatus4Result(String responseBody) {
        MyCouponListEntity res = new MyCouponListEntity(responseBody);
        boolean bsucc = ErrorHandler.handleErrorCode(this, res.code,
                res.message);

        if (bsucc) {

            if (res.myCouponInfoList != null && res.myCouponInfoList.size() != 0) {
                if (res.myCouponInfoList.size() < 20) {
                    status4List.setPullLoadEnable(false);
                } else {
                    status4List.setPullLoadEnable(true);
                }
                if (status4Page == 0) {
                    status4Loaded = true;
                    status4Progress.hideView();
                    RefreshTimePrefs.markRefreshed(this, TAG);
                    status4Adapter.setItems(res.myCouponInfoList);
                } else {
                    status4Adapter.appendItems(res.myCouponInfoList);
                }
                status4Page++;

            } else {
                if (status4Page == 0) {
                    status4Adapter.clearItems();
                    status4Adapter.notifyDataSetChanged();
                    status4Container.showFooterTips(getResources().getString(R.string.no_more),
                            R.drawable.nohistory_icon);
                } else {
                    status4List.disableLoadMore();
                }
            }
        } else {
            if (status4Page == 0) {
                status4Container.showEmptyTips();
            } else {
                status4List.resetLoadMore();
            }
        }
    }

    /**
     * Same flow as handleAllResult, applied to the status 1 list, its ActivatableCouponAdapter and
     * status1Page.
     */
    private void handleStatus1Result(String responseBody) {
        MyCouponListEntity res = new MyCouponListEntity(responseBody);
        boolean bsucc = ErrorHandler.handleErrorCode(this, res.code,
                res.message);

        if (bsucc) {

            if (res.myCouponInfoList != null
                    && res.myCouponInfoList.size() != 0) {
                if (res.myCouponInfoList.size() < 20) {
                    status1List.setPullLoadEnable(false);
                } else {
                    status1List.setPullLoadEnable(true);
                }
                if (status1Page == 0) {
                    status1Loaded = true;
                    status1Progress.hideView();
                    RefreshTimePrefs.markRefreshed(this, TAG);
                    status1Adapter.setItems(res.myCouponInfoList);
                } else {
                    status1Adapter.appendItems(res.myCouponInfoList);
                }
                status1Page++;

            } else {
                if (status1Page == 0) {
                    status1Adapter.clearItems();
                    status1Adapter.notifyDataSetChanged();
                    status1Container.showFooterTips(getResources().getString(R.string.no_more),
                            R.drawable.nohistory_icon);
                } else {
                    status1List.disableLoadMore();
                }
            }
        } else {
            if (status1Page == 0) {
                status1Container.showEmptyTips();
            } else {
                status1List.resetLoadMore();
            }
        }
    }

    /**
     * Same flow as handleAllResult, applied to the status 5 list, its CouponListAdapter2 and
     * status5Page.
     */
    private void handleStatus5Result(String responseBody) {
        MyCouponListEntity res = new MyCouponListEntity(responseBody);
        boolean bsucc = ErrorHandler.handleErrorCode(this, res.code,
                res.message);

        if (bsucc) {

            if (res.myCouponInfoList != null
                    && res.myCouponInfoList.size() != 0) {
                if (res.myCouponInfoList.size() < 20) {
                    status5List.setPullLoadEnable(false);
                } else {
                    status5List.setPullLoadEnable(true);
                }
                if (status5Page == 0) {
                    status5Loaded = true;
                    status5Progress.hideView();
                    RefreshTimePrefs.markRefreshed(this, TAG);
                    status5Adapter.setItems(res.myCouponInfoList);
                } else {
                    status5Adapter.appendItems(res.myCouponInfoList);
                }
                status5Page++;

            } else {
                if (status5Page == 0) {
                    status5Adapter.clearItems();
                    status5Adapter.notifyDataSetChanged();
                    status5Container.showFooterTips(getResources().getString(R.string.no_more),
                            R.drawable.nohistory_icon);
                } else {
                    status5List.disableLoadMore();
                }
            }
        } else {
            if (status5Page == 0) {
                status5Container.showEmptyTips();
            } else {
                status5List.resetLoadMore();
            }
        }
    }

    /**
     * Same flow as handleAllResult, applied to the status 6 list, its CouponStatusAdapter and
     * status6Page.
     */
    private void handleStatus6Result(String responseBody) {
        MyCouponListEntity res = new MyCouponListEntity(responseBody);
        boolean bsucc = ErrorHandler.handleErrorCode(this, res.code,
                res.message);

        if (bsucc) {

            if (res.myCouponInfoList != null
                    && res.myCouponInfoList.size() != 0) {
                if (res.myCouponInfoList.size() < 20) {
                    status6List.setPullLoadEnable(false);
                } else {
                    status6List.setPullLoadEnable(true);
                }
                if (status6Page == 0) {
                    status6Loaded = true;
                    status6Progress.hideView();
                    RefreshTimePrefs.markRefreshed(this, TAG);
                    status6Adapter.setItems(res.myCouponInfoList);
                } else {
                    status6Adapter.appendItems(res.myCouponInfoList);
                }
                status6Page++;

            } else {
                if (status6Page == 0) {
                    status6Adapter.clearItems();
                    status6Adapter.notifyDataSetChanged();
                    status6Container.showFooterTips(getResources().getString(R.string.no_more),
                            R.drawable.nohistory_icon);
                } else {
                    status6List.disableLoadMore();
                }
            }
        } else {
            if (status6Page == 0) {
                status6Container.showEmptyTips();
            } else {
                status6List.resetLoadMore();
            }
        }
    }

    /**
     * Builds the combined list's container and wires its listeners. It reads divider and
     * allAdapter, so both must be assigned first, as initViews does.
     */
    public void setupAllList() {
        allContainer = new RefreshListViewContainer(this);
        allList = allContainer.getListView();
        allList.setHeaderDividersEnabled(false);
        allList.setFooterDividersEnabled(false);
        // The cast needs the container to have given the list RelativeLayout params, or it throws
        // ClassCastException. The margins are zeroed on that same params object.
        LayoutParams lp = (LayoutParams) allList.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);

        allProgress = allContainer.getRefreshProgressView();
        allProgress.setOnRefreshListener(new CouponAllResetListener(this));

        allList.setDivider(divider);
        // The list starts idle with pull-to-load off. handleAllResult turns it on once a full page
        // of 20 arrives, and pull-to-refresh is on from the start.
        allList.finishRefresh();
        allList.setPullLoadEnable(false);
        allList.setPullRefreshEnable(true);
        allList.setRefreshListener(new CouponAllRefreshListener(this));
        allList.setAdapter(allAdapter);

        allList.setOnItemClickListener(new CouponAllItemClickListener(this));
    }

    /**
     * A failed request: the list named by the request code stops its spinner and progress view.
     * The empty tip is shown only when no page has loaded, so items already shown stay. Page
     * counters are left as they are, so the next load repeats the same page.
     */
    @Override
    public void onError(int statusCode, int requestCode, String responseBody) {
        Logger.info(TAG, "status:" + statusCode + ", requestCode:" + requestCode
                + ", result:" + responseBody);
        switch (requestCode) {
        case 170020:
            allList.finishRefresh();
            allProgress.hideView();
            if (allPage == 0) {
                allContainer.showEmptyTips();
            }
            break;
        case 170002:
            status4List.finishRefresh();
            status4Progress.hideView();
            if (status4Page == 0) {
                status4Container.showEmptyTips();
            }
            break;
        case 170003:
            status1List.finishRefresh();
            status1Progress.hideView();
            if (status1Page == 0) {
                status1Container.showEmptyTips();
            }
            break;
        case 170004:
            status5List.finishRefresh();
            status5Progress.hideView();
            if (status5Page == 0) {
                status5Container.showEmptyTips();
            }
            break;
        case 170005:
            status6List.finishRefresh();
            status6Progress.hideView();
            if (status6Page == 0) {
                status6Container.showEmptyTips();
            }
            break;
        // Request codes that loadOrders does not set are ignored.
        default:
            break;
        }
    }

    /**
     * requestCode is the one set in loadOrders, and responseBody is the body the handlers parse. The
     * spinner and progress view are stopped before parsing, for both good and error replies.
     */
    @Override
    public void onSuccess(int statusCode, int requestCode, String responseBody, String url,
            Object result) {
        Logger.info(TAG, "status:" + statusCode + ", requestCode:" + requestCode
                + ", result:" + responseBody);
        // These codes match loadOrders: 170020 is the combined list, 170002 status 4, 170003
        // status 1, 170004 status 5 and 170005 status 6.
        switch (requestCode) {
        case 170020:
            allList.finishRefresh();
            allProgress.hideView();
            handleAllResult(responseBody);
            break;
        case 170002:
            status4List.finishRefresh();
            status4Progress.hideView();
            handleStatus4Result(responseBody);
            break;
        case 170003:
            status1List.finishRefresh();
            status1Progress.hideView();
            handleStatus1Result(responseBody);
            break;
        case 170004:
            status5List.finishRefresh();
            status5Progress.hideView();
            handleStatus5Result(responseBody);
            break;
        case 170005:
            status6List.finishRefresh();
            status6Progress.hideView();
            handleStatus6Result(responseBody);
            break;
        default:
            break;
        }
    }

    /**
     * Same setup as setupAllList, for the status 4 list. status4Adapter and divider must already
     * be set.
     */
    public void setupStatus4List() {
        status4Container = new RefreshListViewContainer(this);
        status4List = status4Container.getListView();
        status4List.setHeaderDividersEnabled(false);
        status4List.setFooterDividersEnabled(false);
        LayoutParams lp = (LayoutParams) status4List.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);

        status4Progress = status4Container.getRefreshProgressView();
        status4Progress.setOnRefreshListener(new CouponStatus4ResetListener(this));

        status4List.setDivider(divider);
        status4List.finishRefresh();
        status4List.setPullLoadEnable(false);
        status4List.setPullRefreshEnable(true);
        status4List.setRefreshListener(new CouponStatus4RefreshListener(this));
        status4List.setAdapter(status4Adapter);

        status4List.setOnItemClickListener(new CouponStatus4ItemClickListener(this));
    }

    /**
     * Same setup as setupAllList, for the status 1 list. status1Adapter and divider must already
     * be set.
     */
    public void setupStatus1List() {
        status1Container = new RefreshListViewContainer(this);
        status1List = status1Container.getListView();
        status1List.setHeaderDividersEnabled(false);
        status1List.setFooterDividersEnabled(false);
        LayoutParams lp = (LayoutParams) status1List.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);

        status1Progress = status1Container.getRefreshProgressView();
        status1Progress.setOnRefreshListener(new CouponStatus1ResetListener(this));

        status1List.setDivider(divider);
        status1List.finishRefresh();
        status1List.setPullLoadEnable(false);
        status1List.setPullRefreshEnable(true);
        status1List
                .setRefreshListener(new CouponListRefreshListener(this));
        status1List.setAdapter(status1Adapter);

        status1List.setOnItemClickListener(new CouponStatus1ItemClickListener(this));
    }

    /**
     * Same setup as setupAllList, for the status 5 list. status5Adapter and divider must already
     * be set.
     */
    public void setupStatus5List() {
        status5Container = new RefreshListViewContainer(this);
        status5List = status5Container.getListView();
        status5List.setHeaderDividersEnabled(false);
        status5List.setFooterDividersEnabled(false);
        LayoutParams lp = (LayoutParams) status5List.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);

        status5Progress = status5Container.getRefreshProgressView();
        status5Progress.setOnRefreshListener(new TabResetListener(this));

        status5List.setDivider(divider);
        status5List.finishRefresh();
        status5List.setPullLoadEnable(false);
        status5List.setPullRefreshEnable(true);
        status5List.setRefreshListener(new CouponStatus5RefreshListener(this));
        status5List.setAdapter(status5Adapter);

        status5List.setOnItemClickListener(new CouponStatus5ItemClickListener(this));
    }

    @Override
    protected void initViews() {
        titleView26 = (DefaultTitleView) findViewById(R.id.title_view);
        titleView26.setTitle(getString(R.string.title_mycoupon));
        titleView26.getRightItemView().setVisibility(View.VISIBLE);
        titleView26.getRightItemView().setText(getString(R.string.directions));
        titleView26
                .setOnTitleClickListener(new UseDirectionListener(this));

        // Five matches the five title and indicator ids below and the 0 to 4 range that selectTab
        // and onClick use.
        int length = 5;
        tabTitles = new TextView[length];
        tabIndicators = new LinearLayout[length];

        tabTitles[0] = (TextView) this.findViewById(R.id.refund_type1_title);
        tabTitles[1] = (TextView) this.findViewById(R.id.refund_type2_title);
        tabTitles[2] = (TextView) this.findViewById(R.id.refund_type3_title);
        tabTitles[3] = (TextView) this.findViewById(R.id.refund_type4_title);
        tabTitles[4] = (TextView) this.findViewById(R.id.refund_type5_title);

        tabIndicators[0] = (LinearLayout) this
                .findViewById(R.id.refund_type1_indicator);
        tabIndicators[1] = (LinearLayout) this
                .findViewById(R.id.refund_type2_indicator);
        tabIndicators[2] = (LinearLayout) this
                .findViewById(R.id.refund_type3_indicator);
        tabIndicators[3] = (LinearLayout) this
                .findViewById(R.id.refund_type4_indicator);
        tabIndicators[4] = (LinearLayout) this
                .findViewById(R.id.refund_type5_indicator);

        pager = (ViewPager) findViewById(R.id.refund_pager);
        // Every title reports its clicks to onClick, which picks the tab by view id.
        for (int i = 0; i < tabTitles.length; i++) {
            tabTitles[i].setOnClickListener(this);
        }

        pagerAdapter = new CouponPagerAdapter(this);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(pageChangeListener);

        // divider and the four adapters below must exist before the setup calls, because each
        // setup method passes them to its list.
        divider = this.getResources().getDrawable(R.drawable.g_divider);

        status4Adapter = new CouponListAdapter(this);
        status1Adapter = new ActivatableCouponAdapter(this);
        status5Adapter = new CouponListAdapter2(this);
        status6Adapter = new CouponStatusAdapter(this);

        allAdapter = new MixCouponAdapter(this);

        // No data is requested here. Each setup leaves its list idle with pull-to-load off until a
        // page arrives.
        setupStatus4List();
        setupStatus1List();
        setupStatus5List();
        setupStatus6List();
        setupAllList();

    }

    /**
     * Gives the same simple class name that TAG holds.
     */
    @Override
    public String getPageName() {
        return MyCounponListActivity.class.getSimpleName();
    }

    /**
     * Same setup as setupAllList, for the status 6 list. status6Adapter and divider must already
     * be set.
     */
    public void setupStatus6List() {
        status6Container = new RefreshListViewContainer(this);
        status6List = status6Container.getListView();
        status6List.setHeaderDividersEnabled(false);
        status6List.setFooterDividersEnabled(false);
        LayoutParams lp = (LayoutParams) status6List.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);

        status6Progress = status6Container.getRefreshProgressView();
        status6Progress.setOnRefreshListener(new CouponStatus6ResetListener(this));

        status6List.setDivider(divider);
        status6List.finishRefresh();
        status6List.setPullLoadEnable(false);
        status6List.setPullRefreshEnable(true);
        status6List.setRefreshListener(new CouponStatus6RefreshListener(this));
        status6List.setAdapter(status6Adapter);

        status6List.setOnItemClickListener(new CouponStatus6ItemClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Logs every incoming request code under the "dev" tag, before the result code is checked.
        Logger.info("dev", "" + requestCode);
        if (resultCode == RESULT_OK) {
            if (requestCode == 310) {
                status1Page = 0;
                loadOrders(1, status1Page);
            } else if (requestCode == 101) {
                status4Page = 0;
                loadOrders(4, status4Page);
            } else if (requestCode == 401) {
                status1Page = 0;
                loadOrders(1, status1Page);
                status4Page = 0;
                loadOrders(4, status4Page);
                allPage = 0;
                loadOrders(-1, allPage);
            } else if (requestCode == 403) {
                status4Page = 0;
                loadOrders(4, status4Page);
                status6Page = 0;
                loadOrders(6, status6Page);
                allPage = 0;
                loadOrders(-1, allPage);
            } else if(requestCode == 407){
                status5Page = 0;
                loadOrders(5,status5Page);
            } else if(requestCode == 400){
                allPage = 0;
                loadOrders(-1, allPage);
                status1Page = 0;
                loadOrders(1,status1Page);
                status4Page = 0;
                loadOrders(4,status4Page);
                status6Page = 0;
                loadOrders(6,status6Page);
            }
        }
    }

    /**
     * Maps each title id to its tab index, 0 to 4. Clicks from any other view do nothing.
     */
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.refund_type1_title:
            selectTab(0);
            break;
        case R.id.refund_type2_title:
            selectTab(1);
            break;
        case R.id.refund_type3_title:
            selectTab(2);
            break;
        case R.id.refund_type4_title:
            selectTab(3);
            break;
        case R.id.refund_type5_title:
            selectTab(4);
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund);
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The default is 0. Only a turn_index of 1 acts, reloading the status 1 and status 4 lists
        // from page 0. Any other value leaves every list as it is.
        int index = intent.getIntExtra(
                "turn_index", 0);
        switch (index) {
        case 1:
        	 status1Page = 0;
             loadOrders(1,status1Page);
             status4Page = 0;
             loadOrders(4,status4Page);
        	break;
        	
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Posted on the main handler 200 ms later, on every start of the activity and not only the
        // first.
        AppUtils.getMainHandler().postDelayed(new ListResetRunnable(this), 200);
    }

}
