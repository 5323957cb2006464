/*
 * Switches the price form between paid and free when a price radio button is checked. Paid refills
 * the field with the stored price, shows the preview effect text and disables the subscribers
 * audience option; free resets the price to 0, dims the field and enables that option again.
 */
package app.postscreen.listeners

import app.login2.gone
import app.login2.visible
import com.knockknock.live.R
import sg.galreno.klive.customizedView.ConstraintRadioGroup
import sg.galreno.klive.screen.postscreen.creatorOptions.PostCreatorOptionsActivity

class PriceRadioListener(private val activity: PostCreatorOptionsActivity) : ConstraintRadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(radioGroup: ConstraintRadioGroup?, i: Int) {
        // Any other checked id is ignored and changes nothing.
        when (i) {
            R.id.radioPriceFee -> {
                with(activity.binding) {
                    edtPriceFee.setText(activity.price.toString())
                    edtPriceFee.isEnabled = true
                    edtPriceFee.alpha = 1f
                    txtPreviewEffect.visible()
                    radioAudienceSubscribers.isEnabled = false
                    radioAudienceSubscribers.alpha = 0.5f
                    // Choosing paid also checks editField and hides the overlay view.
                    editField.isChecked = true
                    viewPriceOverlay.gone()

                }
            }

            R.id.radioPriceFree -> {
                with(activity.binding) {
                    // The stored price and the field text are both set to 0, and any error left
                    // from a paid entry is cleared.
                    activity.price = 0
                    edtPriceFee.setText("0")
                    edtPriceFee.error = null
                    edtPriceFee.isEnabled = true
                    // The field stays enabled but is drawn at half opacity, with focus cleared and
                    // the overlay shown.
                    edtPriceFee.alpha = 0.5f

                    edtPriceFee.clearFocus()
                    txtPreviewEffect.gone()
                    radioAudienceSubscribers.isEnabled = true
                    radioAudienceSubscribers.alpha = 1f
                    viewPriceOverlay.visible()
                }
            }
        }
    }
}
