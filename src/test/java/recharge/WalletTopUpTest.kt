/*
 * Drives the wallet and deal screens in the started app against StartSettings.server, with a
 * paused main looper. The until helper advances that looper in 100 ms steps while real time passes
 * for backend work, and fails with its label if the check never holds. The tests seed or read the
 * server's state directly: bean balances, purchased deals and, through Koin, the receipt store.
 * They then tap the screens and compare what is shown with what the server holds. Koin is stopped
 * after each test.
 */
package recharge

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.knockknock.live.R
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast
import sg.galreno.klive.AppStartRunner
import sg.galreno.klive.SignedIn
import sg.galreno.klive.StartSettings
import sg.galreno.klive.screen.walletScreen.WalletActivity
import app.iap.receipt.IapReceiptDao
import app.storage.model.ReceiptStatus
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import sg.galreno.klive.screen.walletScreen.WalletHistoryActivity
import stubs.server.gifts
import android.widget.CheckBox
import app.redeem.RedeemSuccessDialog
import sg.galreno.klive.screen.kdealscreen.KDealsListActivity
import sg.galreno.klive.screen.kdealscreen.TelvoTraDetailActivity
import app.telvotra.dialog.TermsPrivacyDialog
import stubs.server.PurchasedDeal
import stubs.server.creator

/** The wallet in the running app: the balance and packs the backend gives, and a store that sells nothing here. */
@RunWith(AppStartRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class WalletTopUpTest {
    @After
    fun tearDown() = stopKoin()

    private fun until(what: String, check: () -> Boolean) {
        // Each round advances the looper 100 ms and sleeps 20 ms, so the wait gives up after 15
        // seconds of looper time and about 3 of real time.
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (check()) return
            Thread.sleep(20)
        }
        throw AssertionError("never: $what")
    }

    @Test
    fun walletShowsTheBalanceAndPacksBuyingIsUnavailableAndHistoryOpens() {
        val me = SignedIn.user().userId
        // The balance is set on the server before the wallet opens, so the first load shows 75.
        StartSettings.server.store.gifts.beans[me] = 75
        val wallet = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        val balance = { wallet.findViewById<TextView>(R.id.tvBalance)?.text?.toString() }
        val packs = { wallet.findViewById<RecyclerView>(R.id.topUpGridView) }
        // Three is the number of packs this backend offers; any other count keeps the wait going
        // until it fails.
        until("balance and packs shown") { balance() == "75" && (packs()?.childCount ?: 0) == 3 }

        val pack = packs().getChildAt(0) as ViewGroup
        // Earlier toasts are cleared so that the wait below can only match a toast raised by this
        // tap.
        ShadowToast.reset()
        pack.findViewById<View>(R.id.btnPrice).performClick()
        // The store cannot sell on this device: the user reads why, and nothing is bought.
        until("why no purchase is made") { ShadowToast.getTextOfLatestToast() == wallet.getString(R.string.recharge_billing_error, "billing_unavailable") }
        assertEquals("75", balance())
        // The server still holds 75 beans, so the failed purchase charged and credited nothing.
        assertEquals(75L, StartSettings.server.store.gifts.beans[me])
        assertNull(shadowOf(wallet).nextStartedActivity)

        // The toolbar's history action opens the wallet's history.
        wallet.findViewById<View>(R.id.toolbarRightActionText).performClick()
        assertEquals(WalletHistoryActivity::class.java.name, shadowOf(wallet).nextStartedActivity.component?.className)
    }

    /** The test's own call stands for the store: it reports a bought pack, which the wallet keeps until the store can consume it. */
    @Test
    fun aPurchaseTheStoreReportsIsKeptForItsRetry() {
        val me = SignedIn.user().userId
        val wallet = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        until("the wallet shown") { wallet.supportFragmentManager.fragments.any { it is RechargeFragment } }
        val recharge = wallet.supportFragmentManager.fragments.filterIsInstance<RechargeFragment>().single()
        // Builds an instance through the class's single declared constructor, opened up by
        // reflection. The arguments must match that constructor's parameters in order, and
        // single() throws if there is more than one.
        fun <T> make(type: Class<T>, vararg args: Any) = type.declaredConstructors.single().apply { isAccessible = true }.newInstance(*args) as T
        val bought = make(Purchase::class.java, "{}", "sig-1", "token-1", listOf("coins_100"))
        // Response code 0 is the billing library's OK, so the billing manager receives the listed
        // purchase as bought, just as from the store.
        recharge.viewModel.billingManager!!.onPurchasesUpdated(make(BillingResult::class.java, 0, ""), listOf(bought))

        // The receipt DAO comes from Koin and its suspend query is run blocking; filtering by user
        // keeps other users' receipts out.
        val receipts = { runBlocking { GlobalContext.get().get<IapReceiptDao>().getReceiptsForSync() }.filter { it.userId == me } }
        until("the purchase kept") { receipts().isNotEmpty() }
        val kept = receipts().single()
        // The store here cannot consume it, so it waits as bought, and no coins come yet.
        assertEquals(listOf("coins_100", "token-1", ReceiptStatus.PURCHASED), listOf(kept.sku, kept.purchaseToken, kept.status))
        // The server has no bean entry for this user, so no coins were credited.
        assertNull(StartSettings.server.store.gifts.beans[me])
    }

    /** A bought deal is redeemed from its page by agreeing to its terms: the backend marks it, and the success dialog shows. */
    @Test
    fun aBoughtDealIsRedeemedFromItsPage() {
        val me = SignedIn.user("redeemer").userId
        // The deal object is kept so that its redeem status can be read after the backend updates
        // it.
        val deal = PurchasedDeal(7001, me, "Tea voucher", 20, "SGD", "2099-01-01").also { StartSettings.server.store.creator.purchasedDeals += it }
        val list = Robolectric.buildActivity(KDealsListActivity::class.java).setup().get()
        val row = { list.findViewById<RecyclerView>(R.id.kdealsList)?.getChildAt(0) }
        until("the deal listed") { row() != null }
        row()!!.performClick()
        // The detail page is built from the intent the list started, so it receives the tapped
        // deal.
        val detail = Robolectric.buildActivity(TelvoTraDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        detail.findViewById<View>(R.id.tvTelvoTraStatus).performClick()
        until("the terms shown") { detail.supportFragmentManager.fragments.any { it is TermsPrivacyDialog && it.view != null } }
        val terms = detail.supportFragmentManager.fragments.filterIsInstance<TermsPrivacyDialog>().single().requireView()
        terms.findViewById<CheckBox>(R.id.cbAgreePdpa).isChecked = true
        terms.findViewById<View>(R.id.btnSubmitPdpa).performClick()
        until("the deal redeemed") { detail.supportFragmentManager.fragments.any { it is RedeemSuccessDialog } }
        // The backend sets redeem status 1 on this same deal object.
        assertEquals(1, deal.redeemStatus)
        assertEquals(detail.getString(R.string.telvo_tra_redeemed), detail.findViewById<TextView>(R.id.tvTelvoTraStatus).text.toString())
    }

    @Test
    fun theTermsOpenWhenTheDealPageIsRecreatedAreClosedInsteadOfCrashing() {
        val me = SignedIn.user("termsreader").userId
        StartSettings.server.store.creator.purchasedDeals += PurchasedDeal(7002, me, "Tea voucher", 20, "SGD", "2099-01-01")
        val list = Robolectric.buildActivity(KDealsListActivity::class.java).setup().get()
        val row = { list.findViewById<RecyclerView>(R.id.kdealsList)?.getChildAt(0) }
        until("the deal listed") { row() != null }
        row()!!.performClick()
        // The controller is kept, not just the activity, so the page can be recreated below.
        val page = Robolectric.buildActivity(TelvoTraDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup()
        page.get().findViewById<View>(R.id.tvTelvoTraStatus).performClick()
        until("the terms shown") { page.get().supportFragmentManager.fragments.any { it is TermsPrivacyDialog } }
        // As on a rotation: the restored dialog has lost its deal and callback, so it closes instead of crashing.
        val recreated = page.recreate().get()
        // Idling lets the restored dialog finish closing before the lookup.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(recreated.supportFragmentManager.findFragmentByTag(TermsPrivacyDialog::class.java.name))
    }
}
