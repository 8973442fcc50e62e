/*
 * Uploads one image file as multipart/form-data on its own UploadThread and reports to an
 * ImageResponseAdapter through tasks posted on UploadUtils.mainHandler. run sends the "image"
 * part, an "md5" part holding KeyCodec.md5 of the read buffer and a "user_id" part. It closes the
 * body before asking for the status. A 200 reply posts ImageUploadResponseTask, other statuses
 * post ImageUploadFailTask, and exceptions post ImageUploadExceptionFailTask; each of these checks
 * the inherited finished flag before calling back. UploadUtils.uploadFile starts the thread and
 * returns it to the caller.
 */
package com.renretec.manicure.util;

import android.content.Context;
import android.text.TextUtils;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.entity.ImgResponseEntity;
import com.renretec.manicure.net.UploadThread;
import com.renretec.manicure.util.codec.KeyCodec;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

final class ImageUploadThread extends UploadThread {

    final String url;

    final Context context;

    final String filePath;

    /**
     * Called only from tasks on the upload handler, never directly from this thread.
     */
    final ImageResponseAdapter callback;

    ImageUploadThread(String url, Context context, String filePath,
            ImageResponseAdapter callback) {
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
        FileInputStream fStream = null;
        try {
            URL urlt = new URL(this.url);
            con = (HttpURLConnection) urlt.openConnection();
            // Sets a 20 s read timeout and a 15 s connect timeout. Hitting either ends in
            // ImageUploadExceptionFailTask.
            con.setReadTimeout(1000 * 20);
            con.setConnectTimeout(1000 * 15);
            /* 允许Input、Output，不使用Cache */
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);
            /* 设置传送的method=POST */
            con.setRequestMethod("POST");
            /* setRequestProperty */
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("Cookie", "sessionid="
                    + AccountManager.getInstance(this.context).getSessionId());
            con.setRequestProperty("Charset", "UTF-8");
            con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            String userAgent = DeviceUtils.getUserAgent(context);
            if (!TextUtils.isEmpty(userAgent)) con.setRequestProperty("user-agent", userAgent);
            /* 设置DataOutputStream */
            DataOutputStream ds = new DataOutputStream(con.getOutputStream());
            ds.writeBytes(twoHyphens + boundary + end);
            ds.writeBytes("Content-Disposition: form-data; name=\"image\";filename=\"" +
                      UploadUtils.getFileName(this.filePath) + "\"" + end);
            ds.writeBytes("Content-Type: application/octet-stream; charset=UTF-8" + end);
            ds.writeBytes(end);
            /* 取得文件的FileInputStream */
            fStream = new FileInputStream(this.filePath);
            // The buffer is sized by available(). An empty file yields a zero-length buffer, so
            // read returns 0 and the loop writes nothing.
            int bufferSize = fStream.available();
            byte[] buffer = new byte[bufferSize];

            /* 从文件读取数据至缓冲区 */
            int length;
            while ((length = fStream.read(buffer)) > 0) {
                /* 将资料写入DataOutputStream中 */
                ds.write(buffer, 0, length);
            }
            fStream.close();
            ds.writeBytes(end);

            // Hashes the buffer as it stands after the loop, which equals the file when a single
            // read filled it.
            String md5 = KeyCodec.md5(buffer) + end;
            String userid = AccountManager.getInstance(this.context).getUserId() + end;
            ds.write((twoHyphens + boundary + end
                    + "Content-Disposition: form-data; name=\"md5\"" + end + end + md5
                    + twoHyphens + boundary + end
                    + "Content-Disposition: form-data; name=\"user_id\"" + end + end + userid)
                    .getBytes("utf-8"));

            /* 设置最后的分隔线 */
            ds.writeBytes(twoHyphens + boundary + twoHyphens + end);
            ds.flush();
            // The body is closed before getResponseCode. Because ds is local to the try, the
            // finally block does not close it when an earlier write fails.
            ds.close();

            // Only the first line of a 200 reply is parsed into the ImgResponseEntity.
            if (con.getResponseCode() == 200) {
                InputStream is = con.getInputStream();
                StringBuffer b = new StringBuffer();
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader br = new BufferedReader(isr);
                b.append(br.readLine());
                br.close();
                con.disconnect();

                final ImgResponseEntity entity = new ImgResponseEntity(b.toString());

                UploadUtils.mainHandler.post(new ImageUploadResponseTask(this, entity));
            } else {
                StringBuffer b = new StringBuffer();

                // A null error stream makes the reader constructor throw, so that case reports
                // through ImageUploadExceptionFailTask instead.
                InputStream is = con.getErrorStream();
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader br = new BufferedReader(isr);
                b.append(br.readLine());
                br.close();

                UploadUtils.mainHandler.post(new ImageUploadFailTask(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
            UploadUtils.mainHandler.post(new ImageUploadExceptionFailTask(this));
        } finally {
            // Covers failures between opening the file and the explicit close above; closing a
            // FileInputStream a second time has no effect.
            if (fStream != null) {
                try {
                    fStream.close();
                } catch (IOException ignored) {
                }
            }
            if (con != null) con.disconnect();
        }
    }
}
