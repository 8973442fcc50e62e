/*
 * Binds each album row by counting its images and showing exactly one of four prebuilt item views
 * inside a shared row layout. On first use a row is inflated and its four item views are cached in
 * an AlbumCollectViewHolder stored as the row's tag; recycled rows take the holder back from the
 * tag. The image count then picks the variant, and only that view receives the album.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.Album;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.ui.view.AlbumCollectItemView1;
import com.renretec.manicure.ui.view.AlbumCollectItemView2;
import com.renretec.manicure.ui.view.AlbumCollectItemView3;
import com.renretec.manicure.ui.view.AlbumCollectItemView4;

public class AlbumAdapter extends ImageListAdapter<Album> {

    public AlbumAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means a fresh row must be inflated; otherwise the holder saved by
        // setTag on an earlier call is reused, so findViewById runs only once per row view.
        AlbumCollectViewHolder holder;
        if (convertView == null) {
            holder = new AlbumCollectViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.album_collect_item, null);
            holder.itemView1 = (AlbumCollectItemView1) convertView.findViewById(R.id.album_collect_item_1);
            holder.itemView2 = (AlbumCollectItemView2) convertView.findViewById(R.id.album_collect_item_2);
            holder.itemView3 = (AlbumCollectItemView3) convertView.findViewById(R.id.album_collect_item_3);
            holder.itemView4 = (AlbumCollectItemView4) convertView.findViewById(R.id.album_collect_item_4);
            convertView.setTag(holder);
        } else {
            holder = (AlbumCollectViewHolder) convertView.getTag();
        }
        // Every branch below sets all four visibilities, not just the one it shows, because a
        // recycled row may still show the variant chosen for a different album.
        Album album = items.get(position);
        // A null list, an empty list and a single image all fall to the first variant, so an album
        // with no images still binds through itemView1.
        if (album.imageList == null || album.imageList.size() <= 1) {
            holder.itemView1.setVisibility(View.VISIBLE);
            holder.itemView2.setVisibility(View.GONE);
            holder.itemView3.setVisibility(View.GONE);
            holder.itemView4.setVisibility(View.GONE);
            holder.itemView1.setData(album);
        } else {
            if (album.imageList.size() == 2) {
                holder.itemView1.setVisibility(View.GONE);
                holder.itemView2.setVisibility(View.VISIBLE);
                holder.itemView3.setVisibility(View.GONE);
                holder.itemView4.setVisibility(View.GONE);
                holder.itemView2.setData(album);
            } else if (album.imageList.size() == 3) {
                holder.itemView1.setVisibility(View.GONE);
                holder.itemView2.setVisibility(View.GONE);
                holder.itemView3.setVisibility(View.VISIBLE);
                holder.itemView4.setVisibility(View.GONE);
                holder.itemView3.setData(album);
            } else {
                holder.itemView1.setVisibility(View.GONE);
                holder.itemView2.setVisibility(View.GONE);
                holder.itemView3.setVisibility(View.GONE);
                holder.itemView4.setVisibility(View.VISIBLE);
                holder.itemView4.setData(album);
            }
        }
        return convertView;
    }
}
