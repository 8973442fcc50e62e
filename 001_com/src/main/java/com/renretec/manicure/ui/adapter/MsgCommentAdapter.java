/*
 * Binds each comment notification to a row. The row shows the commenter's avatar, nickname and
 * relative time, the HTML-rendered comment text, and the commented post's image. Rows reuse a
 * CommentViewHolder kept in the view tag, and each bind either fills or clears every field so
 * recycled rows carry nothing over. Taps on the avatar and post image go to
 * CommentUserClickListener and CommentPostClickListener, which read currentUserId and context from
 * this adapter.
 */
package com.renretec.manicure.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.MsgCommentEntity.MsgComment;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.ui.view.CircleImageView2;
import com.renretec.manicure.util.DateUtils;

public class MsgCommentAdapter extends ImageListAdapter<MsgComment> {

    /**
     * Set once in the constructor from the account manager, and left null when there is no account
     * id at that point. CommentUserClickListener calls equals on it.
     */
    String currentUserId;
    private LayoutInflater inflater;

    public MsgCommentAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        if (AccountManager.getInstance(this.context).getUserId() != null) {
            currentUserId = AccountManager.getInstance(this.context).getUserId();
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        CommentViewHolder holder;
        // Only fresh rows are inflated with a null parent and have their views cached in the tag;
        // the SuppressLint annotation silences the lint warning about that null parent. Recycled
        // rows read the holder back instead.
        if (convertView == null) {
            rowView = inflater.inflate(R.layout.activity_msg_comment_author, null);

            holder = new CommentViewHolder();
            holder.avatar = (CircleImageView2) rowView.findViewById(R.id.msg_belike_person_image);
            holder.nickText = (TextView) rowView
                    .findViewById(R.id.msg_belike_person_nicheng);
            holder.timeText = (TextView) rowView.findViewById(R.id.msg_belike_person_time);
            holder.postImage = (ImageView) rowView
                    .findViewById(R.id.msg_belike_person_image_content);
            holder.contentText = (TextView) rowView.findViewById(R.id.msg_comment_content);

            rowView.setTag(holder);
        } else {
            holder = (CommentViewHolder) rowView.getTag();
        }

        final MsgComment comment = items.get(position);
        if (comment != null) {
            // Nickname needs a non-empty userNick. For the current account, string resource
            // R.string.i_reply_msg is shown instead. The check reads the account id again rather than
            // currentUserId, and needs fromUser.userId to be non-null.
            if (comment.fromUser != null && comment.fromUser.userNick != null && !TextUtils.isEmpty(comment.fromUser.userNick)) {
                if (comment.fromUser.userId.equals(AccountManager.getInstance(context).getUserId())) {
                    holder.nickText.setText(context.getString(R.string.i_reply_msg));
                } else {
                    holder.nickText.setText(comment.fromUser.userNick);
                }
            } else {
                holder.nickText.setText("");
            }
            if (comment.ct != null && !TextUtils.isEmpty(comment.ct)) {
                holder.timeText.setText(DateUtils.formatRelativeTimeFromString(context, comment.ct));
            } else {
                holder.timeText.setText("");
            }
            if (comment.cnt != null && !TextUtils.isEmpty(comment.cnt)) {
                // Html.fromHtml interprets markup in cnt, so tags inside a comment render as
                // formatting rather than showing as plain text.
                holder.contentText.setText(Html.fromHtml(comment.cnt));
            } else {
                holder.contentText.setText("");
            }
            // The placeholder is set first, then the faded load starts, so a recycled row does not
            // keep the previous comment's post image when this comment has none.
            holder.postImage
                    .setImageDrawable(context.getResources().getDrawable(R.drawable.post_default));
            if (comment.postImage != null && !TextUtils.isEmpty(comment.postImage)) {
                loadImageWithFade(holder.postImage, comment.postImage,
                        0, 0, R.drawable.post_default, 0);
            }
            // The avatar gets the same reset: default_account stays when fromUser or its image id
            // is missing.
            holder.avatar
                    .setImageDrawable(context.getResources().getDrawable(R.drawable.default_account));
            if (comment.fromUser != null && comment.fromUser.userImage != null && !TextUtils.isEmpty(comment.fromUser.userImage)) {
                loadImage(holder.avatar, comment.fromUser.userImage, 0);
            }
            // Listeners are replaced on each bind because they hold the comment bound to this
            // position.
            holder.avatar.setOnClickListener(new CommentUserClickListener(MsgCommentAdapter.this, comment));
            holder.postImage.setOnClickListener(new CommentPostClickListener(MsgCommentAdapter.this, comment));
        }

        return rowView;
    }
}
