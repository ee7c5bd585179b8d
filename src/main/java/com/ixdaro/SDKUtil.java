/*
 * Converts between flat string maps and JSON text, the form that messages take in both directions
 * between the game and the SDK binding.
 */
package com.ixdaro;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKUtil
{

	public static String mapToStr(HashMap<String, String> map)
	{
		return new JSONObject(map).toString();
	}

	public static HashMap<String, String> strToMap(String str)
	{
		HashMap<String, String> map = new HashMap<String, String>();
		try
		{
			// Every value becomes a string through toString, so a number 6 gives "6" and a JSON
			// null gives "null".
			JSONObject object = new JSONObject(str);
			Iterator<String> keys = object.keys();
			while (keys.hasNext())
			{
				String key = keys.next();
				// A nested object, such as Order_Ext, is kept as its JSON text.
				map.put(key, object.get(key).toString());
			}
		} catch (JSONException e)
		{
			// Malformed JSON turns into an unchecked exception that keeps the parser error as its
			// cause, so callers have no checked exception to catch.
			throw new IllegalArgumentException("Not a map string: " + str, e);
		}
		return map;
	}

}
