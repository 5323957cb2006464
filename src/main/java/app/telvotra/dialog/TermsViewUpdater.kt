/*
 * Handles a link tap in the terms text: it flips the checkbox, hides the action button and shows
 * the terms view with the product's terms file loaded into its WebView.
 */
package app.telvotra.dialog

import android.widget.CheckBox
import android.widget.ImageView
import android.webkit.WebView
import app.login2.UrlLinkMovementMethod
import app.login2.invisible
import app.login2.visible
import com.google.android.material.button.MaterialButton

class TermsViewUpdater(private val fragment : ShopDialog) : UrlLinkMovementMethod(){

    override fun onUrlClicked(url: String) {

        with (fragment) {

            (binding.checkBox as CheckBox)

                .apply { isChecked = !isChecked }

            // The terms view is inflated on first use only
            if (detailAdapter == null) {

                binding.vsTermCondition.inflate()

                // If detailAdapter is still null after inflating, the ?. chain skips setting the
                // click listener on the image.
                detailAdapter?.fourthView?.run {

                    this as ImageView

                    setOnClickListener(DialogClickListener(fragment, 2))

                }

            }

            binding.btnAction.apply { (this as MaterialButton).invisible() }

            detailAdapter?.root?.apply { visible() }

            // Nothing is loaded when productList or its product is null.
            productList?.product?.apply {

                this@with.detailAdapter?.secondView?.run {

                    this as WebView

                    loadUrl(tnCFile)

                }

            }

        }

    }

}
