/*
 * Blocking deque that inserts offered elements at the head and also removes from the head, so an
 * executor using it runs the newest task first.
 */
package com.renretec.manicure.net;

import android.annotation.SuppressLint;

import java.util.concurrent.LinkedBlockingDeque;

@SuppressLint("NewApi")
public class LifoBlockingDeque<T> extends LinkedBlockingDeque<T> {

    private static final long serialVersionUID = -4114786347960826192L;

    @Override
    public boolean offer(T e) {
        return super.offerFirst(e);
    }

    @Override
    public T remove() {
        return super.removeFirst();
    }

}
