/*
 * Holds one feed entry with plain setters. Sorting reads only order, and the getters expose name,
 * app, package name, and the image and banner URLs.
 */
package com.welrovan.phone.screen.gold.theme;

public class MoreAppsItem {

	/**
	 * Text fields, numbers such as downloads and rating included; only web and order are typed.
	 */
	private String name, banner, category, app, desc, downloads, id, image, packageName, rating,
			trackingUrl, url;
	private boolean web;
	/**
	 * Rank within a category; AppListHelper.sortItems sorts ascending by it.
	 */
	private int order;

	public void setName(String name) {
		this.name = name;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setApp(String app) {
		this.app = app;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setDownloads(String downloads) {
		this.downloads = downloads;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setWeb(boolean web) {
		this.web = web;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public void setTrackingUrl(String trackingUrl) {
		this.trackingUrl = trackingUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public String getApp() {
		return app;
	}

	public String getPackageName() {
		return packageName;
	}

	public int getOrder() {
		return order;
	}

	// The "image" URL is the app's icon.
	public String getImageUrl() {
		return image;
	}

	/**
	 * Same value as getImageUrl; both read the image field.
	 */
	public String getIconUrl() {
		return image;
	}

	/**
	 * Returns the banner field.
	 */
	public String getBannerUrl() {
		return banner;
	}
}
