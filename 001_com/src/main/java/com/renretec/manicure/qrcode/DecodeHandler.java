/*
 * Decodes camera frames on the decode thread's looper. CameraManager delivers each frame
 * CaptureHandler requested as a DECODE message. This handler reads a code from the frame's grey
 * plane and replies with DECODE_SUCCEEDED carrying the Result, or with DECODE_FAILED. QUIT stops
 * the looper. The reader gets its hints once, here, and is reused for every frame.
 */
package com.renretec.manicure.qrcode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * On the decode thread: reads a code from one camera frame and reports to the capture handler.
 */
final class DecodeHandler extends Handler {

    private final CaptureHandler captureHandler;
    /**
     * Built once and reused for every frame. Its hints are set in the constructor below.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    DecodeHandler(CaptureHandler captureHandler, Looper looper, Vector<BarcodeFormat> decodeFormats,
            String characterSet) {
        super(looper);
        this.captureHandler = captureHandler;
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        Collection<BarcodeFormat> formats = decodeFormats;
        // A null or empty format list falls back to QR codes only, so POSSIBLE_FORMATS is never
        // empty.
        if (formats == null || formats.isEmpty()) {
            formats = new Vector<BarcodeFormat>();
            formats.add(BarcodeFormat.QR_CODE);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == CaptureHandler.QUIT) {
            // Quitting the looper ends the decode thread, which lets the join in
            // CaptureHandler.quitSynchronously return before its 500 ms limit.
            getLooper().quit();
        } else if (message.what == CaptureHandler.DECODE) {
            // arg1 and arg2 carry the preview width and height that CameraManager.onPreviewFrame
            // read from the camera parameters.
            Result result = decode((byte[]) message.obj, message.arg1, message.arg2);
            if (result != null) {
                captureHandler.obtainMessage(CaptureHandler.DECODE_SUCCEEDED, result).sendToTarget();
            } else {
                captureHandler.obtainMessage(CaptureHandler.DECODE_FAILED).sendToTarget();
            }
        }
    }

    /**
     * data is an NV21 frame; its first width x height bytes are the grey levels the reader needs.
     */
    Result decode(byte[] data, int width, int height) {
        // A frame shorter than its luminance plane is reported as no code rather than read. For
        // example, a 640 by 480 preview needs at least 307200 bytes.
        if (data == null || data.length < width * height) {
            return null;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
                width, height, false);
        try {
            // decodeWithState keeps the hints set in the constructor. Not-found, checksum and
            // format errors are all ReaderExceptions and turn into a null result.
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            // Runs on success and failure alike, so state from this frame does not carry into the
            // next.
            reader.reset();
        }
    }
}
