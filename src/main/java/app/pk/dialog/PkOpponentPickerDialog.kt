/*
 * Shows a dialog where the host picks a PK opponent from a paged, refreshable list and then
 * confirms the choice on the switcher's next view. On view creation it wires the list adapter,
 * swipe refresh and load-more, and observes the view model's opponents LiveData. Then it starts
 * the first load. Each load runs the repository flow in the view model's scope through
 * OpponentPkListMapper, which updates the paging cursor and posts the page to the LiveData. The
 * host activity must implement OnPkOpponentPickerDialog, or attaching throws.
 */
package app.pk.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.adapters.MultiViewAdapter
import app.callback.SeekListener
import app.dialog.ProgressFragment
import app.result.Result
import app.ui.binding.LiveCardBinding
import app.ui.click.ClickDispatcher
import app.logging3.Logger2
import app.image.loadAvatar
import app.image.loadGiftImage
import com.knockknock.live.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import memberui.BroadcastMemberClickListener
import org.koin.android.ext.android.get
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.request.ListOpponentPkRequest
import sg.galreno.lib.streaming.modules.stream.pk.PKConfig

class PkOpponentPickerDialog : ProgressFragment(), PkConfigViewHolder.PkConfigListener, SeekListener {
    interface OnPkOpponentPickerDialog {
        fun onOpponentPicked(pkConfig: PKConfig)
    }

    companion object {
        const val INITIAL_PAGE = 0
    }

    /**
     * Resolved through Koin on first use. The unsynchronized lazy assumes that all access comes
     * from one thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { get<PkOpponentPickerViewModel>() }
    private var _binding: LiveCardBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that span.
     */
    val binding get() = _binding!!
    var pickerListener: PkOpponentPickerDialog.OnPkOpponentPickerDialog? = null
    var pkConfig: PKConfig? = null
    lateinit var opponentListAdapter: MultiViewAdapter
    private var opponentsLoadJob: Job? = null

    override fun getStyleResId() = R.style.DialogSlideAnimation

    override fun getLayoutId(): Int {
        return R.layout.bls_pk_opponent_picker_dialog
    }

    override fun shouldDim(): Boolean {
        return true
    }

    /**
     * Load-more callback from the adapter. The progress value is ignored, and the next page is
     * requested without a refresh.
     */
    override fun onSeek(progress: Int) {
        loadOpponents(false)
    }

    /**
     * Each selection sets fresh cancel and confirm listeners, replacing those from any earlier
     * selection, before sliding the switcher forward.
     */
    override fun onPkConfigSelected(pkConfig: PKConfig) {
        this.pkConfig = pkConfig
        binding.blsConfirmIvAvatar.loadAvatar(pkConfig.opponentAvatarUrl)
        with (binding.blsIbCancel) {
            setOnClickListener(PkPanelClickListener(this@PkOpponentPickerDialog, 2))
        }
        with (binding.blsIbConfirmInvite) {
            setOnClickListener(PkPanelClickListener(this@PkOpponentPickerDialog, 1))
        }
        with (binding.blsSwitcher) {
            setInAnimation(context, R.anim.slide_in_right)
            setOutAnimation(context, R.anim.slide_out_left)
            showNext()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface makes attaching fail, so the dialog never
        // runs without a listener.
        pickerListener = context as? OnPkOpponentPickerDialog
            ?: throw IllegalArgumentException("the host activity must implement OnPkOpponentPickerDialog")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.bls_pk_opponent_picker_dialog, container, false)

        _binding = LiveCardBinding.bind(view)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with (binding) {
            ivBackground.setOnClickListener(ClickDispatcher.OTHER)
            ivBackgroundConfirm.setOnClickListener(BroadcastMemberClickListener.DEFAULT_CLICK_LISTENER)
            swipeRefresh.setOnRefreshListener { loadOpponents(true) }
            root.setOnClickListener(PkPanelClickListener(this@PkOpponentPickerDialog, 0))

            opponentListAdapter = MultiViewAdapter(blsOpponentList, ArrayList(), this@PkOpponentPickerDialog)
            opponentListAdapter.setLoadMoreListener(this@PkOpponentPickerDialog)
            blsOpponentList.adapter = opponentListAdapter
        }

        // The observer is tied to the view lifecycle, so results only reach the adapter while a
        // binding exists.
        viewModel.opponents.observe(viewLifecycleOwner, Observer { result ->
            if (result is Result.Success) {
                // A refreshed first page replaces the list instead of being appended to it.
                if (result.data.isRefreshed) opponentListAdapter.clearItems()
                // Items are appended in arrival order, and a null result list adds nothing.
                result.data.result?.let { opponentListAdapter.appendItems(it) }
            }
        })

        // The first load resets paging, so it always fetches page INITIAL_PAGE.
        loadOpponents(true)

        binding.blsPkSwings.loadGiftImage(R.drawable.bls_animated_pk_swings)
        binding.ivBackgroundAni.loadGiftImage(R.drawable.bls_animated_pk_profile)
    }

    /**
     * A refresh cancels any running load and resets the cursor and end flag. A non-refresh call is
     * dropped while a load is active, so repeated scrolling cannot start overlapping page
     * requests. For example, once a page arrives with isEnd true, load-more does nothing, while a
     * refresh sets nextId back to 0 and isEnd to false and fetches again.
     */
    fun loadOpponents(refresh: Boolean) = with (viewModel) {
        if (refresh) {
            opponentsLoadJob?.cancel()
            INITIAL_PAGE.also { nextId = it }
            isEnd = false
        } else if (opponentsLoadJob?.isActive == true) {
            return@with
        }

        if (!isEnd) {
            // nextId is the page requested here, and the mapper replaces it with the server's
            // nextId once the page arrives.
            val request = ListOpponentPkRequest(page = nextId)
            // The request runs on the IO dispatcher in the view model's scope, so it is not tied
            // to this view; results are collected on the main thread.
            opponentsLoadJob = viewModelScope.launch {
                // Upstream exceptions are logged and end the flow without posting any result, so
                // the list keeps its current items.
                repository.getOpponentPkList(request)
                    .flowOn(Dispatchers.IO)
                    .catch { e -> Logger2.logException(e) }
                    .collect(OpponentPkListMapper(object : FlowCollector<Result<BaseDataPagingResponseModel<PKConfig>>> {
                        override suspend fun emit(value: Result<BaseDataPagingResponseModel<PKConfig>>) {
                            // postValue delivers the result to observers asynchronously.
                            mutableOpponents.postValue(value)
                        }
                    }, this@with, refresh))
            }
        }
    }
}
