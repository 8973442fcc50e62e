/*
 * Groups four package-private item views, one of each AlbumCollectItemView type, in one plain
 * holder object that has no behavior of its own.
 */
package com.renretec.manicure.ui.adapter;

import com.renretec.manicure.ui.view.AlbumCollectItemView1;
import com.renretec.manicure.ui.view.AlbumCollectItemView2;
import com.renretec.manicure.ui.view.AlbumCollectItemView3;
import com.renretec.manicure.ui.view.AlbumCollectItemView4;

class AlbumCollectViewHolder {
    AlbumCollectItemView1 itemView1;
    AlbumCollectItemView2 itemView2;
    AlbumCollectItemView3 itemView3;
    AlbumCollectItemView4 itemView4;
}
