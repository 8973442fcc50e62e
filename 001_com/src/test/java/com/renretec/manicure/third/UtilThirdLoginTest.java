package com.renretec.manicure.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.facebook.Session;
import com.renretec.manicure.util.PlatformCodes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Third-party sign-in: the site codes the server gets, and what the sign-in stand-ins answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UtilThirdLoginTest {

    @Test
    public void sitesTravelAsThirdTypeCodes() {
        // XiumjLoginActivity sends site.toString().toLowerCase() through PlatformCodes ...
        assertEquals("8", PlatformCodes.toPlatformCode(SupportSite.QQ.toString().toLowerCase()));
        assertEquals("2", PlatformCodes.toPlatformCode(SupportSite.SINA.toString().toLowerCase()));
        assertEquals("32", PlatformCodes.toPlatformCode(SupportSite.FACEBOOK.toString().toLowerCase()));
        assertEquals("64", PlatformCodes.toPlatformCode(SupportSite.WEIXIN.toString().toLowerCase()));
        // ... and rebuilds the site from a saved third_type
        assertEquals(SupportSite.QQ, SupportSite.fromName(PlatformCodes.toPlatformName("8")));
        assertEquals(SupportSite.WEIXIN, SupportSite.fromName(PlatformCodes.toPlatformName("64")));
        assertNull(SupportSite.fromName(PlatformCodes.toPlatformName("5")));
    }

    @Test
    public void facebookNeverSignsInNorShares() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        FacebookToken token = FacebookToken.getInstance(activity);
        final boolean[] loggedIn = {false};
        token.setLoginCallback(new FacebookToken.ILoginCallback() {
            @Override
            public void onLoggedIn(FacebookToken t) {
                loggedIn[0] = true;
            }
        });
        Session.openActiveSession(activity, false, token);
        assertFalse(loggedIn[0]);
        assertFalse(token.isUsable(activity));

        final String[] answer = {null};
        token.shareFeed(activity, null, "t", "d", "s", "http://www.example/p", null,
                new FacebookToken.IFacebookShareListener() {
                    public void onNotLoggedIn() { answer[0] = "not logged in"; }
                    public void onShareFailed() { answer[0] = "failed"; }
                    public void onShareSuccess() { answer[0] = "success"; }
                });
        assertEquals("not logged in", answer[0]);
        assertTrue(Session.getActiveSession().isClosed());
    }
}
