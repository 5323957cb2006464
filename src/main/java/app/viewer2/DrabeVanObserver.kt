/*
 * Handles the results that the host streaming screen receives from its LiveData streams, and
 * applies each one to the activity's state and views. A single Observer class serves many streams:
 * the integer kind, fixed when the observer is built, picks which branch of onChanged handles the
 * value. That branch casts the value to the type it expects, so a value of any other type throws.
 * Most branches unwrap a Result from a view-model call (creating, beginning or ending a stream,
 * stats, products, PK requests); others take raw chat or socket models. The branches read and
 * write shared activity fields such as hostMode, streamViewModel, streamStatistic and the retry
 * counters. One branch chains a further request and observes it with a new instance of kind 16.
 */
package app.viewer2

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Point
import android.net.Uri
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.beauty.FilterItem
import com.knockknock.live.R
import app.chat2.ObsInfoDialog
import extensions.DelayUtils
import app.login2.gone
import app.login2.invisible
import extensions.launchPeriodic
import app.login2.visible
import app.util.ContextUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.logging3.Logger2
import messages.showInfoMsg
import messages.showToast
import messages.showWarningMsg
import app.result.Result
import util.DimensionUtils
import sg.galreno.klive.screen.loginscreen.LoginActivity
import sg.galreno.lib.streaming.customview.prelive.StreamingMode
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.BeautyResponse
import sg.galreno.lib.streaming.model.EndStreamDataModel
import sg.galreno.lib.streaming.model.MaintenanceModel
import sg.galreno.lib.streaming.model.PkMvpResponse
import sg.galreno.lib.streaming.model.PkStreamInfo
import sg.galreno.lib.streaming.model.ProductModel
import sg.galreno.lib.streaming.model.RedPackageCurrent
import sg.galreno.lib.streaming.model.RedPackageCurrentLite
import sg.galreno.lib.streaming.model.StopIvsResponseModel
import sg.galreno.lib.streaming.model.StreamModel
import sg.galreno.lib.streaming.model.StreamStatisticModel
import sg.galreno.lib.streaming.model.StreamStatus
import sg.galreno.lib.streaming.model.UserModel
import sg.galreno.lib.streaming.model.UserProfileResponseModel
import sg.galreno.lib.streaming.model.chat.ConcurrentUsersCountModel
import sg.galreno.lib.streaming.model.chat.GiftMessageModel
import sg.galreno.lib.streaming.model.chat.ValnoToMessageModel
import sg.galreno.lib.streaming.model.chat.RedPackageMessageModel
import sg.galreno.lib.streaming.model.chat.SurpriseGiftMessageModel
import sg.galreno.lib.streaming.screen.BeDrabeVanActivity
import app.live.product.LiveShopBottomSheet
import app.live.product.ShopManagementDialog
import app.tracking.AppUtils
import app.config3.BeliveConfig
import widget.ErrorToast
import kotlin.random.Random

/**
 * Observer bound to one activity. Every emission is routed through kind: values 0 to 19 have their
 * own branch, and any other kind falls through to handleStreamStats. Each branch accesses activity
 * members through with or apply, so unqualified names refer to the activity. The cast at the start
 * of each branch ties an instance to a single stream type; a mismatched kind fails with
 * ClassCastException on its first value.
 */
class DrabeVanObserver(val activity: BeDrabeVanActivity, val kind: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                with(activity) {
                    // Unchecked cast; a non-Result value throws here before any handling runs.
                    val res = t as Result<*>

                    when (res) {
                        is Result.Success -> {
                            // User data is cleared before the login screen is launched, so the new
                            // screen starts with no stored session.
                            streamViewModel.clearUserData()
                            dismissLoading()
                            try {
                                Intent(this, LoginActivity::class.java).apply {
                                    // NEW_TASK combined with CLEAR_TASK replaces the whole task
                                    // with LoginActivity, so the back button cannot return to the
                                    // streaming screen.
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    startActivity(this)
                                }
                            } catch (e: ClassNotFoundException) {
                                Logger2.e(e)
                            }
                        }
                        is Result.GenericError -> {
                            // Only error code 1341 is acted on; every other error code is ignored
                            // by this branch.
                            if (res.code == 1341) {
                                handleSessionExpired()
                            }
                        }
                        Result.NetworkError, Result.Idle -> {
                        }
                        Result.Loading -> {

                        }
                    }
                }
            }
            1 -> {
                with(activity) {
                    with(t as ConcurrentUsersCountModel) {
                        // The count is only stored when hostMode is 4 or higher and the channel
                        // type matches the layout: channelType 1 while vertical, or channelType 2
                        // while not vertical. Updates for the other layout are dropped.
                        if (hostMode >= 4
                                && (streamViewModel.isVertical && channelType == 1
                                        || !streamViewModel.isVertical && channelType == 2)
                        ) {
                            // Stores one less than the reported count, so a report of 5 is stored
                            // as 4.
                            _concurrentUserCount = concurrentUserCount - 1
                        }
                    }
                }
            }
            2 -> with(activity) {
                // Announcements are only shown when hostMode is exactly 4; in any other mode the
                // message is discarded and never queued for later.
                if (hostMode == 4) {
                    // This test must stay ahead of the GiftMessageModel test. As the cast below
                    // shows, that broader test would also match these messages and send them to
                    // the ordinary gift queue instead of the jackpot view.
                    if (t is SurpriseGiftMessageModel) {
                        binding.hostControllers.let { controllers ->
                            (t as GiftMessageModel).let { g ->
                                controllers.jackpotAnnouncementView?.let {
                                    // Queues the message first and then asks the view to show the
                                    // next one, so a message that arrives while another is on
                                    // screen waits its turn. If the view is null, the message is
                                    // lost.
                                    it.pendingGifts.add(g)
                                    it.showNextAnnouncement()
                                }
                            }
                        }

                    } else if (t is GiftMessageModel) {
                        binding.hostControllers.let { controllers ->
                            val gift = t
                            controllers.announcementGiftView?.let {
                                // Same queue-then-show order as the jackpot view; giftQueue keeps
                                // arrival order.
                                it.giftQueue.add(gift)
                                it.showNextGift()
                            }
                        }

                    } else if (t is RedPackageMessageModel) {
                        binding.hostControllers.let { controllers ->
                            (t as RedPackageMessageModel).let { g ->
                                controllers.redPackageAnnouncementView?.enqueue(g)
                            }
                        }

                    } else if (t is ValnoToMessageModel) {
                        binding.hostControllers.let { controllers ->
                            (t as ValnoToMessageModel).let { g ->
                                controllers.valnoToAnnouncementView?.let {
                                    // Same queue-then-show order as the gift views; a null view
                                    // drops the message.
                                    it.pendingMessages.add(g)
                                    it.showNextMessage()
                                }
                            }
                        }
                    }
                }
            }
            3 -> {
                with(activity) {
                    val res = t as Result<*>
                    Logger2.d("createStream result $res")
                    when (res) {
                        is Result.Success -> {
                            // Unchecked cast of the payload; the stream is saved on the view model
                            // before any branch below reads currentStream.
                            val stream = res.data as StreamModel
                            streamViewModel.currentStream = stream
                            dismissLoading()
                            // When orientation changes are allowed, the list is hidden, the
                            // start-stream logic and a countdown of 90 run, and a portrait device
                            // is switched to sensor landscape. A device already in landscape is
                            // left as it is.
                            if (isAllowChangeOrientation) {
                                isAllowChangeOrientation = true
                                binding.recyclerView.visibility = View.GONE
                                handleStartStreamAdvLogic()
                                countDownTimer?.start(90)
                                if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                                }
                            }
                            // In OBS mode the stats are reset and the go-live button's second view
                            // is made visible again. The app does not start the stream itself
                            // here; the user streams from external software.
                            if (createStreamOBS) {
                                resetStreamStats()
                                goLiveButton?.secondView?.visible()
                            }

                            // A stream that is already streaming only logs and carries on. A
                            // stream that has already ended is handed to handleEndStreamByAdmin,
                            // and the return skips setting hostMode 3 and every later step.
                            if (stream.status == StreamStatus.STREAM_STATUS_STREAMING.value) {
                                Logger2.d("not recorded stream")
                            } else if (stream.status == StreamStatus.STREAM_STATUS_STREAM_HAS_ENDED.value) {
                                handleEndStreamByAdmin()
                                return
                            }
                            // hostMode 3 is set only after the ended-stream check, so an ended
                            // stream never enters this mode.
                            hostMode = 3
                            Logger2.d("createStream Success")
                            if (streamViewModel.currentStream != null) {
                                if (createStreamOBS) {

                                    if (streamViewModel.currentStream != null) {
                                        // IVS streams show the ingest url and the stream key, both taken from the RTMP url
                                        val content: String? = if (streamViewModel.currentStream?.isIvs == true) {
                                            // Non-null assertion relies on the currentStream check
                                            // just above.
                                            val rtmpUrl = streamViewModel.currentStream!!.rtmpUrl
                                            if (AppUtils.checkLetsLive(rtmpUrl)) {
                                                // Splits the RTMP URL at its final slash: everything
                                                // before the slash, a newline, then the last path
                                                // segment. A URL that fails checkLetsLive yields an
                                                // empty string, so no dialog is shown for it.
                                                rtmpUrl!!.substringBeforeLast('/') + "\n" + Uri.parse(rtmpUrl).lastPathSegment
                                            } else { "" }

                                        } else {
                                            streamViewModel.currentStream!!.slug
                                        }

                                        // Blank content, whether from a rejected IVS URL or an
                                        // empty slug, skips the dialog entirely.
                                        if (!content.isNullOrBlank()) {
                                            val title = getString(R.string.bls_title_obs_popup)
                                            ObsInfoDialog().apply {
                                                arguments = bundleOf("title" to title, "content" to content)
                                                // The listener gets the activity (this@with), not
                                                // the dialog, because inside apply a bare this would
                                                // refer to the dialog.
                                                listener = ObsInfoCopyListener(this@with)
                                            }.show(supportFragmentManager, "FullScreenDialogFragment")
                                        }
                                    }

                                } else {
                                    // Outside OBS mode, the stream is started through the
                                    // on-device SDK using the stream just received.
                                    prepareCallStartFunctionOnSDK(stream)
                                }
                            }
                        }
                        is Result.GenericError -> {
                            with(res) {
                                // Any error rolls the start back: hostMode returns to 1,
                                // isStarting is cleared, the loading indicator is dismissed, the
                                // stats are reset and the go-live button's second view is shown
                                // again, so the user can retry.
                                hostMode = 1
                                isStarting = false
                                dismissLoading()
                                resetStreamStats()
                                goLiveButton?.secondView?.visible()
                                when (res.code) {
                                    // Code 1424 shows the server message, falling back to its own
                                    // string resource; any other code uses a generic fallback and
                                    // also shows and logs the numeric code.
                                    1424 -> {
                                        showWarningMsg(message
                                                ?: getString(R.string.bls_error_message_create_stream_title_existed),
                                                Toast.LENGTH_LONG)
                                    }
                                    else -> {
                                        showWarningMsg(message
                                                ?: getString(R.string.bls_error_message_create_stream_unknown_error),
                                                Toast.LENGTH_LONG)
                                        showToast("Create Stream Error : ${res.code}", Toast.LENGTH_LONG)
                                        Logger2.e("Create Stream Error : ${res.code}")
                                    }
                                }
                            }

                        }
                        Result.NetworkError, Result.Idle -> {
                            // Network failures and Idle get the same rollback as a GenericError,
                            // but always with the network-error message.
                            hostMode = 1
                            isStarting = false
                            dismissLoading()
                            resetStreamStats()
                            goLiveButton?.secondView?.visible()

                            showWarningMsg(getString(R.string.bls_error_message_create_stream_network_error), Toast.LENGTH_LONG)
                        }
                        Result.Loading -> {
                            // The cancellable loading dialog and the hidden button apply only to
                            // non-OBS starts; OBS starts show nothing while loading.
                            if (!createStreamOBS) {
                                goLiveButton?.secondView?.invisible()
                                showLoading(onCancel = CreateStreamCancelListener(this))
                            }
                        }
                    }
                }
            }
            4 -> {
                with(activity) {
                    val res = t as Result<*>
                    when (res) {
                        is Result.Success -> {
                            // Unchecked cast; a payload of another type throws before any view is
                            // filled in.
                            val data = res.data as EndStreamDataModel
                            Logger2.d("End Stream : viewCount : ${data.viewCount}")

                            endStreamScreen?.secondView?.let {
                                // The view count is rounded through roundHundreds, and the
                                // duration is multiplied by 1000 before formatting, so 75 becomes
                                // 75000.
                                it.txtViewsCount.text = DimensionUtils.roundHundreds(data.viewCount)
                                it.txtDuration.text = ContextUtils.formatHoursMinutesSeconds(data.duration * 1000)
                                // Like and star counts are only filled in when the end screen is
                                // in ADVANCE mode; in any other mode those fields keep whatever
                                // they held before.
                                if (it.streamingMode == StreamingMode.ADVANCE) {
                                    it.txtLikeCount.text = ContextUtils.formatCount(data.likeCount.toLong())
                                    it.txtStarCount.text = ContextUtils.formatCount(data.totalGold)
                                }
                            }
                        }
                        is Result.GenericError -> {
                            when (res.code) {
                                // A 404 only sets hostMode 7. Code 1058 also finishes the
                                // activity. Every other error code leaves the state unchanged.
                                404 -> {
                                    hostMode = 7
                                }
                                else -> {
                                    if (res.code == 1058) {
                                        finish()
                                        hostMode = 7
                                    }
                                }
                            }
                        }
                        Result.NetworkError, Result.Idle -> {
                        }
                        Result.Loading -> {

                        }
                    }
                    // Runs after every emission, Loading included, so the socket is disconnected
                    // as soon as the end-stream call reports any state.
                    streamViewModel.disconnectFromSocket()
                }
            }
            5 -> {
                activity.apply {
                    val res = t as Result<*>
                    when (res) {
                        is Result.Success -> {
                            // A success resets the retry counter used by the failure branch below.
                            localPopularity = 0
                            val newPopularity = res.data as Int
                            binding.hostControllers.setPopularIndex(newPopularity)
                            streamStatistic.popularityIndex = newPopularity
                            streamViewModel.updateStreamStatistic(streamStatistic)
                        }
                        Result.Loading -> {
                        }
                        else -> {
                            // Each failure other than Loading retries after one second while
                            // localPopularity is below 2. Counting 0 to 1 and 1 to 2 gives at most
                            // two retries until the next success resets the counter.
                            if (localPopularity < 2) {
                                localPopularity++
                                DelayUtils.postDelayed(delayMillis = 1000L, action = PopularityRetryAction(this))
                            }
                        }
                    }
                }
            }
            6 -> {
                with(activity) {
                    // A null user is ignored, so host keeps its previous value.
                    val streamer = t as UserModel?
                    if (streamer != null) {
                        host = streamer
                    }
                }
            }
            7 -> with(activity) {
                val data = t as MaintenanceModel

                // Mode 0 hides the banner and mode 1 shows it with the message. Mode 2 sets
                // hostMode 6, ends the stream without the socket, and opens the maintenance
                // screen. Any other mode changes nothing.
                when (data.mode) {
                    0 -> binding.tvMaintenanceMessage.gone()
                    1 -> {
                        binding.tvMaintenanceMessage.visible()
                        binding.tvMaintenanceMessage.text = data.message
                    }
                    2 -> {
                        hostMode = 6
                        endLiveStreamFlowWithoutConnectingSocket()
                        streamViewModel.navigator.openMaintenance(this, data)
                    }
                }
            }
            8 -> with(activity) {
                when (val res = t as Result<*>) {
                    is Result.Success -> {
                        val data = res.data as BeautyResponse
                        // Each filter becomes a FilterItem with 0 as its first argument, a trimmed
                        // name and a range of 0.0 to 1.0; applyPercentConverter runs on each item
                        // before it is listed.
                        val listFilters = data.filters.map {
                            FilterItem(
                                    0,
                                    0,
                                    it.displayName,
                                    it.name.trim(),
                                    it.defaultValue,
                                    0.0,
                                    1.0,
                                    resourcePath = it.icon,
                                    extraPath = it.file,
                            ).apply { FilterItem.applyPercentConverter(this) }
                        }.toMutableList().apply {
                            // A turn-off entry named FILTER_NONE is inserted at index 0 only when
                            // filters exist; an empty list stays empty and gets no off option.
                            if (isNotEmpty()) {
                                add(0,
                                        FilterItem(
                                                0,
                                                R.drawable.ic_beauty_disable,
                                                getString(R.string.bls_beauty_turn_off),
                                                "FILTER_NONE",
                                                0.0,
                                                0.0,
                                                0.0
                                        ).apply { FilterItem.applyPercentConverter(this) }
                                )
                            }
                        }

                        // Stickers are built the same way, but with 3 as the first argument, zero
                        // values and a null in the eighth position.
                        val listStickers = data.stickers.map {
                            FilterItem(
                                    3,
                                    0,
                                    it.displayName,
                                    it.name.trim(),
                                    0.0,
                                    0.0,
                                    0.0,
                                    null,
                                    resourcePath = it.icon,
                                    extraPath = it.file
                            ).apply { FilterItem.applyPercentConverter(this) }
                        }.toMutableList().apply {
                            // The STICKER_NONE off entry follows the same rule: it is prepended
                            // only to a non-empty list.
                            if (isNotEmpty()) {
                                add(0,
                                        FilterItem(
                                                3,
                                                R.drawable.ic_beauty_disable,
                                                getString(R.string.bls_beauty_turn_off),
                                                "STICKER_NONE",
                                                0.0,
                                                0.0,
                                                0.0,
                                                null
                                        ).apply { FilterItem.applyPercentConverter(this) }
                                )
                            }
                        }
                        // Launched in lifecycleScope, so the setup is cancelled if the activity is
                        // destroyed.
                        lifecycleScope.launch {
                            setupBeautyData(listFilters, listStickers)
                        }
                    }
                    is Result.GenericError, Result.NetworkError -> {
                        // GenericError and NetworkError show a warning, while Idle and Loading do
                        // nothing.
                        showWarningMsg(R.string.error_beauty_api)
                    }
                    else -> {
                    }
                }

            }
            9 -> with(activity) {
                with(t as Result<*>) {
                    Logger2.d("stopIvsStream | $this")
                    when (this) {
                        is Result.Success -> {
                            with(this.data as StopIvsResponseModel) {
                                Logger2.d("stopIvsStream | $statusCode - $body")
                                showToast("stopIvsStream | $statusCode - $body")
                                // A status of 200 or 404 resets retryCounter and starts the
                                // current stream through the SDK. Any other status ends the stream
                                // without calling the API.
                                when (statusCode) {
                                    200, 404 -> {
                                        retryCounter = 0L
                                        // Assumes currentStream is set; a null stream here throws.
                                        prepareCallStartFunctionOnSDK(streamViewModel.currentStream!!)
                                    }
                                    else -> {
                                        endStreamWithoutConnectionAPI()
                                    }
                                }
                            }
                        }

                        is Result.GenericError -> {
                            Logger2.e("stopIvsStream | error | $code - $message")
                            endStreamWithoutConnectionAPI()

                        }
                        Result.Loading -> {

                        }
                        Result.NetworkError, Result.Idle -> {
                            Logger2.e("stopIvsStream | error | NetworkError")
                            endStreamWithoutConnectionAPI()
                        }
                    }
                    // The calling flag is cleared for every outcome except Loading, so another
                    // stop request can only begin after this one settles.
                    if (this != Result.Loading) isCallingStopIvsStream = false
                }
            }
            10 -> with(activity) {
                val res = t as Result<*>

                when (res) {
                    is Result.Success -> {
                        // With no rival slugs, the PK start completes at once. Otherwise a second
                        // request is sent and its result goes to kind 16, whose success also calls
                        // createPKStreamSuccess, so both paths end the same way.
                        if (pkRivalSlugs.isEmpty()) {
                            createPKStreamSuccess()
                        } else {
                            // Requires currentStream to be set, because its slug is asserted
                            // non-null.
                            streamViewModel.send3MoreRivalsRequest(streamViewModel.currentStream!!.slug, pkRivalSlugs)
                                    .observe(this, DrabeVanObserver(this, 16))
                        }
                    }
                    is Result.GenericError -> {
                        ErrorToast.make(this, res.message, 0).toast.show()
                    }
                    Result.NetworkError, Result.Idle -> {
                    }
                    Result.Loading -> {
                    }
                }
            }
            11 -> with(activity) {
                when (val res = t as Result<*>) {
                    is Result.Success -> {
                        // Unchecked cast; the list is kept on the activity and also passed to the
                        // dialog below.
                        productList = res.data as List<ProductModel>
                        // The dialog is created only once and then reused, so its size and
                        // listener are set just on the first success.
                        if (selectProductBottomSheet == null) {
                            val point = Point()
                            (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealSize(point)
                            // The sheet height is the real screen height minus the bottom action
                            // bar, clamped at 0. For example, 2400 minus 200 gives 2200.
                            val sheetHeight = point.y - binding.layoutBottomAction.height
                            selectProductBottomSheet = ShopManagementDialog().apply {
                                this.size = if (sheetHeight >= 0) sheetHeight else 0
                                actionListener = HostProductCallback(this@with)
                            }
                        }
                        productList?.let {
                            selectProductBottomSheet!!.products = it.toMutableList()
                        }
                        val fragmentManager = supportFragmentManager
                        selectProductBottomSheet!!.let {
                            // Showing is skipped while the dialog is already added or detached, so
                            // repeated successes refresh the products without stacking a second
                            // copy.
                            if (!it.isAdded && !it.isDetached) {
                                it.show(fragmentManager, ShopManagementDialog::class.java.name)
                            }
                        }
                    }
                    is Result.GenericError -> {

                    }
                    Result.NetworkError, Result.Idle -> {

                    }
                    Result.Loading -> {

                    }
                }
            }
            12 -> with(activity) {
                when (val res = t as Result<*>) {
                    is Result.Success -> {
                        productList = res.data as List<ProductModel>
                        Logger2.d("openLiveCommerceShop called")
                        // As with the shop management dialog, the sheet and its listener are
                        // created once and reused.
                        if (liveShopBottomSheet == null) {
                            liveShopBottomSheet = LiveShopBottomSheet().apply {
                                listener = ProductSelectCallback(this@with)
                            }
                        }
                        // Products are replaced on every success before the sheet is shown.
                        liveShopBottomSheet?.products = productList?.toMutableList()
                        liveShopBottomSheet?.show(supportFragmentManager, LiveShopBottomSheet::class.java.name)
                    }
                    is Result.GenericError -> {

                    }
                    Result.NetworkError, Result.Idle -> {

                    }
                    Result.Loading -> {

                    }
                }
            }
            13 -> with(activity) {
                val status = t as Result<*>
                when (status) {
                    is Result.Success -> {
                        // A false payload does nothing in this block, though the second when below
                        // still resets the stats.
                        if (status.data as Boolean) {
                            Logger2.d("beginStream success ${status.data}")
                            // Starts a periodic job on the main dispatcher with arguments 0L and
                            // 30000L running SocketPingAction, and stores the Job in pingWSJob.
                            pingWSJob = lifecycleScope.launchPeriodic(Dispatchers.Main, 0L, 30000L, SocketPingAction(this))
                            // The cover image is uploaded only when both a cropped image and a
                            // current stream exist; its result goes to CoverUploadObserver.
                            if (croppedUri != null && streamViewModel.currentStream != null) {
                                streamViewModel.uploadStreamCoverImage(streamViewModel.currentStream!!.slug, croppedUri!!)
                                        .observe(this, CoverUploadObserver)
                            }
                            requestSwitchAccount()
                        }
                    }
                    is Result.GenericError -> {
                        showBeginStreamError(status.message)
                    }
                    Result.Loading -> {
                        // Loading shows the loading indicator only in OBS mode.
                        if (createStreamOBS) {
                            showLoading()
                            goLiveButton?.secondView?.visible()
                        }
                    }
                    Result.NetworkError, Result.Idle -> {
                        // Up to two retries are made. Each waits a random 8 to 12 whole seconds,
                        // since nextLong excludes its upper bound, so the delay is 8000 to 12000
                        // milliseconds. After that the stats are reset and an error is shown.
                        if (beginStreamRetryCount < 2) {
                            beginStreamRetryCount++
                            val randomDelayInMillis = Random.nextLong(8L, 13L) * 1000
                            val message = getString(R.string.bls_message_retry_call_api_begin_in, randomDelayInMillis)
                            showInfoMsg(message)
                            DelayUtils.postDelayed(lifecycleScope, randomDelayInMillis, action = BeginStreamRetryAction(this))
                        } else {
                            resetStreamStats()
                            goLiveButton?.secondView?.visible()
                            showBeginStreamError()
                        }
                    }
                }

                // Runs after the first when. Every status except Loading and NetworkError
                // (Success, GenericError and Idle) resets the stats and shows the button again.
                when (status) {
                    Result.Loading, Result.NetworkError -> {
                    }
                    else -> {
                        resetStreamStats()
                        goLiveButton?.secondView?.visible()
                    }
                }
            }
            14 -> with(activity) {
                with(t as Result<*>) {
                    when (this) {
                        is Result.Success -> {
                            // Unchecked cast to Iterable. Null sender names become empty strings
                            // so each lite item always has non-null names.
                            binding.hostControllers.setRedPackageItems((this.data as Iterable<RedPackageCurrent>).map {
                                RedPackageCurrentLite(
                                        it.sender.userName.orEmpty(),
                                        it.sender.displayName.orEmpty(),
                                        it.redPacketSend.datetimeActiveTimestamp,
                                        it.redPacketSend.message,
                                        it.redPacketSend.id,
                                        it.redPacketSend.amountBean
                                )
                            })
                        }
                        else -> {

                        }
                    }
                }
            }
            15 -> activity.apply {
                when (t as Result<*>) {
                    is Result.Success -> {
                        // A null or blank opponent slug only shows a toast and leaves PK
                        // unstarted. Otherwise PK is started in a fixed order: pending start, PK
                        // flag, UI state Initialising, then emojis.
                        if (streamViewModel.pkConfig?.opponentSlug.isNullOrBlank()) {
                            showToast("slug is null, can't start pk")
                        } else {
                            pendingStartPK()
                            isOnPK()
                            streamViewModel.setPKStateToUI(PkStreamInfo.StreamPkState.Initialising)
                            startRandomEmoji()
                        }
                    }
                    else -> {
                    }
                }
            }
            16 -> activity.apply {
                when (val res = t as Result<*>) {
                    is Result.Success -> {
                        createPKStreamSuccess()
                    }
                    is Result.GenericError -> {
                        ErrorToast.make(this, res.message, 1).toast.show()
                    }
                    Result.NetworkError, Result.Idle -> {
                    }
                    Result.Loading -> {
                    }
                }
            }
            17 -> activity.apply {
                when (val res = t as Result<*>) {
                    is Result.Success -> {
                        val data = res.data as UserProfileResponseModel
                        streamViewModel.updateUser(data.user, data.inventoryClosestExpireTime)
                        // Copies the user's OBS flag into the global config singleton, then
                        // refreshes the whole list; the adapter must already be set, or the
                        // assertion throws.
                        BeliveConfig.getInstance().beliveFeaturesConfig.isOBSStreaming = data.user.isOBSStreaming
                        binding.recyclerView.adapter!!.notifyDataSetChanged()
                    }
                    else -> {
                    }
                }
            }
            18 -> activity.apply {
                when (val res = t as Result<*>) {
                    is Result.Success -> {
                        val data = res.data as BaseDataPagingResponseModel<*>
                        // A null result list skips both updates below.
                        val result = data.result ?: return@apply
                        streamViewModel.updateUserPopularity(result, data.updated)
                        // Entries that are not UserModel are dropped from the MVP list, though the
                        // popularity update above receives the full list.
                        binding.hostControllers.updateMvpList(result.filterIsInstance<UserModel>(), data.updated)
                    }
                    else -> {
                    }
                }
            }
            19 -> activity.apply {
                // The cast smart-casts t, so the lines below read PkMvpResponse fields directly;
                // any other type throws here.
                t as PkMvpResponse
                streamViewModel.updateUserPopularity(t.hostUsers, t.updated)
                binding.welleTro.setUpMvpUsers(t.hostUsers, t.cohostUsers, t.updated)
            }
            else -> handleStreamStats(t)
        }
    }

    /**
     * Fallback for any kind outside 0 to 19. It applies stream statistics to the controls and to
     * streamStatistic, then pushes the copy to the view model.
     */
    private fun handleStreamStats(t: Any?) {
        with(activity) {
            when (val res = t as Result<*>) {
                is Result.Success -> {
                    val stats = res.data as StreamStatisticModel
                    Logger2.d("getStreamStats | Stream Stats : ${stats.viewCount} ${stats.likeCount} | ${stats.duration}")
                    binding.hostControllers.let {
                        it.setLikeCount(stats.likeCount)
                        it.setViewCount(stats.viewCount)
                        // The cart and promo icons show only when the stats carry a non-blank cart
                        // URL or promo code.
                        it.shouldShowCartIcon = !stats.cartUrl.isNullOrBlank()
                        it.shouldShowPromoCodeIcon = !stats.promoCode.isNullOrBlank()
                    }
                    streamStatistic.apply {
                        viewCount = stats.viewCount
                        giftCount = stats.giftCount
                        likeCount = stats.likeCount
                        followerCount = stats.followerCount
                        totalGold = stats.totalGold
                        status = stats.status
                        statusMessage = stats.statusMessage
                        duration = stats.duration
                        afkStatus = stats.afkStatus
                        promoCode = stats.promoCode
                        cartUrl = stats.cartUrl
                        shouldShowLikeCount = stats.shouldShowLikeCount
                        shouldShowViewCount = stats.shouldShowViewCount
                        isNetworkLow = stats.isNetworkLow
                    }
                    streamViewModel.updateStreamStatistic(streamStatistic)
                    // After a successful stats load, the view and like counts are flagged to be
                    // shown to viewers, and the current stream gets the latest cart URL and promo
                    // code.
                    binding.hostControllers.shouldShowViewCountFromViewers = true
                    binding.hostControllers.shouldShowLikeCountFromViewers = true
                    streamViewModel.currentStream?.cartUrl = stats.cartUrl
                    streamViewModel.currentStream?.promoCode = stats.promoCode
                    if (stats.isNetworkLow) {
                        showNetworkLowWarning()
                    }
                    // A stats status of 2 asks the activity to end the stream with the reason END
                    // BY ADMIN.
                    if (stats.status == 2) {
                        requestEndStream("END BY ADMIN")
                    }
                    // Any success resets streamStatsRetryCount to 0.
                    streamStatsRetryCount = 0
                }
                is Result.GenericError -> {
                    // The isEndingStream guard keeps an error that arrives while the stream is
                    // already ending from starting a second end. A missing code is sent as 0 and a
                    // missing message as "unknown".
                    if (!isEndingStream()) {
                        streamViewModel.endStream(this, false, res.code ?: 0, res.message ?: "unknown")
                        onStreamEnded()
                    }
                }
                Result.Loading -> {
                }
                Result.NetworkError, Result.Idle -> {
                    // Network failures and Idle end the stream the same way, with code 0 and
                    // "network error".
                    if (!isEndingStream()) {
                        streamViewModel.endStream(this, false, 0, "network error")
                        onStreamEnded()
                    }
                }
            }
        }
    }
}
