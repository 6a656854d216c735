/*
 * One post parsed from the API's JSON. It is Serializable so it can travel in a Bundle, and
 * ItemActionDispatcher reads it back with getSerializable.
 */
package com.drararel.www.bean;

import java.io.*;
import java.util.*;
import org.json.*;

public class ListItemObject implements Serializable {
	public String id;
	public String name;
	public String text;
	public String url;
	public int ding;
	public int cai;
	private String uid;
	private String theme_name_set;
	private String theme_id_set;

	/**
	 * The opt getters do not throw on missing fields: a missing string becomes "" and a missing
	 * count becomes 0.
	 */
	public ListItemObject(JSONObject json) {
		id = json.optString("id");
		name = json.optString("name");
		text = json.optString("text");
		url = json.optString("url");
		ding = json.optInt("ding");
		cai = json.optInt("cai");
		uid = json.optString("uid");
		theme_name_set = json.optString("theme_name_set");
		theme_id_set = json.optString("theme_id_set");
	}

	/**
	 * Returns an empty list when the text is not a JSON array. If an element is not an object, the
	 * posts parsed before it are kept.
	 */
	public static ArrayList<ListItemObject> parseList(String json) {
		ArrayList<ListItemObject> list = new ArrayList<>();
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				list.add(new ListItemObject(array.getJSONObject(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * PersonalProfileActivity's ArrayAdapter rows display this. Name "A" with text "B" gives
	 * "A：B", and an empty text gives just "A".
	 */
	@Override
	public String toString() {
		return text.isEmpty() ? name : name + "：" + text;
	}

	public String getUid() {
		return uid;
	}

	public String getTheme_name_set() {
		return theme_name_set;
	}

	public String getTheme_id_set() {
		return theme_id_set;
	}
}
