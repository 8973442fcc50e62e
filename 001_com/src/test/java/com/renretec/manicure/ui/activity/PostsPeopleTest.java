/*
 * Drives the messages screens and another user's profile page against the test API server, then
 * checks the results in the server's Db tables and in the intents the app starts. Each test signs
 * a user in through PostsTestBase and opens screens with open(), which destroys them after the
 * test. waitFor pumps the main looper until answers from the network have been drawn. listIn digs
 * the first ListView out of a fragment's view so that a row can be clicked by position. Started
 * intents are taken from the shadow's queue, so each one is read right after the click that starts
 * it.
 */
package com.renretec.manicure.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.UserInfoEntity;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.ui.StartTestBase;
import com.renretec.manicure.ui.fragment.MessageCommentFragment;
import com.renretec.manicure.ui.fragment.MessageSystemFragment;
import com.renretec.manicure.ui.view.DefaultTitleView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.server.AccountApi;
import stubs.server.Db;

/** Messages (reply to a private message) and another user's page (chat, albums, follow, fans, followed shops). */
public class PostsPeopleTest extends PostsTestBase {

    /**
     * Depth-first search that returns the first ListView at or under v, or null. A leaf that is
     * not a ViewGroup fails the loop's instanceof check at once, so the recursion stops there.
     */
    private static ListView listIn(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void answeringAPrivateMessageSendsItToItsAuthor() throws Exception {
        // User 2 is signed in, so the reply's sender is 2 and its receiver is the message's
        // author, user 1, as checked at the end.
        signIn(2);
        MyMessagePageActivity page = open(MyMessagePageActivity.class, new Intent(app, MyMessagePageActivity.class));
        // Keeps the last MessageSystemFragment among the attached fragments. If none is attached,
        // system stays null and getView throws.
        Fragment system = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            system = f instanceof MessageSystemFragment ? f : system;
        }
        View systemView = system.getView();
        // The message list fills from a network answer handled on another thread, so the text is
        // polled rather than asserted at once.
        waitFor(() -> shows(systemView, "周六下午有空吗？"));

        ListView list = listIn(systemView);
        list.performItemClick(null, 1, 1);
        // The click only records the start of MessageWriteActivity. Robolectric does not launch
        // it, so the intent is read back here and opened by hand below.
        Intent reply = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(MessageWriteActivity.class.getName(), reply.getComponent().getClassName());

        MessageWriteActivity write = open(MessageWriteActivity.class, reply);
        View send = ((DefaultTitleView) write.findViewById(R.id.title_view)).getRightItemView();
        // The first send, made before any text is typed, is expected to be refused with a toast.
        // The toast's text is looked up by its raw resource id.
        click(send);
        waitForToast(app.getString(2131493558));
        type(write.getWindow().getDecorView(), R.id.content_edit, "有空，下午三点见");
        click(send);
        // The poll needs exactly one stored row with this content, so a duplicate send would make
        // it time out.
        waitFor(() -> Db.where("messages", "content", "有空，下午三点见").size() == 1);
        JsonObject sent = Db.where("messages", "content", "有空，下午三点见").get(0);
        // user_id holds the receiver (user 1) and from_user_id holds the signed-in sender (user
        // 2).
        assertEquals("1", Db.str(sent, "user_id"));
        assertEquals("2", Db.str(sent, "from_user_id"));
    }

    @Test
    public void aUsersPageOpensAChatShowsTheEmptyAlbumTabAndFollowingAddsTheViewerToTheirFans() throws Exception {
        signIn(1);
        UserInfoEntity me = new UserInfoEntity("{\"code\":1,\"content\":{\"user_id\":\"1\",\"user_nick\":\"小美\"}}");
        OtherPersonCenterActivity own = open(OtherPersonCenterActivity.class, new Intent(app, OtherPersonCenterActivity.class).putExtra("user", me));
        // On the viewer's own profile the follow button is hidden with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, own.findViewById(R.id.follow_relative).getVisibility());

        UserInfoEntity lili = new UserInfoEntity("{\"code\":1,\"content\":{\"user_id\":\"3\",\"user_nick\":\"莉莉\"}}");
        OtherPersonCenterActivity other = open(OtherPersonCenterActivity.class, new Intent(app, OtherPersonCenterActivity.class).putExtra("user", lili));
        // Waiting for one post in postAdapter and for the nick to be drawn makes sure the header
        // is filled from the server before its buttons are used.
        waitFor(() -> other.postAdapter.getCount() == 1 && shows(other, "莉莉"));
        click(other.headerView.getMsgRelative());
        Intent chat = Shadows.shadowOf(other).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is addressed by a targetId query parameter in the intent's data URI, and it
        // equals the profile's user id.
        assertEquals("3", chat.getData().getQueryParameter("targetId"));
        // Nav item 1 opens the albums tab. User 3 has no albums, so the empty-album text must
        // show. Item 0 then switches back before following.
        click(other.headerView.getNavRelative()[1]);
        waitFor(() -> shows(other, app.getString(R.string.user_profile_no_albums)));
        click(other.headerView.getNavRelative()[0]);
        click(other.headerView.getFollowRelative());
        // The follow is checked on the server through AccountApi.follows for the pair (1, 3), not
        // through the screen.
        waitFor(() -> AccountApi.follows(1, 3));

        click(other.headerView.getFansRelative());
        Intent fans = Shadows.shadowOf(other).getNextStartedActivity();
        assertEquals(PersonFansActivity.class.getName(), fans.getComponent().getClassName());
        PersonFansActivity list = open(PersonFansActivity.class, fans);
        waitFor(() -> shows(list, "小美"));
        // an ordinary user's tag
        assertTrue(shows(list, app.getString(R.string.user_type_follower)) && !shows(list, app.getString(R.string.user_type_designer)));
    }

    /** The 店铺 tab of a user's follows lists the shop they follow with its distance from the phone (at store 2,
     *  12.7 km from lili's store 1). */
    @Test
    public void aUsersFollowedShopShowsItsDistanceFromThePhone() throws Exception {
        signIn(1);
        // The phone's position is stored in LocationPrefs as strings before the profile opens, so
        // the follows list can measure from it.
        LocationPrefs.getInstance(app).setLatitude("22.5405");
        LocationPrefs.getInstance(app).setLongitude("113.9345");
        UserInfoEntity lili = new UserInfoEntity("{\"code\":1,\"content\":{\"user_id\":\"3\",\"user_nick\":\"莉莉\"}}");
        OtherPersonCenterActivity other = open(OtherPersonCenterActivity.class, new Intent(app, OtherPersonCenterActivity.class).putExtra("user", lili));
        waitFor(() -> shows(other, "莉莉"));
        StartTestBase.fingerTap(other.findViewById(R.id.following_relative));
        PersonFollowsActivity follows = open(PersonFollowsActivity.class, Shadows.shadowOf(other).getNextStartedActivity());
        // The tab is found by its exact text inside the tab strip. find skips hidden views, so a
        // hidden tab would give null here.
        StartTestBase.fingerTap(find(follows.findViewById(R.id.tabStrip), "店铺"));
        waitFor(() -> shows(follows, "阿芳美甲工作室"));
        // shows needs a whole-text match, so the distance must sit in a TextView whose text is
        // exactly "12.7".
        assertTrue(shows(follows, "12.7"));
    }

    /** Messages turned with the phone: a photo picked for a reply on the comments tab goes to the shown tab's input;
     *  the tab that the turn closed opens no input. */
    @Test
    public void aReplysPhotoAfterTheScreenTurnsLeavesTheClosedCommentsTabAlone() throws Exception {
        signIn(1);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A controller kept by the test is used instead of open() because recreate is needed. It
        // is destroyed by hand at the end, since closeScreens never sees it.
        ActivityController<MyMessagePageActivity> turned = Robolectric.buildActivity(MyMessagePageActivity.class,
                new Intent(app, MyMessagePageActivity.class)).setup();
        // The comments tab's input layout is captured from the first activity instance, before the
        // turn.
        View closedInput = null;
        for (Fragment f : turned.get().getSupportFragmentManager().getFragments()) {
            closedInput = f instanceof MessageCommentFragment ? f.getView().findViewById(R.id.txt_layout) : closedInput;
        }
        // recreate destroys and rebuilds the activity, as a screen turn does, and the fragment
        // manager restores its fragments into the new instance.
        turned.recreate();
        MyMessagePageActivity page = turned.get();
        View comments = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            // Only a comment fragment whose view has a parent is taken as the shown tab. A
            // restored fragment whose view is detached is skipped.
            comments = f instanceof MessageCommentFragment && f.getView().getParent() != null ? f.getView() : comments;
        }
        View shown = comments;
        waitFor(() -> shows(shown, "这款很适合你"));
        listIn(comments).performItemClick(null, 1, 1);
        View input = comments.findViewById(R.id.txt_layout);
        assertEquals(View.VISIBLE, input.getVisibility());
        click(input.findViewById(R.id.emotion_save));
        Intent pick = Shadows.shadowOf(page).getNextStartedActivity();
        File photo = new File(app.getCacheDir(), "reply.jpg");
        // A 40×30 JPEG written with AWT's ImageIO gives the picked result a real file in the cache
        // directory.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // The pick result goes to the rebuilt page. It carries the path in a "list" extra of
        // strings.
        Shadows.shadowOf(page).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("list", new ArrayList<String>(Arrays.asList(photo.getAbsolutePath()))));
        assertEquals(1, ((ViewGroup) input.findViewById(R.id.goal_input_box_image_container)).getChildCount());
        // The input captured before the turn must still be GONE, so the photo result must reach
        // only the shown tab.
        assertEquals(View.GONE, closedInput.getVisibility());
        turned.pause().stop().destroy();
    }

}
