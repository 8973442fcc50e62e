/*
 * Shows a dropdown popup with two tappable text rows below a given anchor view and tells a
 * listener which row was tapped. The constructor inflates the layout by resource name, routes both
 * rows to this object's onClick, and configures the window. show() then places it under the
 * anchor, and onClick forwards index 1 or 2 before closing it.
 */
package com.cyvelix.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvelix.utils.ResourceIDFinder;

public class TipPopwindow implements View.OnClickListener {

    PopupWindow popupWindow;

    private View view;
    private View locationView;

    private TextView textView1;
    private TextView textView2;

    private onPopwindowClickListener clickListener;

    /**
     * The layout and view ids are found by name at runtime, so renaming "chat_popwindow",
     * "textview1" or "textview2" makes inflation or the setOnClickListener calls fail.
     */
    public TipPopwindow(Context context, View locationView, onPopwindowClickListener clickListener) {
        this.locationView = locationView;
        this.clickListener = clickListener;
        ResourceIDFinder.init(context);
        popupWindow = new PopupWindow();
        ResourceIDFinder.init(context);
        view = LayoutInflater.from(context).inflate(
                ResourceIDFinder.getResLayoutID("chat_popwindow"), null, false);
        textView1 = (TextView) view
                .findViewById(ResourceIDFinder.getResIdID("textview1"));
        textView2 = (TextView) view
                .findViewById(ResourceIDFinder.getResIdID("textview2"));
        textView1.setOnClickListener(this);
        textView2.setOnClickListener(this);


        // This is a fixed width of 400 pixels, not dp, and show() uses it to compute the
        // horizontal offset.
        popupWindow.setWidth(400);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // A non-null background is set so that outside touches and the back key can dismiss the
        // window on platform versions that honor them only when a background exists.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        popupWindow.setAnimationStyle(ResourceIDFinder.getResStyleID("mypopwindow_anim_style"));

        popupWindow.setContentView(view);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == textView1) {
            if (clickListener != null) {
                clickListener.clickIndex(1);
            }
        } else if (v == textView2) {
            if (clickListener != null) {
                clickListener.clickIndex(2);
            }
        }
        // Closes the popup after any click, even one from a view that matches neither row.
        dismiss();
    }

    public void show() {
        if (!popupWindow.isShowing()) {
            // The x offset is -(popupWidth - anchorWidth + 5). With a 100px anchor it is -305, so
            // the popup's right edge sits 5px inside the anchor's right edge, and the y offset
            // drops it 5px below the anchor.
            popupWindow.showAsDropDown(locationView, -(popupWindow.getWidth() - locationView.getWidth() +5), 5);
        }
    }

    public interface onPopwindowClickListener {
        void clickIndex(int index);
    }
}
