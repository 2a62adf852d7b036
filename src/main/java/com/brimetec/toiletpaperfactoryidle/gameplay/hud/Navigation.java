/*
 * Fixed indices for the six main tabs, matching BottomBar's button order, plus a lookup of each
 * tab's lowercase name.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.hud;

/** Keeps track of tab indices */
public class Navigation {
    // main tabs
	public static final int factoryTab = 0;
    public static final int researchLabTab = 1;
    public static final int boostersTab = 2;
	public static final int achievementsTab = 3;
    public static final int mapTab = 4;
    public static final int shopTab = 5;
    
    /** Readable names of tabs */
    private static final String readableNames[] = {
        "factory",
        "research_lab",
        "boosters",
        "achievements",
        "map",
        "shop"
    };
    
    /**
     * Indexes the array directly, so any value outside 0 to 5 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String readableTabName(int tabIndex) {
        return readableNames[tabIndex];
    }
}
