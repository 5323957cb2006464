package app.deleteaccount

import android.widget.CompoundButton
import app.telvotra.dialog.ShopDialog

/** The deal shop's terms box: the purchase button is enabled only while it is ticked. */
class CheckChangeListener(private val dialog: ShopDialog) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) = dialog.setPurchaseEnabled(isChecked)

}
