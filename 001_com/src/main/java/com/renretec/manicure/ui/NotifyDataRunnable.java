/*
 * Runnable handed to runOnUiThread by ImageListAdapter.notifyDataSetChanged; it calls the
 * non-reposting notifyDataChangedInternal.
 */
package com.renretec.manicure.ui;

class NotifyDataRunnable implements Runnable {

    final ImageListAdapter adapter;

    NotifyDataRunnable(ImageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        this.adapter.notifyDataChangedInternal();
    }
}
