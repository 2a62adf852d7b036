/*
 * Builds the bottom navigation row of six tab buttons and keeps their styles and indicator badges
 * current. Buttons are created in tab order, so each one's list position equals its Navigation
 * constant. Every click first makes the clicked button the only active one and plays a click, then
 * calls the matching GamePlayScreen navigation method. Badges are computed once at construction
 * and recomputed whenever the State observables they depend on notify. setActive moves the
 * highlight without a click or sound.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.hud;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.brimetec.toiletpaperfactoryidle.gameplay.ButtonWithIndicator;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Sounds;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;

import java.util.Observable;
import java.util.Observer;

public class BottomBar extends Table {
	/**
	 * Index in this list equals the Navigation tab constant, because addButton appends in creation
	 * order.
	 */
	private Array<ButtonWithIndicator> buttons = new Array<ButtonWithIndicator>();
	private Button.ButtonStyle inactiveButton;
	private Button.ButtonStyle activeButton;
	private State state;
	private GamePlayScreen gamePlayScreen;
	private Sounds sounds;

	public BottomBar(Assets assets, State state, GamePlayScreen gamePlayScreen) {
		this.state = state;
		this.gamePlayScreen = gamePlayScreen;
		this.sounds = assets.sounds();
		setBackground(assets.bottomBarBackground()); // STYLE
		padLeft(20).padRight(20); // STYLE
		
		// STYLE
		inactiveButton = new Button.ButtonStyle(
			assets.neutralButtonBackground(),
			assets.neutralButtonDownBackground(),
			null);
		activeButton = new Button.ButtonStyle(
			assets.positiveButtonBackground(),
			assets.positiveButtonDownBackground(),
			null);

		// Order must match Navigation's constants 0 to 5; reordering would attach each tab
		// listener below to the wrong button.
		addButton(createButton(assets, assets.iconFactory()));
		addButton(createButton(assets, assets.iconResearch()));
		addButton(createButton(assets, assets.iconBoosters()));
		addButton(createButton(assets, assets.iconAchievements())); 
		addButton(createButton(assets, assets.iconMap()));
		addButton(createButton(assets, assets.iconShop()));
		
		// The factory tab starts highlighted, as the default view.
		buttons.get(Navigation.factoryTab).setStyle(activeButton);

		// Fires after the styling listener added in createButton, since listeners run in the order
		// they were added.
		buttons.get(Navigation.factoryTab).addListener(new ClickListener() {
			public void clicked(InputEvent e, float x, float y) {
				gamePlayScreen.goToFactory();
			}
		});

		buttons.get(Navigation.researchLabTab).addListener(new ClickListener() {
			public void clicked(InputEvent e, float x, float y) {
				gamePlayScreen.goToResearch();
			}
		});

		buttons.get(Navigation.boostersTab).addListener(new ClickListener() {
			public void clicked(InputEvent e, float x, float y) {
				gamePlayScreen.goToBoosters();
			}
		});

		buttons.get(Navigation.achievementsTab).addListener(new ClickListener() {
			public void clicked(InputEvent e, float x, float y) {
				gamePlayScreen.goToAchievements();
			}
		});

		buttons.get(Navigation.mapTab).addListener(new ClickListener() {
			public void clicked(InputEvent e, float x, float y) {
				gamePlayScreen.goToMap();
			}
		});
		
		buttons.get(Navigation.shopTab).addListener(new ClickListener() {
			public void clicked(InputEvent e, float x, float y) {
				gamePlayScreen.goToShop();
			}
		});

		// SHOW INDICATORS ---------------------------------------------------------------
		// unlocked/upgradable prod lines or delivery service
		updateIndicators();
		// Each badge is set once here, because the observers below only fire on later changes.
		updateBoostersIndicator();
		updateAchievementsIndicator();
		updateMarketIndicator();

		// One shared observer recomputes both factory and research badges whenever any of four
		// sources notifies: delivery hiring, unlocked lines, money or research in progress.
		Observer stateHandlerForTabIndicators = new Observer() {
			@Override
            public void update(Observable o, Object arg) {
                updateIndicators();
            }
        };
        
        Observer stateHandlerForBoostersIndicatorObserver = new Observer() {
			@Override
            public void update(Observable o, Object arg) {
                updateBoostersIndicator();
            }
        };
        
        Observer stateHandlerForAchievementsIndicatorObserver = new Observer() {
			@Override
            public void update(Observable o, Object arg) {
                updateAchievementsIndicator();
            }
        };

        Observer stateHandlerForMarketIndicatorObserver = new Observer() {
			@Override
            public void update(Observable o, Object arg) {
                updateMarketIndicator();
            }
        };
        
        state.getDeliveryService().getIsHiredObservable().addObserver(stateHandlerForTabIndicators);
        state.getUnlockedProductionLinesObservable().addObserver(stateHandlerForTabIndicators);
        // Money notifications drive the factory and research badges, since affordability decides
        // whether anything is upgradable or researchable.
        state.getMoneyObservable().addObserver(stateHandlerForTabIndicators);
        state.getResearchLab().getResearchInProgressObservable().addObserver(stateHandlerForTabIndicators);
        state.getBoosters().getHasAvailableBoostersObservable().addObserver(stateHandlerForBoostersIndicatorObserver);
        state.getAchievements().getHasCollectableObservable().addObserver(stateHandlerForAchievementsIndicatorObserver);
        // Billing availability is read only here and at construction, when the daily-gems
        // observable fires.
        state.getBoosters().getDailyGems().getAreAvailableObservable().addObserver(stateHandlerForMarketIndicatorObserver);
	}

	private void updateIndicators() { // factory and research lab tabs
		// Shown when at least one of three holds: an upgradable line, an upgradable delivery
		// service or a purchasable line.
		buttons.get(Navigation.factoryTab).setIndicatorDisplayed(state.hasUpgradableProductionLines()
			|| state.isDeliveryServiceUpgradable() || state.hasPurchasableProductionLines());
		buttons.get(Navigation.researchLabTab).setIndicatorDisplayed(state.hasResearchableStuff());
	}
	
	private void updateBoostersIndicator() {
		buttons.get(Navigation.boostersTab).setIndicatorDisplayed(state.getBoosters().hasAvailableBosters());
	}
	
	private void updateAchievementsIndicator() {
		buttons.get(Navigation.achievementsTab).setIndicatorDisplayed(state.getAchievements().hasCollectable());
	}
	
	private void updateMarketIndicator() {
		// Requires both free daily gems and working billing; either one false hides the badge.
		buttons.get(Navigation.shopTab)
			.setIndicatorDisplayed(state.getBoosters().getDailyGems().areAvailable()
				&& gamePlayScreen.getBilling().isAvailable());
	}

	private ButtonWithIndicator createButton(Assets assets, TextureRegion image) {
		final ButtonWithIndicator button = new ButtonWithIndicator(assets, inactiveButton);
		// buttons.size is read before addButton appends, so the factory button is named
		// bottomBarButton0 and the shop button bottomBarButton5.
		button.setName("bottomBarButton" + buttons.size);
		button.add(new Image(image)).width(120).height(120); // STYLE

		// handle clicks	
		button.addListener(new ClickListener() {
			public void clicked(InputEvent e, float x, float y) {
				// Resetting all buttons first leaves exactly one active style after the click.
				uncheckAllButtons();
				button.setStyle(activeButton);
				sounds.playClick();
			}
		});

		return button;
	}

	private void uncheckAllButtons() {
		for (ButtonWithIndicator b : buttons) {
			b.setStyle(inactiveButton);
		}
	}

	private void addButton(ButtonWithIndicator button) {
		buttons.add(button);

		// padTop overrides the top side of pad(16); expandX shares spare width evenly among the
		// six cells.
		add(button)
		    .pad(16).padTop(24).height(164) // STYLE
		    .fillX().expandX();
	}

	/**
	 * index should be a Navigation constant; Array.get throws for anything outside 0 to 5. No
	 * sound plays here.
	 */
	public void setActive(int index) {
		uncheckAllButtons();
		buttons.get(index).setStyle(activeButton);
	}
}
