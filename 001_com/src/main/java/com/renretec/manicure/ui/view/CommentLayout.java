/*
 * Renders a post's comment section: a count label, a more-comments button, an empty-state text and
 * a container filled with up to ten comment rows. init inflates comment_layout into this view and
 * caches those four children, so every constructor runs it before any other method is used.
 * setComments builds each top-level row. For a live comment it adds an image grid through
 * addImages and one reply row per child through addChildComment, which may itself call addImages.
 * Row, reply, avatar and image taps are routed to the caller's CommentActionListener or to an
 * image viewer through small listener classes.
 */
package com.renretec.manicure.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.ImageInfo;
import com.renretec.manicure.entity.PostCommentEntity;
import com.renretec.manicure.entity.UserInfoEntity;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.BitmapUtils;
import com.renretec.manicure.util.DateUtils;
import com.renretec.manicure.util.DensityUtils;

import java.util.ArrayList;
import java.util.Date;

@SuppressLint({ "NewApi", "InflateParams" })
public class CommentLayout extends RelativeLayout {

	private TextView commentText;
	private LinearLayout commentContainer;
	private Button moreCommentButton;
	private TextView emptyText;
	// The constructor's context, kept because setComments passes it on to addImages and
	// addChildComment.
	private Context context;
	
	public CommentLayout(Context context) {
		super(context);
		init(context);
	}
	
	public CommentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CommentLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.comment_layout, this, true);
		commentText = (TextView) findViewById(R.id.comment_text);
		commentContainer = (LinearLayout) findViewById(R.id.comment_container);
		moreCommentButton = (Button) findViewById(R.id.more_comment_text);
		emptyText = (TextView) findViewById(R.id.empty_comment_text);
	}


	// Builds one reply row and appends it to rootView. The text is a single HTML string with four
	// parts, each wrapped in a font color tag: the replier's name, a fixed reply label, the
	// replied-to name and the content. A missing, empty or literal "null" nickname becomes an
	// empty string, so the labels still render. isLast hides the bottom divider so the final reply
	// in a group has no trailing line.
	public void addChildComment(Context context, ViewGroup rootView, 
			final PostCommentEntity.ChildComment comment, UserInfoEntity postPoster, final CommentActionListener listener, boolean isLast) {
		View view = LayoutInflater.from(context).inflate(R.layout.course_image_layout, null);
		TextView content = (TextView) view.findViewById(R.id.child_comment_content);
		TextView timeText = (TextView) view.findViewById(R.id.comment_time);
		LinearLayout imageContainer = (LinearLayout) view.findViewById(R.id.course_images_container);
		View divider = view.findViewById(R.id.comment_divider);

		if (isLast) {
			divider.setVisibility(View.GONE);
		}
		
		String userName = "";
		String replyUserName = "";
		String contentStr = "";
		if (comment.userInfo != null && !TextUtils.isEmpty(comment.userInfo.userNick) && !comment.userInfo.userNick.equals("null")) {
			userName = comment.userInfo.userNick;
		}
		
		if (comment.discussUserInfo != null && !TextUtils.isEmpty(comment.discussUserInfo.userNick) && !comment.discussUserInfo.userNick.equals("null")) {
			replyUserName = comment.discussUserInfo.userNick;
		}
		
		if (!TextUtils.isEmpty(comment.commentContent)) {
			contentStr = comment.commentContent;
		}
		
		StringBuilder sb = new StringBuilder();
		sb.append("<font color=\"#ff577b\">" + userName + "</font>")
		  .append("<font color=\"#797878\"> 回复</font>")
		  .append("<font color=\"#ff577b\">" + replyUserName + "</font>")
		  .append("<font color=\"#797878\"> : "+ contentStr +"</font>");
		
		content.setText(Html.fromHtml(sb.toString()));
		
		// The parsed time's epoch milliseconds are divided by 1000, giving seconds for
		// formatRelativeTime; with no time the label keeps its layout text.
		if (!TextUtils.isEmpty(comment.updateTime)) {
			Date date = DateUtils.parseDate(comment.updateTime);
			long diffSeconds = date.getTime()/1000;
			timeText.setText(DateUtils.formatRelativeTime(context, diffSeconds));
		}
		
		if (comment.imageList != null && comment.imageList.size() > 0) {
			// postPoster is only passed through as the user handed to the image click listeners.
			addImages(context, imageContainer, comment.imageList, postPoster);
		}
		
		view.setOnClickListener(new ChildCommentClickListener(listener, comment));
		rootView.addView(view);
	}
	
	// Inflates a three-row grid of nine image slots and appends it to rootView. Every slot is
	// first forced to a 65dp square, center-cropped and INVISIBLE, so unused slots in a shown row
	// still hold their space. Then only the first min(size, 9) slots are made visible and loaded;
	// images past the ninth are dropped.
	public void addImages(Context context, ViewGroup rootView, final ArrayList<ImageInfo> imageList, UserInfoEntity user) {
		View view = LayoutInflater.from(context).inflate(R.layout.post_detail_pictures_layout, null);
		final ImageView[] imageView = new ImageView[9];
		imageView[0] = (ImageView) view.findViewById(R.id.image_1);
		imageView[1] = (ImageView) view.findViewById(R.id.image_2);
		imageView[2] = (ImageView) view.findViewById(R.id.image_3);
		imageView[3] = (ImageView) view.findViewById(R.id.image_4);
		imageView[4] = (ImageView) view.findViewById(R.id.image_5);
		imageView[5] = (ImageView) view.findViewById(R.id.image_6);
		imageView[6] = (ImageView) view.findViewById(R.id.image_7);
		imageView[7] = (ImageView) view.findViewById(R.id.image_8);
		imageView[8] = (ImageView) view.findViewById(R.id.image_9);
		
		for (int i=0; i<imageView.length; i++) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView[i].getLayoutParams();
			params.width = DensityUtils.dpToPx(context, 65f);
			params.height = DensityUtils.dpToPx(context, 65f);
			imageView[i].setLayoutParams(params);
			imageView[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView[i].setVisibility(View.INVISIBLE);
		}
		
		LinearLayout[] layout = new LinearLayout[3];
		layout[0] = (LinearLayout) view.findViewById(R.id.row_1);
		layout[1] = (LinearLayout) view.findViewById(R.id.row_2);
		layout[2] = (LinearLayout) view.findViewById(R.id.row_3);
		
		int size = imageList.size();
		// Rows are hidden by count: 2 images hide rows two and three, 5 hide row three, and 7
		// leave all three rows. An empty list also hides rows two and three, leaving one row of
		// invisible slots.
		if (size <= 3) {
			layout[1].setVisibility(View.GONE);
			layout[2].setVisibility(View.GONE);
		} else if (size <= 6) {
			layout[2].setVisibility(View.GONE);
		}
		
		for (int i=0; i<imageList.size(); i++) {
			if (i < imageView.length) {
				imageView[i].setVisibility(View.VISIBLE);
				BitmapUtils.loadImage(getContext(), imageView[i], imageList.get(i).imageId, AppUtils.dpToPx(context, 100f), AppUtils.dpToPx(context, 100f), R.drawable.rc_img_loading_default_s);
			}
		}
		rootView.addView(view);
		
		// Listeners are attached after the grid is added. Each one gets the whole slot array, its
		// own index, the full list and the user, so a tap can open the viewer at that position.
		for (int i=0; i<imageList.size(); i=i+1) {
			if (i < imageView.length) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("list", imageList);
				bundle.putSerializable("user", user);
				bundle.putInt("position", i);
				imageView[i].setOnClickListener(new CommentImageClickListener(imageView, i, imageList, user));
			}
		}
	}
	
	
	// Clears the container, then shows at most the first ten comments; for example, 25 comments
	// give 10 rows. A null list just leaves the container empty. Each row starts with the expand
	// icon, reply button and removed-comment notice hidden and reveals them per comment.
	public void setComments(ArrayList<PostCommentEntity.PostComment> comments, final CommentActionListener listener) {
		commentContainer.removeAllViews();
		if (comments != null) {
			final int size = Math.min(10, comments.size());
			
			for (int i=0; i<size; i++) {
				final View view = LayoutInflater.from(getContext()).inflate(R.layout.comment_list_item, null);
				final CircleImageView2 profileImage = (CircleImageView2) view.findViewById(R.id.comment_profile_image);
				TextView userNickText = (TextView) view.findViewById(R.id.comment_user_nick);
				final TextView replyButton = (TextView) view.findViewById(R.id.comment_reply_button);
				final TextView time = (TextView) view.findViewById(R.id.comment_time);
				final TextView content = (TextView) view.findViewById(R.id.comment_content);
				final TextView position = (TextView) view.findViewById(R.id.comment_position);
				final LinearLayout imageContainer = (LinearLayout) view.findViewById(R.id.comment_images_container);
				final LinearLayout childCommentContainer = (LinearLayout) view.findViewById(R.id.chilid_comment_container);
				final ImageView expandIcon = (ImageView) view.findViewById(R.id.comment_expand_icon);
				final RelativeLayout removedCommentLayout = (RelativeLayout) view.findViewById(R.id.removed_comment_layout);
				
				expandIcon.setVisibility(View.GONE);
				replyButton.setVisibility(View.GONE);
				removedCommentLayout.setVisibility(View.GONE);
				
				final PostCommentEntity.PostComment comment = comments.get(i);
				
				// The avatar, nickname and avatar click are set only when userInfo exists;
				// otherwise the row keeps its layout defaults.
				if (comment.userInfo != null) {
					BitmapUtils.loadImage(getContext(), profileImage, comment.userInfo.userImage, 300, 300, R.drawable.default_comment_user_icon);
					if (!TextUtils.isEmpty(comment.userInfo.userNick) && !comment.userInfo.userNick.equals("null")) {
						userNickText.setText(""+comment.userInfo.userNick);
					} else {
						userNickText.setText("");
					}
					profileImage.setOnClickListener(new CommentUserClickListener(this, comment));
				}
				
				// The floor number is shown with a fixed suffix appended.
				position.setText(comment.position+"楼");
				
				if (!TextUtils.isEmpty(comment.updateTime)) {
					Date date = DateUtils.parseDate(comment.updateTime);
					long diffSeconds = date.getTime()/1000;
					time.setText(DateUtils.formatRelativeTime(getContext(), diffSeconds));
				}
				
				// Status 0 is the only case that shows content, images, replies and the reply
				// button. Any other value shows the removed-comment notice and clears the row
				// click listener, so a removed comment cannot be opened.
				if (comment.commentStatus == 0) {
					replyButton.setVisibility(View.VISIBLE);
					
					content.setText(""+comment.content);
					
					if (comment.imageList != null && comment.imageList.size() != 0) {
						addImages(context, imageContainer, comment.imageList, comment.userInfo);
					}
					
					if (comment.childCommentList != null && comment.childCommentList.size() != 0) {
						expandIcon.setVisibility(View.VISIBLE);
						childCommentContainer.setVisibility(View.VISIBLE);
						// Only the child at index size-1 is flagged isLast so its divider is
						// hidden; each reply passes its own author as the image-viewer user.
						for (int k=0; k<comment.childCommentList.size(); k++) {
							PostCommentEntity.ChildComment childComment = comment.childCommentList.get(k);
							if (k == comment.childCommentList.size()-1) {
								addChildComment(context, childCommentContainer, childComment, childComment.userInfo, listener, true);
							} else {
								addChildComment(context, childCommentContainer, childComment, childComment.userInfo, listener, false);
							}
								
						}
					}
					replyButton.setOnClickListener(new CommentReplyClickListener(this, listener, comment));
					view.setOnClickListener(new PostCommentClickListener(listener, comment));
				} else {
					removedCommentLayout.setVisibility(View.VISIBLE);
					view.setOnClickListener(null);
				}
				
				commentContainer.addView(view);
			}
		}
	}
	
	
	// The two branches set exactly opposite visibilities, so calling this with false after true
	// restores all four views.
	public void setEmptyState(boolean empty) {
		if (empty) {
			this.emptyText.setVisibility(View.VISIBLE);
			commentText.setVisibility(View.GONE);
			moreCommentButton.setVisibility(View.GONE);
			commentContainer.setVisibility(View.GONE);
		} else {
			this.emptyText.setVisibility(View.GONE);
			commentText.setVisibility(View.VISIBLE);
			moreCommentButton.setVisibility(View.VISIBLE);
			commentContainer.setVisibility(View.VISIBLE);
		}
	}
	
	public TextView getCommentText() {
		return commentText;
	}
	
	public TextView getEmptyText() {
		return emptyText;
	}
	
	public Button getMoreCommentView() {
		return moreCommentButton;
	}
	
	public void setCommentNum(long num) {
		// Shows the count in parentheses; for example, 12 becomes "(12)".
		commentText.setText("("+num+")");
	}
}
