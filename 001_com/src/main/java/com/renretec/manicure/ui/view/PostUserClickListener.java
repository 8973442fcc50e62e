/*
 * Click handler that opens the personal center page for the user attached to one post, starting it
 * from the PostItemView's context.
 */
package com.renretec.manicure.ui.view;

import android.view.View;

import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.util.NavUtils;

class PostUserClickListener implements View.OnClickListener {
    final PostItemView itemView;
    final PostEntity.Post post;

    PostUserClickListener(PostItemView itemView, PostEntity.Post post) {
        this.itemView = itemView;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        NavUtils.openPersonCenter(
                itemView.getContext(), post.userInfo);
    }
}
