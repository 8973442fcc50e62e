/*
 * Shows one store's page: a shared header above four tabs for goods, coupons, manicurists and
 * posts, spread over three pull-to-refresh waterfall lists. onCreate reads the StoreInfo from the
 * "store_info" intent extra, and initViews wires the lists and adapters and fires the first
 * requests. Every request goes through BaseRequest with this activity as listener. onSuccess and
 * onError route each reply by request code to an apply method, which parses the entity, checks it
 * with ErrorHandler and then replaces or appends adapter items. currentTab decides what onRefresh
 * and onLoadMore request, and the per-tab page counters track the next page to fetch.
 */
package com.renretec.manicure.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.entity.DoManicureListEntity;
import com.renretec.manicure.entity.RedPacketEntity;
import com.renretec.manicure.entity.ShopCouponEntity;
import com.renretec.manicure.entity.StoreEvaluationInfoEntity;
import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.entity.StoreManicuristsEntity;
import com.renretec.manicure.entity.StorePostsEntity;
import com.renretec.manicure.extendviews.waterfall.WaterfallListView;
import com.renretec.manicure.extendviews.waterfall.WaterfallListener;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ImageHelper;
import com.renretec.manicure.net.PostCache;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.DoManicureListAdapter;
import com.renretec.manicure.ui.adapter.ManicuristGridAdapter;
import com.renretec.manicure.ui.adapter.ManicuristStoreAdapter;
import com.renretec.manicure.ui.adapter.PostAdapter2;
import com.renretec.manicure.ui.adapter.RedPacketAdapter4;
import com.renretec.manicure.ui.adapter.ShopCouponDistanceAdapter;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.ui.view.RefreshWaterfallListViewContainer;
import com.renretec.manicure.ui.view.ShopEnvironmentLayout;
import com.renretec.manicure.ui.view.ShopMainHeader;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.IndexListener;
import com.renretec.manicure.util.IntCallback;
import com.renretec.manicure.util.ListenerRegistry;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShopMainActivity
        extends BaseActivity
        implements ResultListener, WaterfallListener, IntCallback, IndexListener
{

  /**
   * Used both as the log tag and as the single RefreshTimePrefs key that all tabs write and read.
   */
  private final static String TAG = ShopMainActivity.class.getSimpleName();
  /**
   * The main list serves both tab 0 (goods) and tab 3 (posts). The coupon and manicurist tabs each
   * have their own container, list and progress view.
   */
  RefreshWaterfallListViewContainer mainContainer;
  WaterfallListView mainListView;
  private RefreshProgressView mainProgress;
  RefreshWaterfallListViewContainer couponContainer;
  WaterfallListView couponListView;
  private RefreshProgressView couponProgress;
  RefreshWaterfallListViewContainer manicuristContainer;
  WaterfallListView manicuristListView;
  private RefreshProgressView manicuristProgress;
  private RelativeLayout bottomBar;
  /**
   * Indexed 0 to 3 in step with currentTab and selectTab.
   */
  private RelativeLayout[] tabLayouts;
  private TextView[] tabTexts;
  private View[] tabIndicators;
  private RelativeLayout navLayout;
  private TextView titleText;
  private RelativeLayout footerLeftLayout;
  RelativeLayout mTeamRightLayout;
  private RelativeLayout headerLeftLayout;
  private RelativeLayout headerRightLayout;
  RelativeLayout mEnvironmentLayout;
  private ShopEnvironmentLayout mEnvironmentLayout2;
  private View shopMainHeaderView;
  ShopMainHeader mShopMainHeader;
  StoreInfo mShopInfo;
  private StorePostsEntity postsEntity;
  private StoreManicuristsEntity manicuristsEntity;
  private LocationPrefs session;
  private String userId;
  private String userToken;
  private Animation showAnim;
  private Animation hideAnim;
  /**
   * Chooses which manicurist adapter receives results: the grid adapter when true, the list
   * adapter when false.
   */
  boolean gridMode;
  private View starAcView;
  /**
   * Each counter is the next page index to request. onRefresh resets it to 0, and the matching
   * apply method adds one only after a successful, non-empty page.
   */
  int postPage;
  int goodsPage;
  int manicuristPage;
  DoManicureListAdapter goodsAdapter;
  ShopCouponDistanceAdapter couponAdapter;
  ManicuristStoreAdapter manicuristAdapter;
  ManicuristGridAdapter manicuristGridAdapter;
  PostAdapter2 postAdapter;
  private RedPacketAdapter4 redPacketAdapter;
  /**
   * 0 goods, 1 coupons, 2 manicurists, 3 posts, as used by the switches in onRefresh, onLoadMore
   * and onPullStart.
   */
  int currentTab = 0;

  private void applyShopInfo(String result) {
    Logger.log("+++++++++++++++++++++++");
    Logger.log(result);
    StoreInfo info = new StoreInfo(result);
    // handleErrorCode returning true is treated as success. On failure mShopInfo keeps the
    // intent-supplied info and nothing is rebound.
    if (ErrorHandler.handleErrorCode(this, info.code, info.message)) {
      mShopInfo = info;
      // The title is only replaced with a non-empty name, but the header's name text is set even
      // when the name is empty.
      if (!TextUtils.isEmpty(mShopInfo.storeName)) {
        titleText.setText(mShopInfo.storeName);
      }
      mShopMainHeader.getShopNameText().setText(mShopInfo.storeName);
      mShopMainHeader.bindStore(this, mShopInfo);
      manicuristAdapter.setStoreInfo(mShopInfo);
      mEnvironmentLayout2.setData(mShopInfo);

      // This only ever makes the view visible. A later reply with starAc other than 1 does not
      // hide it again.
      if ((mShopInfo.extinfo != null) && (mShopInfo.extinfo.starAc == 1))
        starAcView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Handles request 20026. The store owner is merged into the result as an extra entry, so what is
   * shown is the server's manicurists plus the owner.
   */
  private void applyManicuristsResponse(String result, String key) {
      manicuristListView.finishRefresh();
      manicuristListView.stopLoadMore();
      manicuristProgress.hideView();
      // The red packet layout is hidden after every manicurist reply, error or not, the same as in
      // onError.
      mEnvironmentLayout.setVisibility(View.GONE);
      this.manicuristsEntity = new StoreManicuristsEntity(result);
      if (!ErrorHandler.handleErrorCode(this, manicuristsEntity.code, manicuristsEntity.message)) {
        manicuristContainer.showErrorView();
        return;
      }
      // A null or empty list always ends paging. Only on the first page does it also decide what
      // to show.
      if ((this.manicuristsEntity.manicuristList == null) || (this.manicuristsEntity.manicuristList.size() == 0)) {
        this.manicuristListView.setPullLoadEnable(false);
        this.manicuristListView.setFooterNoMore();
        if (this.manicuristPage == 0) {
          // An owner id that is empty or "0" means the store has no owner to show, so the empty
          // message appears instead.
          if (((TextUtils.isEmpty(this.mShopInfo.storeOwnerId)) || (this.mShopInfo.storeOwnerId.equals("0")))) {
            this.manicuristContainer.showEmptyView(
                    getString(R.string.shop_manicurist_empty));
          }
          else if ((this.manicuristsEntity.manicuristList != null) && (this.mShopInfo.storeOwner != null)) {
            // This writes to the shared StoreInfo itself, so mShopInfo.storeOwner keeps userType 2
            // afterwards.
            this.mShopInfo.storeOwner.userType = 2;

            // The owner becomes the only entry in the list. If the server sent a null list, this
            // branch is skipped and nothing is shown.
            StoreManicuristsEntity.Mancuriest mancuriest = new StoreManicuristsEntity.Mancuriest(new StoreManicuristsEntity());
            mancuriest.userId = this.mShopInfo.storeOwner.userId;
            mancuriest.userImage = this.mShopInfo.storeOwner.userImage;
            mancuriest.userName = this.mShopInfo.storeOwner.userName;
            mancuriest.userNick = this.mShopInfo.storeOwner.userNick;
            mancuriest.signature = this.mShopInfo.storeOwner.signature;
            mancuriest.postNum = this.mShopInfo.storeOwner.postNum;
            // The cast to int drops any fractional part of fansNum.
            mancuriest.fansNum = (int) this.mShopInfo.storeOwner.fansNum;
            mancuriest.userType = this.mShopInfo.storeOwner.userType;
            this.manicuristsEntity.manicuristList.add(mancuriest);

            this.manicuristListView.setPullLoadEnable(false);
            this.manicuristListView.setFooterNoMore();
            RefreshTimePrefs.markRefreshed(this, TAG);
            ArrayList<StoreManicuristsEntity.Mancuriest> newManicuristList = this.manicuristsEntity.manicuristList;
              if (this.gridMode) {
                  this.manicuristGridAdapter.setItems(newManicuristList);
              }
              else {
                  this.manicuristAdapter.setItems(newManicuristList);
              }

          }
        }
        // Empty replies are neither cached nor counted, so manicuristPage stays where it was.
        return;
      }

      this.manicuristListView.setPullLoadEnable(true);
      if (this.manicuristPage == 0) {
        // The server is asked for 5 per page. A first page of 0 or 1 entries turns load-more off,
        // while 2 to 5 leave it on.
        if (this.manicuristsEntity.manicuristList.size() <= 1) {
          this.manicuristListView.setPullLoadEnable(false);
          this.manicuristListView.setFooterNoMore();
        }
        RefreshTimePrefs.markRefreshed(this, TAG);

          ArrayList<StoreManicuristsEntity.Mancuriest> newManicuristList = manicuristsEntity.manicuristList;
          // The store owner is shown first in the manicurist list
          if (this.mShopInfo.storeOwner != null) {
              this.mShopInfo.storeOwner.userType = 2;

              StoreManicuristsEntity.Mancuriest mancuriest = new StoreManicuristsEntity.Mancuriest(new StoreManicuristsEntity());
              mancuriest.userId = this.mShopInfo.storeOwner.userId;
              mancuriest.userImage = this.mShopInfo.storeOwner.userImage;
              mancuriest.userName = this.mShopInfo.storeOwner.userName;
              mancuriest.userNick = this.mShopInfo.storeOwner.userNick;
              mancuriest.signature = this.mShopInfo.storeOwner.signature;
              mancuriest.postNum = this.mShopInfo.storeOwner.postNum;
              mancuriest.fansNum = (int) this.mShopInfo.storeOwner.fansNum;
              mancuriest.userType = this.mShopInfo.storeOwner.userType;
              newManicuristList.add(0, mancuriest);
          }
        if (this.gridMode) {
            this.manicuristGridAdapter.setItems(newManicuristList);
        }
        else {
            this.manicuristAdapter.setItems(newManicuristList);
        }
      }
      else {
          // Later pages are appended without the owner, so the owner appears only once, at the
          // top.
          if (this.gridMode)
              this.manicuristGridAdapter.appendItems(this.manicuristsEntity.manicuristList);
          else {
              this.manicuristAdapter.appendItems(this.manicuristsEntity.manicuristList);
          }
      }
      this.manicuristPage += 1;
      // Only successful, non-empty replies are saved under the response key.
      ImageHelper.save(this, key, result);
  }

    /**
     * Coupons are not paged: the whole list arrives in one reply and always replaces the adapter
     * contents.
     */
    private void applyCouponResponse(String result)
    {
        ShopCouponEntity couponEntity = new ShopCouponEntity(result);

        if (!ErrorHandler.handleErrorCode(this, couponEntity.code, couponEntity.message)) {
            this.couponContainer.showErrorView();
        }
        else {
            // The entity is handed to the adapter before the list is checked, so this happens even
            // when the list is empty.
            couponAdapter.setShopCouponEntity(couponEntity);

            if ((couponEntity.shopCouponList == null) || (couponEntity.shopCouponList.size() == 0)) {
                couponListView.setFooterNoMore();

                // Leftover items from an earlier reply are cleared so the empty view is not shown
                // over stale coupons.
                if (couponAdapter.getCount() != 0) {
                    couponAdapter.clearItems();
                    couponAdapter.notifyDataSetChanged();
                }

                // The "own shop" message is shown only to a logged-in user whose id equals
                // storeOwnerId. Guests and other users get the "other shop" text.
                if (!TextUtils.isEmpty(AccountManager.getInstance(this).getUserId())) {
                    if ((this.mShopInfo == null) || (mShopInfo.storeOwnerId == null))
                        couponContainer.showEmptyView(getString(R.string.my_coupon_other_shop_empty));
                    else if (this.mShopInfo.storeOwnerId.equals(AccountManager.getInstance(this).getUserId()))
                        couponContainer.showEmptyView(getString(R.string.my_coupon_own_shop_empty));
                    else {
                        couponContainer.showEmptyView(getString(R.string.my_coupon_other_shop_empty));
                    }
                }
                else {
                    couponContainer.showEmptyView(getString(R.string.my_coupon_other_shop_empty));
                }

                return;
            }

            // onSuccess has already turned load-more off for this request. This keeps it off for
            // lists of 7 or fewer.
            if (couponEntity.shopCouponList.size() <= 7) {
                couponListView.setPullLoadEnable(false);
            }
            couponAdapter.setItems(couponEntity.shopCouponList);
        }
    }

    /**
     * Highlights the tab at the given index and dims all the others. An index outside 0 to 3 dims
     * every tab.
     */
    final void selectTab(int tab) {
        for (int i = 0; i < tabTexts.length; i++) {
            if (i == tab) {
                tabTexts[tab].setTextColor(getResources().getColor(R.color.hotAll_pressed));
                tabIndicators[tab].setVisibility(View.VISIBLE);
            }
            else {
                tabTexts[i].setTextColor(getResources().getColor(R.color.item_secondary_title));
                tabIndicators[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Request code 20012. Every request method reads mShopInfo.id, so mShopInfo must be non-null
     * before any of them is called.
     */
    final void requestStorePosts(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("store_id", String.valueOf(mShopInfo.id));
        params.put("page_index", String.valueOf(page));
        params.put("page_size", String.valueOf(minApiLevel));
        BaseRequest.create(this).setUrl("http://api.nailshop.example/mapi/get_store_show").putParams(params).setMethod("post").setRequestCode(20012).setListener(this).execute();
    }

    final void requestStoreGoods(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("store_id", String.valueOf(mShopInfo.id));
        params.put("page_size", String.valueOf(this.minApiLevel));
        params.put("page_index", String.valueOf(page));
        // Goods are listed newest first, by create_time descending. Request code 20022.
        params.put("sort", "create_time*desc");
        BaseRequest.create(this).setUrl("http://api.nailshop.example/mapi/get_store_goods").putParams(params).setMethod("post").setRequestCode(20022).setListener(this).execute();
    }

    final void requestManicurists(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("store_id", String.valueOf(mShopInfo.id));
        params.put("page_index", String.valueOf(page));
        // The fixed page size of 5 is what the first-page check in applyManicuristsResponse is
        // built around. Request code 20026.
        params.put("page_size", "5");
        BaseRequest.create(this).setUrl("http://api.nailshop.example/mapi/get_store_manicurists").putParams(params).setMethod("post").setRequestCode(20026).setListener(this).execute();
    }

    /**
     * Shows the bottom bar once the header's first nav row scrolls up near the top nav, and hides
     * it when the row moves back down.
     */
    final void updateBottomBarVisibility() {
        int[] location = new int[2];
        this.mShopMainHeader.getNavRelative()[0].getLocationOnScreen(location);
        // For example, with a 48px nav row, a 150px top nav and 25dp equal to 50px, the threshold
        // is 148. The bar shows once the row's top Y on screen is 148 or less.
        int threshold = this.mShopMainHeader.getNavRelative()[0].getHeight() + this.navLayout.getHeight() - AppUtils.dpToPx(this, 25.0F);

        // Each branch also checks the current visibility, so the show or hide animation plays once
        // per crossing rather than on every scroll event.
        if ((location[1] <= threshold) && (this.bottomBar.getVisibility() == View.GONE)) {
            this.bottomBar.startAnimation(this.showAnim);
            this.bottomBar.setVisibility(View.VISIBLE);
        }
        if ((location[1] > threshold) && (this.bottomBar.getVisibility() == View.VISIBLE)) {
            this.bottomBar.startAnimation(this.hideAnim);
            this.bottomBar.setVisibility(View.GONE);
        }
    }




    private void bindListeners()
    {
        // Each tab layout gets its own click listener object, indexed the same way as tabTexts and
        // tabIndicators.
        mShopMainHeader.setNavTranListener(new ShopMainTabCallback(this));

        tabLayouts[0].setOnClickListener(new ShopMainAllTabClickListener(this));

        tabLayouts[1].setOnClickListener(new ShopMainCouponTabClickListener(this));

        tabLayouts[2].setOnClickListener(new ShopMainManicuristTabClickListener(this));

        tabLayouts[3].setOnClickListener(new ShopMainPostTabClickListener(this));
    }

    private void requestShopInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("store_id", String.valueOf(mShopInfo.id));

        // Request code 20020. The reply is cached in onSuccess whatever its error code.
        BaseRequest.create(this).setUrl("http://api.nailshop.example/mapi/get_one_store").putParams(params).setMethod("post").setRequestCode(20020).setListener(this).execute();
    }

    private void requestEvaluation() {
        Map<String, String> params = new HashMap();
        params.put("store_id", String.valueOf(mShopInfo.id));

        BaseRequest.create(this).setUrl("http://api.nailshop.example/mapi/get_evaluation_info_of_a_store").putParams(params).setMethod("post").setRequestCode(20033).setListener(this).execute();
    }

    final void requestCoupons() {
        Map<String, String> params = new HashMap<>();
        params.put("store_id", String.valueOf(mShopInfo.id));
        // Request code 170000. It has no page parameter, which is why the coupon tab has no page
        // counter.
        BaseRequest.create(this).setMethod("post").setUrl("http://api.nailshop.example/mapi/get_store_all_coupons").putParams(params).setRequestCode(170000).setListener(this).execute();
    }

    private void requestRedPackets() {
        Map<String, String> params = new HashMap();
        // Only the first page of up to 11 red packets is ever asked for. Request code 160003.
        params.put("page", "0");
        params.put("page_size", "11");
        params.put("red_type", "0");
        params.put("store_id", String.valueOf(mShopInfo.id));
        BaseRequest.create(this).setMethod("post").setUrl("http://api.nailshop.example/mapi/get_red_packets_list").putParams(params).setRequestCode(160003).setListener(this).execute();
    }

    @Override
    public void onRefresh()
    {
        // Store info and the evaluation are reloaded on every pull, whichever tab is showing. Red
        // packets are not reloaded.
        requestShopInfo();
        requestEvaluation();
        switch (currentTab) {
            default:
                break;
            case 0:
                goodsPage = 0;
                requestStoreGoods(goodsPage);
                break;
            // The coupon request needs no page reset because the whole list is fetched each time.
            case 1:
                requestCoupons();
                break;
            case 2:
                manicuristPage = 0;
                requestManicurists(manicuristPage);
                break;
            case 3:
                postPage = 0;
                requestStorePosts(postPage);
        }
    }

    @Override
    public void onIndexChosen(int index) {
        // Any index other than 1 is ignored.
        if (index == 1)
            finish();
    }

    @Override
    public void onError(int status, int req_code, String errorInfo) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + req_code + ", result:" + errorInfo);
        // Every list's refresh and load-more spinners are stopped whatever the failed request was,
        // since the spinners are not tied to request codes.
        mainListView.finishRefresh();
        mainListView.stopLoadMore();
        mainProgress.hideView();
        couponListView.finishRefresh();
        couponListView.stopLoadMore();
        couponProgress.hideView();
        manicuristListView.finishRefresh();
        manicuristListView.stopLoadMore();
        manicuristProgress.hideView();
        switch (req_code) {
            default:
                break;
            case 20022:
                // The error view replaces the list only when it has nothing to show. Otherwise the
                // existing items stay on screen.
                if (goodsAdapter.getCount() == 0) {
                    mainContainer.showErrorView();
                }
                break;
            case 20012:
                if (postAdapter.getCount() == 0) {
                    mainContainer.showErrorView();
                }
                break;
            case 20026:
                // A failed manicurist request only hides the red packet layout and shows no error
                // view. Failures of store info, evaluation and red packets fall to the default and
                // only stop the spinners.
                mEnvironmentLayout.setVisibility(View.GONE);
                break;
            case 170000:
                if (couponAdapter.getCount() == 0)
                    couponContainer.showErrorView();
        }
    }

    @Override
    public void onSuccess(int status, int req_code, String result, String key, Object extraData) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + req_code + ", result:" + result);

        // As in onError, all three lists stop their spinners before the reply is routed by request
        // code.
        mainListView.finishRefresh();
        mainListView.stopLoadMore();
        mainProgress.hideView();
        couponListView.finishRefresh();
        couponListView.stopLoadMore();
        couponProgress.hideView();
        manicuristListView.finishRefresh();
        manicuristListView.stopLoadMore();
        manicuristProgress.hideView();

        switch (req_code) {
            case 20022:
                Logger.log("REQUEST_SHOP_GOODS:  " + result);
                applyGoodsResponse(result, key);
                break;
            case 20012:
                Logger.log("REQUEST_GET_SHOP_MAIN:  " + result);
                applyPostsResponse(result, key);
                break;
            case 20026:
                Logger.log("REQUEST_GET_STORE_MANICURISTS:  " + result);
                applyManicuristsResponse(result, key);
                break;
            case 20020:
                Logger.log("REQUEST_GET_SHOP_INFO:  " + result);
                applyShopInfo(result);
                ImageHelper.save(this, key, result);
                break;
            case 170000:
                Logger.log("REQUEST_GET_STORE_ALL_COUPONS:  " + result);
                // The coupon list is loaded in one go, so paging is switched off before the reply
                // is applied.
                couponListView.setPullLoadEnable(false);
                couponListView.setFooterNoMore();
                applyCouponResponse(result);
                ImageHelper.save(this, key, result);
                break;
            case 20033:
                Logger.log("REQUEST_STORE_EVALUATION:  " + result);
                StoreEvaluationInfoEntity s = new StoreEvaluationInfoEntity(result);
                // The header's rating is updated only when the reply passes the error check and
                // carries a storeGrade.
                if ((ErrorHandler.handleErrorCode(this, s.code, s.message)) && (s.storeGrade != null))
                    mShopMainHeader.setEvaluationInfo(s.storeGrade);
                break;
            case 160003:
                Logger.log("REQUEST_GET_RED_PACKETS_LIST:  " + result);
                RedPacketEntity entity = new RedPacketEntity(result);
                // Unlike the other replies, this checks code 1 directly rather than going through
                // ErrorHandler. Any other code leaves the red packet header as it was, with no
                // message shown.
                if (entity.code == 1)
                    if ((entity.redPacketList == null) || (entity.redPacketList.size() == 0))
                        mShopMainHeader.hideRedPacket();
                    else {
                        mShopMainHeader.showRedPacket();
                        // Load-more on the main list is turned back on whenever red packets
                        // arrive.
                        mainListView.setPullLoadEnable(true);
                        redPacketAdapter.setItems(entity.redPacketList);
                    }
        }
    }

  /**
   * Handles request 20012. It follows the same paging rules as applyGoodsResponse, but a failure
   * on a later page keeps the loaded posts.
   */
  public void applyPostsResponse(String result, String key)
  {
      mainListView.finishRefresh();
      mainListView.stopLoadMore();
      mainProgress.hideView();

      postsEntity = new StorePostsEntity(result);

      if (!ErrorHandler.handleErrorCode(this, postsEntity.code, postsEntity.message)) {
          // With posts already on screen, a failure only marks the load-more as failed, so the
          // user can retry without losing the list.
          if (postAdapter.getCount() == 0) {
              mainContainer.showErrorView();
          }
          else {
              mainListView.onLoadMoreFailed();
          }
          return;
      }

      if ((postsEntity.storePostsLists == null) || (postsEntity.storePostsLists.size() == 0)) {
          mainListView.setFooterNoMore();
          mainListView.setPullLoadEnable(false);

          // An empty later page only ends paging. An empty first page also clears old posts and
          // shows the empty message, chosen by ownership as for coupons.
          if (postPage == 0) {
              if (postAdapter.getCount() != 0) {
                  postAdapter.clearItems();
                  postAdapter.notifyDataSetChanged();
              }

              if (!TextUtils.isEmpty(AccountManager.getInstance(this).getUserId())) {
                  if ((this.mShopInfo == null) || (mShopInfo.storeOwnerId == null))
                      mainContainer.showEmptyView(getString(R.string.my_shop_main_other_shop_empty));
                  else if (this.mShopInfo.storeOwnerId.equals(AccountManager.getInstance(this).getUserId()))
                      mainContainer.showEmptyView(getString(R.string.my_shop_main_own_shop_empty));
                  else {
                      mainContainer.showEmptyView(getString(R.string.my_shop_main_other_shop_empty));
                  }
              } else {
                  mainContainer.showEmptyView(getString(R.string.my_shop_main_other_shop_empty));
              }
          }

          return;
      }

      mainListView.setPullLoadEnable(true);
      if (postPage == 0) {
          // A first page of 5 or fewer posts is taken as the whole list, so load-more is turned
          // off. For example, 5 posts show with load-more off and postPage becomes 1, while 6
          // leave it on.
          if (postsEntity.storePostsLists.size() <= 5) {
              mainListView.setPullLoadEnable(false);
          }

          RefreshTimePrefs.markRefreshed(this, TAG);
          postAdapter.setItems(postsEntity.storePostsLists);
      }
      else {
          postAdapter.appendItems(postsEntity.storePostsLists);
      }

      postPage += 1;
      ImageHelper.save(this, key, result);
  }

  @Override
  @SuppressLint("HandlerLeak")
  public void onIndexChanged(int index)
  {
      // Acts only when index 1 is reported while the posts tab is current. It then runs the
      // delayed runnable 500 ms later on a new handler.
      if (index != 1) {
          return;
      }
      if (currentTab != 3) {
          return;
      }
      Handler handler = new ShopMainMessageHandler(this);

      handler.postDelayed(new ShopMainDelayedMessageRunnable(this, handler), 500L);
  }

    @Override
    public void onLoadMore() {
        // Tab 1 (coupons) falls to the default and does nothing, because its list is not paged.
        switch (currentTab) {
            case 0:
                requestStoreGoods(goodsPage);
                break;
            case 2:
                requestManicurists(manicuristPage);
                break;
            case 3:
                requestStorePosts(postPage);
                break;
            default:
                break;
        }
    }

    /**
     * Handles request 20022. Unlike posts, a failed reply shows the error view even when goods are
     * already listed.
     */
    public void applyGoodsResponse(String result, String key) {
        mainListView.finishRefresh();
        mainListView.stopLoadMore();
        mainProgress.hideView();
        DoManicureListEntity entity = new DoManicureListEntity(result);

        if (!ErrorHandler.handleErrorCode(this, entity.code, entity.message)) {
            mainContainer.showErrorView();
        } else {
            // An empty later page sets the no-more footer but leaves pull-load as it was.
            if ((entity.infoList == null) || (entity.infoList.size() == 0)) {
                mainListView.setFooterNoMore();
                if (goodsPage == 0) {
                    if (goodsAdapter.getCount() != 0) {
                        goodsAdapter.clearItems();
                        goodsAdapter.notifyDataSetChanged();
                    }

                    if (!TextUtils.isEmpty(AccountManager.getInstance(this).getUserId())) {
                        if ((this.mShopInfo == null) || (mShopInfo.storeOwnerId == null))
                            mainContainer.showEmptyView(getString(R.string.my_good_other_shop_empty));
                        else if (this.mShopInfo.storeOwnerId.equals(AccountManager.getInstance(this).getUserId()))
                            mainContainer.showEmptyView(getString(R.string.my_good_own_shop_empty));
                        else {
                            mainContainer.showEmptyView(getString(R.string.my_good_other_shop_empty));
                        }
                    }
                    else {
                        mainContainer.showEmptyView(getString(R.string.my_good_other_shop_empty));
                    }

                }
            } else {
                mainListView.setPullLoadEnable(true);
                if (goodsPage == 0) {
                    // A first page of 5 or fewer goods turns load-more off. More than 5 leaves it
                    // on, and each non-empty page advances goodsPage.
                    if (entity.infoList.size() <= 5) {
                        mainListView.setPullLoadEnable(false);
                    }

                    RefreshTimePrefs.markRefreshed(this, TAG);
                    goodsAdapter.setItems(entity.infoList);
                } else {
                    goodsAdapter.appendItems(entity.infoList);
                }
                goodsPage += 1;
                ImageHelper.save(this, key, result);
            }
        }
    }

    @Override
    public void onPullStart() {
        // All tabs read the same TAG key that the apply methods write with markRefreshed. Tabs 0
        // and 3 show it on mainListView, tab 2 on manicuristListView.
        switch (currentTab) {
            case 0:
            case 3:
                mainListView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(this, TAG), true);
                break;
            case 2:
                manicuristListView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(this, TAG), true);
                break;
            // applyCouponResponse never calls markRefreshed, so the coupon header shows the time
            // last written by the goods, posts or manicurist tab.
            case 1:
                couponListView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(this, TAG), true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrollBack()
    {
    }

    @Override
    @SuppressLint({"InflateParams"})
    protected void initViews()
    {
        // The three containers share one layout. Only the coupon container is hidden below, so the
        // main list, tab 0, shows first.
        mainContainer = ((RefreshWaterfallListViewContainer)findViewById(R.id.refresh_list_container));
        mainListView = mainContainer.getListView();
        mainProgress = mainContainer.getRefreshProgressView();
        // The same margins are applied to all three containers.
        mainContainer.setMargins(0, -1, 0, -1);
        couponContainer = ((RefreshWaterfallListViewContainer)findViewById(R.id.refresh_coupon_container));
        couponListView = couponContainer.getListView();
        couponProgress = couponContainer.getRefreshProgressView();
        couponContainer.setMargins(0, -1, 0, -1);
        couponListView.setColumnNumber(1);
        manicuristContainer = ((RefreshWaterfallListViewContainer)findViewById(R.id.refresh_manicurist_container));
        manicuristListView = manicuristContainer.getListView();
        manicuristProgress = manicuristContainer.getRefreshProgressView();
        manicuristContainer.setMargins(0, -1, 0, -1);
        this.manicuristListView.setColumnNumber(1);
        mEnvironmentLayout2 = ((ShopEnvironmentLayout)findViewById(R.id.shop_environment_layout));
        // One header view is inflated and added to all three lists, so the store name, rating and
        // red packets are bound once and seen on every tab.
        shopMainHeaderView = LayoutInflater.from(this).inflate(R.layout.shop_main_header, null);
        mShopMainHeader = ((ShopMainHeader)shopMainHeaderView.findViewById(R.id.shop_main_header));
        starAcView = shopMainHeaderView.findViewById(R.id.shop_view_ac);
        // This first binding uses the intent-supplied StoreInfo. applyShopInfo rebinds it when the
        // server reply arrives.
        mShopMainHeader.bindStore(this, mShopInfo);
        mShopMainHeader.setEnvironmentView(mEnvironmentLayout2);
        mainListView.addHeaderView(shopMainHeaderView, null, false);
        mainListView.setWaterfallListViewListener(this);
        mainListView.setPullLoadEnable(true);
        mainListView.setPullRefreshEnable(true);
        mainListView.setSelector(R.drawable.side_button_hover);
        mainListView.setOnItemClickListener(new MainWaterfallItemClickListener(this));
        couponListView.addHeaderView(shopMainHeaderView, null, false);
        couponListView.setWaterfallListViewListener(this);
        couponListView.setPullLoadEnable(false);
        couponListView.setPullRefreshEnable(true);
        couponListView.setSelector(R.drawable.side_button_hover);
        couponListView.setOnItemClickListener(new ShopMainCouponItemClickListener(this));
        manicuristListView.addHeaderView(shopMainHeaderView, null, false);
        manicuristListView.setWaterfallListViewListener(this);
        manicuristListView.setPullLoadEnable(true);
        manicuristListView.setPullRefreshEnable(true);
        manicuristListView.setSelector(R.drawable.side_button_hover);
        navLayout = ((RelativeLayout)findViewById(R.id.shop_main_nav));
        titleText = ((TextView)findViewById(R.id.shop_main_title_text));
        // The same two title layouts get their click listeners set again further down.
        // setOnClickListener keeps only the last listener, so the later ones take effect.
        findViewById(R.id.shop_main_title_left_layout).setOnClickListener(new ShopMainBackClickListener(this));
        findViewById(R.id.shop_main_title_right_layout).setOnClickListener(new ShopMainEmptyClickListener(this));
        mEnvironmentLayout = ((RelativeLayout)findViewById(R.id.shop_main_red_packet_layout));
        showAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_top_fast);
        hideAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_top_fast);
        showAnim.setDuration(300L);
        hideAnim.setDuration(300L);
        postAdapter = new PostAdapter2(this);
        // session must be set before this runs, which onCreate does before calling initViews.
        this.userId = this.session.getLongitude();
        this.userToken = this.session.getLatitude();
        couponAdapter = new ShopCouponDistanceAdapter(this, this.userId, this.userToken);
        couponListView.setAdapter(couponAdapter);
        goodsAdapter = new DoManicureListAdapter(this);
        mainListView.setAdapter(goodsAdapter);
        this.manicuristAdapter = new ManicuristStoreAdapter(this);
        this.manicuristAdapter.setStoreInfo(this.mShopInfo);
        this.manicuristGridAdapter = new ManicuristGridAdapter(this);
        this.couponContainer.setVisibility(View.GONE);
        this.bottomBar = ((RelativeLayout)findViewById(R.id.shop_main_bottom_bar));
        tabLayouts = new RelativeLayout[]{(RelativeLayout)findViewById(R.id.shop_main_tab_0), (RelativeLayout)findViewById(R.id.shop_main_tab_1), (RelativeLayout)findViewById(R.id.shop_main_tab_2), (RelativeLayout)findViewById(R.id.shop_main_tab_3)};

        tabTexts = new TextView[]{(TextView)findViewById(R.id.shop_main_tab_0_text), (TextView)findViewById(R.id.shop_main_tab_1_text), (TextView)findViewById(R.id.shop_main_tab_2_text), (TextView)findViewById(R.id.shop_main_tab_3_text)};

        tabIndicators = new View[]{findViewById(R.id.shop_main_tab_0_indicator), findViewById(R.id.shop_main_tab_1_indicator), findViewById(R.id.shop_main_tab_2_indicator), findViewById(R.id.shop_main_tab_3_indicator)};

        bindListeners();
        // These requests read mShopInfo.id, so they depend on onCreate having stored the intent
        // extra first. goodsPage is still 0 here, so this loads the first goods page.
        requestShopInfo();
        requestEvaluation();
        requestRedPackets();
        requestStoreGoods(goodsPage);
        this.redPacketAdapter = new RedPacketAdapter4(this);
        mShopMainHeader.setRedListAdapter(redPacketAdapter);
        // Each list gets its own scroll listener object.
        mainListView.setOnScrollListener(new ShopMainWaterfallListener(this));
        couponListView.setOnScrollListener(new ShopMainWaterfallRefreshListener(this));
        manicuristListView.setOnScrollListener(new ShopMainWaterfallPageListener(this));

        footerLeftLayout = ((RelativeLayout)findViewById(R.id.shop_main_footer_left_layout));
        footerLeftLayout.setOnClickListener(new ShopMainCloseClickListener(this));

        mTeamRightLayout = ((RelativeLayout)findViewById(R.id.shop_main_footer_right_layout));
        mTeamRightLayout.setOnClickListener(new ShopMainSecondaryActionListener(this));

        headerLeftLayout = ((RelativeLayout)findViewById(R.id.shop_main_title_left_layout));
        headerLeftLayout.setOnClickListener(new MainBackClickListener(this));

        headerRightLayout = ((RelativeLayout)findViewById(R.id.shop_main_title_right_layout));
        headerRightLayout.setOnClickListener(new ShopMainPrimaryActionListener(this));

        // This shows the intent-supplied name straight away, before the store info reply arrives.
        if ((mShopInfo != null) && (!TextUtils.isEmpty(mShopInfo.storeName)))
            titleText.setText(mShopInfo.storeName);
    }

    @Override
    public String getPageName()
    {
        return ShopMainActivity.class.getSimpleName();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the environment animation if it is showing. Only a second press leaves
        // the activity.
        if (this.mEnvironmentLayout2.isAnimShown())
            this.mEnvironmentLayout2.hideStartAnim();
        else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_main);
        // mShopInfo must be set before initViews, because the request methods and header binding
        // read it.
        this.mShopInfo = ((StoreInfo)getIntent().getSerializableExtra("store_info"));
        // Both registrations are undone in onDestroy so the singletons do not keep calling into a
        // destroyed activity.
        ListenerRegistry.getInstance().addListener(this);
        this.session = LocationPrefs.getInstance(this);
        EventHub.getInstance().addIndexListener(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ListenerRegistry.getInstance().removeListener(this);
        EventHub.getInstance().removeIndexListener(this);
    }

    public void shopMainPostClick(View v)
    {
        // The store is passed to the next screen through the static PostCache field rather than
        // the bundle. The activity is started for result with request code 1.
        PostCache.storeInfo = this.mShopInfo;
        Bundle bundle = new Bundle();
        bundle.putBoolean("send_post", true);
        bundle.putBoolean("bundle_camera", true);
        NavUtils.startActivityForResultWithBundleAndTransition(this, TakePictureActivity.class, bundle, 1, R.anim.slide_in_bottom, R.anim.slide_out_top);
    }
}
