package com.renretec.manicure.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Top-level facet. tag2List stays null when "childFacets" is absent.
 */
public class SearchTagEntity$SearchTag implements Serializable {

    private static final long serialVersionUID = -6122952585212741647L;

    public String facetName;
    public String facetId;

    public String facetIcon;

    public List<SearchTagEntity$SearchTag2> tag2List;

    final SearchTagEntity owner;

    public SearchTagEntity$SearchTag(SearchTagEntity owner) {
        this.owner = owner;
    }

    public SearchTagEntity$SearchTag(SearchTagEntity owner, JSONObject jsonObj) {
        this.owner = owner;
        if (jsonObj != null) {
            facetName = jsonObj.optString("facet_name");
            facetId = jsonObj.optString("facet_id");
            facetIcon = jsonObj.optString("facet_icon");
            JSONArray childFacets = jsonObj.optJSONArray("childFacets");
            if (childFacets != null) {
                tag2List = new ArrayList<SearchTagEntity$SearchTag2>();
                for (int i = 0; i < childFacets.length(); i++) {
                    // The same root owner is passed down, so every level refers to one
                    // SearchTagEntity.
                    tag2List.add(new SearchTagEntity$SearchTag2(owner, childFacets.optJSONObject(i)));
                }
            }
        }
    }
}
