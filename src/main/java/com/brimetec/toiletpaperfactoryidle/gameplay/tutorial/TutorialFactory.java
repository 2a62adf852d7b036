package com.brimetec.toiletpaperfactoryidle.gameplay.tutorial;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brimetec.toiletpaperfactoryidle.ScreenPositioner;
import com.brimetec.toiletpaperfactoryidle.gameplay.SideBySideLayout;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.hud.Navigation;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.ProductionLine;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.boosters.implementation.prestige.Prestige;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.upgrades.UpgradableLineLevel;
import com.brimetec.toiletpaperfactoryidle.gameplay.modals.ModalHandler;

import java.util.Observable;
import java.util.Observer;

/**
 * Builds the step-by-step tutorial overlay and wires it to game state, the screen layout and
 * modals. Each screen index (0 factory, 1 lab, 2 boosters, 5 shop) has its own chain of steps, and
 * each step unhooks its own observers and listeners when it completes.
 */
public class TutorialFactory {
    private SideBySideLayout screenLayout;
    private ModalHandler modalHandler;
    private State state;
    private Stage stage;

    private Tutorial tutorial;
    /**
     * Set while the "upgrade your production line" step is showing, so that the money observer
     * neither restarts that step on every money change nor misses the moment to close it.
     */
    private boolean isUpgradingFirstLine = false;

    /**
     * Kept in a field so the same instance can be added to and later removed from the modal-closed
     * observable. Once the upgrade modal closes, the arrow goes back to the line's level button.
     */
    private Observer pointToFirstProductionLineLevelButtonObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            // Every handler checks the active screen first, so a callback fired while the player
            // is on another screen does not move the arrow there.
            if (!tutorial.isScreenActive(Navigation.factoryTab)) {
                return;
            }

            tutorial.pointTo("productionLine0LevelButton", Direction.top);
        }
    };

    /**
     * Shared by the production line level button and the delivery service button. Both open an
     * upgrade modal whose button is named "modalUpgradeButton".
     */
    private ClickListener pointToModalUpgradeButton = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            if (!tutorial.isScreenActive(Navigation.factoryTab)) {
                return;
            }

            tutorial.pointTo("modalUpgradeButton", Direction.bottom);
            // The modal is opened by the same click and can end up drawn above the arrow, so the
            // arrow is raised again.
            tutorial.bringArrowToFront();
        }
    };

    private Observer pointToUpgradeDeliveryServiceButtonObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            if (!tutorial.isScreenActive(Navigation.factoryTab)) {
                return;
            }

            tutorial.pointTo("hireDeliveryServiceButton", Direction.top);
        }
    };

    private Observer pointToFirstResearchablePaperButtonObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            if (!tutorial.isScreenActive(Navigation.researchLabTab)) {
                return;
            }

            tutorial.pointTo("paperTypeInLab0", Direction.top);
        }
    };

    private ClickListener pointToModalResearchButton = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            if (!tutorial.isScreenActive(Navigation.researchLabTab)) {
                return;
            }

            tutorial.pointTo("modalResearchButton", Direction.bottom);
            tutorial.bringArrowToFront();
        }
    };

    private ClickListener pointToModalPrestigeButton = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            if (!tutorial.isScreenActive(Navigation.boostersTab)) {
                return;
            }

            tutorial.setStep("Golden toilets can buy you star operators",
                    "Star operators multiplies your money income",
                    "modalPrestigeButton", Navigation.boostersTab, Direction.top, false);
            tutorial.bringArrowToFront();
            tutorial.bringTextBoxToFront();
            // Clicking here turns the step into an explanation inside the prestige modal, and the
            // arrow is kept at least 200 units lower there. It also hooks the restart button
            // inside that modal, and the modal must already be on the stage when this runs.
            tutorial.setArrowMinYOffset(200);

            Button button = stage.getRoot().findActor("modalPrestigeButton");
            if (button != null) {
                button.addListener(pointToRestartButton);
            }
        }
    };

    /**
     * Closing the prestige modal without prestiging sends the tutorial back to the boosters-screen
     * step.
     */
    private Observer prestigeModalClosedObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            if (!tutorial.isScreenActive(Navigation.boostersTab)) {
                return;
            }


            setPrestigeStep();
        }
    };

    private ClickListener pointToRestartButton = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            if (!tutorial.isScreenActive(Navigation.boostersTab)) {
                return;
            }
            tutorial.pointTo("prestigeWithRestartButton", Direction.bottom);
            tutorial.bringArrowToFront();
        }
    };

    private ClickListener pointToFirstStarOperatorButton = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            if (!tutorial.isScreenActive(Navigation.boostersTab)) {
                return;
            }
            tutorial.setStep("Let's collect and upgrade them all",
                    "Your factory will progress much faster",
                    "modalStarOperator0Button", Navigation.boostersTab, Direction.top, false);
            tutorial.bringArrowToFront();
            tutorial.bringTextBoxToFront();
            tutorial.setArrowMinYOffset(200);
        }
    };

    /**
     * Same as the prestige case: closing the star operator modal brings back the pointer to the
     * details button.
     */
    private Observer starOperatorModalClosedObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            if (!tutorial.isScreenActive(Navigation.boostersTab)) {
                return;
            }

            setStarOperatorStep();
        }
    };

    /**
     * Convenience entry point. The factory instance is only kept alive by the observers it
     * registers.
     */
    public static Tutorial createTutorial(
            Assets assets,
            State state,
            SideBySideLayout screenLayout,
            ModalHandler modalHandler,
            Stage stage,
            ScreenPositioner screenPositioner) {
        TutorialFactory tutorialFactory = new TutorialFactory(state, screenLayout, modalHandler);
        return tutorialFactory.create(assets, stage, screenPositioner);
    }

    public TutorialFactory(
            State state,
            SideBySideLayout screenLayout,
            ModalHandler modalHandler) {
        this.state = state;
        this.screenLayout = screenLayout;
        this.modalHandler = modalHandler;
    }

    public Tutorial create(Assets assets, Stage stage, ScreenPositioner screenPositioner) {
        this.stage = stage;

        tutorial = new Tutorial(assets, state, screenLayout, stage, screenPositioner);
        // Runs once for the screen showing at creation time, and then again on every screen
        // change. Each run may register new one-shot observers.
        continueWithTutorial();

        screenLayout.getScreenChangedObservable().addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                continueWithTutorial();
            }
        });

        return tutorial;
    }

    private void continueWithTutorial() {
        // Clears padding left by a boosters step on a screen change, so the list does not keep 320
        // extra units at the bottom when that step is not being shown.
        removeBottomSpaceFromBoosters();

        if (screenLayout.getActiveScreenIndex() == Navigation.factoryTab) {
            continueWithFactoryTutorial();
        } else if (screenLayout.getActiveScreenIndex() == Navigation.researchLabTab) {
            continueWithLabTutorial();
        } else if (screenLayout.getActiveScreenIndex() == Navigation.boostersTab) {
            continueWithBoostersTutorial();
        } else if (screenLayout.getActiveScreenIndex() == Navigation.shopTab) {
            continueWithShopTutorial();
        }
    }

    private void continueWithFactoryTutorial() {
        continueWithFirstProductionLineTutorial();
        continueWithUpgradeProductionLineTutorial();
        continueWithUpgradeDeliveryServiceTutorial();
    }

    /**
     * The first-line chain runs build, then process 5 trees by hand, then hire delivery, then a
     * one-time wait message. Each step's observer calls this method again to move on, and a player
     * who has prestiged skips all of it.
     */
    private void continueWithFirstProductionLineTutorial() {
        if (state.hasPrestiges()) {
            return;
        }

        if (!state.hasUnlockedProductionLine()) {
            startBuildFirstProductionLine();
        } else if (shouldDisplayManuallyProcess()) {
            startManuallyProcess();
        } else if (!state.getDeliveryService().isHired()) {
            startHireDeliveryService();
        } else if (shouldDisplayWaitForDeliveryService()) {
            waitForDeliveryService();
            // The wait message is shown at level 1 when the upgrade is not yet affordable, so the
            // money watch is started here to replace it once the upgrade can be bought.
            continueWithUpgradeProductionLineTutorial();
        } else {
            tutorial.finish();
        }
    }

    /**
     * The chain's observers are kept in fields, so a step entered again on a later factory visit
     * adds its observer only once and the chain moves on only once.
     */
    private Observer firstProductionLineUnlockedObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            continueWithFirstProductionLineTutorial();
            // One-shot: it removes itself so that later line unlocks do not restart the chain.
            state.getUnlockedProductionLinesObservable().deleteObserver(this);
        }
    };

    private void startBuildFirstProductionLine() {
        tutorial.setStep("Welcome to your factory", "Let's start by building your first production line!", "getProductionLine0Button", Navigation.factoryTab);
        state.getUnlockedProductionLinesObservable().addObserver(firstProductionLineUnlockedObserver);
    }

    private boolean shouldDisplayManuallyProcess() {
        ProductionLine productionLine = state.getProductionLine(0);
        // The hand-processing step stops after 5 trees, or earlier if the line already has an
        // operator that processes for the player.
        return productionLine.countManuallyProcessed() < 5 && !productionLine.hasOperator();
    }

    private Observer manuallyProcessedObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            if (shouldDisplayManuallyProcess()) {
                tutorial.updateStepHeader(manuallyProcessTreesText());
            } else {
                continueWithFirstProductionLineTutorial();
                state.getProductionLine(0).getManuallyProcessedObservable().deleteObserver(this);
            }
        }
    };

    private void startManuallyProcess() {
        tutorial.setStep(manuallyProcessTreesText(), "It's time to produce some toilet paper rolls!",
                "processTreeProductionLine0Button", Navigation.factoryTab);

        final ProductionLine productionLine = state.getProductionLine(0);
        productionLine.getManuallyProcessedObservable().addObserver(manuallyProcessedObserver);
    }

    private String manuallyProcessTreesText() {
        // Example: after 3 trees it shows "Process 2 trees", and after 4 it shows "Process 1
        // tree". The count is only read while it is below 5, so the number stays positive.
        int treesLeft = 5 - state.getProductionLine(0).countManuallyProcessed();
        return "Process "
                + treesLeft
                + " tree"
                + (treesLeft > 1 ? "s" : "");
    }

    private Observer deliveryServiceHiredObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            continueWithFirstProductionLineTutorial();
            state.getDeliveryService().getIsHiredObservable().deleteObserver(this);
        }
    };

    private void startHireDeliveryService() {
        tutorial.setStep("It's time to earn your first money", "Let's deliver your toilet paper to the customers!", "hireDeliveryServiceButton", Navigation.factoryTab);
        state.getDeliveryService().getIsHiredObservable().addObserver(deliveryServiceHiredObserver);
    }

    private boolean shouldDisplayWaitForDeliveryService() {
        UpgradableLineLevel level = state.getProductionLine(0).getLevel();

        // Recorded in the saved state, so this message appears at most once even across restarts.
        return !state.wasTutorialStepDisplayed("waitForDeliveryService")
                && level.getNumber() == 1
                && !level.isUpgradeAffordable();
    }

    private void waitForDeliveryService() {
        // Marked before it is shown, so a re-entry caused by a screen change cannot display it
        // twice.
        state.markTutorialStepAsDisplayed("waitForDeliveryService");
        tutorial.setStep("The delivery service is collecting the rolls", "In the meantime you can process more trees", null, Navigation.factoryTab, Direction.top, true);
    }

    private void continueWithUpgradeProductionLineTutorial() {
        if (state.hasPrestiges()) {
            return;
        }

        if (!state.getProductionLine(0).isUnlocked()) {
            return;
        }

        // The money observer below looks the level up again on each change.
        final UpgradableLineLevel level = state.getProductionLine(0).getLevel();
        if (level.getNumber() != 1) {
            return;
        }

        if (level.isUpgradeAffordable()) {
            upgradeFirstLine();
        }

        // Registered even when the upgrade is affordable now. Repeated calls to this method add
        // the same observer, so it is registered once.
        state.getMoneyObservable().addObserver(upgradeFirstLineMoneyObserver);
    }

    /**
     * Removes itself once the first line leaves level 1, and until then it either starts the
     * upgrade step or, once the upgrade is no longer affordable, closes it.
     */
    private Observer upgradeFirstLineMoneyObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            UpgradableLineLevel level = state.getProductionLine(0).getLevel();
            if (level.getNumber() != 1) {
                state.getMoneyObservable().deleteObserver(this);
                return;
            }

            if (level.isUpgradeAffordable() && !isUpgradingFirstLine) {
                upgradeFirstLine();
            } else if (isUpgradingFirstLine && !level.isUpgradeAffordable()) {
                isUpgradingFirstLine = false;
                removeUpgradeFirstLineListeners();
                tutorial.finish();
            }
        }
    };

    private void upgradeFirstLine() {
        isUpgradingFirstLine = true;
        tutorial.setStep("Upgrade your production line", "You will earn money for each produced roll", "productionLine0LevelButton", Navigation.factoryTab);

        // The pointer follow-ups are only wired when the button exists on the stage. The step
        // itself is shown either way.
        Button button = stage.getRoot().findActor("productionLine0LevelButton");
        if (button != null) {
            modalHandler.getModalClosedObservable().addObserver(pointToFirstProductionLineLevelButtonObserver);
            button.addListener(pointToModalUpgradeButton);
        }

        state.getProductionLine(0).getLevel().addObserver(firstLineLevelObserver);
    }

    private Observer firstLineLevelObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            // Any level change counts as the upgrade being done, and both this observer and
            // the pointer listeners are removed.
            tutorial.finish();

            state.getProductionLine(0).getLevel().deleteObserver(this);
            removeUpgradeFirstLineListeners();
        }
    };

    private void removeUpgradeFirstLineListeners() {
        modalHandler.getModalClosedObservable().deleteObserver(pointToFirstProductionLineLevelButtonObserver);

        Button button = stage.getRoot().findActor("productionLine0LevelButton");
        if (button != null) {
            button.removeListener(pointToModalUpgradeButton);
        }
    }

    private void continueWithUpgradeDeliveryServiceTutorial() {
        if (state.hasPrestiges()) {
            return;
        }

        // "bottleneckDelivery" is marked only after the delivery level actually rises. Until then
        // the step comes back each time the factory screen is entered while delivery remains the
        // bottleneck.
        if (state.getDeliveryService().isBottleneck() && !state.wasTutorialStepDisplayed("bottleneckDelivery")) {
            displayBottleneckDeliveryTutorial();
        } else if (!state.wasTutorialStepDisplayed("bottleneckDelivery")) {
            // This income-rate observer never removes itself, but is added once however often
            // this runs. Once the step is marked, the check inside just keeps returning false.
            state.getIncomeRateObservable().addObserver(bottleneckDeliveryIncomeRateObserver);
        }
    }

    private Observer bottleneckDeliveryIncomeRateObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            if (state.getDeliveryService().isBottleneck() && !state.wasTutorialStepDisplayed("bottleneckDelivery")) {
                displayBottleneckDeliveryTutorial();
            }
        }
    };

    private void displayBottleneckDeliveryTutorial() {
        tutorial.setStep("Upgrade your delivery service", "Delivery service's capacity is limiting your income", "hireDeliveryServiceButton", Navigation.factoryTab);

        Button button = stage.getRoot().findActor("hireDeliveryServiceButton");
        if (button != null) {
            modalHandler.getModalClosedObservable().addObserver(pointToUpgradeDeliveryServiceButtonObserver);
            button.addListener(pointToModalUpgradeButton);
        }

        // One instance, so showing the step again adds no second observer.
        state.getDeliveryService().getLevel().addObserver(deliveryLevelObserver);
    }

    private Observer deliveryLevelObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            tutorial.finish();

            // Marked on the first delivery level change, so the step is never shown again.
            state.markTutorialStepAsDisplayed("bottleneckDelivery");

            state.getDeliveryService().getLevel().deleteObserver(this);
            removeUpgradeDeliveryServiceListeners();
        }
    };

    private void removeUpgradeDeliveryServiceListeners() {
        modalHandler.getModalClosedObservable().deleteObserver(pointToUpgradeDeliveryServiceButtonObserver);

        Button button = stage.getRoot().findActor("hireDeliveryServiceButton");
        if (button != null) {
            button.removeListener(pointToModalUpgradeButton);
        }
    }

    private void continueWithLabTutorial() {
        if (shouldDisplayLabTutorial()) {
            displayLabTutorial();
        }
    }

    private boolean shouldDisplayLabTutorial() {
        return state.hasResearchableStuff()
                && !state.wasTutorialStepDisplayed("researchLab");
    }

    private void displayLabTutorial() {
        tutorial.setStep("Let's improve your toilet paper quality", "Higher quality paper sells for more money", "paperTypeInLab0", Navigation.researchLabTab);

        // Final, because the research observer below removes its listener from this same button,
        // when there is one.
        final Button button = stage.getRoot().findActor("paperTypeInLab0");
        if (button != null) {
            modalHandler.getModalClosedObservable().addObserver(pointToFirstResearchablePaperButtonObserver);
            button.addListener(pointToModalResearchButton);
        }

        // Starting any research counts as finishing the lab step.
        state.getResearchLab().getResearchInProgressObservable().addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                tutorial.finish();

                state.markTutorialStepAsDisplayed("researchLab");

                state.getResearchLab().getResearchInProgressObservable().deleteObserver(this);
                modalHandler.getModalClosedObservable().deleteObserver(pointToFirstResearchablePaperButtonObserver);
                if (button != null) {
                    button.removeListener(pointToModalResearchButton);
                }
            }
        });
    }

    private void continueWithBoostersTutorial() {
        // On the boosters screen only one step runs per visit, in priority order: express
        // delivery, then the first prestige, then the first star operator.
        if (shouldDisplayExpressDeliveryTutorial()) {
            displayExpressDeliveryTutorial();
        } else if (shouldDisplayPrestigeTutorial()) {
            displayPrestigeTutorial();
        } else if (shouldDisplayStarOperatorTutorial()) {
            displayStarOperatorTutorial();
        }
    }

    private boolean shouldDisplayExpressDeliveryTutorial() {
        return state.getBoosters().getExpressDelivery().isAvailable()
                && !state.wasTutorialStepDisplayed("expressDeliveryBooster")
                && !state.hasPrestiges();
    }

    private void displayExpressDeliveryTutorial() {
        tutorial.setStep("You have unlocked a new booster", "Use boosters to progress faster", "expressDeliveryAvailableButton", Navigation.boostersTab, Direction.top, false);

        final Button button = stage.getRoot().findActor("expressDeliveryAvailableButton");
        if (button != null) {
            button.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Marked on the click itself. Using the booster is not required.
                    state.markTutorialStepAsDisplayed("expressDeliveryBooster");
                    tutorial.finish();

                    button.removeListener(this);
                }
            });
        }
    }

    private boolean shouldDisplayPrestigeTutorial() {
        Prestige prestige = state.getBoosters().getPrestige();
        // Shown until the first prestige, with no saved flag, so it comes back on every boosters
        // visit before then.
        return prestige.isUnlocked()
                && prestige.getPrestigeCount() == 0;
    }

    private void displayPrestigeTutorial() {
        // The extra 320 units of bottom padding let the boosters list scroll far enough for the
        // target button to clear the tutorial text box.
        addBottomSpaceToBoosters();

        setPrestigeStep();

        // The prestige and star operator steps both start from the same details button and differ
        // only in which modal button they lead to.
        final Actor button = stage.getRoot().findActor("prestigeMoreDetailsButton");
        if (button != null) {
            modalHandler.getModalClosedObservable().addObserver(prestigeModalClosedObserver);
            button.addListener(pointToModalPrestigeButton);

            state.getBoosters().getPrestige().getPrestigeCountObservable().addObserver(new Observer() {
                @Override
                public void update(Observable o, Object arg) {
                    // Prestiging ends the step, so the padding, the modal observer and the click
                    // listener are all removed together.
                    removeBottomSpaceFromBoosters();

                    tutorial.finish();

                    state.getBoosters().getPrestige().getPrestigeCountObservable().deleteObserver(this);
                    modalHandler.getModalClosedObservable().deleteObserver(prestigeModalClosedObserver);
                    button.removeListener(pointToModalPrestigeButton);
                }
            });
        }
    }

    private void setPrestigeStep() {
        tutorial.setStep("It's time to prestige your factory!",
                "You will earn golden toilets by doing so",
                "prestigeMoreDetailsButton", Navigation.boostersTab, Direction.bottom, false);
    }

    private boolean shouldDisplayStarOperatorTutorial() {
        // It stays active while no star operator is unlocked and the first one is affordable. It
        // ends when either condition fails, not only when one is bought.
        return state.getBoosters().getPrestige().countUnlockedStarOperators() == 0
                && state.getBoosters().getPrestige().getStarOperator(0).isUnlockAffordable();
    }

    private void displayStarOperatorTutorial() {
        addBottomSpaceToBoosters();

        setStarOperatorStep();

        final Actor button = stage.getRoot().findActor("prestigeMoreDetailsButton");
        if (button != null) {
            modalHandler.getModalClosedObservable().addObserver(starOperatorModalClosedObserver);
            button.addListener(pointToFirstStarOperatorButton);

            state.getBoosters().getPrestige().getStarOperatorsObservable().addObserver(new Observer() {
                @Override
                public void update(Observable o, Object arg) {
                    if (!shouldDisplayStarOperatorTutorial()) {
                        removeBottomSpaceFromBoosters();

                        tutorial.finish();

                        state.getBoosters().getPrestige().getStarOperatorsObservable().deleteObserver(this);
                        modalHandler.getModalClosedObservable().deleteObserver(starOperatorModalClosedObserver);
                        button.removeListener(pointToFirstStarOperatorButton);
                    }
                }
            });
        }
    }

    /**
     * Both actors are cast without a null check, so every screen that reaches this method must
     * contain "boostersView" and "boostersViewScroller". The scroller's layout() applies the new
     * padding right away.
     */
    private void addBottomSpaceToBoosters() {
        ((Table) stage.getRoot().findActor("boostersView")).padBottom(320);
        ((ScrollPane) stage.getRoot().findActor("boostersViewScroller")).layout();
    }

    private void removeBottomSpaceFromBoosters() {
        ((Table) stage.getRoot().findActor("boostersView")).padBottom(0);
        ((ScrollPane) stage.getRoot().findActor("boostersViewScroller")).layout();
    }

    private void setStarOperatorStep() {
        tutorial.setStep("Let's hire a star operator",
                "By doing so you will gain income multipliers",
                "prestigeMoreDetailsButton", Navigation.boostersTab, Direction.bottom, false);
    }

    private void continueWithShopTutorial() {
        if (shouldDisplayShopTutorial()) {
            displayShopTutorial();
        }
    }

    private boolean shouldDisplayShopTutorial() {
        return state.getBoosters().getDailyGems().areAvailable()
                && !state.wasTutorialStepDisplayed("dailyGems");
    }

    private void displayShopTutorial() {
        // The step is only shown if the collect button is on the stage. Otherwise nothing is
        // recorded and the step is tried again on the next shop visit.
        final Actor button = stage.getRoot().findActor("collectDailyGemsButton");
        if (button != null) {
            tutorial.setStep("Collect your daily free gems", "You can make your progress faster by spending gems", "collectDailyGemsButton", Navigation.shopTab, Direction.bottom, false);

            button.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Marked on the click, so the gem tutorial appears at most once.
                    state.markTutorialStepAsDisplayed("dailyGems");
                    tutorial.finish();

                    button.removeListener(this);
                }
            });
        }
    }
}
