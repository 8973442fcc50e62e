/*
 * Feeds a ViewPager with one scrolling detail page per post wrapper, each page being a custom list
 * with a header view, a body adapter and a footer view. instantiateItem picks the layouts and body
 * adapter from the post type, records the page's views in a holder kept in itemHolders, and binds
 * whatever data the wrapper already holds. The public setters store newly arrived detail,
 * comments, fans or banner data into the shared wrapper at a position and call refreshPage, which
 * rebinds that page's holder in place or rebuilds all pages. bindItem is the one binding path: it
 * fills the post or slide header and body, then the fans and comments sections. Following an
 * author posts a follow or unfollow request whose result goes to a callback object built with this
 * adapter.
 */
package com.renretec.manicure.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.BannerEntity;
import com.renretec.manicure.entity.ImageInfo;
import com.renretec.manicure.entity.PostCommentEntity;
import com.renretec.manicure.entity.PostDetailEntity;
import com.renretec.manicure.entity.PostDetailWrapper;
import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.entity.PostFansEntity;
import com.renretec.manicure.entity.SlideDetailEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ImageLoader;
import com.renretec.manicure.storage.LikePostDao;
import com.renretec.manicure.ui.activity.XiumjLoginActivity;
import com.renretec.manicure.ui.dialog.MessageDialog;
import com.renretec.manicure.ui.view.CircleImageView2;
import com.renretec.manicure.ui.view.CommentActionListener;
import com.renretec.manicure.ui.view.CommentLayout;
import com.renretec.manicure.ui.view.CustomListView;
import com.renretec.manicure.ui.view.DismissCallback;
import com.renretec.manicure.ui.view.FansLayout;
import com.renretec.manicure.ui.view.ShareOrderLayout;
import com.renretec.manicure.ui.view.TagHorizontalScrollView;
import com.renretec.manicure.ui.view.viewpager.EffectViewPager;
import com.renretec.manicure.ui.view.viewpager.PageContainer;
import com.renretec.manicure.util.DateUtils;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.NetworkUtil;
import com.renretec.manicure.util.ThumbnailLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pages are rebuilt rather than reused, so every bind method has to set each view's visibility
 * both ways on every call.
 */
public class PostDetailAdapter extends PagerAdapter {
	Context context;
	/**
	 * One entry is appended per instantiateItem call; refreshPage scans it by position to find the
	 * views of a live page.
	 */
	List<PostDetailViewHolder> itemHolders;
	private ImageLoader imageLoader;
	/**
	 * Shared with the caller, not copied: the setters write fields of its elements in place, and
	 * getCount reads its size on each call.
	 */
	private List<PostDetailWrapper> wrappers;
	private DismissCallback keyBoardListener;
	/**
	 * Shown by both toggleFollow overloads just before the request is executed.
	 */
	MessageDialog loadingDialog;
	private CommentActionListener commentActionListener;
	/**
	 * Null when the four-argument constructor is used, so the EffectViewPager registration in
	 * instantiateItem is then skipped.
	 */
	private ViewPager viewPager;
	/**
	 * Handler() binds to the looper of the thread that builds the adapter, so construction must
	 * happen on a thread with a looper, normally the main thread.
	 */
	private Handler handler = new Handler();
	
	public PostDetailAdapter(Context context, List<PostDetailWrapper> wrappers,
			DismissCallback keyBoardListener,CommentActionListener commentActionListener){
		this.context = context;
		this.itemHolders = new ArrayList<PostDetailViewHolder>();
		this.wrappers = wrappers;
		this.keyBoardListener = keyBoardListener;
		this.imageLoader = ImageLoader.getInstance(this.context);
		this.loadingDialog = new MessageDialog(context);
		this.commentActionListener = commentActionListener;
	}
	
	/**
	 * Same as the constructor above, but also keeps the pager so each new page can be registered
	 * with an EffectViewPager.
	 */
	public PostDetailAdapter(Context context, List<PostDetailWrapper> wrappers,
			DismissCallback keyBoardListener,CommentActionListener commentActionListener, ViewPager viewPager) {
		this(context, wrappers, keyBoardListener, commentActionListener);
		this.viewPager = viewPager;
	}

	@Override
	public int getCount() {		
		return this.wrappers.size();
	}
	
	// forces every page to be rebuilt on notifyDataSetChanged
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	/**
	 * instantiateItem returns the inflated page view; when the pager wraps it in a PageContainer,
	 * the page is that container's first child, so the comparison goes one level down.
	 */
	@Override
	public boolean isViewFromObject(View v, Object obj) {
		if (v instanceof PageContainer) 
			return ((PageContainer)v).getChildAt(0) == obj;
		
		return v == obj;
	}
	
	/**
	 * Requests a 300 by 300 variant of the image; the URL is stored as the view's tag before
	 * display starts, so the view carries the address it expects.
	 */
	private void loadImage(ImageView image, String path) {
		String url = this.imageLoader.buildUrl(path, 300, 300);
    	image.setTag(url);
    	this.imageLoader.display(image, url, new PostDetailImageCallback(), 0);
	}
		
	@SuppressLint("InflateParams")
	@Override
	public Object instantiateItem(ViewGroup container, int position) {		
		// Inflated with no parent, which is what the lint suppression covers; the view gets its
		// layout params when container.addView runs below.
		View view = LayoutInflater.from(context).inflate(R.layout.fragment_post_detail, null);
		CustomListView listView = (CustomListView) view.findViewById(R.id.post_detail_listview);
		
		PostDetailViewHolder holder = new PostDetailViewHolder();		
		PostEntity.Post post = this.wrappers.get(position).post;
		
		// postType must be non-null here. For example "slide_2" contains "slide" and "video"
		// matches exactly, so both take the second branch, while "post", "plot" and "topic" take
		// this one.
		if (!post.postType.contains("slide") && !"video".equals(post.postType)) {	
			View topView = LayoutInflater.from(context).inflate(R.layout.post_detail_header, null);
			View bottomView = LayoutInflater.from(context).inflate(R.layout.post_detail_content, null);
			
			// bodyView is filled later by bindPostDetail through setImages; headerView and
			// contentView are the views that every bind method searches by id.
			holder.bodyView = new ImageListAdapter(context);
			holder.headerView = topView;
			holder.contentView = bottomView;
			
			listView.addHeaderView(topView);
			listView.setAdapter(holder.bodyView);
			listView.addFooterView(bottomView);
		}
		else {
			View topView = LayoutInflater.from(context).inflate(R.layout.post_detail_header2, null);
			View bottomView = LayoutInflater.from(context).inflate(R.layout.post_detail_content2, null);
			// The banner stays hidden until bindBanner receives a banner with code 1 and at least
			// one entry.
			bottomView.findViewById(R.id.post_detail_banner).setVisibility(View.GONE);
			
			// The footerView field holds the slide body adapter, which bindSlideDetail fills with
			// setItems.
			holder.footerView = new SlideAdapter(context);
			holder.headerView = topView;
			holder.contentView = bottomView;
			
			listView.addHeaderView(topView);
			listView.setAdapter(holder.footerView);
			listView.addFooterView(bottomView);
		}

		// refreshPage matches on this value to find the page to rebind.
		holder.position = position;
		
		// data loading
		holder.divider = view.findViewById(R.id.divider);
		holder.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		holder.statusText = (TextView) view.findViewById(R.id.statusText);
		// Hidden at creation; the bind methods show it only once detail data has arrived empty.
		holder.statusText.setVisibility(View.GONE);
		itemHolders.add(holder);
		listView.setOnKeyBoardHideListener(keyBoardListener);
		
		container.addView(view, 0);
		// Binds right away with whatever the wrapper holds; if the detail has not arrived yet, the
		// bind methods show the progress bar instead.
		bindItem(holder, this.wrappers.get(position));
		
		// Lets the effect pager look up the page view for this position.
		if (this.viewPager instanceof EffectViewPager)
			((EffectViewPager)this.viewPager).setObjectForPosition(view, position);
		
		return view;
	}
	 
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {		
		// The page's holders go now, on the main thread, before a page rebuilt at this position
		// holds its own, so refreshPage never binds into a destroyed page.
		new RemoveItemRunnable(this, position).run();
		// The view itself is removed 50 ms later through the handler, on the handler's looper
		// thread.
		handler.postDelayed(new RemoveViewRunnable(object, container, position), 50);
	}
	
	/**
	 * INVISIBLE rather than GONE keeps the button's space in the header when the author is the
	 * current user. followType 0 or 1 selects the attented_icon drawable, and any other value
	 * selects unattented_icon. userId must be non-null.
	 */
	final void updateFollowButton(PostDetailViewHolder holder, int followType, String userId) {
		Button followButton = (Button) holder.headerView.findViewById(R.id.post_detail_user_follow);
		if (userId.equals(AccountManager.getInstance(context).getUserId()))
			followButton.setVisibility(View.INVISIBLE);
		else {
			followButton.setVisibility(View.VISIBLE);
			if (followType == 0 || followType == 1)
				followButton.setBackgroundResource(R.drawable.attented_icon);
			else
				followButton.setBackgroundResource(R.drawable.unattented_icon);
				
		}
	}
	
	/**
	 * Returns early until at least one detail entity and a non-empty comment list exist; until
	 * then the empty state comes from commentNum in the bind*Detail methods.
	 */
	private void bindComments(PostDetailViewHolder holder, PostCommentEntity comment, String postId, PostDetailEntity postDetail, SlideDetailEntity slideDetail) {
		if (postDetail == null && slideDetail == null)
			return;
		if (comment == null || comment.postCommentList == null || comment.postCommentList.size() == 0)
			return;
		
		// A postDetail of any other type falls through to the slide branch when slideDetail is
		// set.
		if (postDetail != null && ("plot".equals(postDetail.postType) || "post".equals(postDetail.postType)
				|| "topic".equals(postDetail.postType))) {
			CommentLayout commentLayout = (CommentLayout) holder.contentView.findViewById(R.id.post_detail_comment_layout);
			if (comment == null || comment.postCommentList == null || comment.postCommentList.size() == 0)
			{
				commentLayout.setEmptyState(true);
			}
			else {
				commentLayout.setEmptyState(false);
				commentLayout.getMoreCommentView().setVisibility(View.VISIBLE);
				holder.contentView.findViewById(R.id.post_detail_comment).setVisibility(View.VISIBLE);
				commentLayout.setCommentNum(postDetail.commentNum);	
				// This uses the number of comments loaded: exactly 10 loaded comments hides the
				// more link even if commentNum is 40.
				if (comment.postCommentList.size() <= 10)
					commentLayout.getMoreCommentView().setVisibility(View.GONE);
				
				commentLayout.setComments(comment.postCommentList, this.commentActionListener);
				commentLayout.getMoreCommentView().setOnClickListener(new PostCommentsClickListener(this, postId));
			}
		}
		else if (slideDetail != null) {
			CommentLayout commentLayout = (CommentLayout) holder.contentView.findViewById(R.id.post_detail_comment_layout);
			if (comment == null || comment.postCommentList == null || comment.postCommentList.size() == 0)
			{
				commentLayout.setEmptyState(true);
			}
			else {
				commentLayout.setEmptyState(false);
				commentLayout.getMoreCommentView().setVisibility(View.VISIBLE);
				holder.contentView.findViewById(R.id.post_detail_comment).setVisibility(View.VISIBLE);
				commentLayout.setCommentNum(slideDetail.commentNum);
				// The slide branch tests the total commentNum instead, so 25 comments with only 10
				// loaded still shows the more link.
				if (slideDetail.commentNum <= 10)
					commentLayout.getMoreCommentView().setVisibility(View.GONE);
				
				commentLayout.setComments(comment.postCommentList, this.commentActionListener);
				commentLayout.getMoreCommentView().setOnClickListener(new PostCommentsClickListenerAlt(this, postId));
			}
		}
		
	}
	
	/**
	 * The fans section is always made visible; with no fans it only shows its empty state.
	 */
	private void bindFans(PostDetailViewHolder holder, PostFansEntity fans, FansLayout fansLayout, PostEntity.Post post){
		fansLayout.setVisibility(View.VISIBLE);
		if (fans == null || fans.postFansList == null || fans.postFansList.size() == 0) {
			fansLayout.setEmptyState(true);
		}
		else {
			fansLayout.setEmptyState(false);
			holder.contentView.findViewById(R.id.post_detail_comment).setVisibility(View.VISIBLE);
			// The more link appears at 7 or more fans; INVISIBLE keeps its space when there are
			// fewer.
			fansLayout.getMoreFansView().setVisibility(fans.postFansList.size() >= 7 ? View.VISIBLE : View.INVISIBLE);
			fansLayout.getMoreFansLayout().setOnClickListener(new PostFansClickListener(this, fans, post));
			// Walks every slot, indexing getImageViews by the same counter, so that array must be
			// at least as long as getViews. Each slot is hidden first, and only slots with a fan
			// are shown again: for example, 3 fans in 5 slots show slots 0 to 2 and leave 3 and 4
			// gone.
			for (int i = 0;i < fansLayout.getViews().length; i++) {
				fansLayout.getImageViews()[i].setVisibility(View.GONE);
					
				// i + 1 > size is the same as i >= size, meaning no fan exists for this slot.
				if (i + 1 > fans.postFansList.size())
					continue;
					
				PostFansEntity.PostFans fan = fans.postFansList.get(i);
				// A null fan or one without userInfo leaves its slot hidden, but later slots are
				// still filled.
				if (fan == null || fan.userInfo == null)
					continue;
					
				fansLayout.getImageViews()[i].setVisibility(View.VISIBLE);
				// The default background is put in place before the avatar load begins.
				fansLayout.getImageViews()[i].setImageDrawable(context.getResources().getDrawable(R.drawable.image_default_background));
				loadImage(fansLayout.getImageViews()[i], fan.userInfo.userImage);
			}
		}
	}
	
	/**
	 * Nothing is bound until the wrapper has its post. The types plot, post and topic use the post
	 * binding; every other type, including slide and video, uses slide binding plus the banner.
	 */
	private void bindItem(PostDetailViewHolder holder,PostDetailWrapper wrapper){

		PostDetailEntity postDetail = wrapper.postDetail;
		PostEntity.Post post = wrapper.post;
		PostCommentEntity comment = wrapper.postComment;
		PostFansEntity fans = wrapper.postFans;
		SlideDetailEntity slideDetail = wrapper.slideDetail;
		
		if (post == null)
			return;
		
		View footerView = holder.contentView;
		FansLayout fansLayout = (FansLayout) footerView.findViewById(R.id.post_detail_fans_layout);

		if ("plot".equals(post.postType) || "post".equals(post.postType) || "topic".equals(post.postType)) {
			bindPostDetail(holder, postDetail);
		}
		else {
			bindSlideDetail(holder, slideDetail);
			bindBanner(holder, wrapper.bannerEntity);
		}
		
		// Fans and comments are rebound on every call, whatever the post type.
		bindFans(holder, fans, fansLayout, post);		
		bindComments(holder, comment, post.postId, postDetail, slideDetail);
	}
	
	/**
	 * Runs the same RemoveItemRunnable that destroyItem runs inline, but on a new background
	 * thread.
	 */
	final void reloadAsync(final int position) {
		new Thread(new RemoveItemRunnable(this, position)).start();
	}
	
	/**
	 * context must be an Activity for the login redirect. followType 0 or 1 sends method "follow",
	 * and 2 or 3 sends "unfollow"; any other value sends no method. The target is "user_" plus the
	 * author id, for example "user_42". The result goes to PostFollowCallback with this holder and
	 * entity.
	 */
	void toggleFollow(final PostDetailViewHolder holder, final PostDetailEntity postDetail) { 
		if (!AccountManager.getInstance(context).isLoggedIn()) {
			NavUtils.startActivityGuarded((Activity)context, XiumjLoginActivity.class);
			return;
		}

		if (!NetworkUtil.isNetworkAvailable(context)) {
			NavUtils.showResourceToast(context, R.string.msg_network_error);
			return;
		}
		
		Map<String, String> params = new HashMap<String, String>();
		if (postDetail.userInfo.followType == 0 || postDetail.userInfo.followType == 1)
			params.put("method", "follow");
		if (postDetail.userInfo.followType == 2 || postDetail.userInfo.followType == 3)
			params.put("method", "unfollow");
		params.put("target", "user_" + postDetail.userInfo.userId);
		loadingDialog.show();
		BaseRequest.create(context)
	       .setUrl("https://mapp.service.example/mapi/follow")
	       .putParams(params).setMethod("post")
	       .setListener(new PostFollowCallback(this, postDetail, holder))
	       .setRequestCode(60001)
	       .execute();
	}
	
	/**
	 * Same flow as the post overload, with the same request code 60001, but for a slide's author;
	 * the result goes to SlideFollowCallback.
	 */
	void toggleFollow(final PostDetailViewHolder holder, final SlideDetailEntity slideDetail) { 
		if (!AccountManager.getInstance(context).isLoggedIn()) {
			NavUtils.startActivityGuarded((Activity)context, XiumjLoginActivity.class);
			return;
		}

		if (!NetworkUtil.isNetworkAvailable(context)) {
			NavUtils.showResourceToast(context, R.string.msg_network_error);
			return;
		}
		
		Map<String, String> params = new HashMap<String, String>();		
		if (slideDetail.userInfo.followType == 0 || slideDetail.userInfo.followType == 1)
			params.put("method", "follow");
		if (slideDetail.userInfo.followType == 2 || slideDetail.userInfo.followType == 3)
			params.put("method", "unfollow");
		params.put("target", "user_" + slideDetail.userInfo.userId);
		loadingDialog.show();
		BaseRequest.create(context)
	       .setUrl("https://mapp.service.example/mapi/follow")
	       .putParams(params).setMethod("post")
	       .setListener(new SlideFollowCallback(this, slideDetail, holder))
	       .setRequestCode(60001)
	       .execute();
	}
	
	/**
	 * Rebinds only the first holder in list order whose position matches. If no holder matches,
	 * for example because the page was never instantiated, notifyDataSetChanged runs instead, and
	 * with POSITION_NONE that rebuilds every page.
	 */
	public void refreshPage(int position) {		
		for (int i = 0; i < itemHolders.size(); i++) {
			if (itemHolders.get(i) != null) {
				PostDetailViewHolder holder = itemHolders.get(i);
				if (holder.position == position) {
					bindItem(holder, this.wrappers.get(position));
					return;
				}
			}	
		}
		
		notifyDataSetChanged();
	}
	
	/**
	 * Each setter ignores null data and positions at or beyond the list size; position must not be
	 * negative, since only the upper bound is checked.
	 */
	public void setBanner(BannerEntity bannerEntity, int position) {
		if (bannerEntity != null && position < this.wrappers.size()) {
			wrappers.get(position).bannerEntity = bannerEntity;
			refreshPage(position);
		}			
	}
	
	public void setComments(PostCommentEntity comment, int position) {
		if (comment != null && position < this.wrappers.size()) {
			wrappers.get(position).postComment = comment;
			refreshPage(position);
		}	
	}
	
	public void setPostDetail(PostDetailEntity postDetail, int position) {
		if (postDetail != null && position < this.wrappers.size()) {
			wrappers.get(position).postDetail = postDetail;
			refreshPage(position);
		}		
	}
	
	public void setPostFans(PostFansEntity fans, int position) {
		if (fans != null && position < this.wrappers.size()) {
			wrappers.get(position).postFans = fans;
			refreshPage(position);
		}		
	}
	
	public void setSlideDetail(SlideDetailEntity slideDetail, int position) {
		if (slideDetail != null && position < this.wrappers.size()) {
			wrappers.get(position).slideDetail = slideDetail;
			refreshPage(position);
		}		
	}
	
	/**
	 * Only the first banner is shown, and only when code is 1 and the list is non-empty; otherwise
	 * the section keeps the hidden state set in instantiateItem.
	 */
	public void bindBanner(PostDetailViewHolder holder, BannerEntity bannerEntity){
		if (bannerEntity == null || bannerEntity.code != 1 || bannerEntity.bannerList == null
				|| bannerEntity.bannerList.size() == 0) {
			return;
		}
	
		holder.contentView.findViewById(R.id.post_detail_banner).setVisibility(View.VISIBLE);
		BannerEntity.Banner banner = bannerEntity.bannerList.get(0);
		TextView titleView = (TextView) holder.contentView.findViewById(R.id.post_detail_banner_title);
		TextView dateView = (TextView) holder.contentView.findViewById(R.id.post_detail_banner_date);
		ImageView imageBanner = (ImageView) holder.contentView.findViewById(R.id.post_detail_banner_image);
		ImageView vedioView = (ImageView) holder.contentView.findViewById(R.id.post_detail_banner_vedio);
		vedioView.setVisibility(View.GONE);
		titleView.setText(banner.title == null ? "" : banner.title);
		if (!TextUtils.isEmpty(banner.createTime) && DateUtils.parseDate(banner.createTime) != null) {
			// parseDate gives milliseconds, and dividing by 1000 gives the seconds that
			// formatRelativeTime takes, for example 90,000 ms becomes 90 s.
			long time = DateUtils.parseDate(banner.createTime).getTime() / 1000;
			dateView.setText(DateUtils.formatRelativeTime(context, time) + "发布");
		}
		
		if (banner.imageList != null && banner.imageList.size() > 0) {
			// The video marker is shown only for bannerType "slide_4" or "vedio" and only when an
			// image exists; the thumbnail comes from the first image's id.
			if ("slide_4".equals(banner.bannerType) || "vedio".equals(banner.bannerType)) {
				vedioView.setVisibility(View.VISIBLE);
			}
				
			ThumbnailLoader.loadThumbnail(context, imageBanner, banner.imageList.get(0).imageId);	
		}

		holder.contentView.findViewById(R.id.post_detail_banner).setOnClickListener(new BannerClickListener(this, banner));
	}

	/**
	 * Three states: null data shows the divider and the progress bar, which means still loading;
	 * an empty slide list shows the status text without progress; otherwise the divider is hidden
	 * and the content is bound.
	 */
	public void bindSlideDetail(PostDetailViewHolder holder, SlideDetailEntity slideDetail){
		if (slideDetail == null) {
			holder.divider.setVisibility(View.VISIBLE);
			holder.statusText.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.VISIBLE);
			return;
		}
		
		if (slideDetail.slideList == null || slideDetail.slideList.size() == 0) {
			holder.divider.setVisibility(View.VISIBLE);
			holder.statusText.setVisibility(View.VISIBLE);
			holder.progressBar.setVisibility(View.GONE);
			return;
		}
		
		holder.divider.setVisibility(View.GONE);
		
		CircleImageView2 userImage = (CircleImageView2) holder.headerView.findViewById(R.id.icon_image);
		TextView nick = (TextView) holder.headerView.findViewById(R.id.post_detail_user_name);
		TextView summary = (TextView) holder.headerView.findViewById(R.id.post_detail_user_summary);
		Button section = (Button) holder.headerView.findViewById(R.id.post_detail_user_follow);
		TextView title = (TextView) holder.headerView.findViewById(R.id.post_detail_title2);
		TextView author = (TextView) holder.headerView.findViewById(R.id.post_detail_source_name);
		TextView date = (TextView) holder.headerView.findViewById(R.id.post_detail_source_time);
				
		
		FansLayout fansLayout = (FansLayout) holder.contentView.findViewById(R.id.post_detail_fans_layout);
		CommentLayout commentLayout = (CommentLayout) holder.contentView.findViewById(R.id.post_detail_comment_layout);
		// A commentNum of 0 shows the comment empty state; bindComments may still fill the list
		// once comments arrive.
		if (slideDetail.commentNum == 0)
			commentLayout.setEmptyState(true);
		else {
			commentLayout.setEmptyState(false);
			commentLayout.setCommentNum(slideDetail.commentNum);
		}
		
		if (!TextUtils.isEmpty(slideDetail.title)){
			title.setText(slideDetail.title);
			title.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
		}
		
		// When the server reports not liked but the local store has a "slide" like by the current
		// user, likeNum is raised and isLiked is set on the entity itself. For example, 4 becomes
		// 5, and because isLiked is now true, later rebinds do not count it again.
		if (!slideDetail.isLiked && LikePostDao.getInstance(context).isLiked(AccountManager.getInstance(context).getUserId(),
				slideDetail.postId, "slide")) {
			slideDetail.likeNum ++;
			slideDetail.isLiked = true;
		}
		
		if (slideDetail.likeNum == 0)
			fansLayout.setEmptyState(true);
		else {
			fansLayout.setEmptyState(false);			
			fansLayout.setLikeNum("(" + slideDetail.likeNum + ")");
		}
		
		if (slideDetail.userInfo != null) {
			if (!TextUtils.isEmpty(slideDetail.userInfo.userNick)) {
				nick.setText(slideDetail.userInfo.userNick);			
				// The author's nickname fills both the name and the source line; with an empty
				// nickname both keep their layout text.
				author.setText("来源:" + slideDetail.userInfo.userNick);					
			}
			
			summary.setText(slideDetail.userInfo.signature == null ? "" : slideDetail.userInfo.signature);
			if (!TextUtils.isEmpty(slideDetail.userInfo.userImage)){
				ThumbnailLoader.loadThumbnail(context, userImage, slideDetail.userInfo.userImage);
			}
			userImage.setOnClickListener(new SlideUserClickListener(this, slideDetail));
			// Follow state and click handling are set only when the author is known.
			updateFollowButton(holder, slideDetail.userInfo.followType, slideDetail.userInfo.userId);
			section.setOnClickListener(new SlideFollowClickListener(this, holder, slideDetail));
		}
		
		if (!TextUtils.isEmpty(slideDetail.createTime) && DateUtils.parseDate(slideDetail.createTime) != null) {
			long time = DateUtils.parseDate(slideDetail.createTime).getTime() / 1000;
			
			date.setText(DateUtils.formatRelativeTime(context, time) + "发布");
		}
		
		// The slide adapter receives the list last, after the header and footer are filled.
		holder.footerView.setItems(slideDetail.slideList);
	}

	/**
	 * Uses the same loading and empty states as bindSlideDetail. The page counts as empty when
	 * there is neither a single imageInfo nor any image in postSlide.
	 */
	private void bindPostDetail(PostDetailViewHolder holder, PostDetailEntity postDetail){
		if (postDetail == null) {
			holder.divider.setVisibility(View.VISIBLE);
			holder.statusText.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.VISIBLE);
			return;
		}
		
		if (postDetail.imageInfo == null && (postDetail.postSlide == null
				|| postDetail.postSlide.imageList == null || postDetail.postSlide.imageList.size() == 0)) {
			holder.divider.setVisibility(View.VISIBLE);
			holder.statusText.setVisibility(View.VISIBLE);
			holder.progressBar.setVisibility(View.GONE);
			return;
		}
		holder.divider.setVisibility(View.GONE);			
		CircleImageView2 userImageView = (CircleImageView2) holder.headerView.findViewById(R.id.icon_image);
		TextView userNickView = (TextView) holder.headerView.findViewById(R.id.post_detail_user_name);
		TextView userSummaryView = (TextView) holder.headerView.findViewById(R.id.post_detail_user_summary);
		Button userFollowButton = (Button) holder.headerView.findViewById(R.id.post_detail_user_follow);
		
		LinearLayout topicLayout = (LinearLayout) holder.headerView.findViewById(R.id.post_detail_topic_layout);
		TextView topicTitle = (TextView) holder.headerView.findViewById(R.id.post_topic_title); 
		TextView title = (TextView) holder.headerView.findViewById(R.id.post_detail_title);	
		
		
		// footer
		TextView placeView = (TextView) holder.contentView.findViewById(R.id.post_detail_place);
		TextView priceView = (TextView) holder.contentView.findViewById(R.id.post_detail_price);
		View priceVertical = holder.contentView.findViewById(R.id.post_detail_price_vertical);
		View placeVertical = holder.contentView.findViewById(R.id.post_detail_place_vertical);
		View tagLayout = holder.contentView.findViewById(R.id.post_detail_tag);  
		FansLayout fansLayout = (FansLayout) holder.contentView.findViewById(R.id.post_detail_fans_layout);
		TagHorizontalScrollView tagLayout2 = (TagHorizontalScrollView) holder.contentView.findViewById(R.id.post_detail_tag2);
		CommentLayout commentLayout = (CommentLayout) holder.contentView.findViewById(R.id.post_detail_comment_layout);
		ShareOrderLayout shareOrderLayout = (ShareOrderLayout) holder.contentView.findViewById(R.id.post_detail_share_order);
		
		// postType must be non-null; the topic block appears only for topics.
		if (postDetail.postType.equals("topic")){
			topicLayout.setVisibility(View.VISIBLE);
		}
		else{
			topicLayout.setVisibility(View.GONE);
		}
		
		topicTitle.setVisibility(View.GONE);
		
		if (postDetail.commentNum == 0)
			commentLayout.setEmptyState(true);
		else {
			commentLayout.setEmptyState(false);
			commentLayout.setCommentNum(postDetail.commentNum);	
		}
			
		
		if (postDetail.userInfo != null) {
			userNickView.setText("" + postDetail.userInfo.userNick);
			if (!TextUtils.isEmpty(postDetail.userInfo.signature))
				userSummaryView.setText(postDetail.userInfo.signature);
			
			if (!TextUtils.isEmpty(postDetail.userInfo.userImage))
				loadImage(userImageView, postDetail.userInfo.userImage);
			
			updateFollowButton(holder, postDetail.userInfo.followType, postDetail.userInfo.userId);
			userFollowButton.setOnClickListener(new PostFollowClickListener(this, holder, postDetail));
			holder.headerView.findViewById(R.id.post_detail_user_layout).setOnClickListener(new PostDetailUserClickListener(this, postDetail));
		}
		
		// Both vertical dividers start hidden on each bind; a store name or a price turns them
		// back on.
		placeVertical.setVisibility(View.GONE);
		priceVertical.setVisibility(View.GONE);
		if (postDetail.store != null && !TextUtils.isEmpty(postDetail.store.name)){
			placeView.setVisibility(View.VISIBLE);
			holder.contentView.findViewById(R.id.face_image).setVisibility(View.VISIBLE);
			placeView.setText(postDetail.store.name);
			placeView.setOnClickListener(new PostStoreClickListener(this, postDetail));
			placeVertical.setVisibility(View.VISIBLE);
			priceVertical.setVisibility(View.VISIBLE);
		}
		else {
			holder.contentView.findViewById(R.id.face_image).setVisibility(View.INVISIBLE);
			placeView.setVisibility(View.INVISIBLE);
		}
			
		// An empty price or "0" hides the price; otherwise "35" is shown as "￥35元".
		if (TextUtils.isEmpty(postDetail.price) || "0".equals(postDetail.price))
			priceView.setVisibility(View.INVISIBLE);
		else {
			priceView.setVisibility(View.VISIBLE);
			priceView.setText("￥" + postDetail.price + "元");
			placeVertical.setVisibility(View.VISIBLE);
			priceVertical.setVisibility(View.VISIBLE);
		}
		
		boolean tagEmpty = false;
		// tagEmpty means neither place nor price is showing, so the whole info row can collapse
		// when there are no tags either.
		if (priceView.getVisibility() == View.INVISIBLE && placeView.getVisibility() == View.INVISIBLE) {
			tagEmpty = true;
			placeVertical.setVisibility(View.GONE);
			priceVertical.setVisibility(View.GONE);
		}
		
		// The tag row and its parent are reset to visible on each bind. Then a post with no
		// themes, or a plot or topic with no tags, hides the parent row if tagEmpty, or else only
		// the tag view and the price divider.
		tagLayout.setVisibility(View.VISIBLE);
		((View)tagLayout.getParent()).setVisibility(View.VISIBLE);
		if ("post".equals(postDetail.postType)
				&& (postDetail.themeList == null || postDetail.themeList.size() == 0)) {
			if (tagEmpty)
				((View)tagLayout.getParent()).setVisibility(View.GONE);
			else {
				tagLayout.setVisibility(View.GONE);
				priceVertical.setVisibility(View.GONE);
			}
		}
		
		if ("plot".equals(postDetail.postType)
				&& (postDetail.tagList == null || postDetail.tagList.size() == 0)) {
			if (tagEmpty)
				((View)tagLayout.getParent()).setVisibility(View.GONE);
			else {
				tagLayout.setVisibility(View.GONE);
				priceVertical.setVisibility(View.GONE);
			}
		}
		
		if ("topic".equals(postDetail.postType)
				&& (postDetail.tagList == null || postDetail.tagList.size() == 0)){
			if (tagEmpty)
				((View)tagLayout.getParent()).setVisibility(View.GONE);
			else {
				tagLayout.setVisibility(View.GONE);
				priceVertical.setVisibility(View.GONE);
			}
		}
		
		// Same local like reconciliation as for slides, but with kind "post".
		if (!postDetail.isLiked && LikePostDao.getInstance(context).isLiked(AccountManager.getInstance(context).getUserId(),
				postDetail.postId, "post")) {
			postDetail.likeNum ++;
			postDetail.isLiked = true;
		}
				
		// The title starts hidden and is shown only when post content or a slide title is present.
		title.setVisibility(View.GONE);
		if (postDetail.likeNum == 0)
			fansLayout.setEmptyState(true);
		else {
			fansLayout.setEmptyState(false);			
			fansLayout.setLikeNum("(" + postDetail.likeNum + ")");
		}
		
		// Clearing first keeps rebinds from appending duplicate tags.
		tagLayout2.clearTags();
		if ("post".equals(postDetail.postType)) {
			if (!TextUtils.isEmpty(postDetail.postContent)){
				title.setVisibility(View.VISIBLE);
				title.setText(postDetail.postContent);
			}
			
			if (postDetail.themeList != null) {
				for (int i = 0;i < postDetail.themeList.size(); i++) {
					// Theme tags use SearchTagClickListener; plot and topic tags below use
					// SearchTagClickListenerAlt. Each tag carries its index.
					tagLayout2.addTag(postDetail.themeList.get(i).name, R.drawable.post_detail_tag_background,
							i, new SearchTagClickListener(this));	
				}
			}
			
			if (postDetail.imageInfo != null) {
				// A post's single imageInfo is wrapped in a one-element list for the image
				// adapter.
				List<ImageInfo> images = new ArrayList<ImageInfo>();
				images.add(postDetail.imageInfo);		
				holder.bodyView.setImages(images);
			}
		}
			
		// Plot and topic posts take their tags, title, topic title and images from postSlide
		// instead.
		if ("plot".equals(postDetail.postType) || "topic".equals(postDetail.postType)) {
			if (postDetail.tagList != null && postDetail.tagList.size() > 0) {
				for (int i = 0;i < postDetail.tagList.size(); i++) {
					tagLayout2.addTag(postDetail.tagList.get(i).name, R.drawable.post_detail_tag_background,
							i, new SearchTagClickListenerAlt(this));	
				}
			}
			
			if (postDetail.postSlide != null) {
				if (!TextUtils.isEmpty(postDetail.postSlide.title)){
					title.setVisibility(View.VISIBLE);
					title.setText(postDetail.postSlide.title);
				}
				
				if (!TextUtils.isEmpty(postDetail.postSlide.topicTitle)) {
					topicTitle.setVisibility(View.VISIBLE);
					topicTitle.setText(postDetail.postSlide.topicTitle);
				}
				
				holder.bodyView.setImages(postDetail.postSlide.imageList);
			}
		}		
		
		// Runs last, so it overrides earlier place divider settings: a share order hides that
		// divider even when a store is shown.
		if (postDetail.isShareOrder) {
			shareOrderLayout.setData(postDetail);
			placeVertical.setVisibility(View.GONE);
		} 
		else {
			// Not a share order, so the section collapses to zero height; its parent must use
			// RelativeLayout params for this cast to succeed.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) shareOrderLayout.getLayoutParams();
			params.height = 0;
			shareOrderLayout.setLayoutParams(params);
			placeVertical.setVisibility(View.VISIBLE);			
		}
	}

}
