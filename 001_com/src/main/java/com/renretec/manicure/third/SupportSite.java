package com.renretec.manicure.third;

/**
 * The sign-in sites; their lower-case names are the ones PlatformCodes maps to platform codes.
 */
public enum SupportSite {
	BAIDU, SINA, QQ, KAIXIN, FACEBOOK, WEIXIN;

	/**
	 * The site of that name in any case; null for an unknown name.
	 */
	public static SupportSite fromName(String name) {
		for (SupportSite site : values()) {
			if (site.name().equalsIgnoreCase(name)) {
				return site;
			}
		}
		return null;
	}
}
