/*
 * Parses a paged list of store income records from the content of a successful reply. Paging
 * counters come from the content object, and each element of its listdata array becomes one
 * BusinessInfo.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的美甲店收益Entity
 * 
 */
public class BusinessInfoEntity extends BaseEntity {

	public int totalCount;// 总共数量
	public int pageCount;// 页总数
	public int pageIndex;// 当前页码
	public int pageSize;// 每页记录
	public List<BusinessInfo> listdata;

	public BusinessInfoEntity(String json) {
		super(json);
		if (!TextUtils.isEmpty(jsonContent)) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(jsonContent);
				if (jsonObject != null) {
					// Missing paging keys fall back to 0.
					totalCount=jsonObject.optInt("total_count", 0);
					pageCount=jsonObject.optInt("page_count", 0);
					pageIndex=jsonObject.optInt("page_index", 0);
					pageSize=jsonObject.optInt("page_size", 0);
					JSONArray jsonArray=jsonObject.optJSONArray("listdata");
					// listdata stays null, not empty, when the array is missing or has no
					// elements, so callers must check for null.
					if (jsonArray!=null && jsonArray.length()>=1) {
						listdata=new ArrayList<BusinessInfo>();
						for (int i = 0;i < jsonArray.length();i++) {
							// getJSONObject throws on a non-object element, which ends the loop;
							// listdata was assigned before the loop, so it keeps the records added
							// so far.
							JSONObject jsonObj = jsonArray.getJSONObject(i);
							BusinessInfo businessInfo=new BusinessInfo();
							businessInfo.id=jsonObj.optInt("id", 0);//log_id 主键
							businessInfo.storeId=jsonObj.optInt("store_id", 0);//店铺id
							businessInfo.userId=jsonObj.optInt("user_id", 0);//用户id
							businessInfo.serialNumber=jsonObj.optInt("serial_number", 0);//流水号
							businessInfo.operateType=jsonObj.optInt("operate_type", 0);//交易类型
							businessInfo.logSource=jsonObj.optInt("log_source", 0);//操作来源
							// Amounts are read as ints, so a decimal such as 12.5 is cut to 12.
							businessInfo.income=jsonObj.optInt("income", 0);//收入
							businessInfo.expenditure=jsonObj.optInt("expenditure", 0);//支出
							businessInfo.balance=jsonObj.optInt("balance", 0);//账户余额
							businessInfo.title=jsonObj.optString("title");//消息主题
							businessInfo.remark=jsonObj.optString("remark");//备注
							businessInfo.create_time=jsonObj.optString("create_time");//创造时间
							listdata.add(businessInfo);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
	}

	/**
	 * 我的美甲店收益Entity内包类
	 * 
	 */
	public static class BusinessInfo {

		public int id;// log_id 主键
		public int storeId;// 店铺id
		public int userId;// 用户id
		public int serialNumber;// 流水号
		public int operateType;// 交易类型
		public int logSource;// 操作来源
		public int income;// 收入
		public int expenditure;// 支出
		public int balance;// 账户余额
		public String title;// 消息主题
		public String remark;// 备注
		public String create_time;// 创造时间

	}
}
