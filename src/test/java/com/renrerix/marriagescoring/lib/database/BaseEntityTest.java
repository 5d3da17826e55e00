/*
 * Robolectric tests that parse inline JSON with fromJsonObject into _NextItem, _ContentItem and
 * _AdItem, then check field by field what the mapping sets, converts or leaves untouched. No
 * network or files are read.
 */
package com.renrerix.marriagescoring.lib.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renrerix.suger.ui.data._AdItem;
import com.renrerix.suger.ui.data._AdItemDataSource;
import com.renrerix.suger.ui.data._ContentItem;
import com.renrerix.suger.ui.data._NextItem;
import com.renrerix.suger.ui.data._NextItemDataSource;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BaseEntityTest {

	// The shape of GET /atlas/atlasList: the envelope, then a list of sets whose pages and
	// captions are lists of strings.
	@Test
	public void mapsEnvelopeAndListsOfEntitiesAndStrings() throws Exception {
		// Page 1 of totalpage 2 is what hasMorePage must report as true. The second set has empty
		// arrays and lacks newsSmallPic, praise and source.
		String json = "{\"success\":\"true\",\"message\":\"\",\"page\":\"1\",\"totalpage\":\"2\",\"totaldatasource\":\"2\","
				+ "\"datasource\":["
				+ "{\"newsId\":\"31\",\"title\":\"春天\",\"praise\":\"4\",\"isPraise\":\"1\",\"source\":null,"
				+ "\"newsPic\":[\"http://h/a1.jpg\",\"http://h/a2.jpg\"],\"content\":[\"第一页\",\"第二页\"],"
				+ "\"newsSmallPic\":[\"http://h/s1.jpg\"]},"
				+ "{\"newsId\":\"30\",\"title\":\"秋天\",\"newsPic\":[],\"content\":[]}]}";
		_NextItem item = new _NextItem();
		item.fromJsonObject(new JSONObject(json));

		assertTrue(item.isSuccess());
		assertEquals("", item.message);
		assertTrue(item.hasMorePage());
		assertEquals("2", item.totaldatasource);
		assertEquals(2, item.datasource.size());

		// The list elements are cast, since the list is declared wider than _NextItemDataSource.
		_NextItemDataSource first = (_NextItemDataSource) item.datasource.get(0);
		assertEquals("31", first.newsId);
		assertEquals("春天", first.title);
		assertTrue(first.isPraise());
		assertEquals(Arrays.asList("http://h/a1.jpg", "http://h/a2.jpg"), first.newsPic);
		assertEquals(Arrays.asList("第一页", "第二页"), first.content);
		assertEquals(Arrays.asList("http://h/s1.jpg"), first.newsSmallPic);
		// A JSON null leaves the field null.
		assertNull(first.source);

		_NextItemDataSource second = (_NextItemDataSource) item.datasource.get(1);
		assertEquals("30", second.newsId);
		assertTrue(second.newsPic.isEmpty());
		// An absent key leaves the list field null, whereas an empty JSON array, as in newsPic,
		// gives an empty list.
		assertNull(second.newsSmallPic);
		assertNull(second.praise);
	}

	// The shape of GET /news/newsContent: datasource is one object. A JSON key may differ from
	// the field name, a non-string scalar becomes its text, and absent or null keys leave the
	// field as it was.
	@Test
	public void mapsNestedEntityAndLeavesMissingKeysAlone() throws Exception {
		String json = "{\"success\":\"true\",\"datasource\":{\"newsId\":\"7\",\"title\":\"标题\","
				+ "\"commentNum\":\"3\",\"praise\":12,\"newsType\":\"科技\",\"readStatus\":null}}";
		_ContentItem item = new _ContentItem();
		// Preset before parsing, to show that a key absent from the JSON does not overwrite it.
		item.message = "kept";
		item.fromJsonObject(new JSONObject(json));

		assertTrue(item.isSuccess());
		assertEquals("kept", item.message);
		assertNull(item.totalpage);
		assertEquals("7", item.datasource.newsId);
		assertEquals("标题", item.datasource.title);
		// The JSON key commentNum fills the field named comment.
		assertEquals("3", item.datasource.comment);
		// The JSON number 12 is stored as the string "12".
		assertEquals("12", item.datasource.praise);
		assertEquals("科技", item.datasource.newsType);
		assertNull(item.datasource.readStatus);
		// With readStatus null the entity reports not read.
		assertFalse(item.datasource.isReaded());

		_ContentItem failed = new _ContentItem();
		// A failed response: its message is taken, and the null datasource leaves the field null.
		failed.fromJsonObject(new JSONObject("{\"success\":\"false\",\"message\":\"新闻不存在\",\"datasource\":null}"));
		assertFalse(failed.isSuccess());
		assertEquals("新闻不存在", failed.message);
		assertNull(failed.datasource);
	}

	// _AdItemDataSource.status carries no @Json, so the ad's "status" key does not touch it.
	@Test
	public void skipsFieldsWithoutJson() throws Exception {
		_AdItem item = new _AdItem();
		item.fromJsonObject(new JSONObject("{\"success\":\"true\",\"datasource\":[{\"adId\":\"5\",\"status\":\"1\"}]}"));

		_AdItemDataSource ad = (_AdItemDataSource) item.datasource.get(0);
		assertEquals("5", ad.adId);
		// The field keeps -1 and not the JSON's 1.
		assertEquals(-1, ad.status);
	}
}
