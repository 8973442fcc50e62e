/*
 * Renders a mixed discovery feed in which each row is a goods item, a coupon, a post or a plot,
 * chosen by the feed's type string. getView inflates a row once and caches its views in a
 * FeedViewHolder. Each call resets the row to a neutral state and then fills the fields for that
 * type. When a required image is missing, or the type is unknown, the row swaps its content for an
 * empty layout. Single images go through loadFeedImage, which shares one measured container width
 * across all rows, and avatars get click listeners that open a store or a user's page.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.FeedEntity;
import com.renretec.manicure.entity.PostDetailEntity;
import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.ui.view.CircleImageView2;
import com.renretec.manicure.ui.view.FollowImageContainer;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.DateUtils;
import com.renretec.manicure.util.ViewCallback;

public class FeedListAdapter extends ImageListAdapter<FeedEntity.Feed> {

    /**
     * Width of the image's parent in pixels, 0 until measured; once loadFeedImage measures it,
     * every later row reuses the value.
     */
    int containerWidth;

    public FeedListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedViewHolder holder;
        if (convertView == null) {
            holder = new FeedViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.discovery_gallery_item, null);
            holder.avatar = (CircleImageView2) convertView.findViewById(R.id.discovery_user_avatar);
            holder.titleText = (TextView) convertView.findViewById(R.id.discovery_title);
            holder.descriptionText = (TextView) convertView.findViewById(R.id.discovery_description);
            holder.imageView = (ImageView) convertView.findViewById(R.id.discovery_image);
            holder.imageContainer = (FollowImageContainer) convertView.findViewById(R.id.discovery_image_container);
            holder.priceLayout = convertView.findViewById(R.id.discovery_price_layout);
            holder.salesText = (TextView) convertView.findViewById(R.id.discovery_sales);
            holder.dateText = (TextView) convertView.findViewById(R.id.discovery_date);
            holder.userLayout = convertView.findViewById(R.id.discovery_user_layout);
            holder.likeText = (TextView) convertView.findViewById(R.id.discovery_like);
            holder.commentText = (TextView) convertView.findViewById(R.id.discovery_comment);
            holder.postDateText = (TextView) convertView.findViewById(R.id.discovery_post_date);

            holder.contentLayout = convertView.findViewById(R.id.discovery_content_layout);
            holder.emptyView = convertView.findViewById(R.id.dicovery_empty_layout);
            convertView.setTag(holder);
        } else {
            holder = (FeedViewHolder) convertView.getTag();
        }
        // Rows are recycled, so each bind first restores defaults: multi-image container hidden,
        // single image shown, content shown instead of the empty layout, default avatar with no
        // click action, and both date texts cleared. The branches below then change only what
        // their type needs.
        holder.imageContainer.setVisibility(View.INVISIBLE);
        holder.imageView.setVisibility(View.VISIBLE);
        holder.emptyView.setVisibility(View.GONE);
        holder.contentLayout.setVisibility(View.VISIBLE);

        //set default image
        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.default_avatar));
        holder.avatar.setOnClickListener(null);
        holder.dateText.setText("");
        holder.postDateText.setText("");
        // The feed object carries one payload per type; only the one that matches feedType is
        // read, and the others may be null.
        FeedEntity.Feed feed = items.get(position);
        PostEntity.Post postInfo = feed.postInfo;
        FeedEntity.GoodsFendInfo goodsFendInfo = feed.goodsFendInfo;
        FeedEntity.GoodsSourceInfo goodsSourceInfo = feed.goodsSourceInfo;
        FeedEntity.CouponsInfo couponsInfo = feed.couponsInfo;
        PostDetailEntity plotInfo = feed.plotInfo;
        if ("goods".equals(feed.feedType)) {
            // A goods row needs at least one image; without one the whole row shows the empty
            // layout.
            if (goodsFendInfo == null || goodsFendInfo.imageInfoList == null ||
                    goodsFendInfo.imageInfoList.size() == 0) {
                holder.emptyView.setVisibility(View.VISIBLE);
                holder.contentLayout.setVisibility(View.GONE);
            } else {
                holder.priceLayout.setVisibility(View.VISIBLE);
                holder.userLayout.setVisibility(View.GONE);
                // A store-sourced goods item shows the store name as its title and the goods title
                // as its description; any other source shows the goods title with the goods
                // description, or an empty string when that is absent.
                if ("store".equals(feed.sourceType) && goodsSourceInfo != null) {
                    //for shop feed
                    holder.titleText.setText(goodsSourceInfo.storeName);
                    holder.descriptionText.setText(goodsFendInfo.title);
                } else {
                    //for user feed
                    holder.titleText.setText(goodsFendInfo.title);
                    if (goodsFendInfo.goodsInfo != null && goodsFendInfo.goodsInfo.description != null) {
                        holder.descriptionText.setText(goodsFendInfo.goodsInfo.description);
                    } else {
                        holder.descriptionText.setText("");
                    }
                }
                holder.salesText.setText(goodsFendInfo.salesNum + "");
                // Exactly one image goes to the single image view sized by loadFeedImage; two or
                // more hide that view and hand the whole list to the image container.
                if (goodsFendInfo.imageInfoList.size() == 1) {
                    loadFeedImage(holder, goodsFendInfo.imageInfoList.get(0).imageId);
                } else {
                    holder.imageView.setVisibility(View.GONE);
                    holder.imageContainer.setImages(goodsFendInfo.imageInfoList);
                }
                // The parsed time in milliseconds is divided by 1000 and passed as seconds to
                // formatRelativeTime, and the result gets the 发布 suffix.
                if (!TextUtils.isEmpty(goodsFendInfo.createTime)) {
                    long time = DateUtils.parseDate(goodsFendInfo.createTime).getTime() / 1000;
                    String date = DateUtils.formatRelativeTime(context, time);
                    holder.dateText.setText(date + "发布");
                }
                //set logo
                if (goodsSourceInfo != null && goodsSourceInfo.extinfo != null &&
                        goodsSourceInfo.extinfo.logo != null) {
                    loadImage(holder.avatar, goodsSourceInfo.extinfo.logo, 0);
                    holder.avatar.setOnClickListener(new StoreClickListener(this, goodsSourceInfo));
                }
            }
        } else if ("coupons".equals(feed.feedType)) {
            // A coupon row requires a cover image, which is the only image it shows.
            if (couponsInfo == null || TextUtils.isEmpty(couponsInfo.couponsCover)) {
                holder.emptyView.setVisibility(View.VISIBLE);
                holder.contentLayout.setVisibility(View.GONE);
            } else {
                holder.priceLayout.setVisibility(View.VISIBLE);
                holder.userLayout.setVisibility(View.GONE);
                holder.titleText.setText(couponsInfo.couponsName + "");
                // The coupon description is parsed as HTML, so markup in it is rendered as styled
                // text, not shown raw.
                holder.descriptionText.setText((couponsInfo.description != null) ? Html.fromHtml(couponsInfo.description) : "");
                holder.salesText.setText(couponsInfo.buyInstanceAmount + "");
                // For coupons the date shown is the start of the validity period, written into the
                // same dateText used by goods rows.
                if (!TextUtils.isEmpty(couponsInfo.validPeriodBegin)) {
                    long time = DateUtils.parseDate(couponsInfo.validPeriodBegin).getTime() / 1000;
                    String date = DateUtils.formatRelativeTime(context, time);
                    holder.dateText.setText(date + "发布");
                }
                loadFeedImage(holder, couponsInfo.couponsCover);

                //set logo
                if (feed.couponsSourceInfo != null && feed.couponsSourceInfo.extinfo != null &&
                        feed.couponsSourceInfo.extinfo.logo != null) {
                    loadImage(holder.avatar, feed.couponsSourceInfo.extinfo.logo, 0);
                    // This listener gets the whole feed, not the source info, and reads the store
                    // id from it when tapped.
                    holder.avatar.setOnClickListener(new CouponStoreClickListener(this, feed));
                }
            }
        } else if ("post".equals(feed.feedType)) {
            // Post rows hide the price area and show the like and comment area; their date goes
            // into postDateText, not dateText.
            if (postInfo == null || postInfo.imageInfo == null ||
                    TextUtils.isEmpty(postInfo.imageInfo.imageId)) {
                holder.emptyView.setVisibility(View.VISIBLE);
                holder.contentLayout.setVisibility(View.GONE);
            } else {
                holder.priceLayout.setVisibility(View.GONE);
                holder.userLayout.setVisibility(View.VISIBLE);
                // Without user info the title keeps the text from whatever row this view last
                // showed, and the avatar keeps its default with no click action.
                if (postInfo.userInfo != null) {
                    holder.titleText.setText(postInfo.userInfo.userNick);
                    loadImage(holder.avatar, postInfo.userInfo.userImage, 0);
                    holder.avatar.setOnClickListener(new PostUserClickListener(this, postInfo));
                }
                holder.descriptionText.setText((postInfo.postContent == null) ? "" : postInfo.postContent);
                holder.likeText.setText(postInfo.likeNum + "");
                holder.commentText.setText(postInfo.commentNum + "");
                if (!TextUtils.isEmpty(postInfo.createTime)) {
                    long time = DateUtils.parseDate(postInfo.createTime).getTime() / 1000;
                    String date = DateUtils.formatRelativeTime(context, time);
                    holder.postDateText.setText(date + "发布");
                }
                loadFeedImage(holder, postInfo.imageInfo.imageId);
            }
        } else if ("plot".equals(feed.feedType)) {
            // A plot needs a non-empty slide image list, and like goods it switches between the
            // single image view and the container by list size.
            if (plotInfo == null || plotInfo.postSlide == null || plotInfo.postSlide.imageList == null ||
                    plotInfo.postSlide.imageList.size() == 0) {
                holder.emptyView.setVisibility(View.VISIBLE);
                holder.contentLayout.setVisibility(View.GONE);
            } else {
                holder.priceLayout.setVisibility(View.GONE);
                holder.userLayout.setVisibility(View.VISIBLE);
                if (plotInfo.userInfo != null) {
                    holder.titleText.setText(plotInfo.userInfo.userNick);
                    loadImage(holder.avatar, plotInfo.userInfo.userImage, 0);
                    holder.avatar.setOnClickListener(new PlotUserClickListener(this, plotInfo));
                }
                holder.descriptionText.setText((plotInfo.postSlide.title == null) ? "" : plotInfo.postSlide.title);
                holder.likeText.setText(plotInfo.likeNum + "");
                holder.commentText.setText(plotInfo.commentNum + "");
                if (!TextUtils.isEmpty(plotInfo.createTime)) {
                    long time = DateUtils.parseDate(plotInfo.createTime).getTime() / 1000;
                    String date = DateUtils.formatRelativeTime(context, time);
                    holder.postDateText.setText(date + "发布");
                }
                if (plotInfo.postSlide.imageList.size() == 1) {
                    loadFeedImage(holder, plotInfo.postSlide.imageList.get(0).imageId);
                } else {
                    holder.imageView.setVisibility(View.GONE);
                    holder.imageContainer.setImages(plotInfo.postSlide.imageList);
                }
            }
        } else {
            // Any other feedType, including null, shows only the empty layout.
            holder.emptyView.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    // Sizes the image to 3:4 of the container width, measuring the container first if needed
    private void loadFeedImage(final FeedViewHolder holder, final String imageId) {
        // With width W the image is W*3/4 wide and W tall, using integer division; for W = 401
        // that is 300 by 401.
        if (containerWidth > 0) {
            holder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(containerWidth * 3 / 4, containerWidth));
            loadImageWithFade(holder.imageView, imageId, containerWidth * 3 / 4, containerWidth, R.drawable.default_post_icon, 0);
        } else {
            // On the first call the width is unknown, so the parent's size is awaited through
            // onLayoutReady before anything is loaded.
            View wrapper = (View) holder.imageView.getParent();
            AppUtils.onLayoutReady(wrapper, new ViewCallback() {
                @Override
                public void onViewReady(View view) {
                    // Storing the measured width here lets later calls take the direct branch
                    // above and skip the wait.
                    containerWidth = view.getWidth();
                    holder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(containerWidth * 3 / 4, containerWidth));
                    loadImageWithFade(holder.imageView, imageId, containerWidth * 3 / 4, containerWidth, R.drawable.default_post_icon, 0);
                }
            });
        }
    }
}
