// Stand-in for android-gif-drawable's GifDrawable: shows the first frame, decoded by BitmapFactory.
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class GifDrawable extends BitmapDrawable {

    /**
     * Only the first frame shows, unanimated, unlike the library's GifDrawable.
     */
    public GifDrawable(byte[] bytes) throws IOException {
        super(firstFrame(bytes));
    }

    private static Bitmap firstFrame(byte[] bytes) throws IOException {
        Bitmap bitmap = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            throw new IOException("not a picture BitmapFactory can decode");
        }
        return bitmap;
    }
}
