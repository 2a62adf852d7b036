/*
 * Queues ten sound effects and plays them on demand, but only while the sound setting is on. Each
 * play method fetches its Sound from the AssetManager on first use and keeps it in a field, so
 * later calls skip the lookup. loadAll must have run, and the manager must have finished loading,
 * before the first play call. Every play goes through play, which reads the setting from the
 * GamePreferences singleton at call time, so turning sounds on or off takes effect on the next
 * call.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.brimetec.toiletpaperfactoryidle.GamePreferences;

public class Sounds {

    private AssetManager assetManager;
    /**
     * Taken from the singleton once in the constructor; the setting itself is read again on every
     * play.
     */
    private GamePreferences preferences;

    /**
     * Null means not fetched yet. Each field is filled the first time its play method runs and is
     * reused afterwards.
     */
    private Sound click = null;
    private Sound collect = null;
    private Sound chainsaw = null;
    private Sound deliveryArrival = null;
    private Sound deliveryArrivalExpress = null;
    private Sound deliveryDeparture = null;
    private Sound deliveryDepartureExpress = null;
    private Sound upgrade = null;
    private Sound newPurchase = null;
    private Sound toiletFlush = null;

    public Sounds(AssetManager assetManager) {
        this.assetManager = assetManager;
        preferences = GamePreferences.getInstance();
    }

    /**
     * Sounds are queued without loader parameters, in a mix of wav and mp3. The paths here must
     * match those in the play methods exactly, because the manager keys assets by path.
     */
    public void loadAll() {
        assetManager.load("sounds/click.wav", Sound.class);
        assetManager.load("sounds/collect.mp3", Sound.class);
        assetManager.load("sounds/chainsaw.wav", Sound.class);
        assetManager.load("sounds/delivery-arrival.wav", Sound.class);
        assetManager.load("sounds/delivery-arrival-express.mp3", Sound.class);
        assetManager.load("sounds/delivery-departure.wav", Sound.class);
        assetManager.load("sounds/delivery-departure-express.mp3", Sound.class);
        assetManager.load("sounds/upgrade.mp3", Sound.class);
        assetManager.load("sounds/new-purchase.mp3", Sound.class);
        assetManager.load("sounds/toilet-flush.mp3", Sound.class);
    }

    public void playClick() {
        if (click == null) {
            // If get throws because the file is not loaded yet, the assignment never happens and
            // the field stays null, so a later call tries the lookup again.
            click = assetManager.get("sounds/click.wav", Sound.class);
        }
        play(click);
    }

    public void playCollect() {
        if (collect == null) {
            collect = assetManager.get("sounds/collect.mp3", Sound.class);
        }
        play(collect);
    }

    public void playChainsaw() {
        if (chainsaw == null) {
            chainsaw = assetManager.get("sounds/chainsaw.wav", Sound.class);
        }
        play(chainsaw);
    }

    public void playDeliveryArrival() {
        if (deliveryArrival == null) {
            deliveryArrival = assetManager.get("sounds/delivery-arrival.wav", Sound.class);
        }
        play(deliveryArrival);
    }

    public void playDeliveryArrivalExpress() {
        if (deliveryArrivalExpress == null) {
            deliveryArrivalExpress = assetManager.get("sounds/delivery-arrival-express.mp3", Sound.class);
        }
        play(deliveryArrivalExpress);
    }

    public void playDeliveryDeparture() {
        if (deliveryDeparture == null) {
            deliveryDeparture = assetManager.get("sounds/delivery-departure.wav", Sound.class);
        }
        play(deliveryDeparture);
    }

    public void playDeliveryDepartureExpress() {
        if (deliveryDepartureExpress == null) {
            deliveryDepartureExpress = assetManager.get("sounds/delivery-departure-express.mp3", Sound.class);
        }
        play(deliveryDepartureExpress);
    }

    public void playUpgrade() {
        if (upgrade == null) {
            upgrade = assetManager.get("sounds/upgrade.mp3", Sound.class);
        }
        play(upgrade);
    }

    public void playNewPurchase() {
        if (newPurchase == null) {
            newPurchase = assetManager.get("sounds/new-purchase.mp3", Sound.class);
        }
        play(newPurchase);
    }

    public void playToiletFlush() {
        if (toiletFlush == null) {
            toiletFlush = assetManager.get("sounds/toilet-flush.mp3", Sound.class);
        }
        play(toiletFlush);
    }

    /**
     * Sound.play starts a new instance on each call, so rapid repeats overlap instead of
     * restarting each other. The returned id is discarded, so a sound started here cannot be
     * stopped or adjusted later through this class.
     */
    private void play(Sound sound) {
        if (preferences.areSoundsEnabled()) {
            sound.play();
        }
    }

}
