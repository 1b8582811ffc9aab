/*
 * Gson deserializer that reads any JSON primitive as text and returns true only for "true" in any
 * letter case; 1, "yes" or "false" all give false.
 */
package net.cybevex.example.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class JsonBooleanDeserializer implements JsonDeserializer<Boolean> {

	@Override
	public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		String jsonStr = json.getAsJsonPrimitive().getAsString();
		return jsonStr.toUpperCase().equals("TRUE");
	}
}
