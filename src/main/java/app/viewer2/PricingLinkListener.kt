/*
 * Single-action dialog listener whose action opens the bls_website_pricing resource URL, using
 * AppUtils.openUrl with the host.
 */
package app.viewer2

import com.knockknock.live.R
import app.dialog.SingleActionDialog
import app.tracking.AppUtils
import sg.galreno.lib.streaming.screen.BeDrabeVanActivity

class PricingLinkListener(private val host: BeDrabeVanActivity) : SingleActionDialog.ActionListener {

    override fun onAction() = AppUtils.openUrl(host, host.getString(R.string.bls_website_pricing))
}
