/*
 * The in-memory map fills lazily: get reads a key's file only when the key is absent from the map,
 * and put writes through to disk on every call. Both lock the map, so all reads and writes are
 * serialized. Values must be Serializable. A failed write is only logged and keeps the new value
 * in memory, while a missing or unreadable file makes get return null.
 */
package com.renrerix.suger.service;

import android.content.Context;

import com.renrerix.suger.MarryApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

/**
 * Objects by key, kept in memory and written with Java serialization to one file per key in the
 * app-private "datacache" folder, so they outlive the process.
 */
public final class DataCache {
    private static final HashMap cache = new HashMap();

    public static void put(String key, Object value) {
        synchronized (cache) {
            cache.put(key, value);
            try {
                ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getFile(key)));
                out.writeObject(value);
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static Object get(String key) {
        synchronized (cache) {
            // After a failed or missing read the key stays absent, so the next get tries the file
            // again.
            if (!cache.containsKey(key)) {
                File file = getFile(key);
                if (file.exists()) {
                    try {
                        ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
                        cache.put(key, in.readObject());
                        in.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return cache.get(key);
        }
    }

    /**
     * Needs MarryApplication.appContext to be set before the first put or get.
     */
    private static File getFile(String key) {
        return new File(MarryApplication.appContext.getDir("datacache", Context.MODE_PRIVATE), key);
    }
}
