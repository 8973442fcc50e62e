package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Three-level tag tree: facets, then child facets, then tags, plus a version and icon base.
 */
public class SearchTagEntity extends BaseEntity {

    private static final long serialVersionUID = -2446400904566504742L;

    public int version;
    public String iconBase;
    public List<SearchTagEntity$SearchTag> tagList;

    public SearchTagEntity() {
        super();
    }

    public SearchTagEntity(String jsonStr) {
        super(jsonStr);
        try {
            // When the base class left jsonContent empty, the raw string is parsed instead.
            if (TextUtils.isEmpty(jsonContent)) {
                parser(jsonStr);
            } else {
                parser(jsonContent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * tagList stays null when "facets" is missing. A non-object facet becomes an empty SearchTag.
     */
    private void parser(String jsonStr) throws JSONException {
        JSONObject json = new JSONObject(jsonStr);
        if (json != null) {
            version = json.optInt("version");
            iconBase = json.optString("icon_base");
            JSONArray facets = json.optJSONArray("facets");
            if (facets != null) {
                tagList = new ArrayList<SearchTagEntity$SearchTag>();
                for (int i = 0; i < facets.length(); i++) {
                    tagList.add(new SearchTagEntity$SearchTag(SearchTagEntity.this, facets.optJSONObject(i)));
                }
            }
        }
    }
}
