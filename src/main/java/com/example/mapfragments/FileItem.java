/*
 * Immutable holder of three strings, set once in the constructor and read through getters; none is
 * checked, so any of them may be null.
 */
package com.example.mapfragments;

/**
 * One file of a saved survey result, from the server's filelist: its ID, its URL path on the
 * server and its type ("voice", otherwise an image).
 */
public class FileItem {

	private String id;
	private String path;
	private String type;

	public FileItem(String id, String path, String type) {
		this.id = id;
		this.path = path;
		this.type = type;
	}

	public String getId() {
		return this.id;
	}

	public String getPath() {
		return this.path;
	}

	public String getType() {
		return this.type;
	}
}
