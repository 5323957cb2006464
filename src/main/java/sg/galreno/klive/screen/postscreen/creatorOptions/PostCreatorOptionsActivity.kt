/*
 * Edits a new post's price, audience and preview effect. It starts from the CreatorOption passed
 * in, or a fresh one when there is none, and copies the option's fields into this activity's
 * fields. The price input and radios update those fields through listener objects, and save writes
 * them back into the same option object. An effect picked in the preview dialog comes back through
 * onEffectApplied, which stores the images in the cache and publishes the new path on
 * previewPathFlow.
 */
package sg.galreno.klive.screen.postscreen.creatorOptions

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.postscreen.listeners.CreatorOption
import app.postscreen.listeners.OnBackPressedAction
import app.postscreen.listeners.PostEffectPreviewDialog
import app.postscreen.listeners.PriceRadioListener
import app.postscreen.listeners.PriceTextWatcher
import app.postscreen.listeners.ShowPreviewEffectDialogCoroutine
import com.knockknock.live.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import sg.galreno.klive.customizedView.ConstraintRadioGroup
import sg.galreno.klive.screen.BaseDrMaviActivity
import java.io.File
import java.io.FileOutputStream

/**
 * Audience, price and preview effect of a new post (CREATOR_OPTION, preview image BITMAP_FILE).
 * Saving returns the edited CreatorOption under CREATOR_OPTION with RESULT_OK.
 */
class PostCreatorOptionsActivity : BaseDrMaviActivity(), PostEffectPreviewDialog.EffectListener {

    lateinit var binding: PostCreatorOptionsBinding
    /**
     * This is kept on save only when the fee radio is checked; otherwise 0 is saved.
     */
    var price: Int = 0
    /** The original preview image. */
    var previewPath: String? = null
    /** The preview image as the effect left it. */
    val previewPathFlow = MutableStateFlow<String?>(null)
    /**
     * Together with censorType and censorValue, this is overwritten in onCreate by the incoming
     * option's values.
     */
    var edited: Boolean = false
    var censorType: CensorType = CensorType.MOSAIC
    var censorValue: Int = 20
    private lateinit var option: CreatorOption

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_creator_options)
        binding = PostCreatorOptionsBinding(
            findViewById(R.id.creatorOptionsRoot), findViewById(R.id.edtPriceFee), findViewById(R.id.radioPriceFee),
            findViewById(R.id.radioAudiencePublic), findViewById(R.id.radioAudienceSubscribers), findViewById(R.id.txtPreviewEffect),
            findViewById(R.id.viewPriceOverlay), findViewById(R.id.viewEffectRendering)
        )
        // A missing extra, or one of another type, gives a new default CreatorOption.
        option = intent.getSerializableExtra("CREATOR_OPTION") as? CreatorOption ?: CreatorOption()
        previewPath = intent.getStringExtra("BITMAP_FILE")
        // An earlier effect image wins over the original. For example, an option that already has
        // a censor path shows that file, while one without it shows BITMAP_FILE.
        previewPathFlow.value = option.previewCensorFilePath ?: previewPath
        edited = option.isEditedPreviewImaged
        censorType = option.previewCensorType
        censorValue = option.previewCensorInsensitive
        price = option.price

        findViewById<View>(R.id.btnBack).setOnClickListener { OnBackPressedAction(this).invoke() }
        binding.edtPriceFee.addTextChangedListener(PriceTextWatcher(this))
        val priceGroup = findViewById<ConstraintRadioGroup>(R.id.radioGroupPrice)
        priceGroup.setOnCheckedChangeListener(PriceRadioListener(this))
        // A stored price above 0 checks the fee radio; 0 or less checks the free radio.
        priceGroup.check(if (price > 0) R.id.radioPriceFee else R.id.radioPriceFree)
        (if (option.audienceOption == AUDIENCE_SUBSCRIBERS) binding.radioAudienceSubscribers else binding.editField).isChecked = true
        // The effect dialog is opened through ShowPreviewEffectDialogCoroutine; its result arrives
        // in onEffectApplied.
        binding.txtPreviewEffect.setOnClickListener { ShowPreviewEffectDialogCoroutine(this).run() }
        findViewById<View>(R.id.btnSave).setOnClickListener { save() }
    }

    /** A paid post needs a price above 0; the options go back to the caller. */
    private fun save() {
        // With the fee radio checked and a price of 0, the input shows an error and the screen
        // stays open.
        if (binding.fourthButton.isChecked && price <= 0) {
            binding.edtPriceFee.error = getString(R.string.error_creator_amount_zero)
            return
        }
        // With the free radio checked, 0 is saved no matter what was typed.
        option.price = if (binding.fourthButton.isChecked) price else 0
        // The audience is saved as AUDIENCE_SUBSCRIBERS or as 0; no other value is written.
        option.audienceOption = if (binding.radioAudienceSubscribers.isChecked) AUDIENCE_SUBSCRIBERS else 0
        option.previewCensorFilePath = previewPathFlow.value
        option.previewCensorType = censorType
        option.previewCensorInsensitive = censorValue
        option.isEditedPreviewImaged = edited
        // The option that came in is edited in place and returned under the same CREATOR_OPTION
        // key.
        setResult(Activity.RESULT_OK, Intent().putExtra("CREATOR_OPTION", option))
        finish()
    }

    /** The preview dialog applied an effect: its image is kept in the cache and shown from there. */
    override fun onEffectApplied(type: CensorType, value: Int, bitmap: Bitmap, overlay: Bitmap?, isEdited: Boolean) {
        // The effect fields are set at once, while the shown path changes only after the file has
        // been written.
        censorType = type
        censorValue = value
        edited = isEdited
        lifecycleScope.launch {
            // The file name is fixed, so each applied effect overwrites the previous image. PNG is
            // lossless.
            val file = File(cacheDir, "post_preview_censor.png")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            overlay?.let { o ->
                val overlayFile = File(cacheDir, "post_preview_overlay.png")
                FileOutputStream(overlayFile).use { o.compress(Bitmap.CompressFormat.PNG, 100, it) }
                // The overlay path is set only when an overlay is given, so without one, an
                // overlay path set earlier stays in the option.
                option.previewCensorOverlayFilePath = overlayFile.path
            }
            previewPathFlow.value = file.path
        }
    }

    companion object {
        /** GetListPostByUserRequestModel.AudienceType.SUBSCRIBER_ONLY */
        const val AUDIENCE_SUBSCRIBERS = 3
    }
}
