/*
 * Creates the asset font fonts/typeface.ttf once and hands the same Typeface to every later
 * caller. The lazy creation is guarded by a lock so that concurrent first calls don't build it
 * twice.
 */
package com.renretec.manicure.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class FontLoader {

  private static Typeface typeface = null;

  private static Lock lock = new ReentrantLock();

  public static Typeface getTypeface(Context context) {
    try {
      lock.lock();
      // If creation throws, typeface stays null, this call returns null, and the next call tries
      // again.
      if (typeface == null) {
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/typeface.ttf");
      }
    } catch (Exception e) {
      e.printStackTrace();
      try {
        lock.lockInterruptibly();
        // This second hold is released here; finally releases the first.
        lock.unlock();
      } catch (InterruptedException e1) {
        e1.printStackTrace();
      }
    } finally {
      lock.unlock();
    }
    return typeface;
  }
}
