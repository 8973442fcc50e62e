/*
 * Runs the whole publish flow, and also lists albums on a media index that rejects grouped
 * selections. The first test goes from home's publish button through the album picker, adds a
 * second picture from the publish screen, adds typed tags and a preset tag, and submits. It then
 * checks the stored post in Db, compares the uploaded bytes with the picked files, and finds the
 * post on a newly opened home feed. Pictures come from photo(), which writes a JPEG and registers
 * it in the test media store. Screens are followed through the intents the app starts.
 */
package com.renretec.manicure.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.util.SearchTagManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.Db;
import stubs.server.Images;

/** Home's publish button -> album -> pictures -> publish with own tags; the post is stored and shows on the home feed. */
public class PublishPostTest extends PublishTestBase {

    @Test
    public void pictureFromTheAlbumIsPublishedAndShowsOnTheHomeFeed() throws Exception {
        signIn(1);
        LocationPrefs.getInstance(app).setSelectCity("深圳");
        // The search tags are loaded and waited for first, so the tag screen has presets to show
        // later.
        SearchTagManager.getInstance(app).loadTags(app);
        waitFor(() -> SearchTagManager.getInstance(app).getSearchTag() != null);
        File picture = photo("nail.jpg", 0xFF4A7D);
        // Counting the posts first lets the test check that exactly one post is added.
        int before = Db.all("posts").size();

        HomeActivity2 home = open(HomeActivity2.class, new Intent(app, HomeActivity2.class));
        click(home, R.id.post_publish);
        PhotoPictureListActivity pictures = albumPictures(1);
        // Done with nothing picked keeps the screen open with a tip.
        click(pictures, R.id.title_right_image_container);
        assertEquals("请选择照片", toast());
        assertTrue(!pictures.isFinishing());
        // Picking cell 0 should raise the selection count shown to "1".
        tapItem(pictures, R.id.gridview, 0);
        assertEquals("1", ((TextView) pictures.findViewById(R.id.count_text)).getText().toString());
        click(pictures, R.id.title_right_image_container);

        PublishActivity publish = follow(PublishActivity.class);
        // A second picture added from the publish screen comes back to it.
        File second = photo("nail2.jpg", 0x64B5F6);
        GridView grid = (GridView) publish.findViewById(R.id.publish_grid);
        // Child 1 of the publish grid is the cell tapped to add another picture, and child 0 holds
        // the first one.
        tap(grid.getChildAt(1).findViewById(R.id.photo_pick_select_image));
        // The album now holds two pictures, so the list waits until it shows 2.
        PhotoPictureListActivity more = albumPictures(2);
        tapItem(more, R.id.gridview, 0);
        click(more, R.id.title_right_image_container);
        // The app starts PublishActivity again. backTo delivers that start to the open screen's
        // onNewIntent, as a singleTask screen receives it, instead of opening a second one.
        backTo(publish);
        // The grid has three cells, while the stored post later has two images, so one cell is not
        // a picture.
        assertEquals(3, grid.getAdapter().getCount());
        type(publish, R.id.publish_content_edit, "今天做的粉色法式");
        click(publish, R.id.button_add_tag);
        SelectTagActivity tags = follow(SelectTagActivity.class);
        click(tags, R.id.activity_post_search_ll_add_tag);
        InputMyTagActivity own = follow(InputMyTagActivity.class);
        type(own, R.id.tag_input, "#渐变 粉色");
        click(own, R.id.tag_input_confirm);
        // Robolectric does not pass results between activities, so the own-tag screen's result is
        // handed to the tag screen by hand. The request intent only needs the right component.
        shadowOf(tags).receiveResult(new Intent(tags, InputMyTagActivity.class), Activity.RESULT_OK, shadowOf(own).getResultIntent());
        // A preset tag is tapped in with them.
        String preset = ((TextView) tags.findViewById(R.id.search_tag_t1)).getText().toString();
        tap(tags.findViewById(R.id.search_tag_t1));
        // Advances the looper clock by 2 seconds so that work delayed after the preset tap runs
        // before confirming.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        click(tags, R.id.top_bar_iv_right);
        shadowOf(publish).receiveResult(new Intent(publish, SelectTagActivity.class), Activity.RESULT_OK, shadowOf(tags).getResultIntent());
        click(publish, R.id.publish_submit_button);
        waitFor(publish::isFinishing);
        assertEquals("发布成功", toast());

        List<JsonObject> posts = Db.all("posts");
        assertEquals(before + 1, posts.size());
        JsonObject post = posts.get(posts.size() - 1);
        assertEquals("1", Db.str(post, "user_id"));
        assertEquals("今天做的粉色法式", Db.str(post, "post_content"));
        // The tags keep their order: the typed tags as split from "#渐变 粉色" with the '#' dropped,
        // then the preset.
        assertEquals("[\"渐变\",\"粉色\",\"" + preset + "\"]", post.get("tags").toString());
        assertEquals(2, post.getAsJsonArray("image_list").size());
        List<String> sent = new ArrayList<>();
        for (JsonElement image : post.getAsJsonArray("image_list")) {
            // Byte arrays are turned into strings because List.contains on byte[] compares
            // identity, not content.
            sent.add(Arrays.toString(Images.uploaded(Db.str(image.getAsJsonObject(), "file_id"))));
        }
        // contains is used because the order of the uploads is not fixed.
        assertTrue(sent.contains(Arrays.toString(Files.readAllBytes(picture.toPath()))));
        assertTrue(sent.contains(Arrays.toString(Files.readAllBytes(second.toPath()))));

        HomeActivity2 again = open(HomeActivity2.class, new Intent(app, HomeActivity2.class));
        waitFor(() -> again.mAdapter2 != null && shows(again.mAdapter2.getItems(), "今天做的粉色法式"));
    }

    /** The picture index of Android 10 and later, which refuses a GROUP BY slipped into the selection. */
    public static class StrictMediaStore extends TestMediaStore {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Any selection containing "GROUP BY", in any case, is refused with
            // IllegalArgumentException. All other queries are answered as TestMediaStore answers
            // them.
            if (selection != null && selection.toUpperCase().contains("GROUP BY")) {
                throw new IllegalArgumentException("Invalid token GROUP");
            }
            return super.query(uri, projection, selection, args, order);
        }
    }

    @Test
    public void albumsListOnAPhoneWhosePictureIndexRefusesAGroupedSelection() throws Exception {
        // Registers the strict provider in place of the one startClean set up, for this test only.
        Robolectric.setupContentProvider(StrictMediaStore.class, MediaStore.AUTHORITY);
        signIn(1);
        photo("nail.jpg", 0xFF4A7D);
        HomeActivity2 home = open(HomeActivity2.class, new Intent(app, HomeActivity2.class));
        click(home, R.id.post_publish);
        // The test passes only if the album list reaches one album and the picture list reaches
        // one picture under the strict index.
        albumPictures(1);
    }

    private static boolean shows(List<?> items, String content) {
        for (Object item : items) {
            // Every item is cast to PostEntity.Post, so an adapter holding any other type throws
            // ClassCastException.
            if (content.equals(((PostEntity.Post) item).postContent)) {
                return true;
            }
        }
        return false;
    }
}
