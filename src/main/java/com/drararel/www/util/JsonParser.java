/*
 * Flattens a JSON object's top-level keys to strings. Nested values become their JSON text.
 */
package com.drararel.www.util;

import java.util.*;
import org.json.*;

public class JsonParser {
	public static HashMap<String, String> toMap(JSONObject json) {
		HashMap<String, String> map = new HashMap<>();
		for (Iterator<String> keys = json.keys(); keys.hasNext();) {
			String key = keys.next();
			map.put(key, json.optString(key));
		}
		return map;
	}
}
