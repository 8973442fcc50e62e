/*
 * A RelativeLayout that inflates the emptyview layout into itself and offers setters for its tip
 * image and tip text.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.R;

/*****************************************************************************
 * 空值的View
 */
public class EmptyView extends RelativeLayout {

    private ImageView tipsImage;
    private TextView tipsText;

    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context) {
        this(context, null);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with attachToRoot true makes the layout's views children of this view, so the
        // findViewById calls below can reach them.
        inflater.inflate(R.layout.emptyview, this, true);
        tipsText = (TextView) findViewById(R.id.empty_tips_text);
        tipsImage = (ImageView) findViewById(R.id.empty_tips_image);
    }

    public void setTipsImg(int resId) {
        // The image is set as the view's background, not as its source drawable.
        tipsImage.setBackgroundResource(resId);
    }

    public void setTipsText(String text) {
        // Null or empty text is ignored, so whatever text is already shown stays in place.
        if (!TextUtils.isEmpty(text)) {
            tipsText.setText(text);
        }
    }
    
}
