/*
 * Sends real requests through BaseRequest to the local ApiServer and records how the listener is
 * called. post builds a form POST that parses into LoginEntity, then idles the main looper until
 * the Answer listener reports or 20 seconds pass. One test checks that an unknown path reports 404
 * with the server's message. The other keeps an online answer with ImageHelper.save, removes the
 * active network and expects the same request to return that kept text.
 */
package com.renretec.manicure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.renretec.manicure.entity.LoginEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ImageHelper;
import com.renretec.manicure.net.ResultListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import stubs.server.ApiServer;
import stubs.server.Db;

@RunWith(RobolectricTestRunner.class)
public class CoreRequestTest {

    /**
     * Records one call to the listener; success stays false on onError, and only onSuccess fills
     * url.
     */
    static class Answer implements ResultListener {
        boolean done, success;
        int status;
        String body, url;

        @Override
        public void onSuccess(int statusCode, int requestCode, String responseBody, String url, Object result) {
            this.done = true; this.success = true; this.status = statusCode; this.body = responseBody; this.url = url;
        }

        @Override
        public void onError(int statusCode, int requestCode, String responseBody) {
            this.done = true; this.status = statusCode; this.body = responseBody;
        }
    }

    @Before
    public void setUp() {
        ApiServer.start();
        Db.reset();
    }

    private Answer post(String url, Map<String, String> params) throws InterruptedException {
        Answer answer = new Answer();
        BaseRequest.create(RuntimeEnvironment.getApplication()).setUrl(url).putParams(params).setMethod("post")
                .setResponseClass(LoginEntity.class).setListener(answer).execute();
        // Callbacks are delivered through the main looper, so it is idled every 20 ms until done
        // is set; after 20 seconds the assertion names the silent url.
        long end = System.currentTimeMillis() + 20000;
        while (!answer.done && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("no answer from " + url, answer.done);
        return answer;
    }

    @Test
    public void unknownPathReportsAnErrorWithItsMessage() throws Exception {
        // The path is unknown to ApiServer, so onError gets status 404 and the body holds the
        // server's message text.
        Answer answer = post("http://mapp.nailapp.example/mapi/no_such_api", new HashMap<String, String>());
        assertEquals(false, answer.success);
        assertEquals(404, answer.status);
        assertEquals("访问路径出错", answer.body);
    }

    /** A screen keeps each answer (ImageHelper.save); offline, the same request answers that text unchanged. */
    @Test
    public void offlineRequestAnswersTheKeptTextUnchanged() throws Exception {
        Answer online = post("http://api.nail-app.example/mapi/hot_search_tags_goods", new HashMap<String, String>());
        assertTrue(online.body, online.body.contains("法式"));
        // The answer is kept under the url that onSuccess reported, which is the key the offline
        // request is expected to find.
        ImageHelper.save(RuntimeEnvironment.getApplication(), online.url, online.body);
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info makes the device look offline to anything that reads it from
        // ConnectivityManager.
        shadowOf(network).setActiveNetworkInfo(null);
        Answer offline = post("http://api.nail-app.example/mapi/hot_search_tags_goods", new HashMap<String, String>());
        // The offline answer must match the kept text exactly, character for character.
        assertEquals(online.body, offline.body);
    }
}
