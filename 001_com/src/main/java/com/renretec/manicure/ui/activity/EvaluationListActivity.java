/*
 * Shows the evaluations of one store, goods item or coupon, chosen by the evaluation_type and id
 * extras, as four paged lists (all, positive, neutral, bad) in a ViewPager under a summary of
 * average grades and per-grade counts. Each tab has its own container, progress view, adapter,
 * page counter and request code. loadEvaluations posts a page request, and onSuccess or onError
 * route the reply by request code to the matching tab's handler. The summary comes from the intent
 * when present, otherwise from a separate request whose reply fills the header through
 * bindCountInfo. Views must be built in initViews before any request is sent, since the reply
 * handlers update them.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.EvaluationListEntity;
import com.renretec.manicure.entity.EvaluationTotalCountEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.EvaluationListAdapter;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.ui.view.PhotoBrowseLayout;
import com.renretec.manicure.ui.view.RefreshListView;
import com.renretec.manicure.ui.view.RefreshListViewContainer;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 评价列表
 */
public class EvaluationListActivity extends BaseActivity implements View.OnClickListener, ResultListener {

    /**
     * Used as the log tag and as the key under which RefreshTimePrefs records a refresh; all four
     * tabs share this one key.
     */
    final static String TAG = EvaluationListActivity.class.getSimpleName();

    private DefaultTitleView titleBar;

    private ViewPager pager;

    /**
     * Tab headers and their count labels; the count labels are filled by bindCountInfo.
     */
    TextView allTab, positiveTab, neutralTab, badTab;

    TextView allCountText, positiveCountText, neutralCountText, badCountText;

    private EvaluationPagerAdapter pagerAdapter;

    /**
     * Each tab has a container with its progress view and list view, all created in code by the
     * matching init*List method.
     */
    RefreshListViewContainer allContainer;

    RefreshProgressView allProgress;

    RefreshListView allListView;

    RefreshListViewContainer positiveContainer;

    RefreshProgressView positiveProgress;

    RefreshListView positiveListView;

    RefreshListViewContainer neutralContainer;

    RefreshProgressView neutralProgress;

    RefreshListView neutralListView;

    RefreshListViewContainer badContainer;

    RefreshProgressView badProgress;

    RefreshListView badListView;

    private PhotoBrowseLayout photoBrowseLayout;

    private EvaluationListAdapter allAdapter, positiveAdapter, neutralAdapter, badAdapter;

    /**
     * The four type strings pick the request code in loadEvaluations and are sent as the
     * grade_type value for the three graded tabs.
     */
    private final String allType = "all";

    private final String positiveType = "positive";

    private final String neutralType = "neutral";

    private final String badType = "bad";

    /**
     * Next page index to request for each tab. It starts at 0 and rises by one after each
     * non-empty page, so 0 also means the tab has shown nothing yet; that decides between
     * replacing and appending items.
     */
    int allPage, positivePage, neutralPage, badPage;

    /**
     * Set to true once a tab's first non-empty page arrives.
     */
    boolean allLoaded, positiveLoaded, neutralLoaded, badLoaded;

    int lastLoadedPage;

    int pendingCount;

    ImageView headerImage;

    int imageWidth;

    /**
     * 1 means store, 2 goods and 3 coupons, as read in loadEvaluations; it is -1 when the extra is
     * missing, which makes onCreate finish.
     */
    private int evaluationType;

    /**
     * Id of that store, goods item or coupon, sent under the key that matches evaluationType.
     */
    private String targetId;

    /**
     * Averages and counts for the summary header, either passed in the intent or filled by
     * onCountResult.
     */
    EvaluationTotalCountEntity totalCountEntity;

    /**
     * Builds and posts one page request for a tab. The target key and endpoint come from
     * evaluationType, and the tab type picks require_type, grade_type and the request code. The
     * page size is fixed at 20. With an evaluationType other than 1, 2 or 3 the url stays null and
     * nothing is sent.
     */
    final void loadEvaluations(String type, int pageIndex) {
        Map<String, String> params = new HashMap<String, String>();
        String url = null;
        switch (evaluationType) {
            case 1:
                params.put("store_id", targetId);
                url = "http://mapp.example/mapi/get_evaluations_of_a_store";
                break;
            case 2:
                params.put("goods_id", targetId);
                url = "http://mapp.example/mapi/get_evaluations_of_a_goods";
                break;
            case 3:
                params.put("coupons_id", targetId);
                url = "http://mapp.example/mapi/get_evaluations_of_a_coupons";
                break;
            default:
                break;
        }
        // The all tab asks for every grade; each graded tab asks by grade and adds its grade_type
        // below.
        if (type.endsWith(allType)) {
            params.put("require_type", allType);
        } else {
            params.put("require_type", "grade");
        }
        if (type.equals(positiveType)) {
            params.put("grade_type", positiveType);
        } else if (type.equals(neutralType)) {
            params.put("grade_type", neutralType);
        } else if (type.equals(badType)) {
            params.put("grade_type", badType);
        }
        params.put("page_index", String.valueOf(pageIndex));
        // Matches the 20 checked in the result handlers, which treat a shorter first page as the
        // last one.
        params.put("page_size", "20");
        // Each tab type maps to its own code so that onSuccess and onError can route the reply
        // back to that tab: all 140007, positive 140008, neutral 140009, bad 140010. The summary
        // request uses 140011.
        int requestCode = 0;
        if (type.equals(allType)) {
            requestCode = 140007;
        } else if (type.equals(positiveType)) {
            requestCode = 140008;
        } else if (type.equals(neutralType)) {
            requestCode = 140009;
        } else if (type.equals(badType)) {
            requestCode = 140010;
        }
        if (url != null) {
            BaseRequest.create(this).setUrl(url).putParams(params).setMethod("post").setRequestCode(requestCode)
                    .setListener(this).execute();
        }
    }

    /**
     * Handles one page for the all tab once ErrorHandler.handleErrorCode accepts the reply. If the
     * reply has items and this is the first page (allPage 0), the list is replaced and the refresh
     * time is recorded. Load-more stays on only if a full 20 came back. Later pages are appended,
     * and either way allPage advances. An empty first page clears the list and shows the empty
     * footer. A rejected reply shows empty tips on the first page, or resets load-more on later
     * pages.
     */
    private void onAllListResult(String result) {
        EvaluationListEntity entity = new EvaluationListEntity(result);
        if (ErrorHandler.handleErrorCode(this, entity.code, entity.message)) {
            if (entity.evaluationList != null && entity.evaluationList.size() != 0) {
                if (allPage == 0) {
                    allLoaded = true;
                    // Example: 12 items on the first page means there is no second page, so
                    // pull-to-load is turned off; exactly 20 keeps it on.
                    if (entity.evaluationList.size() < 20) {
                        allListView.setPullLoadEnable(false);
                    } else {
                        allListView.setPullLoadEnable(true);
                    }
                    allProgress.hideView();
                    RefreshTimePrefs.markRefreshed(this, TAG);
                    allAdapter.setItems(entity.evaluationList);
                } else {
                    allAdapter.appendItems(entity.evaluationList);
                }
                // Only a non-empty page advances the counter, so after a rejected reply the next
                // request uses the same index.
                allPage++;
            } else {
                if (allPage == 0) {
                    allAdapter.clearItems();
                    // Notify so the list redraws without the cleared rows.
                    allAdapter.notifyDataSetChanged();
                    allContainer.showFooterTips(getResources().getString(R.string.footerEmpty),
                        R.drawable.tips_no_order_icon);
                } else {
                    // Reached when an earlier page was full but nothing follows; for example, 40
                    // evaluations fill pages 0 and 1, and page 2 comes back empty.
                    allListView.disableLoadMore();
                }
            }
        } else {
            if (allPage == 0) {
                allContainer.showEmptyTips();
            } else {
                // allPage is not advanced here, so a later request built from allPage asks for the
                // same page again.
                allListView.resetLoadMore();
            }
        }
    }

    /**
     * Same flow as onAllListResult, using the positive tab's page counter, adapter and views.
     */
    private void onPositiveListResult(String result) {
        EvaluationListEntity entity = new EvaluationListEntity(result);
        if (ErrorHandler.handleErrorCode(this, entity.code, entity.message)) {
            if (entity.evaluationList != null && entity.evaluationList.size() != 0) {
                if (positivePage == 0) {
                    positiveLoaded = true;
                    if (entity.evaluationList.size() < 20) {
                        positiveListView.setPullLoadEnable(false);
                    } else {
                        positiveListView.setPullLoadEnable(true);
                    }
                    positiveProgress.hideView();
                    RefreshTimePrefs.markRefreshed(this, TAG);
                    positiveAdapter.setItems(entity.evaluationList);
                } else {
                    positiveAdapter.appendItems(entity.evaluationList);
                }
                positivePage++;
            } else {
                if (positivePage == 0) {
                    positiveAdapter.clearItems();
                    positiveAdapter.notifyDataSetChanged();
                    positiveContainer.showFooterTips(getResources().getString(R.string.footerEmpty),
                        R.drawable.tips_no_order_icon);
                } else {
                    positiveListView.disableLoadMore();
                }
            }
        } else {
            if (positivePage == 0) {
                positiveContainer.showEmptyTips();
            } else {
                positiveListView.resetLoadMore();
            }
        }
    }

    /**
     * Same flow as onAllListResult for the neutral tab.
     */
    private void onNeutralListResult(String result) {
        EvaluationListEntity entity = new EvaluationListEntity(result);
        if (ErrorHandler.handleErrorCode(this, entity.code, entity.message)) {
            if (entity.evaluationList != null && entity.evaluationList.size() != 0) {
                if (neutralPage == 0) {
                    neutralLoaded = true;
                    if (entity.evaluationList.size() < 20) {
                        neutralListView.setPullLoadEnable(false);
                    } else {
                        neutralListView.setPullLoadEnable(true);
                    }
                    neutralProgress.hideView();
                    RefreshTimePrefs.markRefreshed(this, TAG);
                    neutralAdapter.setItems(entity.evaluationList);
                } else {
                    neutralAdapter.appendItems(entity.evaluationList);
                }
                neutralPage++;
            } else {
                if (neutralPage == 0) {
                    neutralAdapter.clearItems();
                    neutralAdapter.notifyDataSetChanged();
                    neutralContainer.showFooterTips(getResources().getString(R.string.footerEmpty),
                        R.drawable.tips_no_order_icon);
                } else {
                    neutralListView.disableLoadMore();
                }
            }
        } else {
            if (neutralPage == 0) {
                neutralContainer.showEmptyTips();
            } else {
                neutralListView.resetLoadMore();
            }
        }
    }

    /**
     * Same flow as onAllListResult for the bad tab.
     */
    private void onBadListResult(String result) {
        EvaluationListEntity entity = new EvaluationListEntity(result);
        if (ErrorHandler.handleErrorCode(this, entity.code, entity.message)) {
            if (entity.evaluationList != null && entity.evaluationList.size() != 0) {
                if (badPage == 0) {
                    badLoaded = true;
                    if (entity.evaluationList.size() < 20) {
                        badListView.setPullLoadEnable(false);
                    } else {
                        badListView.setPullLoadEnable(true);
                    }
                    badProgress.hideView();
                    RefreshTimePrefs.markRefreshed(this, TAG);
                    badAdapter.setItems(entity.evaluationList);
                } else {
                    badAdapter.appendItems(entity.evaluationList);
                }
                badPage++;
            } else {
                if (badPage == 0) {
                    badAdapter.clearItems();
                    badAdapter.notifyDataSetChanged();
                    badContainer.showFooterTips(getResources().getString(R.string.footerEmpty),
                        R.drawable.tips_no_order_icon);
                } else {
                    badListView.disableLoadMore();
                }
            }
        } else {
            if (badPage == 0) {
                badContainer.showEmptyTips();
            } else {
                badListView.resetLoadMore();
            }
        }
    }

    /**
     * The parsed summary is stored even when its code is not 1, but only a code of 1 updates the
     * header.
     */
    private void onCountResult(String result) {
        totalCountEntity = new EvaluationTotalCountEntity(result);
        if (totalCountEntity.code == 1) {
            bindCountInfo();
        }
    }

    /**
     * Builds the all tab's list in code. allAdapter must already exist because it is attached
     * here. The list's margins are zeroed, which assumes the container lays its list out in a
     * RelativeLayout. Pull-to-refresh and pull-to-load are both switched on. The progress view's
     * refresh, the list's refresh and item clicks each get a listener built with this activity.
     */
    public void initAllList() {
        allContainer = new RefreshListViewContainer(this);
        allListView = allContainer.getListView();
        allListView.setHeaderDividersEnabled(false);
        allListView.setFooterDividersEnabled(false);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) allListView.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        allProgress = allContainer.getRefreshProgressView();
        allProgress.setOnRefreshListener(new AllRefreshListener(this));
        allListView.finishRefresh();
        allListView.setPullLoadEnable(true);
        allListView.setPullRefreshEnable(true);
        allListView.setRefreshListener(new AllLoadMoreListener(this));
        allListView.setAdapter(allAdapter);
        allListView.setOnItemClickListener(new AllItemClickListener(this));
    }

    /**
     * Same setup as initAllList for the positive tab.
     */
    public void initPositiveList() {
        positiveContainer = new RefreshListViewContainer(this);
        positiveListView = positiveContainer.getListView();
        positiveListView.setHeaderDividersEnabled(false);
        positiveListView.setFooterDividersEnabled(false);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) positiveListView.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        positiveProgress = positiveContainer.getRefreshProgressView();
        positiveProgress.setOnRefreshListener(new PositiveRefreshListener(this));
        positiveListView.finishRefresh();
        positiveListView.setPullLoadEnable(true);
        positiveListView.setPullRefreshEnable(true);
        positiveListView.setRefreshListener(new PositiveLoadMoreListener(this));
        positiveListView.setAdapter(positiveAdapter);
        positiveListView.setOnItemClickListener(new PositiveItemClickListener(this));
    }

    /**
     * Same setup as initAllList for the neutral tab.
     */
    public void initNeutralList() {
        neutralContainer = new RefreshListViewContainer(this);
        neutralListView = neutralContainer.getListView();
        neutralListView.setHeaderDividersEnabled(false);
        neutralListView.setFooterDividersEnabled(false);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) neutralListView.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        neutralProgress = neutralContainer.getRefreshProgressView();
        neutralProgress.setOnRefreshListener(new NeutralRefreshListener(this));
        neutralListView.finishRefresh();
        neutralListView.setPullLoadEnable(true);
        neutralListView.setPullRefreshEnable(true);
        neutralListView.setRefreshListener(new NeutralLoadMoreListener(this));
        neutralListView.setAdapter(neutralAdapter);
        neutralListView.setOnItemClickListener(new NeutralItemClickListener(this));
    }

    /**
     * Same setup as initAllList for the bad tab.
     */
    public void initBadList() {
        badContainer = new RefreshListViewContainer(this);
        badListView = badContainer.getListView();
        badListView.setHeaderDividersEnabled(false);
        badListView.setFooterDividersEnabled(false);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) badListView.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        badProgress = badContainer.getRefreshProgressView();
        badProgress.setOnRefreshListener(new BadRefreshListener(this));
        badListView.finishRefresh();
        badListView.setPullLoadEnable(true);
        badListView.setPullRefreshEnable(true);
        badListView.setRefreshListener(new BadLoadMoreListener(this));
        badListView.setAdapter(badAdapter);
        badListView.setOnItemClickListener(new BadItemClickListener(this));
    }

    /**
     * Sizes the header image to a quarter of the screen width and keeps that width in imageWidth;
     * a screen width of 1080 gives 270 for both.
     */
    private void initImageWidth() {
        headerImage = (ImageView) findViewById(R.id.action_image);
        headerImage.getLayoutParams().width = AppUtils.getScreenWidth(this) / 4;
        imageWidth = AppUtils.getScreenWidth(this) / 4;
    }

    /**
     * Requests the summary averages and counts for the same target, choosing the key and endpoint
     * from evaluationType as loadEvaluations does. The reply arrives under request code 140011.
     */
    private void requestEvaluationInfo() {
        Map<String, String> params = new HashMap<String, String>();
        String url = null;
        switch (evaluationType) {
            case 1:
                params.put("store_id", targetId);
                url = "http://mapp.example/mapi/get_evaluation_info_of_a_store";
                break;
            case 2:
                params.put("goods_id", targetId);
                url = "http://mapp.example/mapi/get_evaluation_info_of_a_goods";
                break;
            case 3:
                params.put("coupons_id", targetId);
                url = "http://mapp.example/mapi/get_evaluation_info_of_a_coupons";
                break;
            default:
                break;
        }
        BaseRequest.create(this).setUrl(url).putParams(params).setMethod("post")
                .setRequestCode(140011).setListener(this).execute();
    }

    /**
     * Fills the header from totalCountEntity. The average grade goes into text and a rating bar,
     * and four more rating bars show the detailed grades. Each tab's count is shown through the
     * evaluationCountFormat string. Nothing happens while the entity is null.
     */
    private void bindCountInfo() {
        if (totalCountEntity != null) {
            TextView averageGradeText = (TextView) findViewById(R.id.average_grade_text);
            averageGradeText.setText(String.valueOf(totalCountEntity.averageGrade));
            ((RatingBar) findViewById(R.id.average_grade_bar)).setRating((float) totalCountEntity.averageGrade);
            ((RatingBar) findViewById(R.id.image_grade_bar)).setRating((float) totalCountEntity.averageImageGrade);
            ((RatingBar) findViewById(R.id.punctual_grade_bar)).setRating((float) totalCountEntity.averagePunctualGrade);
            ((RatingBar) findViewById(R.id.effect_grade_bar)).setRating((float) totalCountEntity.averageEffectGrade);
            ((RatingBar) findViewById(R.id.server_grade_bar)).setRating((float) totalCountEntity.averageServerGrade);
            allCountText.setText(String.format(getResources().getString(R.string.evaluationCountFormat),
                String.valueOf(totalCountEntity.allCount)));
            positiveCountText.setText(String.format(getResources().getString(R.string.evaluationCountFormat),
                String.valueOf(totalCountEntity.positiveCount)));
            neutralCountText.setText(String.format(getResources().getString(R.string.evaluationCountFormat),
                String.valueOf(totalCountEntity.neutralCount)));
            badCountText.setText(String.format(getResources().getString(R.string.evaluationCountFormat),
                String.valueOf(totalCountEntity.badCount)));
        }
    }

    /**
     * Wires the title bar, the four tab headers and the pager, then builds one adapter per tab,
     * all sharing the single photo browser. The adapters are created before the init*List calls,
     * which attach them. The summary is bound from the intent's entity when present; otherwise it
     * is fetched behind a loading dialog that onSuccess or onError dismisses. Only the all tab's
     * first page is requested here, with its progress view set to loading.
     */
    @Override
    protected void initViews() {
        titleBar = (DefaultTitleView) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.evaluationCenter);
        titleBar.setOnTitleClickListener(new TitleClickListener(this));

        allTab = (TextView) findViewById(R.id.evaluation_all);
        positiveTab = (TextView) findViewById(R.id.evaluation_positive);
        neutralTab = (TextView) findViewById(R.id.evaluation_neutral);
        badTab = (TextView) findViewById(R.id.evaluation_bad);

        allCountText = (TextView) findViewById(R.id.all_count_text);
        positiveCountText = (TextView) findViewById(R.id.positive_count_text);
        neutralCountText = (TextView) findViewById(R.id.neutral_count_text);
        badCountText = (TextView) findViewById(R.id.bad_count_text);

        // The pager starts at position 0, so the all tab's header and count label start out
        // selected.
        allTab.setSelected(true);
        allCountText.setSelected(true);

        findViewById(R.id.evaluation_all_tab).setOnClickListener(this);
        findViewById(R.id.evaluation_positive_tab).setOnClickListener(this);
        findViewById(R.id.evaluation_neutral_tab).setOnClickListener(this);
        findViewById(R.id.evaluation_bad_tab).setOnClickListener(this);

        pager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new EvaluationPagerAdapter(this);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(pageChangeListener);
        allAdapter = new EvaluationListAdapter(this);
        positiveAdapter = new EvaluationListAdapter(this);
        neutralAdapter = new EvaluationListAdapter(this);
        badAdapter = new EvaluationListAdapter(this);

        photoBrowseLayout = (PhotoBrowseLayout) findViewById(R.id.photo_browse_layout);

        allAdapter.setPhotoBrowseLayout(photoBrowseLayout);
        positiveAdapter.setPhotoBrowseLayout(photoBrowseLayout);
        neutralAdapter.setPhotoBrowseLayout(photoBrowseLayout);
        badAdapter.setPhotoBrowseLayout(photoBrowseLayout);

        initAllList();
        initPositiveList();
        initNeutralList();
        initBadList();
        initImageWidth();
        if (totalCountEntity == null) {
            showLoadingDialog();
            requestEvaluationInfo();
        } else {
            bindCountInfo();
        }
        allProgress.showLoading();
        loadEvaluations(allType, allPage);
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /**
     * Reads the target from the intent before building views, because initViews and the requests
     * use evaluationType and targetId. Without an evaluation_type extra the activity finishes and
     * no views are set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evaluation_list);
        evaluationType = getIntent().getIntExtra("evaluation_type", -1);
        targetId = getIntent().getStringExtra("id");
        // May be null, in which case initViews fetches the summary.
        totalCountEntity =
            (EvaluationTotalCountEntity) getIntent().getSerializableExtra("evaluation_total_count_entity");
        if (evaluationType == -1) {
            finish();
        } else {
            initViews();
        }
    }

    /**
     * A back press first closes an open photo browser and stays on this screen; it leaves only
     * when no browser is showing.
     */
    @Override
    public void onBackPressed() {
        if (photoBrowseLayout != null && photoBrowseLayout.isShowing()) {
            photoBrowseLayout.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Each tab header moves the pager, with animation, to its position: all 0, positive 1, neutral
     * 2, bad 3.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.evaluation_all_tab:
                pager.setCurrentItem(0, true);
                break;
            case R.id.evaluation_positive_tab:
                pager.setCurrentItem(1, true);
                break;
            case R.id.evaluation_neutral_tab:
                pager.setCurrentItem(2, true);
                break;
            case R.id.evaluation_bad_tab:
                pager.setCurrentItem(3, true);
                break;
            default:
                break;
        }
    }

    /**
     * When a list request fails, the matching tab stops its refresh animation, re-enables
     * load-more and hides its progress. If that tab has not shown a page yet, its empty tips
     * appear. A failed summary request only dismisses the loading dialog.
     */
    @Override
    public void onError(int statusCode, int requestCode, final String errorString) {
        Logger.info(TAG, "status:" + statusCode + ", requestCode:" + requestCode + ", result:" + errorString);
        switch (requestCode) {
            case 140007:
                allListView.finishRefresh();
                allListView.enableLoadMore();
                allProgress.hideView();
                if (allPage == 0) {
                    allContainer.showEmptyTips();
                }
                break;
            case 140008:
                positiveListView.finishRefresh();
                positiveListView.enableLoadMore();
                positiveProgress.hideView();
                if (positivePage == 0) {
                    positiveContainer.showEmptyTips();
                }
                break;
            case 140009:
                neutralListView.finishRefresh();
                neutralListView.enableLoadMore();
                neutralProgress.hideView();
                if (neutralPage == 0) {
                    neutralContainer.showEmptyTips();
                }
                break;
            case 140010:
                badListView.finishRefresh();
                badListView.enableLoadMore();
                badProgress.hideView();
                if (badPage == 0) {
                    badContainer.showEmptyTips();
                }
                break;
            case 140011:
                dismissLoadingDialog();
                break;
            default:
                break;
        }
    }

    /**
     * For a list reply, the tab's refresh and load-more state is reset and its progress hidden
     * before the body goes to the tab's handler. The handler runs last so it can turn load-more
     * off again for a short or empty page. The summary reply dismisses the dialog and then parses
     * the counts.
     */
    @Override
    public void onSuccess(int statusCode, int requestCode, final String result, String errorString, Object extra) {
        Logger.info(TAG, "status:" + statusCode + ", requestCode:" + requestCode + ", result:" + result);
        switch (requestCode) {
            case 140007:
                allListView.finishRefresh();
                allListView.enableLoadMore();
                allProgress.hideView();
                onAllListResult(result);
                break;
            case 140008:
                positiveListView.finishRefresh();
                positiveListView.enableLoadMore();
                positiveProgress.hideView();
                onPositiveListResult(result);
                break;
            case 140009:
                neutralListView.finishRefresh();
                neutralListView.enableLoadMore();
                neutralProgress.hideView();
                onNeutralListResult(result);
                break;
            case 140010:
                badListView.finishRefresh();
                badListView.enableLoadMore();
                badProgress.hideView();
                onBadListResult(result);
                break;
            case 140011:
                dismissLoadingDialog();
                onCountResult(result);
                break;
            default:
                break;
        }
    }

    /**
     * Created when the activity object is constructed, before onCreate, so it is ready when
     * initViews registers it on the pager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);
}
