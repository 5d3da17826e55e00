/*
 * One news entry from a list reply, with counters kept as strings and an isPraise flag shared by
 * the checks and the update methods. isPraise "1" marks a praise and "2" marks a step, and the
 * updates change these fields in place. onChange turns an event code into one of the counter
 * increments.
 */
package com.renrerix.suger.ui.data;

import android.text.TextUtils;

import com.renrerix.marriagescoring.lib.database.BaseEntity;
import com.renrerix.marriagescoring.lib.database.iterface.Json;

import java.io.Serializable;

public class _CoaxItemDataSource extends BaseEntity implements Serializable {
	@Json(name = "newsId")
	public String newsId;

	@Json(name = "title")
	public String title;

	@Json(name = "readStatus")
	public String readStatus;

	@Json(name = "content")
	public String content;

	/**
	 * JSON key commentNum lands in the field comment, which commentUp increments.
	 */
	@Json(name = "commentNum")
	public String comment;

	@Json(name = "pubtime")
	public String pubtime;

	@Json(name = "step")
	public String step;

	@Json(name = "praise")
	public String praise;

	@Json(name = "isPraise")
	public String isPraise;

	@Json(name = "newsPic")
	public String newsPic;

	@Json(name = "newsSmallPic")
	public String newsSmallPic;

	@Json(name = "status")
	public String status;

	@Json(name = "source")
	public String source;

	@Json(name = "newsType")
	public String newsType;

	@Json(name = "newsTypeId")
	public String newsTypeId;

	@Json(name = "admin")
	public String admin;

	@Json(name = "createDate")
	public String createDate;

	public boolean isPraise() {
		if (TextUtils.isEmpty(isPraise))
			return false;
		else
			return isPraise.equals("1");
	}

	/**
	 * True when isPraise is "1" or "2"; null, empty or any other value gives false.
	 */
	public boolean canNotPraise() {
		if (TextUtils.isEmpty(isPraise))
			return false;
		else
			return isPraise.equals("1") || isPraise.equals("2");
	}

	public boolean isDown() {
		if (TextUtils.isEmpty(isPraise))
			return false;
		else
			return isPraise.equals("2");
	}

	public boolean isReaded() {
		if (TextUtils.isEmpty(readStatus))
			return false;
		else
			return readStatus.equals("1");
	}

	/**
	 * Adds one to praise as a decimal string, e.g. "7" becomes "8"; a null or non-numeric value
	 * restarts at "1". Setting isPraise to "1" afterwards makes isPraise() and canNotPraise()
	 * return true.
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

	public void readed() {
		readStatus = "1";
	}

	/**
	 * Same counting rule as praiseUp, applied to step. Setting isPraise to "2" makes isDown and
	 * canNotPraise true and isPraise false, replacing any earlier "1".
	 */
	public void stepUp() {
		try {
			int num = Integer.parseInt(step);
			step = (num + 1) + "";
		} catch (Exception e) {
			step = "1";
		}
		isPraise = "2";
	}

	public void commentUp() {
		try {
			int num = Integer.parseInt(comment);
			comment = (num + 1) + "";
		} catch (Exception e) {
			comment = "1";
		}
	}

	/**
	 * Code 2 runs praiseUp, 3 runs stepUp and 4 runs commentUp; any other code changes nothing.
	 */
	public void onChange(int type) {
		switch (type) {
		case 2:
			praiseUp();
			break;

		case 3:
			stepUp();
			break;

		case 4:
			commentUp();
			break;

		default:
			break;
		}
	}

}
