/*
 * Builds the shop screen and wires it to in-app billing. When billing is available it lays out a
 * three-column table: optional starter pack and express delivery offers, six gem packs, the daily
 * gems component and three money-for-gems tiles. Otherwise it shows an unavailable message with a
 * retry button that reloads prices and rebuilds the shop on success. Store purchases arrive
 * through onPurchaseCallback, which acknowledges or consumes them and later grants each purchase
 * token once, marking it processed and saving state. Observers on income rate, gem count and the
 * active screen keep the money tiles and scroll position current.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.shop;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.brimetec.toiletpaperfactoryidle.Constants;
import com.brimetec.toiletpaperfactoryidle.gameplay.AlertModal;
import com.brimetec.toiletpaperfactoryidle.gameplay.GamePlayScreen;
import com.brimetec.toiletpaperfactoryidle.gameplay.SideBySideLayout;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.hud.Navigation;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.MoneySource;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.StatePersistence;
import com.brimetec.toiletpaperfactoryidle.interfaces.BillingProvider;
import com.brimetec.toiletpaperfactoryidle.interfaces.OnLoadCallback;
import com.brimetec.toiletpaperfactoryidle.interfaces.OnPurchaseCallback;

import java.util.Observable;
import java.util.Observer;

public class ShopView extends Table {
  /**
   * Money granted per gem of price before the income multiplier is applied; see moneyGain.
   */
  private static final double moneyAmountCoef = 150;
  /**
   * Gem counts of the six gem pack tiles, passed to GemItem by position.
   */
  private static final int[] gemAmounts =
      new int[] {
          50,
          140, 350, 1000, 3000, 7500,
      };
  /**
   * Gem prices of the money tiles; their positions also select the MoneyItem illustration and
   * match moneyItems by index.
   */
  private static final int[] moneyPrices =
      new int[] {
          12,
          60, 120,
      };
  private Assets assets;
  private State state;
  private GamePlayScreen gamePlayScreen;
  private SideBySideLayout layout;
  private Label.LabelStyle styleLarge;
  private StarterPack starterPack = null;
  private BillingProvider billing;
  private DailyGemsComponent dailyGemsComponent;
  private Button retryButton;
  private Label retryButtonLabel;
  private Array<MoneyItem> moneyItems = new Array<>();
  private OnPurchaseCallback onPurchaseCallback =
      new OnPurchaseCallback() {
        @Override
        public void onItemPurchased(String sku, String purchaseToken) {
          // A token that was already processed is ignored, so a repeated callback cannot start a
          // second acknowledge or consume.
          if (StatePersistence.wasPurchaseProcessed(purchaseToken)) {
            return;
          }

          // Express delivery and the starter pack are acknowledged, so they stay owned; any other
          // sku is consumed so that gem packs can be bought again.
          if (sku.equals(Constants.skuExpressDelivery) || sku.equals(Constants.skuStarterPack)) {
            billing.acknowledgePurchase(sku, purchaseToken);
          } else {
            billing.consumePurchase(sku, purchaseToken);
          }
        }

        @Override
        public void onItemProcessed(String sku, String purchaseToken) {
          // Checked again here so the item is granted once per token even when this callback
          // repeats; the token is marked and the state saved right after granting.
          if (!StatePersistence.wasPurchaseProcessed(purchaseToken)) {
            grantItem(sku);
            state.markPurchaseAsProcessed(purchaseToken);
            StatePersistence.putState(state);
          }
        }

        @Override
        public void onItemPending(String sku, String purchaseToken) {
          alert(
              "Pending purchase", "Your item will be available after",
              "finishing the payment process!");
        }

        @Override
        public void onCancel() {
          alert("Purchase canceled", "Your purchase have been canceled.");
        }

        @Override
        public void onAlreadyPurchased() {
          alert("Purchase failed", "This item have been already purchased.");
        }

        @Override
        public void onFail() {
          alert("Purchase failed", "An error has occurred during", "processing the purchase.");
        }
      };
  private ClickListener retryClicked =
      new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
          // Dims the button and removes its own listener so further clicks cannot start a second
          // load; onFail restores both.
          retryButton.setColor(1, 1, 1, 0.5f);
          retryButtonLabel.setText("Connecting...");
          retryButton.removeListener(retryClicked);

          billing.loadPrices(
              Constants.skuList,
              new OnLoadCallback() {
                @Override
                public void onLoad() {
                  createShopAvailable();
                  // Notifies the daily gems availability observers after the rebuild so they
                  // refresh against the new layout.
                  state.getBoosters().getDailyGems().getAreAvailableObservable()
                      .changeAndNotifyObservers();
                }

                @Override
                public void onFail() {
                  retryButton.setColor(1, 1, 1, 1);
                  retryButtonLabel.setText("TRY AGAIN");
                  retryButton.addListener(retryClicked);
                }
              });
        }
      };

  public ShopView(
      final Assets assets,
      final State state,
      GamePlayScreen gamePlayScreen,
      SideBySideLayout layout) {
    this.assets = assets;
    this.state = state;
    this.gamePlayScreen = gamePlayScreen;
    this.layout = layout;

    this.billing = gamePlayScreen.getBilling();
    // The purchase listener is registered whether or not billing is available at construction
    // time.
    this.billing.addPurchaseListener(onPurchaseCallback);

    styleLarge = new Label.LabelStyle(assets.fonts().size96pt(), new Color(1, 1, 1, 1));

    setBackground(assets.mediumDarkBackground());

    pad(32);

    if (billing.isAvailable()) {
      createShopAvailable();
    } else {
      createShopNotAvailable();
    }
  }

  private void grantItem(String sku) {
    if (Constants.skuExpressDelivery.equals(sku)) {
      state.getBoosters().getExpressDelivery().enableForever();
    } else if (Constants.skuStarterPack.equals(sku)) {
      // The money uses the income rate at grant time, the same formula the starter pack tile
      // shows; the tile is then removed from the table.
      state.addMoney(StarterPack.moneyGain(state), MoneySource.purchase);
      state.addGems(StarterPack.gems);
      state.useStarterPack();

      if (starterPack != null) {
        starterPack.remove();
      }
    } else if (Constants.isSkuGemPack(sku)) {
      state.addGems(Constants.getGemCountFromGemPackSku(sku));
    }
  }

  private void alert(String title, String... messages) {
    gamePlayScreen.openModal(new AlertModal(assets, gamePlayScreen, title, messages));
  }

  private void createShopNotAvailable() {
    // clear() drops whatever layout was there, so either builder can run again, e.g. after a
    // retry.
    clear();
    center();

    Label.LabelStyle unavailableShopHeaderStyle =
        new Label.LabelStyle(assets.fonts().size160pt(), new Color(1, 1, 1, 1));
    Label unavailableShopHeader = new Label("SHOP UNAVAILABLE", unavailableShopHeaderStyle);
    add(unavailableShopHeader).pad(16).padTop(44).padBottom(0).row();

    Label.LabelStyle unavailableShopBodyStyle =
        new Label.LabelStyle(assets.fonts().size64pt(), new Color(1, 1, 1, 1));
    Label unavailableShopBody =
        new Label("Please check your internet connection and try again!", unavailableShopBodyStyle);
    add(unavailableShopBody).padBottom(80).padTop(-10).row();

    retryButton =
        new Button(assets.positiveButtonBackground(), assets.positiveButtonDownBackground());

    retryButtonLabel =
        new Label(
            "TRY AGAIN",
            new Label.LabelStyle(assets.fonts().size72pt(), new Color(1, 1, 1, 1)));
    retryButton.add(retryButtonLabel);

    retryButton.pad(60).padLeft(100).padRight(100);

    retryButton.addListener(retryClicked);
    add(retryButton);
  }

  private void createShopAvailable() {
    clear();
    top();

    if (!state.hasStarterPack()) {
      // Full-width rows use colspan(3) to span the three item columns.
      row().colspan(3);
      starterPack = new StarterPack(assets, state, gamePlayScreen);
      add(starterPack).pad(16).fillX().expandX();
    }

    if (!state.getBoosters().getExpressDelivery().isEnabledForever()) {
      row().colspan(3);
      add(new ExpressDeliveryForever(assets, state, gamePlayScreen)).pad(16).fillX().expandX();
    }

    addHeader("Get more gems");

    for (int i = 0; i < gemAmounts.length; i++) {
      // Starts a new row every three items, so the six gem packs fill two rows of three.
      if (i % 3 == 0) {
        row();
      }

      GemItem gemItem =
          new GemItem(assets, state, gamePlayScreen, i, gemAmounts[i], i == 3, i == 5);
      addItemGetter(gemItem);
    }

    row().colspan(3);
    dailyGemsComponent =
        new DailyGemsComponent(
            assets, state, gamePlayScreen,
            gamePlayScreen.getNotifications());
    add(dailyGemsComponent).pad(16).fillX().expandX();

    addHeader("Get more money");
    row();

    // Read once here; later changes arrive through the income rate observer.
    double incomeRate = state.getIncomeRate();

    for (int i = 0; i < moneyPrices.length; i++) {
      final MoneyItem moneyItem =
          new MoneyItem(
              assets, state, gamePlayScreen, i,
              moneyGain(i, incomeRate),
              moneyPrices[i]);
      moneyItems.add(moneyItem);
      addItemGetter(moneyItem);
    }

    // Observers are registered after moneyItems is filled, so updateMoneyAmounts and
    // updateMoneyAvailability find every tile they index.
    state
        .getIncomeRateObservable()
        .addObserver(
            new Observer() {
              @Override
              public void update(Observable o, Object arg) {
                updateMoneyAmounts();
              }
            });

    state
        .getGemsObservable()
        .addObserver(
            new Observer() {
              @Override
              public void update(Observable o, Object arg) {
                updateMoneyAvailability();
              }
            });

    layout.getScreenChangedObservable().addObserver(new Observer() {
      @Override
      public void update(Observable o, Object arg) {
        // Reacts only when the shop tab becomes the active screen.
        if (layout.getActiveScreenIndex() == Navigation.shopTab) {
          shopOpened();
        }
      }
    });
  }

  /**
   * Zeroes the top and bottom padding of the removed actor's cell so that an emptied row, such as
   * the starter pack after purchase, does not leave a 32-unit gap.
   */
  @Override
  public boolean removeActor(Actor actor, boolean unfocus) {
    Cell cell = getCell(actor);
    boolean wasRemoved = super.removeActor(actor, unfocus);
    if (wasRemoved && cell != null) {
      cell.padTop(0);
      cell.padBottom(0);
      return true;
    } else {
      return false;
    }
  }

  private void updateMoneyAmounts() {
    double incomeRate = state.getIncomeRate();

    for (int i = 0; i < moneyPrices.length; i++) {
      moneyItems.get(i).updateMoneyAmount(moneyGain(i, incomeRate));
    }
  }

  private void updateMoneyAvailability() {
    for (int i = 0; i < moneyPrices.length; i++) {
      moneyItems.get(i).updateAvailability();
    }
  }

  private double moneyGain(int index, double incomeRate) {
    // E.g. the 12-gem tile at income rate 1 gives 12 × 150 × 1.333 = 2399.4, and at rate 10 it
    // gives 18000; rates below 1.333 are raised to it.
    return (moneyPrices[index] * moneyAmountCoef) * Math.max(1.333, incomeRate);
  }

  private void addItemGetter(Actor itemGetter) {
    // uniform() gives every item cell the same size, with a minimum height of 550.
    add(itemGetter).pad(16).expandX().fill().uniform().minHeight(550);
  }

  private void addHeader(String text) {
    row().colspan(3);
    add(new Label(text, styleLarge)).pad(16).padTop(44).padBottom(40);
  }

  private void shopOpened() {
    // Only when daily gems can be collected, this scrolls the parent, which must be a ScrollPane,
    // to 300 units below the component's y so the component comes into view.
    if (state.getBoosters().getDailyGems().areAvailable()) {
      ((ScrollPane) getParent()).scrollTo(0, dailyGemsComponent.getY() - 300, 0, 0);
    }
  }
}
