/*
 * Computes great-circle distances between longitude/latitude pairs, either from degrees in metres
 * or from strings in kilometres rounded to two decimal places.
 */
package com.renretec.manicure.util;

import android.text.TextUtils;

import java.math.BigDecimal;

public final class GeoDistance {

	/**
	 * 按球面余弦公式计算两个经纬度（单位：度）之间的距离，单位米。
	 */
	public static double haversineDistance(double lon1, double lat1,
			double lon2, double lat2) {
		// Converts the degree inputs to radians.
		double radLon1 = lon1 * 0.01745329252;
		double radLon2 = lon2 * 0.01745329252;
		double radLat1 = lat1 * 0.01745329252;
		double radLat2 = lat2 * 0.01745329252;

		double sinConst = Math.sin(radLat1) * Math.sin(radLat2)
				+ Math.cos(radLat1) * Math.cos(radLat2)
				* Math.cos(radLon1 - radLon2);

		// In case of numerical error
		if (sinConst > 1d) {
			sinConst = 1d;
		} else if (sinConst < -1d) {
			sinConst = -1d;
		}

		// The clamped cosine keeps acos defined; the central angle in radians times 6370693.5
		// gives the distance in metres.
		return Math.acos(sinConst) * 6370693.5;
	}

	/**
	 * 解析字符串形式的经纬度并计算距离，单位公里，保留两位小数。
	 * 第二个坐标不含小数点时按百万分之一度处理。任一参数为空时返回0。
	 */
	public static double distanceFromStrings(String lon1, String lat1,
			String lon2, String lat2) {
		double distance = 0;
		if (!TextUtils.isEmpty(lon1) && !TextUtils.isEmpty(lat1)
				&& !TextUtils.isEmpty(lon2) && !TextUtils.isEmpty(lat2)) {
			try {
				// A malformed number throws before distance is assigned, so the method returns the
				// initial 0.
				double dLon1 = Double.parseDouble(lon1);
				double dLat1 = Double.parseDouble(lat1);
				double dLon2;
				double dLat2;

				// Only lon2 is checked for a dot, and lat2 is read at the same scale: "121500000"
				// becomes 121.5 degrees.
				if (lon2.contains(".")) {
					dLon2 = Double.parseDouble(lon2);
					dLat2 = Double.parseDouble(lat2);
				} else {
					dLon2 = Double.parseDouble(lon2) / 1000000;
					dLat2 = Double.parseDouble(lat2) / 1000000;
				}

				distance = haversineDistance(dLon1, dLat1, dLon2, dLat2);
				// Converts metres to kilometres, then rounds half-up to two places; 1234.5678 m
				// gives 1.2345678 km, then 1.23.
				distance /= 1000;
				BigDecimal bigDecimal = new BigDecimal(distance);
				bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
				distance = bigDecimal.doubleValue();
			} catch (Exception e) {
			}
		}
		return distance;
	}
}
