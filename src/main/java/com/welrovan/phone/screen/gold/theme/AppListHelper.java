/*
 * Helpers for the app list: a sort by each item's order, an installed-package check through the
 * package manager, and a connectivity test that decides whether the list is shown. The static
 * checks need only a Context and keep no state.
 */
package com.welrovan.phone.screen.gold.theme;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AppListHelper {

	// Sorts in place by order, lowest first, and returns the same list.
	public ArrayList<MoreAppsItem> sortItems(ArrayList<MoreAppsItem> items) {
		Collections.sort(items, new Comparator<MoreAppsItem>() {
			@Override
			public int compare(MoreAppsItem a, MoreAppsItem b) {
				return Integer.compare(a.getOrder(), b.getOrder());
			}
		});
		return items;
	}

	/**
	 * Asks for the package's info with no flags; only NameNotFoundException is caught and read as
	 * not installed.
	 */
	public static boolean isPackageInstalled(String packageName, Context context) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	// The app list is shown when a network is connected: the rule of
	// MainActivity.isNetworkConnected, so isOnline and the list agree.
	public static boolean isAppListEnabled(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager or a null network array both count as offline.
		NetworkInfo[] networks = manager == null ? null : manager.getAllNetworkInfo();
		if (networks == null) {
			return false;
		}
		// One connected network of any type is enough; an empty array falls through to false.
		for (NetworkInfo info : networks) {
			if (info.getState() == NetworkInfo.State.CONNECTED) {
				return true;
			}
		}
		return false;
	}
}
