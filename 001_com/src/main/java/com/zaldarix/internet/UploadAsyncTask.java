/*
 * Runs one multipart upload off the main thread and hands its JSON answer back as an EventBus
 * event on the main thread. doInBackground sends the file under its own name, with the app id and
 * email from SDKPreference. onPostExecute wraps the string in a SocketConnectMessage whose status
 * the image or voice subclass chose.
 */
package com.zaldarix.internet;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvelix.init.UserInfo;
import com.cyvelix.utils.HttpUpload;
import com.cyvelix.utils.SDKPreference;
import com.zaldarix.model.SocketConnectMessage;

import org.json.JSONException;
import org.json.JSONObject;
import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads one chat file to the address given to execute() and posts the server's answer, with
 * "upload_tag" set to the message's tag, as a SocketConnectMessage of the given status. A failed
 * upload carries "error".
 */
class UploadAsyncTask extends AsyncTask<String, Void, String> {

    private final File file;
    private final String tag;
    private final int status;
    /**
     * Read in the constructor, so the upload sends the appid and email stored when the task was
     * built, not when it runs.
     */
    private final UserInfo userInfo;

    UploadAsyncTask(Context context, File file, String tag, int status) {
        this.file = file;
        this.tag = tag;
        this.status = status;
        this.userInfo = SDKPreference.getUserInfo(context);
    }

    @Override
    protected String doInBackground(String... urls) {
        JSONObject result;
        try {
            Map<String, File> files = new HashMap<String, File>();
            files.put(file.getName(), file);
            Map<String, String> params = new HashMap<String, String>();
            params.put("appid", userInfo.getAppId());
            params.put("email", userInfo.getEmail());
            // A missing urls[0], a failed post or a body that is not JSON all land in the catch
            // and become an error result.
            result = new JSONObject(HttpUpload.post(urls[0], files, params));
        } catch (Exception e) {
            result = new JSONObject();
            try {
                result.put("error", 1).put("message", String.valueOf(e.getMessage()));
            } catch (JSONException ignored) {
            }
        }
        try {
            // Added on both the success and the error path, so the receiver can match any result
            // to its pending message by tag.
            result.put("upload_tag", tag);
        } catch (JSONException ignored) {
        }
        return result.toString();
    }

    @Override
    protected void onPostExecute(String result) {
        EventBus.getDefault().post(new SocketConnectMessage(status, result));
    }
}
