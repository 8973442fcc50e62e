package com.renretec.manicure.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One entry of items_list; a null element leaves every string null and itemStatus 0, otherwise
 * missing keys give empty strings.
 */
public class OrderPlaceEntity$OrderItem implements Serializable {
    private static final long serialVersionUID = -4786170464532289323L;

    final OrderPlaceEntity    outer;

    public String             itemId;

    public String             itemRootId;

    public int                itemStatus;

    public String             itemTimeEnd;

    public String             itemType;

    public OrderPlaceEntity$OrderItem(OrderPlaceEntity outer, JSONObject json) {
        this.outer = outer;

        if (json != null) {
            this.itemId = json.optString("item_id", "");

            this.itemRootId = json.optString("item_root_id", "");

            this.itemStatus = json.optInt("item_status");

            this.itemTimeEnd = json.optString("item_time_end", "");

            this.itemType = json.optString("item_type", "");
        }
    }
}
