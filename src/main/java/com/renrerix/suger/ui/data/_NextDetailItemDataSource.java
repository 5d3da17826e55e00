/*
 * Detail view of one news item. newsPic and content arrive as lists, while counters and flags stay
 * raw strings. The two checks accept only the exact string "1", and no method here changes state.
 */
package com.renrerix.suger.ui.data;

import android.text.TextUtils;

import com.renrerix.marriagescoring.lib.database.BaseEntity;
import com.renrerix.marriagescoring.lib.database.iterface.Json;

import java.io.Serializable;
import java.util.ArrayList;

public class _NextDetailItemDataSource extends BaseEntity implements Serializable {
	@Json(name = "commentNum")
	public String commentNum;

	@Json(name = "newsId")
	public String newsId;

	@Json(name = "title")
	public String title;

	@Json(name = "readStatus")
	public String readStatus;

	@Json(name = "isPraise")
	public String isPraise;

	/**
	 * Raw ArrayList; the annotation names String as its element class, and content below works the
	 * same way.
	 */
	@Json(className = String.class,name = "newsPic")
	public ArrayList newsPic;

	@Json(className = String.class,name = "content")
	public ArrayList content;
	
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
	
	/**
	 * Returns true only for "1"; null, empty or anything else gives false. isReaded applies the
	 * same rule to readStatus.
	 */
	public boolean isPraise() {
		if (TextUtils.isEmpty(isPraise))
			return false;
		else
			return isPraise.equals("1");
	}
	
	public boolean isReaded() {
		if (TextUtils.isEmpty(readStatus))
			return false;
		else
			return readStatus.equals("1");
	}
}
