/*
 * Shows a dialog for picking a PK game mode, either one-vs-one or random, with animated images.
 * onAttach requires the host context to implement PkGamePickerListener. onCreateView builds a
 * StreamControlsBinding from the inflated layout, but only after it finds all six required
 * children. onViewCreated attaches the click listeners and loads the animations. The binding
 * exists from onCreateView until onDestroyView sets it to null.
 */
package app.pk.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog.ProgressFragment
import app.ui.binding.StreamControlsBinding
import com.knockknock.live.R
import androidx.viewbinding.ViewBindings
import app.util.media.ImageLoader

class PkGamePickerDialog : ProgressFragment() {

    override fun getLayoutId(): Int = R.layout.bls_pk_game_picker_dialog
    override fun shouldDim(): Boolean = true
    override fun getStyleResId(): Int? = R.style.DialogSlideAnimation

    var _binding: StreamControlsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, while _binding is null.
     */
    private val binding get() = _binding!!
    @JvmField var listener: PkGamePickerListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time when the host does not implement PkGamePickerListener, so listener
        // is set from then on.
        listener = context as? PkGamePickerListener ?: throw IllegalArgumentException(
            "the host activity must implement OnPkGamePickerDialog"
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the view references once the view is gone; the non-null accessor must not be used
        // after this.
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.bls_pk_game_picker_dialog, container, false)
        // id tracks the lookup in progress, so a missing child is reported under its own ID by the
        // throw below.
        var id = R.id.blsPKText
        val pkTextImage = ViewBindings.findChildViewById<ImageView>(view, id)
        if (pkTextImage != null) {
            id = R.id.blsPkOneOneAni
            val oneOneAniImage = ViewBindings.findChildViewById<ImageView>(view, id)
            if (oneOneAniImage != null) {
                id = R.id.blsPkRandomAni
                val randomAniImage = ViewBindings.findChildViewById<ImageView>(view, id)
                if (randomAniImage != null) {
                    id = R.id.ibPkOneVsOne
                    val oneVsOneButton = ViewBindings.findChildViewById<ImageButton>(view, id)
                    if (oneVsOneButton != null) {
                        id = R.id.ibPkRandom
                        val randomButton = ViewBindings.findChildViewById<ImageButton>(view, id)
                        if (randomButton != null) {
                            id = R.id.ivBackground
                            val backgroundImage = ViewBindings.findChildViewById<ImageView>(view, id)
                            if (backgroundImage != null) {
                                // The root layout is passed to the binding twice, first as its
                                // root and again as the last argument.
                                val rootLayout = view as ConstraintLayout
                                _binding = StreamControlsBinding(
                                    rootLayout,
                                    pkTextImage,
                                    oneOneAniImage,
                                    randomAniImage,
                                    oneVsOneButton,
                                    randomButton,
                                    backgroundImage,
                                    rootLayout
                                )
                                // Reached only when every lookup succeeded.
                                return binding.rootLayout!!
                            }
                        }
                    }
                }
            }
        }
        // a required child view is missing from the inflated layout
        val resourceName = view.resources.getResourceName(id)
        // Any absent required child ends up here with the resource name of the ID that failed.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The indexes 0, 1 and 2 are what distinguish taps on the root, the random choice
        // (footerView) and the one-vs-one choice (subtitleView) inside the shared listener class.
        binding.rootLayout!!.setOnClickListener(DialogButtonListener(this, 0))
        binding.footerView!!.setOnClickListener(DialogButtonListener(this, 1))
        binding.subtitleView!!.setOnClickListener(DialogButtonListener(this, 2))
        // The one-vs-one and random choices each get their own animated drawable.
        ImageLoader.loadGiftImage(
            view = binding.secondaryView as ImageView,
            drawableId = R.drawable.bls_animated_pk_game_one_one,
        )
        ImageLoader.loadGiftImage(
            view = binding.tertiaryView as ImageView,
            drawableId = R.drawable.bls_animated_pk_game_random
        )
        // The PK text goes on its image (titleView); primaryButton holds the root layout.
        ImageLoader.loadGiftImage(
            view = binding.titleView as ImageView,
            drawableId = R.drawable.bls_animated_pk_text
        )
    }

    /**
     * Implemented by the host context, as checked in onAttach. There is one callback for each game
     * mode.
     */
    interface PkGamePickerListener {
        fun onOneVsOneSelected()
        fun onRandomSelected()
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
