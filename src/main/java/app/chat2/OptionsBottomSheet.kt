package app.chat2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBindings
import app.gift.holder.DispatchClickListener
import app.talent.ClickDispatcher
import app.ui.binding.DealProductBinding
import app.ui.binding.MixedLayoutBinding
import app.logging3.Logger2
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.knockknock.live.R

/**
 * A bottom sheet dialog that presents a list of options to the user.
 *
 * This class is designed to display a set of customizable options with labels and corresponding actions.
 * It extends `BottomSheetDialogFragment` and supports cancelable behavior.
 */
class OptionsBottomSheet : BottomSheetDialogFragment() {
  /**
   * Represents a single option in the bottom sheet.
   *
   * @param label The user-facing label of the option.
   * @param action The lambda function to be executed when the option is selected.
   */
  class OptionItem(val label: String, val action: () -> Unit)

  // Set in onCreateView and cleared in onDestroyView
  private var binding: MixedLayoutBinding? = null

  /**
   * A plain field that is not saved in arguments. Options must be added before onViewCreated runs,
   * and a recreated fragment starts with this list empty.
   */
  @JvmField val optionItems = mutableListOf<OptionItem>()

  var onCancel: (() -> Unit)? = null

  /**
   * Adds one or more options to the bottom sheet.
   *
   * @param options A vararg array of OptionItem objects to be added.
   * @return The OptionsBottomSheet instance for method chaining.
   */
  fun addOptions(vararg options: OptionItem) = apply {
    // Order is kept and duplicates are not removed, so each call appends more buttons.
    optionItems.addAll(options)
  }

  /**
   * Shows the dialog.
   *
   * @param manager The FragmentManager to use for showing the dialog.
   */
  fun showDialog(manager: FragmentManager) {
    // The tag is the class name, so the sheet can be found by that name in the manager.
    show(manager, OptionsBottomSheet::class.java.name)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    val view = inflater.inflate(R.layout.bottom_sheet_dialog_options, container, false)
    val layout = view as LinearLayout
    val cancelView = ViewBindings.findChildViewById<View>(view, com.tiktok.core.R.id.layout)
    if (cancelView == null) {
      val resourceName = view.resources.getResourceName(com.tiktok.core.R.id.layout)
      throw NullPointerException("Missing required view with ID: $resourceName")
    }
    // Throws ClassCastException unless the view with that ID is a MaterialButton.
    val cancelButton = cancelView as MaterialButton
    binding = MixedLayoutBinding(layout, layout, DealProductBinding(cancelButton, cancelButton))
    return binding!!.linearLayout
  }
  
  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Inflate option items dynamically, before the cancel button
    optionItems.forEach { option ->
      val optionView = LayoutInflater.from(context).inflate(
        R.layout.item_bottom_sheet_option,
        binding!!.second as LinearLayout,
        false,
      ) as MaterialButton

      optionView.text = option.label
      optionView.setOnClickListener(ClickDispatcher(option, this))
      val tmp = binding!!
      // Inserting at childCount - 1 places each option just before the last child, the cancel
      // button. Options therefore appear in the order they were added, all above cancel.
      val tmp2 = (tmp.second as LinearLayout).childCount - 1
      val tmpLayout = binding!!
      (tmpLayout.second as LinearLayout).addView(optionView,  tmp2)
    }

    // Set up the Cancel button
    val cancelButton = (binding!!.third as DealProductBinding).secondView as MaterialButton
    // This text replaces whatever the layout sets.
    cancelButton.text = getString(R.string.bls_btn_label_cancel)
    cancelButton.setOnClickListener(DispatchClickListener(this))

    // Configure cancelability
    arguments?.let { args ->
      val cancelable = args.getBoolean("CANCELABLE", true)
      // The default is true, and without arguments the dialog's own cancel settings stay
      // unchanged.
      dialog?.setCancelable(cancelable)
      dialog?.setCanceledOnTouchOutside(cancelable)
    }
  }

  override fun show(manager: FragmentManager, tag: String?) {
    try {
      val ft = manager.beginTransaction().apply {
        add(this@OptionsBottomSheet, tag)
      }
      // commit is asynchronous. When the manager's state is already saved, commit throws
      // IllegalStateException; it is caught below and only logged, so the sheet is not shown.
      ft.commit()
    } catch (exception: IllegalStateException) {
      Logger2.logException(exception)
    }
  }

  companion object Factory {
    fun newInstance(
      cancelable: Boolean,
    ): OptionsBottomSheet {
      return OptionsBottomSheet().apply {
        // Only the cancel flag survives recreation. Options and onCancel do not.
        arguments = bundleOf("CANCELABLE" to cancelable)
      }
    }
  }
}
