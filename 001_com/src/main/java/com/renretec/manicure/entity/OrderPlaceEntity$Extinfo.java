package com.renretec.manicure.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Extra order details; all fields stay null when extinfo is absent.
 */
public class OrderPlaceEntity$Extinfo implements Serializable {
    private static final long serialVersionUID = 2871852267426445519L;
    
    final OrderPlaceEntity outer;
    
    public String orderTitle;
    
    public String validPeriodBegin;
    
    public String validPeriodEnd;
    
    public String consumeSecret;

    public OrderPlaceEntity$Extinfo(OrderPlaceEntity outer, JSONObject json) {
        this.outer = outer;

        if (json != null) {
            this.orderTitle = json.optString("order_title", "");

            this.validPeriodBegin = json.optString("valid_period_begin", "");

            this.validPeriodEnd = json.optString("valid_period_end", "");
            
            // consumeSecret stays null for a missing or null key, while the other fields default
            // to empty strings.
            if (!json.isNull("consume_secret")) {
                this.consumeSecret = json.optString("consume_secret");
            }
        }
    }
}
