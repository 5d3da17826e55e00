/*
 * Checks service-layer state under Robolectric: the login item and DataCache entries surviving
 * AppDriver.freshInstall, BlurHelper's blur and prepare on small ARGB_8888 bitmaps, and read ids
 * passing between PrefsStore, a per-date DateStateCache and StateSaveTask. Every test starts from
 * freshInstall, and the first test calls it again mid-test to model a restart that drops statics
 * but keeps stored data.
 */
package com.renrerix.suger.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.renrerix.marriagescoring.lib.util.DateUtil;
import com.renrerix.suger.AppDriver;
import com.renrerix.suger.MarryApplication;
import com.renrerix.suger.ui.data._LoginItemDataSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class ServiceStateTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.freshInstall();
    }

    @Test
    public void dataCacheKeepsValuesAcrossRestart() throws Exception {
        _LoginItemDataSource item = new _LoginItemDataSource();
        item.userId = "42";
        item.nickName = "小红";
        MarryApplication.setLoginItem(item);
        ArrayList<String> list = new ArrayList<String>(Arrays.asList("a", "b"));
        // Stored before the restart below; a key that was never put reads back as null afterwards.
        DataCache.put("atlas2024-05-01", list);
        AppDriver.freshInstall();

        assertTrue(MarryApplication.isLoggedIn());
        _LoginItemDataSource restored = MarryApplication.getLoginItem();
        // A different object with equal fields shows the item was restored from storage, not kept
        // alive in a static.
        assertNotSame(item, restored);
        assertEquals("42", restored.userId);
        assertEquals("小红", restored.nickName);
        assertEquals(list, DataCache.get("atlas2024-05-01"));
        assertNull(DataCache.get("getDateNews_2000-01-01"));

        // A logout followed by another restart checks that the logout itself is persisted, not
        // only an in-memory flag.
        MarryApplication.logout();
        AppDriver.freshInstall();
        assertFalse(MarryApplication.isLoggedIn());
    }

    @Test
    public void blurSoftensAnEdgeAndKeepsTheSize() {
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        // Left half black and right half white, so the only edge lies between x=19 and x=20.
        for (int y = 0; y < 20; y++) {
            for (int x = 0; x < 40; x++) {
                bitmap.setPixel(x, y, x < 20 ? Color.BLACK : Color.WHITE);
            }
        }
        // With 4 as the second argument, the two pixels at the edge take in some of the other
        // side: x=19 gains red above 0 and x=20 falls below 255. x=0 and x=39, each at least 19
        // pixels from the edge, stay pure black and pure white.
        Bitmap result = BlurHelper.blur(bitmap, 4);

        assertEquals(40, result.getWidth());
        assertEquals(20, result.getHeight());
        int left = Color.red(result.getPixel(19, 10));
        int right = Color.red(result.getPixel(20, 10));
        assertTrue(left > 0 && left < right && right < 255);
        assertEquals(Color.BLACK, result.getPixel(0, 10));
        assertEquals(Color.WHITE, result.getPixel(39, 10));
    }

    @Test
    public void prepareReturnsANewBitmapAndLeavesTheSourceAlone() {
        Bitmap source = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
        // A solid colour makes any write back into the source visible at a single pixel.
        source.eraseColor(Color.RED);
        Bitmap prepared = BlurHelper.prepare(source);

        // prepare must return a distinct bitmap and leave the source unrecycled and unchanged, so
        // a caller can keep using the source.
        assertNotSame(source, prepared);
        assertNotNull(prepared.getConfig());
        assertFalse(source.isRecycled());
        assertEquals(Color.RED, source.getPixel(10, 10));
    }

    @Test
    public void readIdsRoundTripThroughPrefsAndDateCache() {
        Calendar day = DateUtil.parseDate("2024-05-01");
        HashMap<Integer, Boolean> ids = new HashMap<Integer, Boolean>();
        ids.put(3, true);
        ids.put(7, true);
        // Only the key sets are compared; the Boolean values are not checked through the round
        // trip.
        PrefsStore.saveReadIds(day, ids);
        assertEquals(ids.keySet(), PrefsStore.loadReadIds(day).keySet());

        DateStateCache cache = DateStateCache.forDate(day);
        // reload pulls the saved ids from prefs into the cache, so 3 already counts as read before
        // any markRead call.
        cache.reload();
        assertTrue(cache.isRead(3));
        assertFalse(cache.isRead(5));
        // A one-element array lets the anonymous listener count into a final local.
        final int[] changes = { 0 };
        cache.addListener(new ChangeListener() {
            @Override
            public void onChanged(int type, int id) {
                changes[0]++;
            }
        });
        cache.markRead(5);
        cache.markRead(3);
        cache.markRead(5);
        // Four calls produce two notifications: 5 and 9 are new, 3 came from prefs, and the second
        // 5 repeats, so only ids not yet read fire onChanged.
        cache.markRead(9);
        assertEquals(2, changes[0]);

        // Any type other than 1 cycles without removing; type 1 takes the oldest.
        assertEquals(5, cache.nextId(0));
        assertEquals(9, cache.nextId(0));
        assertEquals(-1, cache.nextId(0));
        assertEquals(5, cache.nextId(0));
        // Type 1 drains the same queue: 5, 9, then -1 once it is empty.
        assertEquals(5, cache.nextId(1));
        assertEquals(9, cache.nextId(1));
        assertEquals(-1, cache.nextId(1));

        // Running the task directly writes the merged set back to prefs for the same day: 3 and 7
        // as loaded, plus 5 and 9 as marked.
        new StateSaveTask(cache).run();
        assertEquals(new HashSet<Integer>(Arrays.asList(3, 5, 7, 9)),
                PrefsStore.loadReadIds(day).keySet());
    }
}
