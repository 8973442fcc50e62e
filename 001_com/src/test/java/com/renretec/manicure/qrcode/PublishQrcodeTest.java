/*
 * Renders a user's profile QR code on one screen and scans it into another screen through the
 * camera. Frames are built in NV21 layout and delivered by show through the shadowed camera of
 * CameraManager; scan opens the capture screen from the profile form, waits until a frame ends it
 * and hands its result intent back to the form. One test checks that a code from the same host
 * fills the profile's code field while a foreign host is refused with a toast. The other checks
 * that a frame with no code leaves the scanner open until a readable frame arrives.
 */
package com.renretec.manicure.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.renretec.manicure.R;
import com.renretec.manicure.ui.activity.PublishTestBase;
import com.renretec.manicure.ui.activity.QrCodeCaptureActivity;
import com.renretec.manicure.ui.activity.QrcodeActivity;
import com.renretec.manicure.ui.activity.UserInfoConfirmActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** A user shows the server's QR code of their profile; another user scans it on the profile form. */
public class PublishQrcodeTest extends PublishTestBase {

    @Test
    public void shownUserCodeIsScannedIntoTheProfileAndAForeignCodeIsRefused() throws Exception {
        // Type 0 with user_id 2 asks the screen for that user's code, which later scans as U2.
        QrcodeActivity shown = open(QrcodeActivity.class, new Intent(app, QrcodeActivity.class)
                .putExtra("qrcode_type", 0).putExtra("user_id", "2"));
        ImageView image = (ImageView) shown.findViewById(R.id.qrcode_image);
        // The image is only read once its tag equals the empty string, the point at which the test
        // treats the code as drawn.
        waitFor(() -> "".equals(image.getTag()));
        Bitmap code = ((BitmapDrawable) image.getDrawable()).getBitmap();
        tap(shown.findViewById(R.id.qrcode_share_layout));
        waitFor(() -> "二维码已保存".equals(toast()));

        // The scanning side is signed in as a different user, 1, before the profile form opens.
        signIn(1);
        UserInfoConfirmActivity form = open(UserInfoConfirmActivity.class, new Intent(app, UserInfoConfirmActivity.class));
        assertEquals("U2", scan(form, frame(code)));
        assertEquals("U2", ((TextView) form.findViewById(R.id.qrcode)).getText().toString());

        // The code's path ends in U9, but it points at another host, so the form shows the invalid
        // toast and keeps U2.
        BitMatrix other = new QRCodeWriter().encode("http://other.example/qrcode/U9", BarcodeFormat.QR_CODE, 240, 240);
        scan(form, frame(other));
        assertEquals("二维码无效", toast());
        assertEquals("U2", ((TextView) form.findViewById(R.id.qrcode)).getText().toString());
    }

    /** A frame without a code is not a result: the camera is asked for the next one and the screen stays. */
    @Test
    public void frameWithoutCodeWaitsForTheNextFrame() throws Exception {
        signIn(1);
        UserInfoConfirmActivity form = open(UserInfoConfirmActivity.class, new Intent(app, UserInfoConfirmActivity.class));
        QrCodeCaptureActivity scanner = openScanner(form);
        // 240 * 240 * 3 / 2 is 86,400 bytes, all zero, so the frame carries no code.
        byte[] blank = new byte[240 * 240 * 3 / 2];
        show(blank);
        // The pause gives the scanner time to try the blank frame; it must still be open
        // afterwards.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertFalse(scanner.isFinishing());
        byte[] code = frame(new QRCodeWriter().encode("http://mapp.app-host.example/qrcode/U3", BarcodeFormat.QR_CODE, 240, 240));
        // A frame is delivered on every poll, because a frame reaches the scanner only once it has
        // asked for one.
        waitFor(() -> show(code) && scanner.isFinishing());
        assertEquals("http://mapp.app-host.example/qrcode/U3", shadowOf(scanner).getResultIntent().getStringExtra("bundle_qr_code"));
    }

    private QrCodeCaptureActivity openScanner(UserInfoConfirmActivity form) throws Exception {
        click(form, R.id.info_qrcode);
        QrCodeCaptureActivity scanner = follow(QrCodeCaptureActivity.class);
        // Calling surfaceCreated by hand opens the camera that show then reads from CameraManager.
        scanner.surfaceCreated(((SurfaceView) scanner.findViewById(R.id.preview_view)).getHolder());
        return scanner;
    }

    /** Holds the picture in front of the scanner opened from the form, and hands the scanner's answer back to the form. */
    private String scan(UserInfoConfirmActivity form, byte[] frame) throws Exception {
        QrCodeCaptureActivity scanner = openScanner(form);
        waitFor(() -> show(frame) && scanner.isFinishing());
        Intent result = shadowOf(scanner).getResultIntent();
        // The result goes back under an intent aimed at the capture screen, the request the form
        // matches it against.
        shadowOf(form).receiveResult(new Intent(form, QrCodeCaptureActivity.class), Activity.RESULT_OK, result);
        String text = result.getStringExtra("bundle_qr_code");
        return text.substring(text.lastIndexOf('/') + 1);
    }

    /** The camera delivers a 240x240 NV21 preview frame (to the scanner when it has asked for one). */
    private static boolean show(byte[] frame) {
        // show returns true so that it can be chained with && inside a waitFor condition,
        // delivering one frame on each poll.
        Camera camera = CameraManager.getInstance().camera;
        Camera.Parameters parameters = camera.getParameters();
        // The preview size is set to 240x240 so the scanner reads frames at the size these helpers
        // build.
        parameters.setPreviewSize(240, 240);
        camera.setParameters(parameters);
        shadowOf(camera).invokePreviewCallback(frame);
        return true;
    }

    /** The picture scaled to 240x240 as the camera's grey plane (NV21, colour planes neutral). */
    private static byte[] frame(Bitmap picture) {
        Bitmap scaled = Bitmap.createScaledBitmap(picture, 240, 240, false);
        int[] pixels = new int[240 * 240];
        scaled.getPixels(pixels, 0, 240, 0, 0, 240, 240);
        byte[] frame = new byte[240 * 240 * 3 / 2];
        // 128 fills both the luminance and the colour planes; the loop then overwrites the first
        // 57,600 bytes, the luminance plane.
        java.util.Arrays.fill(frame, (byte) 128);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // Grey is (R + 2G + B) / 4; white 0xFFFFFFFF gives (255 + 510 + 255) / 4 = 255, and
            // pure red 0xFFFF0000 gives 255 / 4 = 63.
            frame[i] = (byte) ((((p >> 16) & 0xFF) + 2 * ((p >> 8) & 0xFF) + (p & 0xFF)) / 4);
        }
        return frame;
    }

    private static byte[] frame(BitMatrix matrix) {
        byte[] frame = new byte[240 * 240 * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                // A set module becomes 0 and an unset one 255, so the code is drawn black on white
                // in row-major order.
                frame[y * 240 + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        return frame;
    }
}
