/*
 * Binds private messages to rows showing an avatar, a nickname line, the relative time and
 * HTML-rendered message text. The nickname line depends on direction. A message sent by the
 * signed-in account shows "@" plus the recipient's nickname; any other message shows the sender's
 * nickname. The avatar comes from the sender and is loaded through loadAvatar, and tapping it goes
 * to PrivateUserClickListener.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.MsgPrivateEntity.MsgPrivate;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.ui.view.CircleImageView2;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.DateUtils;

public class MsgPrivateAdapter extends ImageListAdapter<MsgPrivate> {

    /**
     * Read once in the constructor. getView and PrivateUserClickListener both call equals on it,
     * so an account id must exist when the adapter is built.
     */
    String currentUserId;

    private LayoutInflater inflater;

    public MsgPrivateAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        if (AccountManager.getInstance(this.context).getUserId() != null) {
            currentUserId = AccountManager.getInstance(this.context).getUserId();
        }
    }

    /**
     * Sets the circle border color before loading: red when isMale is true, the app theme color
     * otherwise. The only call, in getView, passes false. The view must be a CircleImageView2 for
     * the casts, and an empty id skips the load.
     */
    private void loadAvatar(ImageView imageView, String related_image_id, boolean isMale) {
        if (isMale) {
            ((CircleImageView2) imageView).setBorderColor(Color.RED);
        } else {
            ((CircleImageView2) imageView).setBorderColor(AppUtils.getThemeColor(context));
        }

        if (!TextUtils.isEmpty(related_image_id))
            loadImage(imageView, related_image_id, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        PrivateViewHolder holder;
        if (convertView == null) {
            rowView = inflater.inflate(R.layout.activity_msg_special_person, null);

            holder = new PrivateViewHolder();
            holder.avatar = (CircleImageView2) rowView
                    .findViewById(R.id.msg_belike_person_image);
            holder.nickText = (TextView) rowView
                    .findViewById(R.id.msg_belike_person_nicheng);
            holder.timeText = (TextView) rowView.findViewById(R.id.msg_belike_person_time);
            holder.contentText = (TextView) rowView.findViewById(R.id.msg_comment_content);

            rowView.setTag(holder);
        } else {
            holder = (PrivateViewHolder) rowView.getTag();
        }

        final MsgPrivate mp = getItems().get(position);
        if (mp != null) {
            // For example, when the current id matches fromUser.userId and the recipient's
            // nickname is "Ann", the row reads "@Ann"; a missing recipient nickname clears the
            // line. In the other branch fromUser is read directly, so it must be non-null there.
            if (mp.fromUser != null && currentUserId.equals(mp.fromUser.userId)) {
                if (mp.toUser != null && mp.toUser.userNick != null && !TextUtils.isEmpty(mp.toUser.userNick)) {
                    holder.nickText.setText("@" + mp.toUser.userNick);
                } else {
                    holder.nickText.setText("");
                }
            }else{
                holder.nickText.setText(mp.fromUser.userNick);
            }

            if (mp.ct != null && !TextUtils.isEmpty(mp.ct)) {
                holder.timeText.setText(DateUtils.formatRelativeTimeFromString(context, mp.ct));
            } else {
                holder.timeText.setText("");
            }
            // Html.fromHtml renders markup in the message; a null or empty message clears text
            // left over from a recycled row.
            if (mp.msg != null && !TextUtils.isEmpty(mp.msg)) {
                holder.contentText.setText(Html.fromHtml(mp.msg));
            } else {
                holder.contentText.setText("");
            }

            // The default avatar is set before loading, so a recycled row does not keep the
            // previous sender's picture.
            holder.avatar
                    .setImageDrawable(context.getResources().getDrawable(R.drawable.default_account));
            if (mp.fromUser != null && mp.fromUser.userImage != null && !TextUtils.isEmpty(mp.fromUser.userImage)) {
                loadAvatar(holder.avatar, mp.fromUser.userImage, false);
            }
            holder.avatar.setOnClickListener(new PrivateUserClickListener(MsgPrivateAdapter.this, mp));
        }

        return rowView;
    }
}
