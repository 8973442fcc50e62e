/*
 * Adapter that shows each Emojicon of a given list as text in an EmojiconTextView. Layout and view
 * ids are resolved by name through ResourceIDFinder, which the constructor initializes with the
 * context before any getView call. getView inflates a row only when no recycled view is passed;
 * otherwise it reuses the holder stored in the view's tag.
 */
package com.zaldarix.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaldarix.emojicon.emoji.Emojicon;
import com.cyvelix.utils.ResourceIDFinder;
import com.cyvelix.view.EmojiconTextView;

import java.util.List;

public class BaseEmojiAdapter extends BaseAdapter {
    private Context context;
    private List<Emojicon> list;

    public BaseEmojiAdapter(Context context, List<Emojicon> list) {
        this.context = context;
        this.list = list;
        ResourceIDFinder.init(context);
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Emojicon getItem(int i) {
        return this.list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids stay stable only while the list is unchanged.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder(this);
            // Because the root is null, the layout_ attributes on the item layout's root are not
            // applied.
            view = LayoutInflater.from(this.context).inflate(ResourceIDFinder.getResLayoutID("emojicon_item"), null, false);
            viewHolder.icon = (EmojiconTextView) view.findViewById(ResourceIDFinder.getResIdID("emojicon_icon"));
            viewHolder.icon.setUseSystemDefault(false);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Runs for new and recycled rows alike, so a reused view shows the emoji for position i
        // and not its old one.
        viewHolder.icon.setText(getItem(i).getEmoji());
        return view;
    }

    class ViewHolder {
        EmojiconTextView icon;
        final BaseEmojiAdapter adapter;
        ViewHolder(BaseEmojiAdapter baseEmojiAdapter) {
            this.adapter = baseEmojiAdapter;
        }
    }
}
