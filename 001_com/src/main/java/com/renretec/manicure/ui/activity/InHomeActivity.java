/*
 * Shows a two-tab screen in which tab 1 (style list) and tab 2 (shop list) are fragments declared
 * in the layout; currentTab records which one is visible. Tapping a tab restyles both tab views
 * and shows one fragment while hiding the other. The search button and the back key are routed to
 * whichever fragment currentTab selects, so both depend on that field staying in step with the
 * visible fragment.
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
import com.renretec.manicure.ui.fragment.InHomeShopListFragment;
import com.renretec.manicure.ui.fragment.InHomeStyleListFragment;

public class InHomeActivity extends BaseFragmentActivity implements View.OnClickListener {

    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    private TextView styleTab;
    private TextView shopTab;

    private InHomeStyleListFragment styleFragment;
    private InHomeShopListFragment shopFragment;

    /**
     * Padding in pixels, computed once in initData and reapplied after each background change.
     */
    private int tabPaddingH;
    private int tabPaddingV;

    /**
     * Starts at 1 because initData only hides the shop fragment, which leaves the style tab
     * visible.
     */
    private int currentTab = 1;

    @Override
    protected void initData() {

        /*
         * init search bar
         */
        findViewById(R.id.in_home_close).setOnClickListener(this);
        // Search is opened on the fragment of the current tab; see onClick.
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
        styleFragment = (InHomeStyleListFragment) getSupportFragmentManager().findFragmentById(
                R.id.in_home_style_list);
        shopFragment = (InHomeShopListFragment) getSupportFragmentManager().findFragmentById(R.id.in_home_shop_list);

        // Hiding the shop fragment here makes the first screen agree with currentTab = 1.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.hide(shopFragment);
        ft.commitAllowingStateLoss();
        // Runs the transaction at once, so the fragment states are settled before any click is
        // handled; commitAllowingStateLoss lets this run even after the state has been saved.
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.in_home_style:
            // Re-tapping the active tab is ignored, so no transaction or restyle is repeated.
            if (currentTab != 1) {
                currentTab = 1;
                styleTab.setTextColor(Color.WHITE);
                styleTab.setBackgroundResource(R.drawable.bg_tab_btn_p);
                // setBackgroundResource can replace a view's padding with the drawable's own, so
                // padding is set again after every background change.
                styleTab.setPadding(tabPaddingH, tabPaddingV, tabPaddingH, tabPaddingV);

                shopTab.setTextColor(getResources().getColor(R.color.text_gray));
                shopTab.setBackgroundResource(R.drawable.bg_tab_btn2_n);
                shopTab.setPadding(tabPaddingH, tabPaddingV, tabPaddingH, tabPaddingV);

                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.show(styleFragment);
                ft.hide(shopFragment);
                ft.commitAllowingStateLoss();
                getSupportFragmentManager().executePendingTransactions();
            }
            break;
        case R.id.in_home_shop:
            if (currentTab != 2) {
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
            }
            break;
        case R.id.in_home_close:
            finish();
            break;
        case R.id.in_home_search:
            // currentTab is only ever 1 or 2; any other value would open no search bar.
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

        setContentView(R.layout.activity_in_home);
        // Clears the window background so only the layout draws behind the fragments.
        getWindow().setBackgroundDrawable(null);

        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the open search bar of the visible tab and consumes the key; only when no
        // bar is open does it fall through to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (currentTab == 1) {
                if (styleFragment.isSearchBarVisible()) {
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
