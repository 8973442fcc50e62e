/*
 * Builds a bottom-anchored dialog out of a vertical LinearLayout filled with TextView rows. Calls
 * must come in order. builder first creates the dialog and the layout. setCancelable,
 * setCanceledOnTouchOutside and addSheetItem then work on them. show appends the cancel row last
 * and displays the sheet. Calling any of the others before builder fails on a null dialog or
 * content. Every row dismisses the dialog before its listener runs.
 */
package com.cyvelix.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Sheet of choices at the bottom of the screen, with a cancel row; items report their 1-based
 * index.
 */
public class ActionSheetDialog {

    public enum SheetItemColor {
        /**
         * Each constant carries the text colour its rows are drawn in.
         */
        Blue(Color.rgb(0x03, 0x7B, 0xFF)), Red(Color.rgb(0xFD, 0x4A, 0x2E));

        final int color;

        SheetItemColor(int color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context context;
    private Dialog dialog;
    private LinearLayout content;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        dialog.setContentView(content);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // The index is fixed when the item is added: the first item gets 1 and the second 2, since
        // the cancel row only joins in show.
        final int index = content.getChildCount() + 1;
        TextView item = newItem(text, color.color);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes even when no listener is given.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(index);
                }
            }
        });
        content.addView(item);
        return this;
    }

    public void show() {
        // "取消" means cancel. Each call to show adds another cancel row to the same layout.
        TextView cancel = newItem("取消", Color.DKGRAY);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        content.addView(cancel);
        dialog.show();
    }

    private TextView newItem(String text, int color) {
        TextView item = new TextView(context);
        // 14 dp converted to pixels; at density 2.0 the padding is 28 px on each side.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(18);
        item.setTextColor(color);
        item.setText(text);
        return item;
    }
}
