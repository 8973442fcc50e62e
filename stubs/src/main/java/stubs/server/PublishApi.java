// Backend stand-in: publishing a post (/mapi/new_post) and the QR code pictures of users, stores and consume secrets.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PublishApi implements Api {
    /** What a code of the app holds: this prefix and the key, e.g. ".../qrcode/U1" (UserInfoConfirmActivity reads the key). */
    public static final String QR_PREFIX = "http://mapp.app-host.example/qrcode/";

    @Override
    public void routes(ApiServer s) {
        s.on("/mapi/new_post", this::newPost);
        s.on("/image/getimage/image/qrcode/*", this::qrcode);
    }

    /** A post of the signed-in user from post_content {title, topic_title, slide:[{type image, file_id, width, height}]}; every picture must be an upload. */
    private void newPost(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            c.fail(1001, "请先登录");
            return;
        }
        JsonObject body;
        try {
            body = JsonParser.parseString(c.param("post_content", "")).getAsJsonObject();
        } catch (RuntimeException e) {
            c.fail(1003, "内容格式不正确");
            return;
        }
        JsonArray images = new JsonArray();
        if (body.has("slide") && body.get("slide").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("slide")) {
                if (e.isJsonObject() && Images.uploaded(Db.str(e.getAsJsonObject(), "file_id")) != null) {
                    JsonObject slide = e.getAsJsonObject();
                    JsonObject image = new JsonObject();
                    image.addProperty("file_id", Db.str(slide, "file_id"));
                    image.add("width", slide.get("width"));
                    image.add("height", slide.get("height"));
                    images.add(image);
                }
            }
        }
        if (images.size() == 0) {
            c.fail(1003, "请选择图片");
            return;
        }
        JsonObject post = new JsonObject();
        post.add("user_id", user.get("id"));
        post.addProperty("title", Db.str(body, "title"));
        post.addProperty("post_content", Db.str(body, "title"));
        post.addProperty("topic_title", Db.str(body, "topic_title"));
        post.addProperty("post_type", "post");
        post.addProperty("create_time", AccountApi.now());
        post.addProperty("store_id", c.param("store_id", "0"));
        post.addProperty("collect_id", c.param("collect_id", "0"));
        post.addProperty("price", c.param("price", "0"));
        JsonArray tags = new JsonArray();
        for (String tag : c.param("tags", "").split("#")) {
            if (!tag.trim().isEmpty()) {
                tags.add(tag.trim());
            }
        }
        post.add("tags", tags);
        post.add("image_list", images);
        Db.insert("posts", post);
        JsonObject content = new JsonObject();
        content.add("id", post.get("id"));
        content.addProperty("post_id", Db.str(post, "id"));
        content.add("user_id", user.get("id"));
        content.addProperty("create_time", Db.str(post, "create_time"));
        content.addProperty("post_image", Db.str(images.get(0).getAsJsonObject(), "file_id"));
        content.addProperty("post_content", Db.str(post, "post_content"));
        content.addProperty("post_type", "post");
        c.ok(content);
    }

    /** U<user id>, S<store id> or Y<consume secret of an order>, optionally with _w_h: a QR code picture of QR_PREFIX + key. */
    private void qrcode(Call c) throws IOException {
        String key = c.path.substring("/image/getimage/image/qrcode/".length());
        int size = 300;
        Matcher sized = Pattern.compile("(.+)_(\\d+)_(\\d+)").matcher(key);
        if (sized.matches()) {
            key = sized.group(1);
            size = Math.max(100, Math.min(1200, Integer.parseInt(sized.group(2))));
        }
        if (!known(key)) {
            c.fail(404, "二维码不存在");
            return;
        }
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(QR_PREFIX + key, BarcodeFormat.QR_CODE, size, size);
        } catch (WriterException e) {
            c.fail(500, e.getMessage());
            return;
        }
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        c.reply(200, "image/png", out.toByteArray());
    }

    private static boolean known(String key) {
        if (key.length() < 2) {
            return false;
        }
        String rest = key.substring(1);
        switch (key.charAt(0)) {
            case 'U':
                return Db.get("users", rest) != null;
            case 'S':
                return Db.get("stores", rest) != null;
            case 'Y':
                return !Db.where("orders", "consume_secret", rest).isEmpty()
                        || !Db.where("subscribe_orders", "consume_secret", rest).isEmpty();
            default:
                return false;
        }
    }
}
