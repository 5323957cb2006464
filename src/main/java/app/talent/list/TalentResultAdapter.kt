/*
 * Shows either talent rows or mini-game dice results in one ListAdapter; the mode is fixed by
 * which secondary constructor is used. Talent mode keeps a TalentErrorListener as payload and
 * diffs with TalentDiffCallback. Dice mode keeps a Context as payload and reuses
 * GameResultDiffCallback, cast to fit the TalentModel item type. onCreateViewHolder and
 * onBindViewHolder both branch on that fixed mode: each inflates and checks its layout's children,
 * then fills them from the current item. Every row in one adapter shares the mode, so viewType is
 * never consulted.
 */
package app.talent.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.talent.ClickDispatcher
import app.talent.screen.TalentErrorListener
import app.ui.binding.ChatDialogBinding
import app.ui.binding.TalentItemBinding
import app.util.media.DateUtils
import com.knockknock.live.R
import com.knockknock.live.R.id as ViewId
import dice.DiceViewHolder
import dice.GameResultDiffCallback
import app.image.loadAvatar
import java.util.Locale
import sg.galreno.lib.core.view.RoundedCornerImageView
import sg.galreno.lib.streaming.model.minigame.BetItemType
import sg.galreno.lib.streaming.model.minigame.GameResultModel
import sg.galreno.lib.streaming.model.talent.TalentModel
import androidx.viewbinding.ViewBindings

/**
 * Private, so type and payload always arrive as a pair. Payload is cast to TalentErrorListener
 * when type is TYPE_TALENT and to Context otherwise.
 */
class TalentResultAdapter private constructor(
    val type: Int,
    val payload: Any,
    diffCallback: DiffUtil.ItemCallback<TalentModel>
) : ListAdapter<TalentModel,RecyclerView.ViewHolder>(
    diffCallback) {
    /**
     * Mode values for type. Any value other than TYPE_TALENT takes the dice branches.
     */
    companion object {
        const val TYPE_TALENT = 0
        const val TYPE_DICE = 1
    }

    /**
     * Talent mode: the listener becomes payload and is later handed to each row's ClickDispatcher.
     */
    constructor (listener: TalentErrorListener): this(type = TYPE_TALENT, payload = listener, diffCallback = TalentDiffCallback())
    /**
     * Dice mode: the double cast lets a game-result diff callback serve this adapter, so submitted
     * lists must hold GameResultModel items. The Context is what rows are inflated with.
     */
    constructor(context: Context): this(type = TYPE_DICE, payload = context, diffCallback = (GameResultDiffCallback() as DiffUtil.ItemCallback<*>) as DiffUtil.ItemCallback<TalentModel>)

    /**
     * Branches on the mode fixed at construction and ignores viewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(type) {
            TYPE_TALENT -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_talent, parent, false)
                // The thrown exception names the missing resource, so a layout that lacks any id
                // below fails here and says which one.
                val missingView = { id: Int ->
                    NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
                }
                val guideline52 = ViewBindings.findChildViewById<Guideline>(view, ViewId.guideline52)
                    ?: throw missingView(ViewId.guideline52)
                val guideline80 = ViewBindings.findChildViewById<Guideline>(view, ViewId.guideline80)
                    ?: throw missingView(ViewId.guideline80)
                val imgAvatar = ViewBindings.findChildViewById<RoundedCornerImageView>(view, ViewId.imgAvatar)
                    ?: throw missingView(ViewId.imgAvatar)
                val tvEndDate = ViewBindings.findChildViewById<TextView>(view, ViewId.tvEndDate)
                    ?: throw missingView(ViewId.tvEndDate)
                val tvLabelEndDate = ViewBindings.findChildViewById<TextView>(view, ViewId.tvLabelEndDate)
                    ?: throw missingView(ViewId.tvLabelEndDate)
                val tvLabelLiveStream = ViewBindings.findChildViewById<TextView>(view, ViewId.tvLabelLiveStream)
                    ?: throw missingView(ViewId.tvLabelLiveStream)
                val tvLabelNordeNix = ViewBindings.findChildViewById<TextView>(view, ViewId.tvLabelNordeNix)
                    ?: throw missingView(ViewId.tvLabelNordeNix)
                val tvLabelStartDate = ViewBindings.findChildViewById<TextView>(view, ViewId.tvLabelStartDate)
                    ?: throw missingView(ViewId.tvLabelStartDate)
                val tvLabelSubscription = ViewBindings.findChildViewById<TextView>(view, ViewId.tvLabelSubscription)
                    ?: throw missingView(ViewId.tvLabelSubscription)
                val tvLabelTipping = ViewBindings.findChildViewById<TextView>(view, ViewId.tvLabelTipping)
                    ?: throw missingView(ViewId.tvLabelTipping)
                val tvLabelUserAgencyFee = ViewBindings.findChildViewById<TextView>(view, ViewId.tvLabelUserAgencyFee)
                    ?: throw missingView(ViewId.tvLabelUserAgencyFee)
                val tvLabelUserName = ViewBindings.findChildViewById<TextView>(view, ViewId.tvLabelUserName)
                    ?: throw missingView(ViewId.tvLabelUserName)
                val tvLiveStreamFee = ViewBindings.findChildViewById<TextView>(view, ViewId.tvLiveStreamFee)
                    ?: throw missingView(ViewId.tvLiveStreamFee)
                val tvNordeNix = ViewBindings.findChildViewById<TextView>(view, ViewId.tvNordeNix)
                    ?: throw missingView(ViewId.tvNordeNix)
                val tvStartDate = ViewBindings.findChildViewById<TextView>(view, ViewId.tvStartDate)
                    ?: throw missingView(ViewId.tvStartDate)
                val tvSubscription = ViewBindings.findChildViewById<TextView>(view, ViewId.tvSubscription)
                    ?: throw missingView(ViewId.tvSubscription)
                val tvTipping = ViewBindings.findChildViewById<TextView>(view, ViewId.tvTipping)
                    ?: throw missingView(ViewId.tvTipping)
                val tvUserName = ViewBindings.findChildViewById<TextView>(view, ViewId.tvUserName)
                    ?: throw missingView(ViewId.tvUserName)
                // Views are passed in the binding's constructor order. The inflated root must be a
                // ConstraintLayout or the cast throws.
                val binding = TalentItemBinding(
                    view as ConstraintLayout, guideline52, guideline80, imgAvatar, tvEndDate,
                    tvLabelEndDate, tvLabelLiveStream, tvLabelNordeNix, tvLabelStartDate,
                    tvLabelSubscription, tvLabelTipping, tvLabelUserAgencyFee, tvLabelUserName,
                    tvLiveStreamFee, tvNordeNix, tvStartDate, tvSubscription, tvTipping, tvUserName
                )
                TalentViewHolder(binding)
            } else -> {
                // Inflates with the Context kept in payload rather than the parent's, and attaches
                // to no parent.
                val view = LayoutInflater.from(payload as Context).inflate(R.layout.item_result_mini_game, null, false)
                val missingView = { id: Int ->
                    NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
                }
                val imgBet = ViewBindings.findChildViewById<AppCompatImageView>(view, ViewId.imgBet)
                    ?: throw missingView(ViewId.imgBet)
                val imgDice1 = ViewBindings.findChildViewById<AppCompatImageView>(view, ViewId.imgDice1)
                    ?: throw missingView(ViewId.imgDice1)
                val imgDice2 = ViewBindings.findChildViewById<AppCompatImageView>(view, ViewId.imgDice2)
                    ?: throw missingView(ViewId.imgDice2)
                val imgDice3 = ViewBindings.findChildViewById<AppCompatImageView>(view, ViewId.imgDice3)
                    ?: throw missingView(ViewId.imgDice3)
                // The root must be a LinearLayoutCompat. The bet icon and the three dice views
                // follow in that order.
                val binding = ChatDialogBinding(view as LinearLayoutCompat, imgBet, imgDice1, imgDice2, imgDice3)
                DiceViewHolder(binding)
            }
        }
    }

    /**
     * Uses the same mode branch as onCreateViewHolder, so each holder cast matches the holder
     * created for that mode.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(type) {
            TYPE_TALENT -> {
                val h = holder as TalentViewHolder
                val item = getItem(position)
                // The cast only succeeds in talent mode, where the constructor stored the
                // listener.
                val listener = payload as TalentErrorListener
                // Percentage fields show their name, or "0%" when null. The start date is reparsed
                // from the yyyy-MM-dd'T'HH:mm:ss pattern into day/month/year with the time
                // dropped, and the text stays null when the date is absent.
                with(h.binding) {
                    (imgAvatar as RoundedCornerImageView).loadAvatar(item.userImage)
                    (tvUserName as TextView).text = item.userName.toString()
                    (tvSubscription as TextView).text = item.subscriptionPercent?.name ?: "0%"
                    (tvLiveStreamFee as TextView).text = item.liveStreamPercent?.name ?: "0%"
                    (tvNordeNix as TextView).text = item.nordeNixPercent?.name ?: "0%"
                    (tvTipping as TextView).text = item.tippingPercent?.name ?: "0%"
                    (tvStartDate as TextView).text = item.startDate?.let {
                        DateUtils.reformatDateString(
                            text = it,
                            inFormat = "yyyy-MM-dd'T'HH:mm:ss",
                            outFormat = "dd/MM/yyyy"
                        )
                    }
                    // Formatted the same way as the start date. A null endDate sets null text,
                    // which clears whatever a recycled row showed before.
                    tvEndDate.text = item.endDate?.let {
                        DateUtils.reformatDateString(
                            text = it,
                            inFormat = "yyyy-MM-dd'T'HH:mm:ss",
                            outFormat = "dd/MM/yyyy"
                        )
                    }
                    // Only the user name is clickable. ClickDispatcher receives the error listener
                    // and this row's item.
                    tvUserName.setOnClickListener(
                        ClickDispatcher(listener, item)
                    )
                }
            }
            else -> {
                val h = holder as DiceViewHolder
                // In this mode the list holds GameResultModel items despite the declared item type
                val items: List<Any> = currentList
                val item = items[position] as GameResultModel
                // A die value picks diceData at value minus one, so a 1 shows diceData[0] and a 6
                // reads index 5. A null die shows as 1, and values must stay within diceData's
                // size. The bet icon comes from BetItemType, looked up by the bet name lowercased
                // in the default locale, or by an empty string when the name is null.
                with(h.binding) {
                    (secondView as AppCompatImageView).setImageResource(h.diceData[(item.dice1 ?: 1) - 1])
                    (fourthView as AppCompatImageView).setImageResource(h.diceData[(item.dice2 ?: 1) - 1])
                    (thirdView as AppCompatImageView).setImageResource(h.diceData[(item.dice3 ?: 1) - 1])
                    (firstView as AppCompatImageView).setImageResource(
                        BetItemType.fromValue(item.betItemName?.lowercase(Locale.getDefault()) ?: "").idResource
                    )
                }
            }
        }
    }
}
