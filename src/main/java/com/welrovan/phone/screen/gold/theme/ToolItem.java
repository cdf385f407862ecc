/*
 * Holds one tool's details as strings; only name, package and icon have getters.
 */
package com.welrovan.phone.screen.gold.theme;

public class ToolItem {

	/**
	 * Category, downloads and rating are set but have no getters here.
	 */
	private String appName, category, appDownloads, appPackage, appRating, appIcon;

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setAppDownloads(String appDownloads) {
		this.appDownloads = appDownloads;
	}

	public void setAppPackage(String appPackage) {
		this.appPackage = appPackage;
	}

	public void setAppRating(String appRating) {
		this.appRating = appRating;
	}

	public void setAppIcon(String appIcon) {
		this.appIcon = appIcon;
	}

	public String getAppName() {
		return appName;
	}

	public String getAppPackage() {
		return appPackage;
	}

	public String getAppIcon() {
		return appIcon;
	}
}
