/*
 * Response wrapper whose datasource list is declared with _MiracleItemDataSource as its element
 * class.
 */
package com.renrerix.suger.ui.data;

import com.renrerix.marriagescoring.lib.database.iterface.Json;

import java.util.ArrayList;

public class _MiracleItem extends BaseHttpResponse {
	@Json(className = _MiracleItemDataSource.class, name = "datasource")
	public ArrayList datasource;
}
