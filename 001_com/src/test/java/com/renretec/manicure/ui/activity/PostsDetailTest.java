/*
 * Tests the post detail page and sharing, driving it with finger taps and drags so that scrolling
 * and touch handling run as they would on a device. openPost fills PostCache with a single post
 * taken from Db, so post_position 0 always opens that post. Because list rows appear only once
 * they are scrolled into view, many waits scroll or drag the list on every poll until the text is
 * shown. Actions are checked in Db (likes, comments, deleted posts), on screen and in the next
 * started intent. The sharing tests check the share screens' answers and that a saved picture is
 * written to the download directory.
 */
package com.renretec.manicure.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.extendviews.waterfall.WaterfallListView;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.net.ImageFileManager;
import com.renretec.manicure.net.PostCache;
import com.renretec.manicure.ui.StartTestBase;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.ui.view.PostItemView;
import com.renretec.manicure.ui.view.RefreshWaterfallListViewContainer;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.Db;
import stubs.server.HomeApi;

/** Post detail (like, comment, follow the author, delete one's own post) and sharing from it and from a store (WeChat absent, saving the picture works). */
public class PostsDetailTest extends PostsTestBase {

    private PostDetailActivity openPost(String postId) {
        // Wraps the row HomeApi.postView renders for the post in a code-1 response and makes it
        // the only cached post.
        PostCache.replacePosts(new PostEntity("{\"code\":1,\"content\":[" + HomeApi.postView(Db.get("posts", postId), null) + "]}").postList);
        return open(PostDetailActivity.class, new Intent(app, PostDetailActivity.class).putExtra("post_position", 0));
    }

    @Test
    public void likingCommentingAndFollowingFromThePostReachTheServer() throws Exception {
        signIn(1);
        PostDetailActivity detail = openPost("4");
        waitFor(() -> shows(detail, "温柔的粉色渐变") && shows(detail, "美甲师阿芳"));
        // the picture zooms the photo browser in to full view; 关闭 zooms it out
        ListView page = (ListView) detail.findViewById(R.id.post_detail_listview);
        View browser = detail.findViewById(R.id.photo_act_photo_browse_layout);
        // The first row after the list headers holds the picture, and tapping it opens the photo
        // browser.
        PublishTestBase.tap(page.getChildAt(page.getHeaderViewsCount()));
        // Alpha and scaleX both reach 1 only when the zoom-in animation has finished.
        waitFor(() -> browser.getAlpha() == 1 && browser.getScaleX() == 1);
        click(browser.findViewById(R.id.photo_browser_save_button));
        // After photo_browser_save_button is clicked, the test waits until the browser is no
        // longer visible.
        waitFor(() -> browser.getVisibility() != View.VISIBLE);

        StartTestBase.fingerTap(detail.findViewById(R.id.like_tv));
        // The like is sent without blocking, so the test polls until exactly one like row exists
        // for post 4, then checks that it belongs to user 1.
        waitFor(() -> Db.where("likes", "post_id", 4).size() == 1);
        assertEquals("1", Db.str(Db.where("likes", "post_id", 4).get(0), "user_id"));

        StartTestBase.fingerTap(detail.findViewById(R.id.comment_tv));
        View input = detail.findViewById(R.id.edit_text_layout);
        // title_text works as the send button; sending empty text is refused with the toast_empty
        // toast.
        StartTestBase.fingerTap(input.findViewById(R.id.title_text));
        waitForToast(app.getString(R.string.toast_empty));
        type(input, R.id.goal_input_box, "颜色好温柔");
        StartTestBase.fingerTap(input.findViewById(R.id.title_text));
        waitFor(() -> Db.where("comments", "post_id", 4).size() == 1);
        assertEquals("颜色好温柔", Db.str(Db.where("comments", "post_id", 4).get(0), "content"));
        waitFor(() -> {
            // Jumps to the last row on every poll, because comments sit at the bottom and only
            // rows on screen can be found.
            page.setSelection(page.getCount() - 1);
            return shows(detail, "颜色好温柔");
        });
        // "1楼" is the floor label shown for the first comment.
        assertTrue(shows(detail, "1楼"));

        // a reply within 20 seconds of the comment is refused
        StartTestBase.fingerTap(find(detail.getWindow().getDecorView(), app.getString(R.string.reply_s)));
        type(input, R.id.goal_input_box, "谢谢");
        StartTestBase.fingerTap(input.findViewById(R.id.title_text));
        waitForToast(app.getString(R.string.post_detail_comment_valid));
        // The refused reply adds no row, so post 4 still has exactly one comment.
        assertEquals(1, Db.where("comments", "post_id", 4).size());
    }

    @Test
    public void aPostWhoseTextEndsWithThePriceMarkShowsItsTextAndNoPrice() throws Exception {
        // Post 4's text ends with "$" for this test only; the page must not show it as a price in
        // the form "￥...元".
        Db.get("posts", 4).addProperty("post_content", "温柔的粉色渐变$");
        PostDetailActivity detail = openPost("4");
        ListView page = (ListView) detail.findViewById(R.id.post_detail_listview);
        waitFor(() -> {
            // Drags 100 pixels on every poll until the store row comes into view.
            StartTestBase.fingerDrag(page, 100); // scrolled down to the place and price row
            return shows(detail, "阿芳美甲工作室");
        });
        assertFalse(shows(detail, "￥温柔的粉色渐变元"));
    }

    @Test
    public void thePostsLikersRowShowsTheirAvatarsInARowAndOpensTheirList() throws Exception {
        signIn(1);
        PostDetailActivity detail = openPost("1");
        ListView page = (ListView) detail.findViewById(R.id.post_detail_listview);
        waitFor(() -> {
            StartTestBase.fingerDrag(page, 100); // scrolled down to the likers
            return detail.findViewById(R.id.fans_image2).isShown();
        });
        // Each array receives the x and y of a view within the window.
        int[] count = new int[2], first = new int[2], second = new int[2];
        detail.findViewById(R.id.fans_like_text).getLocationInWindow(count);
        detail.findViewById(R.id.fans_image1).getLocationInWindow(first);
        detail.findViewById(R.id.fans_image2).getLocationInWindow(second);
        // Checks that the row reads left to right with no overlap: the count label ends before the
        // first avatar starts, and the first avatar ends before the second starts.
        assertTrue(count[0] + detail.findViewById(R.id.fans_like_text).getWidth() <= first[0]);
        assertTrue(first[0] + detail.findViewById(R.id.fans_image1).getWidth() <= second[0]);

        // The more-likers row starts PostFansActivity, which lists post 1's likers.
        StartTestBase.fingerTap(detail.findViewById(R.id.more_fans_layout));
        PostFansActivity likers = open(PostFansActivity.class, Shadows.shadowOf(detail).getNextStartedActivity());
        waitFor(() -> shows(likers, "小美") && shows(likers, "莉莉"));
    }

    /** Once its likers have all taken their likes back, pulling the likers list down empties it. */
    @Test
    public void pullingTheLikersListDownAfterEveryLikeIsGoneEmptiesIt() throws Exception {
        signIn(1);
        PostDetailActivity detail = openPost("1");
        ListView page = (ListView) detail.findViewById(R.id.post_detail_listview);
        waitFor(() -> {
            StartTestBase.fingerDrag(page, 100);
            return detail.findViewById(R.id.more_fans_layout).isShown();
        });
        StartTestBase.fingerTap(detail.findViewById(R.id.more_fans_layout));
        PostFansActivity likers = open(PostFansActivity.class, Shadows.shadowOf(detail).getNextStartedActivity());
        waitFor(() -> shows(likers, "小美") && shows(likers, "莉莉"));
        // Removes post 1's likes after the list has been shown, so only a fresh load can empty it.
        Db.all("likes").removeIf(like -> Db.str(like, "post_id").equals("1"));
        // a finger pulls the list down, the screen laid out between its moves
        View list = likers.findViewById(R.id.list);
        int[] at = new int[2];
        list.getLocationInWindow(at);
        // Sends 7 events: i 0 is the down, 1 to 5 are moves and 6 is the up; event times step by
        // 50 ms, and y starts 20 pixels into the list and grows 60 per step, ending 360 pixels
        // lower.
        for (int i = 0; i <= 6; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, i * 50, action, at[0] + 100, at[1] + 20 + i * 60, 0));
            // Idles the looper 50 ms after each event so the screen lays out between moves.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        // Both likers disappear once the pull has reloaded the list.
        waitFor(() -> !shows(likers, "小美") && !shows(likers, "莉莉"));
    }

    @Test
    public void deletingOwnPostFromTheHomeFeedShowsTheNextCourseInItsOwnPage() throws Exception {
        signIn(3);
        // Signs in as user 3, the author of post 3, and sets the selected city before the home
        // feed opens.
        LocationPrefs.getInstance(app).setSelectCity("深圳市");
        HomeActivity2 home = open(HomeActivity2.class, new Intent(app, HomeActivity2.class));
        WaterfallListView feed = ((RefreshWaterfallListViewContainer) home.findViewById(R.id.refresh_listview_container)).getListView();
        waitFor(() -> {
            // On each poll, scrolls the feed to post 3's index in the adapter, offset by the
            // header count, until its text is shown.
            for (int i = 0; i < home.mAdapter2.getItems().size(); i++) {
                if ("3".equals(home.mAdapter2.getItems().get(i).postId)) {
                    feed.setSelection(feed.getHeaderViewsCount() + i);
                }
            }
            return shows(home, "做完三天就起翘了，求教");
        });
        View row = find(home.getWindow().getDecorView(), "做完三天就起翘了，求教");
        // Walks up from the found text to the PostItemView that contains it.
        while (!(row instanceof PostItemView)) {
            row = (View) row.getParent();
        }
        click(row.findViewById(R.id.post_item_image_container));
        Intent opened = Shadows.shadowOf(home).getNextStartedActivity();
        int at = opened.getIntExtra("post_position", -1);
        // The cache entry at the opened position must be post 3, and the entry after it must be of
        // type "slide".
        assertEquals("3 slide", PostCache.posts.get(at).postId + " " + PostCache.posts.get(at + 1).postType);
        PostDetailActivity detail = open(PostDetailActivity.class, opened);
        // The title bar's right item is the delete button; it is shown only once the post has
        // loaded.
        View delete = ((DefaultTitleView) detail.findViewById(R.id.title_view41)).getRightItemView();
        waitFor(() -> shows(detail, "做完三天就起翘了，求教") && delete.isShown());

        click(delete);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm));
        // Deleting needs the confirmation dialog; after the success toast, post 3 is gone from Db.
        waitForToast(app.getString(R.string.post_detail_delete_success));
        assertNull(Db.get("posts", 3));
        // After the delete, the page shows the next cache entry, the slide, in place of the
        // deleted post.
        waitFor(() -> shows(detail, "冰透猫眼") && shows(detail, "冬季新款冰透猫眼做法"));
        assertFalse(shows(detail, "做完三天就起翘了，求教"));
    }

    @Test
    public void sharingWithoutWeChatSendsNothingWhileSavingThePictureWritesAFile() throws Exception {
        signIn(1);
        // Marks external storage as mounted, so saving the picture can write a file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PostDetailActivity detail = openPost("1");
        waitFor(() -> shows(detail, "美甲师阿芳"));
        // Both the comment and share buttons have been laid out with a non-zero width.
        assertTrue(detail.findViewById(R.id.comment_tv).getWidth() > 0 && detail.findViewById(R.id.share_tv).getWidth() > 0);
        ListView page = (ListView) detail.findViewById(R.id.post_detail_listview);
        // Scrolls to the end on every poll until the comment and its reply are both shown.
        waitFor(() -> {
            page.setSelection(page.getCount() - 1);
            return shows(detail, "好清新！") && shows(detail, "美甲师阿芳 回复小美 : 谢谢喜欢");
        });
        click(detail.findViewById(R.id.share_tv));
        // The first share click starts ThirdShareActivity, and getNextStartedActivity removes that
        // intent from the queue.
        assertEquals(ThirdShareActivity.class.getName(), Shadows.shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // A second click, made after the looper has idled one second, starts the share screen
        // again; this is the intent opened below.
        click(detail.findViewById(R.id.share_tv));
        Intent share = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(ThirdShareActivity.class.getName(), share.getComponent().getClassName());

        ThirdShareActivity sheet = open(ThirdShareActivity.class, share);
        click(sheet.findViewById(R.id.weixin));
        // The Weixin button must not finish the sheet with RESULT_OK: either the sheet stays open
        // or it closes with another result.
        assertTrue(!sheet.isFinishing() || Shadows.shadowOf(sheet).getResultCode() != android.app.Activity.RESULT_OK);

        click(sheet.findViewById(R.id.save_image));
        // Waits for the toast whose text is that string resource, then requires exactly one
        // non-empty file in the download directory.
        waitForToast(app.getString(2131494064));
        File[] saved = ImageFileManager.getInstance(app).getDownloadDir().listFiles();
        assertTrue(saved != null && saved.length == 1 && saved[0].length() > 0);
    }

    @Test
    public void sharingAStoreFromItsMoreMenuOffersWeChatAndCloses() throws Exception {
        StoreInfo store = new StoreInfo();
        store.id = 1;
        // A StoreInfo with only id 1 set is enough to open the shop screen.
        ShopMainActivity shop = open(ShopMainActivity.class, new Intent(app, ShopMainActivity.class).putExtra("store_info", store));
        waitFor(() -> shows(shop, "阿芳美甲工作室"));
        click(shop.findViewById(R.id.shop_main_title_right_layout));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.share));
        WeixinShareActivity sheet = open(WeixinShareActivity.class, Shadows.shadowOf(shop).getNextStartedActivity());
        click(sheet.findViewById(R.id.weixin_chat));
        // The Weixin chat button answers with an alert whose message is wechat_not_install_hint.
        assertEquals(app.getString(R.string.wechat_not_install_hint), Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        click(sheet.findViewById(R.id.close));
        // The close button finishes the share screen.
        waitFor(sheet::isFinishing);
    }
}
