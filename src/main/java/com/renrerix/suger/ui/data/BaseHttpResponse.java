/*
 * Holds the status and paging fields shared by the response classes in this package, each stored
 * as the raw JSON string, and converts them to booleans and ints when asked. Subclasses add a
 * datasource field.
 */
package com.renrerix.suger.ui.data;

import android.text.TextUtils;

import com.renrerix.marriagescoring.lib.database.BaseEntity;
import com.renrerix.marriagescoring.lib.database.iterface.Json;

public class BaseHttpResponse extends BaseEntity {
	@Json(name = "success")
	public String success;
	@Json(name = "totalpage")
	public String totalpage;
	@Json(name = "message")
	public String message;
	@Json(name = "page")
	public String page;
	@Json(name = "totaldatasource")
	public String totaldatasource;

	/**
	 * True only for the exact lowercase string "true"; null, empty or any other text gives false.
	 */
	public boolean isSuccess() {
		if (TextUtils.isEmpty(success))
			return false;
		else
			return success.equals("true");
	}

	/**
	 * A missing or non-numeric totalpage returns Integer.MAX_VALUE, so a comparison against it
	 * never reaches a last page.
	 */
	public int getTotalPage() {
		try {
			return Integer.parseInt(totalpage);
		} catch (Exception e) {
		}
		return Integer.MAX_VALUE;
	}

	/**
	 * True only when both page and totalpage parse and page is lower, e.g. page "2" of totalpage
	 * "5". Any parse failure returns false, unlike getTotalPage.
	 */
	public boolean hasMorePage() {
		try {
			if ((Integer.parseInt(page)) < Integer.parseInt(totalpage))
				return true;
		} catch (Exception e) {
		}
		return false;
	}
	/**
	 * Same as hasMorePage(), but compares a caller-supplied page number, e.g. 5 against "5" gives
	 * false.
	 */
	public boolean hasMorePage(int checkPage) {
		try {
			if ((checkPage) < Integer.parseInt(totalpage))
				return true;
		} catch (Exception e) {
		}
		return false;
	}
	/**
	 * Applies the isSuccess test to any string.
	 */
	public boolean isTrue(String num) {
		if (TextUtils.isEmpty(num))
			return false;
		else
			return num
					.equals("true");
	}
}
