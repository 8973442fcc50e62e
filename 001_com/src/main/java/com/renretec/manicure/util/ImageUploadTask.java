/*
 * Uploads one image file as multipart/form-data from a plain Runnable and reports through a
 * StatusCallback on UploadUtils.mainHandler. run writes the "image" part, then an "md5" part
 * holding KeyCodec.md5 of the read buffer and a "user_id" part. It then writes the closing
 * boundary and reads the first line of the reply. A 200 reply posts ImageUploadResultTask with the
 * parsed ImgResponseEntity, other statuses post ImageUploadErrorTask, and exceptions post
 * ImageUploadExceptionTask. UploadUtils.uploadImage wraps it in a new Thread without returning it,
 * and unlike ImageUploadThread it has no finished flag to silence callbacks.
 */
package com.renretec.manicure.util;

import android.content.Context;
import android.text.TextUtils;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.entity.ImgResponseEntity;
import com.renretec.manicure.util.codec.KeyCodec;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

final class ImageUploadTask implements Runnable {

    final String url;

    final Context context;

    final String filePath;

    final StatusCallback callback;

    ImageUploadTask(String url, Context context, String filePath,
            StatusCallback callback) {
        this.url = url;
        this.context = context;
        this.filePath = filePath;
        this.callback = callback;
    }

    @Override
    public void run() {
        String end = "\r\n", twoHyphens = "--";// 换行符
        String boundary = "******";
        HttpURLConnection con = null;
        // Declared outside the try so the finally block can close both streams when a write or
        // read fails partway.
        DataOutputStream ds = null;
        FileInputStream fStream = null;
        try {
            URL urlt = new URL(this.url);
            con = (HttpURLConnection) urlt.openConnection();
            // Only a 30 s read timeout is set here; the connect timeout is left as
            // HttpURLConnection has it.
            con.setReadTimeout(1000 * 30);
            /* 允许Input、Output，不使用Cache */
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);
            /* 设置传送的method=POST */
            con.setRequestMethod("POST");
            /* setRequestProperty */
            con.setRequestProperty("Connection", "Keep-Alive");
            // The session cookie here and the user_id part below both come from AccountManager for
            // this context.
            con.setRequestProperty("Cookie", "sessionid="
                    + AccountManager.getInstance(this.context).getSessionId());
            con.setRequestProperty("Charset", "UTF-8");
            con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            String userAgent = DeviceUtils.getUserAgent(context);
            if (!TextUtils.isEmpty(userAgent)) con.setRequestProperty("user-agent", userAgent);
            /* 设置DataOutputStream */
            ds = new DataOutputStream(con.getOutputStream());
            ds.writeBytes(twoHyphens + boundary + end);
            // writeBytes keeps the low byte of each char, so the file name, taken from the path
            // after its last slash, goes out one byte per character.
            ds.writeBytes("Content-Disposition: form-data; name=\"image\";filename=\"" +
                      UploadUtils.getFileName(this.filePath) + "\"" + end);
            ds.writeBytes("Content-Type: application/octet-stream; charset=UTF-8" + end);
            ds.writeBytes(end);
            /* 取得文件的FileInputStream */
            fStream = new FileInputStream(this.filePath);
            // The buffer is sized by available(). An empty file gives a zero-length buffer, read
            // returns 0, nothing is written, and the md5 covers an empty array.
            int bufferSize = fStream.available();
            byte[] buffer = new byte[bufferSize];

            /* 从文件读取数据至缓冲区 */
            int length;
            while ((length = fStream.read(buffer)) > 0) {
                /* 将资料写入DataOutputStream中 */
                ds.write(buffer, 0, length);
            }
            // Closed as soon as reading ends. The second close in finally covers failures that
            // happen before this line.
            fStream.close();
            ds.writeBytes(end);

            StringBuffer sb = new StringBuffer(1024);
            sb.append(twoHyphens).append(boundary).append(end);
            sb.append("Content-Disposition: form-data; name=\"md5\"").append(end);
            // Hashes the buffer as it stands after the loop, which equals the file when a single
            // read filled it.
            sb.append(end).append(KeyCodec.md5(buffer) + end);
            sb.append(twoHyphens).append(boundary).append(end);
            sb.append("Content-Disposition: form-data; name=\"user_id\"").append(end);
            sb.append(end).append(AccountManager.getInstance(context).getUserId() + end);
            // The text parts are encoded as UTF-8 before writing, unlike the header lines sent
            // through writeBytes.
            byte[] postbytes = sb.toString().getBytes("utf-8");
            ds.write(postbytes);

            /* 设置最后的分隔线 */
            ds.writeBytes(twoHyphens + boundary + twoHyphens + end);
            ds.flush();

            // Only the first line of a 200 reply is parsed. The reader is closed and the
            // connection dropped before the result task is posted.
            if (con.getResponseCode() == 200) {
                InputStream is = con.getInputStream();
                StringBuffer b = new StringBuffer();
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader br = new BufferedReader(isr);
                b.append(br.readLine());
                br.close();
                con.disconnect();
                final ImgResponseEntity result = new ImgResponseEntity(b.toString());

                UploadUtils.mainHandler.post(new ImageUploadResultTask(ImageUploadTask.this, result));
            } else {
                StringBuffer b = new StringBuffer();

                // getErrorStream can return null. Building the reader then throws, and the
                // exception task reports instead of the error task.
                InputStream is = con.getErrorStream();
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader br = new BufferedReader(isr);
                b.append(br.readLine());
                br.close();

                UploadUtils.mainHandler.post(new ImageUploadErrorTask(ImageUploadTask.this));
            }
        } catch (Exception e) {
            e.printStackTrace();
            UploadUtils.mainHandler.post(new ImageUploadExceptionTask(ImageUploadTask.this));
        } finally {
            // Each close is guarded separately so that one failing close does not skip the next,
            // and the connection is disconnected on every path.
            if (fStream != null) try { fStream.close(); } catch (IOException ignored) { }
            if (ds != null) try { ds.close(); } catch (IOException ignored) { }
            if (con != null) con.disconnect();
        }
    }
}
