/*
 * Holds one feed category's name and its items; setItems keeps the caller's list itself, not a
 * copy.
 */
package com.welrovan.phone.screen.gold.theme;

import java.util.ArrayList;

public class AppCategory {

	private String name;
	private ArrayList<MoreAppsItem> items;

	public void setName(String name) {
		this.name = name;
	}

	public void setItems(ArrayList<MoreAppsItem> items) {
		this.items = items;
	}

	public ArrayList<MoreAppsItem> getItems() {
		return items;
	}
}
