package com.renretec.manicure.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.renretec.manicure.R;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.ArrayList;

import stubs.server.Db;

/** C13: evaluating a finished order needs a photo; the grades and the photo's post reach the server, then the share page. */
public class ShopsEvaluateTest extends LoginTestBase {

    @Test
    public void evaluationWithAPhotoIsStoredAndOpensTheSharePage() throws Exception {
        signIn(1);
        Intent intent = new Intent(app, PublishEvaluationActivity.class).putExtra("order_id", "SO200001");
        PublishEvaluationActivity publish = open(PublishEvaluationActivity.class, intent);
        click(publish, R.id.bt_publish_evaluation);
        waitForToast("请添加图片");

        ArrayList<String> photos = new ArrayList<>();
        photos.add(ShopsStoreTest.photo(app.getCacheDir()));
        publish.onNewIntent(new Intent().putExtra("new_intent", 1).putExtra("list", photos));
        ((android.widget.RatingBar) publish.findViewById(R.id.rating_punctual)).setRating(3);
        type(publish, R.id.et_evaluation_content, "很满意");
        click(publish, R.id.bt_publish_evaluation);
        waitFor(() -> Db.find("evaluations", "order_id", "SO200001") != null);
        JsonObject e = Db.find("evaluations", "order_id", "SO200001");
        assertEquals("很满意", Db.str(e, "evaluation_content"));
        assertEquals(3.0, e.get("punctual_grade").getAsDouble(), 0);
        JsonObject post = Db.get("posts", Db.str(e, "post_id"));
        assertEquals(1, post.getAsJsonArray("image_list").size());

        waitFor(publish::isFinishing);
        Intent success = Shadows.shadowOf(publish).getNextStartedActivity();
        assertEquals(PublishEvaluationSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(Db.str(e, "post_id"), String.valueOf(success.getExtras().get("post_id")));
    }
}
