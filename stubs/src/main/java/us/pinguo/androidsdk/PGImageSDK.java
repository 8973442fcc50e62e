// Stand-in for the Pinguo SDK's PGImageSDK: runs each renderer on one renderer thread.
package us.pinguo.androidsdk;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class PGImageSDK {

    private final ExecutorService rendererThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "PGRenderer");
            thread.setDaemon(true);
            return thread;
        }
    });

    public PGImageSDK(Context context, String key, byte[] data) {
    }

    public void renderAction(final PGRendererMethod renderer) {
        rendererThread.execute(new Runnable() {
            @Override
            public void run() {
                renderer.rendererAction();
            }
        });
    }
}
