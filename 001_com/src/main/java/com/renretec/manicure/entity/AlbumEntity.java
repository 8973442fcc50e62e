/*
 * Parses a JSON array of album objects into a list of Album instances, each built by Album's JSON
 * constructor.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public ArrayList<Album> albumList;

    public AlbumEntity() {
    }

    public AlbumEntity(String jsonContent) {
        super(jsonContent);

        try {
            if (!TextUtils.isEmpty(this.jsonContent)) {
                JSONArray array = new JSONArray(this.jsonContent);
                // An empty array returns before the list is created, so albumList is null for
                // empty as well as for unparseable content.
                if(array == null || array.length() == 0){
                    return;
                }
                albumList = new ArrayList<Album>();

                for (int i = 0; i < array.length(); i++) {
                    // getJSONObject throws for a non-object element, ending the loop with the
                    // albums parsed so far.
                    JSONObject object = array.getJSONObject(i);
                    albumList.add(new Album(object));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
