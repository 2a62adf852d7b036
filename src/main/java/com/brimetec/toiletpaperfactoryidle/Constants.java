/*
 * Holds the game's fixed settings: world size, starting gems, the preferences store name, ad
 * placement keys, layout sizes and in-app product ids. Gem pack product ids are built from
 * gemAmounts by skuGemPack and parsed back by getGemCountFromGemPackSku, and skuList collects
 * every product id in one list.
 */
package com.brimetec.toiletpaperfactoryidle;

import java.util.ArrayList;
import java.util.List;

public class Constants {

    public static final int width = 1440;
    public static final int height = 1440;

    public static int defaultGems = 20;
    public static long defaultDailyGemsTimeoutDelay = 60 * 5;

    public static String preferencesKey = "ToiletPaperFactoryIdlePreferences";

    public static boolean debugMode = false;

    public static String adKeyDoubleDailyGems = "double_daily_gems";
    public static String adKeyExpressDelivery = "express_delivery";
    public static String adKeyForwardResearch = "forward_research";
    public static String adKeyMultiplyOfflineIncome = "multiply_offline_income";
    public static String adKeyMarketingCampaign = "marketing_campaign";
    public static String adKeyTimeMachine = "time_machine";

    public final static int elevatorVehicleWidth = 175;
    public final static int elevatorCapWidth = 182;
    public final static int productionLineHeight = 675;

    /**
     * Each amount becomes one gem pack id, for example 140 gives "gem_pack_140".
     */
    public final static int[] gemAmounts = {50, 140, 350, 1000, 3000, 7500};

    public static String skuExpressDelivery = "express_delivery_forever";
    public static String skuStarterPack = "starter_pack_standard";
    public static String skuGemPack(int gems) {
        // Since names of SKUs are arbitrary strings, we will use gem amounts to define them
        return "gem_pack_" + gems;
    }
    public static boolean isSkuGemPack(String sku) {
        if (sku.startsWith("gem_pack_"))
            return true;
        return false;
    }
    /**
     * Splitting "gem_pack_350" on the prefix gives "" and "350", so index 1 parses to 350. An id
     * without the prefix yields a one-element array and index 1 throws, so check isSkuGemPack
     * first.
     */
    public static int getGemCountFromGemPackSku(String sku) {
        // Reverse procedure to getting sku for gem pack
        return Integer.parseInt(sku.split("gem_pack_")[1]);
    }

    /**
     * Static fields initialize in order, so skuStarterPack, skuExpressDelivery and gemAmounts must
     * stay declared above this list or it would receive nulls. It holds eight ids: starter pack,
     * express delivery, then one per gem amount.
     */
    public static final List<String> skuList = new ArrayList<String>() {
        {
            add(skuStarterPack);
            add(skuExpressDelivery);
            for (int gemAmount : gemAmounts)
                add(skuGemPack(gemAmount));
        }
    };

}
