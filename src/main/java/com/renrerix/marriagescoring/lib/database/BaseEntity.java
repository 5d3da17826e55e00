/*
 * Fills an entity's fields from a JSON object by reflection, walking the class and then each
 * superclass so inherited fields are set too. Only fields that carry Json and whose key is present
 * and non-null are touched. String fields take the value's string form (a number 5 becomes "5"),
 * ArrayList and nested BaseEntity fields are built recursively, and fields of any other type keep
 * their value.
 */
package com.renrerix.marriagescoring.lib.database;

import com.renrerix.marriagescoring.lib.database.iterface.Json;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseEntity implements Serializable {

	public void fromJsonObject(JSONObject jo) throws Exception {
		for (Class c = getClass(); c != null; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				Json json = field.getAnnotation(Json.class);
				if (json == null || !jo.has(json.name()) || jo.isNull(json.name())) {
					continue;
				}
				field.setAccessible(true);
				Class type = field.getType();
				if (type == String.class) {
					field.set(this, String.valueOf(jo.get(json.name())));
				} else if (type == ArrayList.class) {
					JSONArray array = jo.getJSONArray(json.name());
					ArrayList list = new ArrayList();
					for (int i = 0; i < array.length(); i++) {
						if (json.className() == String.class) {
							list.add(array.get(i).toString());
						} else {
							// className needs an accessible no-argument constructor, and each
							// array element must be a JSON object.
							BaseEntity entity = (BaseEntity) json.className().newInstance();
							entity.fromJsonObject(array.getJSONObject(i));
							list.add(entity);
						}
					}
					field.set(this, list);
				} else if (BaseEntity.class.isAssignableFrom(type)) {
					BaseEntity entity = (BaseEntity) type.newInstance();
					entity.fromJsonObject(jo.getJSONObject(json.name()));
					field.set(this, entity);
				}
			}
		}
	}
}
