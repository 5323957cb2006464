package sg.galreno.klive.screen.postscreen.creatorOptions

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import sg.galreno.klive.screen.postscreen.effectPlayer.CensorEffectRenderView

/**
 * Views of the creator options screen (res/layout/activity_post_creator_options.xml): the price
 * input with its fee radio (fourthButton), the audience radios (editField is "public"), the preview
 * effect link, the overlay over a free price and the preview renderer.
 */
class PostCreatorOptionsBinding(
    val root: View,
    val edtPriceFee: PriceEditText,
    val fourthButton: RadioButton,
    val editField: RadioButton,
    val radioAudienceSubscribers: RadioButton,
    val txtPreviewEffect: TextView,
    val viewPriceOverlay: View,
    val viewEffectRendering: CensorEffectRenderView,
)
