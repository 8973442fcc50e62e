/*
 * Calls notifyDataSetChanged on the handler's thread after EventHub.updateLikeNum has scanned and
 * changed counts off that thread.
 */
package com.renretec.manicure.util;

import com.renretec.manicure.ui.ImageListAdapter;

final class NotifyAdapterTask implements Runnable {

    final ImageListAdapter adapter;

    NotifyAdapterTask(ImageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        this.adapter.notifyDataSetChanged();
    }
}
