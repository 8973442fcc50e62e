/*
 * Inflates a start-page background into itself from every constructor and shows the app's short
 * version with a "V" in front.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.util.DeviceUtils;

public class PreparePageBg extends RelativeLayout {

    public PreparePageBg(Context context) {
        super(context);
        initViews(context);
    }

    public PreparePageBg(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PreparePageBg(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context){
        inflate(context, R.layout.page_start_view, this);
        TextView textView = (TextView) findViewById(R.id.bg_version_code_text_view);
        // Because this runs from the constructors, the version label is set whether the view is
        // built in code or inflated from XML.
        textView.setText("V" + DeviceUtils.getShortAppVersion());
    }
}
