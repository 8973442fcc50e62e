/*
 * Runnable posted to mainHandler by ImageListAdapter.notifyDataSetChanged when the adapter's
 * context is not an Activity.
 */
package com.renretec.manicure.ui;

class PostNotifyRunnable implements Runnable {

    final ImageListAdapter adapter;

    PostNotifyRunnable(ImageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        this.adapter.notifyDataChangedInternal();
    }
}
