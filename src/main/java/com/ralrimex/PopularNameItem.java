/*
 * One popular name with its gender code, which PopularNamesAdapter reads to style rows.
 */
package com.ralrimex;

final class PopularNameItem {
	String name;
	String gender;
	private PopularNamesActivity activity;
	
	public PopularNameItem(PopularNamesActivity activity, String name, String gender) {
		this.activity = activity;
		this.name = name;
		this.gender = gender;
	}
}
