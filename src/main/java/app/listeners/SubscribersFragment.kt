/*
 * Shows a paged list of either subscribers or subscribed users, chosen by an int in the fragment
 * arguments. The view model holds the repository and the paging cursor. loadData fetches one page,
 * stores the next cursor on success and passes each result to ResultObserver. The first load and
 * pull-to-refresh reset the cursor to 0, and the adapter's load-more callback, onSeek, continues
 * from the stored cursor. Row clicks come back through SubscribeListener or UnsubscribeListener,
 * depending on the list type, and open a profile, a chat or a confirmed unsubscribe request.
 */
package app.listeners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.liveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.achievement.ScreenResultObserver
import app.adapters.MultiViewAdapter
import app.callback.SeekListener
import app.list.LoadMoreAdapter
import app.logging3.Logger2
import app.result.Result
import app.statements.ResultObserver
import app.decoration.DividerItemDecoration
import app.ui.binding.FragmentFollowersBinding
import com.knockknock.live.R
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.request.BasePagingRequestModel
import sg.galreno.lib.streaming.model.subscription.SubscribeModel
import sg.galreno.lib.streaming.model.subscription.UnsubscribeRequest

class SubscribersFragment : Fragment(), SubscribeListener, UnsubscribeListener, SeekListener {
    // Type 0 lists the subscribers, any other value the subscribed users.
    private val type: Int by lazy { arguments?.getInt(ARG_TYPE) ?: 1 }

    var adapter: LoadMoreAdapter<*, *>? = null
    /**
     * Provided by Koin, it holds the repository and the nextId cursor that every loadData call
     * reads and updates.
     */
    private val viewModel: SubscribersViewModel by viewModel()

    /**
     * Opens that user's profile from the row's id, names and image.
     */
    override fun onSubscribeClick(model: SubscribeModel) {
        viewModel.openUserProfile(
            requireContext(),
            model.userId,
            model.userName,
            model.displayName,
            model.image
        )
    }

    /**
     * Asks for confirmation through the host activity's popup; if the host is not a
     * BaseDrMaviActivity, nothing is shown and no request is sent.
     */
    override fun onUnsubscribeClick(position: Int, model: SubscribeModel) {
        (activity as? BaseDrMaviActivity)?.showPopup2Options3(
            getString(R.string.unsubscribe),
            getString(R.string.subscription_unsubscribe_confirmation),
            getString(R.string.unsubscribe),
            getString(R.string.bls_btn_label_cancel),
            {
                // The request starts only once the LiveData is observed; a thrown error is logged
                // and ends the flow without emitting, and results reach ScreenResultObserver
                // together with the row position.
                liveData {
                    viewModel.repository
                        .unsubscribe(UnsubscribeRequest(model.userId))
                        .catch { Logger2.log(it) }
                        .collect { emit(it) }
                }.observe(viewLifecycleOwner, ScreenResultObserver(this, position))
            }
        )
    }

    override fun onChatClick(model: SubscribeModel) {
        viewModel.openDialog(requireActivity(), model.userId, model.userName)
    }

    /**
     * Loads the next page from the stored cursor without resetting it.
     */
    override fun onSeek(position: Int) {
        loadData(false)
    }

    /**
     * Non-null only between onCreateView and onDestroyView, and every !! use below depends on that
     * window.
     */
    var binding: FragmentFollowersBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentFollowersBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so that the fragment holds no reference to the destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The explicit casts pick which listener the adapter gets, so the rows of each list report
        // clicks through the matching interface.
        adapter =
          if (type == TYPE_SUBSCRIBERS) {
            MultiViewAdapter(binding!!.itemsList, emptyList(), this as SubscribeListener)
          } else {
            MultiViewAdapter(binding!!.itemsList, emptyList(), this as UnsubscribeListener)
          }
        // Registers this fragment, and so onSeek, as the load-more callback.
        adapter?.setLoadMoreListener(this)

        binding!!.itemsList.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@SubscribersFragment.adapter
            // The !! throws if the divider drawable cannot be loaded.
            addItemDecoration(
                DividerItemDecoration(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.divider
                    )!!
                )
            )
        }
        // Pull-to-refresh restarts paging from cursor 0.
        binding!!.refreshLayout.setOnRefreshListener {
            loadData(true)
        }

        binding!!.noDataText.setText(
            getString(
                if (type == TYPE_SUBSCRIBERS)
                    R.string.subscribers_empty
                else
                    R.string.subscribed_empty
            )
        )
        // The first load once the view exists also starts from cursor 0.
        loadData(true)
    }


    /**
     * The two branches differ only in the repository call; each call builds a fresh LiveData that
     * is tied to viewLifecycleOwner, so it stops once the view is destroyed.
     */
    fun loadData(isRefresh: Boolean) {
      val data = if (type == TYPE_SUBSCRIBERS) {
            liveData {
                // The reset runs inside the builder, so it takes effect when the LiveData becomes
                // active, not when loadData is called.
                if (isRefresh) {
                    viewModel.nextId = 0
                }
                val request = BasePagingRequestModel(viewModel.nextId)
                viewModel.repository.getSubscribers(request)
                    .catch { Logger2.log(it) }
                    .collect { result ->
                        // Remember the paging cursor for the next page.
                        if (result is Result.Success) {
                            // For example, a refresh sends cursor 0, and a success carrying nextId
                            // 20 stores 20, so the next onSeek requests from 20; results that are
                            // not a success leave the cursor unchanged.
                            viewModel.nextId =
                                (result.data as BaseDataPagingResponseModel<SubscribeModel>).nextId
                        }
                        emit(result)
                    }
            }
        } else {
            liveData {
                if (isRefresh) {
                    viewModel.nextId = 0
                }
                val request = BasePagingRequestModel(viewModel.nextId)
                viewModel.repository.getSubscribed(request)
                    .catch { Logger2.log(it) }
                    .collect { result ->
                        if (result is Result.Success) {
                            viewModel.nextId =
                                (result.data as BaseDataPagingResponseModel<SubscribeModel>).nextId
                        }
                        emit(result)
                    }
            }
        }
        // ResultObserver is built with isRefresh, so it receives the mode of this particular load.
        data.observe(viewLifecycleOwner, ResultObserver(this, isRefresh))
    }

    companion object {
        private const val ARG_TYPE = "type"
        const val TYPE_SUBSCRIBERS = 0
        /**
         * Stores the type in the arguments, where the lazy type property reads it;
         * TYPE_SUBSCRIBERS gives subscribers, and any other value gives subscribed users.
         */
        fun newInstance(type: Int): SubscribersFragment {
            return SubscribersFragment().apply {
                arguments = bundleOf(
                    ARG_TYPE to type
                )
            }
        }
    }
}
