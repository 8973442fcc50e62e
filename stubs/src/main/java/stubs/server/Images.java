// Backend stand-in: solid placeholder PNGs for every image the server hands out.
package stubs.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public final class Images {
    private static final int[] COLORS = {0xE57373, 0x64B5F6, 0x81C784, 0xFFB74D, 0xBA68C8, 0x4DB6AC, 0xF06292, 0x90A4AE};

    private static final Map<String, byte[]> uploaded = new HashMap<>();

    private Images() {
    }

    /** Keeps an uploaded image and returns its new id, which /image/getimage/<id>_w_h then serves. */
    public static synchronized String put(byte[] data) {
        String id = "up" + (uploaded.size() + 1);
        uploaded.put(id, data);
        return id;
    }

    public static synchronized byte[] uploaded(String id) {
        return uploaded.get(id);
    }

    /** A w x h PNG of one colour, picked from the key so that different images look different. */
    public static byte[] png(String key, int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int rgb = COLORS[Math.floorMod(key.hashCode(), COLORS.length)];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
