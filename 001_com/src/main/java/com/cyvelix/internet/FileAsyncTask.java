/*
 * Downloads one file off the main thread and reports to a DataLoadListener. doInBackground creates
 * the save folder, streams the url in params[0] into a file named params[1] there, and puts the
 * file's absolute path in the result. On any exception it deletes the partial file, sets error
 * status 1 and puts the exception's message in the result instead. onPostExecute then hands the
 * result to the listener on the main thread.
 */
package com.cyvelix.internet;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvelix.api.DataLoadListener;
import com.cyvelix.model.GlobalVariable;
import com.cyvelix.model.MessageResult;
import com.cyvelix.utils.FilePathUtils;

import java.io.File;
import java.net.URL;

/**
 * Downloads an attachment (params: url, file name) into GlobalVariable.SAVE; the listener gets
 * error status 0 on success, 1 on failure.
 */
public class FileAsyncTask extends AsyncTask<String, Void, MessageResult> {

    private final Context context;
    private final DataLoadListener listener;

    public FileAsyncTask(Context context, DataLoadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected MessageResult doInBackground(String... params) {
        MessageResult result = new MessageResult();
        File dir = new File(GlobalVariable.SAVE);
        dir.mkdirs();
        File file = new File(dir, params[1]);
        try {
            FilePathUtils.save(new URL(params[0]).openStream(), file);
            result.setMessage(file.getAbsolutePath());
        } catch (Exception e) {
            file.delete();
            result.setErrorStatus(1);
            result.setMessage(e.getMessage());
        }
        return result;
    }

    @Override
    protected void onPostExecute(MessageResult result) {
        listener.onLoadData(result);
    }
}
