/*
 * Narrows the inherited course list to slide posts from the search endpoint, searching with a
 * fixed set of words followed by the tag from the "tag" argument. Paging uses the inherited pageId
 * and type as page index and size.
 */
package com.renretec.manicure.ui.fragment;

import android.os.Bundle;

import com.renretec.manicure.net.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class OverSeaCourseFragment extends CourseListFragment {

    /**
     * Takes CourseListFragment's simple name, so this class's TAG equals the parent's.
     */
    protected final static String TAG = CourseListFragment.class.getSimpleName();
    private String tag;

    @Override
    protected void loadData() {
        Map<String, String> params = new HashMap<String, String>();
        // The fixed search words come first, separated by spaces, and the tag is appended after
        // them.
        params.put("search_key", "美甲教程 视频教程 " + tag);
        params.put("pool", "post");
        params.put("post_type", "slide");
        params.put("page_index", String.valueOf(pageId));
        params.put("page_size", String.valueOf(type));
        BaseRequest.create(getActivity()).setUrl("http://mapp.nailapp.example/mapi/search").putParams(params).setMethod("post").setRequestCode(256)
                .setListener(this).execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tag = getArguments().getString("tag");
        }
    }
}
