/*
 * Wraps one SharedPreferences, storing strings and booleans directly and lists and LiveData as
 * JSON built by Gson with a GsonDateFormatAdapter for Date fields, so reads and writes must use
 * the same adapter. Writes use apply(), which updates memory at once and saves to disk in the
 * background. Preference failures are logged instead of thrown.
 */
package com.lanvazo.whizhopcaptainapp.common;

import android.content.SharedPreferences;

import com.lanvazo.whizhopcaptainapp.captainutils.GsonDateFormatAdapter;
import com.dalbetro.pda.CardType;
import com.dalbetro.pda.LiveData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CaptainAppSharedPreference {

	private static final String TAG = CaptainAppSharedPreference.class.getCanonicalName();
	public SharedPreferences pref;

	public CaptainAppSharedPreference(SharedPreferences prefs){
		this.pref=prefs;
	}

	public void writeString(String key, String value) {
		try {
			pref.edit().putString(key, value).apply();
		} catch (Exception e) {
			Logger.error(TAG, e);
		}
	}

	/**
	 * On an exception this returns "" rather than defVal.
	 */
	public String readString(String key, String defVal) {
		String result = "";
		try {
			result = pref.getString(key, defVal);
		} catch (Exception e) {
			Logger.error(TAG, e);
		}
		return result;
	}

	public void writeBoolean(String key, boolean value) {
		try {
			pref.edit().putBoolean(key, value).apply();
		} catch (Exception e) {
			Logger.error(TAG, e);
		}
	}

	/**
	 * On an exception this returns false whatever defVal is.
	 */
	public boolean readBoolean(String key, boolean defVal) {
		boolean result = false;
		try {
			result = pref.getBoolean(key, defVal);
		} catch (Exception e) {
			Logger.error(TAG, e);
		}
		return result;
	}


	/**
	 * Serialization runs outside the try, so a Gson failure reaches the caller; only the
	 * preference write is guarded.
	 */
	public <T> void writeList(String key, List<T> list) {
		Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new GsonDateFormatAdapter()).create();
		String lstStr = gson.toJson(list);
		try {
			pref.edit().putString(key, lstStr).apply();
		} catch (Exception e) {
			Logger.error(TAG, e);
		}
	}

	/**
	 * Reads the list stored under "card_type_list". A missing key with a null defVal makes Gson
	 * return null, not an empty list.
	 */
	public List<CardType> getCardList(String defVal) {
		String lstStr = "";
		try {
			lstStr = pref.getString("card_type_list", defVal);
		} catch (Exception e) {
			Logger.error(TAG, e);
		}
		Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new GsonDateFormatAdapter()).create();
		Type type = new TypeToken<ArrayList<CardType>>() {
		}.getType();
		return gson.fromJson(lstStr, type);
	}


	/**
	 * this method will be used to write the LiveData value into SharedPreference as a Key : Value pair
	 * @param key preference key to store the value under
	 * @param liveData data to be stored as JSON
	 * @return true if the value was written, false otherwise
	 */
	public boolean writeLiveData(String key, LiveData liveData) {
		// Becomes true once apply() has queued the write, not once it reaches disk.
		boolean result = false;
		Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new GsonDateFormatAdapter()).create();
		String json = gson.toJson(liveData);
		try {
			pref.edit().putString(key, json).apply();
			result = true;
		} catch (Exception e) {
			Logger.error(TAG, e);
		}
		return result;
	}

	/**
	 * this method will be used to read the LiveData from SharedPreference
	 * @return LiveData
	 */
	public LiveData getLiveData() {
		// This new object is returned only when reading or parsing throws; a missing "live_data"
		// key makes fromJson return null, so callers can get either.
		LiveData liveData = new LiveData();
		try {
			String liveDataValue = pref.getString("live_data", null);
			Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new GsonDateFormatAdapter()).create();
			Type type = new TypeToken<LiveData>() {
			}.getType();
			liveData = gson.fromJson(liveDataValue, type);
		} catch (Exception e) {
			Logger.error(TAG, e);
		}
		return liveData;

	}
}
