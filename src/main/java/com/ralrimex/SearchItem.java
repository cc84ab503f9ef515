/*
 * Pairs a search result name with its gender string and the search activity that made it.
 */
package com.ralrimex;

final class SearchItem {
	String name;
	String gender;
	private SearchActivity activity;
	
	public SearchItem(SearchActivity activity, String name, String gender) {
		this.activity = activity;
		this.name = name;
		this.gender = gender;
	}
}
