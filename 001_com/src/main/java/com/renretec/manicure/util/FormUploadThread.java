/*
 * Posts form fields and one file as a multipart/form-data request on its own thread and hands the
 * outcome to a ResponseCallback through UploadUtils.mainHandler. run writes each field as a text
 * part, then the file as the "image" part, then an "md5" part holding KeyCodec.md5 of the read
 * buffer and a "user_id" part. It then closes the body with the final boundary. A 200 reply posts
 * a FormUploadResponseTask, another status posts a FormUploadFailTask, and any exception posts a
 * PendingRetryTask. UploadUtils.uploadFileWithFields creates and starts it.
 */
package com.renretec.manicure.util;

import android.content.Context;
import android.text.TextUtils;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.entity.BaseEntity;
import com.renretec.manicure.net.UploadThread;
import com.renretec.manicure.util.codec.KeyCodec;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;

final class FormUploadThread extends UploadThread {

    final String url;

    final Context context;

    final String filePath;

    /**
     * Read below as a map of String names to String values.
     */
    final Map fields;

    final ResponseCallback callback;

    FormUploadThread(String url, Context context, Map fields, String filePath,
            ResponseCallback callback) {
        this.url = url;
        this.context = context;
        this.filePath = filePath;
        this.fields = fields;
        this.callback = callback;
    }

    @Override
    public void run() {
        String end = "\r\n", twoHyphens = "--";// 换行符
        // Every part below starts with "--" plus this boundary, and the body ends with
        // "--******--".
        String boundary = "******";
        HttpURLConnection con = null;
        try {
            URL urlt = new URL(this.url);
            con = (HttpURLConnection) urlt.openConnection();
            // Reads time out after 20 s and connects after 15 s. Either timeout raises an
            // exception that ends in the PendingRetryTask path.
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

            StringBuilder builder = new StringBuilder();
            Set<Map.Entry<String, String>> entrys = this.fields.entrySet();
            // Example: the entry (title, hi) becomes --******, a form-data header naming title,
            // the text/plain and 8bit headers, a blank line, then hi, with each line ending in
            // CRLF.
            for (Map.Entry<String, String> entry : entrys) {
                builder.append(twoHyphens);
                builder.append(boundary);
                builder.append(end);

                builder.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" +
                        end);
                builder.append("Content-Type: text/plain; charset=UTF-8" + end);
                builder.append("Content-Transfer-Encoding: 8bit" + end);
                builder.append(end);
                builder.append(entry.getValue());
                builder.append(end);
            }
            // getBytes() without a charset uses the platform default encoding, while the md5 and
            // user_id parts below are encoded as UTF-8 explicitly.
            ds.write(builder.toString().getBytes());
            ds.writeBytes(twoHyphens + boundary + end);
            // writeBytes keeps only the low byte of each char, so the file name goes out one byte
            // per character.
            ds.writeBytes("Content-Disposition: form-data; name=\"image\";filename=\"" +
                      UploadUtils.getFileName(this.filePath) + "\"" + end);
            ds.writeBytes("Content-Type: application/octet-stream; charset=UTF-8" + end);
            ds.writeBytes(end);
            /* 取得文件的FileInputStream */
            FileInputStream fStream = new FileInputStream(this.filePath);
            // The buffer is sized by available(). An empty file gives a zero-length buffer, so
            // read returns 0, the loop writes nothing, and the digest below covers an empty array.
            int bufferSize = fStream.available();
            byte[] buffer = new byte[bufferSize];

            /* 从文件读取数据至缓冲区 */
            int length;
            try {
                while ((length = fStream.read(buffer)) > 0) {
                    /* 将资料写入DataOutputStream中 */
                    ds.write(buffer, 0, length);
                }
            } finally {
                fStream.close();
            }
            ds.writeBytes(end);

            // The digest covers the buffer as it stands after the loop, which equals the whole
            // file when a single read filled it.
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

            // Only the first line of the reply is read. It is parsed into a BaseEntity and also
            // passed on as the raw reply text.
            if (con.getResponseCode() == 200) {
                InputStream is = con.getInputStream();
                StringBuffer b = new StringBuffer();
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader br = new BufferedReader(isr);
                b.append(br.readLine());
                con.disconnect();

                final BaseEntity result = new BaseEntity(b.toString());

                // Callbacks run through UploadUtils.mainHandler, never on this upload thread.
                UploadUtils.mainHandler.post(new FormUploadResponseTask(this, result, b.toString()));
            } else {
                StringBuffer b = new StringBuffer();

                InputStream is = con.getErrorStream();
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader br = new BufferedReader(isr);
                b.append(br.readLine());

                UploadUtils.mainHandler.post(new FormUploadFailTask(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Missing files, timeouts and write failures land here. A non-200 reply with no error
            // body also lands here, because building a reader on a null error stream throws before
            // the fail task is posted.
            UploadUtils.mainHandler.post(new PendingRetryTask(this));
        } finally {
            // Runs on every path, including the success path that has already disconnected.
            if (con != null) con.disconnect();
        }
    }
}
