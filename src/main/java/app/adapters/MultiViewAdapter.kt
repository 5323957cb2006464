/*
 * Drives a single RecyclerView adapter for twelve kinds of list: transactions, comments, PK
 * streams, two conversation lists, broadcast members, post-paid users, broadcasts, two
 * subscription lists, top-up items and PK opponents. The constructor that is called fixes the
 * integer viewType and stores the matching listener as Any. onCreateViewHolder switches on that
 * field to inflate one layout, look up its child views into a binding object and wrap it in the
 * matching ViewHolder. Both onBindViewHolder overloads switch on the same field and cast the
 * listener and items back to the types that constructor accepted. Paging, item storage and the
 * loading row come from LoadMoreAdapter, and the comment kind nests a second MultiViewAdapter in
 * every row to show replies.
 */
package app.adapters

import android.graphics.Typeface
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.autolink.AutoLinkHelper
import app.diff.ListItem
import app.list.LoadMoreAdapter
import app.binding.AnnouncementJackpotBinding
import broadcast.editor.BroadcastMemberViewHolder
import broadcast.editor.MemberActionListener
import app.chat.ConversationViewHolder as ChatConversationViewHolder
import app.collections.toReplyList
import app.comment.callbacks.CommentActionClickListener
import app.comment.callbacks.CommentActionListener
import app.comment.callbacks.CommentEvent
import app.comment.callbacks.CommentViewHolder
import app.comments.ItemClickListener
import app.ui.binding.AccountBalanceBinding
import app.ui.binding.AchievementBoardBinding
import app.ui.binding.ChatDialogBinding
import app.ui.binding.GiftDialogBinding
import app.ui.binding.ItemSubscriberBinding as ItemSubscribedBinding
import app.ui.binding.LiveRoomBinding2
import app.ui.binding.MixedLayoutBinding
import app.ui.binding.MixedLayoutBinding2
import app.dates.formatDate
import app.format.formatCurrency
import app.format.formatDecimal
import app.format.hasText
import app.functions.Function
import app.image.loadAvatar
import app.image.loadGiftImage
import listing.BroadcastClickListener
import listing.BroadcastViewHolder
import listing.ConversationClickListener
import listing.ConversationViewHolder
import app.login2.gone
import app.login2.visible
import app.messages.ChatItemClickListener
import app.pk.dialog.PkConfigViewHolder
import app.pk.dialog.PkStartClickListener
import app.pk2.PkClickListener
import app.pk2.PkStreamViewHolder
import app.postpaid.PostPaidActionListener
import app.postpaid.PostPaidClickListener
import app.postpaid.PostPaidViewHolder
import app.listeners.SubscribeItemClickListener
import app.listeners.SubscribeListener
import app.listeners.SubscribeViewHolder
import app.listeners.SubscribedViewHolder
import app.listeners.SubscriberClickListener
import app.listeners.UnsubscribeListener
import app.talent.ClickDispatcher
import androidx.core.text.HtmlCompat
import app.topup.TopupItemViewHolder
import app.util.ContextUtils
import app.util.parseDateWithDefaults
import views.ViewFinder
import com.google.android.exoplayer2.ui.SharedClickListener
import com.google.android.exoplayer2.ui.SharedIntClickListener
import com.google.android.exoplayer2.ui.SharedItemClickListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.knockknock.live.R
import sg.galreno.klive.common.view.autoLinkTextView.AutoLinkTextView
import sg.galreno.klive.customizedView.BlsSendButton
import sg.galreno.klive.screen.analytics.transactions.TransactionType
import sg.galreno.lib.core.view.CircleImageView
import sg.galreno.lib.core.view.CompoundDrawableTextView
import sg.galreno.lib.core.view.RoundedCornerImageView
import sg.galreno.lib.streaming.customview.chat.FrameTextView
import sg.galreno.lib.streaming.model.BroadcastMember
import sg.galreno.lib.streaming.model.BroadcastModel
import sg.galreno.lib.streaming.model.ConversationModel
import sg.galreno.lib.streaming.model.ItemClassComments
import sg.galreno.lib.streaming.model.PkStreamInfo
import sg.galreno.lib.streaming.model.PostPaidUserModel
import sg.galreno.lib.streaming.model.TopupItemModel
import sg.galreno.lib.streaming.model.analytics.TransactionsModel
import sg.galreno.lib.streaming.model.subscription.SubscribeModel
import sg.galreno.lib.streaming.modules.stream.pk.PKConfig

/**
 * Adapter shared by several lists; [viewType] is fixed by the constructor used
 * and selects which item layout is created and how items are bound.
 */
@Suppress("UNCHECKED_CAST")
class MultiViewAdapter : LoadMoreAdapter<TransactionViewHolder, TransactionsModel> {

    /**
     * Holds whichever listener the constructor received. onCreateViewHolder and the post-paid bind
     * branch cast it back to the type implied by viewType, so each constructor's listener type and
     * viewType code must stay paired; a different pairing makes those casts throw
     * ClassCastException when the first row is built.
     */
    val listener: Any

    /**
     * Set once per constructor to a code from 0 to 11: 0 transactions, 1 comments, 2 PK streams, 3
     * chat conversations, 4 broadcast members, 5 post-paid users, 6 broadcasts, 7 share
     * conversations, 8 subscribed, 9 subscribers, 10 top-up, 11 PK opponents. Being a var, a later
     * reassignment changes which branch runs on the next create or bind, while holders built
     * earlier keep their class and the is-checks in onBindViewHolder then leave them unbound.
     */
    var viewType: Int


    /**
     * @param view list showing the transactions
     * @param items initial transactions
     * @param listener receives clicks on the transaction items
     */
    constructor(
        view: RecyclerView,
        items: List<TransactionsModel> = emptyList(),
        listener: TransactionCallbacks
    ) : super(view, items.toMutableList()) {
        this.listener = listener
        // Code 0 selects the transaction layout in onCreateViewHolder and the TransactionType
        // branches in onBindViewHolder; only this constructor passes its list without the
        // unchecked cast, because the base class is typed on TransactionsModel.
        this.viewType = 0
    }

    /**
     * Takes List<ConversationModel>, as the code 7 constructor does, so Kotlin picks between the
     * two by the static type of the listener argument: a
     * ChatConversationViewHolder.ConversationClickListener lands here with code 3.
     */
    constructor(
        rcvAnnouncement: RecyclerView,
        items: List<ConversationModel>,
        itemListener: ChatConversationViewHolder.ConversationClickListener
    ): super(
        recyclerView = rcvAnnouncement,
        items = items.toMutableList() as MutableList<ListItem>,
    ) {
        this.listener = itemListener
        this.viewType = 3
    }

    constructor(
        rcvPkStreams: RecyclerView,
        items: List<PkStreamInfo?>,
        itemListener: PkStreamViewHolder.OnStreamClickListener
    ): super(
        recyclerView =  rcvPkStreams,
        items = items.toMutableList() as MutableList<ListItem>,
    ) {
        this.listener = itemListener
        this.viewType = 2
    }

    /**
     * Code 4: broadcast members, whose rows get their action click from SharedItemClickListener at
     * bind time while the holder keeps the MemberActionListener.
     */
    constructor(
        rcvMembers: RecyclerView,
        items: List<BroadcastMember>,
        itemListener: MemberActionListener
    ) : super(
        recyclerView =  rcvMembers,
        items = items.toMutableList() as MutableList<ListItem>,
    ) {
        this.listener = itemListener
        this.viewType = 4
    }

    /**
     * Code 5: post-paid users; this listener is not passed to the holder at creation but is cast
     * back and attached to each row during binding.
     */
    constructor(
        rcView: RecyclerView,
        items: List<PostPaidUserModel>,
        itemListener: PostPaidActionListener
    ): super(
        recyclerView =  rcView,
        items = items.toMutableList() as MutableList<ListItem>,
    ) {
        this.listener = itemListener
        this.viewType = 5
    }

    /**
     * Code 6: broadcast lists that can be sent to, each row showing a send button whose state
     * follows the item's isSent flag.
     */
    constructor(
        rcvBroadcast: RecyclerView,
        items: List<BroadcastModel>,
        itemListener: BroadcastClickListener
    ) : super(
        recyclerView = rcvBroadcast,
        items = items.toMutableList() as MutableList<ListItem>
    ) {
        this.listener = itemListener
        this.viewType = 6
    }

    /**
     * Shares its element type with the code 3 constructor; a listing.ConversationClickListener
     * argument resolves here and gives code 7, the share-message row.
     */
    constructor(
        rcvMessage: RecyclerView,
        items: List<ConversationModel>,
        itemListener: ConversationClickListener
    ) : super(
        recyclerView = rcvMessage,
        items = items.toMutableList() as MutableList<ListItem>
    ) {
        this.listener = itemListener
        this.viewType = 7
    }

    /**
     * Same element type as the code 9 constructor; an UnsubscribeListener picks this overload and
     * code 8, the subscribed list with an unsubscribe button.
     */
    constructor(
        it: RecyclerView,
        items: List<SubscribeModel>,
        itemListener: UnsubscribeListener
    ): super(
        recyclerView =  it,
        items = items.toMutableList() as MutableList<ListItem>
    ) {
        this.listener = itemListener
        this.viewType = 8
    }

    /**
     * A SubscribeListener picks this overload and code 9, the subscriber list whose button opens a
     * private message.
     */
    constructor(
        it: RecyclerView,
        items: List<SubscribeModel>,
        itemListener: SubscribeListener
    ): super(
        recyclerView =  it,
        items = items.toMutableList() as MutableList<ListItem>
    ) {
        this.listener = itemListener
        this.viewType = 9
    }

    /**
     * Code 10: top-up grid; arguments are passed positionally to the base constructor, same order
     * as the named ones used elsewhere. Null entries in the list are not filtered here.
     */
    constructor(
        gridviewTopup: RecyclerView,
        items: List<TopupItemModel?>,
        itemListener: Function
    ): super(
        gridviewTopup,
        items.toMutableList() as MutableList<ListItem>
    ) {
        this.listener = itemListener
        this.viewType = 10
    }

    /**
     * Code 11 has no branch of its own in either switch: both onCreateViewHolder and
     * onBindViewHolder reach it through their else branch.
     */
    constructor(
        rcvOpponents: RecyclerView,
        items: List<PKConfig?>,
        itemListener: PkConfigViewHolder.PkConfigListener
    ): super(
        rcvOpponents,
        items.toMutableList() as MutableList<ListItem>
    ) {
        this.listener = itemListener
        this.viewType = 11
    }

    /**
     * Code 1: comments, the only kind that asks the base class for reverseLayout = true.
     * onCreateViewHolder also calls this constructor itself to build the nested replies list of
     * each comment row, so replies use the same layout and listener.
     */
    constructor(
        rcvComments: RecyclerView,
        items: List<ItemClassComments>,
        itemListener: CommentActionListener
    ): super(
        recyclerView = rcvComments,
        items = items.toMutableList() as MutableList<ListItem>,
        reverseLayout = true,
    ) {
        this.listener = itemListener
        this.viewType = 1
    }

    /**
     * Binds the item at [position] according to [viewType].
     * @param holder ViewHolder
     * @param position position of the item
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatches on the adapter-wide viewType, not on the holder's class; every branch then
        // checks the holder type, so a holder of another class, such as the loading row, falls
        // through without being bound.
        when (viewType) {
            0 -> {
                if (holder is TransactionViewHolder) {
                    // getItem can yield null here, in which case the row is left as it was.
                    val item = getItem(position) ?: return
                    // Resolves the raw transactionType code to an enum entry; a code matching no
                    // entry is treated as STREAM. The same lookup is repeated below for the
                    // description text and the view-post button, each time giving the same entry
                    // for the same item.
                    when (TransactionType.values().find { it.code == item.transactionType }
                        ?: TransactionType.STREAM) {
                        // These four types share the layout that shows the tvKookies description
                        // line and hides the referral pair. Every view is set to visible or gone
                        // explicitly because recycled rows keep the state of the item bound
                        // before.
                        TransactionType.STREAM,
                        TransactionType.NEWS,
                        TransactionType.PAY_PER_VIEW,
                        TransactionType.SUBSCRIPTION -> {
                            with(holder.binding) {
                                // setup view
                                tvKookies.visible()
                                tvReferralTitle.gone()
                                tvReferral.gone()
                                // Gross and agency fee rows appear only when historyUserType is 0;
                                // any other value hides all four views.
                                if (item.historyUserType == 0) {
                                    tvGross.text = item.gross
                                    tvFee.text = item.agencyFee
                                    tvGrossTitle.visible()
                                    tvGross.visible()
                                    tvFeeTitle.visible()
                                    tvFee.visible()
                                } else {
                                    tvGrossTitle.gone()
                                    tvGross.gone()
                                    tvFeeTitle.gone()
                                    tvFee.gone()
                                }
                                tvAmount.text = item.amount
                                tvNet.text = item.net
                                // setup description content
                                val spanned =
                                    when (TransactionType.values().find { it.code == item.transactionType }
                                        ?: TransactionType.STREAM) {
                                        // STREAM fills its format string with two arguments,
                                        // kookiesReceive then userNameSend; the other three types
                                        // pass only userNameSend. Each result goes through
                                        // HtmlCompat.fromHtml in legacy mode, so markup inside the
                                        // string resource is rendered as spans.
                                        TransactionType.STREAM -> {
                                            val text = String.format(
                                                holder.itemView.context.getString(
                                                    R.string.analytics_transactions_detail
                                                ),
                                                item.kookiesReceive,
                                                item.userNameSend
                                            )
                                            HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
                                        }
                                        TransactionType.PAY_PER_VIEW -> {
                                            val text = String.format(
                                                holder.itemView.context.getString(
                                                    R.string.analytics_transactions_pay_per_view_detail
                                                ),
                                                item.userNameSend
                                            )
                                            HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
                                        }
                                        TransactionType.SUBSCRIPTION -> {
                                            val text = String.format(
                                                holder.itemView.context.getString(
                                                    R.string.analytics_transactions_subscription_detail
                                                ),
                                                item.userNameSend
                                            )
                                            HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
                                        }
                                        TransactionType.NEWS -> {
                                            val text = String.format(
                                                holder.itemView.context.getString(
                                                    R.string.analytics_transactions_tips_detail
                                                ),
                                                item.userNameSend
                                            )
                                            HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
                                        }
                                        else -> ""
                                    }
                                // Clicks on the description go to TransactionClickListener with
                                // code 0; the referral name in the other branch uses code 2.
                                tvKookies.text = spanned
                                tvKookies.setOnClickListener(
                                    TransactionClickListener(
                                        holder,
                                        item,
                                        0
                                    )
                                )
                                // createdDate is parsed with the pattern yyyy-MM-dd'T'HH:mm:ss;
                                // when the result is null both time texts are set to null and so
                                // appear empty. tvTime gets day, short month and year, tvTimeTitle
                                // the 12-hour clock with its AM/PM marker.
                                val date =
                                    item.createdDate.parseDateWithDefaults("yyyy-MM-dd'T'HH:mm:ss")
                                tvTime.text = date?.formatDate("dd MMM yyyy")
                                tvTimeTitle.text = date?.formatDate("h:mmaa")
                                // setup views post
                                when (TransactionType.values().find { it.code == item.transactionType }
                                    ?: TransactionType.STREAM) {
                                    TransactionType.PAY_PER_VIEW -> {
                                        tvViewPost.visible()
                                        // This TransactionClickListener overload takes (item,
                                        // holder) without a code, unlike the (holder, item, code)
                                        // form used for the description and referral views.
                                        tvViewPost.setOnClickListener(
                                            TransactionClickListener(
                                                item,
                                                holder
                                            )
                                        )
                                    }
                                    TransactionType.NEWS -> {
                                        val postId = item.postId ?: 0
                                        // Example: postId 42 shows the button and hands 42 to
                                        // SharedIntClickListener; postId 0 or null hides it.
                                        if (postId > 0) {
                                            tvViewPost.visible()
                                            tvViewPost.setOnClickListener(
                                                SharedIntClickListener(
                                                    holder,
                                                    postId
                                                )
                                            )
                                        } else {
                                            tvViewPost.gone()
                                        }
                                    }
                                    else -> tvViewPost.gone()
                                }
                            }
                        }
                        // TALENT and REFERRAL rows show the referral title and name instead of the
                        // description, gross, fee and view-post views.
                        TransactionType.TALENT,
                        TransactionType.REFERRAL -> {
                            with(holder.binding) {
                                // Chooses the title from the raw code rather than the enum: code 5
                                // gives the referral title, any other code reaching this branch
                                // gives the talent title.
                                val resId = when (item.transactionType) {
                                    5 -> {
                                        R.string.analytics_transactions_referral
                                    }
                                    else -> R.string.analytics_transactions_talent
                                }
                                tvReferralTitle.visible()
                                tvReferral.visible()
                                tvReferralTitle.setText(resId)
                                tvReferral.text = item.userNameSend
                                tvAmount.text = item.amount
                                tvNet.text = item.net
                                val date =
                                    item.createdDate.parseDateWithDefaults("yyyy-MM-dd'T'HH:mm:ss")
                                tvTime.text = date?.formatDate("dd MMM yyyy")
                                tvTimeTitle.text = date?.formatDate("h:mmaa")
                                tvReferral.setOnClickListener(
                                    TransactionClickListener(
                                        holder,
                                        item,
                                        2
                                    )
                                )
                                // Hides the views that the other branch may have made visible on a
                                // recycled row.
                                tvGrossTitle.gone()
                                tvGross.gone()
                                tvFeeTitle.gone()
                                tvFee.gone()
                                tvKookies.gone()
                                tvViewPost.gone()
                            }
                        }
                        else -> return
                    }
                }
            }
            // Comment rows; the holder check and the null check both have to pass before anything
            // is bound.
            1 -> {
                if (holder is CommentViewHolder && getItem(position) != null) {
                    val item = getItem(position) as ItemClassComments
                    with(holder.binding) {
                        // setup view
                        AutoLinkHelper.enableDefaultModes(tvMessageContent)
                        tvMessageContent.movementMethod = LinkMovementMethod.getInstance()
                        // setup content
                        this.ivAvatar.loadAvatar(item.userImage)
                        this.tvUsername.text = item.displayName
                        // format message
                        tvMessageContent.setAutoLinkText(item.styledMessageContent.toString())
                        this.tvCreatedDate.text = item.formattedCreatedDate
                        // The holder itself handles clicks on detected links; the avatar click
                        // reports the item together with its adapter position.
                        tvMessageContent.setAutoLinkOnClickListener(holder)
                        this.ivAvatar.setOnClickListener(ItemClickListener(holder, item, position))
                        // setup error view
                        this.iBtnError.visibility = if (item.isSentSuccess) View.GONE else View.VISIBLE
                        // setup loading view
                        holder.setLoadingVisible(item.isLoading)
                        // setup view replies
                        val viewMoreCount = item.repliesCount - item.comments.size
                        // viewMoreCount is replies not yet loaded: 5 replies with 2 loaded gives
                        // 3. showReplies is true only when no reply is loaded and at least one
                        // exists, e.g. 0 loaded of 4.
                        val showReplies = item.comments.size == 0 && item.repliesCount > 0
                        // While a load is in progress the view-more state is left untouched; the
                        // LoadingChanged payload below only toggles the spinner.
                        if (!item.isLoading) {
                            holder.bindViewMore(viewMoreCount, showReplies)
                        }
                        // update replies
                        val replies = holder.adapter
                        // The nested replies adapter has its whole list replaced by the comment's
                        // loaded replies and is refreshed in full.
                        if (replies != null) {
                            replies.items = item.comments.toMutableList() as MutableList<ListItem>
                            replies.notifyDataSetChanged()
                        }
                        // setup comment like
                        this.tvLike.setOnClickListener(
                            CommentActionClickListener(holder, item, 0)
                        )
                        // Like, reply, like count and view-more each get their own
                        // CommentActionClickListener: codes 0, 2 and 3, and the reply button uses
                        // the (item, holder) overload without a code.
                        holder.setLiked(item.isLiked)
                        // setup comment reply
                        this.tvReply.setOnClickListener(
                            CommentActionClickListener(item, holder)
                        )
                        // setup like count
                        holder.setLikeCount(item.likeCount)
                        this.tvLikeCount.setOnClickListener(
                            CommentActionClickListener(holder, item, 2)
                        )
                        // setup show more view comments
                        this.tvViewMoreComments.setOnClickListener(
                            CommentActionClickListener(holder, item, 3)
                        )
                    }
                }
            }
            // PK stream rows show both sides of a challenge, each with cover, name and national
            // flag, plus one status badge.
            2 -> {
                if (holder is PkStreamViewHolder) {
                    // A null entry in the list leaves the row unbound.
                    val item = getItem(position) as PkStreamInfo? ?: return
                    with(holder.binding) {
                        val challenger = item.challenger
                        // Uses the challenger's cover image when hasText accepts it, which is what
                        // the !! relies on, and the publisher's user image otherwise; that can
                        // still be null when the publisher is missing.
                        val challengerCoverUrl =
                            if (hasText(challenger.coverImage)) challenger.coverImage!!
                            else challenger.publisher?.userImage
                        this.ivChallengerCover.loadAvatar(challengerCoverUrl)
                        this.tvChallengerDisplayName.text = challenger.publisher?.displayName
                        // A missing publisher or country code passes an empty code to
                        // getFlagDrawable.
                        val challengerCountryCode = challenger.publisher?.countryCode ?: ""
                        val challengerFlagDrawable =
                            ContextUtils.getFlagDrawable(this.ivChallengerNationalFlag.context, challengerCountryCode)
                        this.ivChallengerNationalFlag.setImageDrawable(challengerFlagDrawable)

                        val challengee = item.challengee
                        val challengeeCoverUrl =
                            if (hasText(challengee.coverImage)) challengee.coverImage!!
                            else challengee.publisher?.userImage
                        this.ivChallengeeCover.loadAvatar(challengeeCoverUrl)
                        this.tvChallengeeDisplayName.text = challengee.publisher?.displayName
                        val challengeeCountryCode = challengee.publisher?.countryCode ?: ""
                        val challengeeFlagDrawable =
                            ContextUtils.getFlagDrawable(this.ivChallengeeNationalFlag.context, challengeeCountryCode)
                        this.ivChallengeeNationalFlag.setImageDrawable(challengeeFlagDrawable)

                        // The when has no else, so the compiler requires a branch for every
                        // StreamPkState; adding a state means adding its drawable here.
                        val statusRes = when (item.pkStreamState) {
                            PkStreamInfo.StreamPkState.Initialising -> R.drawable.bls_home_pk_status_initialising
                            PkStreamInfo.StreamPkState.Pk -> R.drawable.bls_home_pk_status_pk
                            PkStreamInfo.StreamPkState.Punishing -> R.drawable.bls_ic_pk_status_punishing
                        }
                        this.ivPkStatus.loadGiftImage(statusRes)

                        // Code 0 reports the challenger cover, code 1 the challengee cover.
                        this.ivChallengerCover.setOnClickListener(
                            PkClickListener(holder, item, 0)
                        )
                        this.ivChallengeeCover.setOnClickListener(
                            PkClickListener(holder, item, 1)
                        )
                    }
                }
            }
            // Chat conversation rows; onCreateViewHolder only builds this holder when RecyclerView
            // passes view type 1, otherwise the loading row is bound and this branch skips it.
            3 -> {
                if (holder is ChatConversationViewHolder) {
                    // Unlike most branches the item is not null-checked: a null entry throws
                    // NullPointerException here.
                    val item = getItem(position)!! as ConversationModel
                    with(holder.binding) {
                        ivAvatar.loadAvatar(item.image)
                        tvDisplayName.text = item.name
                        // update message count
                        if (item.unreadMessageCount > 0) {
                            // Counts above 99 are capped: 150 shows "99+", 7 shows "7"; a count of
                            // 0 or below hides the badge.
                            val unread = if (item.unreadMessageCount > 99) "99+"
                            else item.unreadMessageCount.toString()
                            tvUnreadCount.text = unread
                            tvUnreadCount.visibility = View.VISIBLE
                        } else {
                            tvUnreadCount.visibility = View.GONE
                        }
                        // update message content
                        val message = when {
                            // Messages the owner sent get a "You: " prefix; a null result is shown
                            // as an empty string.
                            item.isOwner -> "You: ${item.message}"
                            else -> item.message
                        }
                        tvMessage.text = message ?: ""
                        // Unread conversations use a bold typeface, read ones normal, reset on
                        // each bind for recycled rows.
                        tvMessage.setTypeface(null, if (!item.isRead) Typeface.BOLD else Typeface.NORMAL)
                        // The click listener receives the binding and position as well as the
                        // holder and item.
                        layoutRoot.setOnClickListener(ChatItemClickListener(holder, this, item, position))
                    }
                }
            }
            4 -> {
                // Turns a non-matching holder into null so the let block is skipped.
                val viewHolder = if (holder is BroadcastMemberViewHolder) holder else null
                viewHolder?.let {
                    val item = getItem(position) as BroadcastMember? ?: return
                    with(it.binding) {
                        tvName.text = item.displayName
                        this.imgAvatar.loadGiftImage(item.userImage)
                        // The action button reports the member through SharedItemClickListener
                        // with the holder.
                        btnAction.setOnClickListener(
                            SharedItemClickListener(it, item)
                        )
                    }
                }
            }
            5 -> {
                // Post-paid rows, bound only when onCreateViewHolder built a PostPaidViewHolder,
                // which needs view type 1 from RecyclerView.
                if (holder is PostPaidViewHolder) {
                    val item = getItem(position) as PostPaidUserModel? ?: return
                    // The local listener shadows the field; PostPaidViewHolder is created without
                    // one, so the listener reaches the row only through these
                    // PostPaidClickListener objects: code 0 for the button, 1 for the avatar, 2
                    // for the name.
                    val listener = listener as PostPaidActionListener
                    with(holder.binding) {
                        // Rank is the absolute position plus one, so the first row shows "1"; it
                        // follows the current position rather than a field of the item.
                        tvOrder.text = (holder.absoluteAdapterPosition + 1).toString()
                        imgAvatar.loadAvatar(item.userImage)
                        (tvDescription as FrameTextView).text = item.displayName
                        // The amount is shown through formatDecimal.
                        tvCaption.text = item.amount.formatDecimal()
                        (btnAction as AppCompatButton).setOnClickListener(
                            PostPaidClickListener(
                                listener,
                                item,
                                0
                            )
                        )
                        imgAvatar.setOnClickListener(
                            PostPaidClickListener(listener, item, 1)
                        )
                        (tvDescription as FrameTextView).setOnClickListener(
                            PostPaidClickListener(listener, item, 2)
                        )
                    }
                }
            }
            // Broadcast rows whose send button reflects whether the broadcast was already sent.
            6 -> {
                val viewHolder = if (holder is BroadcastViewHolder) holder else null
                viewHolder?.let {
                    val item = getItem(position) as BroadcastModel? ?: return
                    with(it.binding) {
                        this.imgAvatar.loadGiftImage(item.thumbnail)

                        // The recipients text fills the broadcast_receipients resource with
                        // totalMember as its single argument.
                        tvCaption.text = item.broadcastListName
                        (tvDescription as TextView).text =
                            root.context.getString(R.string.broadcast_receipients, item.totalMember)
                        (btnAction as BlsSendButton).onSendStateChanged(item.isSent)

                        (btnAction as BlsSendButton).setOnClickListener(
                            SharedItemClickListener(it, item)
                        )
                    }
                }
            }
            // Share-message rows; same send-button pattern as broadcasts, keyed on the
            // conversation's isSent.
            7 -> {
                val viewHolder = if (holder is ConversationViewHolder) holder else null
                viewHolder?.let {
                    val item = getItem(position) as ConversationModel? ?: return
                    with(it.binding) {
                        imgAvatar.loadAvatar(item.image)
                        tvName.text = item.name
                        (btnAction as BlsSendButton).onSendStateChanged(item.isSent)
                        (btnAction as BlsSendButton).setOnClickListener(
                            SharedItemClickListener(it, item)
                        )
                    }
                }
            }
            // Subscribed rows; the item is fetched before the holder check here, so a null item or
            // a foreign holder both end the bind.
            8 -> {
                val item = getItem(position) as SubscribeModel? ?: return
                if (holder !is SubscribedViewHolder) return
                with(holder.binding) {
                    tvOrder.text = (holder.absoluteAdapterPosition + 1).toString()
                    imgAvatar.loadAvatar(item.image)
                    tvDisplayName.text = item.displayName
                    // expiredDate uses the same parse pattern as transactions and is shown as
                    // day/month/year inside subscription_expiry_holder; a failed parse passes null
                    // as the argument.
                    val date =
                        item.expiredDate.parseDateWithDefaults("yyyy-MM-dd'T'HH:mm:ss")
                    tvExpire.text = holder.itemView.context.getString(
                        R.string.subscription_expiry_holder,
                        date?.formatDate("dd/MM/yyyy")
                    )
                    // Root click reports code 0, the action button code 1.
                    layoutRoot.setOnClickListener(
                        SubscribeItemClickListener(holder, item, 0)
                    )

                    // A subscription pending cancellation shows the button dimmed to half opacity
                    // and disabled; the else branch restores it for recycled rows.
                    if (item.isPendingToCancel) {
                        this.btnAction.alpha = 0.5f
                        this.btnAction.isEnabled = false
                    } else {
                        this.btnAction.alpha = 1f
                        this.btnAction.isEnabled = true
                    }
                    this.btnAction.setOnClickListener(
                        SubscribeItemClickListener(holder, item, 1)
                    )
                }
            }
            // Subscriber rows: same layout data as the subscribed list, but clicks go through
            // SubscriberClickListener with code 0 for the row and 1 for the button.
            9 -> {
                val item = getItem(position) as SubscribeModel? ?: return
                if (holder is SubscribeViewHolder) {
                    with(holder.binding) {
                        tvOrder.text = (holder.absoluteAdapterPosition + 1).toString()
                        imgAvatar.loadAvatar(item.image)
                        tvDisplayName.text = item.displayName
                        val date =
                            item.expiredDate.parseDateWithDefaults("yyyy-MM-dd'T'HH:mm:ss")
                        tvExpire.text = holder.itemView.context.getString(
                            R.string.subscription_expiry_holder,
                            date?.formatDate("dd/MM/yyyy")
                        )
                        this.layoutRoot.setOnClickListener(
                            SubscriberClickListener(
                                holder,
                                item,
                                0
                            )
                        )
                        this.btnAction.setOnClickListener(
                            SubscriberClickListener(holder, item, 1)
                        )
                    }
                }
            }
            // Top-up grid cells; like the chat branch, a null item throws at the !! cast.
            10 -> {
                if (holder is TopupItemViewHolder) {
                    val item = getItem(position)!! as TopupItemModel
                    with(holder.binding) {
                        diamondTV.text = item.bean.formatDecimal()
                        // The bean count is shown with formatDecimal and the USD price with its
                        // currency symbol.
                        btnPrice.text = item.priceUsd.formatCurrency("USD", showSymbol = true)
                        btnPrice.setOnClickListener(
                            ClickDispatcher(holder, item)
                        )
                    }
                }
            }
            else -> {
                // Reached for code 11 and any other unhandled code; avatar clicks report code 0,
                // the invite button code 1.
                if (holder is PkConfigViewHolder) {
                    val item = getItem(position) as PKConfig? ?: return
                    with(holder.binding) {
                        blsTvDisplayName.text = item.opponentDisplayName
                        blsIvAvatar.loadAvatar(item.opponentAvatarUrl)
                        blsIvAvatar.setOnClickListener(
                            PkStartClickListener(
                                holder,
                                item,
                                0
                            )
                        )
                        blsIbInvite.setOnClickListener(
                            PkStartClickListener(
                                holder,
                                item,
                                1
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Inflates the item layout belonging to [viewType] of this adapter; for the
     * paged lists any other [viewType] gets the loading row.
     * @param parent ViewGroup
     * @param viewType Int
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Switches on the field this.viewType; the parameter viewType, which RecyclerView supplies
        // from getItemViewType, is only tested in some branches. Codes 1, 3, 5, 7, 10 and the else
        // branch build their item holder only when that parameter is 1 and return the loading row
        // otherwise; codes 0, 2, 4, 6, 8 and 9 build the item holder for any parameter.
        return when (this.viewType) {
            0 -> {
                // The cast fails at the first row if this adapter was built with a listener of
                // another type.
                val listener = this.listener as TransactionCallbacks
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_analytics_transaction, parent, false)
                // Each child view is looked up by id; a missing one throws the
                // NullPointerException from missingViewException naming the resource, so a layout
                // change surfaces on the first inflation.
                val divider = ViewFinder.findChildViewById<View>(view, R.id.divider)
                    ?: throw missingViewException(view, R.id.divider)
                val tvAmount = ViewFinder.findChildViewById<TextView>(view, R.id.tvAmount)
                    ?: throw missingViewException(view, R.id.tvAmount)
                val tvAmountTitle = ViewFinder.findChildViewById<TextView>(view, R.id.tvAmountTitle)
                    ?: throw missingViewException(view, R.id.tvAmountTitle)
                val tvFee = ViewFinder.findChildViewById<TextView>(view, R.id.tvFee)
                    ?: throw missingViewException(view, R.id.tvFee)
                val tvFeeTitle = ViewFinder.findChildViewById<TextView>(view, R.id.tvFeeTitle)
                    ?: throw missingViewException(view, R.id.tvFeeTitle)
                val tvGross = ViewFinder.findChildViewById<TextView>(view, R.id.tvGross)
                    ?: throw missingViewException(view, R.id.tvGross)
                val tvGrossTitle = ViewFinder.findChildViewById<TextView>(view, R.id.tvGrossTitle)
                    ?: throw missingViewException(view, R.id.tvGrossTitle)
                val tvKookies = ViewFinder.findChildViewById<TextView>(view, R.id.tvKookies)
                    ?: throw missingViewException(view, R.id.tvKookies)
                val tvNet = ViewFinder.findChildViewById<TextView>(view, R.id.tvNet)
                    ?: throw missingViewException(view, R.id.tvNet)
                val tvNetTitle = ViewFinder.findChildViewById<TextView>(view, R.id.tvNetTitle)
                    ?: throw missingViewException(view, R.id.tvNetTitle)
                val tvReferral = ViewFinder.findChildViewById<TextView>(view, R.id.tvReferral)
                    ?: throw missingViewException(view, R.id.tvReferral)
                val tvReferralTitle = ViewFinder.findChildViewById<TextView>(view, R.id.tvReferralTitle)
                    ?: throw missingViewException(view, R.id.tvReferralTitle)
                val tvTime = ViewFinder.findChildViewById<TextView>(view, R.id.tvTime)
                    ?: throw missingViewException(view, R.id.tvTime)
                val tvTimeTitle = ViewFinder.findChildViewById<TextView>(view, R.id.tvTimeTitle)
                    ?: throw missingViewException(view, R.id.tvTimeTitle)
                val tvViewPost = ViewFinder.findChildViewById<TextView>(view, R.id.tvViewPost)
                    ?: throw missingViewException(view, R.id.tvViewPost)
                // The binding takes its views positionally, so this argument order has to match
                // the binding constructor's parameter order exactly; swapping two TextViews
                // compiles but binds the wrong text.
                val binding = GiftDialogBinding(
                    view as ConstraintLayout, divider, tvAmount, tvAmountTitle, tvFee, tvFeeTitle,
                    tvGross, tvGrossTitle, tvKookies, tvNet, tvNetTitle, tvReferral, tvReferralTitle,
                    tvTime, tvTimeTitle, tvViewPost
                )
                TransactionViewHolder(binding, listener)
            }
            1 -> {
                // Compares the RecyclerView-supplied type, not the field, so rows are inflated
                // only for type 1.
                if (viewType == 1) {
                    val itemListener = this.listener as CommentActionListener
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_comment, parent, false)
                    val iBtnError = ViewFinder.findChildViewById<ImageButton>(view, R.id.iBtnError)
                        ?: throw missingViewException(view, R.id.iBtnError)
                    val ivAvatar = ViewFinder.findChildViewById<ImageView>(view, R.id.ivAvatar)
                        ?: throw missingViewException(view, R.id.ivAvatar)
                    val progress = ViewFinder.findChildViewById<ProgressBar>(view, R.id.progress)
                        ?: throw missingViewException(view, R.id.progress)
                    val rcvReplies = ViewFinder.findChildViewById<RecyclerView>(view, R.id.rcvReplies)
                        ?: throw missingViewException(view, R.id.rcvReplies)
                    val tvCreatedDate = ViewFinder.findChildViewById<TextView>(view, R.id.tvCreatedDate)
                        ?: throw missingViewException(view, R.id.tvCreatedDate)
                    val tvLike = ViewFinder.findChildViewById<TextView>(view, R.id.tvLike)
                        ?: throw missingViewException(view, R.id.tvLike)
                    val tvLikeCount = ViewFinder.findChildViewById<CompoundDrawableTextView>(view, R.id.tvLikeCount)
                        ?: throw missingViewException(view, R.id.tvLikeCount)
                    val tvMessageContent = ViewFinder.findChildViewById<AutoLinkTextView>(view, R.id.tvMessageContent)
                        ?: throw missingViewException(view, R.id.tvMessageContent)
                    val tvReply = ViewFinder.findChildViewById<TextView>(view, R.id.tvReply)
                        ?: throw missingViewException(view, R.id.tvReply)
                    val tvUsername = ViewFinder.findChildViewById<TextView>(view, R.id.tvUsername)
                        ?: throw missingViewException(view, R.id.tvUsername)
                    val tvViewMoreComments = ViewFinder.findChildViewById<TextView>(view, R.id.tvViewMoreComments)
                        ?: throw missingViewException(view, R.id.tvViewMoreComments)
                    val viewAvatar = ViewFinder.findChildViewById<CardView>(view, R.id.viewAvatar)
                        ?: throw missingViewException(view, R.id.viewAvatar)
                    val binding = AccountBalanceBinding(
                        view as ConstraintLayout, iBtnError, ivAvatar, progress, rcvReplies,
                        tvCreatedDate, tvLike, tvLikeCount, tvMessageContent, tvReply, tvUsername,
                        tvViewMoreComments, viewAvatar
                    )

                    val holder = CommentViewHolder(binding, itemListener)
                    // replies are shown by a nested adapter of the same kind
                    val replies =
                        MultiViewAdapter(binding.rcvReplies, ArrayList<ItemClassComments>(), itemListener)
                    // Stored on the holder so the bind and payload paths can replace or append
                    // replies without going through the RecyclerView.
                    holder.adapter = replies
                    binding.rcvReplies.adapter = replies
                    // The retry button's listener captures the binding at creation time instead of
                    // being set on each bind.
                    binding.iBtnError.setOnClickListener(SharedClickListener(binding))
                    holder
                } else {
                    LoadMoreAdapter.createLoadingViewHolder(parent)
                }
            }
            2 -> {
                val listener = this.listener as PkStreamViewHolder.OnStreamClickListener
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.bls_item_pk_stream_home, parent, false)
                val ivChallengeeCover = ViewFinder.findChildViewById<ImageView>(view, R.id.ivChallengeeCover)
                    ?: throw missingViewException(view, R.id.ivChallengeeCover)
                val ivChallengeeNationalFlag =
                    ViewFinder.findChildViewById<ImageView>(view, R.id.ivChallengeeNationalFlag)
                        ?: throw missingViewException(view, R.id.ivChallengeeNationalFlag)
                val ivChallengerCover = ViewFinder.findChildViewById<ImageView>(view, R.id.ivChallengerCover)
                    ?: throw missingViewException(view, R.id.ivChallengerCover)
                val ivChallengerNationalFlag =
                    ViewFinder.findChildViewById<ImageView>(view, R.id.ivChallengerNationalFlag)
                        ?: throw missingViewException(view, R.id.ivChallengerNationalFlag)
                val ivPkStatus = ViewFinder.findChildViewById<ImageView>(view, R.id.ivPkStatus)
                    ?: throw missingViewException(view, R.id.ivPkStatus)
                // The FrameLayout root is passed twice to the binding, as its root and again as a
                // second field.
                val layout = view as FrameLayout
                val tvChallengeeDisplayName =
                    ViewFinder.findChildViewById<TextView>(view, R.id.tvChallengeeDisplayName)
                        ?: throw missingViewException(view, R.id.tvChallengeeDisplayName)
                val tvChallengerDisplayName =
                    ViewFinder.findChildViewById<TextView>(view, R.id.tvChallengerDisplayName)
                        ?: throw missingViewException(view, R.id.tvChallengerDisplayName)
                val binding = AnnouncementJackpotBinding(
                    layout, ivChallengeeCover, ivChallengeeNationalFlag, ivChallengerCover,
                    ivChallengerNationalFlag, ivPkStatus, layout, tvChallengeeDisplayName,
                    tvChallengerDisplayName
                )
                PkStreamViewHolder(binding, listener)
            }
            3 -> {
                // Type 1 builds the chat conversation row; any other type gets the loading row.
                if (viewType == 1) {
                    val itemListener =
                        this.listener as ChatConversationViewHolder.ConversationClickListener
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.message_swipe_layout_adapter, parent, false)
                    val layout = view as ConstraintLayout
                    val ivAvatar = ViewFinder.findChildViewById<RoundedCornerImageView>(view, R.id.ivAvatar)
                        ?: throw missingViewException(view, R.id.ivAvatar)
                    val tvDisplayName = ViewFinder.findChildViewById<TextView>(view, R.id.tvDisplayName)
                        ?: throw missingViewException(view, R.id.tvDisplayName)
                    val tvMessage = ViewFinder.findChildViewById<TextView>(view, R.id.tvMessage)
                        ?: throw missingViewException(view, R.id.tvMessage)
                    val tvTime = ViewFinder.findChildViewById<TextView>(view, R.id.tvTime)
                        ?: throw missingViewException(view, R.id.tvTime)
                    val tvUnreadCount = ViewFinder.findChildViewById<TextView>(view, R.id.tvUnreadCount)
                        ?: throw missingViewException(view, R.id.tvUnreadCount)
                    // The root ConstraintLayout fills both the root and a second layout slot of
                    // the binding.
                    val binding = LiveRoomBinding2(
                        layout, layout, ivAvatar, tvDisplayName, tvMessage, tvTime, tvUnreadCount
                    )
                    ChatConversationViewHolder(binding, itemListener)
                } else {
                    LoadMoreAdapter.createLoadingViewHolder(parent)
                }
            }
            4 -> {
                val itemListener = this.listener as MemberActionListener
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_broadcast_member_removable, parent, false)
                val btnRemove = ViewFinder.findChildViewById<TextView>(view, R.id.btnRemove)
                    ?: throw missingViewException(view, R.id.btnRemove)
                val imgAvatar = ViewFinder.findChildViewById<ShapeableImageView>(view, R.id.imgAvatar)
                    ?: throw missingViewException(view, R.id.imgAvatar)
                val txtBroadcastName = ViewFinder.findChildViewById<TextView>(view, R.id.txtBroadcastName)
                    ?: throw missingViewException(view, R.id.txtBroadcastName)
                val binding = MixedLayoutBinding2(
                    view as ConstraintLayout, btnRemove, imgAvatar, txtBroadcastName
                )
                BroadcastMemberViewHolder(binding, itemListener)
            }
            5 -> {
                // Only type 1 yields the post-paid row; its holder is made without a listener,
                // which is supplied per row in onBindViewHolder.
                if (viewType == 1) {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_post_paid_users, parent, false)
                    val btnMessage = ViewFinder.findChildViewById<AppCompatButton>(view, R.id.btnMessage)
                        ?: throw missingViewException(view, R.id.btnMessage)
                    val imgAvatar = ViewFinder.findChildViewById<ShapeableImageView>(view, R.id.imgAvatar)
                        ?: throw missingViewException(view, R.id.imgAvatar)
                    val tvDisplayName = ViewFinder.findChildViewById<FrameTextView>(view, R.id.tvDisplayName)
                        ?: throw missingViewException(view, R.id.tvDisplayName)
                    val tvKookies = ViewFinder.findChildViewById<TextView>(view, R.id.tvKookies)
                        ?: throw missingViewException(view, R.id.tvKookies)
                    val tvOrder = ViewFinder.findChildViewById<TextView>(view, R.id.tvOrder)
                        ?: throw missingViewException(view, R.id.tvOrder)
                    val binding = AchievementBoardBinding(
                        view as ConstraintLayout, btnMessage, imgAvatar, tvDisplayName, tvKookies, tvOrder
                    )
                    // Holder built without the stored listener; clicks are wired at bind time.
                    PostPaidViewHolder(binding)
                } else {
                    LoadMoreAdapter.createLoadingViewHolder(parent)
                }
            }
            6 -> {
                val itemListener = this.listener as BroadcastClickListener
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_share_broadcast, parent, false)
                val btnSend = ViewFinder.findChildViewById<BlsSendButton>(view, R.id.btnSend)
                    ?: throw missingViewException(view, R.id.btnSend)
                val imgAvatar = ViewFinder.findChildViewById<ShapeableImageView>(view, R.id.imgAvatar)
                    ?: throw missingViewException(view, R.id.imgAvatar)
                val txtBroadcastName = ViewFinder.findChildViewById<TextView>(view, R.id.txtBroadcastName)
                    ?: throw missingViewException(view, R.id.txtBroadcastName)
                val txtRecipients = ViewFinder.findChildViewById<TextView>(view, R.id.txtRecipients)
                    ?: throw missingViewException(view, R.id.txtRecipients)
                // The root is passed as the first and last argument of the binding.
                val layout = view as ConstraintLayout
                val binding = AchievementBoardBinding(
                    layout, btnSend, imgAvatar, txtBroadcastName, txtRecipients, layout
                )
                BroadcastViewHolder(binding, itemListener)
            }
            7 -> {
                // Type 1 yields the share-message row, otherwise the loading row.
                if (viewType == 1) {
                    val itemListener = this.listener as ConversationClickListener
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_share_message, parent, false)
                    val btnSend = ViewFinder.findChildViewById<BlsSendButton>(view, R.id.btnSend)
                        ?: throw missingViewException(view, R.id.btnSend)
                    val ivAvatar = ViewFinder.findChildViewById<ShapeableImageView>(view, R.id.ivAvatar)
                        ?: throw missingViewException(view, R.id.ivAvatar)
                    val tvDisplayName = ViewFinder.findChildViewById<TextView>(view, R.id.tvDisplayName)
                        ?: throw missingViewException(view, R.id.tvDisplayName)
                    val binding = MixedLayoutBinding2(
                        view as ConstraintLayout, btnSend, ivAvatar, tvDisplayName
                    )
                    ConversationViewHolder(binding, itemListener)
                } else {
                    LoadMoreAdapter.createLoadingViewHolder(parent)
                }
            }
            8 -> {
                val itemListener = this.listener as UnsubscribeListener
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_subscribed, parent, false)
                val btnUnsubscribe = ViewFinder.findChildViewById<TextView>(view, R.id.btnUnsubscribe)
                    ?: throw missingViewException(view, R.id.btnUnsubscribe)
                val imgAvatar = ViewFinder.findChildViewById<ShapeableImageView>(view, R.id.imgAvatar)
                    ?: throw missingViewException(view, R.id.imgAvatar)
                val tvDisplayName = ViewFinder.findChildViewById<FrameTextView>(view, R.id.tvDisplayName)
                    ?: throw missingViewException(view, R.id.tvDisplayName)
                val tvExpire = ViewFinder.findChildViewById<CompoundDrawableTextView>(view, R.id.tvExpire)
                    ?: throw missingViewException(view, R.id.tvExpire)
                val tvOrder = ViewFinder.findChildViewById<TextView>(view, R.id.tvOrder)
                    ?: throw missingViewException(view, R.id.tvOrder)
                val layout = view as ConstraintLayout
                // The trailing 0 here and 1 in the subscriber branch are the only difference in
                // how the two bindings are built from the same set of views.
                val binding = ItemSubscribedBinding(
                    layout, btnUnsubscribe, imgAvatar, tvDisplayName, tvExpire, tvOrder, layout, 0
                )
                SubscribedViewHolder(binding, itemListener)
            }
            9 -> {
                val itemListener = this.listener as SubscribeListener
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_subscriber, parent, false)
                val btnPrivateMessage = ViewFinder.findChildViewById<TextView>(view, R.id.btnPrivateMessage)
                    ?: throw missingViewException(view, R.id.btnPrivateMessage)
                val imgAvatar = ViewFinder.findChildViewById<ShapeableImageView>(view, R.id.imgAvatar)
                    ?: throw missingViewException(view, R.id.imgAvatar)
                val tvDisplayName = ViewFinder.findChildViewById<FrameTextView>(view, R.id.tvDisplayName)
                    ?: throw missingViewException(view, R.id.tvDisplayName)
                val tvExpire = ViewFinder.findChildViewById<CompoundDrawableTextView>(view, R.id.tvExpire)
                    ?: throw missingViewException(view, R.id.tvExpire)
                val tvOrder = ViewFinder.findChildViewById<TextView>(view, R.id.tvOrder)
                    ?: throw missingViewException(view, R.id.tvOrder)
                val layout = view as ConstraintLayout
                val binding = ItemSubscribedBinding(
                    layout, btnPrivateMessage, imgAvatar, tvDisplayName, tvExpire, tvOrder, layout, 1
                )
                SubscribeViewHolder(binding, itemListener)
            }
            10 -> {
                // Type 1 yields the top-up cell, otherwise the loading row.
                if (viewType == 1) {
                    val itemListener = this.listener as Function
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.gridview_topup, parent, false)
                    val btnPrice = ViewFinder.findChildViewById<TextView>(view, R.id.btnPrice)
                        ?: throw missingViewException(view, R.id.btnPrice)
                    val diamondTV = ViewFinder.findChildViewById<CompoundDrawableTextView>(view, R.id.diamondTV)
                        ?: throw missingViewException(view, R.id.diamondTV)
                    val binding = MixedLayoutBinding(view as ConstraintLayout, btnPrice, diamondTV)
                    TopupItemViewHolder(binding, itemListener)
                } else {
                    LoadMoreAdapter.createLoadingViewHolder(parent)
                }
            }
            else -> {
                // Type 1 yields the PK opponent row, otherwise the loading row.
                if (viewType == 1) {
                    val itemListener = this.listener as PkConfigViewHolder.PkConfigListener
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.bls_pk_item_opponent, parent, false)
                    val blsIbInvite = ViewFinder.findChildViewById<MaterialButton>(view, R.id.blsIbInvite)
                        ?: throw missingViewException(view, R.id.blsIbInvite)
                    val blsIvAvatar = ViewFinder.findChildViewById<CircleImageView>(view, R.id.blsIvAvatar)
                        ?: throw missingViewException(view, R.id.blsIvAvatar)
                    val blsIvAvatarBg = ViewFinder.findChildViewById<ImageView>(view, R.id.blsIvAvatarBg)
                        ?: throw missingViewException(view, R.id.blsIvAvatarBg)
                    val blsTvDisplayName = ViewFinder.findChildViewById<TextView>(view, R.id.blsTvDisplayName)
                        ?: throw missingViewException(view, R.id.blsTvDisplayName)
                    val binding = ChatDialogBinding(
                        view as ConstraintLayout, blsIbInvite, blsIvAvatar, blsIvAvatarBg, blsTvDisplayName
                    )
                    PkConfigViewHolder(binding, itemListener)
                } else {
                    LoadMoreAdapter.createLoadingViewHolder(parent)
                }
            }
        }
    }

    /**
     * Two conversations count as the same when their ids are equal; every other field is ignored.
     */
    fun isSameConversation(model: ConversationModel, other: ConversationModel): Boolean {
        return model.id == other.id
    }

    /**
     * Payload-aware bind used for partial updates; only the comments kind interprets payloads,
     * every other kind goes straight to the base class.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        when (viewType) {
            1 -> {
                if (holder is CommentViewHolder) {
                    // A null item stops here, before any payload is read.
                    if (getItem(position) == null) return
                    // An empty payload list means a full rebind, delegated to the base class.
                    if (payloads.isEmpty()) {
                        super.onBindViewHolder(holder, position, payloads)
                    } else {
                        for (payload in payloads) {
                            when (payload) {
                                is CommentEvent.CommentSelected -> {
                                    // CommentSelected appends the payload's comments, converted
                                    // with toReplyList, to the nested adapter instead of replacing
                                    // the list. The payload's position field becomes the view-more
                                    // count, and showReplies is passed as false.
                                    val comments = payload.comments.toReplyList()
                                    val viewMoreCount = payload.position
                                    holder.adapter?.appendItems(
                                        comments.toMutableList() as MutableList<ListItem>
                                    )
                                    holder.bindViewMore(viewMoreCount, false)
                                }
                                is CommentEvent.LoadingChanged -> {
                                    // LoadingChanged only toggles the spinner and leaves the rest
                                    // of the row as bound; payload types matching neither case are
                                    // ignored.
                                    holder.setLoadingVisible(payload.loading)
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                // All other kinds ignore payloads and let the base class decide how to rebind.
                super.onBindViewHolder(holder, position, payloads)
            }
        }
    }

    /**
     * Builds the exception thrown for a missing child view, naming the id through getResourceName;
     * for an id unknown to the resources, getResourceName itself throws
     * Resources.NotFoundException first.
     */
    private fun missingViewException(view: View, id: Int): NullPointerException {
        return NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

}
