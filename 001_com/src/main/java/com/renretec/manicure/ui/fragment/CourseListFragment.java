/*
 * Lists course posts found by a search, with paging and display inherited from the list base
 * class. loadData posts a search with request code 256. Its key is a fixed phrase followed by the
 * title argument, and it sends pageId and the inherited type as the page index and size. getItems
 * parses the stored response as a SearchNailCourseEntity. Tapping a row hands the adapter's whole
 * list to PostCache and opens the post detail activity with the tapped position.
 */
package com.renretec.manicure.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.entity.SearchNailCourseEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.PostCache;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.ui.activity.PostDetailActivity;
import com.renretec.manicure.ui.adapter.PostFeedAdapter;
import com.renretec.manicure.util.NavUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CourseListFragment extends BaseCommonListFragment<PostEntity.Post> {
	
	protected static final String logTag2 = CourseListFragment.class.getSimpleName();

    /**
     * Read from the "title" argument in onCreate. Without arguments it stays null, and string
     * concatenation then appends "null" to the search key.
     */
    private String title;

    @Override
    protected void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cache receives the adapter's complete list, and only the tapped position goes into
        // the bundle under "post_position".
        PostCache.replacePosts(adapter.getItems());
        Bundle bundle = new Bundle();
        bundle.putInt("post_position", position);
        NavUtils.startActivityWithBundle(getActivity(), PostDetailActivity.class, bundle);
    }

    @Override
    protected ImageListAdapter createAdapter() {
        return new PostFeedAdapter(getActivity());
    }

    @Override
	protected void loadData() {
		Map<String, String> params = new HashMap<String, String>();
        params.put("pool", "post");
        params.put("search_key", "美甲教程 视频教程 " + title);
        params.put("post_type", "slide");
		// pageId is 0 after a refresh and grows by one for each page with items.
		params.put("page_index", String.valueOf(pageId));
		params.put("page_size", String.valueOf(type));
		BaseRequest.create(getActivity())
			.setUrl("http://mapp.nailapp.example/mapi/search")
			.putParams(params)
			.setMethod("post")
			.setRequestCode(256)
			.setListener(this)
				.execute();
	}

	@Override
	protected ArrayList<PostEntity.Post> getItems() {
		// Builds a new entity from lastResult on every call, and onSuccess calls this several
		// times per response.
		SearchNailCourseEntity entity = new SearchNailCourseEntity(lastResult);
        return entity != null ? entity.postList : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString("title");
        }
    }

}
