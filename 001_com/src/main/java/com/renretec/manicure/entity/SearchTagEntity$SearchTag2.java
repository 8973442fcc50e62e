package com.renretec.manicure.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Second-level facet. tagNameList is created before the null check, so it is never null.
 */
public class SearchTagEntity$SearchTag2 implements Serializable {

    private static final long serialVersionUID = -1925594916060486251L;

    public String facetName;
    public String facetId;

    public List<SearchTagEntity$SearchTag3> tag3List;

    public List<String> tagNameList;

    final SearchTagEntity owner;

    public SearchTagEntity$SearchTag2(SearchTagEntity owner, JSONObject jsonObj) {
        this.owner = owner;
        tagNameList = new ArrayList<String>();
        if (jsonObj != null) {
            facetName = jsonObj.optString("facet_name");
            facetId = jsonObj.optString("facet_id");
            JSONArray tags = jsonObj.optJSONArray("tags");
            if (tags != null) {
                tag3List = new ArrayList<SearchTagEntity$SearchTag3>();
                for (int i = 0; i < tags.length(); i++) {
                    tag3List.add(new SearchTagEntity$SearchTag3(owner, tags.optJSONObject(i)));
                    // Keeps tagNameList index-aligned with tag3List. A non-object tag adds a null
                    // name.
                    tagNameList.add(tag3List.get(tag3List.size() - 1).tagName);
                }
            }
        }
    }
}
