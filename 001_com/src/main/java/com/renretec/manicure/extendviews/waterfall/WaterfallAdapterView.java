/*
 * Base for adapter-backed view groups. Subclasses supply and store the adapter and set
 * firstPosition as they attach children. This class answers count, item and visible-range queries
 * from that state, and routes item taps to a single listener.
 */
package com.renretec.manicure.extendviews.waterfall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * A view group whose children come from an adapter; it knows which positions are on screen and
 * passes taps on them to a WaterfallItemClickListener.
 */
public abstract class WaterfallAdapterView<T extends Adapter> extends ViewGroup {

    /** Adapter position of the first attached child. */
    int firstPosition;
    /**
     * Only one listener is held. Setting another replaces it, and null turns item taps off.
     */
    private WaterfallItemClickListener onItemClickListener;

    public WaterfallAdapterView(Context context) {
        super(context);
    }

    public WaterfallAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaterfallAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract T getAdapter();

    public abstract void setAdapter(T adapter);

    public void setOnItemClickListener(WaterfallItemClickListener listener) {
        onItemClickListener = listener;
    }

    public final WaterfallItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * Returns true only when a listener heard the tap. The click sound plays first, so a tap with
     * no listener makes no sound.
     */
    public boolean performItemClick(View view, int position, long id) {
        if (onItemClickListener == null) {
            return false;
        }
        playSoundEffect(0);
        onItemClickListener.onItemClick(this, view, position, id);
        return true;
    }

    public int getCount() {
        T adapter = getAdapter();
        // A missing adapter counts as an empty list of 0 items.
        return adapter == null ? 0 : adapter.getCount();
    }

    public Object getItemAtPosition(int position) {
        T adapter = getAdapter();
        // Negative positions give null without reaching the adapter. Positions past the end are
        // still passed to it.
        return adapter == null || position < 0 ? null : adapter.getItem(position);
    }

    public int getFirstVisiblePosition() {
        return firstPosition;
    }

    public int getLastVisiblePosition() {
        // Assumes children sit at consecutive positions from firstPosition. With firstPosition 10
        // and 4 children this gives 13. With no children it gives firstPosition - 1.
        return firstPosition + getChildCount() - 1;
    }
}
