/*
 * Animates the owner's vertical scroll from fromY to toY over about 190 ms on an
 * accelerate-decelerate curve, reposting itself to the given handler every 16 ms. The first run
 * only records the start time. Later runs map elapsed time to a position and call setHeaderScroll.
 * For example, at 95 ms the progress is 500, the curve gives 0.5, and fromY -100 to toY 0 scrolls
 * to -50. Reposting stops when the target is reached, at 190 ms or later, or after stop.
 */
package com.renretec.manicure.ui.view;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class SmoothScrollRunnable implements Runnable {

    final PullToRefreshBase owner;
    private boolean running;
    private final Interpolator interpolator;
    private final int toY;
    private final int fromY;
    
    private long startTime;
    private int currentScroll;
    private final Handler handler;

    public SmoothScrollRunnable(PullToRefreshBase owner, Handler handler, int fromY, int toY) {
        this.owner = owner;
        this.running = true;
        this.startTime = -1;
        this.currentScroll = -1;
        this.handler = handler;
        this.fromY = fromY;
        this.toY = toY;
        this.interpolator = new AccelerateDecelerateInterpolator();
    }

    /**
     * Clears the flag and drops any queued frame, so a frame that is already running will not
     * reschedule itself.
     */
    public void stop() {
        running = false;
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (startTime == -1) {
            startTime = System.currentTimeMillis();
        } else {
            // progress over a 190 ms scroll, scaled to 0..1000
            final long normalizedTime = (1000 * (System.currentTimeMillis() - startTime)) / 190;
            final long tempTime =  Math.max(Math.min(normalizedTime, 1000), 0);
            final float deltaY = fromY - toY;
            final int diffY = Math.round(this.interpolator.getInterpolation(tempTime / 1000f) * deltaY);
            currentScroll = fromY - diffY;
            owner.setHeaderScroll(currentScroll);
        }
        if (running && toY != currentScroll) {
            handler.postDelayed(this, 16);
        } 
    }
}
