/*
 * Presents a share popup for a store that arrives as a serializable "store_info" extra. On start,
 * the content panel plays an enter animation and every button is wired to one click handler. The
 * chat and moments buttons build a page link for the store and share it through Weixin with a
 * "weixin" or "pengyouquan" target. The close button, the blurred backdrop and the back key all
 * play the exit animation, then post a WeixinShareFinishTask 270 ms later so the animation can run
 * before it acts.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.third.Weixin;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.view.GaussionBlurView;

public class WeixinShareActivity extends BaseActivity implements
		OnClickListener {
	private GaussionBlurView blurView;
	private View animatedView;
	private TextView weixinButton;
	private TextView momentsButton;
	private TextView closeButton;
	/**
	 * Main-thread handler used only to delay the finish task until the exit animation has had time
	 * to play.
	 */
	private Handler handler = new Handler();

	private void playExitAnimation() {
		Animation exitAnimation = AnimationUtils.loadAnimation(this,
				R.anim.popup_share_exit);
		animatedView.startAnimation(exitAnimation);
		// The 270 ms delay is meant to cover the popup_share_exit animation; changing one without
		// the other cuts the animation off or leaves a pause.
		handler.postDelayed(new WeixinShareFinishTask(this), 270);
	}

  /**
   * Title is the store name followed by a fixed suffix string. The link prefix depends on
   * storeType (0 and 1 each pick a different page; any other type leaves the prefix empty), and
   * the store id is appended. For example, type 1 with id 42 yields the type 1 prefix plus "42".
   */
  public void shareStore(StoreInfo storeInfo, boolean isShareToChat) {
    String title = storeInfo.storeName + getString(R.string.store_share);
    String describle = getResources().getString(R.string.store_share_desc);
    String url = "";
    if (storeInfo.storeType == 0) {
      url = "http://m.nailapp.example/shop/index.html?id=";
    } else if (storeInfo.storeType == 1) {
      url = "http://m.nailapp.example/shop/v_index.html?id=";
    }

    // The final argument selects the destination: "weixin" for a chat, "pengyouquan" for moments.
    if (isShareToChat) {
      Weixin.shareWebpageWithTitle(this, title, describle.toString(),
          url + storeInfo.id, null, "weixin");
    } else {
      Weixin.shareWebpageWithTitle(this, title, describle.toString(),
          url + storeInfo.id, null, "pengyouquan");
    }
  }

	@Override
	protected void initViews() {
		this.animatedView = findViewById(R.id.content_layout);
		this.weixinButton = (TextView) findViewById(R.id.weixin_chat);
		this.momentsButton = (TextView) findViewById(R.id.weixin_moment);
		Animation inAnimation = AnimationUtils.loadAnimation(this,
				R.anim.dialog_enter);
		animatedView.startAnimation(inAnimation);

		this.blurView = (GaussionBlurView) findViewById(R.id.blur_view);
		this.closeButton = (TextView) findViewById(R.id.close);
		closeButton.setOnClickListener(this);

		weixinButton.setOnClickListener(this);
		momentsButton.setOnClickListener(this);
		// Tapping the blurred backdrop behind the panel dismisses the popup just like the close
		// button.
		blurView.setOnClickListener(this);
	}

	@Override
	public String getPageName() {
		return WeixinShareActivity.class.getSimpleName();
	}

	/**
	 * Assigned in onCreate from the intent before initViews, and read on every share click.
	 */
	private StoreInfo storeInfo;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.weixin_chat:
			shareStore(storeInfo, true);
			break;
		case R.id.weixin_moment:
			shareStore(storeInfo, false);
			break;
		case R.id.blur_view:
		case R.id.close:
			playExitAnimation();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTransitionType(1);
		setContentView(R.layout.popup_share_list);
		storeInfo = (StoreInfo) getIntent().getSerializableExtra(
				"store_info");
		if (storeInfo == null) {
			finish();
		}
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Released after super.onDestroy so the blur view's resources are dropped when the popup
		// goes away.
		blurView.releaseBlur();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		// Back is not passed to super, so the default immediate finish does not happen; closing
		// goes through the animated exit instead.
		case KeyEvent.KEYCODE_BACK:
			playExitAnimation();
			break;
		default:
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
