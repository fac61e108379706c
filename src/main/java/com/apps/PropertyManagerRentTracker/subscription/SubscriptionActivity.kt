/*
 * Drives the subscription screen through three shared LiveData values: the BillingManager
 * callbacks below post into them, and the observers set up in onCreate turn them into queries and
 * views. The order in onCreate matters. The setup flag is reset to false before this screen's
 * BillingManager is created and before it is observed, so only this client's own setup triggers
 * querySkuDetails and queryPurchases. Purchase answers go through updateSubscription, which posts
 * the state for the view and writes the stored flag that decides ads.
 */
package com.apps.PropertyManagerRentTracker.subscription

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.apps.PropertyManagerRentTracker.MainActivity
import com.apps.PropertyManagerRentTracker.R
import com.apps.PropertyManagerRentTracker.SessionManager
import com.apps.PropertyManagerRentTracker.databinding.SubscriptionsActivityBinding
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError

/**
 * The settings' "Subscriptions": the two plans as Google Play describes them, with a buy button
 * each, and the purchase state. Its inputs are MainActivity's shared LiveData, which this screen's
 * own BillingManager fills: isBillingClientSetupFinished (then plans and purchases are queried),
 * isSkuDetailsResponse (the plans; none gives the internet_check message) and isSubscribedLive.
 */
class SubscriptionActivity : AppCompatActivity(), BillingManager.BillingUpdatesListener {
    private lateinit var binding: SubscriptionsActivityBinding
    private var billingManager: BillingManager? = null
    private var sessionManager: SessionManager? = null
    /**
     * Plan details keyed by SKU from the latest answer; buy works only for a SKU present here.
     */
    private val plans = HashMap<String, SkuDetails>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SubscriptionsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val toolbar = binding.toolbar.toolbar
        toolbar.title = resources.getString(R.string.subscriptions_title)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        sessionManager = SessionManager(this)
        // The ad is decided once here; a later change of the stored flag on this screen does not
        // remove it.
        if (!sessionManager!!.subscription) {
            setUpAd()
        }

        // Taps before the plans arrive do nothing, since buy finds no entry in plans.
        binding.monthlySubscriptionBtn.setOnClickListener { buy(BillingManager.SKU_MONTHLY) }
        binding.yearlySubscriptionBtn.setOnClickListener { buy(BillingManager.SKU_YEARLY) }
        binding.monthlySubscriptionDeeplinkBtn.setOnClickListener { manage(BillingManager.SKU_MONTHLY) }
        binding.yearlySubscriptionDeeplinkBtn.setOnClickListener { manage(BillingManager.SKU_YEARLY) }

        // A finished setup of an earlier client says nothing about this screen's own client.
        MainActivity.isBillingClientSetupFinished.value = false
        billingManager = BillingManager(this, this)
        // LiveData hands an observer its current value when it becomes active, so the false set
        // above arrives first and is ignored.
        MainActivity.isBillingClientSetupFinished.observe(this) { finished ->
            if (finished == true) {
                billingManager?.querySkuDetails()
                // Both queries run each time true is delivered, not just once.
                billingManager?.queryPurchases()
            }
        }
        // Being shared, it may still hold an earlier answer, which is shown until this client's
        // answer is posted.
        MainActivity.isSkuDetailsResponse.observe(this) { showPlans(it) }
        MainActivity.isSubscribedLive.observe(this) { showPurchaseState(it == true) }
    }

    private fun setUpAd() {
        val adView = binding.adView
        adView.visibility = View.VISIBLE
        adView.loadAd(AdRequest.Builder().build())
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                adView.visibility = View.VISIBLE
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                adView.visibility = View.GONE
            }
        }
    }

    private fun showPlans(skuDetailsList: List<SkuDetails>?) {
        // Cleared first so a plan missing from a later answer hides its card instead of keeping
        // old details.
        plans.clear()
        skuDetailsList?.forEach { plans[it.sku] = it }
        showPlan(
            plans[BillingManager.SKU_MONTHLY], binding.monthlyCardview, binding.monthlyTitleTv,
            binding.monthlyDescriptionTv, binding.monthlyPeriodTv, binding.monthlyPriceTv
        )
        showPlan(
            plans[BillingManager.SKU_YEARLY], binding.yearlyCardview, binding.yearlyTitleTv,
            binding.yearlyDescriptionTv, binding.yearlyPeriodTv, binding.yearlyPriceTv
        )
        // Shown only when neither plan came back; a null answer, which onSkuDetailsResponse posts
        // as an empty list, ends here too.
        binding.internetCheck.visibility = if (plans.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun showPlan(
        plan: SkuDetails?, card: CardView, title: TextView, description: TextView,
        period: TextView, price: TextView
    ) {
        if (plan == null) {
            card.visibility = View.GONE
            return
        }
        title.text = plan.title
        description.text = plan.description
        period.text = plan.subscriptionPeriod
        price.text = plan.price
        card.visibility = View.VISIBLE
    }

    private fun showPurchaseState(subscribed: Boolean) {
        // One status for both plans, since subscribed is a single flag covering either SKU.
        val status = resources.getString(if (subscribed) R.string.subscribed else R.string.not_subscribed)
        binding.monthlyPurchaseStatus.text = status
        binding.yearlyPurchaseStatus.text = status
        // While subscribed, the buy buttons are disabled, and only then are the manage buttons
        // shown.
        binding.monthlySubscriptionBtn.isEnabled = !subscribed
        binding.yearlySubscriptionBtn.isEnabled = !subscribed
        val manage = if (subscribed) View.VISIBLE else View.GONE
        binding.monthlySubscriptionDeeplinkBtn.visibility = manage
        binding.yearlySubscriptionDeeplinkBtn.visibility = manage
    }

    private fun buy(sku: String) {
        val plan = plans[sku] ?: return
        billingManager?.initiatePurchaseFlow(plan)
    }

    // Google Play's page for managing this subscription.
    private fun manage(sku: String) {
        val uri = Uri.parse("https://play.google.com/store/account/subscriptions?sku=$sku&package=$packageName")
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    override fun onBillingClientSetupFinished() {
        // postValue because billing callbacks may come on another thread; it hands the value to
        // observers on the main thread.
        MainActivity.isBillingClientSetupFinished.postValue(true)
    }

    override fun onSkuDetailsResponse(skuDetailsList: List<SkuDetails>?) {
        MainActivity.isSkuDetailsResponse.postValue(skuDetailsList ?: emptyList())
    }

    override fun onQueryCurrentPurchases(purchases: List<Purchase>?) {
        updateSubscription(purchases)
    }

    override fun onPurchasesUpdated(purchases: List<Purchase>?) {
        updateSubscription(purchases)
    }

    // Subscribed when a purchase holds either plan, as MainActivity counts it.
    private fun updateSubscription(purchases: List<Purchase>?) {
        // Any purchase listing either SKU counts: one purchase with skus [SKU_YEARLY] gives true,
        // while null or an empty list gives false.
        val subscribed = purchases.orEmpty().any {
            it.skus.contains(BillingManager.SKU_MONTHLY) || it.skus.contains(BillingManager.SKU_YEARLY)
        }
        MainActivity.isSubscribedLive.postValue(subscribed)
        // The stored flag is also cleared when no purchase matches; other screens, such as
        // ViewDocuments, read it to decide on ads.
        sessionManager!!.subscription = subscribed
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // Ends the billing connection before the activity goes away; the field itself is not
        // cleared.
        billingManager?.destroy()
        super.onDestroy()
    }
}
