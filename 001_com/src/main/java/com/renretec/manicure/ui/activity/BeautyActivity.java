/*
 * Tag home screen that switches between a hot fragment and a news fragment in one container and
 * drives two tag popups. Tab callbacks call showFragment. The more button opens the hot tag popup
 * under the title bar, and onDismiss opens the search tag popup under the tabs. Chosen tags come
 * back through applyTags, which passes them to both fragments and reloads the visible one.
 * openTagLabel opens a label page for a single tag.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.BaseFragmentActivity;
import com.renretec.manicure.ui.fragment.HotFragment;
import com.renretec.manicure.ui.fragment.NewsFragment;
import com.renretec.manicure.ui.tagpicker.HotTagPopup;
import com.renretec.manicure.ui.tagpicker.SearchTagPopup;
import com.renretec.manicure.ui.view.BeautyLabelView;
import com.renretec.manicure.ui.view.BeautyTabView;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.ui.view.OnLabelClickListener;
import com.renretec.manicure.ui.view.PopupActionListener;
import com.renretec.manicure.util.SearchTagIcons;

import java.util.ArrayList;
import java.util.Map;

/**
 * 标签首页
 * 
 */
public class BeautyActivity extends BaseFragmentActivity implements
		OnLabelClickListener, PopupActionListener {

	private FragmentManager fragmentManager;

	private Fragment currentFragment;

	private DefaultTitleView titleBar;

	private BeautyLabelView labelView;

	private BeautyTabView tabView;

	HotTagPopup hotTagPopup;

	SearchTagPopup searchTagPopup;

	private Map<String, String> tagIcons;

	private HotFragment hotFragment;

	private NewsFragment newsFragment;

	private LinearLayout contentContainer;

	private void bindTitle() {
		titleBar = (DefaultTitleView) findViewById(R.id.fragment_title_bar);
		titleBar.setOnTitleClickListener(new BeautyDialogListener(this));
	}

	private void initFragments() {
		hotFragment = HotFragment.newInstance();
		newsFragment = NewsFragment.newInstance();
		showFragment(hotFragment);
	}

	/**
	 * Clears the container first. A fragment not yet added is added, tagged with its class's
	 * simple name, and committed at once through executePendingTransactions, so it is attached
	 * before currentFragment changes. An already-added fragment has its view put back only if that
	 * view has no parent.
	 */
	private void showFragment(Fragment fragment) {
		contentContainer.removeAllViews();
		if (!fragment.isAdded()) {
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			transaction.add(R.id.fragment_container, fragment, fragment
					.getClass().getSimpleName());
			transaction.commit();
			fragmentManager.executePendingTransactions();
		} else {
			if (fragment.getView().getParent() == null) {
				contentContainer.addView(fragment.getView());
			}
		}
		currentFragment = fragment;
	}

	@Override
	public void onMoreClick() {
		// The popup is created once and reused on later clicks.
		if (hotTagPopup == null) {
			hotTagPopup = new HotTagPopup(this);
			hotTagPopup.setListener(new BeautyDialogCallback(this));
		}
		hotTagPopup.showAsDropDown(titleBar);
	}

	@Override
	public void onLabelClick(String label) {
		openTagLabel(label);
	}

	@Override
	public void onShow() {
		showFragment(hotFragment);
	}

	@Override
	public void onHide() {
		showFragment(newsFragment);
	}

	@Override
	public void onDismiss() {
		// tagIcons is loaded only here, on the popup's first creation, so setSelectedTagIcons
		// depends on this having run.
		if (searchTagPopup == null) {
			tagIcons = SearchTagIcons.getTagIcons(this);
			searchTagPopup = new SearchTagPopup(this);
			searchTagPopup.setListener(new BeautyActivityListener(this));
		}
		searchTagPopup.showAsDropDown(tabView);
	}

	@Override
	protected void initData() {
		bindTitle();
		labelView = (BeautyLabelView) findViewById(R.id.beauty_label_view);
		tabView = (BeautyTabView) findViewById(R.id.beauty_tab_bar);
		contentContainer = (LinearLayout) findViewById(R.id.fragment_container);
		fragmentManager = getSupportFragmentManager();
		labelView.setOnLabelClickListener(this);
		tabView.setOnBeautyTabClickListener(this);
		
		initFragments();
	}

	/**
	 * 打开标签页面
	 */
	void openTagLabel(String label) {
		ArrayList<String> labels = new ArrayList<String>();
		labels.add(label);
		startActivity(BeautyLabelActivity.createIntent(this, label, labels));
	}

	void setSelectedTagIcons(ArrayList<String> tags) {
		ArrayList<String> icons = new ArrayList<String>();
		// A tag with no entry in tagIcons adds null to the icon list.
		for (String tag : tags) {
			icons.add(tagIcons.get(tag));
		}
		tabView.setSelectedColorIcons(icons);
	}

	/**
	 * 应用选中的标签
	 */
	void applyTags(ArrayList<String> tags) {
		if (hotFragment != null) {
			hotFragment.setSelectedTags(tags);
		}
		if (newsFragment != null) {
			newsFragment.updateTags(tags);
		}
		// When the news fragment is showing, the hot fragment is reloaded as well.
		if (currentFragment instanceof HotFragment) {
			((HotFragment) currentFragment).reload();
		} else if (currentFragment instanceof NewsFragment) {
			((NewsFragment) currentFragment).resetAndReload();
			hotFragment.reload();
		}
	}

	@Override
	public String getPageName() {
		return pageName;
	}

	private String pageName = BeautyActivity.class.getSimpleName()
			.toString();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_beauty_main);
		initData();
	}

}
