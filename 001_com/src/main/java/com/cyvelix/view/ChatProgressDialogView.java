/*
 * Builds its layout in code: a horizontal row holding a ProgressBar and a TextView, padded by 16
 * dp, inside a title-less dialog. setText changes the line beside the spinner.
 */
package com.cyvelix.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Non-cancellable spinner with a line of text, shown while a request runs.
 */
public class ChatProgressDialogView extends Dialog {

    private final TextView textView;

    public ChatProgressDialogView(Context context) {
        super(context);
        // requestWindowFeature must come before setContentView, or the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        textView = new TextView(context);
        textView.setPadding(padding, 0, 0, 0);
        layout.addView(textView);
        setContentView(layout);
        // The back key does not close it, so the caller must dismiss it when the request finishes.
        setCancelable(false);
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
