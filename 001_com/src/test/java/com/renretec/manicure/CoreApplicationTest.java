/*
 * Boots the app with its real application class, since no @Config replaces it, and checks that
 * onCreate stored the singleton and the package name and that the manifest version and string
 * resources load.
 */
package com.renretec.manicure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoreApplicationTest {

    @Test
    public void onCreateRunsWithTheManifestAndResources() {
        LehoApplication app = (LehoApplication) RuntimeEnvironment.getApplication();
        assertSame(app, LehoApplication.getInstance());
        assertEquals(app.getPackageName(), LehoApplication.packageName);
        assertEquals("1.0", app.getVersionName());
        assertEquals("市", app.getString(R.string.city));
    }
}
