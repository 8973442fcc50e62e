/*
 * Opens the detail screen for a tapped row in the follow feed. Posts and plots go through
 * PostCache to PostDetailActivity, goods go to ShopWorkDetailActivity and coupons go to
 * ShopCouponDetailActivity. The four checks are independent, so a feed carrying more than one kind
 * of info starts one screen per kind.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renretec.manicure.entity.FeedEntity.CouponsInfo;
import com.renretec.manicure.entity.FeedEntity.Feed;
import com.renretec.manicure.entity.FeedEntity.GoodsFendInfo;
import com.renretec.manicure.entity.FeedEntity.GoodsSourceInfo;
import com.renretec.manicure.entity.PostDetailEntity;
import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.entity.PostEntity.Post;
import com.renretec.manicure.net.PostCache;
import com.renretec.manicure.util.NavUtils;

import java.util.ArrayList;

class FollowItemClickListener implements AdapterView.OnItemClickListener {
    final FollowActivity activity;

    FollowItemClickListener(FollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List rows are offset by one from adapter items, e.g. position 3 maps to item 2; position
        // 0 and positions past the last item return early.
        if (position - 1 < 0 || position - 1 >= activity.mAdapter.getItems().size()) {
            return;
        }
        Feed feedx = activity.mAdapter.getItems().get(position - 1);
        if (null != feedx.postInfo) {
            PostEntity.Post poxx = feedx.postInfo;
            ArrayList<Post> posts = new ArrayList<Post>();
            posts.add(poxx);
            // The cache holds only this post, so post_position 0 refers to it.
            PostCache.replacePosts(posts);
            Bundle bundle = new Bundle();
            bundle.putInt("post_position", 0);
            NavUtils.startActivityWithBundle(activity, PostDetailActivity.class, bundle);
        }
        // A plot entry supplies only an id and a type, so a minimal Post is built from them for
        // PostDetailActivity.
        if (null != feedx.plotInfo) {
            PostDetailEntity pjJokesInfo = feedx.plotInfo;
            ArrayList<Post> posts = new ArrayList<Post>();
            PostEntity.Post poxx = new PostEntity.Post(new PostEntity());
            poxx.postId = pjJokesInfo.postId;
            poxx.postType = pjJokesInfo.postType;
            posts.add(poxx);
            PostCache.replacePosts(posts);
            Bundle bundle = new Bundle();
            bundle.putInt("post_position", 0);
            NavUtils.startActivityWithBundle(activity, PostDetailActivity.class, bundle);
        }
        // Goods need both the goods info and the source info, because the detail screen receives
        // the goods id and the store id.
        if (null != feedx.goodsFendInfo && null != feedx.goodsSourceInfo) {
            GoodsFendInfo goodsInfo = feedx.goodsFendInfo;
            GoodsSourceInfo infoSource = feedx.goodsSourceInfo;
            Intent item = new Intent();
            item.setClass(activity, ShopWorkDetailActivity.class);
            item.putExtra("bundle_goods_id", goodsInfo.id);
            item.putExtra("bundle_store_id", infoSource.id);
            NavUtils.startActivityGuarded(activity, item);
        }
        if (null != feedx.couponsInfo) {
            CouponsInfo infoCoupons = feedx.couponsInfo;
            Intent item = new Intent();
            item.setClass(activity, ShopCouponDetailActivity.class);
            item.putExtra("coupon_id", infoCoupons.id);
            NavUtils.startActivityGuarded(activity, item);
        }
    }
}
