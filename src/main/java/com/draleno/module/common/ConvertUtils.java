/*
 * Lenient string-to-number and string-to-timestamp converters that fall back to a default instead
 * of throwing, plus pinyin conversion for Chinese text and dp-to-pixel sizing.
 */
package com.draleno.module.common;

import android.content.Context;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public class ConvertUtils {

	public static int parseIntOrDefault(String value, int defVal) {
		try {
			// Parsing as double accepts decimals and truncates toward zero, so "3.9" gives 3 and
			// "-2.5" gives -2; values beyond the int range clamp, so "1e10" gives 2147483647. A
			// null or malformed value returns defVal.
			return (int) Double.parseDouble(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defVal;
	}

	public static long parseLongOrDefault(String value, long defVal) {
		if (!TextUtils.isEmpty(value)) {
			try {
				// Unlike parseIntOrDefault, a decimal string such as "3.9" fails here and yields
				// defVal.
				return Long.parseLong(value);
			} catch (Exception e) {

			}
		}
		return defVal;
	}

	public static long parseTimeMillis(String value, String format){
		if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(format)) {
			// Uses the default locale and time zone; empty input or a parse failure yields the
			// current time.
			SimpleDateFormat formatter = new SimpleDateFormat(format);
			long retVal;
			try {
				retVal = formatter.parse(value).getTime();
			} catch (Exception e) {
				retVal = System.currentTimeMillis();
				e.printStackTrace();
			}
			return retVal;
		}
		return System.currentTimeMillis();
	}

	public static Float parseFloatOrDefault(String value, Float defVal) {
		try {
			return Float.parseFloat(value);
		} catch (Exception e) {

		}
		return defVal;
	}

	public static double parseDoubleOrDefault(String value, double defVal) {
		try {
			return Double.parseDouble(value);
		} catch (Exception e) {

		}
		return defVal;
	}

	public static double addDecimal(String value1, String value2,
									double defVal) {
		try {
			// Adding as BigDecimal keeps the decimal strings exact until the single conversion to
			// double, so "0.1" plus "0.2" gives 0.3.
			BigDecimal b1 = new BigDecimal(value1);
			BigDecimal b2 = new BigDecimal(value2);
			return b1.add(b2).doubleValue();
		} catch (Exception e) {
			return defVal;
		}
	}
	public static double subtractDecimal(String value1, String value2,
									double defVal) {
		try {
			BigDecimal b1 = new BigDecimal(value1);
			BigDecimal b2 = new BigDecimal(value2);
			return b1.subtract(b2).doubleValue();
		} catch (Exception e) {
			return defVal;
		}
	}
	/**
	 * [将汉字转换为全拼]
	 * 
	 * @param inputString
	 *            待转换汉字
	 * @return 全拼字符串
	 */
	public static String toPinyin(String inputString) {
		if (TextUtils.isEmpty(inputString)) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		char[] arr = inputString.toCharArray(); // 将汉字转成字符数组
		// 汉字拼音输出格式
		HanyuPinyinOutputFormat hanYuPinOutputFormat = new HanyuPinyinOutputFormat();
		hanYuPinOutputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE); // 转为小写
		// 设置拼音不带声调
		hanYuPinOutputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		for (int i = 0; i < arr.length; i++) {
			// Characters up to 128 are copied unchanged. For the others only the first reading is
			// used, and if the lookup fails the exception is caught and the character is left out.
			if (arr[i] > 128) { // 大于128处理
				try {
					String[] str = PinyinHelper.toHanyuPinyinStringArray(
							arr[i], hanYuPinOutputFormat);
					// 只获取第一个的全拼
					sb.append(str[0]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				sb.append(String.valueOf(arr[i]));
			}
		}
		return sb.toString();
	}

	/**
	 * 将dip或dp值转换为px值，保证尺寸大小不变
	 *
	 * @param dipValue
	 *            dp值
	 */
	public static int dpToPx(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 is 27.5,
		// plus 0.5 gives 28.
		return (int) (dipValue * scale + 0.5f);
	}
}
