/*
 * Builds a vertical column with one cell per booster, in a fixed order, each showing either the
 * booster's live panel or a locked placeholder with its unlock requirement. A still-locked
 * booster's cell observes the model's unlock observable and swaps in the live panel when notified,
 * so the live panel is built up front even while locked. Every cell stretches horizontally, is at
 * least 600 high and is followed by a new row.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.boosters;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.boosters.expressdelivery.ExpressDeliveryBooster;
import com.brimetec.toiletpaperfactoryidle.gameplay.boosters.prestige.PrestigeBooster;
import com.brimetec.toiletpaperfactoryidle.gameplay.boosters.timemachine.TimeMachineBooster;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.UnlockableBooster;

import java.util.Observable;
import java.util.Observer;

public class BoostersView extends Table {
    public BoostersView(Assets assets, State state, GamePlayScreen gamePlayScreen) {
        setName("boostersView");
        top();
        addUnlockableBooster(state.getBoosters().getExpressDelivery(),
                new ExpressDeliveryBooster(assets, state, gamePlayScreen),
                new LockedBooster(assets, "REQUIRES DELIVERY", "SERVICE AT LEVEL 3"));
        addUnlockableBooster(state.getBoosters().getMarketingCampaign(),
                new MarketingCampaignBooster(assets, state, gamePlayScreen),
                new LockedBooster(assets, "REQUIRES 4 UNLOCKED", "PRODUCTION LINES"));
        addUnlockableBooster(state.getBoosters().getTimeMachine(),
                new TimeMachineBooster(assets, state, gamePlayScreen),
                new LockedBooster(assets, "REQUIRES 6 UNLOCKED", "PRODUCTION LINES"));
        // The last cell drops the 10-unit bottom gap that addWithDelimiter adds, so no space
        // trails the column.
        addUnlockableBooster(state.getBoosters().getPrestige(),
                new PrestigeBooster(assets, state, gamePlayScreen),
                new LockedBooster(assets, "REQUIRES 8 UNLOCKED", "PRODUCTION LINES")).padBottom(0);
    }

    private Cell<Actor> addUnlockableBooster(UnlockableBooster unlockable, Actor unlocked, Actor locked){
        // An already unlocked booster gets its live panel directly and registers no observer.
        if(unlockable.isUnlocked()){
            return addWithDelimiter(unlocked);
        }

        Cell<Actor> cell = addWithDelimiter(locked);
        unlockable.getIsUnlockedObservable().addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                // Any notification swaps the actor, whatever its argument, and nothing here swaps
                // the locked placeholder back in.
                cell.clearActor().setActor(unlocked);
            }
        });

        return cell;
    }

    private Cell<Actor> addWithDelimiter(Actor actor){
        Cell<Actor> cell = add(actor);
        cell.expandX().fillX().minHeight(600).padBottom(10);
        row();
        return cell;
    }
}
