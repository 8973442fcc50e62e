/*
 * Converts a string to lowercase, toneless pinyin with no separators, one reading per character.
 * Characters with no pinyin, such as Latin letters, digits and spaces, are kept as they are. For
 * example, " ab 1 " comes back as "ab 1" after the final trim. Null or empty input gives "".
 */
package com.renretec.manicure.util;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinConverter {

	public static String toPinyin(String str) {
		char[] strChar;
		String pyStr = "";
		try {
			if (TextUtils.isEmpty(str)) {
				pyStr = "";
			} else {
				//用同音字替换多音字'重'、'长'、'厦'，固定其拼音
				if (str.contains("重"))
					str = str.replace("重", "虫");
				if (str.contains("长"))
					str = str.replace("长", "唱");
				if (str.contains("厦"))
					str = str.replace("厦", "夏");
				
				strChar = new char[str.length()];
				for (int i = 0; i < str.length(); i++) {
					strChar[i] = str.charAt(i);
				}
				String[] pyArr = new String[str.length()];
				HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
				format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
				format.setVCharType(HanyuPinyinVCharType.WITH_V);
				format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
				// This second setVCharType replaces WITH_V, so ü is written as the Unicode letter.
				format.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);
				for (char c : strChar) {
					try {
						// Only the first reading is used. pinyin4j returns null for non-Chinese
						// characters, so those characters are kept as they are.
						pyArr = PinyinHelper.toHanyuPinyinStringArray(c, format);
						pyStr += pyArr == null ? String.valueOf(c) : pyArr[0].toString();
					} catch (BadHanyuPinyinOutputFormatCombination e) {
						e.printStackTrace();
						// A format error stops the loop and returns the pinyin built so far,
						// trimmed.
						break;
					}
				}
				return pyStr.trim();
			}
		} catch (Exception ex) {
			// Any other exception turns the whole result into "".
			pyStr = "";
		}
		return pyStr;
	}

}
