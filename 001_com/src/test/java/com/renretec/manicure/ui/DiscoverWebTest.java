/*
 * Tests for web-backed screens and two list screens; each test launches an activity, reads the URL
 * its WebView last loaded, and downloads that page's HTML over HTTP. Page buttons are acted out
 * without running JavaScript: press pulls the bridge argument out of the HTML and calls the
 * registered JsInteractor method by reflection, and follow hands an app: link to the page's
 * WebViewClient. Each test then checks the next started intent, and often the static
 * PostCache.posts list the bridge fills before it opens a post. Signing in with logIn must come
 * before a screen that needs a user, and press or follow need the page fetched first.
 */
package com.renretec.manicure.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.JsInteractor;
import com.renretec.manicure.net.PostCache;
import com.renretec.manicure.ui.activity.InformationListActivity;
import com.renretec.manicure.ui.activity.LoanWebViewActivity;
import com.renretec.manicure.ui.activity.MyShareRedPacketHomeActivity;
import com.renretec.manicure.ui.activity.PhotoAlbumActivity;
import com.renretec.manicure.ui.activity.PostDetailActivity;
import com.renretec.manicure.ui.activity.ShopMainActivity;
import com.renretec.manicure.ui.activity.ShopWorkDetailActivity;
import com.renretec.manicure.ui.activity.ShowNailWebViewActivity;
import com.renretec.manicure.ui.activity.TopBoardActivity;
import com.renretec.manicure.ui.activity.VirtualShopMainActivity;
import com.renretec.manicure.ui.activity.WebViewActivty;
import com.renretec.manicure.ui.activity.XiumjLoginActivity;
import com.renretec.manicure.ui.activity.YeRechargeListActivity;
import com.renretec.manicure.ui.view.PullToRefreshWebView;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.Db;

/** The web pages (mall page and its JS bridge, start-ad page, loan page), the information list and the top boards. */
public class DiscoverWebTest extends BookingTestBase {

    /** The page as the stand-in serves it to a WebView. */
    static String fetch(String url) throws Exception {
        // Reads the whole response body and decodes it as UTF-8; any I/O failure propagates and
        // fails the calling test.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Does what the page's nth button of this bridge method does (the JS engine is not run here). */
    static void press(WebView web, String html, String method, int nth) throws Exception {
        // Captures the single-quoted text inside calls shaped like
        // JSWebView.method(encodeURIComponent('...')), so an argument cannot itself contain a
        // single quote.
        Matcher m = Pattern.compile("JSWebView\\." + method + "\\(encodeURIComponent\\('([^']*)'\\)\\)").matcher(html);
        // find runs nth + 1 times, so nth counts from zero: nth 2 lands on the third matching
        // button, and a page with fewer matches fails with the method name as the message.
        for (int i = 0; i <= nth; i++) {
            assertTrue(method, m.find());
        }
        // Inside an HTML attribute the JSON's double quotes are written as &quot;, and that is the
        // only entity turned back here.
        String json = m.group(1).replace("&quot;", "\"");
        // Fetches the object the activity registered under the name JSWebView; the cast fails if
        // something else was registered under that name.
        JsInteractor bridge = (JsInteractor) shadowOf(web).getJavascriptInterface("JSWebView");
        // The JSON is URL-encoded before the call, just as encodeURIComponent would encode it on
        // the page, so the bridge method gets the form it decodes.
        JsInteractor.class.getMethod(method, String.class).invoke(bridge, URLEncoder.encode(json, "UTF-8"));
        // The bridge may post its startActivity to the main thread, so the looper is drained
        // before the caller reads nextStarted.
        ShadowLooper.idleMainLooper();
    }

    ShowNailWebViewActivity openMall() {
        // The URL comes from the mall_url field of the app_config record, so the test follows
        // whatever the served configuration holds.
        Intent intent = new Intent(app, ShowNailWebViewActivity.class).putExtra("web_url", Db.str(Db.object("app_config"), "mall_url"))
                .putExtra("web_title", app.getString(2131493146)).putExtra("web_type", "youzan");
        return launch(ShowNailWebViewActivity.class, intent);
    }

    @Test
    public void mallPageLoadsFromTheServerAndItsButtonsOpenGoodsAndPosts() throws Exception {
        ShowNailWebViewActivity mall = openMall();
        WebView web = (WebView) mall.findViewById(R.id.web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        // The activity loads its web_url extra unchanged, so the last loaded URL equals the
        // configured mall URL.
        assertEquals("http://m.nailapp.example/mall/index", url);
        String html = fetch(url);
        assertTrue(html.contains("经典法式 ¥128"));

        press(web, html, "jumpToGoodsDetail", 0);
        Intent goods = nextStarted();
        assertEquals(ShopWorkDetailActivity.class.getName(), goods.getComponent().getClassName());
        // The first goods button on the page carries goods id 1, which arrives as the
        // bundle_goods_id string extra.
        assertEquals("1", goods.getStringExtra("bundle_goods_id"));

        press(web, html, "jumpToPostDetail", 0);
        assertEquals(PostDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Before starting PostDetailActivity the bridge fills the static PostCache.posts list;
        // here its first entry holds post id 3, taken from the page's first post button.
        assertEquals("3", PostCache.posts.get(0).postId);
    }

    @Test
    public void mallBridgeRules() throws Exception {
        ShowNailWebViewActivity mall = openMall();
        WebView web = (WebView) mall.findViewById(R.id.web_view);
        String html = fetch(shadowOf(web).getLastLoadedUrl());
        // a shop opens by its kind: store 1 is a shop, store 3 an in-home (virtual) one
        press(web, html, "goStoreIndex", 0);
        assertEquals(ShopMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // nth 2 is the third store button, the one for store 3.
        press(web, html, "goStoreIndex", 2);
        Intent virtual = nextStarted();
        assertEquals(VirtualShopMainActivity.class.getName(), virtual.getComponent().getClassName());
        assertEquals("3", virtual.getStringExtra("store_id"));

        // recharge asks a signed-out user to sign in first, then opens the recharge list
        press(web, html, "jumpToRecharge", 0);
        Intent login = nextStarted();
        assertEquals(XiumjLoginActivity.class.getName(), login.getComponent().getClassName());
        // The order matters: the user must be signed in before the login result arrives, so the
        // mall finds a session when it resumes the recharge it held back.
        logIn();
        // Hands the mall RESULT_OK for the very login intent it started, with no data.
        shadowOf(mall).receiveResult(login, Activity.RESULT_OK, null);
        assertEquals(YeRechargeListActivity.class.getName(), nextStarted().getComponent().getClassName());
        // After the sign-in the WebView has loaded another URL, and the page served there contains
        // the text ecLogin.
        assertTrue(fetch(shadowOf(web).getLastLoadedUrl()).contains("ecLogin"));
    }

    @Test
    public void startAdPageOpensInTheWebScreenAndItsPostLinkOpensThePost() throws Exception {
        // Takes the URL of the first start_ads record, so this test depends on that record's order
        // in the store.
        String adUrl = Db.str(Db.all("start_ads").get(0), "url");
        WebViewActivty page = launch(WebViewActivty.class, new Intent(app, WebViewActivty.class)
                .putExtra("bundle_type_key", 0).putExtra("bundle_url_key", adUrl));
        // The WebView sits inside a PullToRefreshWebView, and getRefreshableView returns it.
        WebView web = (WebView) ((PullToRefreshWebView) page.findViewById(R.id.web_show_nail)).getRefreshableView();
        assertEquals(adUrl, shadowOf(web).getLastLoadedUrl());
        assertTrue(fetch(adUrl).contains("冬日美甲节"));

        // Calls the bridge on a new JsInteractor tied to this activity instead of through press;
        // the argument is URL-encoded JSON for post 5 of type slide.
        new JsInteractor(page).jumpToPostDetail(URLEncoder.encode("{\"post_id\":\"5\",\"post_type\":\"slide\"}", "UTF-8"));
        ShadowLooper.idleMainLooper();
        assertEquals(PostDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The post opened through the bridge replaces what PostCache.posts held, so its first
        // entry is now post 5.
        assertEquals("5", PostCache.posts.get(0).postId);
        shadowOf(web).getWebViewClient().onPageStarted(web, adUrl, null); // as the WebView reports the page
        BookingJobsTest.backPictureCloses(page);
    }

    LoanWebViewActivity openLoan() throws Exception {
        // The loan_token extra should come back as accessToken=tok1 in the page URL, which the
        // photo test checks.
        return launch(LoanWebViewActivity.class, new Intent(app, LoanWebViewActivity.class).putExtra("loan_token", "tok1"));
    }

    /** Follows one of the loan page's app: links as the WebView would hand it to the page's client. */
    static void follow(WebView web, String html, String request) {
        // Pattern.quote matters because a request such as requestOCR?type=01 contains a '?', which
        // would otherwise be a regex operator; the capture runs to the closing quote of href.
        Matcher m = Pattern.compile("href=\"(app:" + Pattern.quote(request) + "[^\"]*)\"").matcher(html);
        assertTrue(request, m.find());
        // shouldOverrideUrlLoading is where the screen intercepts app: links; its boolean result
        // is not checked here.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, m.group(1));
        ShadowLooper.idleMainLooper();
    }

    /** Picks a picture in the album the photo sheet opens. */
    void pickPicture(LoanWebViewActivity loan) throws Exception {
        // Relies on the photo sheet being the most recent AlertDialog shown, and taps its album
        // option.
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.select_from_album).performClick();
        Intent album = nextStarted();
        assertEquals(PhotoAlbumActivity.class.getName(), album.getComponent().getClassName());
        File f = new File(app.getCacheDir(), "card.jpg");
        // Writes a real 40 x 30 JPEG into the cache directory so the upload has a readable image
        // file.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", f);
        // The activity reads the chosen file path from PostCache.selectedName, not from the result
        // intent, so it is set before the result is delivered.
        PostCache.selectedName = f.getAbsolutePath();
        shadowOf(loan).receiveResult(album, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void loanPagePhotoRequestUploadsThePictureAndAnswersThePage() throws Exception {
        logIn();
        LoanWebViewActivity loan = openLoan();
        WebView web = (WebView) loan.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("accessToken=tok1"));
        follow(web, fetch(url), "requestPhoto");
        pickPicture(loan);
        // The page is answered by loading a javascript:onResult( URL, so the test polls the last
        // loaded URL until one appears.
        await("page callback", () -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:onResult("));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("\"resultCode\":\"0000\""));
    }

    @Test
    public void loanCardThatIsNotReadShowsTheFailureAndThePageGetsNoAnswer() throws Exception {
        logIn();
        LoanWebViewActivity loan = openLoan();
        WebView web = (WebView) loan.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        // The request text includes its query, so only a link that starts with requestOCR?type=01
        // matches.
        follow(web, fetch(url), "requestOCR?type=01");
        pickPicture(loan);
        // the stand-in reads no cards: the upload fails and the page is not called back
        await("ocr answer", () -> toast().equals("上传失败"));
        // An unchanged last URL shows that no javascript: callback was loaded into the page.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void informationListShowsTheChannelAndOpensPostsAndPages() throws Exception {
        logIn();
        MyShareRedPacketHomeActivity home = launch(MyShareRedPacketHomeActivity.class, new Intent(app, MyShareRedPacketHomeActivity.class));
        // The channel entry is tapped on the home screen, and the InformationListActivity it
        // starts is then taken for the checks.
        home.findViewById(R.id.channel_entry).performClick();
        InformationListActivity list = follow(InformationListActivity.class);
        await("banners", () -> shows(list).contains("红色猫眼正当时"));
        List<String> shown = shows(list);
        assertTrue(shown.contains("精彩活动"));
        // The text of one banner must show on screen above the text of the other, proving their
        // order.
        assertTrue(shown.indexOf("本周最美法式") < shown.indexOf("红色猫眼正当时"));

        ListView listView = views(list.getWindow().getDecorView(), ListView.class).get(0);
        // The activity's private posts field is read by reflection to wait until all 7 preloaded
        // posts are in.
        Field posts = InformationListActivity.class.getDeclaredField("posts");
        posts.setAccessible(true);
        await("posts preloaded", () -> {
            try {
                return ((List<?>) posts.get(list)).size() == 7;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        tapRow(listView, 2);
        Intent post = nextStarted();
        assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
        // Tapping list row 2 opens the post at post_position 1, and PostCache.posts holds post id
        // 2 at that index.
        assertEquals(1, post.getIntExtra("post_position", -1));
        assertEquals("2", PostCache.posts.get(1).postId);

        tapRow(listView, 4);
        Intent page = nextStarted();
        assertEquals(ShowNailWebViewActivity.class.getName(), page.getComponent().getClassName());
        // Row 4 is a link rather than a post: it opens ShowNailWebViewActivity, and the page at
        // its web_url is fetched to check its text.
        assertTrue(fetch(page.getStringExtra("web_url")).contains("到店即送护甲油"));
    }

    @Test
    public void topBoardShowsTheTopThreeOfEachBoard() throws Exception {
        TopBoardActivity board = launch(TopBoardActivity.class, new Intent(app, TopBoardActivity.class));
        // The wait ends only when all eight names are on screen and the first goods and course
        // titles are filled in, since the boards load separately.
        await("four boards", () -> texts(board.getWindow().getDecorView()).containsAll(
                Arrays.asList("经典法式", "红色猫眼", "渐变粉", "冰透猫眼", "美甲师阿芳", "小美", "莉莉", "手绘山茶花"))
                && !text(board, R.id.id_goods_title_1).isEmpty() && !text(board, R.id.id_course_title_1).isEmpty());
        assertEquals("经典法式", text(board, R.id.id_pop_pic_title_1));
        assertEquals("渐变粉", text(board, R.id.id_goods_title_1));
        assertEquals("冰透猫眼", text(board, R.id.id_goods_title_3));
        assertEquals("美甲师阿芳", text(board, R.id.id_user_nick_1));
        assertEquals("冰透猫眼", text(board, R.id.id_course_title_1));
    }

    /** A finger's tap on the list's row at position, the list dragged up by finger until the row shows. */
    static void tapRow(ListView list, int position) throws Exception {
        // Drags at most 20 times, 100 each, and only while the wanted row is still below the last
        // visible one, so the loop ends as soon as the row shows.
        for (int i = 0; i < 20 && position > list.getLastVisiblePosition(); i++) {
            fingerDrag(list, 100);
        }
        // A ListView holds only its visible rows as children, so the child index is position minus
        // the first visible position; position 4 with row 2 first on screen gives child 2.
        fingerTap(list.getChildAt(position - list.getFirstVisiblePosition()));
        // Moves the clock 100 ms so the click that was posted runs before the caller looks for a
        // started intent.
        idleFor(100);
    }

    /** What the screen shows once its list rows are laid out (layout needs the looper's clock to move). */
    static List<String> shows(Activity a) {
        idleFor(100);
        return texts(a.getWindow().getDecorView());
    }

    static String text(Activity a, int id) {
        // Casts to TextView, so the id must name a TextView or one of its subclasses.
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
