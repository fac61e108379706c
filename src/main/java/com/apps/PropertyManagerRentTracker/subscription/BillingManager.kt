package com.apps.PropertyManagerRentTracker.subscription

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

/**
 * Google Play Billing for the two ad-removing subscriptions. The connection starts at once; the
 * listener hears of it only when Google Play answers OK. Without the Play Store (as on a host with
 * no Google Play) setup never finishes, nothing is queried and the stored subscription flag stays
 * as it was. Only purchases in the PURCHASED state are reported.
 */
class BillingManager(
    private val activity: Activity,
    private val listener: BillingUpdatesListener
) : PurchasesUpdatedListener {

    interface BillingUpdatesListener {
        fun onBillingClientSetupFinished()
        fun onSkuDetailsResponse(skuDetailsList: List<SkuDetails>?)
        fun onQueryCurrentPurchases(purchases: List<Purchase>?)
        fun onPurchasesUpdated(purchases: List<Purchase>?)
    }

    private val billingClient: BillingClient = BillingClient.newBuilder(activity)
        .setListener(this)
        .enablePendingPurchases()
        .build()

    init {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    listener.onBillingClientSetupFinished()
                }
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    fun querySkuDetails() {
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(SKUS)
            .setType(BillingClient.SkuType.SUBS)
            .build()
        billingClient.querySkuDetailsAsync(params) { _, skuDetailsList ->
            listener.onSkuDetailsResponse(skuDetailsList)
        }
    }

    fun queryPurchases() {
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS) { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                listener.onQueryCurrentPurchases(purchased(purchases))
            }
        }
    }

    fun initiatePurchaseFlow(skuDetails: SkuDetails) {
        val params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
        billingClient.launchBillingFlow(activity, params)
    }

    fun destroy() {
        billingClient.endConnection()
    }

    /**
     * A new purchase must be acknowledged, or Google Play refunds it after three days.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            return
        }
        val done = purchased(purchases)
        for (purchase in done) {
            if (!purchase.isAcknowledged) {
                val params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                billingClient.acknowledgePurchase(params) { }
            }
        }
        listener.onPurchasesUpdated(done)
    }

    private fun purchased(purchases: List<Purchase>?): List<Purchase> =
        purchases.orEmpty().filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }

    companion object {
        const val SKU_MONTHLY = "remove.advertisement.monthly"
        const val SKU_YEARLY = "remove.advertisement.yearly"
        val SKUS = listOf(SKU_MONTHLY, SKU_YEARLY)
    }
}
