package com.renretec.manicure.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A single tag. A null object leaves all three strings null, while missing keys give "".
 */
public class SearchTagEntity$SearchTag3 implements Serializable {
    private static final long serialVersionUID = 6263818159433275278L;

    public String tagId;
    public String tagIcon;
    public String tagName;

    final SearchTagEntity owner;

    public SearchTagEntity$SearchTag3(SearchTagEntity owner, JSONObject jsonObj) {
        this.owner = owner;
        if (jsonObj != null) {
            tagId = jsonObj.optString("tag_id");
            tagIcon = jsonObj.optString("tag_icon");
            tagName = jsonObj.optString("tag_name");
        }
    }
}
