/*
 * Response wrapper whose datasource list is declared with _WeekendItemDataSource as its element
 * class.
 */
package com.renrerix.suger.ui.data;

import com.renrerix.marriagescoring.lib.database.iterface.Json;

import java.util.ArrayList;

public class _WeekendItem extends BaseHttpResponse {
	@Json(className = _WeekendItemDataSource.class,name="datasource")
	public ArrayList datasource;

}
