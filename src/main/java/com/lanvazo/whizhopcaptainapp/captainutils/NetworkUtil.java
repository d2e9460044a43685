/*
 * Network checks: whether the device has a connected active network, whether the configured server
 * host answers within five seconds, and whether a given service class is among the running
 * services. Each method is static and independent. The server probe blocks its caller while
 * waiting for an answer.
 */
package com.lanvazo.whizhopcaptainapp.captainutils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanvazo.whizhopcaptainapp.common.ConstantsKey;
import com.lanvazo.whizhopcaptainapp.common.Logger;

import java.net.InetAddress;

public class NetworkUtil {

	public final static String  TAG = NetworkUtil.class.getCanonicalName();
	
	/**
	 * Returns true only when an active network exists and reports itself connected. No active
	 * network gives false.
	 */
	public static boolean getConnectivityStatus(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		if (null != activeNetwork) {
			if (activeNetwork.isConnected()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Same probe as Helper.pingToIp, but aimed at ConstantsKey.URL_HOST. A timeout or any
	 * exception gives false.
	 */
	public static boolean getCheckServerConetion() {
		boolean ret = false;
		try {
			InetAddress inetAddress = InetAddress.getByName(ConstantsKey.URL_HOST);
			ret = inetAddress.isReachable(5000);
			return ret;
		} catch (Exception e) {}
		return ret;
	}
	
	/**
	 * Matches the running services by fully qualified class name. Any exception is logged and
	 * gives false. On newer Android versions, getRunningServices reports only the caller's own
	 * services.
	 */
	public static boolean isSyncServiceRunning(Context context, Class<?> serviceClass) {
        try {
	        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
	            if (serviceClass.getName().equals(service.service.getClassName())) {
	                return true;
	            }
	        }
        }
        catch(Exception e) {
        	Logger.error(TAG, e);
        }
        return false;
    }
	
}
