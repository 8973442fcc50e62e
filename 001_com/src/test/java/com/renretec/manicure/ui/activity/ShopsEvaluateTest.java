/*
 * Drives the evaluation screen for one order under Robolectric and checks the server's stub Db. A
 * publish before any picture is chosen is refused with a toast. One album picture is then added
 * through the grid, a punctuality grade and a text are entered, and the test checks the stored
 * evaluation row, the post it links to, and the screen started next.
 */
package com.renretec.manicure.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.renretec.manicure.R;

import org.junit.Test;
import org.robolectric.Shadows;

import stubs.server.Db;

/** Evaluating a finished order needs a photo, picked from the album; the grades and the photo's post reach the server, then the share page. */
public class ShopsEvaluateTest extends PublishTestBase {

    @Test
    public void evaluationWithAPhotoIsStoredAndOpensTheSharePage() throws Exception {
        signIn(1);
        photo("nail.jpg", 0xFF4A7D);
        Intent intent = new Intent(app, PublishEvaluationActivity.class).putExtra("order_id", "SO200001");
        PublishEvaluationActivity publish = open(PublishEvaluationActivity.class, intent);
        click(publish, R.id.bt_publish_evaluation);
        // The first publish, made before any picture is chosen, must stop at the add-a-picture
        // toast.
        assertEquals("请添加图片", toast());

        android.widget.GridView grid = (android.widget.GridView) publish.findViewById(R.id.evaluate_pager_grid);
        // Child 0 of the grid is the picking cell, so tapping its image opens the album list.
        tap(grid.getChildAt(0).findViewById(R.id.photo_pick_select_image));
        PhotoPictureListActivity pictures = albumPictures(1);
        tapItem(pictures, R.id.gridview, 0);
        click(pictures, R.id.title_right_image_container);
        backTo(publish);
        // With one picture picked the grid shows two cells, so the count is 2 rather than 1.
        assertEquals(2, grid.getAdapter().getCount());

        ((android.widget.RatingBar) publish.findViewById(R.id.rating_punctual)).setRating(3);
        type(publish, R.id.et_evaluation_content, "很满意");
        click(publish, R.id.bt_publish_evaluation);
        // The row is read only after it exists, since publishing completes after the click
        // returns.
        waitFor(() -> Db.find("evaluations", "order_id", "SO200001") != null);
        JsonObject e = Db.find("evaluations", "order_id", "SO200001");
        assertEquals("很满意", Db.str(e, "evaluation_content"));
        assertEquals(3.0, e.get("punctual_grade").getAsDouble(), 0);
        // The evaluation row names its post through post_id, and that post's image_list must hold
        // exactly the one chosen picture.
        JsonObject post = Db.get("posts", Db.str(e, "post_id"));
        assertEquals(1, post.getAsJsonArray("image_list").size());

        // Only once the screen is finishing is its next started intent read; it must be the share
        // screen, carrying the same post_id as the stored row.
        waitFor(publish::isFinishing);
        Intent success = Shadows.shadowOf(publish).getNextStartedActivity();
        assertEquals(PublishEvaluationSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(Db.str(e, "post_id"), String.valueOf(success.getExtras().get("post_id")));
    }
}
