/*
 * Maps a production line number to a new Processable: 1 gives a Newspaper, 3 a Bamboo, and any
 * other value, including 2, 0 or negatives, a Tree.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.factory.slot.differenttypes;

import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;

/** Creates different entity, depending on production line type */
public class ProcessableFactory {
    public static Processable createProcessable(Assets assets, int productionLine) {
        if (productionLine == 1) {
            return new Newspaper(assets);
        } else if (productionLine == 3) {
            return new Bamboo(assets);
        } else {
            return new Tree(assets);
        }
    }
}
