/*
 * Orders SortModel items by their getSortLetters strings using String.compareTo, which compares
 * char values.
 */
package com.syterio.softview;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }

}
