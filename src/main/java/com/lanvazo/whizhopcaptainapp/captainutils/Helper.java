/*
 * Static helpers for device and app tasks: a blocking reachability probe for a host, the device's
 * Android ID, a null-or-placeholder string test, two fixed date-string conversions, copying a bill
 * item into a ProductsData, and a GPS provider check. The date conversion relies on nullCheck to
 * reject placeholder text before parsing. Apart from the log tag, the methods keep no state.
 */
package com.lanvazo.whizhopcaptainapp.captainutils;

import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;

import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.dalbetro.pda.ProductsData;

import java.net.InetAddress;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Helper {

	private static String TAG = Helper.class.getCanonicalName();

	/**
	 * Resolves the host and waits up to 5000 ms for a reachability answer, blocking the caller.
	 * Any exception, such as an unknown host, yields false.
	 */
	public static boolean pingToIp(String hostUrl) {
		boolean ret = false;
		try {
			InetAddress inetAddress = InetAddress.getByName(hostUrl);
			ret = inetAddress.isReachable(5000);
		} catch (Exception e) {}
		return ret;
	}

	public static String getDeviceId(Context mContext) {
		// Reads Settings.Secure.ANDROID_ID through the context's content resolver.
		return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	// Check null value is null or not
	public static boolean nullCheck(String nullCheckString) {
		// Treats null, empty text and the literal texts "null" and "(null)" as missing.
		return (nullCheckString != null && nullCheckString.length() > 0 && !nullCheckString.equals("") && !nullCheckString.equals("null") && !nullCheckString.equals("(null)"));
	}

	// fromToDateCoversion: 1 -> "yyyy-MM-dd HH:mm:ss" to "dd/MM/yyyy", 2 -> "yyyy-MM-dd" to "yyyy-MM-dd HH:mm:ss"
	public static String dateFormats(String date, int fromToDateCoversion) {
		// Stays null when the input fails nullCheck, is the literal lowercase pattern text, or
		// does not parse. A parse failure is also logged.
		String orderFormat = null;

		if (nullCheck(date) && !date.contains("yyyy-mm-dd")) {
			SimpleDateFormat convertedDate = null;
			switch (fromToDateCoversion) {
			case 1: {
				convertedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			}
				break;
			case 2: {
				// Mode 2 parses only the day part, so the output always shows a time of 00:00:00.
				convertedDate = new SimpleDateFormat("yyyy-MM-dd");
			}
				break;
			}
			try {
				Date today = convertedDate.parse(date);
				switch (fromToDateCoversion) {
				
				case 1: {					
					// Mode 1 drops the time part and reorders the date as day/month/year.
					convertedDate = new SimpleDateFormat("dd/MM/yyyy");	
				}
				break;
				case 2: {					
					convertedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");	
				}
				break;
				}
				orderFormat = convertedDate.format(today);

			} catch (ParseException e) {
				Logger.error(TAG, e);
			}
		}
		return orderFormat;
	}

	/**
	 * Copies each bill item field into a new ProductsData. The bill item's own id is not copied;
	 * only whether it is present is recorded.
	 */
	public static ProductsData getBillProductData(BillItemDto billData) {
		ProductsData productsData = new ProductsData();
		productsData.setId(billData.getProductId());
		productsData.setProductCode(billData.getProductCode());
		productsData.setName(billData.getProductName());
		productsData.setDisplayName(billData.getDisplayName());
		productsData.setDescription(billData.getDescription());
		// The quantity is truncated toward zero, so 2.9 becomes 2.
		productsData.setQuantity((int) billData.getItemQuantity().doubleValue());
		productsData.setPrice(billData.getPrice());
		productsData.setTotalPrice(billData.getTotal());
		productsData.setCookedStatus(billData.getCookedStatus());
		productsData.setTax(billData.getTax());
		productsData.setProductPrice(billData.getProductPrice());
		productsData.setTaxAmount(billData.getTaxAmount());
		productsData.setItemPriority(billData.getItemPriority());
		// setBillId receives true only when the bill item already has an id.
		if (billData.getId() == null)
			productsData.setBillId(false);
		else
			productsData.setBillId(true);
		return productsData;
	}

	public static boolean isGPSon(Context context) {
		LocationManager service = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Checks only the GPS provider. A device locating through the network provider alone still
		// returns false.
		return service.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

}
