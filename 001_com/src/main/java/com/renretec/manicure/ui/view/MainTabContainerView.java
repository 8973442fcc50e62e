/*
 * Five-tab bottom bar with a header image, inflated from tab_container. A click on a tab records
 * its index in currentTabIndex, repaints every icon through updateTabIcons, then passes the click
 * to that tab's listener if one is set. The static tabMode, shared by every instance, picks local
 * selected and unselected drawables (0) or bitmaps held by a BitmapPreloader (1); loadTabImages
 * asks the preloader to fetch those bitmaps at a size derived from the icon height.
 * setCurrentTabIndex only stores the index, so callers repaint with updateTabIcons afterwards.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.util.BitmapPreloader;

import java.util.List;

public class MainTabContainerView extends LinearLayout implements View.OnClickListener {
    /**
     * Static, so one value governs every instance; a value other than 0 or 1 makes updateTabIcons
     * and the third tab's click leave the icons unchanged.
     */
    public static int tabMode = 0; // tab 显示模式：0 使用本地图标资源；1 使用加载的图片
    /**
     * Values outside 0 to 4 match no case in updateTabIcons and leave the icons as they are.
     */
    public int currentTabIndex; // tab页面index,第一个tab为0
    private Context context;

    /**
     * Clickable containers for the five tabs, each holding one of the icon views below.
     */
    private View tabOneView;
    private View tabTwoView;
    private View tabThreeView;
    private View tabFourView;
    private View tabFiveView;

    private ImageView tabOneIcon;
    private ImageView tabTwoIcon;
    private ImageView tabThreeIcon;
    private ImageView tabFourIcon;
    private ImageView tabFiveIcon;
    private ImageView headerImageView;

    /**
     * Obtained from BitmapPreloader.getInstance with this view's context; supplies the mode-1
     * bitmaps and the header thumbnail.
     */
    private BitmapPreloader bitmapHelper;

    private OnClickListener tabOneClickListener, tabTwoClickListener, tabThreeClickListener,
            tabFourClickListener, tabFiveClickListener;


    public MainTabContainerView(Context context) {
        super(context);
        init(context);
    }

    public MainTabContainerView(Context context, AttributeSet ats) {
        super(context, ats);
        init(context);
    }

    private void init(Context context) {
        // Inflating first puts the tab views in place for the findViewById calls below.
        inflate(context, R.layout.tab_container, this);

        bitmapHelper = BitmapPreloader.getInstance(context);
        this.context = context;
        headerImageView = (ImageView) findViewById(R.id.iv_header);

        tabOneView = findViewById(R.id.ll_tab_one);
        tabOneIcon = (ImageView) findViewById(R.id.iv_tab_one_icon);

        tabTwoView = findViewById(R.id.ll_tab_two);
        tabTwoIcon = (ImageView) findViewById(R.id.iv_tab_two_icon);

        tabThreeView = findViewById(R.id.ll_tab_three);
        tabThreeIcon = (ImageView) findViewById(R.id.iv_tab_three_icon);

        tabFourView = findViewById(R.id.ll_tab_four);
        tabFourIcon = (ImageView) findViewById(R.id.iv_tab_four_icon);

        tabFiveView = findViewById(R.id.ll_tab_five);
        tabFiveIcon = (ImageView) findViewById(R.id.iv_tab_five_icon);

        tabOneView.setOnClickListener(this);
        tabTwoView.setOnClickListener(this);
        tabThreeView.setOnClickListener(this);
        tabFourView.setOnClickListener(this);
        tabFiveView.setOnClickListener(this);

        // Gives the preloader a MainTabSwitchCallback wrapping this view.
        bitmapHelper.setCallback(new MainTabSwitchCallback(this));

    }

    public void updateTabIcons() {
        // In mode 0 the selected tab gets its _sel drawable and the others _unsel; the third tab
        // shows tab_create_sel when not selected and tab_create_sel2 when selected.
        if (MainTabContainerView.tabMode == 0) {
            switch (currentTabIndex) {
                case 0:
                    tabOneIcon.setImageResource(R.drawable.tab_home_sel);
                    tabTwoIcon.setImageResource(R.drawable.tab_book_unsel);
                    tabThreeIcon.setImageResource(R.drawable.tab_create_sel);
                    tabFourIcon.setImageResource(R.drawable.tab_activity_unsel);
                    tabFiveIcon.setImageResource(R.drawable.tab_mine_unsel);
                    break;
                case 1:
                    tabOneIcon.setImageResource(R.drawable.tab_home_unsel);
                    tabTwoIcon.setImageResource(R.drawable.tab_book_sel);
                    tabThreeIcon.setImageResource(R.drawable.tab_create_sel);
                    tabFourIcon.setImageResource(R.drawable.tab_activity_unsel);
                    tabFiveIcon.setImageResource(R.drawable.tab_mine_unsel);
                    break;
                case 2:
                    tabOneIcon.setImageResource(R.drawable.tab_home_unsel);
                    tabTwoIcon.setImageResource(R.drawable.tab_book_unsel);
                    tabThreeIcon.setImageResource(R.drawable.tab_create_sel2);
                    tabFourIcon.setImageResource(R.drawable.tab_activity_unsel);
                    tabFiveIcon.setImageResource(R.drawable.tab_mine_unsel);
                    break;
                case 3:
                    tabOneIcon.setImageResource(R.drawable.tab_home_unsel);
                    tabTwoIcon.setImageResource(R.drawable.tab_book_unsel);
                    tabThreeIcon.setImageResource(R.drawable.tab_create_sel);
                    tabFourIcon.setImageResource(R.drawable.tab_activity_sel);
                    tabFiveIcon.setImageResource(R.drawable.tab_mine_unsel);
                    break;
                case 4:
                    tabOneIcon.setImageResource(R.drawable.tab_home_unsel);
                    tabTwoIcon.setImageResource(R.drawable.tab_book_unsel);
                    tabThreeIcon.setImageResource(R.drawable.tab_create_sel);
                    tabFourIcon.setImageResource(R.drawable.tab_activity_unsel);
                    tabFiveIcon.setImageResource(R.drawable.tab_mine_sel);
                    break;
            }
        } else if (1 == MainTabContainerView.tabMode) {
            // In mode 1 tab i shows getRightBitmap(i) when selected and getLeftBitmap(i)
            // otherwise; with index 2, tabs 0, 1, 3 and 4 get left bitmaps and tab 2 its right
            // one.
            switch (currentTabIndex) {
                case 0:
                    tabOneIcon.setImageBitmap(bitmapHelper.getRightBitmap(0));
                    tabTwoIcon.setImageBitmap(bitmapHelper.getLeftBitmap(1));
                    tabThreeIcon.setImageBitmap(bitmapHelper.getLeftBitmap(2));
                    tabFourIcon.setImageBitmap(bitmapHelper.getLeftBitmap(3));
                    tabFiveIcon.setImageBitmap(bitmapHelper.getLeftBitmap(4));
                    break;
                case 1:
                    tabOneIcon.setImageBitmap(bitmapHelper.getLeftBitmap(0));
                    tabTwoIcon.setImageBitmap(bitmapHelper.getRightBitmap(1));
                    tabThreeIcon.setImageBitmap(bitmapHelper.getLeftBitmap(2));
                    tabFourIcon.setImageBitmap(bitmapHelper.getLeftBitmap(3));
                    tabFiveIcon.setImageBitmap(bitmapHelper.getLeftBitmap(4));
                    break;
                case 2:
                    tabOneIcon.setImageBitmap(bitmapHelper.getLeftBitmap(0));
                    tabTwoIcon.setImageBitmap(bitmapHelper.getLeftBitmap(1));
                    tabThreeIcon.setImageBitmap(bitmapHelper.getRightBitmap(2));
                    tabFourIcon.setImageBitmap(bitmapHelper.getLeftBitmap(3));
                    tabFiveIcon.setImageBitmap(bitmapHelper.getLeftBitmap(4));
                    break;
                case 3:
                    tabOneIcon.setImageBitmap(bitmapHelper.getLeftBitmap(0));
                    tabTwoIcon.setImageBitmap(bitmapHelper.getLeftBitmap(1));
                    tabThreeIcon.setImageBitmap(bitmapHelper.getLeftBitmap(2));
                    tabFourIcon.setImageBitmap(bitmapHelper.getRightBitmap(3));
                    tabFiveIcon.setImageBitmap(bitmapHelper.getLeftBitmap(4));
                    break;
                case 4:
                    tabOneIcon.setImageBitmap(bitmapHelper.getLeftBitmap(0));
                    tabTwoIcon.setImageBitmap(bitmapHelper.getLeftBitmap(1));
                    tabThreeIcon.setImageBitmap(bitmapHelper.getLeftBitmap(2));
                    tabFourIcon.setImageBitmap(bitmapHelper.getLeftBitmap(3));
                    tabFiveIcon.setImageBitmap(bitmapHelper.getRightBitmap(4));
                    break;
            }
        }
    }

    public void setHeaderImage(List<String> imageLists) {
        // Only the first URL is used; a null or empty list leaves the header as it is.
        if (null != imageLists && imageLists.size() >= 1) {
            bitmapHelper.loadThumbnail(headerImageView, imageLists.get(0));
        }
    }

    public void loadTabImages(List<String> leftImages, List<String> rightImages) {
        // Height is 0 before the first layout pass, which makes the requested width 0 as well.
        final int height = tabOneIcon.getHeight();
        // Width scales height by 216/164: an 82px icon gives 82*216/164.0 = 108px. The product is
        // computed in int before the float division.
        final int width = (int) (height * 216 / 164.0f);
        // Both sets load at the same size; updateTabIcons shows right bitmaps for the selected tab
        // and left ones for the rest.
        bitmapHelper.loadLeftImages(leftImages, width, height);
        bitmapHelper.loadRightImages(rightImages, width, height);
    }

    @Override
    public void onClick(View v) {
        // Tabs are told apart by the clicked view's id, matching the five ll_tab views wired in
        // init.
        switch (v.getId()) {
            case R.id.ll_tab_one:
                currentTabIndex = 0;
                updateTabIcons();
                // The listener runs after the repaint, so it sees the new currentTabIndex.
                if (tabOneClickListener != null) {
                    tabOneClickListener.onClick(v);
                }
                break;
            case R.id.ll_tab_two:
                currentTabIndex = 1;
                updateTabIcons();
                if (tabTwoClickListener != null) {
                    tabTwoClickListener.onClick(v);
                }
                break;
            case R.id.ll_tab_three:
                // The third tab repaints as if index 2 were selected but leaves currentTabIndex
                // unchanged, so a later updateTabIcons call paints the previously recorded tab
                // again.
                if (MainTabContainerView.tabMode == 0) {
                    tabOneIcon.setImageResource(R.drawable.tab_home_unsel);
                    tabTwoIcon.setImageResource(R.drawable.tab_book_unsel);
                    tabThreeIcon.setImageResource(R.drawable.tab_create_sel2);
                    tabFourIcon.setImageResource(R.drawable.tab_activity_unsel);
                    tabFiveIcon.setImageResource(R.drawable.tab_mine_unsel);
                } else if (1 == MainTabContainerView.tabMode) {
                    // Same bitmaps as case 2 of updateTabIcons.
                    tabOneIcon.setImageBitmap(bitmapHelper.getLeftBitmap(0));
                    tabTwoIcon.setImageBitmap(bitmapHelper.getLeftBitmap(1));
                    tabThreeIcon.setImageBitmap(bitmapHelper.getRightBitmap(2));
                    tabFourIcon.setImageBitmap(bitmapHelper.getLeftBitmap(3));
                    tabFiveIcon.setImageBitmap(bitmapHelper.getLeftBitmap(4));
                }

                if (tabThreeClickListener != null) {
                    tabThreeClickListener.onClick(v);
                }
                break;
            case R.id.ll_tab_four:
                currentTabIndex = 3;
                updateTabIcons();
                if (tabFourClickListener != null) {
                    tabFourClickListener.onClick(v);
                }
                break;
            case R.id.ll_tab_five:
                // 未登录时不切换选中状态，点击仍交给监听处理
                if (AccountManager.getInstance(context).isLoggedIn()) {
                    currentTabIndex = 4;
                    updateTabIcons();
                }
                // Reached whether or not the user is logged in; when not, the highlight stays on
                // the last recorded tab.
                if (tabFiveClickListener != null) {
                    tabFiveClickListener.onClick(v);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stores the index without repainting; call updateTabIcons to show it.
     */
    public void setCurrentTabIndex(int index) {
        this.currentTabIndex = index;
    }

    /**
     * Each setter replaces that tab's single listener; with null, onClick skips the call.
     */
    public void setOnTabFiveClickListener(OnClickListener tabFiveClickListener) {
        this.tabFiveClickListener = tabFiveClickListener;
    }

    public void setOnTabFourClickListener(OnClickListener tabFourClickListener) {
        this.tabFourClickListener = tabFourClickListener;
    }

    public void setOnTabOneClickListener(OnClickListener tabOneClickListener) {
        this.tabOneClickListener = tabOneClickListener;
    }

    public void setOnTabThreeClickListener(OnClickListener tabThreeClickListener) {
        this.tabThreeClickListener = tabThreeClickListener;
    }

    public void setOnTabTwoClickListener(OnClickListener tabTwoClickListener) {
        this.tabTwoClickListener = tabTwoClickListener;
    }
}
