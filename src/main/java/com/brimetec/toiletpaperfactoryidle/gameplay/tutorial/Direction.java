/*
 * Where the tutorial arrow sits relative to its target; bottom also flips the image vertically.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.tutorial;

public enum Direction {
    top,
    bottom
}
