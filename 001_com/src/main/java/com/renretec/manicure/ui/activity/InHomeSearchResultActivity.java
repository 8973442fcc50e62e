/*
 * Shows search results as two tabs, style (1) and shop (2), backed by result fragments declared in
 * the layout. Unlike the plain home screen, the starting tab comes from the "search_type" intent
 * extra, and every tab selection, including the first, goes through selectStyleTab or
 * selectShopTab. Those methods restyle the tabs, swap fragment visibility synchronously and then
 * call onInit on the newly shown fragment. Search and back-key handling follow currentTab in the
 * same way as the plain home screen.
 */
package com.renretec.manicure.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.BaseFragmentActivity;
import com.renretec.manicure.ui.fragment.InHomeShopListSearchResultFragment;
import com.renretec.manicure.ui.fragment.InHomeStyleListSearchResultFragment;

public class InHomeSearchResultActivity extends BaseFragmentActivity implements View.OnClickListener {

    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    private TextView styleTab;
    private TextView shopTab;

    private InHomeStyleListSearchResultFragment styleFragment;
    private InHomeShopListSearchResultFragment shopFragment;

    private int tabPaddingH;
    private int tabPaddingV;

    /**
     * Read from the intent in onCreate before initData: 1 starts on the shop tab, and any other
     * value, including the default 0, starts on the style tab.
     */
    private int searchType;

    /**
     * Overwritten during initData by the initial selection, so this starting value only matters
     * before then.
     */
    private int currentTab = 1;

    /**
     * Sets currentTab first and then restyles both tabs, re-setting padding after each background
     * change because the drawable can replace it.
     */
    private void selectStyleTab() {
        currentTab = 1;
        styleTab.setTextColor(Color.WHITE);
        styleTab.setBackgroundResource(R.drawable.bg_tab_btn_p);
        styleTab.setPadding(tabPaddingH, tabPaddingV, tabPaddingH, tabPaddingV);

        shopTab.setTextColor(getResources().getColor(R.color.text_gray));
        shopTab.setBackgroundResource(R.drawable.bg_tab_btn2_n);
        shopTab.setPadding(tabPaddingH, tabPaddingV, tabPaddingH, tabPaddingV);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.show(styleFragment);
        ft.hide(shopFragment);
        ft.commitAllowingStateLoss();
        // The transaction runs at once, so the fragment is already shown when onInit runs below.
        getSupportFragmentManager().executePendingTransactions();

        styleFragment.onInit();
    }

    /**
     * Mirror of selectStyleTab for tab 2, ending with onInit on the shop fragment.
     */
    private void selectShopTab() {
        currentTab = 2;
        styleTab.setTextColor(getResources().getColor(R.color.text_gray));
        styleTab.setBackgroundResource(R.drawable.bg_tab_btn_n);
        styleTab.setPadding(tabPaddingH, tabPaddingV, tabPaddingH, tabPaddingV);

        shopTab.setTextColor(Color.WHITE);
        shopTab.setBackgroundResource(R.drawable.bg_tab_btn2_p);
        shopTab.setPadding(tabPaddingH, tabPaddingV, tabPaddingH, tabPaddingV);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.show(shopFragment);
        ft.hide(styleFragment);
        ft.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();

        shopFragment.onInit();
    }

    @Override
    protected void initData() {
        /*
         * init search bar
         */
        findViewById(R.id.in_home_close).setOnClickListener(this);
        findViewById(R.id.in_home_search).setOnClickListener(this);

        /*
         * init tab bar
         */
        tabPaddingH = getResources().getDimensionPixelSize(R.dimen.button_padding_l) * 5;
        tabPaddingV = getResources().getDimensionPixelSize(R.dimen.button_padding_s);

        styleTab = (TextView) findViewById(R.id.in_home_style);
        shopTab = (TextView) findViewById(R.id.in_home_shop);
        styleTab.setOnClickListener(this);
        shopTab.setOnClickListener(this);

        /*
         * init fragments
         */
        styleFragment = (InHomeStyleListSearchResultFragment) getSupportFragmentManager().findFragmentById(
                R.id.in_home_style_list_search);
        shopFragment = (InHomeShopListSearchResultFragment) getSupportFragmentManager().findFragmentById(
                R.id.in_home_shop_list_search);

        // The initial tab goes through a real selection, so the chosen fragment gets onInit
        // on launch as well.
        if(searchType == 1) {
            selectShopTab();
        } else {
            selectStyleTab();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.in_home_style:
            // The guard keeps repeated taps from firing onInit again.
            if (currentTab != 1) {
                selectStyleTab();
            }
            break;
        case R.id.in_home_shop:
            if (currentTab != 2) {
                selectShopTab();
            }
            break;
        case R.id.in_home_close:
            finish();
            break;
        case R.id.in_home_search:
            if (currentTab == 1) {
                styleFragment.showSearchBar();
            } else if (currentTab == 2) {
                shopFragment.showSearchBar();
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_in_home_dark);

        // Must be read before initData, which uses it to pick the first tab.
        searchType = getIntent().getIntExtra("search_type", 0);

        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first closes the search bar of the visible tab; otherwise the default back
        // handling runs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (currentTab == 1) {
                if (styleFragment.isSearchBarShowing()) {
                    styleFragment.hideSearchBar();
                    return true;
                }
            } else if (currentTab == 2) {
                if (shopFragment.isSearchVisible()) {
                    shopFragment.hideSearchBar();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
