/*
 * Wraps one image address string; the no-argument constructor leaves it null.
 */
package com.example.mapfragments;

public class ImageUrlItem {

	private String url;

	public ImageUrlItem() {
	}

	public ImageUrlItem(String url) {
		this.url = url;
	}

	public String getUrl() {//返回的是连接字符串
		return this.url;
	}
}
