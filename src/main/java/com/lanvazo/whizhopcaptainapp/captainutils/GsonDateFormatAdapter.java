/*
 * Converts java.util.Date values to and from JSON strings for Gson, using the same pattern in both
 * directions: short month name, two-digit day, four-digit year, and 12-hour time with an AM/PM
 * marker.
 */
package com.lanvazo.whizhopcaptainapp.captainutils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GsonDateFormatAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

	@Override
	public JsonElement serialize(final Date date, final Type typeOfSource, final JsonSerializationContext context) {
		// A new formatter is built on each call, so none is shared between threads. It uses the
		// default locale and time zone, so month names and AM/PM text follow the device settings.
		SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss a");
		return new JsonPrimitive(sdf.format(date));
	}

	@Override
	public Date deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss a");
			// Text that does not match the pattern becomes a JsonParseException, which Gson
			// reports as a JSON error.
			return sdf.parse(json.getAsString());
		} catch (ParseException e) {
			throw new JsonParseException(e);
		}
	}
}
