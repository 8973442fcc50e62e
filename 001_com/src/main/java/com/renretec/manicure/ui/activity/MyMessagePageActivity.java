package com.renretec.manicure.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.BaseEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.ui.adapter.FragmentViewPagerAdapter;
import com.renretec.manicure.ui.fragment.MessageCommentFragment;
import com.renretec.manicure.ui.fragment.MessageLikeFragment;
import com.renretec.manicure.ui.fragment.MessageSystemFragment;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.ui.view.PagerSlidingTabStrip;
import com.renretec.manicure.util.EventDispatcher;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.ReleasableRegistry;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.umeng.analytics.MobclickAgent;

public class MyMessagePageActivity extends FragmentActivity implements OnPageChangeListener, ResultListener {

    private static final String TAG = MyMessagePageActivity.class.getSimpleName();
    private DefaultTitleView titleView;

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private SharedPreferences preferences;

    private void selectTab(int position) {
        viewPager.setCurrentItem(position, true);
        if (position == 1) markCommentsRead();
        if (position == 2) markLikesRead();
        if (position == 3) markPrivateRead();
    }

    private void refreshBadges() {
        int numMsgCount = preferences.getInt("comment_message_count", 0);
        tabStrip.setMessageCount(1, numMsgCount);

        numMsgCount = preferences.getInt("beliked_message_count", 0);
        tabStrip.setMessageCount(2, numMsgCount);

        numMsgCount = preferences.getInt("private_message_count", 0);
        tabStrip.setMessageCount(3, numMsgCount);
    }

    private void markCommentsRead() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", AccountManager.getInstance(this).getUserId());
        params.put("type", "comment");

        BaseRequest.create(this)
                .setUrl("http://api.shop.example/mapi/update_msg")
                .putParams(params)
                .setMethod("post")
                .setListener(this)
                .setRequestCode(80006)
                .execute();
    }

    private void markLikesRead() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", AccountManager.getInstance(this).getUserId());
        params.put("type", "like");

        BaseRequest.create(this)
                .setUrl("http://api.shop.example/mapi/update_msg")
                .putParams(params)
                .setMethod("post")
                .setListener(this)
                .setRequestCode(80007)
                .execute();
    }

    private void markPrivateRead() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", AccountManager.getInstance(this).getUserId());
        params.put("type", "private_msg");

        BaseRequest.create(this)
                .setUrl("http://api.shop.example/mapi/update_msg")
                .putParams(params)
                .setMethod("post")
                .setListener(this)
                .setRequestCode(80008)
                .execute();
    }

    private boolean fromPush;

    @Override
    protected void onCreate(Bundle savedInstanceMyCollectsPageState) {
        super.onCreate(savedInstanceMyCollectsPageState);
        setContentView(R.layout.activity_message_page);
        fromPush = getIntent().getBooleanExtra("bundle_push_message", false);
        initViews();
    }


    public void initViews() {
        titleView = (DefaultTitleView) findViewById(R.id.defaultheader);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        titleView.setTitle(R.string.title_my_message);
        titleView.setOnTitleClickListener(new MessagePageCallback(this));

        preferences = getSharedPreferences("personal_message", Context.MODE_PRIVATE);

        List<Fragment> enabledTabFragments = new ArrayList<Fragment>();

        //私信
        ConversationListFragment fragment = ConversationListFragment.getInstance();
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "true")//设置群组会话聚合显示
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//设置讨论组会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")//设置系统会话非聚合显示
                .build();
        fragment.setUri(uri);
        enabledTabFragments.add(fragment);

        //评论
        MessageCommentFragment messageCommentFragment = MessageCommentFragment.newInstance();
        enabledTabFragments.add(messageCommentFragment);

        //喜欢
        MessageLikeFragment messageLikeFragment = MessageLikeFragment.newInstance();
        enabledTabFragments.add(messageLikeFragment);

        MessageSystemFragment messageSystemFragment = MessageSystemFragment.newInstance();
        enabledTabFragments.add(messageSystemFragment);

        FragmentViewPagerAdapter fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), enabledTabFragments, getResources().getStringArray(R.array.tabMessageTitles));
        viewPager.setAdapter(fragmentViewPagerAdapter);
        viewPager.setOffscreenPageLimit(4);
        viewPager.setOnPageChangeListener(this);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabstrip);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(this);
        refreshBadges();

        int selectIndex = enabledTabFragments.size() - 1;
        viewPager.setCurrentItem(selectIndex);

        //清除最后一个标签的未读标记
        tabStrip.setBadgeVisible(enabledTabFragments.size() - 1, false);
        preferences.edit().remove("private_message_count").commit();
        ReleasableRegistry.getInstance().releaseAll();
    }

    @Override
    public void onError(int status, int requestCode, String message) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + message);
    }

    @Override
    public void onSuccess(int status, int requestCode, String result, String json, Object addition) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        switch (requestCode) {
            case 80006:
                BaseEntity entity = new BaseEntity(result);
                if (entity.code == 1) {
                    tabStrip.setBadgeVisible(1, false);
                    preferences.edit().remove("comment_message_count").commit();
                    ReleasableRegistry.getInstance().releaseAll();
                }
                break;

            case 80007:
                entity = new BaseEntity(result);
                if (entity.code == 1) {
                    tabStrip.setBadgeVisible(2, false);
                    preferences.edit().remove("beliked_message_count").commit();
                    ReleasableRegistry.getInstance().releaseAll();
                }
                break;

            case 80008:
                entity = new BaseEntity(result);
                if (entity.code == 1) {
                    tabStrip.setBadgeVisible(3, false);
                    preferences.edit().remove("private_message_count").commit();
                    ReleasableRegistry.getInstance().releaseAll();
                }
                break;
        }
    }

    @SuppressLint("NewApi")
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 602) {
            EventHub.getInstance().notifyIndexChanged(27);

            if (resultCode == Activity.RESULT_OK) {
                ArrayList models = (ArrayList) intent.getSerializableExtra("list");
                EventDispatcher.getInstance().dispatch(3, models);
            }
        } else if (requestCode == 603) {
            EventHub.getInstance().notifyIndexChanged(27);

            if (resultCode == Activity.RESULT_OK) {
                ArrayList models = (ArrayList) intent.getSerializableExtra("list");
                EventDispatcher.getInstance().dispatch(4, models);
            }
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

    	selectTab(position);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
