/*
 * Parses a JSON response into a new object of the sample model's class, using Gson with a custom
 * Date adapter.
 */
package com.lanvazo.whizhopcaptainapp.restcall;

import com.lanvazo.whizhopcaptainapp.captainutils.GsonDateFormatAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

public class JsonParser<T> implements ResponseParser {

    private T model;

    public JsonParser(T model) {
        this.model = model;
    }

    @Override
    public <T> T parse(String response) {
        Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new GsonDateFormatAdapter()).create();
        // The cast to the caller's type is unchecked, and the model's own field values are not
        // used.
        return (T) gson.fromJson(response, model.getClass());
    }
}
