/*
 * One ad entry with every mapped value kept as a string and no behavior of its own.
 */
package com.renrerix.suger.ui.data;

import com.renrerix.marriagescoring.lib.database.BaseEntity;
import com.renrerix.marriagescoring.lib.database.iterface.Json;

public class _AdItemDataSource extends BaseEntity {
	@Json(name = "admin")
	public String admin;
	@Json(name = "adName")
	public String adName;
	@Json(name = "description")
	public String description;
	@Json(name = "createDate")
	public String createDate;
	@Json(name = "android")
	public String android;
	@Json(name = "adPic")
	public String adPic;
	@Json(name = "adId")
	public String adId;
	@Json(name = "ios")
	public String ios;
	@Json(name = "title")
	public String title;
	/**
	 * Unlike its neighbours, status has no Json annotation and is an int, starting at -1.
	 */
	public int status = -1;
	@Json(name = "modifyDate")
	public String modifyDate;
	@Json(name = "androidJar")
	public String androidJar;
	@Json(name = "inUse")
	public String inUse;
}
