package com.normevex.connect.helpers;

// Maps each SearchType to its branch index in a "when" over the search type
public final class SearchTypeMapping {
    /**
     * Indexed by ordinal and sized to the enum, so a constant not set below maps to 0, a branch no
     * constant uses.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[SearchContactHelper.SearchType.values().length];

    static {
        $EnumSwitchMapping$0[SearchContactHelper.SearchType.ALL.ordinal()] = 1;
        $EnumSwitchMapping$0[SearchContactHelper.SearchType.LOCAL.ordinal()] = 2;
        $EnumSwitchMapping$0[SearchContactHelper.SearchType.PBX.ordinal()] = 3;
    }
}
