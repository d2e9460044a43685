package com.lanvazo.whizhopcaptainapp.common;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.util.Patterns;

import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

/**
 * Validation and formatting helpers. The larger helper class is captainutils.Utils; files that
 * import this one reach that one by its full name.
 */
public class Utils {

    /**
     * Format of the "last_push_time" preference; HeartBeatJobScheduler parses it back with the same
     * pattern. Shared instance, so callers on different threads must not use it at the same time.
     */
    public static SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

    /**
     * Dotted IPv4 address, each part 0 to 255 without leading zeros, e.g. "192.168.1.20".
     */
    private static final Pattern IPV4 = Pattern.compile(
            "((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

    /**
     * Null and empty text are not valid.
     */
    public static boolean isValidEmaillId(String email) {
        // The text is trimmed first, so surrounding spaces are accepted; the whole trimmed text
        // must match.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * Surrounding spaces are ignored; null is not valid.
     */
    public static boolean isValidIpAddress(String ipAddress) {
        return ipAddress != null && IPV4.matcher(ipAddress.trim()).matches();
    }

    /**
     * Price text: the live-data currency (HTML entities decoded) and the amount with the live-data
     * number of decimals, e.g. "₹ 120.00". Without a currency only the amount is shown.
     */
    public static SpannableString spannableString(Context context, Double amount) {
        String price = com.lanvazo.whizhopcaptainapp.captainutils.Utils.afterFormatingNumber(context, amount);
        CaptainAppContext appContext = (CaptainAppContext) context.getApplicationContext();
        String currency = appContext.getLiveData(context).getCurrency();
        if (currency == null || currency.isEmpty()) {
            return new SpannableString(price);
        }
        // The inner fromHtml turns entities in the currency, such as "&#8377;", into characters.
        // The outer one turns the joined text into styled text.
        return new SpannableString(Html.fromHtml(Html.fromHtml(currency).toString() + " " + price));
    }
}
