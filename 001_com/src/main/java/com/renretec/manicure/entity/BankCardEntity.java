/*
 * Parses a bank card response into a log id and a nested Result holding bank name, card type and
 * card number. Both log_id and result are set only when present and non-null, so a caller must be
 * ready for either to be null.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCardEntity extends BaseEntity {


    public String log_id;
    public Result result;

    public BankCardEntity(String jsonContent) {
        super(jsonContent);

        if (TextUtils.isEmpty(this.jsonContent))
            return;

        try {
            JSONObject jsonObject = new JSONObject(this.jsonContent);
            if (jsonObject == null) {
                return;
            }

            if (!jsonObject.isNull("log_id")) {
                this.log_id = jsonObject.optString("log_id");
            }
            if (!jsonObject.isNull("result")) {
                // optJSONObject returns null when result is not an object, and Result then returns
                // at once with every field at its default.
                this.result = new Result(jsonObject.optJSONObject("result"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Each field of Result is copied only when present and non-null, so an absent bank_card_type
     * reads as 0 and absent text fields as null.
     */
    public class Result  implements Serializable {
        private static final long serialVersionUID = 1L;

        public  String bank_name;
        public  int bank_card_type;
        public  String bank_card_number;




        public Result(JSONObject json){

            if(json == null){
                return;
            }

            if(!json.isNull("bank_name")){
                bank_name = json.optString("bank_name");
            }
            if(!json.isNull("bank_card_type")){
                bank_card_type = json.optInt("bank_card_type");
            }
            if(!json.isNull("bank_card_number")){
                bank_card_number = json.optString("bank_card_number");
            }

        }
    }
}
