/*
 * Robolectric tests of the feedback list and detail screens, run against the help-desk Db.
 * arrangeTicket inserts one request for the signed-in user with two comments. openList waits until
 * the list adapter reports three rows, and the tests read the arranged ticket at position 1. The
 * tests check what the screens sent by reading the same Db, and they change rows in place to set
 * up cases.
 */
package com.cyvelix;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvelix.init.CYVELIXConfig;
import com.cyvelix.init.UserInfo;
import com.cyvelix.model.Comment;
import com.cyvelix.model.Requester;
import com.cyvelix.utils.SDKPreference;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renretec.manicure.ui.StartTestBase;
import com.valvavia.cyvelix.FeedBackDetailsActivity;
import com.valvavia.cyvelix.ImageActivity;
import com.valvavia.cyvelix.LookFeedBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stubs.server.Db;

/**
 * The feedback list, a feedback's conversation and a reply to it.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpDeskFeedbackListTest extends HelpDeskTestBase {

    /**
     * Set by arrangeTicket. Its id is only read after Db.insert, which must add one, because
     * comment() and the tests use it as the ticket id.
     */
    private JsonObject ticket;

    private void arrangeTicket() {
        JsonObject user = Db.find("helpdesk_users", "email", EMAIL);
        ticket = new JsonObject();
        ticket.addProperty("user_id", Db.str(user, "id"));
        ticket.addProperty("title", "美甲帮用户反馈");
        ticket.addProperty("description", "预约后美甲师没有上门");
        ticket.addProperty("status", "处理中");
        ticket.addProperty("created_at", "2026-12-15 10:00:00");
        // Later than created_at; the unread test moves it later again to make the badge return.
        ticket.addProperty("updated_at", "2026-12-15 11:00:00");
        Db.insert("helpdesk_requests", ticket);
        comment("莉莉", "预约后美甲师没有上门", "2026-12-15 10:00:00");
        comment("客服小美", "很抱歉，已为您重新安排美甲师", "2026-12-15 11:00:00");
    }

    private void comment(String author, String content, String at) {
        JsonObject c = new JsonObject();
        c.addProperty("ticket_id", Db.str(ticket, "id"));
        c.addProperty("author_name", author);
        c.addProperty("content", content);
        c.addProperty("created_at", at);
        // Each comment starts with no attachments; the attachment test replaces the array on the
        // second comment.
        c.add("attachments", new JsonArray());
        Db.insert("helpdesk_comments", c);
    }

    private LookFeedBackActivity openList() throws Exception {
        CYVELIXConfig.INSTANCE.startFeedBackListActivity(host);
        LookFeedBackActivity list = follow(LookFeedBackActivity.class);
        ListView rows = view(list, "look_feed_back_listview");
        // Three rows means the load finished; position 1 is then the arranged ticket.
        waitFor(() -> rows.getAdapter().getCount() == 3);
        return list;
    }

    @Test
    public void showsTheFeedbackItsConversationAndTakesAReply() throws Exception {
        arrangeTicket();
        LookFeedBackActivity list = openList();
        ListView rows = view(list, "look_feed_back_listview");
        assertEquals("预约后美甲师没有上门", ((Requester) rows.getAdapter().getItem(1)).getDescription());

        // Clicks the ticket row by position without a view; follow then picks up the details
        // screen it started.
        rows.performItemClick(null, 1, 0);
        FeedBackDetailsActivity details = follow(FeedBackDetailsActivity.class);
        ListView comments = view(details, "feed_back_details_listview");
        waitFor(() -> comments.getAdapter().getCount() == 2);
        // Comments show in stored order, so index 1 is the second arranged comment.
        Comment answer = (Comment) comments.getAdapter().getItem(1);
        assertEquals("客服小美", answer.getAuthor_name());
        assertEquals("很抱歉，已为您重新安排美甲师", answer.getContent());

        ((EditText) view(details, "feed_back_details_reply_et")).setText("好的，谢谢");
        view(details, "feed_back_details_send").performClick();
        // The reply is appended as item 2 at once, marked SENDING, before the server answers.
        Comment reply = (Comment) comments.getAdapter().getItem(2);
        assertEquals(Comment.MessageStatu.SENDING, reply.getMessageStatu());
        waitFor(() -> reply.getMessageStatu() == Comment.MessageStatu.SUCCESS);
        assertEquals(3, Db.where("helpdesk_comments", "ticket_id", Db.str(ticket, "id")).size());
        // get(2) relies on Db.where returning rows in insert order.
        assertEquals("好的，谢谢", Db.str(Db.where("helpdesk_comments", "ticket_id", Db.str(ticket, "id")).get(2), "content"));
    }

    @Test
    public void anAddressWithAPlusSignSeesItsOwnFeedback() throws Exception {
        arrangeTicket();
        String tagged = "lily+nail@nail.example";
        // The email changes in both the Db user and the signed-in user, so the list request has to
        // carry the plus sign intact. An unencoded '+' in a form or query arrives as a space and
        // would match no user.
        Db.find("helpdesk_users", "email", EMAIL).addProperty("email", tagged);
        UserInfo user = SDKPreference.getUserInfo(app);
        user.setEmail(tagged);
        signInAs(user);
        ListView rows = view(openList(), "look_feed_back_listview");
        assertEquals("预约后美甲师没有上门", ((Requester) rows.getAdapter().getItem(1)).getDescription());
    }

    @Test
    public void blankReplyIsNotSent() throws Exception {
        arrangeTicket();
        // Opens the details screen directly with the ticket id extra, skipping the list.
        android.content.Intent intent = new android.content.Intent(app, FeedBackDetailsActivity.class).putExtra("id", Db.str(ticket, "id"));
        FeedBackDetailsActivity details = open(FeedBackDetailsActivity.class, intent);
        ListView comments = view(details, "feed_back_details_listview");
        waitFor(() -> comments.getAdapter().getCount() == 2);
        ((EditText) view(details, "feed_back_details_reply_et")).setText("  ");
        // The text is whitespace only, so the send must show a toast and add a comment to neither
        // the list nor the Db.
        view(details, "feed_back_details_send").performClick();
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        assertEquals(2, comments.getAdapter().getCount());
        assertEquals(2, Db.where("helpdesk_comments", "ticket_id", Db.str(ticket, "id")).size());
    }

    @Test
    public void attachmentsShowWhateverTheirNamesAndATappedImageOpensInTheViewer() throws Exception {
        arrangeTicket();
        JsonArray files = new JsonArray();
        // One name has no extension and one has extra dots, so attachments must show whatever form
        // their names take.
        for (String name : new String[] { "截图", "shot.2026.png" }) {
            JsonObject file = new JsonObject();
            file.addProperty("name", name);
            // Taking files.size() before add numbers the urls 0 and 1, so the tapped second cell
            // must give the url ending in 1.
            file.addProperty("content_url", "https://help.nailapp.example/sdkmobile/attachments/file/" + files.size());
            files.add(file);
        }
        Db.where("helpdesk_comments", "ticket_id", Db.str(ticket, "id")).get(1).add("attachments", files);
        android.content.Intent intent = new android.content.Intent(app, FeedBackDetailsActivity.class).putExtra("id", Db.str(ticket, "id"));
        FeedBackDetailsActivity details = open(FeedBackDetailsActivity.class, intent);
        ListView comments = view(details, "feed_back_details_listview");
        // Counts laid-out children, because the grid is looked up inside the list's real second
        // row.
        waitFor(() -> comments.getChildCount() == 2);
        GridView grid = comments.getChildAt(1).findViewById(
                details.getResources().getIdentifier("feed_back_detai_grid_view", "id", details.getPackageName()));
        waitFor(() -> grid.getChildCount() == 2);
        // A real finger tap, not performClick, so the grid goes through its press handling.
        StartTestBase.fingerTap(grid.getChildAt(1));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the grid clicks once its press (125 ms) is shown
        ImageActivity viewer = follow(ImageActivity.class);
        // Only the tapped image's url is passed, as a one-element list.
        assertEquals("[https://help.nailapp.example/sdkmobile/attachments/file/1]",
                String.valueOf(viewer.getIntent().getStringArrayListExtra("image_urls")));
    }

    @Test
    public void unreadMarkClearsWhenOpenedAndReturnsWithANewAnswer() throws Exception {
        arrangeTicket();
        LookFeedBackActivity list = openList();
        ListView rows = view(list, "look_feed_back_listview");
        View row = rows.getAdapter().getView(1, null, rows);
        // A freshly arranged ticket shows the update badge until its details have been opened.
        assertEquals(View.VISIBLE, row.findViewById(badge(list)).getVisibility());

        rows.performItemClick(null, 1, 0);
        // The first list is finished, so the next openList follows a new activity.
        list.finish();
        LookFeedBackActivity again = openList();
        ListView rows2 = view(again, "look_feed_back_listview");
        // After the details were opened once, the badge is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, rows2.getAdapter().getView(1, null, rows2).findViewById(badge(again)).getVisibility());

        // Editing this object changes the stored ticket, because the tests rely on the Db keeping
        // the inserted object. An updated_at later than the last view brings the badge back.
        ticket.addProperty("updated_at", "2026-12-16 09:00:00");
        LookFeedBackActivity third = openList();
        ListView rows3 = view(third, "look_feed_back_listview");
        assertEquals(View.VISIBLE, rows3.getAdapter().getView(1, null, rows3).findViewById(badge(third)).getVisibility());
    }

    private static int badge(android.app.Activity a) {
        return a.getResources().getIdentifier("look_feed_back_listitem_update", "id", a.getPackageName());
    }
}
