/*
 * Reads the deal from the intent, fills the views, and keeps its redeemed state in isPurchased. A
 * tap on the status text of a deal that is not yet redeemed opens TermsPrivacyDialog, with a
 * TelvoTraPurchaseCallback built on this activity. refreshPurchaseState rewrites the status label
 * and, once the deal is redeemed, sets RESULT_OK with the list row. createIntent puts in the two
 * extras this screen reads back.
 */
package sg.galreno.klive.screen.kdealscreen

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.util.media.ImageLoader
import com.knockknock.live.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.common.view.CustomToolbar
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.lib.streaming.model.TelvoTraPurchasedProductModel
import telvotra.KDealsListViewModel
import telvotra.TelvoTraDetailBackAction
import telvotra.TelvoTraDetailMessageHandler
import telvotra.TelvoTraPurchaseCallback
import app.telvotra.dialog.TermsPrivacyDialog

/**
 * A purchased deal: its picture, name, validity and description (links in it open in the app).
 * The list's row ("ARG_POSITION") is handed back when the deal was redeemed here.
 */
class TelvoTraDetailActivity : BaseDrMaviActivity() {

    val viewModel: KDealsListViewModel by viewModel()

    /**
     * True only when redeemStatus is 1. Any other value, or no product, counts as not redeemed.
     */
    var isPurchased = false

    private var product: TelvoTraPurchasedProductModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_telvo_tra_detail)
        @Suppress("DEPRECATION")
        product = intent.getParcelableExtra(ARG_PRODUCT)
        isPurchased = product?.redeemStatus == 1
        findViewById<CustomToolbar>(R.id.telvoTraDetailToolbar).apply {
            setLeftActionIcon(R.drawable.ic_toolbar_back, TelvoTraDetailBackAction(this@TelvoTraDetailActivity))
            // The title is null when no product came in.
            setCenterTitle(product?.name)
        }
        // With no product these views keep what the layout gives them.
        product?.let { deal ->
            ImageLoader.loadImage(findViewById<ImageView>(R.id.imgTelvoTra), deal.image1)
            findViewById<TextView>(R.id.tvTelvoTraName).text = deal.name
            // The start and end dates are shown as stored, joined by " - ".
            findViewById<TextView>(R.id.tvTelvoTraValidity).text = "${deal.startDate} - ${deal.endDate}"
            findViewById<TextView>(R.id.tvTelvoTraDescription).apply {
                text = deal.description
                // TelvoTraDetailMessageHandler is the movement method, so it receives taps on
                // links in the description.
                movementMethod = TelvoTraDetailMessageHandler(this@TelvoTraDetailActivity)
            }
        }
        // Called at start so the label matches the incoming state. A deal that arrives already
        // redeemed sets RESULT_OK straight away.
        refreshPurchaseState()
        // A deal not yet redeemed is redeemed by agreeing to the seller's terms.
        findViewById<TextView>(R.id.tvTelvoTraStatus).setOnClickListener {
            // With no product the tap is ignored.
            val deal = product ?: return@setOnClickListener
            if (!isPurchased) TermsPrivacyDialog(deal, TelvoTraPurchaseCallback(this)).showDialog(supportFragmentManager)
        }
    }

    /** Shows whether the deal is redeemed; a redeemed deal tells the list to refresh its row. */
    fun refreshPurchaseState() {
        findViewById<TextView>(R.id.tvTelvoTraStatus).setText(
            if (isPurchased) R.string.telvo_tra_redeemed else R.string.telvo_tra_not_redeemed
        )
        // The position is copied from the incoming intent, and is -1 if it was never put in.
        if (isPurchased) setResult(Activity.RESULT_OK, Intent().putExtra(ARG_POSITION, intent.getIntExtra(ARG_POSITION, -1)))
    }

    companion object {
        private const val ARG_PRODUCT = "ARG_PRODUCT"
        private const val ARG_POSITION = "ARG_POSITION"

        /**
         * A null model is allowed; the screen then shows no deal content.
         */
        fun createIntent(model: TelvoTraPurchasedProductModel?, movePosition: Int, context: Context): Intent =
            Intent(context, TelvoTraDetailActivity::class.java)
                .putExtra(ARG_PRODUCT, model)
                .putExtra(ARG_POSITION, movePosition)
    }
}
