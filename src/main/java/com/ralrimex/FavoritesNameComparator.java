/*
 * Orders favourite entries with String.compareTo, which is case-sensitive, so uppercase letters
 * sort before lowercase.
 */
package com.ralrimex;

import java.util.Comparator;

final class FavoritesNameComparator implements Comparator {
	private FavoritesActivity activity;
	
	FavoritesNameComparator(FavoritesActivity activity) {
		this.activity = activity;
	}
	
	public final int compare(Object arg0, Object arg1) {
	    return ((String)arg0).compareTo((String)arg1);
	}
}
