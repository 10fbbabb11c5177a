/*
 * Holds a single public constant array of twelve attribute resource ids, written as literal
 * integers.
 */
package com.lanvofen.handset.housekeeper;

public final class StyleableIds {
    // Attribute resource ids
    public static final int[] attrIds = new int[]{
            2130903267, 2130903268, 2130903348, 2130903530, 2130903533, 2130903540, 2130903542, 2130903988, 2130904133, 2130904187, 2130904188, 2130904189
    };
}
