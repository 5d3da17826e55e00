/*
 * Response wrapper whose datasource list is declared with _LoginItemDataSource as its element
 * class.
 */
package com.renrerix.suger.ui.data;

import com.renrerix.marriagescoring.lib.database.iterface.Json;

import java.util.ArrayList;

public class _LoginItem extends BaseHttpResponse {
	@Json(className = _LoginItemDataSource.class, name = "datasource")
	public ArrayList datasource;
}
