/*
 * Renders one named preset effect through PGImageSDK: the SDK calls rendererAction, which loads
 * the source pixels, applies the effect and posts the finished bitmap to the editor's handler, so
 * the callback runs on that handler's thread.
 */
package com.renretec.manicure.util;

import android.graphics.Bitmap;

import us.pinguo.androidsdk.PGColorBuffer;
import us.pinguo.androidsdk.PGRendererMethod;
import us.pinguo.androidsdk.PGRendererMethod.EM_MAKE_TYPE;

/**
 * 效果生成任务
 */
class EffectRenderer extends PGRendererMethod {

    final PhotoEditor editor;
    final Bitmap source;
    final String effectName;
    final ImageCallback callback;

    EffectRenderer(PhotoEditor editor, Bitmap source,
            String effectName, ImageCallback callback) {
        this.editor = editor;
        this.source = source;
        this.effectName = effectName;
        this.callback = callback;
    }

    @Override
    public void rendererAction() {
        renderType(EM_MAKE_TYPE.RENDER_NORMAL);
        // The calls are chained with &&, so the first one returning false ends the chain and the
        // callback is never called.
        if (setImageFromARGB(0, BitmapUtils.getPixelArray(source),
                source.getWidth(), source.getHeight())
                && setEffect(effectName) && make()) {
            final PGColorBuffer result = getMakedImage2Buffer();
            // A null buffer also ends the render without a callback.
            if (result != null) {
                final Bitmap resultBitmap =
                        Bitmap.createBitmap(result.getColorBuffer(),
                                result.getImageWidth(), result.getImageHeight(),
                                Bitmap.Config.ARGB_8888);
                editor.handler.post(new RenderResultDelivery(this, resultBitmap));
            }
        }
    }
}
