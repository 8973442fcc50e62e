/*
 * Ad selection helpers: one groups ad records by slot position, the other picks one eligible ad
 * for a slot type by a weighted random draw over ratio.
 */
package com.belvilor.android.framework.player.utils;

import android.os.Build;

import com.belvilor.android.framework.player.Application;
import com.belvilor.android.framework.player.data.content.AdContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.TreeMap;

/**
 * 播放内容辅助类
 * 
 */
public class ContentUtil {
	
	public static HashMap<Integer,ArrayList<AdContent>> getGroupedAdList(ArrayList<AdContent> flow_ads){
		// Input that CommonUtil.isEmpty accepts gives null rather than an empty map; ads with the
		// same pos share one list in input order.
		if(CommonUtil.isEmpty(flow_ads)){
			return null;
		}
		HashMap<Integer,ArrayList<AdContent>> ads = new HashMap<Integer, ArrayList<AdContent>>(5);
		for(AdContent ad:flow_ads){
			if(ads.containsKey(ad.pos)){
				ArrayList<AdContent> adList = ads.get(ad.pos);
				adList.add(ad);
				ads.put(ad.pos, adList);
			}else{
				ArrayList<AdContent> adList = new ArrayList<AdContent>();
				adList.add(ad);
				ads.put(ad.pos, adList);
			}
		}
		return ads;
	}
	
	public static AdContent getRandomAd(ArrayList<AdContent> ads,String type){
		if(CommonUtil.isEmpty(ads)){
			return null;
		}
		float sum = 0;
		TreeMap<Float, AdContent> treeMap =  new TreeMap<Float, AdContent>(); 
		for(AdContent ad:ads){
			// Skips ads that lack the creative for the requested type or any link of the click
			// download chain; any other type string only needs that chain.
			if(("info".equals(type) && ad.info == null)||
				("pre".equals(type) && ad.pre == null)||
				("pause".equals(type) && ad.pause == null)||
				ad.actions == null || ad.actions.click == null || ad.actions.click.download == null){
				continue;
			}
			if(SystemUtil.checkApkExist(Application.getInstance(), ad.actions.click.download.pkgname)){
				continue;
			}
			//低版本直接返回第一个可用广告
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
				return ad;
			}else{
				sum += ad.ratio;
				// Ratios 0.2, 0.5 and 0.3 give cumulative keys 0.2, 0.7 and 1.0, so a draw of 0.65
				// maps through ceilingEntry to the second ad.
				treeMap.put(sum, ad);
			}
		}
		if(treeMap.isEmpty()){
			return null;
		}
		if(treeMap.size() == 1){
			return treeMap.firstEntry().getValue();
		}
		Random random = new Random();
		float ratioSum = random.nextFloat() * sum;
		return treeMap.ceilingEntry(ratioSum).getValue();
	}
	
}
