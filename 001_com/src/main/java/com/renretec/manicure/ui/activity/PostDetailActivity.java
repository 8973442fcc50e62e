/*
 * Shows a swipeable pager of the posts held in PostCache.posts, each wrapped in a
 * PostDetailWrapper, and runs the like, comment, share, collect and delete actions for the page in
 * view. When the pager settles, loadPostInfo and loadLikes request that page's detail and likers.
 * A successful detail reply then chains a comments request and, for slide-type posts, a banner
 * request. Each page-bound request goes through listenerFor, which sets the shared replyIndex to
 * the requesting wrapper's current position before onSuccess routes the reply by request code to
 * the adapter. Likes are applied to the local entities first and dispatched through EventHub. The
 * activity registers with EventHub in onCreate and unregisters in onDestroy.
 */
package com.renretec.manicure.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.BannerEntity;
import com.renretec.manicure.entity.BaseEntity;
import com.renretec.manicure.entity.ImageInfo;
import com.renretec.manicure.entity.PostCommentEntity;
import com.renretec.manicure.entity.PostDetailEntity;
import com.renretec.manicure.entity.PostDetailWrapper;
import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.entity.PostFansEntity;
import com.renretec.manicure.entity.SlideDetailEntity;
import com.renretec.manicure.entity.UserInfoEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ImageHelper;
import com.renretec.manicure.net.ImageUploader;
import com.renretec.manicure.net.PostCache;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.LikePostDao;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.PostDetailAdapter;
import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.view.DefaultBottomView;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.ui.view.EditTextLayout;
import com.renretec.manicure.ui.view.FilterPanelListener;
import com.renretec.manicure.ui.view.PhotoBrowseLayout;
import com.renretec.manicure.ui.view.viewpager.EffectViewPager;
import com.renretec.manicure.ui.view.viewpager.TransitionEffect;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.DensityUtils;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.EventStats;
import com.renretec.manicure.util.ImageClickListener;
import com.renretec.manicure.util.IndexListener;
import com.renretec.manicure.util.InputMethodHelper;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.NetworkUtil;
import com.renretec.manicure.util.StatsParams;
import com.renretec.manicure.util.ViewAnimations;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The FilterPanelListener callbacks act as the page actions: onApply opens sharing, onShow toggles
 * the like, onHide opens the comment box and onReset opens album collecting.
 */
public class PostDetailActivity extends BaseActivity implements OnPageChangeListener,OnClickListener,ResultListener,
	ImageClickListener,IndexListener,FilterPanelListener
{
	private final static String TAG = PostDetailActivity.class.getSimpleName();
	
	private final int maxWidth = 750;
	
	/**
	 * Title bar whose text and right-hand delete item bindDetail rebuilds for each page.
	 */
	private DefaultTitleView titleView41;
	private EffectViewPager viewPager;
	private DefaultBottomView bottomView;
	private ImageView keyboardHideView;
	private PhotoBrowseLayout photoBrowse;
	
	/**
	 * Comment editor. submitComment reads its typed text and picked image paths, and a successful
	 * create_comment reply clears both.
	 */
	EditTextLayout commentInput;
	/**
	 * Reply targets that postComment reads only when commentType is 2 (child) or 1 (comment); when
	 * the target is null, the request goes out without discuss_comment_id.
	 */
	PostCommentEntity.ChildComment replyToChild;
	PostCommentEntity.PostComment replyToComment;
	// 0: comment on the post, 1: reply to a comment, 2: reply to a child comment
	int commentType;
	
	ImageView likeAnimView;
	
	/**
	 * Index into wrappers of the page in view. Like, comment, share, collect and delete all act on
	 * it, so it must stay below wrappers.size().
	 */
	int currentIndex;
	
	// Page of the wrapper whose detail, comments, likes or banner reply is being handled.
	int replyIndex;
	
	/**
	 * Set when a like is toggled and checked by the post branch of onShow, so that a second tap is
	 * ignored until the delayed runnable runs.
	 */
	boolean likeInProgress;
	/**
	 * Blocks repeated share and collect taps. Nothing in this class sets it back to false, so
	 * unlocking rests on the runnables posted 750 ms after each action.
	 */
	boolean actionInProgress;
	
	private PostDetailAdapter adapter;
	/**
	 * One wrapper per cached post, in PostCache order. Positions match adapter pages, so removing
	 * one wrapper on delete shifts every later page down by one.
	 */
	private List<PostDetailWrapper> wrappers;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_detail_mainw);
		if(getIntent() == null || getIntent().getExtras() == null){
			finish();
			return;
		}
		EventStats.recordEvent(this, "inpost");
		Bundle bundle = getIntent().getExtras();
		wrappers = new ArrayList<PostDetailWrapper>();
		// Bundle.getInt returns 0 when "post_position" is absent, so the pager then opens on the
		// first post.
		currentIndex = bundle.getInt("post_position");
		List<PostEntity.Post> posts = PostCache.posts;
		if(posts == null || posts.size() == 0){
			finish();
			return;
		}
		for(int i = 0; i < posts.size(); i ++){
			wrappers.add(new PostDetailWrapper(posts.get(i)));
		}
		// Registered only after both early-finish checks pass; onDestroy removes these same two
		// listeners.
		EventHub.getInstance().addIndexListener(this);
		EventHub.getInstance().addImageListener(this);
		initViews();
	}
	
	@Override
	protected void initViews(){
		titleView41 = (DefaultTitleView) findViewById(R.id.title_view41);
		viewPager = (EffectViewPager) findViewById(R.id.view_pager);
		bottomView = (DefaultBottomView) findViewById(R.id.comp_bottom);
		likeAnimView = (ImageView) findViewById(R.id.like_hit_anim);
		commentInput = (EditTextLayout) findViewById(R.id.edit_text_layout);
		photoBrowse = (PhotoBrowseLayout) findViewById(R.id.photo_act_photo_browse_layout);
		keyboardHideView = (ImageView) findViewById(R.id.keyboard_hide_view);
		commentInput.setBgImage(keyboardHideView);
		adapter = new PostDetailAdapter(this, wrappers, new PostDetailPopupListener(this), 
				new PostDetailReplyListener(this), viewPager);
		likeAnimView.setBackgroundResource(R.drawable.like_anim);
		viewPager.setAdapter(adapter);
		viewPager.setFadeEnabled(true);
		viewPager.setTransitionEffect(TransitionEffect.Accordion);
		viewPager.setPageMargin(AppUtils.dpToPx(this, 0.0F));
		viewPager.setCurrentItem(currentIndex, true);
		// The page listener is attached after setCurrentItem, so the opening page gets no idle
		// callback from it; the loads below fetch that page explicitly instead.
		viewPager.setOnPageChangeListener(this);
		bottomView.setOnClickBottomBarListener(this);
		keyboardHideView.setOnClickListener(this);
		loadPostInfo(currentIndex);
		loadLikes(currentIndex);
		commentInput.setTitleClickListener(new PostDetailCommentListener(this));
		titleView41.setOnTitleClickListener(new PostDetailBackListener(this));
	}
	
	/**
	 * Fills the title bar and bottom bar from whichever detail the wrapper holds. postDetail is
	 * checked first, so a wrapper holding both is shown as a post.
	 */
	private void bindDetail(PostDetailWrapper wrapperTmp){
		PostDetailEntity postDetail = wrapperTmp.postDetail;
		SlideDetailEntity slideDetail = wrapperTmp.slideDetail;
		if(postDetail != null){
			UserInfoEntity userInfo = postDetail.userInfo;
			if(userInfo != null){
				if(!TextUtils.isEmpty(userInfo.userNick)){
					titleView41.setTitle(userInfo.userNick);
				}
				String currentUserId = AccountManager.getInstance(PostDetailActivity.this).getUserId();
				// Only the author sees the delete icon; for everyone else the right item is
				// hidden, so an icon left over from the previous page never stays visible.
				if(userInfo.userId != null && userInfo.userId.equals(currentUserId)){
					titleView41.setRightItemViewBg(R.drawable.delete_icon_c);
					titleView41.setRightItemVisible(true);
				}
				else{
					titleView41.setRightItemVisible(false);
				}
				// The author's own post is marked liked locally. updateLikeButton still shows the
				// disabled icon for the author, whatever the flag says.
				if(userInfo.userId != null && userInfo.userId.equals(AccountManager.getInstance(PostDetailActivity.this).getUserId())){
					postDetail.isLiked = true;
				}
			}
			// Topic posts always show the topic title, replacing the author's nickname set just
			// above.
			if(postDetail.postType.equals("topic")){
				titleView41.setTitle(getString(R.string.manicure_topic));
			}
			updateLikeButton(userInfo, postDetail.isLiked);
			updateCollectStatus(postDetail.hasCollected);
		}
		else if(slideDetail != null){
		    UserInfoEntity userInfo = slideDetail.userInfo;
		    if(userInfo != null){
				if(!TextUtils.isEmpty(userInfo.userNick)){
					titleView41.setTitle(userInfo.userNick);
				}
				String currentUserId = AccountManager.getInstance(PostDetailActivity.this).getUserId();
				if(userInfo.userId != null && userInfo.userId.equals(currentUserId)){
					titleView41.setRightItemViewBg(R.drawable.delete_icon_c);
					titleView41.setRightItemVisible(true);
				}
				else{
					titleView41.setRightItemVisible(false);
				}
				if(userInfo.userId != null && userInfo.userId.equals(AccountManager.getInstance(PostDetailActivity.this).getUserId())){
					slideDetail.isLiked = true;
				}
			}
			updateLikeButton(userInfo, slideDetail.isLiked);
			updateCollectStatus(slideDetail.hasCollected);
		}
	}
	
	private void updateCollectStatus(boolean collected){
		if(collected){
			bottomView.setCollectStatusIcon(R.drawable.post_collect_selected);
			bottomView.setCollectTextColor(getResources().getColor(R.color.font_yellow));
		}
		else{
			bottomView.setCollectStatusIcon(R.drawable.post_collect_unselect);
			bottomView.setCollectTextColor(getResources().getColor(R.color.font_black));
		}
	}
	
	/**
	 * Binds a page from its loaded detail, or requests the detail when nothing usable is cached.
	 * Out-of-range positions and an empty list are ignored.
	 */
	private void loadPostInfo(int position){
		if(wrappers == null || wrappers.size() == 0){
			return;
		}
		if(position >= wrappers.size()){
			return;
		}
		// Clears the previous page's title so it does not linger while this page's detail loads.
		titleView41.setTitle("");
		PostDetailWrapper wrapper = wrappers.get(position);
		PostDetailEntity postDetail = wrapper.postDetail;
		// Because && binds tighter than ||, a request is needed when postDetail is null or has
		// neither imageInfo nor postSlide, and only if no slideDetail is cached either.
		if(postDetail == null || postDetail.imageInfo == null && postDetail.postSlide == null){
			if(wrapper.slideDetail == null){
				String curUserId = AccountManager.getInstance(PostDetailActivity.this).getUserId();
				Map<String, String> params = new HashMap<String, String>();
				params.put("post_id", wrapper.post.postId);
				params.put("post_type", wrapper.post.postType);
				// user_id is sent only when someone is logged in, so anonymous viewers request the
				// post without it.
				if(!TextUtils.isEmpty(curUserId)){
					params.put("user_id", curUserId);
				}
				// onSuccess applies the 20006 reply to this wrapper's page, wherever it sits when the
				// reply arrives.
				BaseRequest.create(PostDetailActivity.this)
				           .setUrl("http://api.example/mapi/get_post_info")
				           .putParams(params)
				           .setMethod("post")
				           .setRequestCode(20006)
				           .setListener(listenerFor(wrapper))
				           .execute();
			}
			else{
				bindDetail(wrapper);
			}
		}
		else{
			bindDetail(wrapper);
		}
	}
	
	/**
	 * Requests the first page of up to 10 likers on every call. No cache is checked, so each
	 * settled swipe sends it again, and the 20019 reply lands on the requesting wrapper's page.
	 */
	final void loadLikes(int position){
		if(wrappers == null || wrappers.size() == 0){
			return;
		}
		if(position >= wrappers.size()){
			return;
		}
		PostDetailWrapper wrapper = wrappers.get(position);
		Map<String, String> params = new HashMap<String, String>();
		params.put("post_id", wrapper.post.postId);
		params.put("page_index", "0");
		params.put("page_size", "10");
		BaseRequest.create(PostDetailActivity.this)
		           .setMethod("post")
		           .setUrl("http://api.example/mapi/common_like")
		           .putParams(params)
		           .setRequestCode(20019)
		           .setListener(listenerFor(wrapper))
		           .execute();
	}
	
	/**
	 * Requests the newest 21 comments (is_new 1). It runs after a detail reply with code 1 and
	 * after a comment is sent.
	 */
	private void loadComments(int pos){
		if(wrappers == null || wrappers.size() == 0){
			return;
		}
		if(pos >= wrappers.size()){
			return;
		}
		PostDetailWrapper wrapper = wrappers.get(pos);
		Map<String, String> params = new HashMap<String, String>();
		params.put("post_id", wrapper.post.postId);
		params.put("page_index", "0");
		params.put("page_size", "21");
		params.put("is_new", "1");
		BaseRequest.create(PostDetailActivity.this)
		           .setUrl("http://api.example/mapi/get_comments")
		           .putParams(params)
		           .setMethod("post")
		           .setRequestCode(20007)
		           .setListener(listenerFor(wrapper))
		           .execute();
	}
	
	/**
	 * Deletes the post in view after a network check. The reply goes to this activity directly
	 * rather than through listenerFor, so it is applied at whatever currentIndex holds when it
	 * arrives.
	 */
	final void deletePost(){
		if(!NetworkUtil.isNetworkAvailable(this)){
			NavUtils.showResourceToast(this, R.string.common_network_error);
			return;
		}
		if(currentIndex >= wrappers.size()){
			return;
		}
		PostDetailWrapper wrapper = wrappers.get(currentIndex);
		Map<String, String> params = new HashMap<String, String>();
		params.put("post_id", wrapper.post.postId);
		showLoadingDialog();
		BaseRequest.create(this)
		           .setUrl("http://api.example/mapi/delete_post")
		           .putParams(params)
		           .setMethod("post")
		           .setRequestCode(20018)
		           .setListener(this)
		           .execute();
	}
	
	/**
	 * Sends a new comment or a reply for the given post. paths is the uploaded-image list; an
	 * empty value leaves out the images parameter.
	 */
	void postComment(PostEntity.Post post, String content, String paths){
		showLoadingDialog();
		Map<String, String> params = new HashMap<String, String>();
		params.put("post_id", "" + post.postId);
		params.put("comment_content", content);
		if(!TextUtils.isEmpty(paths)){
			params.put("images", paths);
		}
		// A plain comment sends comment_type 1, and both reply kinds send 2 with the target id.
		// Any other commentType value sends no comment_type at all.
		if(commentType == 0){
			params.put("comment_type", "1");
		}
		else if(commentType == 1){
		    if(replyToComment != null){
		    	params.put("discuss_comment_id", "" + replyToComment.id);
		    }
		    params.put("comment_type", "2");
		}
		else if(commentType == 2){
		    if(replyToChild != null){
		    	params.put("discuss_comment_id", "" + replyToChild.id);
		    }
		    params.put("comment_type", "2");
		}
		params.put("comment_source", "1");
		// The reply is parsed into PostCommentEntity.PostComment, which is why the 20008 branch of
		// onSuccess can cast response directly.
		BaseRequest.create(PostDetailActivity.this)
		           .setUrl("http://api.example/mapi/create_comment")
		           .putParams(params)
		           .setMethod("post")
		           .setRequestCode(20008)
		           .setResponseClass(PostCommentEntity.PostComment.class)
		           .setListener(PostDetailActivity.this)
		           .execute();
	}
	
	/**
	 * Fetches one slide banner from a random page. nextInt(10) yields 0 to 9, so page_index runs
	 * from 1 to 10; a draw of 4 requests page 5.
	 */
	private void loadBanner(){
		Map<String, String> params = new HashMap<String, String>();
		Random rand = new Random();
		params.put("banner_type", "slide");
		params.put("page_index", "" + (rand.nextInt(10) + 1));
		params.put("page_size", "1");
		// It is bound to wrappers.get(replyIndex). When called from the 20006 branch, that is the
		// page whose slide detail just arrived, so the banner reply goes back to that same page.
		BaseRequest.create(PostDetailActivity.this)
		           .setMethod("post")
		           .setUrl("http://api.example/mapi/get_banners")
		           .putParams(params)
		           .setRequestCode(90001)
		           .setListener(listenerFor(wrappers.get(replyIndex)))
		           .execute();
	}
	
	/**
	 * Wraps a page-bound request so its reply follows the wrapper rather than the position it had
	 * when the request was sent.
	 */
	private ResultListener listenerFor(final PostDetailWrapper requested){
		return new ResultListener(){
			@Override
			public void onError(int status, int requestCode, String result){
				// Errors are passed on without the position lookup, so onError never reads
				// replyIndex.
				PostDetailActivity.this.onError(status, requestCode, result);
			}
			@Override
			public void onSuccess(int status, int requestCode, String result, String urlString, Object response){
				// indexOf finds the wrapper's position at reply time. If a delete has shifted
				// pages, the result still points at the right page; if the wrapper was removed, it
				// is -1 and the reply is dropped.
				replyIndex = wrappers.indexOf(requested);
				if(replyIndex >= 0){
					PostDetailActivity.this.onSuccess(status, requestCode, result, urlString, response);
				}
			}
		};
	}
	
	/**
	 * Confirmation before deletePost. The title is set after show() is called.
	 */
	final void showDeleteDialog(){
		final ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setListener(new PostDetailDialogListener(this,dialog));
		dialog.show();
		dialog.setTitle("您确定要删除吗?");
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	
	@Override
	public void onPageSelected(int position){
		currentIndex = position;
	}
	
	@Override
	public void onPageScrollStateChanged(int state){
		// Loading only on SCROLL_STATE_IDLE means a fling across several pages requests only the
		// page it stops on.
		if(state == ViewPager.SCROLL_STATE_IDLE){
			loadPostInfo(currentIndex);
			loadLikes(currentIndex);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.keyboard_hide_view:
			commentInput.hide();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		if(photoBrowse.isShowing()){
			photoBrowse.dismiss();
		}
		else{
			super.onBackPressed();
		}
	}

	@Override
	public void onApply(){
		if(!actionInProgress){
			if(!NetworkUtil.isNetworkAvailable(this)){
				NavUtils.showResourceToast(this, R.string.common_network_error);
				return;
			}
			PostDetailWrapper wrapper = wrappers.get(currentIndex);
			PostEntity.Post post = wrapper.post;
			PostDetailEntity postDetail = wrapper.postDetail;
			SlideDetailEntity slideDetail = wrapper.slideDetail;
			// Sharing needs a post detail with a postId, or a slide detail with an id and a slide
			// list; otherwise a please-wait toast is shown.
			if((postDetail == null || TextUtils.isEmpty(postDetail.postId))
					&& (slideDetail == null || TextUtils.isEmpty(slideDetail.id) || slideDetail.slideList == null)){
				NavUtils.showResourceToast(this, R.string.loading_now_please_wait);
				return;
			}
			actionInProgress = true;
			if(wrapper.slideDetail != null){
				String imageId = "";
				String content = "";
				List<SlideDetailEntity.Slide> slideList = wrapper.slideDetail.slideList;
				// Content comes from the first slide section with non-null content. imageId is
				// searched only while it is still empty, and within that slide each later source
				// overwrites it: slideImage, then urlBuy, then every grouped slide in order.
				for(SlideDetailEntity.Slide slide : slideList){
					ImageInfo img = slide.slideImage;
					SlideDetailEntity.SlideSection section = slide.slideSection;
					if(section != null && section.content != null && TextUtils.isEmpty(content)){
						content = section.content;
					}
					// For example, if slide one has slideImage "a" and urlBuy "b" and its group
					// holds slides with images "c" then "d", imageId ends as "d", and later slides
					// are then skipped.
					if(TextUtils.isEmpty(imageId)){
						if(img != null){
							imageId = img.imageId;
						}
						if(slide.urlBuy != null){
							imageId = slide.urlBuy.imageId;
						}
						if(slide.group != null){
							List<SlideDetailEntity.Slide> groupImages = slide.group.slideList;
							if(groupImages != null){
								for(SlideDetailEntity.Slide slideTmp : groupImages){
									ImageInfo imageInfo = slideTmp.slideImage;
									if(imageInfo != null){
										imageId = imageInfo.imageId;
									}
									if(slideTmp.urlBuy != null){
										imageId = slideTmp.urlBuy.imageId;
									}
								}
							}
						}
					}
				}
				// With no section content at all, the slide title is used as the share text.
				if(TextUtils.isEmpty(content)){
					content = wrapper.slideDetail.title;
				}
				PostDetailEntity postDetailTmp = new PostDetailEntity();
				PostEntity.Post postTmp = new PostEntity.Post(new PostEntity());
				ImageInfo imageTmp = new ImageInfo();
				imageTmp.imageId = imageId;
				postTmp.imageInfo = imageTmp;
				postTmp.postId = wrapper.slideDetail.id;
				// The literal "null" is stripped only from the synthetic detail's postContent;
				// bundle_slide_content still carries the unmodified text.
				postDetailTmp.postContent = content.replace("null", "");
				postDetailTmp.imageInfo = imageTmp;
				Bundle bd = new Bundle();
				bd.putSerializable("post", postTmp);
				bd.putSerializable("post_detail", postDetailTmp);
				bd.putBoolean("slide_share", true);
				bd.putString("bundle_slide_title", wrapper.slideDetail.title);
				bd.putString("bundle_slide_content", content);
				// Topic posts are marked with share_from_type 1 in both branches.
				if("topic".equals(post.postType)){
					bd.putInt("share_from_type", 1);
				}
				NavUtils.startActivityWithBundle(this, ThirdShareActivity.class, bd);
			}
			else{
				// Shared posts missing imageInfo borrow the detail's image, which also changes the
				// cached Post object.
				if(post.imageInfo == null){
					post.imageInfo = postDetail.imageInfo;
				}
				Bundle bd = new Bundle();
				bd.putSerializable("post", post);
				bd.putSerializable("post_detail", postDetail);
				bd.putInt("post_position", currentIndex);
				if("topic".equals(post.postType)){
					bd.putInt("share_from_type", 1);
				}
				NavUtils.startActivityWithBundle(this, ThirdShareActivity.class, bd);
			}
			// Opening the share screen sets actionInProgress; the runnable posted here runs 750 ms
			// later.
			handler.postDelayed(new PostDetailResetLockRunnable(this),
					750);
		}
	}
	
	/**
	 * Sets the like label's top icon and colour: the disabled icon whenever the viewer is the
	 * author, otherwise selected in yellow or unselected in black, following isLiked.
	 */
	private void updateLikeButton(UserInfoEntity userInfo, boolean isLiked){
		Drawable drawable = null;
		if(userInfo != null && userInfo.userId != null && userInfo.userId.equals(AccountManager.getInstance(PostDetailActivity.this).getUserId())){
			drawable = ContextCompat.getDrawable(PostDetailActivity.this, R.drawable.post_like_disable);
			bottomView.getLikeTextView().setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
			bottomView.getLikeTextView().setTextColor(getResources().getColor(R.color.font_black));
		}
		else if(isLiked){
			drawable = ContextCompat.getDrawable(PostDetailActivity.this, R.drawable.post_like_selected);
			bottomView.getLikeTextView().setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
			bottomView.getLikeTextView().setTextColor(getResources().getColor(R.color.font_yellow));
		}
		else{
			drawable = ContextCompat.getDrawable(PostDetailActivity.this, R.drawable.post_like_unselect);
			bottomView.getLikeTextView().setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
			bottomView.getLikeTextView().setTextColor(getResources().getColor(R.color.font_black));
		}
	}
	
	/**
	 * Sends the server side of a toggle. isLiked false calls unlike_action with a BaseEntity
	 * response class, and true calls like_action. Both use request code 0 and their own callbacks,
	 * so onSuccess never sees them.
	 */
	void requestLike(String postId, boolean isLiked){
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", AccountManager.getInstance(PostDetailActivity.this).getUserId());
		params.put("post_id", postId);
		if(!isLiked){
			BaseRequest.create(PostDetailActivity.this)
            		   .setUrl("http://api.example/mapi/unlike_action")
            		   .putParams(params)
            		   .setMethod("post")
            		   .setRequestCode(0)
            		   .setResponseClass(BaseEntity.class)
            		   .setListener(new PostDetailLikeFailCallback(this))
            		   .execute();
		}
		else{
			BaseRequest.create(PostDetailActivity.this)
            		   .setUrl("http://api.example/mapi/like_action")
            		   .putParams(params)
            		   .setMethod("post")
            		   .setRequestCode(0)
            		   .setListener(new PostDetailLikeSuccessCallback(this))
            		   .execute();
		}
	}
	
	/**
	 * Toggles a slide's like locally. The author gets a toast instead, and this path does not
	 * check likeInProgress or the running animation.
	 */
	private void toggleSlideLike(SlideDetailEntity slideDetail){
		UserInfoEntity userInfo = slideDetail.userInfo;
		if(userInfo != null && userInfo.userId != null && userInfo.userId.equals(AccountManager.getInstance(PostDetailActivity.this).getUserId())){
		    NavUtils.showResourceToast(PostDetailActivity.this, R.string.post_detail_like_valid);
		}
		else{
			// The state is flipped first: isLiked, likeNum, button and LikePostDao all change
			// before any request, and the hit animation is hidden again by a runnable 1000 ms
			// later.
			likeInProgress  = true;
			if(!slideDetail.isLiked){
				likeAnimView.clearAnimation();
				likeAnimView.startAnimation(AnimationUtils.loadAnimation(PostDetailActivity.this, R.anim.like_hit));
				likeAnimView.setVisibility(View.VISIBLE);
				slideDetail.isLiked = true;
				slideDetail.likeNum += 1;
				updateLikeButton(slideDetail.userInfo, true);
				likeAnimView.postDelayed(
						new PostDetailHideRunnable(this),
						1000);
				LikePostDao.getInstance(PostDetailActivity.this).put(AccountManager.getInstance(PostDetailActivity.this).getUserId(), slideDetail.postId, "slide", true);
			}
			else{
				slideDetail.isLiked = false;
				slideDetail.likeNum -= 1;
				updateLikeButton(slideDetail.userInfo, false);
				LikePostDao.getInstance(PostDetailActivity.this).remove(AccountManager.getInstance(PostDetailActivity.this).getUserId(), slideDetail.postId, "slide");
			}
			// The event banner takes the current post's type, falling back to "slide" when
			// currentIndex is out of range, and carries the slide id as jumpId with the new count
			// as text.
			BannerEntity.Banner banner = new BannerEntity().new Banner();
			banner.bannerType = "slide";
			if(currentIndex < wrappers.size()){
				banner.bannerType = wrappers.get(currentIndex).post.postType;
			}
			banner.jumpId = slideDetail.id;
			EventHub.getInstance().dispatchEvent(banner, slideDetail.likeNum + "");
			handler.postDelayed(
					new PostDetailLikeRunnable(this, slideDetail), 
					750);
		}
	}
	
	@Override
	public void onShow() {
		PostDetailEntity postDetail = wrappers.get(currentIndex).postDetail;
		SlideDetailEntity slideDetail = wrappers.get(currentIndex).slideDetail;
		PostEntity.Post post = wrappers.get(currentIndex).post;
		String userId = AccountManager.getInstance(this).getUserId();
		if(TextUtils.isEmpty(userId)){
			NavUtils.startActivityGuarded(this, XiumjLoginActivity.class);
			return;
		}
		if(!NetworkUtil.isNetworkAvailable(this)){
			NavUtils.showResourceToast(this, R.string.common_network_error);
			return;
		}
		if(post == null || (postDetail == null && slideDetail == null)){
			NavUtils.showResourceToast(this, R.string.post_detail_like_valid);
			return;
		}
		if(slideDetail != null){
			toggleSlideLike(slideDetail);
			return;
		}
		else if(postDetail != null){
			UserInfoEntity userInfo = postDetail.userInfo;
			// Authors tapping their own post get no response at all.
			if(userInfo != null && userInfo.userId != null && userInfo.userId.equals(userId)){
				return;
			}
			// Both the in-progress flag and a still-visible hit animation block a new toggle, so
			// rapid taps cannot flip the like twice inside the animation window.
			if(likeInProgress){
				return;
			}
			if(likeAnimView.getVisibility() == View.VISIBLE){
				return;
			}
			likeInProgress = true;
			if(!postDetail.isLiked){
				likeAnimView.clearAnimation();
				likeAnimView.startAnimation(AnimationUtils.loadAnimation(PostDetailActivity.this, R.anim.like_hit));
				likeAnimView.setVisibility(View.VISIBLE);
				postDetail.isLiked = true;
				updateLikeButton(userInfo, true);
				postDetail.likeNum += 1;
				likeAnimView.postDelayed(
						new PostDetailHideRunnable(this),
						1000);
				LikePostDao.getInstance(PostDetailActivity.this).put(AccountManager.getInstance(PostDetailActivity.this).getUserId(), postDetail.postId, "post", true);
			}
			else{
				postDetail.isLiked = false;
				updateLikeButton(userInfo, false);
				postDetail.likeNum -= 1;
				LikePostDao.getInstance(PostDetailActivity.this).remove(AccountManager.getInstance(PostDetailActivity.this).getUserId(), postDetail.postId, "post");
			}
			// The adapter receives the updated detail, and EventHub gets the post with the new
			// count as a string, for example 12 becoming "13" after a like.
			adapter.setPostDetail(postDetail, currentIndex);
			EventHub.getInstance().dispatchEvent(post, postDetail.likeNum + "");
			handler.postDelayed(
					new PostDetailLikedRunnable(this, postDetail),
					750);
		}
	}

	@Override
	public void onHide(){
		if(!AccountManager.getInstance(PostDetailActivity.this).isLoggedIn()){
			NavUtils.startActivityGuarded(this, XiumjLoginActivity.class);
			return;
		}
		if(!NetworkUtil.isNetworkAvailable(this)){
			NavUtils.showResourceToast(this, R.string.common_network_error);
			return;
		}
		PostDetailWrapper wrapper = wrappers.get(currentIndex);
		PostEntity.Post post = wrapper.post;
		if((wrapper.postDetail == null && wrapper.slideDetail == null) || post == null){
			NavUtils.showResourceToast(this, R.string.post_detail_like_valid);
			return;
		}
		commentInput.setEditHint(getString(R.string.post_comment_hint));
		commentInput.show();
		InputMethodHelper.getInstance(PostDetailActivity.this).toggleKeyboard();
		// Resetting commentType to 0 makes this a plain comment, even after an earlier reply was
		// started.
		commentType = 0;
	}
	
	/**
	 * Entry point for sending the editor's contents for the current page, after login, network,
	 * send-gap and loaded-detail checks.
	 */
	void submitComment(String content){
		PostDetailWrapper wrapper = wrappers.get(currentIndex);
		PostEntity.Post post = wrapper.post;
		if(!AccountManager.getInstance(PostDetailActivity.this).isLoggedIn()){
			NavUtils.startActivityGuarded(PostDetailActivity.this, XiumjLoginActivity.class);
			return;
		}
		if(!NetworkUtil.isNetworkAvailable(PostDetailActivity.this)){
			NavUtils.showResourceToast(PostDetailActivity.this, R.string.common_network_error);
			return;
		}
		// RefreshTimePrefs decides whether a comment may be sent now; a successful 20008 reply
		// later stamps "send_post_comment" for it.
		if(!RefreshTimePrefs.canSendPostComment(PostDetailActivity.this)){
			NavUtils.showResourceToast(PostDetailActivity.this, R.string.post_detail_comment_valid);
		    return;
		}
		if((wrapper.postDetail == null && wrapper.slideDetail == null) || post == null){
			NavUtils.showResourceToast(PostDetailActivity.this, R.string.post_detail_like_valid);
			return;
		}
		// Without picked images the comment is sent at once with an empty image list. Otherwise
		// the images are uploaded first, and PostDetailFetchCallback is handed the post and text.
		if(commentInput.getDataList() == null || commentInput.getDataList().size() == 0){
			postComment(post, content, "");
		}
		else{
			showLoadingWithMessage(getString(R.string.comment_chatting_image_uploading));
			ImageUploader chatImageUploader = new ImageUploader(PostDetailActivity.this);
			chatImageUploader.setPaths(commentInput.getDataList())
			                              .setListener(new PostDetailFetchCallback(PostDetailActivity.this, post, content)).start(finished);
		}
	}

	@Override
	public void onReset() {
		if(!actionInProgress){
			if(!NetworkUtil.isNetworkAvailable(PostDetailActivity.this)){
				NavUtils.showResourceToast(PostDetailActivity.this, R.string.common_network_error);
				return;
			}
			if(!AccountManager.getInstance(PostDetailActivity.this).isLoggedIn()){
				NavUtils.startActivityGuarded(PostDetailActivity.this, XiumjLoginActivity.class);
				return;
			}
			if(wrappers == null || wrappers.size() < currentIndex){
				NavUtils.showResourceToast(PostDetailActivity.this, R.string.post_detail_like_valid);
				return;
			}
			PostDetailWrapper wrapper = wrappers.get(currentIndex);
			PostDetailEntity postDetail = wrapper.postDetail;
			SlideDetailEntity slideDetail = wrapper.slideDetail;
			if((postDetail == null || TextUtils.isEmpty(postDetail.postId)) && (slideDetail == null || TextUtils.isEmpty(slideDetail.id))){
				NavUtils.showResourceToast(PostDetailActivity.this, R.string.loading_now_please_wait);
				return;
			}
			// An already-collected post or slide only shows the fixed toast text.
			if(postDetail != null && postDetail.hasCollected){
				NavUtils.showToast(PostDetailActivity.this, (CharSequence) "已收藏");
				return;
			}
			if(slideDetail != null && slideDetail.hasCollected){
			    NavUtils.showToast(PostDetailActivity.this, (CharSequence) "已收藏");
				return;
			}
			actionInProgress = true;
			Bundle bundle = new Bundle();
			bundle.putInt("album_handler_source", 1);
			if(postDetail != null){
				// The album id is the post type and id joined by an underscore, for example
				// "topic_12"; a slide without a post detail uses "slide_" plus the slide id.
				bundle.putString("album_post_id", wrapper.post.postType + "_" + wrapper.post.postId);
			}
			else{
				bundle.putString("album_post_id", "slide_" + slideDetail.id);
			}
			// Request code 230 is matched in onActivityResult, where an OK result turns the
			// collect icon yellow.
			NavUtils.startActivityForResultWithBundleAndTransition(PostDetailActivity.this, AlbumCollectActivity.class, 230, 
					bundle, R.anim.zoom_enter, R.anim.zoom_exit);
			handler.postDelayed(
					new PostDetailUnlockRunnable(PostDetailActivity.this), 
					750);
		}
	}

	@Override
	public void onError(final int status, final int requestCode, final String result) {
		Logger.info(TAG,"status:" + status + ", requestCode:" + requestCode
				+ ", result:" + result);
		super.dismissLoadingDialog();
		switch (requestCode){
		case 20018:
			NavUtils.showResourceToast(PostDetailActivity.this, R.string.common_network_error);
			break;
		case 20006:
			NavUtils.showResourceToast(this, R.string.common_network_error);
			break;
		case 20008:
			NavUtils.showResourceToast(this, R.string.common_network_error);
			break;
		}
	}

	@Override
	public void onSuccess(final int status, final int requestCode, final String result, final String urlString, final Object response) {
		Logger.info(TAG,"status:" + status + ", requestCode:" + requestCode + ", result:" + result);
		switch (requestCode){
		case 20018:
			super.dismissLoadingDialog();
			BaseEntity baseEntity = new BaseEntity(result);
			// handleErrorCode returns true for an accepted code; only then is the post removed,
			// and other pages are told through notifyIndexChanged(2).
			if(ErrorHandler.handleErrorCode(PostDetailActivity.this,baseEntity.code,baseEntity.message)){
				NavUtils.showResourceToast(PostDetailActivity.this, R.string.post_detail_delete_success);
				EventHub.getInstance().notifyIndexChanged(2);
				// Deleting the last remaining page closes the activity instead of leaving an empty
				// pager.
				if(wrappers.size() == 1){
					finish();
					return;
				}
				wrappers.remove(currentIndex);
				// Removing the last page moves back by one. With three pages and index 2 deleted,
				// two remain and currentIndex becomes 1; the page that slides in is then loaded.
				if(currentIndex >= wrappers.size()){
					currentIndex --;
				}
				loadPostInfo(currentIndex);
				loadLikes(currentIndex);
				adapter.notifyDataSetChanged();
			}
			break;
		case 20006:
			// The wrapper is taken by replyIndex, so a reply for an off-screen page updates that
			// page without touching the title bar.
			PostDetailWrapper wrapperTmp = wrappers.get(replyIndex);
			PostEntity.Post post = wrapperTmp.post;
			// Types containing "slide", and "video", are parsed as slide details; all others as
			// post details.
			if(post.postType.contains("slide") || "video".equals(post.postType)){
				SlideDetailEntity slideDetail = new SlideDetailEntity(result);
				// The adapter gets the parsed entity even when its code is not 1.
				adapter.setSlideDetail(slideDetail, replyIndex);
				// Only a code of 1 chains the comments request, binds the bars if this is the page
				// in view, and saves the raw reply under its URL.
				if(slideDetail.code == 1){
					loadComments(replyIndex);
					if(replyIndex == currentIndex){
						bindDetail(wrapperTmp);
					}
					// Banners are requested only for slide-type replies; loadBanner reads
					// replyIndex, which still holds this reply's page.
					loadBanner();
					ImageHelper.save(PostDetailActivity.this,
							urlString, result);
				}
			}
			else{
				PostDetailEntity detail = new PostDetailEntity(result);
				adapter.setPostDetail(detail, replyIndex);
				if(detail.code == 1){
					loadComments(replyIndex);
					if(replyIndex == currentIndex){
						bindDetail(wrapperTmp);
					}
					ImageHelper.save(PostDetailActivity.this, urlString, result);
				}
			}
			// The post_detail stats event is recorded for every detail reply, whatever its code.
			HashMap<String, String> params = StatsParams.buildStatsParams(this);
			params.put("post_type", post.postType);
			EventStats.recordEventWithParams(this, "v2_in_post_detail", params);
			break;
		case 20008:
			super.dismissLoadingDialog();
			// handleErrorCode returning false counts as a failed send: the editor keeps its text
			// and images.
			PostCommentEntity.PostComment postComment = (PostCommentEntity.PostComment) response;
			if(!ErrorHandler.handleErrorCode(this,postComment.code,postComment.message)){
				EventStats.recordEvent(this, "replycommentFail");
				return; 
			}
			commentInput.setText("");
			commentInput.clearAll();
			// The send time is stamped here, and canSendPostComment checks it before the next
			// send.
			RefreshTimePrefs.markRefreshed(this, "send_post_comment");
			NavUtils.showResourceToast(this, R.string.post_detail_comment_success);
			// A page can hold both a post and a slide detail, in which case both counts rise and
			// comments are requested twice.
			if(currentIndex < wrappers.size() && wrappers.get(currentIndex).postDetail != null){
				wrappers.get(currentIndex).postDetail.commentNum += 1;
				adapter.refreshPage(currentIndex);
				loadComments(currentIndex);
			}
			if(currentIndex < wrappers.size() && wrappers.get(currentIndex).slideDetail != null){
			    wrappers.get(currentIndex).slideDetail.commentNum += 1;
			    adapter.refreshPage(currentIndex);
				loadComments(currentIndex);
			}
			EventStats.recordEvent(this, "replycommentsucc");
			break;
		case 20007:
			PostCommentEntity postCommentEntity = new PostCommentEntity(result);
			// Comment and liker lists are handed to the adapter only when the reply code is 1.
			if(postCommentEntity.code == 1){
				adapter.setComments(postCommentEntity, replyIndex);
			}
			break;
		case 20019:
			PostFansEntity postFansEntity = new PostFansEntity(result);
			if(postFansEntity.code == 1){
				adapter.setPostFans(postFansEntity, replyIndex);
			}
			break;
		case 90001:
			BannerEntity bannerEntity = new BannerEntity(result);
			// A banner is shown only for code 1 with at least one banner in the list.
			if(bannerEntity.code == 1
					&& bannerEntity.bannerList != null
					&& bannerEntity.bannerList.size() != 0){
				adapter.setBanner(bannerEntity, replyIndex);
			}
			break;
		}
	}

	@Override
	public void onImageClick(View v, int index, List<ImageInfo> images){
	    if(wrappers == null || wrappers.size() <= currentIndex){
	    	return;
	    }
	    PostDetailEntity postDetail = wrappers.get(currentIndex).postDetail;
	    SlideDetailEntity slideDetail = wrappers.get(currentIndex).slideDetail;
	    if(postDetail == null && slideDetail == null){
	    	return;
	    }
		UserInfoEntity userInfo = null;
		if(postDetail != null){
			userInfo = postDetail.userInfo;
		}
		// When both details exist, the slide's author replaces the post's author in the browser.
		if(slideDetail != null){
			userInfo = slideDetail.userInfo;
		}
	    photoBrowse.setDataList(images);
		photoBrowse.setUserInfo(userInfo);
		photoBrowse.setCurItemPosition(index);
		photoBrowse.setStartAnimView(v);
		ViewAnimations.zoomIn(v, photoBrowse, DensityUtils.dpToPx(PostDetailActivity.this, 25.0F));
	}

	@Override
	public void onImageClickWithUser(View[] views, int index,
			List<ImageInfo> imageInfos, UserInfoEntity userInfoEntity) {
		// Guards the views[index] access below; an index past the array end is ignored.
		if(views == null || index >= views.length){
			return;
		}
        photoBrowse.setDataList(imageInfos);
		photoBrowse.setUserInfo(userInfoEntity);
		photoBrowse.setCurItemPosition(index);
		photoBrowse.setViews(views);
		ViewAnimations.zoomIn(views[index], photoBrowse, DensityUtils.dpToPx(PostDetailActivity.this, 25.0F));
	}

	@Override
	public void onIndexChanged(final int targetIndex) {
		// 7: a post comment was sent successfully
		if(targetIndex == 7){
			if(wrappers.get(currentIndex).postDetail != null){
				wrappers.get(currentIndex).postDetail.commentNum += 1;
				adapter.setPostDetail(wrappers.get(currentIndex).postDetail, currentIndex);
				loadComments(currentIndex);
			}
			if(wrappers.get(currentIndex).slideDetail != null){
			    wrappers.get(currentIndex).slideDetail.commentNum += 1;
			    adapter.setSlideDetail(wrappers.get(currentIndex).slideDetail, currentIndex);
				loadComments(currentIndex);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 602) {
			InputMethodHelper.getInstance(PostDetailActivity.this).toggleKeyboard();
			commentInput.show();
			if (resultCode == Activity.RESULT_OK) {
				@SuppressWarnings("unchecked")
				ArrayList<String> dataList = (ArrayList<String>) data.getSerializableExtra("list");
				// For 602, a first batch of picked images replaces the empty list, while later
				// batches are appended.
				if(commentInput.getDataList() == null || commentInput.getDataList().size() == 0){
					commentInput.setDataList(dataList);
					commentInput.setImageToHorizontalScrollView(dataList);
				}
				else{
					commentInput.addData(dataList);
					commentInput.setImages(dataList);
				}
			}
		}
		else if (requestCode == 603) {
			InputMethodHelper.getInstance(PostDetailActivity.this).toggleKeyboard();
			commentInput.show();
			if (resultCode == Activity.RESULT_OK) {
				@SuppressWarnings("unchecked")
				ArrayList<String> dataList = (ArrayList<String>) data.getSerializableExtra("list");
				// For 603, the returned list replaces the editor's images.
				commentInput.setDataList(dataList);
				commentInput.setImageToHorizontalScrollView(dataList);
			}
		}
		else if(230 == requestCode && Activity.RESULT_OK == resultCode){
			bottomView.setCollectStatusIcon(R.drawable.post_collect_selected);
			bottomView.setCollectTextColor(getResources().getColor(R.color.font_yellow));
		}
	}

	@Override
	public String getPageName() {
		return PostDetailActivity.class.getSimpleName();
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		EventHub.getInstance().removeIndexListener(this);
		EventHub.getInstance().removeImageListener(this);
	}
}
