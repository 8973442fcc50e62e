package com.renretec.manicure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.renretec.manicure.entity.LoginEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ResultListener;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.ApiServer;
import stubs.server.Db;

@RunWith(RobolectricTestRunner.class)
public class ServerLoginTest {

    @Before
    public void setUp() {
        ApiServer.start();
        Db.reset();
    }

    private LoginEntity login(String username, String password) throws InterruptedException {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        final Object[] result = new Object[1];
        BaseRequest.create(RuntimeEnvironment.getApplication())
                .setUrl("https://mapp.nailshop.example/mapi/login")
                .putParams(params)
                .setMethod("post")
                .setResponseClass(LoginEntity.class)
                .setListener(new ResultListener() {
                    @Override
                    public void onSuccess(int statusCode, int requestCode, String responseBody, String url, Object entity) {
                        result[0] = entity;
                    }

                    @Override
                    public void onError(int statusCode, int requestCode, String responseBody) {
                        result[0] = statusCode + " " + responseBody;
                    }
                }).execute();
        for (long until = System.currentTimeMillis() + 20000; result[0] == null && System.currentTimeMillis() < until; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return (LoginEntity) result[0];
    }

    @Test
    public void wrongPasswordFailsWithServerMessageAndRightOneReturnsUser() throws Exception {
        LoginEntity wrong = login("xiaomei", "12345");
        assertEquals(1003, wrong.code);
        assertEquals("账号或密码错误", wrong.message);

        LoginEntity right = login("13800000001", "123456");
        assertEquals(1, right.code);
        assertEquals(1, right.userId);
        assertEquals("xiaomei", right.userName);
        assertEquals("13800000001", right.mobilePhone);
        assertFalse(right.sessionId.isEmpty());
        assertEquals("1", Db.str(Db.sessionUser(right.sessionId), "id"));
    }
}
