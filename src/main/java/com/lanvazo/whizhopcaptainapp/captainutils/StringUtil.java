/*
 * Static text helpers. They cover emptiness and blank checks, joining and splitting with
 * separators, month and weekday labels taken from the default locale, and phone, ordinal and
 * casing formatting. They also read raw resources, assets and streams into strings. The only
 * shared state is one DateFormatSymbols created when the class loads, so the names follow the
 * locale in effect at that moment. The methods are independent and need no order of calls, and the
 * private constructor keeps the class from being instantiated.
 */
package com.lanvazo.whizhopcaptainapp.captainutils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.DateFormatSymbols;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressLint("DefaultLocale")
public class StringUtil {
	
	/**
	 * Charset name used by toUtf8 and fromUtf8.
	 */
	private final static String  UTF8 = "UTF-8";

	/**
	 * 24 × 60 × 60 × 1000 = 86,400,000 ms. getDayString uses it to find the same moment one day
	 * back.
	 */
	public final static long ONE_DAY_IN_MILLISECONDS = (86400000L);	
	
	/**
	 * Read-only source of the month and weekday names used by the label methods below.
	 */
	private static DateFormatSymbols dateFormatSymbols = new DateFormatSymbols();
	
	private StringUtil() {
	}

	public static boolean isEmpty(String string) {
		return string == null || string.length() == 0;
	}

	public static boolean isNotEmpty(String string) {
		return !isEmpty(string);
	}

	/**
	 * Also treats whitespace-only text and the literal "null" as blank, but not "(null)", unlike
	 * nullCheck.
	 */
	public static boolean isBlank(String string) {
		return string == null || string.length() == 0 || string.trim().length() == 0 || string.equals("null");
	}
	
	/**
	 * Does no trimming, so "  " is not null here although isBlank counts it as blank.
	 */
	public static boolean isNull(String string) {
		return string == null || string.equals("null") || string.equals("");
	}
	
	public static boolean isNotBlank(String string) {
		return !isBlank(string);
	}

    /**
     * The separator goes only between items, decided by whether the buffer already holds text.
     * Empty or null items are skipped, so no doubled separators appear.
     */
    public static void appendWithSeparator(StringBuffer buf, String s, String separator) {
		if (isEmpty(s)) return;
		if (!buf.toString().equals("")) {
			buf.append(separator);
		}
		buf.append(s);
	}

	public static String defaultIfEmpty(String string, String def) {
		return !isEmpty(string) ? string : def;
	}

	public static String defaultIfBlank(String string, String def) {
		return !isBlank(string) ? string : def;
	}

	public static String defaultToString(Object object, String def) {
		return object != null ? object.toString() : def;
	}
	
	/**
	 * Returns the index of the first character, at or after start, that occurs anywhere in
	 * charactersToMatch, or -1 if there is none. For example, ("a,b;c", 0, ";,") returns 1.
	 */
	public static int strCSpan(String str, int start, String charactersToMatch) {
		int strLength = str.length();
		int charactersToMatchLength = charactersToMatch.length();
		
		for (int i = start; i < strLength; i++) {
			char ch = str.charAt(i);
			
			for (int j = 0; j < charactersToMatchLength; j++) {
				char match = charactersToMatch.charAt(j);
				
				if (ch == match) {
					return i;
				}
			}
		}
		
		return -1;
	}
	
	public static boolean containsOnlyNumbers(String str) {
		 
		//It can't contain only numbers if it's null or empty...
		if (str == null || str.length() == 0)
			return false;
		 
		// Character.isDigit accepts Unicode digits from any script, not only 0 to 9.
		for (int i = 0; i < str.length(); i++) {
			if (!Character.isDigit(str.charAt(i)))
				return false;
		}
		return true;
	}
	
	public static String replaceSpacesWithUnderscore(String input) {
        // Both spaces and colons become underscores, so "a b:c" gives "a_b_c".
        return input.replace(' ', '_').replace(':', '_');
	}
	
	
    public static byte[] toUtf8(String str) throws UnsupportedEncodingException {
		byte[] retval = null;
		
		if (str != null) {
			retval = str.getBytes(UTF8);
		}
		
		return retval;	
	}
    
	public static String fromUtf8(byte[] bytes) throws UnsupportedEncodingException {
		String retval = null;
		
		if (bytes != null) {
			retval = new String(bytes, UTF8);
		}
		
		return retval;
	}
	
	public static String getDateString(int year, int monthOfYear, int dayOfMonth) {
		StringBuilder ret = new StringBuilder();
		// monthOfYear is zero-based (0 is January). getMonths has 13 entries, and index 12 gives
		// empty text.
		String month =  dateFormatSymbols.getMonths()[monthOfYear];
		ret.append(month).append(" ").append(dayOfMonth).append(", ").append(year);
		return ret.toString();
	}
	
	public static String getMonthDayString(int monthOfYear, int dayOfMonth, boolean uppercase) {
		StringBuilder ret = new StringBuilder();
		String month =  dateFormatSymbols.getMonths()[monthOfYear];
		ret.append(month).append(" ").append(dayOfMonth);
		
		if (uppercase) {
			return ret.toString().toUpperCase(Locale.getDefault());
			
		}

		return ret.toString();
	}
	
	public static String getTimeString(int hourOfDay, int minute) {
		// Hours above 12 lose 12, and 12 and later get PM. So (13, 5) gives "1:05 PM", (12, 0)
		// gives "12:00 PM" and (0, 5) gives "0:05 AM".
		String s = hourOfDay >= 12 ? " PM" : " AM";
		StringBuilder sb = new StringBuilder();
		sb.append(String.valueOf(hourOfDay > 12 ? hourOfDay - 12 : hourOfDay)).append(":").append(String.format("%02d", minute)).append(s);
		return sb.toString();
    }
	
	public static String getDayOfWeekString(int dayOfWeek, boolean uppercase) {
		// Expects Calendar day numbers, 1 for Sunday to 7 for Saturday. Index 0 of getWeekdays is
		// empty.
		String ret = dateFormatSymbols.getWeekdays()[dayOfWeek]; 
		if (uppercase) {
			ret = ret.toUpperCase(Locale.getDefault());
		} 
		return ret;	
	}
	
	/**
	 * The labels come from comparing formatted text, so their precision depends on outputFormat. A
	 * day-only pattern turns any time on the current day into "Today", and a time-bearing pattern
	 * matches "Today" only for the same displayed minute or second.
	 */
	public static String getDayString(Context context, Date date, SimpleDateFormat outputFormat) {
        Date now = new Date();
        String nowString = outputFormat.format(now);
        // "Yesterday" means exactly 24 hours before now, formatted with the same pattern.
        Date yesterday = new Date(now.getTime() - ONE_DAY_IN_MILLISECONDS);
        String yesterdayString = outputFormat.format(yesterday);
        String messageString = outputFormat.format(date);
        if (messageString.equals(nowString)) {
            messageString = "Today";
        } else if (messageString.equals(yesterdayString)) {
            messageString = "Yesterday";
        }
        return messageString;
    }

	public static String toCamelCase(String input) {
		if (input == null) {
			return null;
		} else if (input.length() < 1) {
			return input;
		}

		StringBuffer sb = new StringBuffer();
		// Splitting on single spaces keeps empty pieces between doubled spaces, so the original
		// spacing survives.
		String[] pieces = input.split(" ");

		int lengthOfPieces = pieces.length;

		for (int i = 0; i < lengthOfPieces; i++) {
			String s = pieces[i];

			// Only words longer than one letter are capitalized, so "hELLO a WORLD" becomes "Hello
			// a World".
			if (s.length() > 1) {
				sb.append(Character.toUpperCase(s.charAt(0)));
				sb.append(s.substring(1, s.length()).toLowerCase());
			} else {
				sb.append(s.toLowerCase());
			}

			if (i < pieces.length - 1) {
				sb.append(' ');
			}
		}

		return sb.toString();
	}
	
	public static String toReadableText(String input) {
		if (input == null) {
			return null;
		} 

		StringBuffer sb = new StringBuffer();
		String[] pieces = input.split(" ");

		int lengthOfPieces = pieces.length;

		for (int i = 0; i < lengthOfPieces; i++) {
			String s = pieces[i];

			// Unlike toCamelCase, every piece is capitalized, so each piece must be non-empty.
			// Doubled spaces or empty input make charAt(0) throw.
			sb.append(Character.toUpperCase(s.charAt(0)));
			sb.append(s.substring(1, s.length()).toLowerCase());
			
			if (i < pieces.length - 1) {
				sb.append(' ');
			}
		}

		return sb.toString();
	}

	public static String replaceEncodedAmpersand(String input) {
		if (input == null) {
			return null;
		} else if (input.length() < 1) {
			return input;
		}

		// Only the "&amp;" entity is decoded; other entities are left as they are.
		return input.replace("&amp;", "&");
	}

	public static String formatPhoneNumber(String input) {
		// Only 10-digit input, or 11-digit input starting with 1, is formatted; anything else
		// comes back unchanged. For example, "1234567890" becomes "(123)-456-7890" and
		// "11234567890" becomes "1 (123)-456-7890".
		if (input == null || input.length() > 11 || input.length() < 10) {
			return input;
		}

		boolean leadingOne = false;
		String phoneRawString;
		if (input.length() == 11) {

			if (input.charAt(0) != '1') {
				return input;
			} else {
				leadingOne = true;
				phoneRawString = input.substring(1, 11);
			}
		} else {
			phoneRawString = input;
		}

		MessageFormat phoneMsgFmt = new MessageFormat("({0})-{1}-{2}");
		String[] phoneNumArr = { phoneRawString.substring(0, 3), phoneRawString.substring(3, 6), phoneRawString.substring(6) };
		String output = phoneMsgFmt.format(phoneNumArr);

		if (leadingOne) {
			output = "1 " + output;
		}

		return output;
	}

	/**
	 * Method converting string array to single string separated by separator.
	 * Sample input and its return
	 * Input:
	 * strArray = {"Roy", "Kent", "Ravan"};
	 * separator = ",";
	 *
	 * Return
	 * String x
	 * x = "Roy,Kent,Ravan,"
	 *
	 * @param strArray
	 * @param separator
	 * @return
	 */
	public static String convertStringArrayToString(String[] strArray,
			String separator) {
		String result = new String();

		if ((strArray != null) && (separator != null)) {
			for (int i = 0; i < strArray.length; i++) {
				// Each element is trimmed, and the separator also follows the last one.
				result = result.concat(strArray[i].trim() + separator);
			}
		} else {
			result = null;
		}

		return result;
	}

	public static String[] getStringArrayFromString(String str,
			String separator){

		String[] strArray = null;

		if( (str != null) && (separator != null)) {
			// split treats separator as a regular expression, so "." or "|" must be escaped to
			// split literally.
			strArray = str.split(separator);
		}

		return strArray;
	}

	public static String getStringFromList(List<String> list,String separator){
		StringBuilder listString = new StringBuilder();
		for (String each : list)
		{
			// Items are joined by the given separator; an empty list gives empty text.
			listString.append(each).append(separator);
		}
		// Cuts the separator added after the last item. For ["a","b"] with "," the buffer "a,b,"
		// becomes "a,b". Math.max keeps the bound at zero for an empty list.
		return listString.toString().substring(0, Math.max(0, listString.length() - separator.length()));
	}

	public static List<String> getStringListFromString(String str, String separator){
		// The separator is a regular expression here too. Arrays.asList returns a fixed-size list,
		// so add and remove throw.
		String[] strings = str.split(separator);
		return Arrays.asList(strings);
	}

	/**
	 * Gets post script for numbers, useful when trying to say "st", "nd", "rd" or "th" after the number.
	 * @param number The number that you want to get the post script for.
	 * 
	 * @return The number followed by its post script.
	 */
	public static String postScriptFormattedNumber(int number) {
		String postScript = null;
		// Numbers ending in 0 or in 4 to 9, and those whose last two digits fall from 10 to 19,
		// take "th". So 11, 12, 13 and 112 get "th", while 21, 22 and 23 get "st", "nd" and "rd".
		if( (number == 0) || ( (number % 10 == 0) || (isNumberInTenSeries(number)) || (number % 10 > 3))) {
			postScript = "th";
		}
		else if(number % 10 == 1) {
			postScript = "st";
		}
		else if(number % 10 == 2) {
			postScript = "nd";
		}
		else if(number % 10 == 3) {
			postScript = "rd";
		}
		return (number + postScript);
	}
	
	public static boolean isNumberInTenSeries(int number) {
		// Takes the tens digit of the last two digits. For 113, 113 % 100 = 13 and 13 / 10 = 1, so
		// it returns true.
		return (((number % 100) / 10) == 1);
	}
	
	/**
	 * Checks if two strings are equal, if one has a value, and the other
	 * is null then they're not equal.
	 * @param compareOne The first string that we want to compare.
	 * @param compareTwo The second string that we want to compare.
	 * 
	 * @return True if they are both contain the same value, or if they're both
	 * null, false otherwise.
	 */
	public static boolean stringEquals(String compareOne, String compareTwo) {
		// TextUtils.equals counts two nulls as equal and a null and a non-null as unequal.
		return (TextUtils.equals(compareOne, compareTwo));
	}
	
	/**
	 * Checks if the texts of two edit texts are equal.
	 * @param editTextOne The first edit text that we want to compare.
	 * @param editTextTwo The second edit text that we want to compare.
	 * 
	 * @return True if they both contain the same text, false otherwise.
	 */
	public static boolean editTextEquals(EditText editTextOne, EditText editTextTwo) {
		return (TextUtils.equals(editTextOne.getText().toString(), 
				editTextTwo.getText().toString()));
	}
	
	/**
	 * Reads the whole raw resource into a string and then closes its stream.
	 */
	public static String getStringFromRaw(Context context, int id) throws IOException {
        Resources resources = context.getResources();
        InputStream inputStream = resources.openRawResource(id);
        
        String text = convertStreamToString(inputStream);
        
        inputStream.close();

        return text;
    }

    /**
     * Copies one byte per read call until -1. toString decodes the bytes with the platform default
     * charset.
     */
    public static String convertStreamToString(InputStream inputStream) throws IOException {
    	ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    	
    	int i = inputStream.read();
    	while(i != -1) {
    		outputStream.write(i);
    		i = inputStream.read();
    	}
    	
    	return outputStream.toString();
	}
    
    public static boolean convertToBoolean(String value) {
        boolean returnValue = false;
        if ("1".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value)
                || "y".equalsIgnoreCase(value)
                || "true".equalsIgnoreCase(value)
                || "on".equalsIgnoreCase(value))
            returnValue = true;
        return returnValue;
    }
    
    public static String loadFromAsset(Context context, String filename) {
        String s = null;
        try {
            InputStream is = context.getAssets().open(filename);

            // The buffer is sized from available() and filled with one read call. The bytes are
            // decoded with the default charset, and any IOException returns null.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            s = new String(buffer);
        } catch (IOException e) {
            return null;
        }
        return s;
    }

    /**
     * Gets the two letter thumbnail text given a sentence or word value.
     *
     * @param text The sentence or word whose thumbnail is to be set.
     * @return The two letters that would form the thumbnail.
     */
    public static String getThumbnailText(String text) {
        String thumbnailText = "";

        // For text with spaces, the first letters of the first two words are taken, so "Table
        // Four" gives "TF". A single word gives its first two characters, so it needs at least
        // two.
        if (text.contains(" ")) {
            for (String value : text.split(" ")) {
                thumbnailText += value.charAt(0);

                if (thumbnailText.length() > 1) {
                    break;
                }
            }
        }
        else {
            thumbnailText += text.substring(0, 2);
        }

        return thumbnailText;
    }
	
    public static String getTwoDigitString(String input) {
		// The text is parsed as an int before padding, so "7" gives "07" and non-numeric text
		// throws NumberFormatException.
		return String.format("%02d", Integer.valueOf(input));
	}
    
	public static String getTwoDigitString(int input) {
		return String.format("%02d", input);
	}
	/**
	 * Same test as Helper.nullCheck: null, empty, "null" and "(null)" all count as missing.
	 */
	public static boolean nullCheck(String nullCheckString){
		return (nullCheckString!=null && nullCheckString.length()>0 && !nullCheckString.equals("") && !nullCheckString.equals("null") && !nullCheckString.equals("(null)"));		
	}
}
