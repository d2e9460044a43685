/*
 * Two choices for listing items: show all of them or none.
 */
package com.lanvazo.whizhopcaptainapp.enumration;

public enum ItemsShowType {
	SHOW_ALL,
	SHOW_NONE
}
