/*
 * One news entry in a list reply, with picture, thumbnail and content lists of strings and
 * counters kept as strings. isPraise "1" means praised, and canNotPraise also accepts "2".
 * praiseUp changes the count and the flag in place, so both checks reflect it without a new reply.
 */
package com.renrerix.suger.ui.data;

import android.text.TextUtils;

import com.renrerix.marriagescoring.lib.database.BaseEntity;
import com.renrerix.marriagescoring.lib.database.iterface.Json;

import java.io.Serializable;
import java.util.ArrayList;

public class _NextItemDataSource extends BaseEntity implements Serializable {
	@Json(name = "newsId")
	public String newsId;

	@Json(name = "title")
	public String title;

	@Json(name = "readStatus")
	public String readStatus;

	@Json(name = "isPraise")
	public String isPraise;

	@Json(className = String.class, name = "newsPic")
	public ArrayList<String> newsPic;

	@Json(className = String.class, name = "content")
	public ArrayList<String> content;

	@Json(name = "source")
	public String source;

	@Json(name = "pubtime")
	public String pubtime;

	@Json(name = "step")
	public String step;

	@Json(name = "shareNum")
	public String shareNum;

	@Json(name = "praise")
	public String praise;

	@Json(name = "modifyDate")
	public String modifyDate;

	@Json(name = "status")
	public String status;

	@Json(name = "admin")
	public String admin;

	@Json(name = "createDate")
	public String createDate;

	@Json(className = String.class, name = "newsSmallPic")
	public ArrayList<String> newsSmallPic;
	
	public boolean isPraise() {
		if (TextUtils.isEmpty(isPraise))
			return false;
		else
			return isPraise.equals("1");
	}

	/**
	 * True for "1" or "2"; null, empty or any other value gives false.
	 */
	public boolean canNotPraise() {
		if (TextUtils.isEmpty(isPraise))
			return false;
		else
			return isPraise.equals("1") || isPraise.equals("2");
	}

	public boolean isReaded() {
		if (TextUtils.isEmpty(readStatus))
			return false;
		else
			return readStatus.equals("1");
	}

	/**
	 * Parses praise, adds one and stores it back, e.g. "12" becomes "13"; a null or non-numeric
	 * value restarts at "1". Setting isPraise to "1" afterwards makes isPraise() and
	 * canNotPraise() return true.
	 */
	public void praiseUp() {
		try {
			int num = Integer.parseInt(praise);
			praise = (num + 1) + "";
		} catch (Exception e) {
			praise = "1";
		}
		isPraise = "1";
	}
}
