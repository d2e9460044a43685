/*
 * Reads and writes app settings in one private Android preferences file named by PREFERENCE_NAME,
 * with every call routed through getPreferences and, for writes, getEditor. Writes use commit, so
 * they finish on disk before returning. Every method catches exceptions, logs most of them, and
 * returns a fallback instead of throwing; the one exception is a malformed card list, which
 * propagates from Gson. Lists and LiveData are stored as JSON built by Gson with a Date adapter.
 * Their readers use the fixed keys card_type_list and live_data while the writers take any key, so
 * values are only read back when written under those keys.
 */
package com.lanvazo.whizhopcaptainapp.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvazo.whizhopcaptainapp.captainutils.GsonDateFormatAdapter;
import com.dalbetro.pda.CardType;
import com.dalbetro.pda.LiveData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MySharedPreference {
    public static final String PREFERENCE_NAME = "captain_preference";
    private static final String TAG =MySharedPreference.class.getCanonicalName();
    public static final int MODE = Context.MODE_PRIVATE;

    public MySharedPreference() {
        super();
    }

    public static void writeString(Context context, String key, String value) {

        try {
            // If getEditor returned null, this call throws a NullPointerException that the catch
            // below logs, so the write is dropped.
            getEditor(context).putString(key, value).commit();
        } catch (Exception e) {
            Logger.error(TAG,e);
        }
    }

    public static String readString(Context context, String key, String defValue) {
        // Stays empty when the lookup throws, so a failure yields an empty string rather than
        // defValue.
        String s = "";
        try {
            s = getPreferences(context).getString(key, defValue);
        } catch (Exception e) {
            Logger.error(TAG,e);
        }
        return s;
    }

    public static void writeInt(Context context, String key, Integer value) {
        try {
            getEditor(context).putInt(key, value).commit();
        } catch (Exception e) {
            Logger.error(TAG,e);
        }
    }

    public static Integer readInt(Context context, String key, int defValue) {
        // A failed lookup returns 0, not defValue.
        Integer i = 0;
        try {
            i = getPreferences(context).getInt(key, defValue);
        } catch (Exception e) {
            Logger.error(TAG,e);
        }
        return i;
    }

    private static SharedPreferences.Editor getEditor(Context context) {
        // Null is returned when getPreferences fails; callers rely on their own catch for the
        // resulting exception.
        SharedPreferences.Editor editor = null;
        try {
            editor = getPreferences(context).edit();
        } catch (Exception e) {
            Logger.error(TAG,e);
        }
        return editor;
    }

    private static SharedPreferences getPreferences(Context context) {
        SharedPreferences prefs = null;
        try {
            prefs = context.getSharedPreferences(PREFERENCE_NAME, MODE);
        } catch (Exception e) {
            Logger.error(TAG,e);
        }
        return prefs;
    }

    public static void writeBoolean(Context context, String key, boolean value) {
        try {
            getEditor(context).putBoolean(key, value).commit();
        } catch (Exception e) {
            Logger.error(TAG,e);
        }
    }

    public static boolean readBoolean(Context context, String key,
                                      boolean defValue) {
        boolean b = false;
        try {
            b = getPreferences(context).getBoolean(key, defValue);
        } catch (Exception e) {
            Logger.error(TAG,e);
        }
        return b;
    }
    public static <T> void writeList(Context context, String key, List<T> value) {
        String result;
        // Uses the same Date adapter as the readers so dates round-trip in the same format.
        Gson gson = new GsonBuilder().registerTypeAdapter(Date.class,
                new GsonDateFormatAdapter()).create();
        result = gson.toJson(value);
        try {
            getEditor(context).putString(key, result).commit();
        } catch (Exception e) {
            Logger.error(TAG,e);
        }
    }

    public static List<CardType> getCardList(Context context, String defValue) {
        String result="";
        try {
            // A failed read leaves result empty; Gson returns null for an empty or null string, so
            // the caller can receive null instead of a list.
            result = getPreferences(context).getString("card_type_list", defValue);
        } catch (Exception e) {
            Logger.error(TAG,e);
        }
        Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new GsonDateFormatAdapter()).create();
        // Unlike the other readers, a parse error here is outside the try and reaches the caller.
        return gson.fromJson(result, new TypeToken<ArrayList<CardType>>(){}.getType());
    }

    public static boolean writeLiveData(Context context, String key, LiveData value) {
        String result;
        boolean response ;
        Gson gson = new GsonBuilder().registerTypeAdapter(Date.class,
                new GsonDateFormatAdapter()).create();
        result = gson.toJson(value);

        try {
            getEditor(context).putString(key, result).commit();
            // True only means no exception occurred; the boolean returned by commit is not
            // checked.
            response = true;
        } catch (Exception e) {
            response = false;
            Logger.error(TAG,e);
        }
        return response;
    }

    public static LiveData getLiveData(Context context, String defValue) {
        String result="";
        // Returned as an empty instance when the read or parse throws; a missing key with a null
        // defValue makes Gson return null instead.
        LiveData liveData = new LiveData();
        try {
            result = getPreferences(context).getString("live_data", defValue);
            Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new GsonDateFormatAdapter()).create();
            liveData = gson.fromJson(result, new TypeToken<LiveData>(){}.getType());
        } catch (Exception e) {
            Logger.error(TAG,e);
        }
        return liveData;
    }
    public static void writeLong(Context context, String key, long value) {
        // Exceptions here are swallowed without logging.
        try {
            getEditor(context).putLong(key, value).commit();
        } catch (Exception e) {
        }
    }

    public static long readLong(Context context, String key,
                                      long defValue) {
        // Returns 0 on failure, not defValue.
        long b = 0;
        try {
            b = getPreferences(context).getLong(key, defValue);
        } catch (Exception e) {
        }
        return b;
    }


}
