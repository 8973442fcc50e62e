/*
 * Turns one appointment record from a server JSON object into plain public fields covering store,
 * goods, user, status, prices, timing and coordinates. The constructor reads each key only when it
 * is present and not JSON null, so absent keys leave the Java defaults (0, 0.0, null). The nested
 * extinfo object and each element of goods_image_list_with_meta go to the two static nested
 * classes, which parse their own keys and keep a reference back to the enclosing record. Extinfo
 * also splits the raw subscribe_time text into separate date, weekday and time strings for
 * display. All three classes are Serializable, so a parsed record can be passed whole, nested
 * objects included.
 */
package com.renretec.manicure.entity;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The date formats below are built without an explicit Locale, so parsing and the weekday name
 * follow the device's default locale. The annotation only silences the lint warning about that.
 */
@SuppressLint("SimpleDateFormat")
public class MyAppointmentInfo implements Serializable
{

    private static final long serialVersionUID = 1L;

    public long costTimeMinute;
    public long manicuristId;

    /**
     * Holds the booking details nested under the extinfo key, plus three display strings derived
     * from subscribe_time. It is built from the MyAppointmentInfo constructor.
     */
    public static class Extinfo implements Serializable
    {

        private static final long serialVersionUID = 1L;

        /**
         * Back-reference to the record that owns this object; it is stored but never read here.
         * Because both classes are Serializable, serializing an Extinfo also writes the whole
         * enclosing record.
         */
        final MyAppointmentInfo appointment;

        public String manicuristName;
        public String mobilePhone;
        public String username;
        public String subscribeTime;
        public String userDescription;

        public String dateString;
        public String dayOfWeekString;
        public String timeString;

        /**
         * A null jsonObject leaves every field null. Otherwise each string is copied only when its
         * key is present and not JSON null.
         */
        public Extinfo(MyAppointmentInfo _appointment, JSONObject jsonObject)
        {
            appointment = _appointment;

            if (jsonObject != null)
            {
                if (!jsonObject.isNull("manicurist_name"))
                {
                    manicuristName = jsonObject.optString("manicurist_name");
                }

                if (!jsonObject.isNull("mobile_phone"))
                {
                    mobilePhone = jsonObject.optString("mobile_phone");
                }

                if (!jsonObject.isNull("username"))
                {
                    username = jsonObject.optString("username");
                }

                // subscribeTime keeps the raw text. The three display fields are derived from it
                // only when it is non-empty and contains a '+'.
                if (!jsonObject.isNull("subscribe_time"))
                {
                    subscribeTime = jsonObject.optString("subscribe_time");
                    if (!TextUtils.isEmpty(subscribeTime))
                    {
                        // only the part before the time zone offset is parsed
                        int index = subscribeTime.indexOf("+");
                        // Without a '+', for example text with no offset or one ending in 'Z',
                        // none of the display fields are set and they stay null.
                        if (index != -1)
                        {
                            String dateString = subscribeTime.substring(0, index);
                            // Example: raw text shaped 'yyyy-MM-dd HH:mm:ss+08:00' is cut to
                            // 'yyyy-MM-dd HH:mm:ss' and parsed. It is then written out as the
                            // Chinese-style date, the short weekday name and 'HH:mm'.
                            SimpleDateFormat sdfOrigin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            try
                            {
                                // The offset is dropped, so the text is read in the device's
                                // default time zone and formatted back in that same zone. The
                                // hours and minutes shown therefore match the raw text whatever
                                // zone the device is in.
                                Date parsedDate = sdfOrigin.parse(dateString);

                                SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy年MM月dd日");
                                this.dateString = sdfDate.format(parsedDate);

                                // Pattern 'E' gives the abbreviated weekday name in the default
                                // locale, so the language of dayOfWeekString follows the device.
                                SimpleDateFormat sdfDayOfWeek = new SimpleDateFormat("E");
                                this.dayOfWeekString = sdfDayOfWeek.format(parsedDate);

                                SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
                                this.timeString = sdfTime.format(parsedDate);
                            }
                            catch (ParseException e)
                            {
                                // On a parse failure the three display strings all stay null,
                                // since none is assigned until parsing has succeeded;
                                // subscribeTime still keeps the raw text.
                                e.printStackTrace();
                            }
                        }
                    }
                }

                if (!jsonObject.isNull("user_description"))
                {
                    userDescription = jsonObject.optString("user_description");
                }
            }
        }
    }

    /**
     * Metadata for one goods image, with one instance per element of goods_image_list_with_meta;
     * it also keeps a back-reference to the owning record.
     */
    public static class GoodsImageListWithMetaInfo implements Serializable
    {

        private static final long serialVersionUID = 1L;

        final MyAppointmentInfo appointment;

        public int width;
        public String filename;
        public String mime;
        public int height;
        public String imageid;

        public GoodsImageListWithMetaInfo(MyAppointmentInfo _appointment, JSONObject jsonObject)
        {
            appointment = _appointment;

            if (jsonObject != null)
            {
                // optInt coerces numeric strings. A value that cannot be read as a number yields
                // 0, the same as an absent key.
                if (!jsonObject.isNull("width"))
                {
                    width = jsonObject.optInt("width");
                }

                if (!jsonObject.isNull("filename"))
                {
                    filename = jsonObject.optString("filename");
                }

                if (!jsonObject.isNull("mime"))
                {
                    mime = jsonObject.optString("mime");
                }

                if (!jsonObject.isNull("height"))
                {
                    height = jsonObject.optInt("height");
                }

                if (!jsonObject.isNull("imageid"))
                {
                    imageid = jsonObject.optString("imageid");
                }
            }
        }
    }

    /**
     * extinfo.manicurist_name
     * extinfo.mobile_phone
     * extinfo.username
     * extinfo.subscribe_time
     * extinfo.user_description
     */
    public Extinfo extinfo;

    /**
     * Stays null when goods_image_list is absent or JSON null, so callers must check it before
     * iterating. The same holds for goodsSortList and goodsImageListWithMeta.
     */
    public ArrayList<String> goodsImageList;

    public long storeId;
    public String storeName;
    public String storeAddress;
    public String storePhoneFisrt;
    public String storePhoneSecond;

    public String goodsTitle;
    public long goodsId;
    public String goodsDescription;

    public ArrayList<String> goodsSortList;

    public long userId;
    public String id;

    public int status;

    public long costTime;
    public String createTime;

    public ArrayList<GoodsImageListWithMetaInfo> goodsImageListWithMeta;

    public long costTimeHour;
    public int callStatus;
    public String goodsPrice;
    public String goodsOriginalPrice;
    /**
     * Raw top-level subscribe_time, read independently of the extinfo value of the same key. It is
     * not parsed into display strings.
     */
    public String subscribe_time;

    /**
     * optDouble yields NaN, not 0.0, when the value is present but not numeric. An absent or JSON
     * null key leaves 0.0, so 0.0 cannot be told apart from missing coordinates.
     */
    public double storeLatitude;
    public double storeLongitude;

    /**
     * 订单id
     */
    public String orderId;
    public String consumeSecret;

    /**
     * No field read here depends on another. Extinfo and the image objects receive this before the
     * constructor has finished, so fields read after them are still at their defaults when they
     * are built.
     */
    public MyAppointmentInfo(JSONObject jsonObject)
    {
        if (jsonObject != null)
        {
            // Every scalar follows this pattern: isNull is true both for a missing key and for
            // JSON null, so only a real value overwrites the Java default.
            if (!jsonObject.isNull("cost_time_minute"))
            {
                costTimeMinute = jsonObject.optLong("cost_time_minute");
            }

            if (!jsonObject.isNull("manicurist_id"))
            {
                manicuristId = jsonObject.optLong("manicurist_id");
            }

            if (!jsonObject.isNull("extinfo"))
            {
                // optJSONObject returns null when extinfo is not an object (for example a string).
                // Extinfo then has every field null, while extinfo itself is non-null.
                JSONObject tmpJSONObject = jsonObject.optJSONObject("extinfo");
                extinfo = new Extinfo(this, tmpJSONObject);
            }

            try
            {
                if (!jsonObject.isNull("goods_image_list"))
                {
                    JSONArray jsonArray = jsonObject.optJSONArray("goods_image_list");
                    // The list is created before the loop, so if getString throws partway the list
                    // keeps the elements read so far. The exception is only printed.
                    goodsImageList = new ArrayList<String>();
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        goodsImageList.add(jsonArray.getString(i));
                    }
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            if (!jsonObject.isNull("store_id"))
            {
                storeId = jsonObject.optLong("store_id");
            }

            if (!jsonObject.isNull("store_name"))
            {
                storeName = jsonObject.optString("store_name");
            }

            if (!jsonObject.isNull("store_address"))
            {
                storeAddress = jsonObject.optString("store_address");
            }

            if (!jsonObject.isNull("store_phone_first"))
            {
                storePhoneFisrt = jsonObject.optString("store_phone_first");
            }

            if (!jsonObject.isNull("store_phone_second"))
            {
                storePhoneSecond = jsonObject.optString("store_phone_second");
            }

            if (!jsonObject.isNull("goods_title"))
            {
                goodsTitle = jsonObject.optString("goods_title");
            }

            if (!jsonObject.isNull("goods_id"))
            {
                goodsId = jsonObject.optLong("goods_id");
            }

            if (!jsonObject.isNull("goods_description"))
            {
                goodsDescription = jsonObject.optString("goods_description");
            }

            // Same as goods_image_list, but a JSONException here is swallowed without any output.
            try
            {
                if (!jsonObject.isNull("goods_sort_list"))
                {
                    JSONArray jsonArray = jsonObject.optJSONArray("goods_sort_list");
                    goodsSortList = new ArrayList<String>();
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        goodsSortList.add(jsonArray.getString(i));
                    }
                }
            }
            catch (JSONException e)
            {
            }

            if (!jsonObject.isNull("user_id"))
            {
                this.userId = jsonObject.optLong("user_id");
            }

            if (!jsonObject.isNull("id"))
            {
                this.id = jsonObject.optString("id");
            }

            if (!jsonObject.isNull("order_id"))
            {
                this.orderId = jsonObject.optString("order_id");
            }

            if (!jsonObject.isNull("consume_secret"))
            {
                this.consumeSecret = jsonObject.optString("consume_secret");
            }

            if (!jsonObject.isNull("status"))
            {
                status = jsonObject.optInt("status");
            }

            if (!jsonObject.isNull("cost_time"))
            {
                costTime = jsonObject.optLong("cost_time");
            }

            if (!jsonObject.isNull("create_time"))
            {
                createTime = jsonObject.optString("create_time");
            }

            try
            {
                if (!jsonObject.isNull("goods_image_list_with_meta"))
                {
                    JSONArray jsonArray = jsonObject.optJSONArray("goods_image_list_with_meta");
                    goodsImageListWithMeta = new ArrayList<GoodsImageListWithMetaInfo>();
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        // getJSONObject throws when an element is not an object. The loop then
                        // stops and the list keeps the entries built before that element.
                        JSONObject tmpJSONObject = jsonArray.getJSONObject(i);
                        goodsImageListWithMeta.add(new GoodsImageListWithMetaInfo(this, tmpJSONObject));
                    }
                }
            }
            catch (JSONException e)
            {
            }

            if (!jsonObject.isNull("cost_time_hour"))
            {
                costTimeHour = jsonObject.optLong("cost_time_hour");
            }

            if (!jsonObject.isNull("call_status"))
            {
                callStatus = jsonObject.optInt("call_status");
            }
            
            if (!jsonObject.isNull("goods_price")) {
                goodsPrice = jsonObject.optString("goods_price");
            }
            
            if (!jsonObject.isNull("goods_original_price")) {
                goodsOriginalPrice = jsonObject.optString("goods_original_price");
            }
            
            if (!jsonObject.isNull("subscribe_time")) {
                subscribe_time = jsonObject.optString("subscribe_time");
            }
            
            if (!jsonObject.isNull("store_latitude")) {
                storeLatitude = jsonObject.optDouble("store_latitude");
            }
            
            if (!jsonObject.isNull("store_longitude")) {
                storeLongitude = jsonObject.optDouble("store_longitude");
            }
        }
    }

}
