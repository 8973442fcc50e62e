/*
 * Removes from the adapter's itemHolders each holder whose position equals the page given at
 * construction.
 */
package com.renretec.manicure.ui.adapter;

class RemoveItemRunnable implements Runnable
{
    final PostDetailAdapter adapter;
    final int position;
    
    RemoveItemRunnable(PostDetailAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void run()
    {
        // Walking from the end keeps the indexes still to be visited valid after a removal, and
        // null entries are skipped.
        for(int i = adapter.itemHolders.size() - 1; i >= 0; i--)
        {
            if(adapter.itemHolders.get(i) != null)
            {
                PostDetailViewHolder holder = adapter.itemHolders.get(i);
                if(holder.position == position)
                    adapter.itemHolders.remove(holder);
            }
        }
    }
}
