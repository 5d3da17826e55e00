/*
 * Wraps one private SharedPreferences file named by the subclass's getTableName, which the
 * constructor calls before the subclass's own fields are initialized. Every write commits
 * synchronously. Writing a null string removes the key, so a later readString returns the caller's
 * default.
 */
package com.renrerix.marriagescoring.lib.database;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class BaseStore {

	private SharedPreferences prefs;

	protected BaseStore(Context context) {
		prefs = context.getSharedPreferences(getTableName(), Context.MODE_PRIVATE);
	}

	protected abstract String getTableName();

	public String readString(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}

	public void writeString(String key, String value) {
		if (value == null) {
			prefs.edit().remove(key).commit();
		} else {
			prefs.edit().putString(key, value).commit();
		}
	}

	public boolean readBoolean(String key, boolean defaultValue) {
		return prefs.getBoolean(key, defaultValue);
	}

	public boolean writeBoolean(String key, boolean value) {
		return prefs.edit().putBoolean(key, value).commit();
	}

	public void writeInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}
}
