/*
 * Hosts two home pages, a square page and a news page, in a ViewPager, with a sliding indicator
 * under the tab labels. Tab clicks and page swipes both go through switchTab, which marks the
 * selected label, animates the indicator between 0 and endX, and moves the pager. currentIndex
 * records the page on show. A search icon opens the search screen, and onResume and onPause report
 * to the Umeng MobclickAgent.
 */
package com.renretec.manicure.ui.activity;

import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.DensityUtils;
import com.renretec.manicure.util.ScreenUtils;
import com.renretec.manicure.ui.adapter.FragmentViewPagerAdapter;
import com.renretec.manicure.ui.fragment.NewsFragment;
import com.renretec.manicure.ui.fragment.SquareFragment;
import com.renretec.manicure.ui.view.viewpager.HomeViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends FragmentActivity implements OnPageChangeListener, View.OnClickListener {
	
	/**
	 * 美甲广场
	 */
	private TextView squareTab;
	/**
	 * 美甲资讯
	 */
	private TextView newsTab;
	/**
	 * 滑动的导航栏
	 */
	private ImageView indicator;
	/**
	 * 滑动
	 */
	private HomeViewPager viewPager;
	private FragmentViewPagerAdapter pagerAdapter;
	/**
	 * 当前viewPager中显示的Fragment，0 为美甲广场、1为美甲资讯
	 */
	private int currentIndex;
	/** 
     * 导航条图片的位移量 
     */  
    private int startX; 
    private int endX; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		initViews();
	}
	
	/**
	 * 初始化滑动导航条
	 */
	private void initIndicator() {
        // As a worked example, a 1080 px screen at density 3 loses 300 px to 100 dp, leaving (1080
        // - 300) / 2 = 390 px of width.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)indicator.getLayoutParams();  
        // 使得indicator和Tab宽度相等
        layoutParams.width = (ScreenUtils.getScreenWidth(this) - DensityUtils.dpToPx(this, 100.0F))/2;
        indicator.setLayoutParams(layoutParams);  
        // 50 dp, which is 150 px at density 3.
        startX = DensityUtils.dpToPx(this, 50.0F);
        Matrix matrix = new Matrix();  
        matrix.postTranslate(startX, 0);
        // The matrix moves the drawn image, not the view. The endX computed next ends up equal to
        // the width set above, 390 px in the example, which is how far switchTab slides the
        // indicator.
        indicator.setImageMatrix(matrix);
        // 记录滑动的终点，此为第二个Tab的起点
        endX = startX + indicator.getWidth();
        // 终点向右平移导航条的一个宽度
        endX = (ScreenUtils.getScreenWidth(this) - DensityUtils.dpToPx(this, 100.0F))/2;
	}
	
	protected void initViews() {
		squareTab = (TextView) findViewById(R.id.tv_square);
		newsTab = (TextView) findViewById(R.id.tv_news);
		indicator = (ImageView)findViewById(R.id.iv_indicator);
		viewPager = (HomeViewPager) findViewById(R.id.manicure_view_pager);
		squareTab.setSelected(true);
		initIndicator();
		// This order fixes the page indexes: 0 is square and 1 is news, matching currentIndex and
		// switchTab.
		List<Fragment> fragmnetList = new ArrayList<Fragment>();
		fragmnetList.add(SquareFragment.newInstance());
		fragmnetList.add(NewsFragment.newInstance());

		// The tags come from a resource array and go to the adapter together with the fragment
		// list.
		String[] tags = getResources().getStringArray(R.array.home_view_page_fragments_tags);
		pagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmnetList, tags);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		squareTab.setOnClickListener(this);
		newsTab.setOnClickListener(this);
		findViewById(R.id.iv_search).setOnClickListener(this);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		switchTab(position);
	}
	
	/**
	 * Indexes other than 0 and 1 change only currentIndex. onPageSelected calls this after a swipe
	 * as well, so setCurrentItem may be given the page already showing.
	 */
	public void switchTab(int index) {
		currentIndex = index;
		Animation animation = null;
		if (currentIndex == 0) {
			squareTab.setSelected(true);
			newsTab.setSelected(false);
			// The animation moves between 0 and endX. Fill after keeps the indicator at the
			// end point, because the view itself never moves.
			animation = new TranslateAnimation(endX, 0, 0, 0);
			animation.setFillAfter(true);// true:图片停在动画结束位置
			animation.setDuration(250);
			indicator.startAnimation(animation);
			viewPager.setCurrentItem(currentIndex, true);
		} else if (currentIndex == 1) {
			squareTab.setSelected(false);
			newsTab.setSelected(true);
			// Slides forward from 0 to endX, the reverse of the animation in the branch above.
			animation = new TranslateAnimation(0, endX, 0, 0);
			animation.setFillAfter(true);// true:图片停在动画结束位置
			animation.setDuration(250);
			indicator.startAnimation(animation);
			viewPager.setCurrentItem(currentIndex, true);
		}
	}

	/**
	 * ViewPager的滚动状态 <br>
	 * 为0时，页面处于空闲状态<br>
	 * 为1时，页面处手动滑动中；<br>
	 * 为2时，页面滑动完毕；
	 */
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_square:
			// A click on the active tab does nothing, so the animation does not replay.
			if (currentIndex != 0) {
				switchTab(0);
			}
			break;
		case R.id.tv_news:
			if (currentIndex != 1) {
				switchTab(1);
			}
			break;
		case R.id.iv_search:
			NavUtils.startActivityGuarded(HomeActivity.this, SearchActivity2.class);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with onResume, so the analytics agent sees the span while this activity is
		// visible.
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
}
