/*
 * List-style row inflated from view_item: optional icon and title, a content text with hint, an
 * optional arrow, and a not-valid label reached only through its getter. init reads the ItemView
 * XML attributes once, applying colours, pixel text sizes, gravity and visibility; afterwards
 * callers change the row through the setters or by taking the child views from the getters and
 * editing them directly.
 */
package com.renretec.manicure.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renretec.manicure.R;

/**
 * 条目(带标题、内容、图标和箭头){@link ItemView}
 */
@SuppressLint("NewApi")
public class ItemView extends LinearLayout {

    private TextView titleView;
    private TextView contentView;
    private ImageView arrowView;
    private ImageView labelIconView;
    private TextView noValidView;

    public ItemView(Context context) {
        super(context);
        init(context, null);
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs,
                R.styleable.ItemView);
        String title = ta.getString(R.styleable.ItemView_item_title);
        String content = ta.getString(R.styleable.ItemView_item_content);
        boolean showArrow = ta.getBoolean(R.styleable.ItemView_item_showArrow,
                false);
        Drawable icon = ta.getDrawable(R.styleable.ItemView_item_icon);
        // Defaults to 0, left-aligned content; any other value aligns it right.
        int gravity = ta.getInteger(R.styleable.ItemView_item_gravity, 0);

        Resources resources = getContext().getResources();

        int titleColor = ta.getColor(R.styleable.ItemView_item_title_color,
                resources.getColor(R.color.text_color_normal));
        int contentColor = ta.getColor(R.styleable.ItemView_item_content_color,
                resources.getColor(R.color.text_color_content_high));
        // Text sizes arrive as dimension resource ids, falling back to text_size_normal and
        // text_size_unlarge, and are resolved to pixels after the array is recycled.
        int titleSizeId = ta.getResourceId(
                R.styleable.ItemView_item_title_textsize,
                R.dimen.text_size_normal);
        int contentSizeId = ta.getResourceId(
                R.styleable.ItemView_item_content_textsize,
                R.dimen.text_size_unlarge);
        String hint = ta.getString(R.styleable.ItemView_item_content_hint);
        ta.recycle();
        int titleSize = resources.getDimensionPixelSize(titleSizeId);
        int contentSize = resources.getDimensionPixelSize(contentSizeId);

        inflate(context, R.layout.view_item, this);
        noValidView = (TextView) findViewById(R.id.tv_not_valid);
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        arrowView = (ImageView) findViewById(R.id.iv_arrow);
        labelIconView = (ImageView) findViewById(R.id.iv_icon);

        titleView.setTextColor(titleColor);
        contentView.setTextColor(contentColor);
        // The sizes are already pixels from getDimensionPixelSize, so the PX unit keeps them from
        // being scaled a second time.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize);
        contentView.setHintTextColor(context.getResources().getColor(
                R.color.text_color_disable));

        if (icon != null) {
            labelIconView.setImageDrawable(icon);
        } else {
            labelIconView.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        // An absent hint still overwrites whatever hint the layout gave the content view.
        if (TextUtils.isEmpty(hint)) {
            hint = "";
        }
        contentView.setHint(hint);
        contentView.setGravity(gravity == 0 ? Gravity.CENTER_VERTICAL
                | Gravity.LEFT : Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        contentView.setText(content);
        arrowView.setVisibility(showArrow ? View.VISIBLE : View.GONE);
    }

    /**
     * Overrides the XML gravity; no method here sets left alignment again.
     */
    public void alignContentRight() {
        contentView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
    }

    public String getContent() {
        // Returns the shown text, not the hint, so a row showing only its hint gives an empty
        // string.
        return contentView.getText().toString();
    }

    /**
     * getContentView and getTvContent return the same content view.
     */
    public TextView getContentView() {
        return contentView;
    }

    public ImageView getIvArrow() {
        return arrowView;
    }

    public ImageView getIvLable() {
        return labelIconView;
    }

    public TextView getTvContent() {
        return contentView;
    }

    /**
     * init leaves this label's visibility as the layout sets it.
     */
    public TextView getTvNoValid() {
        return noValidView;
    }

    public TextView getTvTitle() {
        return titleView;
    }

    public void setContent(int contentRsId) {
        // Takes a string resource id, not a literal number.
        contentView.setText(contentRsId);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setContentColor(int color) {
        contentView.setTextColor(color);
    }

    public void setMoney(String amount) {
        // Concatenating "" turns a null amount into the text "null".
        contentView.setText(amount + "");
    }

    public void setNegativeMoney(String amount) {
        // Shows the amount exactly as setMoney does; no sign is added here.
        contentView.setText(amount + "");
    }

    public void setTitle(int titleRsId) {
        titleView.setText(titleRsId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
