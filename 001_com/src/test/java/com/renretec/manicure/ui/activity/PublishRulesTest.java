/*
 * Checks the rules the publish screens apply before sending anything, and the camera route through
 * the filter screen. Each test opens screens with the extras the app passes and reads toasts,
 * result codes and started intents. The camera test writes its own JPEG to the output URI the app
 * gave the camera, delivers the camera result, and follows the filter screen to the intent that
 * would start publishing.
 */
package com.renretec.manicure.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import stubs.server.Db;

/** The checks the publish screens make before anything is sent, and the camera route through the filters. */
public class PublishRulesTest extends PublishTestBase {

    /** Own tags are 2 to 16 characters, '#' and ',' are dropped, and at most 12 tags in all. */
    @Test
    public void ownTagsAreCheckedBeforeTheyAreAdded() throws Exception {
        // With 11 tags already present, only one slot of the 12 is left.
        InputMyTagActivity full = open(InputMyTagActivity.class,
                new Intent(app, InputMyTagActivity.class).putExtra("bundle_current_tag_num", 11));
        // "a" has one character, below the minimum of 2. It is refused by name even though "法式" is
        // valid.
        type(full, R.id.tag_input, "#法式, a");
        click(full, R.id.tag_input_confirm);
        assertEquals("标签“a”太短了", toast());
        // Two valid tags do not fit in one free slot (11 + 2 = 13 > 12), so the toast says only 1
        // more can be added.
        type(full, R.id.tag_input, "#法式, 渐变");
        click(full, R.id.tag_input_confirm);
        assertEquals("最多还能添加1个标签", toast());
        assertFalse(full.isFinishing());

        InputMyTagActivity input = open(InputMyTagActivity.class, new Intent(app, InputMyTagActivity.class));
        type(input, R.id.tag_input, "#法式, 渐变");
        click(input, R.id.tag_input_confirm);
        // A fresh screen has room. The input is split at the comma, the '#' is removed, and the
        // spaces are trimmed, which gives "法式" and "渐变".
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        assertEquals(Arrays.asList("法式", "渐变"),
                shadowOf(input).getResultIntent().getStringArrayListExtra("bundle_input_tags"));
    }

    /** Without a picture nothing is sent; with a session the server no longer knows, the upload sends the user to log in. */
    @Test
    public void publishNeedsAPictureAndALiveSession() throws Exception {
        signIn(1);
        int before = Db.all("posts").size();
        // No "list" extra is given, so the screen has no picture and submitting only raises a
        // toast.
        PublishActivity empty = open(PublishActivity.class, new Intent(app, PublishActivity.class));
        click(empty, R.id.publish_submit_button);
        assertEquals("请选择照片", toast());

        // The session is ended on the server while the app still has it saved, so the next upload
        // is answered as logged out.
        Db.logout(AccountManager.getInstance(app).getSessionId());
        ArrayList<String> list = new ArrayList<String>();
        list.add(photo("old.jpg", 0x64B5F6).getAbsolutePath());
        PublishActivity publish = open(PublishActivity.class,
                new Intent(app, PublishActivity.class).putExtra("list", list).putExtra("new_intent", 1));
        click(publish, R.id.publish_submit_button);
        waitFor(() -> "登录已失效，请重新登录".equals(toast()));
        // The app must drop its saved login when the server rejects the session.
        assertFalse(AccountManager.getInstance(app).isLoggedIn());
        // follow fails unless the login screen was started.
        follow(XiumjLoginActivity.class);
        // The post count must be unchanged, which confirms that nothing was stored.
        assertEquals(before, Db.all("posts").size());
    }

    /** A photo from the camera is scaled, goes through the filter screen, and the filtered copy is what publishing gets. */
    @Test
    public void cameraPhotoIsFilteredBeforePublishing() throws Exception {
        signIn(1);
        TakePictureActivity picker = open(TakePictureActivity.class, new Intent(app, TakePictureActivity.class)
                .putExtra("send_post", true).putExtra("bundle_camera", true).putExtra("from_publish", true));
        click(picker, R.id.btn_camera);
        // The capture intent is read from the application shadow, not from the activity's shadow.
        Intent capture = shadowOf(app).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a JPEG to the path the app asked the camera to fill, as a camera would.
        writeJpeg(new File(output.getPath()), 0xFFB74D);
        // The camera result comes back with null data, so the app must read the picture from its
        // own output path.
        shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, null);

        ImageFilterActivity filter = follow(ImageFilterActivity.class);
        String scaled = filter.imagePaths.get(0);
        // The filter screen works on a scaled copy at another path, not on the camera's file.
        assertFalse(scaled.equals(output.getPath()));
        assertEquals("更新", ((TextView) filter.findViewById(R.id.update_button)).getText().toString());
        click(filter, R.id.filter_category_design_image);
        tapItem(filter, R.id.filter_grid, 1);
        // Choosing a filter runs in the background. Done is pressed only after the progress view
        // is hidden.
        waitFor(() -> filter.findViewById(R.id.filter_progress).getVisibility() != android.view.View.VISIBLE);
        click(filter, R.id.button_done);

        Intent toPublish = shadowOf(app).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), toPublish.getComponent().getClassName());
        assertEquals(1, toPublish.getIntExtra("new_intent", 0));
        String published = ((ArrayList<?>) toPublish.getSerializableExtra("list")).get(0).toString();
        // The file handed to publishing is named "0_" followed by the scaled file's name, and it
        // must be non-empty.
        assertTrue(published.endsWith("0_" + new File(scaled).getName()));
        assertTrue(new File(published).length() > 0);
    }
}
