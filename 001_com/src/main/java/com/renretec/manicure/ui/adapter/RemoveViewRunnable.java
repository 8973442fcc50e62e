package com.renretec.manicure.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Detaches a view from its parent; the adapter has already dropped the page's holders.
 */
class RemoveViewRunnable implements Runnable
{
	final Object view;
	final ViewGroup parent;
	final int position;
	
	RemoveViewRunnable(Object view, ViewGroup parent, int position)
	{
		this.view = view;
		this.parent = parent;
		this.position = position;
	}
	
	@Override
	public void run()
	{
		((View) view).destroyDrawingCache();
		parent.removeView((View) view);
	}
}
