/*
 * Clears cached data for the settings screen on a worker thread, then confirms on the UI thread
 * with a toast.
 */
package com.renretec.manicure.ui.activity;

import android.os.AsyncTask;

import com.renretec.manicure.R;
import com.renretec.manicure.net.ImageFileManager;
import com.renretec.manicure.storage.CommonDao;
import com.renretec.manicure.util.NavUtils;

class ClearCacheTask extends AsyncTask<Void, Void, Void> {
    final SettingActivity activity;

    ClearCacheTask(SettingActivity se) {
        this.activity = se;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Void doInBackground(Void... params) {
        ImageFileManager.getInstance(activity)
                .clearInBackground();
        CommonDao.getInstance(activity).clearAll();

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        NavUtils.showResourceToast(activity, R.string.setting_clear_cache_success);
    }

}
