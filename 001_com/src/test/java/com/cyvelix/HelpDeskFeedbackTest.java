/*
 * Drives the feedback form end to end through the help desk opened from the host screen: each test
 * starts the form, picks it up with follow, fills it through its view ids and then checks the
 * toasts, dialogs and Db rows the submit leaves. One test sends text with an album picture and
 * finds the stored request, its comment and the attachment name. One stops ApiServer and checks
 * that a failed submit closes its progress dialog, with and without a picture. One checks that the
 * submit button tracks whether the text has non-blank content.
 */
package com.cyvelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvelix.init.CYVELIXConfig;
import com.google.gson.JsonObject;
import com.renretec.manicure.ui.StartTestBase;
import com.valvavia.cyvelix.FeedBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import stubs.server.ApiServer;
import stubs.server.Db;

/**
 * Feedback with a picture from the album; blank feedback cannot be submitted.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpDeskFeedbackTest extends HelpDeskTestBase {

    @Test
    public void submitsFeedbackWithAnAttachment() throws Exception {
        // The activity is started from host, so follow reads the intent off the application's
        // started-activity queue and builds the form with that intent.
        CYVELIXConfig.INSTANCE.startFeedBackActivity(host);
        FeedBackActivity form = follow(FeedBackActivity.class);

        // The image button opens a chooser dialog, and the album row is found by its exact text in
        // the dialog's view tree.
        view(form, "feed_back_choice_img").performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册").performClick();
        // The file only has to exist before receiveResult below; the picker intent is only
        // recorded and never runs, so writing the file after the click is enough.
        File picture = new File(app.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        // The album choice must start a GET_CONTENT picker for a result; that recorded intent is
        // handed back so the form matches the result to its own request.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The form shows the picked file's name, here shot.png, in the view with id value.
        assertEquals("shot.png", ((TextView) view(form, "value")).getText().toString());

        ((EditText) view(form, "feed_back_content_et")).setText("预约后美甲师没有上门");
        view(form, "feed_back_submit").performClick();
        // A successful submit finishes the form, so isFinishing is the signal that the upload and
        // ticket creation are done.
        waitFor(form::isFinishing);

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> tickets = Db.all("helpdesk_requests");
        assertEquals(1, tickets.size());
        // Exactly one request is stored, and its title is the SDK name set at sign-in in
        // HelpDeskTestBase.signIn.
        assertEquals("美甲帮用户反馈", Db.str(tickets.get(0), "title"));
        // The typed text and the picture land on the comment linked to that request by ticket_id,
        // with the attachment keeping the picked file's name.
        JsonObject comment = Db.find("helpdesk_comments", "ticket_id", Db.str(tickets.get(0), "id"));
        assertEquals("预约后美甲师没有上门", Db.str(comment, "content"));
        assertEquals("shot.png", Db.str(comment.getAsJsonArray("attachments").get(0).getAsJsonObject(), "name"));
    }

    /** With the help desk out of reach, a submit, first without and then with a picture, closes its progress and says so. */
    @Test
    public void failedSubmitClosesItsProgressAndSaysSo() throws Exception {
        CYVELIXConfig.INSTANCE.startFeedBackActivity(host);
        FeedBackActivity form = follow(FeedBackActivity.class);
        ((EditText) view(form, "feed_back_content_et")).setText("指甲油有气泡");
        // With ApiServer stopped the submit cannot reach the help desk, so the network error toast
        // is expected instead of the success one.
        ApiServer.stop();

        StartTestBase.fingerTap(view(form, "feed_back_submit"));
        waitFor(() -> "网络未连接，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog shown during the submit must be closed again after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        view(form, "feed_back_choice_img").performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册").performClick();
        File picture = new File(app.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        // The first failure left the same toast text behind, so it is reset; otherwise the wait
        // below would pass at once without the second submit having failed.
        ShadowToast.reset();
        StartTestBase.fingerTap(view(form, "feed_back_submit"));
        // Both conditions are polled together because the toast and the closing of the dialog need
        // not happen in the same looper pass.
        waitFor(() -> "网络未连接，请检查网络".equals(ShadowToast.getTextOfLatestToast())
                && !ShadowDialog.getLatestDialog().isShowing());
        // Neither failed submit may leave a stored request.
        assertTrue(Db.all("helpdesk_requests").isEmpty());
    }

    @Test
    public void submitStaysOffUntilTheFeedbackHasText() throws Exception {
        CYVELIXConfig.INSTANCE.startFeedBackActivity(host);
        FeedBackActivity form = follow(FeedBackActivity.class);
        TextView submit = view(form, "feed_back_submit");
        EditText content = view(form, "feed_back_content_et");
        // A fresh form with no text starts with submit disabled.
        assertFalse(submit.isEnabled());

        // Spaces alone count as blank; the main looper is idled after each edit so any work the
        // form posts from its text listener has run before isEnabled is read.
        content.setText("   ");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(submit.isEnabled());

        content.setText("指甲油有气泡");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(submit.isEnabled());

        // Clearing text that was valid disables submit again, and nothing has been submitted along
        // the way.
        content.setText("");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(submit.isEnabled());
        assertTrue(Db.all("helpdesk_requests").isEmpty());
    }
}
