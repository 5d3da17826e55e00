/*
 * Response wrapper whose datasource list is declared with _NextItemDataSource as its element
 * class.
 */
package com.renrerix.suger.ui.data;

import com.renrerix.marriagescoring.lib.database.iterface.Json;

import java.util.ArrayList;

public class _NextItem extends BaseHttpResponse {
	@Json(className = _NextItemDataSource.class, name = "datasource")
	public ArrayList datasource;

}
