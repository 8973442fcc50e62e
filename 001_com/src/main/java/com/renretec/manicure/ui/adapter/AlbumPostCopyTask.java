/*
 * Rebuilds the adapter's selected-post collection from its current items: it clears the collection
 * first, then adds each item's post in item order, so no earlier selection survives.
 */
package com.renretec.manicure.ui.adapter;

import com.renretec.manicure.entity.AlbumContentEntity;

class AlbumPostCopyTask implements Runnable {

    final AlbumContentAdapter adapter;
    
    AlbumPostCopyTask(AlbumContentAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void run() {
        
        adapter.selectedPosts.clear();
        
        for(AlbumContentEntity.AlbumContent item : adapter.items) {
            
            adapter.selectedPosts.add(item.post);
        }
    }

}
