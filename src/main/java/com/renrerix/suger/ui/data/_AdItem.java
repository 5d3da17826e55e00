/*
 * Response wrapper whose datasource list is declared with _AdItemDataSource as its element class.
 */
package com.renrerix.suger.ui.data;

import com.renrerix.marriagescoring.lib.database.iterface.Json;

import java.util.ArrayList;

public class _AdItem extends BaseHttpResponse {
	@Json(name = "datasource", className = _AdItemDataSource.class)
	public ArrayList datasource;
}
