/*
 * Binds each like notification to a row showing the liker's avatar, nickname and relative time,
 * plus the liked post's image. It also attaches listeners that open the liker's profile or the
 * post. The signed-in account id is read once at construction into currentUserId, which both the
 * nickname rule and BelikedUserClickListener compare against. Rows are recycled through a
 * BelikedViewHolder kept in the row's tag, so every bind resets text and images before filling
 * them.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.MsgBelikedEntity.MsgBelike;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.ui.view.CircleImageView2;
import com.renretec.manicure.util.DateUtils;

public class MsgBelikedAdapter extends ImageListAdapter<MsgBelike> {

    /**
     * Stays null when no account id exists at construction. It is package-private so the click
     * listeners can read it.
     */
    String currentUserId;
    private LayoutInflater inflater;

    public MsgBelikedAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        if (AccountManager.getInstance(this.context).getUserId() != null) {
            currentUserId = AccountManager.getInstance(this.context).getUserId();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        BelikedViewHolder holder;
        // A null convertView means no recycled row is available. In that case the layout is
        // inflated, and its views are looked up once and stored in the tag.
        if (convertView == null) {
            rowView = inflater.inflate(R.layout.activity_msg_one_person, null);

            holder = new BelikedViewHolder();
            holder.avatarImage = (CircleImageView2) rowView.findViewById(R.id.msg_belike_person_image);
            holder.nickText = (TextView) rowView.findViewById(R.id.msg_belike_person_nicheng);
            holder.timeText = (TextView) rowView.findViewById(R.id.msg_belike_person_time);
            holder.postImage = (ImageView) rowView.findViewById(R.id.msg_belike_person_image_content);

            rowView.setTag(holder);
        } else {
            holder = (BelikedViewHolder) rowView.getTag();
        }

        final MsgBelike belike = items.get(position);
        if (belike != null) {
            // Text is cleared first because a recycled row may still hold another like's nickname
            // or time.
            holder.nickText.setText("");
            holder.timeText.setText("");
            if (belike.user != null) {
                // Nickname is set only when both ids are known and the liker is not the current
                // user. Otherwise the row shows no nickname.
                if (!TextUtils.isEmpty(belike.user.userId) && !TextUtils.isEmpty(currentUserId) && !currentUserId.equals(belike.user.userId)) {
                    holder.nickText.setText(belike.user.userNick);
                }
            }
            if (belike.ct != null && !TextUtils.isEmpty(belike.ct)) {
                holder.timeText.setText(DateUtils.formatRelativeTimeFromString(context, belike.ct));
            }
            // The default drawable is set before any load, so a row without a post image does not
            // keep the picture of the row it was recycled from.
            holder.postImage
                    .setImageDrawable(context.getResources().getDrawable(R.drawable.post_default));
            if (belike.postImage != null && !TextUtils.isEmpty(belike.postImage)) {
                loadImageWithFade(holder.postImage, belike.postImage,
                        0, 0, R.drawable.post_default, 0);
            }
            // The same reset applies to the avatar: default_account stays when the liker or its
            // image id is missing.
            holder.avatarImage
                    .setImageDrawable(context.getResources().getDrawable(R.drawable.default_account));
            if (belike.user != null && belike.user.userImage != null && !TextUtils.isEmpty(belike.user.userImage)) {
                loadImage(holder.avatarImage, belike.user.userImage, 0);
            }
            // New listeners are attached on every bind because each one captures the current like,
            // which changes when the row is recycled.
            holder.avatarImage.setOnClickListener(new BelikedUserClickListener(MsgBelikedAdapter.this, belike));
            holder.postImage.setOnClickListener(new BelikedPostClickListener(MsgBelikedAdapter.this, belike));
        }
        return rowView;
    }
}
