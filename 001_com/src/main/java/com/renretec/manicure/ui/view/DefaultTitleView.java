/*
 * White title bar with a left item, a title, a right item, a centre image and a progress spinner.
 * Left and right taps become onStop and onStart on one PanelToggleListener. The right item, centre
 * image and spinner start hidden: any setter of right text or a right icon shows the right item,
 * and setLoading swaps it with the spinner. Only the constructors taking an AttributeSet read the
 * titleText, backText, rightText, leftResource and rightResource attributes, after initView has
 * found the child views.
 */
package com.renretec.manicure.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.R;

/**
 * 默认的标题栏
 */
@SuppressLint("NewApi")
public class DefaultTitleView extends RelativeLayout implements View.OnClickListener {
    private Context context;
    
    private TextView rightTextView;
    private TextView titleTextView;
    private TextView leftTextView;
    
    private ProgressBar progressBar;
    private ImageView centerImageView;
    private PanelToggleListener titleClickListener;
    
    private LinearLayout rightItemContainer;

	/**
	 * -1 means no icon. readAttributes passes it as the default, so an absent leftResource leaves
	 * the left item without an icon.
	 */
	private int leftIconResId = -1;

	/**
	 * Same -1 convention, for rightResource.
	 */
	private int rightIconResId = -1;

	public DefaultTitleView(Context context) {
		super(context);

		initView(context);
	}

	public DefaultTitleView(Context context, AttributeSet attibuteSet) {
		super(context, attibuteSet);

		initView(context);

		// Must follow initView, since readAttributes writes into the child views that initView
		// looks up.
		readAttributes(attibuteSet);
	}
	
    public DefaultTitleView(Context context, AttributeSet attibuteSet, int defStyle) {
        super(context, attibuteSet, defStyle);

        initView(context);
        
        readAttributes(attibuteSet);
    }

	private void initView(Context context) {
		this.context = context;

		LayoutInflater.from(context).inflate(R.layout.default_title, this, true);

		leftTextView = (TextView) findViewById(R.id.left_item_view);
		rightTextView = (TextView) findViewById(R.id.right_item_view);
		centerImageView = (ImageView) findViewById(R.id.center_image_view);
		titleTextView = (TextView) findViewById(R.id.title_text_view);
		progressBar = (ProgressBar) findViewById(R.id.progress_right);
		
		leftTextView.setOnClickListener(this);
		rightTextView.setOnClickListener(this);
		
		// The right item stays hidden until a setter gives it text or an icon.
		centerImageView.setVisibility(GONE);
		rightTextView.setVisibility(GONE);
		progressBar.setVisibility(GONE);
		
		rightItemContainer = (LinearLayout) findViewById(R.id.right_item_view_container);
		
		// Set in code after the superclass constructor, so a background or gravity given in XML
		// for this view is replaced.
		setBackgroundColor(getContext().getResources().getColor(R.color.color_white));
		setGravity(Gravity.CENTER_VERTICAL);
	}
	
	private void readAttributes(AttributeSet attributeSet){
        TypedArray a = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.DefaultTitleView, 0, 0);

        // title text
        final CharSequence title = a.getText(R.styleable.DefaultTitleView_titleText);
        // Empty or missing attributes leave the layout's own text in place.
        if(!TextUtils.isEmpty(title)) {
            titleTextView.setText(title) ;
        }
        
        // left item text
        final CharSequence leftTitle = a.getText(R.styleable.DefaultTitleView_backText);
        if (!TextUtils.isEmpty(leftTitle)) {
            leftTextView.setText(leftTitle);
        }
        
        // right item text
        final CharSequence rightTitle = a.getText(R.styleable.DefaultTitleView_rightText);
        // rightText alone does not show the right item; it stays hidden from initView unless
        // rightResource is also given, because setRightIcon makes it visible.
        if (!TextUtils.isEmpty(rightTitle)) {
            rightTextView.setText(rightTitle);
        }
        
        // left item icon
        leftIconResId = a.getResourceId(R.styleable.DefaultTitleView_leftResource, leftIconResId);
        // getResourceId returns the -1 default when the attribute is absent, so no icon is applied
        // then.
        if(-1 != leftIconResId){
            setLeftIcon(leftIconResId);
        }
        
        // right item icon
        rightIconResId = a.getResourceId(R.styleable.DefaultTitleView_rightResource, rightIconResId);
        if(-1 != rightIconResId) {
            setRightIcon(rightIconResId);
        }

        a.recycle();
    }
	
    public void setLeftItemVisible(boolean isVisible){
        leftTextView.setVisibility(isVisible ? VISIBLE : GONE);
    }
    
	public void setRightItemVisible(boolean isVisible){
		rightTextView.setVisibility(isVisible ? VISIBLE : GONE);
    }

	/**
	 * 设置标题栏的右侧按钮是否显示加载的转圈圈
	 * 
	 * @param isLoading
	 */
	public void setLoading(boolean isLoading) {
		// setLoading(false) shows the right item even if it has no text or icon.
		if (isLoading) {
			progressBar.setVisibility(View.VISIBLE);
			rightTextView.setVisibility(View.GONE);
		} else {
			progressBar.setVisibility(View.GONE);
			rightTextView.setVisibility(View.VISIBLE);
		}
	}	
    
    public ImageView getCenterImage() {
        return centerImageView;
    }
	
	/**
	 * 获得标题栏左侧按钮；
	 */
	public View getLeftItemView(){
		return leftTextView;
	}
	
	/**
	 * 获得标题栏右侧按钮；
	 */
	public TextView getRightItemView(){
	    return rightTextView;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.left_item_view :
		    // Taps on either item are ignored while no listener is set.
		    if (null != titleClickListener) {
                titleClickListener.onStop();
            }
			break;
		case R.id.right_item_view :
		    if (titleClickListener != null) {
				titleClickListener.onStart();
			}
			break;
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Runs after inflation from XML, so it overrides any padding given in XML.
		setPadding(0, 0, 0, 0);
	}
	
    public void setCenterImage(Drawable drawable) {
        centerImageView.setVisibility(VISIBLE);
        // Set as the background, so the image is stretched to the view's bounds rather than scaled
        // by the ImageView.
        centerImageView.setBackgroundDrawable(drawable);
    }
	
	public void setLeftIcon(int resId) {
		Drawable drawable = context.getResources().getDrawable(resId);
		// setCompoundDrawables draws with the drawable's own bounds, so they are set first, here
		// to its minimum width and height.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		leftTextView.setCompoundDrawables(drawable, null, null, null);
	}
	
	public void setLeftIcon(Drawable drawable) {
	    // A null drawable is ignored and the current icon is kept.
	    if (null != drawable) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            leftTextView.setCompoundDrawables(drawable, null, null, null);
        }
	}
	
    public void setLeftItemViewBg(int resId) {
        // Places the drawable at the left at its intrinsic size and clears the top, right and
        // bottom drawables.
        leftTextView.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(resId), null, null, null);
    }
	
	public void setOnTitleClickListener(PanelToggleListener listener) {
		titleClickListener = listener;
	}
	
	public void setRightIcon(int resId) {
		Drawable drawable = context.getResources().getDrawable(resId);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		rightTextView.setCompoundDrawables(null, null, drawable, null);
		// Each right icon setter also makes the right item visible.
		rightTextView.setVisibility(VISIBLE);
	}
	
	public void setRightIcon(Drawable drawable) {
	    if (null != drawable) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            rightTextView.setCompoundDrawables(null, null, drawable, null);
            rightTextView.setVisibility(VISIBLE);
        }
	}
	
    public void setRightItemViewBg(int resId) {
        // resId 0 clears every compound drawable of the right item; in both cases the item is
        // shown.
        if (resId == 0) {
            rightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }else{
            rightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), resId), null);
        }
        rightTextView.setVisibility(VISIBLE);
    }
	
	public void setRightText(int resId) {
	    rightTextView.setText(getContext().getResources().getString(resId));
	    rightTextView.setVisibility(VISIBLE);
	}
	
	/**
	 * 设置标题的右侧文字
	 */
	public void setRightText(String rightString) {
		rightTextView.setText(rightString);
		rightTextView.setVisibility(VISIBLE);
	}
	
	public void setTitle(int resId) {
		// The string is resolved through the view's own context.
		titleTextView.setText(getContext().getString(resId));
	}
	
	public void setTitle(String title) {
		titleTextView.setText(title);
	}
}
