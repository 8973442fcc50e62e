/*
 * Fills a leaderboard screen with four boards (popular pictures, star goods, star users and course
 * posts), each showing up to three titles or nicknames. loadAllBoards sends four POST requests
 * with page_size 3, each tagged with its own request code. onSuccess uses that code to choose a
 * binder, which parses the JSON, lets ErrorHandler act on the returned code, and writes entries
 * into three fixed TextViews. A pull-to-refresh gesture sends all four requests again. onCreate
 * must set the layout before initData looks up the views.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.GoodsBoardEntity;
import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.entity.PostEntity.Post;
import com.renretec.manicure.entity.UserBoardEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseFragmentActivity;
import com.renretec.manicure.ui.view.PullStateListener;
import com.renretec.manicure.ui.view.PullToRefreshView;
import com.renretec.manicure.util.GsonHelper;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

import java.util.HashMap;
import java.util.Map;

public class TopBoardActivity extends BaseFragmentActivity
        implements View.OnClickListener, ResultListener, PullStateListener {
    private PullToRefreshView pullToRefreshView;
    private TextView popPicTitle1;
    private TextView popPicTitle2;
    private TextView popPicTitle3;
    private TextView goodsTitle1;
    private TextView goodsTitle2;
    private TextView goodsTitle3;
    private TextView userNick1;
    private TextView userNick2;
    private TextView userNick3;
    private TextView courseTitle1;
    private TextView courseTitle2;
    private TextView courseTitle3;
    /**
     * Serves as the log tag, the page name and the key under which RefreshTimePrefs stores the
     * last refresh time.
     */
    private String logTag = TopBoardActivity.class.getSimpleName().toString();

    /**
     * Stops quietly when parsing yields null, when ErrorHandler rejects the code, or when the list
     * is empty. The list index picks the slot, and an entry with an empty title leaves that slot's
     * previous text. For example [A, "", C] sets slot 1 to A and slot 3 to C, and leaves slot 2 as
     * it was. Entries after the third are skipped.
     */
    private void bindGoodsTitles(String goodsJson) {
        GoodsBoardEntity goodsBoardEntity = new GsonHelper().fromJson(goodsJson, GoodsBoardEntity.class);
        if (goodsBoardEntity == null) {
            return;
        }
        if (!ErrorHandler.handleErrorCode(this, goodsBoardEntity.code, goodsBoardEntity.message)) {
            return;
        }

        if (goodsBoardEntity.getContent() == null || goodsBoardEntity.getContent().isEmpty()) {
            return;
        }

        for (int i = 0; i < goodsBoardEntity.getContent().size(); i++) {
            GoodsBoardEntity.ContentBean contentBean = goodsBoardEntity.getContent().get(i);
            if(TextUtils.isEmpty(contentBean.getMall_goods_title())) {
                continue;
            }
            switch (i) {
                case 0:
                    goodsTitle1.setText(contentBean.getMall_goods_title());
                    break;

                case 1:
                    goodsTitle2.setText(contentBean.getMall_goods_title());
                    break;

                case 2:
                    goodsTitle3.setText(contentBean.getMall_goods_title());
                    break;

                default:
                    break;
            }

        }
    }

    /**
     * popRank chooses the target views, so one parser serves both boards: true writes the
     * popular-picture titles and false writes the course titles. Empty titles and entries after
     * the third are handled as in bindGoodsTitles.
     */
    private void bindPostTitles(String postJson, boolean popRank) {
        PostEntity postEntity = new PostEntity(postJson);
        if (postEntity == null) {
            return;
        }

        if (!ErrorHandler.handleErrorCode(this, postEntity.code, postEntity.message)) {
            return;
        }

        if (postEntity.postList == null || postEntity.postList.isEmpty()) {
            return;
        }

        final int size = postEntity.postList.size();
        for (int i = 0; i < size; i++) {
            Post post = postEntity.postList.get(i);
            if(TextUtils.isEmpty(post.title)) {
                continue;
            }
            switch (i) {
                case 0:
                    if (popRank) {
                        popPicTitle1.setText(post.title);
                    } else {
                        courseTitle1.setText(post.title);
                    }
                    break;

                case 1:
                    if (popRank) {
                        popPicTitle2.setText(post.title);
                    } else {
                        courseTitle2.setText(post.title);
                    }
                    break;

                case 2:
                    if (popRank) {
                        popPicTitle3.setText(post.title);
                    } else {
                        courseTitle3.setText(post.title);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Applies the same rules as bindGoodsTitles, using the user nickname to fill the three user
     * slots.
     */
    private void bindUserNicks(String userJson) {
        UserBoardEntity userBoardEntity = new GsonHelper().fromJson(userJson, UserBoardEntity.class);
        if (userBoardEntity == null) {
            return;
        }
        if (!ErrorHandler.handleErrorCode(this, userBoardEntity.code, userBoardEntity.message)) {
            return;
        }

        if (userBoardEntity.getContent() == null || userBoardEntity.getContent().isEmpty()) {
            return;
        }

        for (int i = 0; i < userBoardEntity.getContent().size(); i++) {
            UserBoardEntity.ContentBean contentBean = userBoardEntity.getContent().get(i);
            if(TextUtils.isEmpty(contentBean.getUser_nick())) {
                continue;
            }
            switch (i) {
                case 0:
                    userNick1.setText(contentBean.getUser_nick());
                    break;

                case 1:
                    userNick2.setText(contentBean.getUser_nick());
                    break;

                case 2:
                    userNick3.setText(contentBean.getUser_nick());
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Sends four independent requests whose responses may arrive in any order. Each response only
     * touches its own board's views, so the order does not matter.
     */
    private void loadAllBoards() {
        loadPopPicRank();
        loadStarGoods();
        loadStarUsers();
        loadCoursePostRank();
    }

    /**
     * Uses the same endpoint as loadCoursePostRank, with the channel parameter choosing the board.
     * Code 500001 is routed to bindPostTitles with popRank true.
     */
    private void loadPopPicRank() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("channel", "pop-pic");
        params.put("page_index", "0");
        params.put("page_size", "3");

        BaseRequest.create(this)
                .setMethod("post")
                .setUrl("http://mapp.nailshare.example/mapi/get_post_rank_list")
                .putParams(params)
                .setRequestCode(500001)
                .setListener(this)
                .execute();
    }

    /**
     * Code 500002 sends the response to bindGoodsTitles.
     */
    private void loadStarGoods() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page_index", "0");
        params.put("page_size", "3");

        BaseRequest.create(this)
                .setMethod("post")
                .setUrl("http://mapp.nailshare.example/mapi/get_star_goods_list")
                .putParams(params)
                .setRequestCode(500002)
                .setListener(this)
                .execute();
    }

    /**
     * Code 500003 sends the response to bindUserNicks.
     */
    private void loadStarUsers() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page_index", "0");
        params.put("page_size", "3");

        BaseRequest.create(this)
                .setMethod("post")
                .setUrl("http://mapp.nailshare.example/mapi/get_star_user_list")
                .putParams(params)
                .setRequestCode(500003)
                .setListener(this)
                .execute();
    }

    /**
     * Course channel; code 500004 is routed to bindPostTitles with popRank false.
     */
    private void loadCoursePostRank() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("channel", "course");
        params.put("page_index", "0");
        params.put("page_size", "3");

        BaseRequest.create(this)
                .setMethod("post")
                .setUrl("http://mapp.nailshare.example/mapi/get_post_rank_list")
                .putParams(params)
                .setRequestCode(500004)
                .setListener(this)
                .execute();
    }

    /**
     * Shows the raw result text as a toast and stops both refresh indicators, so a failed request
     * does not leave the header spinning.
     */
    @Override
    public void onError(int status, int requestCode, String result) {
        Logger.info(logTag, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        NavUtils.showToast(this, result);
        pullToRefreshView.stopHeaderRefresh();
        pullToRefreshView.stopFooterLoad();
    }

    /**
     * The indicators stop on the first of the four responses, so the header can close while other
     * boards are still updating. Unknown request codes are ignored.
     */
    @Override
    public void onSuccess(int status, int requestCode, String result, String url, Object rawData) {
        Logger.info(logTag, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);

        pullToRefreshView.stopHeaderRefresh();
        pullToRefreshView.stopFooterLoad();

        switch (requestCode) {
            case 500001:
                bindPostTitles(result, true);
                break;

            case 500002:
                bindGoodsTitles(result);
                break;

            case 500003:
                bindUserNicks(result);
                break;

            case 500004:
                bindPostTitles(result, false);
                break;

            default:
                break;
        }
    }

    /**
     * Each pull reloads all four boards; there is no paging because loading more is disabled.
     */
    @Override
    public void onPullStart() {
        loadAllBoards();
    }

    @Override
    public void onRelease() {

    }

    /**
     * Shows the stored refresh-time text, keyed by logTag, as the header appears.
     */
    @Override
    public void onRefreshStart() {
        pullToRefreshView.setRefreshTime(RefreshTimePrefs.getRefreshTimeText(this, logTag));
    }

    /**
     * Pull-down refresh is turned on and load-more is turned off, through both the enable/disable
     * calls and the setter pair. The four section containers are routed to onClick, and the first
     * load of all boards is started once the views are bound.
     */
    @Override
    protected void initData() {
        pullToRefreshView = (PullToRefreshView) findViewById(R.id.id_pull_refresh_view);

        pullToRefreshView.enableRefresh();
        pullToRefreshView.disableLoad();
        pullToRefreshView.setRefreshListener(this);

        pullToRefreshView.setPullRefreshEnable(true);
        pullToRefreshView.setPullLoadEnable(false);

        popPicTitle1 = (TextView) findViewById(R.id.id_pop_pic_title_1);
        popPicTitle2 = (TextView) findViewById(R.id.id_pop_pic_title_2);
        popPicTitle3 = (TextView) findViewById(R.id.id_pop_pic_title_3);

        goodsTitle1 = (TextView) findViewById(R.id.id_goods_title_1);
        goodsTitle2 = (TextView) findViewById(R.id.id_goods_title_2);
        goodsTitle3 = (TextView) findViewById(R.id.id_goods_title_3);

        userNick1 = (TextView) findViewById(R.id.id_user_nick_1);
        userNick2 = (TextView) findViewById(R.id.id_user_nick_2);
        userNick3 = (TextView) findViewById(R.id.id_user_nick_3);

        courseTitle1 = (TextView) findViewById(R.id.id_course_title_1);
        courseTitle2 = (TextView) findViewById(R.id.id_course_title_2);
        courseTitle3 = (TextView) findViewById(R.id.id_course_title_3);

        findViewById(R.id.id_pop_pic_ll).setOnClickListener(this);
        findViewById(R.id.id_goods_ll).setOnClickListener(this);
        findViewById(R.id.id_user_ll).setOnClickListener(this);
        findViewById(R.id.id_course_ll).setOnClickListener(this);

        loadAllBoards();
    }

    @Override
    public String getPageName() {
        return logTag;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * setContentView must come before initData, because initData looks up every view with
     * findViewById.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_board);
        initData();
    }
}
