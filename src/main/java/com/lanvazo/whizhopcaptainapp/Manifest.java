/*
 * Holds the app's C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.lanvazo.whizhopcaptainapp;

public final class Manifest
{
	public static final class permission
	{
		public static final String C2D_MESSAGE = "com.lanvazo.whizhopcaptainapp.permission.C2D_MESSAGE";
	}
}
