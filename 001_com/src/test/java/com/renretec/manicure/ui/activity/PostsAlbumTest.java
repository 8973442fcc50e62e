/*
 * Tests collecting posts into albums and the "my collection" screens, reaching each screen through
 * the intents the app starts. Helpers such as shows, find, click and type on views come from
 * PostsTestBase, and signIn, open and waitFor come further up. The goods tab is a WebView, which
 * Robolectric does not load or run, so fetch retrieves the page itself and the test calls the
 * JavaScript bridge directly. The album-editing test adds rows to collect_metas before the screens
 * open, so the album holds enough cards to scroll.
 */
package com.renretec.manicure.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.JsInteractor;
import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.entity.UserInfoEntity;
import com.renretec.manicure.net.PostCache;
import com.renretec.manicure.ui.StartTestBase;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.ui.view.RefreshWaterfallListViewContainer;

import java.io.InputStream;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Db;

/** Collect a post into a new album from its detail page, then find it under "my albums"; ticking an album's cards; the collected goods tab. */
public class PostsAlbumTest extends PostsTestBase {

    @Test
    public void collectingIntoANewAlbumShowsUpInMyAlbums() throws Exception {
        signIn(1);
        // Fills PostCache with a single entry, post 4, so post_position 0 in the intent opens that
        // post.
        PostCache.replacePosts(new PostEntity("{\"code\":1,\"content\":[{\"post_id\":\"4\",\"post_type\":\"post\"}]}").postList);
        PostDetailActivity detail = open(PostDetailActivity.class, new Intent(app, PostDetailActivity.class).putExtra("post_position", 0));
        waitFor(() -> shows(detail, "美甲师阿芳"));
        // The collect button starts AlbumCollectActivity; its intent is opened below as the system
        // would open it.
        click(detail.findViewById(R.id.collect_tv));
        Intent collect = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(AlbumCollectActivity.class.getName(), collect.getComponent().getClassName());

        AlbumCollectActivity albums = open(AlbumCollectActivity.class, collect);
        GridView grid = (GridView) albums.findViewById(R.id.album_collect_gridViewId);
        // User 1 starts with one album, so the grid shows 1 item before a new one is made.
        waitFor(() -> grid.getAdapter().getCount() == 1);
        // The right item of the title bar opens the dialog for a new album.
        click(((DefaultTitleView) albums.findViewById(R.id.titleView4)).getRightItemView());
        Dialog create = ShadowDialog.getLatestDialog();
        // Sending with an empty title is refused with the text_title_empty toast, and the dialog
        // stays open for the retry.
        click(create.findViewById(R.id.post_send));
        waitForToast(app.getString(R.string.text_title_empty));
        // The title field belongs to the dialog, not to the activity, so it is typed through the
        // dialog's decor view.
        type(create.getWindow().getDecorView(), R.id.ppm_post_title_value, "冬天的款");
        click(create.findViewById(R.id.post_send));
        // The grid grows to 2 once the new album exists.
        waitFor(() -> grid.getAdapter().getCount() == 2);

        // Clicking grid position 0 collects the post into the album there, and the checks below
        // require that album to be the new one; the screen then finishes with RESULT_OK.
        grid.performItemClick(null, 0, 0);
        waitFor(albums::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(albums).getResultCode());
        // Finds the new album's id by its title, then checks that its first meta row points at
        // post 4.
        String created = Db.str(Db.find("collects", "collect_title", "冬天的款"), "id");
        assertEquals("4", Db.str(Db.where("collect_metas", "collect_id", created).get(0), "meta_id"));

        // MyAlbumActivity takes the user as the "user" extra; it must list both the new album and
        // the album user 1 already had.
        UserInfoEntity me = new UserInfoEntity("{\"code\":1,\"content\":{\"user_id\":\"1\",\"user_nick\":\"小美\"}}");
        MyAlbumActivity mine = open(MyAlbumActivity.class, new Intent(app, MyAlbumActivity.class).putExtra("user", me));
        waitFor(() -> shows(mine, "冬天的款") && shows(mine, "我喜欢的法式"));
    }

    /** The page the WebView loads, with the cookies the app set for its domain (Robolectric's store matches hosts only). */
    private static String fetch(String url) throws Exception {
        // Opens the URL directly, because Robolectric's WebView records the URL but does not fetch
        // it.
        URLConnection connection = new java.net.URL(url).openConnection();
        String host = connection.getURL().getHost();
        // Robolectric's cookie store matches hosts only, so the cookies are looked up under the
        // host from its first dot onward, leading dot kept; the host must contain a dot.
        String cookie = CookieManager.getInstance().getCookie(host.substring(host.indexOf('.')));
        // With no cookie stored, an empty Cookie header is sent.
        connection.setRequestProperty("Cookie", cookie == null ? "" : cookie);
        try (InputStream in = connection.getInputStream()) {
            // The whole body is read and decoded as UTF-8.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void theGoodsTabOfMyCollectionListsTheCollectedGoodsAndOpensOne() throws Exception {
        signIn(1);
        MyCollectionActivity collection = open(MyCollectionActivity.class, new Intent(app, MyCollectionActivity.class));
        // Child 1 of the first child of the tab strip is the goods tab; clicking it loads the
        // goods page into the WebView.
        click(((ViewGroup) ((ViewGroup) collection.findViewById(R.id.tabstrip)).getChildAt(0)).getChildAt(1));
        WebView web = (WebView) collection.findViewById(R.id.ec_collection_webview);
        // Fetches the URL the WebView was last told to load and checks that only the collected
        // goods are listed.
        String html = fetch(Shadows.shadowOf(web).getLastLoadedUrl());
        assertTrue(html.contains("冰透猫眼 ¥158") && !html.contains("经典法式"));

        // the page's button calls the JS bridge (the JS engine is not run here)
        Matcher m = Pattern.compile("JSWebView\\.jumpToEcGoodsDetail\\(encodeURIComponent\\('([^']*)'\\)\\)").matcher(html);
        // The regex captures the single-quoted argument the page's button passes to
        // jumpToEcGoodsDetail.
        assertTrue(m.find());
        JsInteractor bridge = (JsInteractor) Shadows.shadowOf(web).getJavascriptInterface("JSWebView");
        // The captured text is HTML-escaped, so &quot; is turned back into quotes, then
        // URL-encoded before it is passed to the bridge registered as "JSWebView", in place of the
        // page's encodeURIComponent.
        bridge.jumpToEcGoodsDetail(URLEncoder.encode(m.group(1).replace("&quot;", "\""), "UTF-8"));
        // The start happens after the bridge call returns, so the test polls with
        // peekNextStartedActivity, which leaves the intent queued for the next line.
        waitFor(() -> Shadows.shadowOf(collection).peekNextStartedActivity() != null);
        Intent goods = Shadows.shadowOf(collection).getNextStartedActivity();
        assertEquals(ShowNailWebViewActivity.class.getName(), goods.getComponent().getClassName());
        // The detail screen receives the page address in its web_url extra, and that page must
        // contain the detail text.
        assertTrue(fetch(goods.getStringExtra("web_url")).contains("冬季新款冰透猫眼"));
    }

    /** The first card of the album list (its views come first, in position order). */
    private static View firstCard(ViewGroup list) {
        // Skips children without box_select, such as headers, and returns null while no card has
        // been laid out yet.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.box_select) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aCardTickedForEditingStaysTickedWhenTheListScrollsBackToIt() throws Exception {
        signIn(1);
        // Adds posts 2 to 8 to album 1, with create times 10:02 to 10:08; the times are built with
        // "10:0" followed by the post number, so this works only for single-digit posts.
        for (int post = 2; post <= 8; post++) {
            Db.insert("collect_metas", Db.GSON.fromJson("{\"collect_id\":1,\"meta_type\":\"post\",\"meta_id\":\"" + post
                    + "\",\"create_time\":\"2026-12-10 10:0" + post + ":00\"}", JsonObject.class));
        }
        UserInfoEntity me = new UserInfoEntity("{\"code\":1,\"content\":{\"user_id\":\"1\",\"user_nick\":\"小美\"}}");
        MyAlbumActivity mine = open(MyAlbumActivity.class, new Intent(app, MyAlbumActivity.class).putExtra("user", me));
        waitFor(() -> shows(mine, "我喜欢的法式"));
        // Taps the album's title in the list, which starts AlbumDetailListActivity.
        StartTestBase.fingerTap(find(mine.getWindow().getDecorView(), "我喜欢的法式"));
        AlbumDetailListActivity album = open(AlbumDetailListActivity.class, Shadows.shadowOf(mine).getNextStartedActivity());
        ViewGroup list = ((RefreshWaterfallListViewContainer) album.findViewById(R.id.refresh_container_view)).getListView();
        // The album now holds 8 posts; the test also waits until a card has been laid out so
        // firstCard has a view to return.
        waitFor(() -> album.contentAdapter.getCount() == 8 && firstCard(list) != null);

        // The right title button turns on editing, which shows each card's checkbox.
        StartTestBase.fingerTap(album.findViewById(R.id.right_btn));
        waitFor(() -> firstCard(list).findViewById(R.id.box_select).getVisibility() == View.VISIBLE);
        StartTestBase.fingerTap(firstCard(list).findViewById(R.id.box_select));
        assertTrue(((CheckBox) firstCard(list).findViewById(R.id.box_select)).isChecked());

        // Dragging 800 pixels moves the first card's text off screen, and dragging back by the
        // same amount brings it back, so the tick must still be there after the card has left the
        // screen.
        StartTestBase.fingerDrag(list, 800);
        assertTrue(!shows(list, "简约的白色法式，适合上班族"));
        StartTestBase.fingerDrag(list, -800);
        assertTrue(shows(firstCard(list), "简约的白色法式，适合上班族"));
        assertTrue(((CheckBox) firstCard(list).findViewById(R.id.box_select)).isChecked());
    }
}
