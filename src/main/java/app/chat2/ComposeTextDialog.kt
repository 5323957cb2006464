/*
 * Shows a text field, a Done button and a row of color swatches, then passes the trimmed text and
 * chosen color to an OnTextConfirmListener. onCreateView builds the binding and onViewCreated
 * fills and wires it. confirm delivers the result and dismisses the dialog. A KeyboardPopup
 * created in onActivityCreated reports keyboard heights to onHeightChanged only between onResume
 * and onPause, and onDestroy tears it down. In landscape, while the keyboard is up, the field is
 * moved above the palette.
 */
package app.chat2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.viewbinding.ViewBindings
import app.dialog.BaseDialogFragment
import app.dispatch.ActivityActionRunnable
import app.editprofile.EditTextKt
import app.keyboard.KeyboardHeightListener
import app.keyboard.KeyboardPopup
import app.ui.binding.ChatDialogBinding
import app.util.ContextUtils
import colors.ColorResolver
import util.DimensionUtils
import app.logging3.Logger2
import com.knockknock.live.R
import sg.galreno.lib.streaming.customview.liveStream.BlsCircularColorItem

/** Dialog for composing a floating text and picking its color. */
class ComposeTextDialog : BaseDialogFragment(), KeyboardHeightListener {
  companion object {
    const val DEFAULT_INDEX_NONE = 0
  }

  interface OnTextConfirmListener {
    fun onConfirm(text: String, color: Int)
  }

  private var listener: OnTextConfirmListener? = null
  @ColorInt var textColor = 0
  private var _binding: ChatDialogBinding? = null
  /**
   * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
   */
  val binding get() = _binding!!

  fun setOnTextConfirmListener(listener: OnTextConfirmListener?) {
    this.listener = listener
  }

  private lateinit var mOnPaletteItemClickListener: View.OnClickListener
  lateinit var keyboardHeightProvider: KeyboardPopup

  /**
   * Hides the cursor before closing, which reads the binding, so it must run while the view still
   * exists.
   */
  override fun dismiss() {
    (binding.firstView as EditText).isCursorVisible = false
    super.dismiss()
  }

  override fun getStyleResId(): Int? = R.style.BlsDialogFadeAnimation

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // Keeps the soft keyboard shown whenever this window has input focus.
    if (dialog!!.window != null) {
      dialog!!.window!!.setSoftInputMode(
          WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    val activity = requireActivity()
    // Must be assigned here, before onResume sets its listener and onDestroy tears it down,
    // because both read this lateinit field.
    keyboardHeightProvider = KeyboardPopup(activity, null)

    val resources = context?.resources
    val id = resources?.getIdentifier(
      "config_showNavigationBar",
      "bool",
      "android"
    ) ?: 0
    val hasNavigationBar = id > 0 && resources!!.getBoolean(id)
    if (hasNavigationBar) {
      val heightId = resources!!.getIdentifier("navigation_bar_height", "dimen", "android")
      if (heightId > 0) {
        resources.getDimensionPixelSize(heightId)
      }
    }
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(R.layout.bls_dialog_fragment_compose_floating_text, container, false)
    // missingId is advanced before each lookup, so the error names the first view that is missing.
    // For example, if btnDone exists but edtTextInput does not, the error reports edtTextInput.
    var missingId = R.id.btnDone
    val btnDone = ViewBindings.findChildViewById<TextView>(view, R.id.btnDone)
    if (btnDone != null) {
      missingId = R.id.edtTextInput
      val edtTextInput = ViewBindings.findChildViewById<EditText>(view, R.id.edtTextInput)
      if (edtTextInput != null) {
        missingId = R.id.hsvColorPalette
        val hsvColorPalette = ViewBindings.findChildViewById<HorizontalScrollView>(view, R.id.hsvColorPalette)
        if (hsvColorPalette != null) {
          missingId = R.id.llColorPalette
          val llColorPalette = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llColorPalette)
          if (llColorPalette != null) {
            _binding = ChatDialogBinding(view as RelativeLayout, edtTextInput, hsvColorPalette, btnDone, llColorPalette)
            return binding.root
          }
        }
      }
    }
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  override fun onDestroy() {
    super.onDestroy()
    // Clears the listener, detaches the popup's layout-change listener and dismisses the popup, so
    // no height callback reaches this fragment after it is destroyed.
    keyboardHeightProvider.listener = null
    keyboardHeightProvider.contentView.removeOnLayoutChangeListener(keyboardHeightProvider)
    keyboardHeightProvider.dismiss()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

  /**
   * Heights are delivered only while the fragment is resumed; onResume sets this fragment as the
   * listener again.
   */
  override fun onPause() {
    super.onPause()
    keyboardHeightProvider.listener = null
  }

  override fun onResume() {
    super.onResume()
    keyboardHeightProvider.listener = this
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    @ColorInt val defaultColor = ColorResolver.resolveColor(
      binding.root.context,
      R.color.bls_floating_color_default
    )
    textColor = defaultColor

    // Any non-null arguments replace the default color. If the bundle lacks the color key, getInt
    // returns 0 and that becomes the text color.
    arguments?.let { args ->
      val text = args.getString("CURRENT_LIVE_TITLE")
      textColor = args.getInt("CURRENT_LIVE_TITLE_COLOR")
      (binding.firstView as EditText).setText(text)
    }
    (binding.firstView as EditText).setTextColor(textColor)
    binding.firstView.requestFocus()
    (binding.firstView as EditText).setOnEditorActionListener(EditorActionHandler(this))
    binding.thirdView.setOnClickListener(GameDialogClickListener(this, 1))
    mOnPaletteItemClickListener = GameDialogClickListener(this, 0)
    val context = binding.root.context
    // Each color int in the array becomes one swatch, added in array order. Each swatch's tag
    // holds its color, and every swatch shares one listener instance.
    val colors = resources.getIntArray(R.array.bls_floating_color_list)
    // The same pixel value is passed for both size arguments.
    val size = DimensionUtils.dpToPx(3)
    for (i in colors) {
      val item = BlsCircularColorItem(context, i, size, size)
      item.tag = i
      item.setOnClickListener(mOnPaletteItemClickListener)
      (binding.fourthView as LinearLayout).addView(item)
    }
    binding.root.post(ActivityActionRunnable(this))
  }

  fun confirm() {
    // Sends the trimmed text and whatever textColor holds at this moment to the listener, if one
    // is set. The dialog is dismissed either way.
    val text = EditTextKt.getTrimmedText(binding.firstView as EditText)
    listener?.onConfirm(
      text = text,
      color = textColor,
    )
    dismiss()
  }


  override fun onHeightChanged(
    currentHeight: Int,
    previousHeight: Int,
  ) {
    Logger2.logger.log("onKeyboardHeightChanged %d", currentHeight)
    val context = this.context ?: return
    // Heights above 400 count as keyboard up. In landscape, 600 adds the ABOVE rule so the field
    // sits over the palette; in portrait, 600 changes nothing. A height of 0 removes the rule in
    // either orientation.
    if (currentHeight > 400) { // keyboard is up
      when {
        ContextUtils.isLandscape(context) -> {
          val params = binding.firstView.layoutParams as? RelativeLayout.LayoutParams
          if (params != null) {
            params.addRule(RelativeLayout.ABOVE, R.id.hsvColorPalette) // Above the palette
            binding.firstView.layoutParams = params
          }
        }
      }
    } else { // keyboard is down
      val params = binding.firstView.layoutParams as? RelativeLayout.LayoutParams
      if (params != null) {
        params.removeRule(RelativeLayout.ABOVE)
        binding.firstView.layoutParams = params
      }
    }

    if (dialog != null) {
      val window = dialog!!.window
      val decorView = window!!.decorView
      // Runs on every height change and replaces the whole flag set with LAYOUT_STABLE alone.
      decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }
  }

  override fun getLayoutId(): Int {
    return R.layout.bls_dialog_fragment_compose_floating_text
  }

  override fun shouldDim(): Boolean = false
}
