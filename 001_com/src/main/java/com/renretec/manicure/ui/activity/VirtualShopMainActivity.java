/*
 * Shows one store's page: a scrolling header with the store's name, logo, ratings, follow and
 * contact buttons and red packets, above a waterfall list that switches between goods, posts and
 * manicurists tabs. onCreate reads the store id from the intent, then loadStoreData sends the
 * store, evaluation and red-packet requests, and every request sent with this activity as listener
 * reports to onSuccess or onError, which route by request code to a handle method. The tab lists
 * load only after store info arrives, because handleStoreResponse calls reloadCurrentTab, and tab
 * clicks are ignored until storeInfo is set. Each tab keeps its own adapter, next page index,
 * in-flight flag and has-more flag, and a list response for a tab that is no longer shown is
 * dropped. onScroll pins a second copy of the tab bar under the title bar and fades the title bar
 * in as the header scrolls away.
 */
package com.renretec.manicure.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.chat.ChatLauncher;
import com.renretec.manicure.entity.BaseEntity;
import com.renretec.manicure.entity.DoManicureListEntity;
import com.renretec.manicure.entity.DoManicureListInfo;
import com.renretec.manicure.entity.RedPacketEntity;
import com.renretec.manicure.entity.StoreEvaluationInfoEntity;
import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.entity.StoreManicuristsEntity;
import com.renretec.manicure.entity.StorePostsEntity;
import com.renretec.manicure.extendviews.waterfall.WaterfallAbsListView;
import com.renretec.manicure.extendviews.waterfall.WaterfallAdapterView;
import com.renretec.manicure.extendviews.waterfall.WaterfallItemClickListener;
import com.renretec.manicure.extendviews.waterfall.WaterfallListView;
import com.renretec.manicure.extendviews.waterfall.WaterfallListener;
import com.renretec.manicure.extendviews.waterfall.WaterfallScrollListener;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.DoManicureListAdapter;
import com.renretec.manicure.ui.adapter.ManicuristGridAdapter;
import com.renretec.manicure.ui.adapter.ManicuristStoreAdapter;
import com.renretec.manicure.ui.adapter.PostAdapter2;
import com.renretec.manicure.ui.adapter.RedPacketAdapter4;
import com.renretec.manicure.ui.dialog.MessageDialog;
import com.renretec.manicure.ui.view.HorizontalListView;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.ui.view.RefreshWaterfallListViewContainer;
import com.renretec.manicure.ui.view.ShopEnvironmentLayout;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.DensityUtils;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.NetworkUtil;
import com.renretec.manicure.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as its own click, network-result, refresh and load-more, scroll and item-click listener,
 * so every callback works on the shared fields below.
 */
public class VirtualShopMainActivity extends BaseActivity implements View.OnClickListener,
        ResultListener, WaterfallListener, WaterfallScrollListener, WaterfallItemClickListener {

    static final String TAG = VirtualShopMainActivity.class
            .getSimpleName();

    /**
     * Tab ids double as the item-type values given to setCurrentItemsType, so they must stay
     * within 0 to TAB_COUNT - 1; TAB_COUNT also divides the screen width to size the tabs and
     * indicators.
     */
    private static final int TAB_COUNT = 3;
    private static final int PAGE_GOODS = 0;
    private static final int PAGE_POSTS = 1;
    private static final int PAGE_MANICURISTS = 2;

    private View headerView;
    private LinearLayout headerInfoLayout;
    ImageView headerBgImage;
    private ImageView storeLogoView;
    private TextView storeNameView;
    private ImageView verifyIcon;
    private RatingBar ratingBar;
    private TextView imageGradeView;
    private TextView punctualGradeView;
    private TextView effectGradeView;
    private TextView serverGradeView;
    private View contactView;
    private View manageView;
    private Button followButton;
    private Paint textPaint;
    private HorizontalListView redPacketListView;

    private TextView goodsTab;
    private TextView postsTab;
    private TextView manicuristsTab;
    private TextView goodsTabIcon;
    private TextView postsTabIcon;
    private TextView manicuristsTabIcon;
    /**
     * floatingBarAnchor is the tab bar inside the scrolling header, floatingBar the copy outside
     * the list; onScroll shows exactly one of them depending on where the anchor sits on screen.
     */
    private View floatingBarAnchor;
    private View floatingBar;

    RedPacketAdapter4 redPacketAdapter;
    private DoManicureListAdapter goodsAdapter;
    private PostAdapter2 postsAdapter;
    private ManicuristStoreAdapter storeHeaderAdapter;
    private ManicuristGridAdapter manicuristsAdapter;
    /**
     * Read from the intent in onCreate; every request this page sends is keyed by it.
     */
    private String storeId;
    /**
     * Next page to request per tab; reset to 0 on reload and bumped only after a non-empty page is
     * shown, so page 0 results replace the list and later pages append to it.
     */
    private int goodsPageIndex;
    private int postsPageIndex;
    private int manicuristsPageIndex;
    private int currentTab;
    /**
     * True while a page request for that tab is in flight; set by the load method and cleared in
     * onSuccess or onError, so switching back to an empty tab does not start a second first-page
     * request.
     */
    private boolean goodsRequesting;
    private boolean postsRequesting;
    private boolean manicuristsRequesting;
    /**
     * Tab switching and the list response handlers both hold this lock, so a switch and a result
     * do not interleave on currentTab and currentAdapter.
     */
    private Object lock = new Object();
    /**
     * Null until the store request succeeds; tab, follow and more-menu clicks do nothing while it
     * is null.
     */
    StoreInfo storeInfo;
    /**
     * Set to true when the logged-in user id equals the store owner id; nothing in this class sets
     * it back to false.
     */
    private boolean isOwner;
    /**
     * Adapter currently on the list; the response handlers test its type to discard results meant
     * for another tab.
     */
    private BaseAdapter currentAdapter;
    /**
     * Whether the tab may load further pages; a tab switch restores the list's pull-load state
     * from the matching flag.
     */
    private boolean goodsHasMore = true;
    private boolean postsHasMore = true;
    private boolean manicuristsHasMore = true;

    private int statusBarHeight;
    private int titleBarHeight2;
    /**
     * Combined height of status bar and title bar: the screen y at or above which the header's tab
     * bar counts as hidden behind the title bar.
     */
    private int floatingBarThreshold;
    /**
     * Reused buffer for getLocationOnScreen in every onScroll call, avoiding a new array per
     * scroll event for the anchor.
     */
    private int[] windowLocation = new int[2];

    private ImageView indicatorImageAlt;
    private TextView titleView69;
    private LinearLayout titleBar;
    private View backButton;
    private View moreButton;
    private ImageView backIcon;
    private ImageView moreIcon;

    private RefreshWaterfallListViewContainer refreshContainer;
    private WaterfallListView waterfallListView;
    private RefreshProgressView refreshProgress;
    private View starBadgeView;
    private ImageView indicatorImage;
    /**
     * Indicator offsets in pixels; each switch animates from indicatorFromX to the new tab's x and
     * then stores that x as the next start, since setFillAfter keeps the drawn offset without
     * moving the view's layout position.
     */
    private int indicatorToX;
    private int indicatorFromX;
    /**
     * A third of the screen width, the distance between tab slots for the indicator animation.
     */
    private int tabWidth;

    ShopEnvironmentLayout environmentLayout;

    /**
     * Title bar background alpha, kept in 0..255 and built up from scroll deltas in onScroll;
     * lastScrollY holds the header's previous screen y and scrollInitialized marks that it has
     * been seeded.
     */
    int headerAlpha;
    int lastScrollY;
    boolean scrollInitialized;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtual_shop_main);

        // Without a store id nothing can be requested, so the page closes before any view is set
        // up; initViews must run before loadStoreData because the response handlers write to the
        // views it finds.
        storeId = this.getIntent().getStringExtra("store_id");
        if (TextUtils.isEmpty(storeId)) {
            finish();
            return;
        }
        initViews();
        loadStoreData();
    }

    @Override
    protected void initViews() {
        titleBar = (LinearLayout) findViewById(R.id.title_bar);
        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        moreButton = findViewById(R.id.more_button);
        moreButton.setOnClickListener(this);
        titleView69 = (TextView) findViewById(R.id.title);
        backIcon = (ImageView) findViewById(R.id.back_icon);
        moreIcon = (ImageView) findViewById(R.id.more_icon);
        floatingBar = findViewById(R.id.floating_tab_bar);
        goodsTabIcon = (TextView) findViewById(R.id.tab_goods_icon);
        postsTabIcon = (TextView) findViewById(R.id.tab_post_icon);
        manicuristsTabIcon = (TextView) findViewById(R.id.tab_manicurist_icon);
        indicatorImageAlt = (ImageView) findViewById(R.id.indicator_image_alt);
        environmentLayout = (ShopEnvironmentLayout) findViewById(R.id.environment_layout);

        // The title bar is measured by hand because layout has not run yet during onCreate.
        // Example: a 72-pixel status bar plus a 144-pixel title bar gives a threshold of 216.
        statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        ScreenUtils.measureView(titleBar);
        titleBarHeight2 = titleBar.getMeasuredHeight();
        floatingBarThreshold = statusBarHeight + titleBarHeight2;

        refreshContainer = (RefreshWaterfallListViewContainer) findViewById(R.id.refresh_container);
        waterfallListView = refreshContainer.getListView();
        refreshProgress = refreshContainer.getRefreshProgressView();
        refreshContainer.setMargins(0, -1, 0, -1);

        // The header is inflated separately and added to the list, so it scrolls away with the
        // content and onScroll can track its position.
        headerView = View.inflate(this, R.layout.view_store_header_layout, null);
        starBadgeView = headerView.findViewById(R.id.star_badge);
        headerBgImage = (ImageView) headerView.findViewById(R.id.image);
        headerInfoLayout = (LinearLayout) headerView.findViewById(R.id.header_info_layout);
        ScreenUtils.measureView(headerInfoLayout);
        // Sizes the background image to the measured height of the info block so the image sits
        // exactly behind it.
        headerBgImage.getLayoutParams().height = headerInfoLayout.getMeasuredHeight();
        storeLogoView = (ImageView)headerView.findViewById(R.id.store_logo);
        storeNameView = (TextView)headerView.findViewById(R.id.store_name);
        verifyIcon = (ImageView)headerView.findViewById(R.id.verify_icon);
        ratingBar = (RatingBar) headerView.findViewById(R.id.star_rating_bar);
        imageGradeView = (TextView) headerView.findViewById(R.id.image_grade);
        punctualGradeView = (TextView) headerView.findViewById(R.id.punctual_grade);
        effectGradeView = (TextView) headerView.findViewById(R.id.effect_grade);
        serverGradeView = (TextView) headerView.findViewById(R.id.server_grade);
        contactView = headerView.findViewById(R.id.shop_contact_button);
        contactView.setOnClickListener(this);
        manageView = headerView.findViewById(R.id.shop_manage_button);
        manageView.setOnClickListener(this);
        followButton = (Button) headerView.findViewById(R.id.follow_button);
        followButton.setOnClickListener(this);
        redPacketListView = (HorizontalListView) headerView.findViewById(R.id.red_list);
        floatingBarAnchor = headerView.findViewById(R.id.tab_bar_container);
        waterfallListView.addHeaderView(headerView);

        waterfallListView.setWaterfallListViewListener(this);
        // Load-more stays off until a response shows that more pages exist; pull-to-refresh goes
        // to onRefresh.
        waterfallListView.setPullLoadEnable(false);
        waterfallListView.setPullRefreshEnable(true);
        // One item type per tab, matching the tab ids passed to setCurrentItemsType on each
        // switch.
        waterfallListView.setItemsTypeCount(TAB_COUNT);
        waterfallListView.setSelector(R.drawable.listview_selector);
        waterfallListView.setOnItemClickListener(this);
        waterfallListView.setOnScrollListener(this);

        redPacketAdapter = new RedPacketAdapter4(this);
        redPacketListView.setAdapter(redPacketAdapter);
        goodsAdapter = new DoManicureListAdapter(this);
        postsAdapter = new PostAdapter2(this);
        storeHeaderAdapter = new ManicuristStoreAdapter(this);
        manicuristsAdapter = new ManicuristGridAdapter(this);
        // initTabs needs headerView inflated and the three floating tab icons found above.
        initTabs();

        // Goods is the first tab shown, matching currentTab's default of 0; its first page is
        // requested not here but by reloadCurrentTab once store info arrives.
        waterfallListView.setAdapter(goodsAdapter);
        currentAdapter = goodsAdapter;
    }

    private void initTabs() {
        goodsTab = (TextView) headerView.findViewById(R.id.tab_goods);
        postsTab = (TextView) headerView.findViewById(R.id.tab_post);
        manicuristsTab = (TextView) headerView.findViewById(R.id.tab_manicurist);
        goodsTab.setOnClickListener(this);
        postsTab.setOnClickListener(this);
        manicuristsTab.setOnClickListener(this);
        goodsTabIcon.setOnClickListener(this);
        postsTabIcon.setOnClickListener(this);
        manicuristsTabIcon.setOnClickListener(this);

        // Both the header tab and its floating copy are marked selected so the two bars always
        // look alike.
        goodsTab.setSelected(true);
        goodsTabIcon.setSelected(true);

        indicatorImage = (ImageView) headerView.findViewById(R.id.indicator_image);
        ViewGroup.LayoutParams indicatorParams = indicatorImage.getLayoutParams();
        // Each tab slot and both indicators are a third of the screen wide: on a 1080-pixel
        // screen, 360.
        indicatorParams.width = AppUtils.getScreenWidth(this) / TAB_COUNT;
        indicatorImageAlt.getLayoutParams().width = indicatorParams.width;
        tabWidth = AppUtils.getScreenWidth(this) / TAB_COUNT;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.more_button:
                if (storeInfo != null) {
                    showMoreMenu(VirtualShopMainActivity.this, moreButton, storeInfo);
                }
                break;
            case R.id.follow_button:
                // The network check runs before the storeInfo check, so an offline tap always
                // shows the toast.
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    NavUtils.showResourceToast(this, R.string.error_no_connection);
                    return;
                }
                if (storeInfo != null) {
                    // A logged-out user is sent to the login screen instead of sending the
                    // request.
                    if (!AccountManager.getInstance(VirtualShopMainActivity.this).isLoggedIn()) {
                        NavUtils.startActivityGuarded(VirtualShopMainActivity.this,
                                XiumjLoginActivity.class);
                        return;
                    }
                    // isFollowed of 0 sends follow, any other value unfollow; the flag itself
                    // flips only in handleFollowResponse after the server confirms.
                    final String method = storeInfo.isFollowed == 0 ? "follow" : "unfollow";
                    followStore(method, String.valueOf(storeInfo.id));
                }
                break;
            case R.id.shop_contact_button:
                // Unlike follow, contact checks login before storeInfo, so a logged-out tap opens
                // the login screen even before the store has loaded.
                if (!AccountManager.getInstance(VirtualShopMainActivity.this).isLoggedIn()) {
                    NavUtils.startActivityGuarded(VirtualShopMainActivity.this,
                            XiumjLoginActivity.class);
                    return;
                }
                if (storeInfo != null) {
                    ChatLauncher chatLauncher = ChatLauncher.getInstance();
                    chatLauncher.openChat(this, storeInfo.storeOwner, true);
                }
                break;
            case R.id.shop_manage_button:
            	NavUtils.openSellerApp(this);
                break;
            case R.id.tab_goods:
            case R.id.tab_goods_icon:
                if (storeInfo != null) {
                    synchronized (lock) {
                        currentTab = PAGE_GOODS;
                        // Pull-load is restored from this tab's has-more flag before the adapter
                        // swap, then forced off below if the first page still has to be fetched.
                        if (goodsHasMore) {
                            waterfallListView.setPullLoadEnable(true);
                        } else {
                            waterfallListView.setPullLoadEnable(false);
                        }
                        // Goods and posts show two columns; the manicurists tab shows one.
                        waterfallListView.setColumnNumber(2);
                        waterfallListView.setCurrentItemsType(PAGE_GOODS);
                        waterfallListView.setAdapter(goodsAdapter);
                        currentAdapter = goodsAdapter;
                        // Only an empty tab with no request in flight starts again at page 0; a
                        // tab already holding items just shows them again without a request.
                        if (goodsAdapter.getItems().size() == 0 && !goodsRequesting) {
                            waterfallListView.setPullLoadEnable(false);
                            goodsPageIndex = 0;
							loadGoods(goodsPageIndex);
                        }
                        goodsTab.setSelected(true);
                        postsTab.setSelected(false);
                        manicuristsTab.setSelected(false);
                        goodsTabIcon.setSelected(true);
                        postsTabIcon.setSelected(false);
                        manicuristsTabIcon.setSelected(false);

                        indicatorToX = tabWidth * 0;
                        // The header indicator and the floating bar's indicator move together.
                        // Going from posts back to goods on a 1080-pixel screen animates from 360
                        // to 0 over 250 ms.
                        final Animation animation = new TranslateAnimation(indicatorFromX, indicatorToX, 0, 0);
                        animation.setFillAfter(true);
                        animation.setDuration(250);
                        indicatorImage.startAnimation(animation);
                        indicatorImageAlt.startAnimation(animation);
                        // Saved as the start point of the next switch's animation.
                        indicatorFromX = indicatorToX;
                    }
                }
                break;
            case R.id.tab_post:
            case R.id.tab_post_icon:
                if (storeInfo != null) {
                    synchronized (lock) {
                        currentTab = PAGE_POSTS;
                        if (postsHasMore) {
                            waterfallListView.setPullLoadEnable(true);
                        } else {
                            waterfallListView.setPullLoadEnable(false);
                        }
                        waterfallListView.setColumnNumber(2);
                        waterfallListView.setCurrentItemsType(PAGE_POSTS);
                        waterfallListView.setAdapter(postsAdapter);
                        currentAdapter = postsAdapter;
                        if (postsAdapter.getItems().size() == 0 && !postsRequesting) {
                            waterfallListView.setPullLoadEnable(false);
                            postsPageIndex = 0;
                            loadPosts(postsPageIndex);
                        }

                        goodsTab.setSelected(false);
                        postsTab.setSelected(true);
                        manicuristsTab.setSelected(false);
                        goodsTabIcon.setSelected(false);
                        postsTabIcon.setSelected(true);
                        manicuristsTabIcon.setSelected(false);

                        // Posts is the second slot, one tab width across: 360 pixels on a
                        // 1080-pixel screen.
                        indicatorToX = tabWidth * 1;
                        final Animation animation = new TranslateAnimation(indicatorFromX, indicatorToX, 0, 0);
                        animation.setFillAfter(true);
                        animation.setDuration(250);
                        indicatorImage.startAnimation(animation);
                        indicatorImageAlt.startAnimation(animation);
                        indicatorFromX = indicatorToX;
                    }
                }
                break;
            case R.id.tab_manicurist:
            case R.id.tab_manicurist_icon:
                if (storeInfo != null) {
                    synchronized (lock) {
                        currentTab = PAGE_MANICURISTS;

                        currentAdapter = manicuristsAdapter;
                        if (manicuristsHasMore) {
                            waterfallListView.setPullLoadEnable(true);
                        } else {
                            waterfallListView.setPullLoadEnable(false);
                        }
                        // Manicurists are listed in a single column.
                        waterfallListView.setColumnNumber(1);
                        waterfallListView.setCurrentItemsType(PAGE_MANICURISTS);
                        waterfallListView.setAdapter(manicuristsAdapter);
                        if (manicuristsAdapter.getItems().size() == 0 && !manicuristsRequesting) {
                            waterfallListView.setPullLoadEnable(false);
                            manicuristsPageIndex = 0;
							loadManicurists(manicuristsPageIndex);
                        }

                        goodsTab.setSelected(false);
                        postsTab.setSelected(false);
                        manicuristsTab.setSelected(true);
                        goodsTabIcon.setSelected(false);
                        postsTabIcon.setSelected(false);
                        manicuristsTabIcon.setSelected(true);

                        // Manicurists is the third slot: 2 * 360 = 720 pixels on a 1080-pixel
                        // screen.
                        indicatorToX = tabWidth * 2;
                        final Animation animation = new TranslateAnimation(indicatorFromX, indicatorToX, 0, 0);
                        animation.setFillAfter(true);
                        animation.setDuration(250);
                        indicatorImage.startAnimation(animation);
                        indicatorImageAlt.startAnimation(animation);
                        indicatorFromX = indicatorToX;
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While the environment layout's animation is shown, Back only hides it; a further Back
        // leaves the page.
        if (environmentLayout != null && environmentLayout.isAnimShown()) {
            environmentLayout.hideStartAnim();
            return;
        }
        super.onBackPressed();
    }

	@Override
    public String getPageName() {
        return null;
    }

    /**
     * Sends three independent requests whose responses may arrive in any order; only the store
     * response goes on to load the current tab's list. Pull-to-refresh calls this too.
     */
    private void loadStoreData() {
        loadStoreInfo();
        loadEvaluation();
        loadRedPackets();
    }

    /**
     * Resets only the current tab's page index and has-more flag and fetches page 0; the other
     * tabs keep their old items until they are shown again.
     */
    private void reloadCurrentTab() {
        switch (currentTab) {
            case PAGE_GOODS:
                goodsPageIndex = 0;
                goodsHasMore = true;
                loadGoods(goodsPageIndex);
                break;
            case PAGE_POSTS:
                postsPageIndex = 0;
                postsHasMore = true;
                loadPosts(postsPageIndex);
                break;
            case PAGE_MANICURISTS:
                manicuristsPageIndex = 0;
                manicuristsHasMore = true;
                loadManicurists(manicuristsPageIndex);
                break;
        }
    }

    /**
     * The response comes back as request code 20020 and is handled by handleStoreResponse.
     */
    private void loadStoreInfo() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("store_id", storeId);
        BaseRequest.create(this).setUrl("http://mapp.nailshop.example/mapi/get_one_store")
                .putParams(map).setMethod("post")
                .setRequestCode(20020)
                .setListener(this).execute();
    }

    /**
     * Page size comes from minApiLevel, the same value handleGoodsResponse compares a page against
     * to decide whether more exist; goods are sorted newest first.
     */
    private void loadGoods(int pageIndex) {
        goodsRequesting = true;
        Map<String, String> map = new HashMap<String, String>();
        map.put("store_id", storeId);
        map.put("page_size", String.valueOf(minApiLevel));
        map.put("page_index", String.valueOf(pageIndex));
        map.put("sort", "create_time*desc");
        BaseRequest.create(this).setUrl("http://mapp.nailshop.example/mapi/get_store_goods")
                .putParams(map).setMethod("post")
                .setRequestCode(20022)
                .setListener(this).execute();
    }


    /**
     * Uses the same page size as goods, but handlePostsResponse judges the end of the list by a
     * first page of 5 or fewer.
     */
    private void loadPosts(int pageIndex) {
        postsRequesting = true;
        Map<String, String> map = new HashMap<String, String>();
        map.put("store_id", storeId);
        map.put("page_index", String.valueOf(pageIndex));
        map.put("page_size", String.valueOf(minApiLevel));
        BaseRequest.create(this).setUrl("http://mapp.nailshop.example/mapi/get_store_show")
                .putParams(map).setMethod("post")
                .setRequestCode(20012)
                .setListener(this).execute();
    }

    /**
     * Fixed page size of 5; the response comes back as request code 20026.
     */
    private void loadManicurists(int pageIndex) {
        manicuristsRequesting = true;
        Map<String, String> map = new HashMap<String, String>();
        map.put("store_id", storeId);
        map.put("page_index", String.valueOf(pageIndex));
        map.put("page_size", "5");
        BaseRequest.create(this).setUrl("http://mapp.nailshop.example/mapi/get_store_manicurists")
                .putParams(map).setMethod("post")
                .setRequestCode(20026)
                .setListener(this).execute();
    }

    /**
     * Averages for the rating bar and the four sub-grades; handled by handleEvaluationResponse
     * under request code 20033.
     */
    private void loadEvaluation() {
        final Map<String, String> keyValues = new HashMap<String, String>();
        keyValues.put("store_id", storeId);

        BaseRequest.create(this).setUrl("http://mapp.nailshop.example/mapi/get_evaluation_info_of_a_store")
                .putParams(keyValues).setMethod("post")
                .setRequestCode(20033)
                .setListener(this).execute();
    }

    /**
     * Asks for this store's red packets with red_type 0; the list response comes back as request
     * code 160003.
     */
    private void loadRedPackets() {
        final Map<String, String> map = new HashMap<String, String>();
        map.put("red_type", "0");
        map.put("store_id", storeId);

        BaseRequest.create(this).setMethod("post")
                .setUrl("http://mapp.nailshop.example/mapi/get_red_packets_list").putParams(map)
                .setRequestCode(160003).setListener(this)
                .execute();
    }


    /**
     * Acts only on packets whose getStatus is false. The loading dialog is created once and
     * reused, then the packet is requested by its redId; the result goes to
     * VirtualShopRedPacketCallback rather than to onSuccess, so onSuccess has no case for this
     * request code.
     */
    void receiveRedPacket(final RedPacketEntity.RedPacket redPacket) {
        if (!redPacket.getStatus) {
            if (!NetworkUtil.isNetworkAvailable(this)) {
                NavUtils.showResourceToast(this, R.string.error_no_connection);
                return;
            }

            if (loadingDialog == null) {
                loadingDialog = new MessageDialog(this);
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.setMessage(getString(R.string.loading));
            }
            loadingDialog.setMessage(getString(R.string.loading));
            loadingDialog.show();

            final Map<String, String> map = new HashMap<String, String>();
            map.put("root_id", redPacket.redId + "");

            BaseRequest.create(this)
                    .setUrl("http://mapp.nailshop.example/mapi/generate_one_red_packet").setMethod(
                    "post").putParams(map).setRequestCode(
                    160001).setListener(
                    new VirtualShopRedPacketCallback(this, redPacket)).execute();
        }
    }

    /**
     * On error only the pull-refresh spinner stops and storeInfo keeps its old value, so on first
     * load the tabs stay disabled. On success storeInfo is assigned before bindStoreInfo,
     * reloadCurrentTab and the manicurists handler read it.
     */
    private void handleStoreResponse(String result) {
        final StoreInfo res = new StoreInfo(result);
        if (!ErrorHandler.handleErrorCode(VirtualShopMainActivity.this, res.code, res.message)) {
            waterfallListView.finishRefresh();
            return;
        }
        storeInfo = res;
        String curUserId = AccountManager.getInstance(VirtualShopMainActivity.this).getUserId();
        if (!TextUtils.isEmpty(curUserId) && curUserId.equals(storeInfo.storeOwnerId)) {
            isOwner = true;
        }
        storeHeaderAdapter.setStoreInfo(storeInfo);
        bindStoreInfo(res);
        // This is what first fills the current tab's list, and what refills it after a
        // pull-to-refresh.
        reloadCurrentTab();

        environmentLayout.setData(storeInfo);
        // The star badge is shown only when extinfo.starAc is 1; nothing here hides it again.
        if (storeInfo.extinfo != null && storeInfo.extinfo.starAc == 1) {
            starBadgeView.setVisibility(View.VISIBLE);
        }
    }


    private void handleEvaluationResponse(String result) {
        final StoreEvaluationInfoEntity infoResult = new StoreEvaluationInfoEntity(result);
        if (!ErrorHandler.handleErrorCode(
                VirtualShopMainActivity.this, infoResult.code,
                infoResult.message)) {
            return;
        }
        // A missing grade block or an average that Float.parseFloat rejects leaves the rating bar
        // at 0.
        float rating = 0F;
        try {
            if (infoResult.storeGrade != null) {
                rating = Float.parseFloat(infoResult.storeGrade.averageStoreGrade);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        ratingBar.setRating(rating);
        // Each sub-grade shows "0" when its text is empty; with no grade block at all the four
        // views keep whatever text they had.
        if (infoResult.storeGrade != null) {
            if (!TextUtils.isEmpty(infoResult.storeGrade.averageImageGrade)) {
                imageGradeView.setText(infoResult.storeGrade.averageImageGrade);
            } else {
                imageGradeView.setText("0");
            }
            if (!TextUtils.isEmpty(infoResult.storeGrade.averagePunctualGrade)) {
                punctualGradeView.setText(infoResult.storeGrade.averagePunctualGrade);
            } else {
                punctualGradeView.setText("0");
            }
            if (!TextUtils.isEmpty(infoResult.storeGrade.averageEffectGrade)) {
                effectGradeView.setText(infoResult.storeGrade.averageEffectGrade);
            } else {
                effectGradeView.setText("0");
            }
            if (!TextUtils.isEmpty(infoResult.storeGrade.averageServerGrade)) {
                serverGradeView.setText(infoResult.storeGrade.averageServerGrade);
            } else {
                serverGradeView.setText("0");
            }
        }
    }

    private void handleRedPacketsResponse(String result) {
        final RedPacketEntity dataEntity = new RedPacketEntity(result);
        // Success is the raw code 1 here rather than an ErrorHandler check, so a failed request
        // hides the strip without any message; an empty list hides it too.
        if (dataEntity.code != 1) {
            redPacketListView.setVisibility(View.GONE);
            return;
        }
        if (dataEntity.redPacketList == null
                || dataEntity.redPacketList.size() == 0) {
            redPacketListView.setVisibility(View.GONE);
            return;
        }
        redPacketListView.setVisibility(View.VISIBLE);
        redPacketAdapter.setItems(dataEntity.redPacketList);
        // The item click listener is set again on every successful load.
        redPacketListView.setOnItemClickListener(new VirtualShopItemClickListener(this));

    }

    private void handleGoodsResponse(String result) {
        // Drops the result if the user has moved to another tab; onSuccess still clears
        // goodsRequesting, so switching back to an empty goods tab asks for page 0 again.
        if (!(currentAdapter instanceof DoManicureListAdapter)) {
            return;
        }
        DoManicureListEntity dataEntity = new DoManicureListEntity(result);
        if (!ErrorHandler.handleErrorCode(
                VirtualShopMainActivity.this, dataEntity.code,
                dataEntity.message)) {
            // Failure on the first page shows the empty view; on later pages the footer is told
            // the load failed, and goodsPageIndex is unchanged so the next load-more retries the
            // same page.
            if (goodsPageIndex == 0) {
                refreshContainer.showEmptyView();
            } else {
                waterfallListView.onLoadMoreFailed();
            }
            return;
        }
        // Records the refresh time under TAG; onScrollBack shows it in the pull header.
        RefreshTimePrefs.markRefreshed(this, TAG);

        if (dataEntity.infoList == null
                || dataEntity.infoList.size() == 0) {
            // An empty first page clears stale items and shows the empty-message icon; an empty
            // later page only turns load-more off. Either way the tab is marked as having no more
            // pages.
            if (goodsPageIndex == 0) {
                goodsAdapter.getItems().clear();
                goodsAdapter.notifyDataSetChanged();
                waterfallListView.setAdapter(goodsAdapter);
                if (goodsAdapter.getItems().size() == 0) {
                    refreshContainer.showMessageWithIcon("",
                            R.drawable.empty_message_b);
                }
            } else {
                waterfallListView.setPullLoadEnable(false);
            }
            goodsHasMore = false;
        } else {
            // A short page means the end: with minApiLevel at 20, a page of 12 turns load-more off
            // while a full page of 20 keeps it on.
            if (dataEntity.infoList.size() < minApiLevel) {
                waterfallListView.setPullLoadEnable(false);
            } else {
                waterfallListView.setPullLoadEnable(true);
            }

            // The first page replaces the items and re-sets the adapter; later pages append.
            if (goodsPageIndex == 0) {
                refreshProgress.hideView();
                goodsAdapter.setItems(dataEntity.infoList);
                waterfallListView.setAdapter(goodsAdapter);
            } else {
                goodsAdapter.appendItems(dataEntity.infoList);
            }
            // Bumped only after a non-empty page, so the next load-more asks for the following
            // page.
            goodsPageIndex++;
        }
    }

    private void handlePostsResponse(String result) {
        // Drops the result when another tab is shown; postsRequesting is still cleared by
        // onSuccess.
        if (!(currentAdapter instanceof PostAdapter2)) {
            return;
        }
        final StorePostsEntity dataEntity = new StorePostsEntity(result);
        if (!ErrorHandler.handleErrorCode(VirtualShopMainActivity.this, dataEntity.code,
                dataEntity.message)) {
            // Chooses between the empty view and a load-more failure by the current item count,
            // not by the page index.
            if (postsAdapter.getCount() == 0) {
                refreshContainer.showEmptyView();
            } else {
                waterfallListView.onLoadMoreFailed();
            }
            return;
        }
        RefreshTimePrefs.markRefreshed(this, TAG);
        // An empty page stops loading and disables load-more; on the first page stale items are
        // cleared and an empty-posts message is shown.
        if (dataEntity.storePostsLists == null
                || dataEntity.storePostsLists.size() == 0) {
            waterfallListView.stopLoadMore();
            waterfallListView.setPullLoadEnable(false);
            if (postsPageIndex == 0) {
                if (postsAdapter.getCount() != 0) {
                    postsAdapter.clearItems();
                    postsAdapter.notifyDataSetChanged();
                }
                refreshContainer.showMessage(
                        getString(R.string.empty_store_post));
            }
            // Marks the tab finished, so returning to it keeps load-more off.
            postsHasMore = false;
            return;
        }
        waterfallListView.setPullLoadEnable(true);

        // A first page of 5 or fewer items counts as the last; later pages leave load-more on
        // whatever their size until an empty page arrives.
        if (postsPageIndex == 0) {
            if (dataEntity.storePostsLists.size() <= 5)
                waterfallListView.setPullLoadEnable(false);
            postsAdapter.setItems(dataEntity.storePostsLists);
        } else {
            postsAdapter.appendItems(dataEntity.storePostsLists);
        }
        // Bumped only after a non-empty page.
        postsPageIndex++;

    }

    private void handleManicuristsResponse(String result) {
        // Accepts either manicurist adapter type and ignores the result while goods or posts is
        // shown.
        if (!(currentAdapter instanceof ManicuristStoreAdapter)
                && !(currentAdapter instanceof ManicuristGridAdapter)) {
            return;
        }
        StoreManicuristsEntity dataEntity = new StoreManicuristsEntity(result);
        if (!ErrorHandler.handleErrorCode(
                VirtualShopMainActivity.this, dataEntity.code,
                dataEntity.message)) {
            if (manicuristsPageIndex == 0) {
                refreshContainer.showEmptyView();
            } else {
                waterfallListView.onLoadMoreFailed();
            }
            return;
        }
        RefreshTimePrefs.markRefreshed(this, TAG);
        if (dataEntity.manicuristList == null
                || dataEntity.manicuristList.size() == 0) {
            waterfallListView.setPullLoadEnable(false);
            waterfallListView.stopLoadMore();
            // Empty first page: when the store has an owner id that is neither empty nor "0", the
            // owner alone is listed as a manicurist; otherwise a fetch-failed message is shown.
            if (manicuristsPageIndex == 0) {
                if (storeInfo != null && !TextUtils.isEmpty(storeInfo.storeOwnerId)
                        && !storeInfo.storeOwnerId.equals("0")) {
                    // Show the store owner as the only manicurist
                    if (storeInfo.storeOwner != null) {
                        // The server list is null or empty at this point, so the list usually ends
                        // up holding just the owner.
                        final ArrayList<StoreManicuristsEntity.Mancuriest> ownerList = dataEntity.manicuristList != null
                                ? dataEntity.manicuristList : new ArrayList<StoreManicuristsEntity.Mancuriest>();
                        // Sets userType 2 on storeInfo's owner object itself, then copies the
                        // owner's fields into a new list entry; fansNum is narrowed to int by the
                        // cast.
                        storeInfo.storeOwner.userType = 2;
                        final StoreManicuristsEntity.Mancuriest mancuriest = new StoreManicuristsEntity.Mancuriest(new StoreManicuristsEntity());
                        mancuriest.userId = storeInfo.storeOwner.userId;
                        mancuriest.userImage = storeInfo.storeOwner.userImage;
                        mancuriest.userName = storeInfo.storeOwner.userName;
                        mancuriest.userNick = storeInfo.storeOwner.userNick;
                        mancuriest.signature = storeInfo.storeOwner.signature;
                        mancuriest.postNum = storeInfo.storeOwner.postNum;
                        mancuriest.fansNum = (int) storeInfo.storeOwner.fansNum;
                        mancuriest.userType = storeInfo.storeOwner.userType;
                        ownerList.add(mancuriest);

                        waterfallListView.setPullLoadEnable(false);
                        waterfallListView.stopLoadMore();

                        RefreshTimePrefs.markRefreshed(this, TAG);
                        manicuristsAdapter.setItems(ownerList);
                    }
                } else {
                    refreshContainer.showMessage(
                            getString(R.string.fetch_manicurist_failed));
                }
            }
            // Set whether or not the owner was added, so this tab loads no more pages.
            manicuristsHasMore = false;
        } else {
            waterfallListView.setPullLoadEnable(true);
            if (manicuristsPageIndex == 0) {
                // A first page with 0 or 1 entries is treated as the last. Example: one manicurist
                // returned turns load-more off, and the list then shows the owner followed by that
                // one.
                if (dataEntity.manicuristList.size() <= 1) {
                    waterfallListView.setPullLoadEnable(false);
                    waterfallListView.stopLoadMore();
                }
                ArrayList<StoreManicuristsEntity.Mancuriest> manicuristList = dataEntity.manicuristList;
                // The store owner is listed first
                if (storeInfo != null && storeInfo.storeOwner != null) {
                    storeInfo.storeOwner.userType = 2;
                    final StoreManicuristsEntity.Mancuriest mancuriest = new StoreManicuristsEntity.Mancuriest(new StoreManicuristsEntity());
                    mancuriest.userId = storeInfo.storeOwner.userId;
                    mancuriest.userImage = storeInfo.storeOwner.userImage;
                    mancuriest.userName = storeInfo.storeOwner.userName;
                    mancuriest.userNick = storeInfo.storeOwner.userNick;
                    mancuriest.signature = storeInfo.storeOwner.signature;
                    mancuriest.postNum = storeInfo.storeOwner.postNum;
                    mancuriest.fansNum = (int) storeInfo.storeOwner.fansNum;
                    mancuriest.userType = storeInfo.storeOwner.userType;
                    // The owner goes in at index 0 of the server's own list, ahead of every
                    // returned manicurist.
                    manicuristList.add(0, mancuriest);
                }
                manicuristsAdapter.setItems(manicuristList);
            } else {
                // Later pages append as returned, without adding the owner again.
                manicuristsAdapter.appendItems(dataEntity.manicuristList);
            }
            manicuristsPageIndex++;
        }
    }

    /**
     * The local flag flips only after the server accepts the change; the handler then dispatches
     * event 19 through EventHub and restyles the button the same way bindStoreInfo does.
     */
    private void handleFollowResponse(String result) {
        final BaseEntity resultEntity = new BaseEntity(result);
        if (!ErrorHandler.handleErrorCode(VirtualShopMainActivity.this,
                resultEntity.code, resultEntity.message)) {
            return;
        }
        storeInfo.isFollowed = storeInfo.isFollowed == 0 ? 1 : 0;
        EventHub.getInstance().dispatchEvent(19);
        if (storeInfo.isFollowed != 0) {
            followButton.setTextColor(getResources().getColor(R.color.font_f8));
            followButton.setBackgroundResource(R.drawable.btn_followed);
            followButton.setText(getString(R.string.followed));
        } else {
            followButton.setTextColor(getResources().getColor(R.color.theme_primary));
            followButton.setBackgroundResource(R.drawable.btn_unfollowed);
            followButton.setText(getString(R.string.unfollowed));
        }
    }

    /**
     * The loading dialog shown here is dismissed by onSuccess or onError. The target joins type
     * and id, so store id 42 gives "store_42".
     */
    private void followStore(String method, String shopId) {
        showLoadingDialog();
        final Map<String, String> map = new HashMap<String, String>();
        map.put("method", method);
        map.put("target", "store" + "_" + shopId);
        BaseRequest.create(this).setMethod("post")
                .setUrl("https://mapp.nailshop.example/mapi/follow").putParams(map)
                .setRequestCode(6010).setListener(this).execute();
    }

    private void bindStoreInfo(StoreInfo storeInfo) {
        if (storeInfo != null) {
            if (!TextUtils.isEmpty(storeInfo.storeName)) {
                titleView69.setText(storeInfo.storeName);
            }
            // A placeholder is set first so an old logo never stays visible while the new one
            // loads.
            storeLogoView.setImageDrawable(getResources().getDrawable(R.drawable.maincolorbg));
            if (!TextUtils.isEmpty(storeInfo.storeLogo)) {
                loadStoreImage(storeLogoView, storeInfo.storeLogo);
            }
            if (textPaint == null) {
                textPaint = new Paint();
                textPaint.setTypeface(Typeface.DEFAULT);
            }
            ScreenUtils.measureView(verifyIcon);
            int screenWidth = ScreenUtils.getDisplayMetrics(this).widthPixels;
            int dpMargin = DensityUtils.dpToPx(this, 20F);
            // Reserves room for the verify icon plus a 20 dp margin on each side. Example: a
            // 1080-pixel screen, a 48-pixel icon and 60-pixel margin give 1080 - (48 + 60) * 2 =
            // 864.
            int maxNameWidth = screenWidth - (verifyIcon.getMeasuredWidth() + dpMargin) * 2;
            if (!TextUtils.isEmpty(storeInfo.storeName)) {
                textPaint.setTextSize(storeNameView.getTextSize());
                int visibleCount = textPaint.breakText(storeInfo.storeName, true, maxNameWidth, null);
                // Only a name longer than the characters breakText fits gets a fixed width of
                // maxNameWidth, keeping it within the space the icon allows; shorter names keep
                // their layout width.
                if (storeInfo.storeName.length() > visibleCount) {
                    ViewGroup.LayoutParams shopNameLayoutParams = storeNameView.getLayoutParams();
                    shopNameLayoutParams.width = maxNameWidth;
                }
                storeNameView.setText(storeInfo.storeName);
            }
            // INVISIBLE rather than GONE keeps the icon's space, so the name stays where it is
            // either way.
            if (storeInfo.isVerify == 1) {
                verifyIcon.setVisibility(View.VISIBLE);
            } else {
                verifyIcon.setVisibility(View.INVISIBLE);
            }

            // Reads the field, which handleStoreResponse has just set to the same object passed
            // in.
            if (this.storeInfo.isFollowed != 0) {
                followButton.setTextColor(getResources().getColor(R.color.font_f8));
                followButton.setBackgroundResource(R.drawable.btn_followed);
                followButton.setText(getString(R.string.followed));
            } else {
                followButton.setTextColor(getResources().getColor(R.color.theme_primary));
                followButton.setBackgroundResource(R.drawable.btn_unfollowed);
                followButton.setText(getString(R.string.unfollowed));
            }

            // If either id is empty the follow, contact and manage buttons keep their current
            // visibility.
            if (!TextUtils.isEmpty(AccountManager.getInstance(VirtualShopMainActivity.this).getUserId())
                    && !TextUtils.isEmpty(this.storeInfo.storeOwnerId)) {
                if (this.storeInfo.storeOwnerId.equals(AccountManager.getInstance(this).getUserId())) {
                    followButton.setVisibility(View.GONE);
                    contactView.setVisibility(View.GONE);
                    manageView.setVisibility(View.VISIBLE);
                } else {
                    followButton.setVisibility(View.VISIBLE);
                    contactView.setVisibility(View.VISIBLE);
                    manageView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Starts from the placeholder, then asks the image loader for a 300 by 300 version keyed by
     * the built url; a tap on the image afterwards goes to VirtualShopEnvironmentClickListener.
     */
    private void loadStoreImage(ImageView headImg, String url) {
        headImg.setImageDrawable(getResources().getDrawable(R.drawable.maincolorbg));
        if (url == null) return;
        String key = imageLoader.buildUrl(url, 300, 300);
        headImg.setTag(key);
        imageLoader.display(headImg, key, new VirtualShopImageLoader(this, headImg), 0, true);
        headImg.setOnClickListener(new VirtualShopEnvironmentClickListener(this));
    }

    /**
     * Opens the share, customer-service and QR menu as a dialog anchored to the top-left, then
     * offset so it hugs the right edge: a 400-pixel menu on a 1080-pixel screen gets x = 680, and
     * y sits 15 dp above the bottom of the more button.
     */
    public void showMoreMenu(Activity context, View parent, final StoreInfo storeInfo) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_poplayout_store, null);
        final Dialog dialog = new Dialog(this, R.style.CustomDialogTheme);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        WindowManager.LayoutParams params = window.getAttributes();
        ScreenUtils.measureView(view);
        params.x = AppUtils.getScreenWidth(context) - view.getMeasuredWidth();
        params.y = parent.getBottom() - DensityUtils.dpToPx(this, 15F);
        dialog.onWindowAttributesChanged(params);


        RelativeLayout shareLayout = (RelativeLayout) view.findViewById(R.id.layout_item_share);
        RelativeLayout customServiceLayout = (RelativeLayout) view.findViewById(R.id.layout_item_custom_service);
        RelativeLayout qrButton = (RelativeLayout) view.findViewById(R.id.layout_item_qr_button);

        shareLayout.setOnClickListener(new VirtualShopShareClickListener(this, dialog, storeInfo));
        customServiceLayout.setOnClickListener(new VirtualShopCallOwnerListener(this, storeInfo, dialog));
        // The customer-service entry is hidden when the logged-in user owns the store.
        if (!TextUtils.isEmpty(AccountManager.getInstance(this).getUserId()) && !TextUtils.isEmpty(storeInfo.storeOwnerId)) {
            if (storeInfo.storeOwnerId.equals(AccountManager.getInstance(this).getUserId())) {
                customServiceLayout.setVisibility(View.GONE);
            }
        }
        qrButton.setOnClickListener(new VirtualShopQrcodeClickListener(this, dialog));

        dialog.show();
    }

    @Override
    public void onSuccess(int status, int requestCode, String result, String traceId, Object payload) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode
                            + ", result:" + result);

        // Dismissed for every response, including ones that never showed the dialog.
        dismissLoadingDialog();
        switch (requestCode) {
            case 20020: // store info
                handleStoreResponse(result);
                break;

            case 20022: // store goods
                // List responses stop the refresh spinner and progress view before handling, and
                // clear the in-flight flag afterwards, even when the handler dropped the result
                // because the tab changed.
                waterfallListView.finishRefresh();
                refreshProgress.hideView();
                // Held while handling so a tab switch cannot change currentAdapter midway.
                synchronized (lock) {
                    handleGoodsResponse(result);
                }
                goodsRequesting = false;
                break;

            case 20012: // store posts
                waterfallListView.finishRefresh();
                refreshProgress.hideView();
                synchronized (lock) {
                    handlePostsResponse(result);
                }
                postsRequesting = false;
                break;

            case 20026: // store manicurists
                waterfallListView.finishRefresh();
                refreshProgress.hideView();
                synchronized (lock) {
                    handleManicuristsResponse(result);
                }
                manicuristsRequesting = false;
                break;

            case 20033: // store evaluation
                handleEvaluationResponse(result);
                break;

            case 6010: // follow / unfollow
                handleFollowResponse(result);
                break;

            case 160003: // red packets list
                handleRedPacketsResponse(result);
                break;

            default:
                break;
        }
    }

    @Override
    public void onError(int status, int requestCode, String result) {
        Logger.info(TAG, "status:" + status
                + ", requestCode:" + requestCode
                + ", result:" + result);
        dismissLoadingDialog();
        switch (requestCode) {
            // A failed store request only stops the spinner; storeInfo stays as it was, so on
            // first load the tabs stay disabled.
            case 20020:
                waterfallListView.finishRefresh();
                break;
            case 20022:
                waterfallListView.finishRefresh();
                refreshProgress.hideView();
                // Clearing the flag lets a later switch to this tab request page 0 again if it is
                // still empty.
                goodsRequesting = false;
                break;
            case 20012:
                waterfallListView.finishRefresh();
                refreshProgress.hideView();
                postsRequesting = false;
                break;
            case 20026:
                waterfallListView.finishRefresh();
                refreshProgress.hideView();
                manicuristsRequesting = false;
                break;
            // A failed red-packet request hides the strip, as an error code does in
            // handleRedPacketsResponse.
            case 160003:
                redPacketListView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrollStateChanged(WaterfallAbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(WaterfallAbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Pin the tab bar below the title bar once the header tabs scroll past it
        floatingBarAnchor.getLocationOnScreen(windowLocation);
        // Example with a threshold of 216: once the header's tab bar reaches y = 216 or above, the
        // floating bar takes its place; scrolling back below swaps them again.
        if (windowLocation[1] <= floatingBarThreshold) {
            floatingBarAnchor.setVisibility(View.INVISIBLE);
            floatingBar.setVisibility(View.VISIBLE);
        } else {
            floatingBarAnchor.setVisibility(View.VISIBLE);
            floatingBar.setVisibility(View.INVISIBLE);
        }

        if (headerView == null)
            return;
        if (titleBar == null) return;
        int[] location = new int[2];
        headerView.getLocationOnScreen(location);

        // While the header's top is still at or below the status bar, the title bar is fully
        // transparent with the default icons and no title.
        if (location[1] >= statusBarHeight) {

            final int color = Color.argb(0, 255, 255, 255);
            titleBar.setBackgroundColor(color);
            backIcon.setImageResource(R.drawable.svg_back);
            moreIcon.setImageResource(R.drawable.navigation_more);
            titleView69.setVisibility(View.INVISIBLE);

        } else {

            // Fade in the title bar background as the header scrolls up
            if (!scrollInitialized) {
                // Seeds lastScrollY on the first frame above the status bar so the first delta is
                // 0.
                scrollInitialized = true;
                lastScrollY = location[1];
            }

            // Alpha grows by half the upward movement since the last call: the header's top moving
            // from -100 to -160 adds 30, and scrolling back down subtracts. Integer division makes
            // a 1-pixel move add nothing.
            headerAlpha += (lastScrollY - location[1]) / 2;
            lastScrollY = location[1];

            // Clamped to the 0..255 range Color.argb expects.
            if (headerAlpha > 255) headerAlpha = 255;
            if (headerAlpha < 0) headerAlpha = 0;

            final int color = Color.argb(headerAlpha, 255, 255, 255);
            titleBar.setBackgroundColor(color);

            // Above 50 the white icons and the title appear; they switch back only when the header
            // returns to the status bar.
            if (headerAlpha > 50) {
                backIcon.setImageResource(R.drawable.svg_back_white);
                moreIcon.setImageResource(R.drawable.navigation_more_white);
                titleView69.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onLoadMore() {
        // Requests the stored next page of whichever tab is shown.
        switch (currentTab) {
            case PAGE_GOODS:
                loadGoods(goodsPageIndex);
                break;
            case PAGE_POSTS:
                loadPosts(postsPageIndex);
                break;
            case PAGE_MANICURISTS:
                loadManicurists(manicuristsPageIndex);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPullStart() {
    }

    @Override
    public void onScrollBack() {
        // Shows the last refresh time recorded by markRefreshed in the list handlers.
        waterfallListView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(this, TAG), true);
    }

    @Override
    public void onRefresh() {
        // Reloads everything; the current tab's list reloads only if the store request succeeds.
        loadStoreData();
    }

    @Override
    public void onItemClick(WaterfallAdapterView<?> adapterView, View view, int position, long id) {
        // Only the goods tab opens a detail page; taps on post or manicurist items do nothing
        // here.
        if (currentAdapter instanceof DoManicureListAdapter) {
            // Positions are offset by the list's two header rows
            if (position - 2 < 0)
                return;
            // Position 2 maps to item 0; positions beyond the loaded items, such as the load-more
            // footer, are ignored.
            if (position - 2 >= goodsAdapter.getItems().size())
                return;
            DoManicureListInfo doManicureListInfo = goodsAdapter.getItems().get(
                    position - 2);
            Bundle bundle = new Bundle();
            // Either id may be left out of the bundle when its part of the item is null.
            if (doManicureListInfo.mShopGoods != null) {
                bundle.putString("bundle_goods_id", String
                        .valueOf(doManicureListInfo.mShopGoods.id));
            }
            if (doManicureListInfo.mStoreInfo != null) {
                bundle.putString("bundle_store_id", String
                        .valueOf(doManicureListInfo.mStoreInfo.id));
            }
            NavUtils.startActivityWithBundle(
                    this, ShopWorkDetailActivity.class, bundle);
        }
    }

}
