/*
 * Checks that sign-in sites and the server's third_type codes convert both ways. Going out, each
 * site's lower-cased name becomes its code through PlatformCodes.toPlatformCode. Coming back, a
 * saved code becomes a name through toPlatformName and then a site through SupportSite.fromName.
 * Robolectric runs the test with a bare android.app.Application instead of the app's own.
 */
package com.renretec.manicure.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.renretec.manicure.util.PlatformCodes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Third-party sign-in: the site codes the server gets. */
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
        // For a code that no site owns, here "5", the chain back must end in null rather than in
        // any site.
        assertNull(SupportSite.fromName(PlatformCodes.toPlatformName("5")));
    }
}
