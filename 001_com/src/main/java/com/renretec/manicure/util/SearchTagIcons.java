/*
 * Builds a map from third-level tag name to tag icon out of the search tags that SearchTagManager
 * returns, using only the top-level tag whose facetId is "1000022".
 */
package com.renretec.manicure.util;

import android.content.Context;

import com.renretec.manicure.entity.SearchTagEntity;

import java.util.HashMap;
import java.util.Map;

public class SearchTagIcons {

    private static final String TAG = SearchTagIcons.class.getSimpleName().toString();

    /**
     * Returns an empty map when no entity is stored, and skips null tags and null or empty
     * sublists at each level. When two third-level tags share a name, the one visited last sets
     * the icon.
     */
    public static Map<String, String> getTagIcons(Context context){
        Map<String, String> tagIcons = new HashMap<String, String>();
        SearchTagManager searchTagManager = SearchTagManager.getInstance(context);
        SearchTagEntity dbEntity = searchTagManager.getSearchTag();
        if (dbEntity != null){
            for (SearchTagEntity.SearchTag dbTag : dbEntity.tagList){
                if (dbTag != null && dbTag.tag2List != null && !dbTag.tag2List.isEmpty() && "1000022".equals(dbTag.facetId)){
                    for (SearchTagEntity.SearchTag2 dbTag2 : dbTag.tag2List){
                        if (dbTag2 != null && dbTag2.tag3List != null && !dbTag2.tag3List.isEmpty()){
                            for (SearchTagEntity.SearchTag3 dbTag3 : dbTag2.tag3List){
                                if (dbTag3 != null){
                                    tagIcons.put(dbTag3.tagName, dbTag3.tagIcon);
                                }
                            }
                        }
                    }
                }
            }
        }
        return tagIcons;
    }

}
