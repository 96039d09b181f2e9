/*
 * Orders HjItemInfo entries by ascending type_position; compare casts its raw Objects, so a list
 * holding other element types throws ClassCastException when sorted.
 */
package com.zendalia.stategy.ui.fragment;

import com.zendalia.stategy.mode.HomepagInfo;

import java.util.Comparator;

class TypePositionComparator implements Comparator {
	final HomeFragment.HomeAdapter owner;
     TypePositionComparator(final HomeFragment.HomeAdapter owner) {
	this.owner=owner;
    }
        public int compare(Object o1, Object o2) {
            return compareTypePosition((HomepagInfo.HjItemInfo) o1, (HomepagInfo.HjItemInfo) o2);
        }

        public int compareTypePosition(HomepagInfo.HjItemInfo obj1, HomepagInfo.HjItemInfo obj2) {
            // Example: positions 3 and 5 give -2, putting 3 first; equal positions give 0 and keep
            // their relative order in a stable sort.
            return obj1.type_position - obj2.type_position;
        }
};
