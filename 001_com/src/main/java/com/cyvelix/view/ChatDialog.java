/*
 * Wraps AlertDialog.Builder with one chainable setter per part and keeps the AlertDialog that show
 * creates, so dismiss can close it. Button listeners receive this wrapper rather than the platform
 * dialog.
 */
package com.cyvelix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Prompt with a title, a message and up to two buttons; a button without a listener just closes
 * it.
 */
public class ChatDialog {

    public interface onClickListener {
        void onClick(ChatDialog dialog);
    }

    private final AlertDialog.Builder builder;
    private AlertDialog dialog;

    public ChatDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public ChatDialog setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ChatDialog setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public ChatDialog setLeftButton(String text, onClickListener listener) {
        // The left button maps to the builder's negative button and the right one to its positive
        // button.
        builder.setNegativeButton(text, wrap(listener));
        return this;
    }

    public ChatDialog setRightButton(String text, onClickListener listener) {
        builder.setPositiveButton(text, wrap(listener));
        return this;
    }

    /**
     * A null listener turns into a handler that closes the dialog. Otherwise the listener gets
     * this wrapper and can call dismiss itself.
     */
    private DialogInterface.OnClickListener wrap(final onClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (listener != null) {
                    listener.onClick(ChatDialog.this);
                } else {
                    dismiss();
                }
            }
        };
    }

    public void show() {
        dialog = builder.show();
    }

    public void dismiss() {
        // Before show, dialog is null, so dismiss does nothing instead of throwing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
