package com.renretec.manicure.entity;

import com.renretec.manicure.util.PinyinConverter;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A localized name plus its lowercase pinyin form, used by country, province and city.
 */
public class CountryEntity$Alternatenames implements Serializable {

    private static final long serialVersionUID = 1796554935774072742L;
    final CountryEntity this$0;
    public String locale;//地区名字(中文)
    public String pingYin;//地区名字(拼音)

    public CountryEntity$Alternatenames(CountryEntity entity) {
        this$0 = entity;
    }

    public CountryEntity$Alternatenames(CountryEntity entity, String zhText, String pinText) {
        this$0 = entity;
        locale = zhText;
        pingYin = pinText;
    }

    /**
     * A null object leaves both fields null. A missing locale becomes an empty string, and pingYin
     * becomes empty when the converter returns null.
     */
    public CountryEntity$Alternatenames(CountryEntity entity, JSONObject object) {
        this$0 = entity;
        if(object!=null) {
            locale = object.optString("locale");
            pingYin = PinyinConverter.toPinyin(locale);
            if (pingYin == null) {
                pingYin = "";
            }else{
                pingYin = pingYin.toLowerCase();
            }
        }
    }
}
