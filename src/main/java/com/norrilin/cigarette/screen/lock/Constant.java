/*
 * Holds the shared-preference file name and the lock-toggle key used by the settings screen.
 */
package com.norrilin.cigarette.screen.lock;

public class Constant {
	public static String SHARE_PREFERENCE = "sharePreference";
	public static String SERVICE = "service";
	public static String ENABLE_LOCK = "Lock";
}
