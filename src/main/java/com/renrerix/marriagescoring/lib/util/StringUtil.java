package com.renrerix.marriagescoring.lib.util;

import android.text.TextUtils;

/**
 * 字符串常用操作
 *
 */
public final class StringUtil
{
	/**
	 * 判断字符串是否是null/空字符串/空字符串(去空格后)
	 * @param str
	 * @return true for null, white space and null as String
	 */
	public static boolean isBlank(String str)
    {
        // The text "null" in any case, with surrounding spaces, also counts as blank, e.g. " NULL
        // ".
        return (str == null) || TextUtils.isEmpty(str.trim()) || (str.trim().compareToIgnoreCase("null") == 0);
    }
}
