/*
 * Red-package variant of the gift dialog: the store loads through GetRedPackagesCoroutine, and
 * sends go through SendRedPackageCoroutine with results observed by a ResultHandler on the host
 * viewer activity. Fixed-price items are selected directly. Custom items first open a
 * RedPackageDialogFragment, whose callback sets the cost and message before the base selection
 * runs. The info button is created and added in onViewCreated, then kept hidden until
 * bindGiftStore shows it, so onViewCreated must run before bindGiftStore.
 */
package app.gift2

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.LiveData
import colors.ColorResolver
import app.login2.CoroutineLauncher
import app.gift.holder.DispatchClickListener
import app.login2.DimenUtils
import app.login2.gone
import app.login2.visible
import app.redpackage.RedPackageDialogFragment
import app.result.Result
import com.knockknock.live.R
import sg.galreno.klive.screen.analytics.ResultHandler
import sg.galreno.lib.streaming.model.GiftItemModel
import sg.galreno.lib.streaming.model.GiftStoreModel
import sg.galreno.lib.streaming.screen.viewer.BeLiveSwipeableViewerActivity

class GiftRedPackageFragment : GiftDialog() {
    companion object {
        val defaultValue: Int = 0
    }

    /**
     * Assigned only in onViewCreated; any earlier access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var faqButton: View

    override fun getAccentColor(context: Context): Int {
        return ColorResolver.getColor(context, R.color.lightRoyalBlue)
    }

    override fun bindGiftStore(giftStoreModel: GiftStoreModel) {
        super.bindGiftStore(giftStoreModel)
        // The info button starts gone and appears only once store data has been bound.
        faqButton.visible()
    }

    override fun selectGift(selectedItem: GiftItemModel) {
        when (selectedItem.numberBeanType) {
            GiftItemModel.BeanType.FIXED -> {
                super.selectGift(selectedItem)
            }
            // Custom amount: selection is deferred until the input dialog reports back. The dialog
            // receives the minimum bean amount and the user name as arguments.
            GiftItemModel.BeanType.CUSTOM -> {
                val minBean = selectedItem.minAmountBean
                // Falls back to an empty name when no user is cached.
                val userName = viewModel.cachedUser?.displayName.orEmpty()

                val giftInputDialog = RedPackageDialogFragment()
                giftInputDialog.setCallback {
                    // The callback's pair supplies the cost (first, via toInt) and the message
                    // (second). It mutates the item in place before the base selection.
                    selectedItem.costBean = it.first.toInt()
                    selectedItem.message = it.second
                    super.selectGift(selectedItem)
                }
                val args = Bundle()
                args.putString("ARG_PARAMS_NAME", userName)
                args.putInt("ARG_PARAMS_MIN_DIAMOND", minBean)
                giftInputDialog.setArguments(args)
                giftInputDialog.show(parentFragmentManager, "RedPackageInputDialog")
            }
            else -> Unit
        }
    }

    override fun sendGift(model: GiftItemModel) {
        // Without a listener nothing is sent and canSendGift is left unchanged.
        val listener = listener ?: return

        // Marks sending as blocked before the request is launched.
        canSendGift.set(false)

        // Inputs are captured into locals so the coroutine uses the values from the moment of this
        // call.
        val cost = model.costBean
        val userId = userId
        val streamId = streamId
        val freeGiftCount = listener.getFreeGiftCount()
        val message = model.message
        val randomEnabled = sharedViewModel.isRandomEnabled()

        // A null message is sent as an empty string. The context cast throws if the host is not a
        // BeLiveSwipeableViewerActivity.
        CoroutineLauncher
            .launch<Result<Any>> { SendRedPackageCoroutine(viewModel, freeGiftCount, cost, streamId, userId, message.orEmpty(), randomEnabled).invoke(this) }
            .observe(context as BeLiveSwipeableViewerActivity, ResultHandler(this, model))
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Built in code with the info icon, then hidden and placed as a 24dp square in the
        // container's bottom-end corner with 12dp margins.
        faqButton = ImageView(context).apply {
            setImageResource(R.drawable.ic_inventory_info)
        }
        (binding.container as FrameLayout).run {
            faqButton.gone()
            // Clicks are forwarded through DispatchClickListener with this fragment.
            faqButton.setOnClickListener(DispatchClickListener(this@GiftRedPackageFragment))

            addView(faqButton, FrameLayout.LayoutParams(
                    DimenUtils.dpToPx(24f), DimenUtils.dpToPx(24f),
                    Gravity.BOTTOM or Gravity.END
            ).apply {
                marginEnd = DimenUtils.dpToPx(12f)
                bottomMargin = DimenUtils.dpToPx(12f)
            })
        }
    }

    /**
     * The store is fetched by GetRedPackagesCoroutine, which is passed the localized red-package
     * label.
     */
    override fun getGiftStoreLiveData(): LiveData<Result<GiftStoreModel?>> {
        return CoroutineLauncher
                .launch { GetRedPackagesCoroutine(viewModel, getString(R.string.bls_red_package))(this) }
    }
}
