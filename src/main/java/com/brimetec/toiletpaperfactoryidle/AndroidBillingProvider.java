/*
 * Wraps the Google Play Billing client for in-app products and reports every outcome to one stored
 * OnPurchaseCallback on the libGDX game thread through postRunnable. Each operation goes through
 * executeConnected, which runs on the Android UI thread, connects first if no connection is up,
 * and calls the given fail callback when setup fails or the service drops. loadPrices must succeed
 * before purchaseItem, because the purchase flow needs the SkuDetails it caches.
 * addPurchaseListener must come before any purchase result, because every report goes through the
 * callback it stores. New purchases arrive through the listener built in the constructor, and the
 * game then calls acknowledgePurchase or consumePurchase, both of which end in onItemProcessed or
 * onFail.
 */
package com.brimetec.toiletpaperfactoryidle;

import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.brimetec.toiletpaperfactoryidle.interfaces.BillingProvider;
import com.brimetec.toiletpaperfactoryidle.interfaces.OnFailCallback;
import com.brimetec.toiletpaperfactoryidle.interfaces.OnLoadCallback;
import com.brimetec.toiletpaperfactoryidle.interfaces.OnPurchaseCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AndroidBillingProvider implements BillingProvider {

	private BillingClient billingClient;

	/**
	 * Set to true only after a price query returns at least one product, and set to false after
	 * any failed or empty query; isAvailable returns it.
	 */
	private boolean available = false;
	/**
	 * Set from each connection setup result and cleared on disconnect; while it is false, every
	 * executeConnected call starts a new connection.
	 */
	private boolean connected = false;

	/**
	 * Filled by loadPrices and keyed by product id; entries are added or overwritten but never
	 * removed.
	 */
	private Map<String, String> skuToPrice = new HashMap<>();
	private Map<String, SkuDetails> skuToDetails = new HashMap<>();

	private AndroidApplication gameActivity;

	private OnPurchaseCallback onPurchaseCallback = null;

	public AndroidBillingProvider(AndroidApplication gameActivity) {
		this.gameActivity = gameActivity;

		billingClient = BillingClient.newBuilder(gameActivity)
		.enablePendingPurchases() // this option allow to use Google Play pending payment methods (cash)
		.setListener(new PurchasesUpdatedListener() {
			@Override
			public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
				// Each purchase in a successful update is handled on its own, but an OK result
				// with a null list falls through to the final branch and reports onFail.
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
					for (final Purchase purchase : purchases) {
						handlePurchase(purchase);
					}
				} else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
					gameActivity.postRunnable(new Runnable() {
						@Override
						public void run() {
							onPurchaseCallback.onCancel();
						}
					});
				} else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
					gameActivity.postRunnable(new Runnable() {
						@Override
						public void run() {
							onPurchaseCallback.onAlreadyPurchased();
						}
					});
				} else {
					gameActivity.postRunnable(new Runnable() {
						@Override
						public void run() {
							onPurchaseCallback.onFail();
						}
					});
				}
			}
		}).build();
	}

	private void handlePurchase(final Purchase purchase) {
		// Only purchased and pending states produce a callback, and any other state is ignored.
		// Acknowledging or consuming is left to the game.
		if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
			gameActivity.postRunnable(new Runnable() {
				@Override
				public void run() {
					onPurchaseCallback.onItemPurchased(purchase.getSku(), purchase.getPurchaseToken());
				}
			});
		} else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
			gameActivity.postRunnable(new Runnable() {
				@Override
				public void run() {
					onPurchaseCallback.onItemPending(purchase.getSku(), purchase.getPurchaseToken());
				}
			});
		}
	}

	@Override
	public void addPurchaseListener(OnPurchaseCallback onPurchaseCallback) {
		this.onPurchaseCallback = onPurchaseCallback;

		// the purchases listener is set in the constructor; here already owned purchases are reported as processed
		executeConnected(new Runnable() {
			@Override
			public void run() {
				// Purchases already owned are reported as processed so the game can restore them.
				// Like the other results, these callbacks are posted to the game thread.
				Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
				BillingResult billingResult = result.getBillingResult();
				final List<Purchase> purchases = result.getPurchasesList();

				// A failed query or a null list is dropped silently, and connection failures go to
				// the empty dummy callback, so in those cases restoring reports nothing.
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
					gameActivity.postRunnable(new Runnable() {
						@Override
						public void run() {
							for (Purchase purchase : purchases) {
								AndroidBillingProvider.this.onPurchaseCallback.onItemProcessed(purchase.getSku(), purchase.getPurchaseToken());
							}
						}
					});
				}
			}
		}, dummyOnFailCallback);
	}

	/**
	 * The runnable runs on the UI thread, either at once when connected or inside
	 * onBillingSetupFinished. It is not retried after a failed setup, so that caller gets only
	 * onFail.
	 */
	private void executeConnected(final Runnable runnable, final OnFailCallback onFailCallback) {
		gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				if (connected) {
					runnable.run();
				} else {
					billingClient.startConnection(new BillingClientStateListener() {
						@Override
						public void onBillingSetupFinished(BillingResult billingResult) {
							connected = billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK;

							if (connected) {
								runnable.run();
							} else {
								gameActivity.postRunnable(new Runnable() {
									@Override
									public void run() {
										onFailCallback.onFail();
									}
								});
							}
						}
						@Override
						public void onBillingServiceDisconnected() {
							// After a drop, the next executeConnected call reconnects, and the
							// caller whose connect attempt saw the drop only gets onFail.
							connected = false;

							gameActivity.postRunnable(new Runnable() {
								@Override
								public void run() {
									onFailCallback.onFail();
								}
							});
						}
					});
				}

			}
		});
	}

	@Override
	public void loadPrices(final List<String> skuList, final OnLoadCallback onLoadCallback) {
		executeConnected(new Runnable() {
			@Override
			public void run() {
				SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
				params.setType(BillingClient.SkuType.INAPP).setSkusList(skuList);

				billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
					@Override
					public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
						// An OK answer with an empty list counts as a failure and marks billing
						// unavailable.
						if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK && list != null && list.size() > 0) {
							available = true;
							for (SkuDetails details : list) {
								// Micros are divided as a double and followed by the currency
								// code, e.g. 1990000 micros in EUR gives "1.99 EUR" and 2000000
								// gives "2.0 EUR".
								String price = details.getPriceAmountMicros() / 1000000D + " " + details.getPriceCurrencyCode();
								skuToPrice.put(details.getSku(), price);
								skuToDetails.put(details.getSku(), details);
							}

							gameActivity.postRunnable(new Runnable() {
								@Override
								public void run() {
									onLoadCallback.onLoad();
								}
							});
						} else {
							available = false;

							gameActivity.postRunnable(new Runnable() {
								@Override
								public void run() {
									onLoadCallback.onFail();
								}
							});
						}
					}
				});
			}
		}, onLoadCallback);
	}

	@Override
	public boolean isAvailable() {
		return available;
	}

	@Override
	public String getPrice(String sku) {
		// Null for any product whose price has not been loaded yet.
		return skuToPrice.get(sku);
	}

	@Override
	public void purchaseItem(final String sku) {
		this.executeConnected(new Runnable() {
			@Override
			public void run() {
				// Uses the details cached by loadPrices; the purchase outcome arrives later
				// through the purchases listener, not here.
				BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuToDetails.get(sku)).build();
				billingClient.launchBillingFlow(gameActivity, params);
			}
		}, onPurchaseCallback);
	}

	@Override
	public void acknowledgePurchase(final String sku, final String purchaseToken) {
		final AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
			@Override
			public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
					gameActivity.postRunnable(new Runnable() {
						@Override
						public void run() {
							onPurchaseCallback.onItemProcessed(sku, purchaseToken);
						}
					});
				} else {
					gameActivity.postRunnable(new Runnable() {
						@Override
						public void run() {
							onPurchaseCallback.onFail();
						}
					});
				}
			}
		};

		// After the connection check, the request is posted to the game thread, and its response
		// is reported on the game thread as onItemProcessed or onFail.
		executeConnected(new Runnable() {
			@Override
			public void run() {
				gameActivity.postRunnable(new Runnable() {
					@Override
					public void run() {
						AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
						billingClient.acknowledgePurchase(params, acknowledgePurchaseResponseListener);
					}
				});
			}
		}, onPurchaseCallback);
	}

	@Override
	public void consumePurchase(final String sku, final String purchaseToken) {
		final ConsumeResponseListener consumeResponseListener = new ConsumeResponseListener() {
			@Override
			public void onConsumeResponse(BillingResult billingResult, String consumedToken) {
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
					gameActivity.postRunnable(new Runnable() {
						@Override
						public void run() {
							onPurchaseCallback.onItemProcessed(sku, purchaseToken);
						}
					});
				} else {
					gameActivity.postRunnable(new Runnable() {
						@Override
						public void run() {
							onPurchaseCallback.onFail();
						}
					});
				}
			}
		};

		// Follows the same path as acknowledgePurchase: after the connection check, the consume
		// request is posted to the game thread, and its result is reported there.
		executeConnected(new Runnable() {
			@Override
			public void run() {
				gameActivity.postRunnable(new Runnable() {
					@Override
					public void run() {
						ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
						billingClient.consumeAsync(params, consumeResponseListener);
					}
				});
			}
		}, onPurchaseCallback);
	}

	/**
	 * Empty fail callback for calls that have no caller to notify, such as the restore query in
	 * addPurchaseListener.
	 */
	private OnFailCallback dummyOnFailCallback = new OnFailCallback() {
		@Override
		public void onFail() {

		}
	};

}
