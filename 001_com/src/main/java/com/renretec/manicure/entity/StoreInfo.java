/*
 * Turns a store record from the server's JSON into public fields, with three nested Serializable
 * holders for the album, the counters and the extended info. Both parsing constructors pass the
 * decoded object to the private parser. The parser copies most keys only when they are present and
 * not JSON null, so absent keys leave Java defaults (0 or null). Where two keys feed one field,
 * the key checked second wins when both are present. The nested holders are created only inside
 * parser and keep a back-reference to the StoreInfo that built them.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import com.renretec.manicure.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

public class StoreInfo extends BaseEntity  
{
    private static final long serialVersionUID = 1L;
    
    
    /**
     * Filled from id or store_id. store_id is read second, so {"id":5,"store_id":9} yields 9.
     */
    public long id;
    
    public int storeType;
	public int isFollowed;
	public long fansNum;
	public int storeAudit;
	public UserInfoEntity userInfo;
	public String storeImageFileId;
	public String storeImage;
	public long likeNum;
	public long subscribeNum;
	public String storeLongitude;
	public String storeArea;
	public String storeName;
	public int isSubscribe;
	public int isHasRed;
	public String storeCity;
	public String storeLatitude;
	public String storePhoneSecond;
	public String placeId;
	public long postNum;
	public String storeAddress;
	public String storePhoneFirst;
	public String postImageId1;
	public String postImageId2;
	public String storeOwnerId;
    public int isCoupons;
    /**
     * isVerify and storeVerify are both read from store_verify with a default of 0, so after
     * parser runs they hold the same value.
     */
    public int isVerify;
    public int storeVerify;
    public int isCommonStore;
    
    /**
     * Not read by parser. SupportStoresOfCouponEntity fills it from the distance key.
     */
    public double distance;
	public EnvImage envImage;
	public StoreCounters storeCounters;
	public UserInfoEntity storeOwner;
	public Extinfo extinfo;
	
	public String storeLogo;
	
	/**
	 * Also not read by parser. SupportStoresOfCouponEntity fills it from store_status.
	 */
	public int storeStatus;
	
	public double serviceCharge;

	public int starAc;

	public int starstoreFlag;
	

	/**
	 * Leaves every field at its default. SupportStoresOfCouponEntity uses this constructor and
	 * assigns fields directly, because parser is private.
	 */
	public StoreInfo()
	{
		super();
	}
	
	/**
	 * Parses an already decoded object after the implicit no-argument super() runs. A null object
	 * skips parsing, so all fields keep their defaults.
	 */
	public StoreInfo(JSONObject jsonObject)
	{
	    
        if (null != jsonObject)
        {
            parser(jsonObject);
        }
	}
	
	/**
	 * Parses the inherited jsonContent after the base constructor runs, not jsonString itself. Any
	 * exception during decoding or parsing is caught and dropped. Malformed text therefore yields
	 * an object whose fields stay at their defaults, or at whatever parser had already set before
	 * the failure.
	 */
	public StoreInfo(String jsonString)
	{
		super(jsonString);
		
        try
        {
            // Passes the raw input to Logger before any check, including when it is null or empty.
            Logger.log("StoreInfo:"+jsonString);
            if (!TextUtils.isEmpty(jsonContent))
            {
                JSONObject jsonObject = new JSONObject(jsonContent);
                if (null != jsonObject)
                {
                    parser(jsonObject);
                }
            }
        }
        catch (Exception e)
        {

        }
	}
	
	/**
	 * The order of steps matters only where two keys feed one field (id, likeNum, postNum),
	 * because the later key overwrites the earlier one. Keys read with a default and no isNull
	 * guard always overwrite their field, with 0 when the key is missing.
	 */
	private void parser(JSONObject jsonObject)
	{
	    
        if (!jsonObject.isNull("id"))
        {
            this.id = jsonObject.optLong("id");
        }
        if (!jsonObject.isNull("store_id"))
        {
            this.id = jsonObject.optLong("store_id");
        }
	    
        if (!jsonObject.isNull("store_type"))
		{
			this.storeType = jsonObject.optInt("store_type");
		}
		
		if (!jsonObject.isNull("is_followed"))
		{
			this.isFollowed = jsonObject.optInt("is_followed");
		}
		
		if (!jsonObject.isNull("fans_num"))
		{
			this.fansNum = jsonObject.optLong("fans_num");
		}
		
		if (!jsonObject.isNull("store_audit"))
		{
			this.storeAudit = jsonObject.optInt("store_audit");
		}
		
		if (!jsonObject.isNull("store_owner_info"))
		{
			this.userInfo = new UserInfoEntity(jsonObject.optJSONObject("store_owner_info"));
		}
		
		if (!jsonObject.isNull("store_image_file_id"))
		{
			this.storeImageFileId = jsonObject.optString("store_image_file_id");
		}
		
		if (!jsonObject.isNull("store_image"))
		{
			this.storeImage = jsonObject.optString("store_image");
		}
		
		if (!jsonObject.isNull("like_num"))
		{
			this.likeNum = jsonObject.optLong("like_num");
		}
		// likenum is checked after like_num, so it wins when both are present:
		// {"like_num":3,"likenum":4} gives 4.
		if (!jsonObject.isNull("likenum"))
		{
			this.likeNum = jsonObject.optLong("likenum");
		}
		
		// Has no isNull guard, so a missing or non-numeric subscribe_count sets 0 instead of
		// leaving the field untouched.
		this.subscribeNum = jsonObject.optLong("subscribe_count");
		
		if (!jsonObject.isNull("store_longitude"))
		{
			this.storeLongitude = jsonObject.optString("store_longitude");
		}
		
		if (!jsonObject.isNull("store_area"))
		{
			this.storeArea = jsonObject.optString("store_area");
		}
		
		if (!jsonObject.isNull("store_name"))
		{
			this.storeName = jsonObject.optString("store_name","");
		}
		
		if (!jsonObject.isNull("store_city"))
		{
			this.storeCity = jsonObject.optString("store_city");
		}
		
		if (!jsonObject.isNull("store_latitude"))
		{
			this.storeLatitude = jsonObject.optString("store_latitude");
		}
		
		if (!jsonObject.isNull("store_phone_second"))
		{
			this.storePhoneSecond = jsonObject.optString("store_phone_second");
		}
		
		if (!jsonObject.isNull("place_id"))
		{
			this.placeId = jsonObject.optString("place_id");
		}
		
		if (!jsonObject.isNull("post_num"))
		{
			this.postNum = jsonObject.optLong("post_num");
		}
		// Same override as likeNum: postnum beats post_num.
		if (!jsonObject.isNull("postnum"))
        {
            this.postNum = jsonObject.optLong("postnum");
        }
		
		if (!jsonObject.isNull("store_address"))
		{
			this.storeAddress = jsonObject.optString("store_address","");
		}
		
		if (!jsonObject.isNull("store_phone_first"))
		{
			this.storePhoneFirst = jsonObject.optString("store_phone_first");
		}
		
		if (!jsonObject.isNull("post_image_id1"))
		{
			this.postImageId1 = jsonObject.optString("post_image_id1");
		}
		
		if (!jsonObject.isNull("post_image_id2"))
		{
			this.postImageId2 = jsonObject.optString("post_image_id2");
		}
		
		if (!jsonObject.isNull("store_owner_id"))
		{
			this.storeOwnerId = jsonObject.optString("store_owner_id");
		}
		
		// The next four fields are always assigned and default to 0 when their key is absent.
		// is_red lands in isHasRed, and store_verify lands in isVerify.
		this.isCoupons = jsonObject.optInt("is_coupons",0);
		
		this.isSubscribe = jsonObject.optInt("is_subscribe",0);
		
		this.isHasRed = jsonObject.optInt("is_red",0);
		
		this.isVerify = jsonObject.optInt("store_verify",0);
		
		if (!jsonObject.isNull("env_images"))
		{
		    this.envImage = new EnvImage(this,jsonObject.optJSONObject("env_images"));
		}
		
		// This parses store_owner_info a second time, so storeOwner and userInfo are distinct
		// UserInfoEntity instances built from the same JSON object.
		if (!jsonObject.isNull("store_owner_info"))
		{
		    this.storeOwner = new UserInfoEntity(jsonObject.optJSONObject("store_owner_info"));
		}
		
		if (!jsonObject.isNull("store_counters"))
		{
		    this.storeCounters = new StoreCounters(this, jsonObject.optJSONObject("store_counters"));
		}
		
		// Reads store_verify again, which is why storeVerify matches isVerify.
		this.storeVerify = jsonObject.optInt("store_verify",0);
		
	    // Built even when extinfo is missing. optJSONObject then returns null and Extinfo keeps
	    // all its fields at their defaults, so extinfo is never null after parser runs.
	    this.extinfo = new Extinfo(this, jsonObject.optJSONObject("extinfo"));
	    
	    if (!jsonObject.isNull("store_logo"))
        {
            this.storeLogo = jsonObject.optString("store_logo");
        }
	    
	    // This is the top-level star_ac. Extinfo reads its own star_ac separately into
	    // extinfo.starAc.
	    if (!jsonObject.isNull("star_ac"))
        {
            this.starAc = jsonObject.optInt("star_ac");
        }
	    
	    if (!jsonObject.isNull("is_common_store"))
        {
            this.isCommonStore = jsonObject.optInt("is_common_store");
        }
	    
	}
	
	/**
	 * 店铺相册
	 */
	public static class EnvImage implements Serializable
    {
        private static final long serialVersionUID = 1L;
	    
	    /**
	     * Taken from pic_num rather than from the size of picList, so the two can differ.
	     */
	    public int picNum;
	    public ArrayList<ImageInfo> picList;
	    
	    /**
	     * Back-reference to the StoreInfo whose parser created this holder, set once in the
	     * constructor. StoreCounters and Extinfo follow the same pattern.
	     */
	    final StoreInfo outer;

        /**
         * A null jsonObject leaves picNum at 0 and picList null.
         */
        public EnvImage(StoreInfo outer,JSONObject jsonObject)
        {
            this.outer = outer;

            if (null != jsonObject)
            {
                this.picNum = jsonObject.optInt("pic_num",0);
                // picList stays null when pics is absent or JSON null. When pics is present but
                // empty or not an array, picList is an empty list.
                if (!jsonObject.isNull("pics"))
                {
                    this.picList = new ArrayList<ImageInfo>();
                    JSONArray jsonArray = jsonObject.optJSONArray("pics");

                    if (null != jsonArray && jsonArray.length() > 0)
                    {
                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            picList.add(new ImageInfo(jsonArray.optJSONObject(i)));
                        }
                    }
                }
            }
        }
	}
	
	/**
	 * 店铺统计数据
	 */
	public static class StoreCounters implements Serializable
    {
        private static final long serialVersionUID = 1L;
	    
	    public int isCoupons;
	    public int isRed;
	    public int isSubscribe;
	    public int goodsNum;
	    public int manicuristsNum;
	    public int postsNum;
	    
	    final StoreInfo outer;
	    
        /**
         * Every counter defaults to 0, both for a missing key and for a null jsonObject. These
         * values are separate from StoreInfo's own isCoupons, isSubscribe and isHasRed, which
         * parser reads from top-level keys of the same names.
         */
        public StoreCounters(StoreInfo outer,JSONObject jsonObject)
        {
            this.outer = outer;

            if (null != jsonObject)
            {
                this.isCoupons = jsonObject.optInt("is_coupons",0);
                this.isRed = jsonObject.optInt("is_red",0);
                this.isSubscribe = jsonObject.optInt("is_subscribe",0);
                this.goodsNum = jsonObject.optInt("goods_num",0);
                this.manicuristsNum = jsonObject.optInt("manicurists_num",0);
                this.postsNum = jsonObject.optInt("posts_num",0);
            }
        }
	}
	
	
	/**
	 * 店铺扩展数据
	 */
	public static class Extinfo implements Serializable
    {
        private static final long serialVersionUID = 6521375488842756096L;
	    
        public ArrayList<String> serviceList;
        public ArrayList<String> storeBusinessDistrictList;
        public String description;      //服务介绍
        public ArrayList<String> envImages;  //图片集合
        public int isRed;
        public String logo;
        public String ownerEmail;
        public String ownerMobile;
        public String ownerName;
        public ArrayList<String> phoneList;
        public String subScribeEndTime;
        public String subScribeStartTime;
        public int starAc;
        
        final StoreInfo outer;
	    
        /**
         * Each list field stays null when its key is missing or not an array; otherwise it holds
         * one string per array element. The description, logo and subscribe time strings become ""
         * when their key is missing, but stay null when jsonObject itself is null.
         */
        public Extinfo(StoreInfo outer,JSONObject jsonObject)
        {
            this.outer = outer;

            if (null != jsonObject)
            {
                //c_services
                JSONArray serviceArray = jsonObject.optJSONArray("c_services");
                if ( null != serviceArray)
                {
                    this.serviceList = new ArrayList<String>();
                    for (int i = 0; i < serviceArray.length(); i++)
                    {
                        this.serviceList.add(serviceArray.optString(i,""));
                    }
                }
                //store_business_district 
                JSONArray businessDistrictArray = jsonObject.optJSONArray("store_business_district");
                if (null != businessDistrictArray)
                {
                    this.storeBusinessDistrictList = new ArrayList<String>();
                    for (int i = 0; i < businessDistrictArray.length(); i++)
                    {
                        this.storeBusinessDistrictList.add(businessDistrictArray.optString(i,""));
                    }
                }
                
                this.description = jsonObject.optString("description","");

                //env_images
                JSONArray envImageArray = jsonObject.optJSONArray("env_images");
                if (null != envImageArray)
                {
                    this.envImages = new ArrayList<String>();
                    for (int i = 0; i < envImageArray.length(); i++)
                    {
                        envImages.add(envImageArray.optString(i,""));
                    }
                }
                
                this.isRed = jsonObject.optInt("is_red");
                
                this.logo = jsonObject.optString("logo","");
                
                JSONObject ownerInfo = jsonObject.optJSONObject("owner_info");
                // ownerEmail, ownerMobile and ownerName stay null when owner_info is absent, and
                // become "" for any key missing inside it.
                if (null != ownerInfo)
                {
                    this.ownerEmail = ownerInfo.optString("owner_email","");
                    this.ownerMobile = ownerInfo.optString("owner_mobile","");
                    this.ownerName = ownerInfo.optString("owner_name","");
                }
                
                //phone_list
                JSONArray phoneArray = jsonObject.optJSONArray("phone_list");
                if (null != phoneArray)
                {
                    this.phoneList = new ArrayList<String>();
                    for (int i = 0; i < phoneArray.length(); i++)
                    {
                        this.phoneList.add(phoneArray.optString(i));
                    }
                }
                
                this.subScribeEndTime = jsonObject.optString("subscribe_endtime","");
                this.subScribeStartTime = jsonObject.optString("subscribe_starttime","");
                
                if (!jsonObject.isNull("star_ac"))
                {
                    this.starAc = jsonObject.optInt("star_ac");
                }
            }
        }
	}

}
