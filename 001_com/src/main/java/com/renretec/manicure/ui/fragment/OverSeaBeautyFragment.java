/*
 * Shows a waterfall list of posts returned by the search endpoint for one tag read from the "tag"
 * argument, built on BaseWaterFallListFragment. loadData sends the inherited pageId and type as
 * page index and size, and getItems parses the inherited lastResult into posts. Tapping an item
 * stores the whole current list in PostCache and opens the detail screen at the tapped position.
 */
package com.renretec.manicure.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.entity.PostEntity.Post;
import com.renretec.manicure.entity.SearchPostResultEntity;
import com.renretec.manicure.extendviews.waterfall.WaterfallAdapterView;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.PostCache;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.ui.activity.PostDetailActivity;
import com.renretec.manicure.ui.adapter.PostAdapter2;
import com.renretec.manicure.util.NavUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OverSeaBeautyFragment extends BaseWaterFallListFragment<Post> {

    protected final static String TAG = OverSeaBeautyFragment.class.getSimpleName();
    /**
     * Read from the "tag" argument in onCreate; stays null when no arguments are given.
     */
    private String tag;

    @Override
    protected void handleItemClick(WaterfallAdapterView<?> parent, View view, int position, long id) {
        // The detail screen receives only a position, so the full current list is put into
        // PostCache first and the position indexes into it.
        PostCache.replacePosts(adapter.getItems());
        Bundle bundle = new Bundle();
        bundle.putInt("post_position", position);
        NavUtils.startActivityWithBundle(getActivity(), PostDetailActivity.class, bundle);
    }

    @Override
    protected ImageListAdapter createAdapter() {
        return new PostAdapter2(getActivity(), true);
    }

    @Override
    protected void loadData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("search_key", tag);
        params.put("pool", "post");
        params.put("order", "post_id");
        params.put("page_index", pageId + "");
        // The inherited type field serves as the page size here.
        params.put("page_size", type + "");
        BaseRequest.create(getActivity()).setUrl("http://mapp.nailapp.example/mapi/search").putParams(params).setMethod("post").setRequestCode(256)
                .setListener(this).execute();
    }

    @Override
    protected List<Post> getItems() {
        // Builds a fresh entity from the inherited lastResult each time the items are asked for.
        SearchPostResultEntity searchEntity = new SearchPostResultEntity(lastResult);
        
        return searchEntity != null?searchEntity.postList:null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tag = getArguments().getString("tag");
        }
    }

}
