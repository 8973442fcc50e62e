/*
 * Floating panel with an image and a hint line, shown centered over a list. Callers swap the hint
 * between two cancel texts or a custom string, and change the image while the panel is up. The
 * constructor builds a fixed 180 by 190 dp window, and show() resets the hint to the scroll-up
 * text each time it opens.
 */
package com.cyvelix.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvelix.utils.DensityUtil;
import com.cyvelix.utils.ResourceIDFinder;

public class VoiceRecordDialog {

    private Context context;
    private PopupWindow popupWindow;
    private ImageView imageView;
    private TextView hintTextView;
    private View view;
    private ListView listView;


    public VoiceRecordDialog(Context context,ListView listView){
        this.listView = listView;
        this.context = context;
        ResourceIDFinder.init(context);
        view = LayoutInflater.from(context).inflate(ResourceIDFinder.getResLayoutID("voice_record_layout"), null);
        imageView = (ImageView) view.findViewById(ResourceIDFinder.getResIdID("voice_record_img"));
        hintTextView = (TextView) view.findViewById(ResourceIDFinder.getResIdID("voice_record_hint_textview"));
        // The dp sizes are converted to pixels so the panel keeps the same physical size on every
        // screen density.
        popupWindow = new PopupWindow(view, DensityUtil.dip2px(context, 180), DensityUtil.dip2px(context, 190));
    }

    /**隐藏*/
    public void dismiss(){
        if(popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    /** 判断是否正在显示*/
    public boolean isShowing(){
        return popupWindow.isShowing();
    }

    /**设置提示文字*/
    public void setHintTextBottomToUp(){
        // The strings are looked up by name, so "release_and_cancel" and "scroll_to_up_and_cancel"
        // must exist among the app's string resources.
        this.hintTextView.setText(context.getString(ResourceIDFinder.getResStringID("release_and_cancel")));
    }
    public void setHintTextUpToBottom(){
        this.hintTextView.setText(context.getString(ResourceIDFinder.getResStringID("scroll_to_up_and_cancel")));
    }
    public void setLastTimeHint(final String str){
        this.hintTextView.setText(str);
    }

    /**设置显示的图片*/
    public void setVoiceImageSource(int resId){
        this.imageView.setImageResource(resId);
    }

    /** 显示view */
    public void show(){
        if(!popupWindow.isShowing()) {
            setHintTextUpToBottom();
            // The list supplies the window to attach to. Gravity.CENTER with zero offsets centers
            // the panel in that window.
            popupWindow.showAtLocation(listView, Gravity.CENTER, 0, 0);
        }
    }
}
