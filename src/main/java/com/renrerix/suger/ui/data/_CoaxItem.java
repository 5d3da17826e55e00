/*
 * Response wrapper whose datasource list is declared with _CoaxItemDataSource as its element
 * class.
 */
package com.renrerix.suger.ui.data;

import com.renrerix.marriagescoring.lib.database.iterface.Json;

import java.util.ArrayList;

public class _CoaxItem extends BaseHttpResponse {
	@Json(className = _CoaxItemDataSource.class, name = "datasource")
	public ArrayList datasource;
}
