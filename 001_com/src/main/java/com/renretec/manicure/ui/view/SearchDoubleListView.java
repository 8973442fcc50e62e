/*
 * Two-level picker panel. The left list holds categories, and the right list shows
 * rightItems.get(leftIndex). selectedPositions records the chosen right index for each left row,
 * with -1 meaning none. show and hide animate the y value of a TextView that is never added to the
 * layout, between 0 and panelHeight, and hand each frame to an update listener built with this
 * view; below API 11 they set the container height directly. A right-list click updates the
 * optional title, reports the left and right pair to PairCallback, then hides the panel. setData
 * must run before any item click, because onItemClick indexes rightItems and selectedPositions.
 */
package com.renretec.manicure.ui.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.util.DensityUtils;
import com.renretec.manicure.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class SearchDoubleListView extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener{

	private SearchTextAdapter leftAdapter;
	private SearchTextAdapter rightAdapter;
	private ListView leftListView;
	private ListView rightListView;
	private List<List<String>> rightItems;
	private ImageView closeButton;
	private LinearLayout container;
	private int panelHeight;
	private TextView animatedView;//用于属性动画,在垂直方向上显示
	private ClickCallback bgClickListener;
	private PairCallback itemClickListener;
	private List<String> leftItems;
	/**
	 * Every shown path that changes this field also sets currentLeftIndex to the same value.
	 */
	private int selectedLeft;
	private Resources resources;
	private TextView titleView;
	/**
	 * Holds one entry per left row; -1 means nothing is chosen in that row.
	 */
	private List<Integer> selectedPositions;
	private int currentLeftIndex;
	private TabLayoutView tabLayout;
	
	public SearchDoubleListView(Context context) {
        super(context);
        initView(context);
    }
	
    public SearchDoubleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public SearchDoubleListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}
	
	private void initView(Context context) {
		resources=getContext().getResources();
		LayoutInflater.from(context).inflate(R.layout.search_double_list_layout, this, true);
		
		// This view is never added to the layout; it only carries the animated y value.
		animatedView=new TextView(getContext());
		closeButton=(ImageView) findViewById(R.id.close_button);
		leftListView=(ListView) findViewById(R.id.second_level_list_view);
		rightListView=(ListView) findViewById(R.id.search_list_view);
		
		closeButton.setOnClickListener(this);
		
		leftListView.setOnItemClickListener(this);
		rightListView.setOnItemClickListener(this);
		
		container=(LinearLayout) findViewById(R.id.double_view_container);
		
		leftAdapter=new SearchTextAdapter(getContext());
		leftAdapter.setStyle(0);
		leftListView.setAdapter(leftAdapter);
		
		rightAdapter=new SearchTextAdapter(getContext());
		rightAdapter.setStyle(1);
		rightListView.setAdapter(rightAdapter);
		
		// Over-scroll glow is turned off on API 9 and above; the SDK string is parsed as an
		// integer.
		if(Integer.parseInt(android.os.Build.VERSION.SDK) >= android.os.Build.VERSION_CODES.GINGERBREAD) {
			leftListView.setOverScrollMode(OVER_SCROLL_NEVER);
			rightListView.setOverScrollMode(OVER_SCROLL_NEVER);
		}
	}
	
	/**
	 * A null list is left as it is. An empty list gets size entries of -1 appended; otherwise the
	 * first size entries are overwritten with -1. For example, three left rows give [-1,-1,-1].
	 */
	public void resetSelections(int size){
		if(selectedPositions != null){
			if(selectedPositions.size()==0){
				for (int j = 0; j < size; j++) {
					selectedPositions.add(-1);
				}
			}else{
				for (int j = 0; j < size; j++) {
					selectedPositions.set(j, -1);
				}
			}
		}
	}

	public void setRightDrawable(TextView textview,int id){
		if(textview!=null){
			Drawable dra = null;
			try {
				// If loading fails, dra stays null and setCompoundDrawables clears the right
				// drawable.
				dra = getResources().getDrawable(id);
				// 设置拉伸区域,如果不设置画不出来
				dra.setBounds(0, 0,dra.getMinimumWidth(),dra.getMinimumHeight());
			} catch (Exception e) {
			}
			textview.setCompoundDrawables(null, null, dra, null);
		}
	}

	public void setTabLayout(TabLayoutView tab,int index){
		tabLayout=tab;
	}
	
	public void setData(List<String> left, List<List<String>> right){
		leftItems=left;
		rightItems=right;
		// The list is recreated empty on every call, even when the data is rejected just below.
		selectedPositions=new ArrayList<Integer>();
		// On rejection the adapters keep their previous items.
		if(left==null||rightItems==null||rightItems.size()<=0){
			return;
		}
		leftAdapter.setItems(left);
		leftAdapter.setSelectedPosition(0);
		selectedLeft=0;
		currentLeftIndex=0;
		rightAdapter.setItems(right.get(0));
		
		// The list is sized by the left adapter's count after its items were set.
		resetSelections(leftAdapter.getCount());
	}
	
	public boolean hasItems() {
		return leftAdapter.getCount() > 0;
	}

	public void resetLeft() {
		// Only the left highlight changes; the right list and the indices are left as they are.
		leftAdapter.setSelectedPosition(0);
	}


	public void resetToDefault() {
		if(leftAdapter==null||rightAdapter==null){
			return;
		}
		leftAdapter.setSelectedPosition(0);
		selectedLeft=0;
		currentLeftIndex=0;
		// The panel returns to the first left row with no right item chosen, and the title shows
		// that row's first entry.
		if(rightItems!=null&&rightItems.size()>0){
			rightAdapter.setItems(rightItems.get(0));
			resetSelections(leftAdapter.getCount());
			rightAdapter.setSelectedPosition(-1);
			//设置顶部文字为第一项
			if(titleView!=null&&rightItems.get(0)!=null&&rightItems.get(0).size()>0){
				titleView.setText(rightItems.get(0).get(0));
			}
		}
	}
	
	/**
	 * 当前视图是否显示。
	 */
	public boolean isPanelVisible() {
		return getVisibility() == VISIBLE;
	}
	
	/**
	 * 计算并记录面板高度
	 * 属性动画改变y值
	 * 设置高度
	 */
	public void show() {
        // The panel height is the value DensityUtils.dpToPx returns for 50, multiplied by seven.
        panelHeight = DensityUtils.dpToPx(getContext(), 50.0F) * 7;
        setVisibility(View.VISIBLE);

        // Below API 11 there is no animator, so the height jumps straight to its final value.
        if (DeviceUtils.getSdkVersion() < 11) {
            setHeight(panelHeight);
        } else {
            // The y value animates from 0 to panelHeight over 250 ms, in step with the close
            // button's fade-in.
            ObjectAnimator animator = ObjectAnimator.ofFloat(animatedView, "y", 0, panelHeight).
                    setDuration(250);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addUpdateListener(new SearchDoubleListHeightUpdater(this));
            animator.start();
            closeButton.animate().alpha(1).setInterpolator(new AccelerateInterpolator()).setDuration(250).start();
            
            if(titleView!=null){
            	// While the panel is open, the title is pink with the up arrow; hide restores
            	// lightgray and charge_arrow_small.
            	titleView.setTextColor(getContext().getResources().getColor(R.color.pink));
				setRightDrawable(titleView, R.drawable.charge_arrow_shang_small);
            }
			if(tabLayout!=null){
				// While the panel is open, the tab bar shows no selection (-1); hide restores
				// getCurPosition().
				tabLayout.setSelectedTab(-1);
			}
        }
	}

	/**
	 * 关闭按钮渐隐
	 * 属性动画改变y值，设置高度为0
	 */
	public void hide() {
		// This path hides the panel at once; the animated path below does not change visibility
		// itself.
		if (DeviceUtils.getSdkVersion() < 11) {
            setHeight(0);
            setVisibility(View.GONE);
		} else {
            ObjectAnimator animator = ObjectAnimator.ofFloat(animatedView, "y", panelHeight, 0).
                    setDuration(250);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addUpdateListener(new SearchDoubleListCollapseUpdater(this));
            animator.start();
            closeButton.animate().alpha(0).setInterpolator(new AccelerateInterpolator()).setDuration(250).start();
            
            if(titleView!=null){
            	titleView.setTextColor(getContext().getResources().getColor(R.color.lightgray));
				setRightDrawable(titleView, R.drawable.charge_arrow_small);
            }
			if(tabLayout!=null){
				tabLayout.setSelectedTab(tabLayout.getCurPosition());
			}
		}
	}
	
	public ListView getLeftListView(){
		return leftListView;
	}
	
	/**
	 * Hides the panel and notifies the background click listener.
	 */
	@Override
	public void onClick(View v) {
		// Fired by the close button, the only view given this listener.
		hide();
		if(bgClickListener!=null){
			bgClickListener.onClick();
		}
	}

	/**
	 * 点击左侧列表，切换选中样式并加载对应的右侧数据
	 * 点击右侧列表，更新标题文字并回调选中的左右两项
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		if(parent.equals(leftListView)){
			// Clicking the left row that is already selected does nothing.
			if(leftAdapter.getSelectedPosition()!=pos){
				selectedLeft = pos;
				leftAdapter.setSelectedPosition(pos);
				rightAdapter.setItems(rightItems.get(pos));
				// The row's previous right choice is restored. For -1, Math.max scrolls the right
				// list to the top.
				rightAdapter.setSelectedPosition(selectedPositions.get(pos));
				rightListView.setSelection(Math.max(0, selectedPositions.get(pos)));
				currentLeftIndex=pos;
			}
		}else if(parent.equals(rightListView)){
			rightAdapter.setSelectedPosition(pos);
			// All rows are cleared first, so only one pick is held across the whole panel. For
			// example, choosing item 5 under left row 2 gives [-1,-1,5].
			resetSelections(leftAdapter.getCount());
			selectedPositions.set(currentLeftIndex, pos);
			if(itemClickListener !=null) {
				String left = leftItems.get(selectedLeft);
				String right = rightItems.get(selectedLeft).get(pos);
				String seeAll = resources.getString(R.string.see_all);
				String other = resources.getString(R.string.other);
				if(titleView != null) {
					// The title uses a prefix match on see_all, but the value passed to the
					// callback is blanked only when it equals see_all exactly.
					if(right.startsWith(seeAll)) {
						titleView.setText(left);
					} else if(other.equals(right)) {
						titleView.setText(other);
					} else {
						titleView.setText(right);
					}
				}
				// The all_schedule left entry and the see_all or other right entries are passed as
				// empty strings.
				left = resources.getString(R.string.all_schedule).equals(left) ? "" : left;
				right = seeAll.equals(right) || other.equals(right) ? "" : right;
				itemClickListener.onItemPicked(left, right);
			}
			// The panel hides even when no listener is set.
			hide();
		}
	}

	/**
	 * 设置面板容器高度
	 */
	void setHeight(int height) {
		// The cast requires the container's params to be RelativeLayout.LayoutParams.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
		params.height = height;
		container.setLayoutParams(params);
	}

	/**
	 *用于按空白键取消选择
	 */
	public void setOnBgClickListener(ClickCallback bgClickListener) {
		this.bgClickListener = bgClickListener;
	}

	/**
	 * itrm接口赋值，点击右侧按钮，会在{@link #onItemClick(AdapterView, View, int, long)}中回调PairCallback中点击方法
	 */
	public void setOnItemClickLister(PairCallback itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public void setTextView(TextView title) {
		titleView = title;
	}
}
