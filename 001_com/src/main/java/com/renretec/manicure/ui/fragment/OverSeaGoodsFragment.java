/*
 * Lists recommended goods for the tags passed in the "tag_list" argument, reusing
 * GoodsCommodityFragment's refresh view, adapter and paging fields. loadData sends the tags as a
 * JSON array string along with the inherited pageId and type. onSuccess parses the reply with
 * GsonHelper and lets ErrorHandler decide whether the code counts as success. It then replaces or
 * appends items and advances pageId. Tapping an item opens its detail URL in a browser activity.
 */
package com.renretec.manicure.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renretec.manicure.entity.BaseGoods;
import com.renretec.manicure.entity.GoodsListEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.ui.activity.MyYouzanBrowserActivity;
import com.renretec.manicure.ui.adapter.BaseGoodsAdapter;
import com.renretec.manicure.util.GsonHelper;
import com.renretec.manicure.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class OverSeaGoodsFragment extends GoodsCommodityFragment {

    /**
     * Uses the parent's class name, so refresh times are stored under the same key as
     * GoodsCommodityFragment's.
     */
    protected final static String TAG = GoodsCommodityFragment.class.getSimpleName()
            .toString();
    
    /**
     * Set to a new list in onCreate; with no tags given it stays empty and loadData sends "[]".
     */
    private ArrayList<String> tagList;
    
    @Override
    public void onSuccess(int status, int requestCode, String result, String lastResult,
            Object object) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode
                + ", result:" + result);
        // Both animations stop before parsing, whatever the outcome.
        refreshView.stopHeaderRefresh();
        refreshView.stopFooterLoad();
        // Only 400000, the code loadData sets, is handled; replies with other codes are ignored.
        switch (requestCode) {
        case 400000:
            GsonHelper gson = new GsonHelper();
            GoodsListEntity entity = gson.fromJson(result, GoodsListEntity.class);
            // Items change only when handleErrorCode returns true; otherwise nothing but the
            // stopped animations changes.
            if (ErrorHandler.handleErrorCode(getActivity(), entity.code,
                    entity.message)) {
                RefreshTimePrefs.markRefreshed(getActivity(), TAG);
                // An empty page disables further loading and returns before pageId advances,
                // leaving the shown items in place.
                if (entity.getContent() == null || entity.getContent().isEmpty()) {
                    refreshView.disableLoad();
                    return;
                }
                refreshView.setPullLoadEnable(true);
                if (pageId == 0) {
                    // A first page shorter than type means no second page exists; with type 20 and
                    // 12 items, load-more is turned off.
                    if (entity.getContent().size() < type) {
                        refreshView.setPullLoadEnable(false);
                    }
                    RefreshTimePrefs.markRefreshed(getActivity(), TAG);
                    adapter.setItems(entity.getContent());
                } else {
                    adapter.appendItems(entity.getContent());
                }
                // Advances after every non-empty page, so the next loadData asks for the following
                // page.
                pageId++;
            }
            break;
        }
    }

    @Override
    protected ImageListAdapter createAdapter() {
        return new BaseGoodsAdapter(getActivity());
    }

    @Override
    protected void loadData() {
        Map<String, String> params = new HashMap<String, String>();
        JSONArray tags = new JSONArray();
        // JSONArray.toString renders the tags as a JSON array such as ["a","b"], which is sent as
        // one string parameter.
        for (String tag : tagList) {
            tags.put(tag);
        }
        params.put("tag_list", tags.toString());
        params.put("page_index", pageId + "");
        params.put("page_size", type + "");
        BaseRequest
                .create(getActivity())
                .setMethod("post")
                .setUrl("http://mapp.nailapp.example/mapi/get_user_recommend_mall_goods")
                .putParams(params).setRequestCode(400000).setListener(this).execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tagList = new ArrayList<String>();
        if (getArguments() != null) {
            ArrayList<String> tagArrayList = getArguments().getStringArrayList("tag_list");
            if (tagArrayList != null && !tagArrayList.isEmpty()) {
                tagList.addAll(tagArrayList);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast relies on createAdapter's BaseGoodsAdapter holding BaseGoods items.
        BaseGoods goods = (BaseGoods) adapter.getItem(position);
        startActivity(MyYouzanBrowserActivity.newIntent(getActivity(), goods.getDetail_url()));
    }

}
