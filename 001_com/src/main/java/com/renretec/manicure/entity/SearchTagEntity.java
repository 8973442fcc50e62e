/*
 * Parses a three-level tag tree. Top-level "facets" become SearchTag, their "childFacets" become
 * SearchTag2, and each child's "tags" become SearchTag3. The constructor passes the body to
 * parser, which reads version and icon_base and then walks the facets; each level builds the next
 * one in its own constructor. Every node at every level holds the same owner, the SearchTagEntity
 * that started the parse.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchTagEntity extends BaseEntity {

    private static final long serialVersionUID = -2446400904566504742L;

    public int version;
    public String iconBase;
    public List<SearchTag> tagList;

    /**
     * Parses nothing and leaves every field at its default.
     */
    public SearchTagEntity() {
        super();
    }

    public SearchTagEntity(String jsonStr) {
        super(jsonStr);
        try {
            // When the inherited jsonContent is empty, the raw jsonStr itself is parsed, so a body
            // that yields no jsonContent is still read as the tag object.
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
     * Throws JSONException when the text is not a JSON object; the constructor catches it, leaving
     * version at 0 and iconBase and tagList null.
     */
    private void parser(String jsonStr) throws JSONException {
        JSONObject json = new JSONObject(jsonStr);
        if (json != null) {
            version = json.optInt("version");
            iconBase = json.optString("icon_base");
            JSONArray facets = json.optJSONArray("facets");
            if (facets != null) {
                // tagList stays null when "facets" is missing; an element that is not an object
                // becomes a SearchTag with null fields and no children.
                tagList = new ArrayList<SearchTag>();
                for (int i = 0; i < facets.length(); i++) {
                    tagList.add(new SearchTag(SearchTagEntity.this, facets.optJSONObject(i)));
                }
            }
        }
    }

    public static class SearchTag implements Serializable {

        private static final long serialVersionUID = -6122952585212741647L;

        public String facetName;
        public String facetId;

        public String facetIcon;

        public List<SearchTag2> tag2List;

        final SearchTagEntity owner;

        /**
         * Sets only the owner; the names, icon and child list stay null.
         */
        public SearchTag(SearchTagEntity owner) {
            this.owner = owner;
        }

        public SearchTag(SearchTagEntity owner, JSONObject jsonObj) {
            this.owner = owner;
            if (jsonObj != null) {
                facetName = jsonObj.optString("facet_name");
                facetId = jsonObj.optString("facet_id");
                facetIcon = jsonObj.optString("facet_icon");
                JSONArray childFacets = jsonObj.optJSONArray("childFacets");
                if (childFacets != null) {
                    tag2List = new ArrayList<SearchTag2>();
                    for (int i = 0; i < childFacets.length(); i++) {
                        // Passes down the same owner rather than this SearchTag, so nodes at every
                        // level point at the root entity.
                        tag2List.add(new SearchTag2(owner, childFacets.optJSONObject(i)));
                    }
                }
            }
        }
    }

    public static class SearchTag2 implements Serializable {

        private static final long serialVersionUID = -1925594916060486251L;

        public String facetName;
        public String facetId;

        public List<SearchTag3> tag3List;

        public List<String> tagNameList;

        final SearchTagEntity owner;

        public SearchTag2(SearchTagEntity owner, JSONObject jsonObj) {
            this.owner = owner;
            // Created before the null check, so tagNameList is never null even when tag3List is.
            tagNameList = new ArrayList<String>();
            if (jsonObj != null) {
                facetName = jsonObj.optString("facet_name");
                facetId = jsonObj.optString("facet_id");
                JSONArray tags = jsonObj.optJSONArray("tags");
                if (tags != null) {
                    tag3List = new ArrayList<SearchTag3>();
                    for (int i = 0; i < tags.length(); i++) {
                        tag3List.add(new SearchTag3(owner, tags.optJSONObject(i)));
                        // Adds the name of the node just appended, so tagNameList stays
                        // index-aligned with tag3List: tags [{tag_name:"a"},{tag_name:"b"}] give
                        // tagNameList ["a","b"].
                        tagNameList.add(tag3List.get(tag3List.size() - 1).tagName);
                    }
                }
            }
        }
    }

    public static class SearchTag3 implements Serializable {
        private static final long serialVersionUID = 6263818159433275278L;

        public String tagId;
        public String tagIcon;
        public String tagName;

        final SearchTagEntity owner;

        public SearchTag3(SearchTagEntity owner, JSONObject jsonObj) {
            this.owner = owner;
            if (jsonObj != null) {
                tagId = jsonObj.optString("tag_id");
                tagIcon = jsonObj.optString("tag_icon");
                tagName = jsonObj.optString("tag_name");
            }
        }
    }
}
