/*
 * Handles the result of a draw request from the viewer fragment, using the ticket count, gift icon
 * and bag id captured when the observer was built. A success updates the on-screen ticket total
 * and, for counts of 1 or 10, adds beans and opens a result dialog. It then posts a chat message
 * for the first jackpot receiver. Errors become toasts, and every result except Loading hides the
 * progress indicator.
 */
package app.viewer2;

import androidx.fragment.app.FragmentManager;

import com.knockknock.live.R;

import java.util.Iterator;
import java.util.Objects;

import app.result.Result;
import app.chat3.ChatController;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.os.BundleKt;
import hu.ValnoToTotalView;
import kotlin.Pair;
import toast.ToastUtils;
import sg.galreno.lib.streaming.model.ValnoToDrawResponse;
import sg.galreno.lib.streaming.model.ValnoToModel;
import sg.galreno.lib.streaming.model.ValnoToTicketRequest;
import sg.galreno.lib.streaming.model.StreamModel;
import sg.galreno.lib.streaming.model.StreamPublisherModel;
import sg.galreno.lib.streaming.model.UserModel;
import sg.galreno.lib.streaming.model.chat.ValnoToMessageModel;
import sg.galreno.lib.streaming.model.chat.StreamModelLite;
import viewmodel.StreamViewModel;

public final class ValnoToResultObserver implements androidx.lifecycle.Observer {
    /**
     * Combined with the ticket count, this is rebuilt into the ValnoToTicketRequest handed to the
     * result dialog.
     */
    public final int bagId;
    public final String giftIcon;
    public final ViewerFragment activity;
    /**
     * Only 1 and 10 lead to a bean update and a dialog. Any other count still updates the total
     * and may post the jackpot message.
     */
    public final int ticketCount;

    public ValnoToResultObserver(ViewerFragment activity, int ticketCount, String giftIcon, int bagId) {
        this.activity = activity;
        this.ticketCount = ticketCount;
        this.giftIcon = giftIcon;
        this.bagId = bagId;
    }

    @Override
    public final void onChanged(Object obj) {
        ViewerFragment fragment = this.activity;
        int ticketCount = this.ticketCount;
        String giftIcon = this.giftIcon;
        int bagId = this.bagId;
        Result result = (Result) obj;
        int defaultFlags = ViewerFragment.DEFAULT_FLAGS;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(giftIcon, "$giftIcon");
        if (!(result instanceof Result.Loading)) {
            fragment.hideProgress2();
        }
        if (result instanceof Result.Success) {
            Result.Success success = (Result.Success) result;
            ValnoToTotalView valnoToTotalView = fragment.announcementHelper;
            if (valnoToTotalView != null) {
                // The total ticket count from the response is skipped when the announcement view
                // is absent.
                valnoToTotalView.setTotalTicket(((ValnoToDrawResponse) success.data).getTotalTicket());
            }
            // Ten tickets open the app.taltenor dialog under the multi tag, with the fragment as
            // its callback. One ticket opens the valnoto dialog under the single tag, with the
            // fragment as drawPresenter. Both receive the icon, the response and a request rebuilt
            // from bagId and the count.
            if (ticketCount != 1) {
                if (ticketCount == 10) {
                    StreamViewModel viewModel = fragment.getViewModel();
                    // Beans summed by the fragment from this response are added to the running
                    // total before the dialog opens.
                    viewModel.addTotalBean(fragment.sumReceiverBeans((ValnoToDrawResponse) success.data));
                    ValnoToTicketRequest valnoToTicketRequest = new ValnoToTicketRequest(bagId, 10);
                    ValnoToDrawResponse drawResponse = (ValnoToDrawResponse) success.data;
                    Intrinsics.checkNotNullParameter(giftIcon, "icon");
                    Intrinsics.checkNotNullParameter(valnoToTicketRequest, "request");
                    Intrinsics.checkNotNullParameter(drawResponse, "result");
                    Intrinsics.checkNotNullParameter(fragment, "callback");
                    app.taltenor.ValnoToResultDialog valnoToResultDialog = new app.taltenor.ValnoToResultDialog();
                    valnoToResultDialog.setArguments(BundleKt.bundleOf(new Pair("icon", giftIcon), new Pair("result", drawResponse), new Pair("request", valnoToTicketRequest)));
                    valnoToResultDialog.callback = fragment;
                    FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                    valnoToResultDialog.showSafely(childFragmentManager, "ValnoToResultMultiDialog");
                }
            } else {
                StreamViewModel viewModel2 = fragment.getViewModel();
                viewModel2.addTotalBean(fragment.sumReceiverBeans((ValnoToDrawResponse) success.data));
                ValnoToTicketRequest valnoToTicketRequest2 = new ValnoToTicketRequest(bagId, 1);
                ValnoToDrawResponse singleDrawResponse = (ValnoToDrawResponse) success.data;
                Intrinsics.checkNotNullParameter(giftIcon, "icon");
                Intrinsics.checkNotNullParameter(valnoToTicketRequest2, "request");
                Intrinsics.checkNotNullParameter(singleDrawResponse, "result");
                Intrinsics.checkNotNullParameter(fragment, "callback");
                valnoto.ValnoToResultDialog valnoToResultDialog2 = new valnoto.ValnoToResultDialog();
                valnoToResultDialog2.setArguments(BundleKt.bundleOf(new Pair("icon", giftIcon), new Pair("result", singleDrawResponse), new Pair("request", valnoToTicketRequest2)));
                valnoToResultDialog2.drawPresenter = fragment;
                FragmentManager childFragmentManager2 = fragment.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager2, "childFragmentManager");
                valnoToResultDialog2.showSafely(childFragmentManager2, "ValnoToResultSingle");
            }
            // Announce the first jackpot win in the chat
            Iterator<ValnoToModel> it = ((ValnoToDrawResponse) success.data).getValnoToReceiver().iterator();
            Object next;
            while (true) {
                if (!it.hasNext()) {
                    next = null;
                    break;
                }
                next = it.next();
                if (((ValnoToModel) next).isJackpot()) {
                    break;
                }
            }
            ValnoToModel valnoToModel = (ValnoToModel) next;
            // When no receiver is a jackpot, no chat message is sent.
            if (valnoToModel == null) {
                return;
            }
            StreamViewModel viewModel3 = fragment.getViewModel();
            String valnoToName = valnoToModel.getValnoToName();
            int receiverBean = valnoToModel.getReceiverBean();
            Objects.requireNonNull(viewModel3);
            Intrinsics.checkNotNullParameter(valnoToName, "valnoToName");
            UserModel user = viewModel3.getCachedUser();
            // The message is built from the cached user, so nothing is posted without one.
            if (user == null) {
                return;
            }
            int userId = user.getUserId();
            String userName = user.getUserName();
            String displayName = user.getDisplayName();
            String avatarUrl = user.getAvatarUrl();
            StreamModel streamModel = viewModel3.currentStream;
            StreamPublisherModel publisher;
            String publisherName;
            // The publisher name and slug fall back to null when there is no current stream or
            // publisher; the stream reference is still built with those null fields.
            if (streamModel != null && (publisher = streamModel.getPublisher()) != null) {
                publisherName = publisher.getDisplayName();
            } else {
                publisherName = null;
            }
            StreamModel currentStream = viewModel3.currentStream;
            String slug = currentStream == null ? null : currentStream.getSlug();
            StreamModelLite streamLite = new StreamModelLite(publisherName, slug);
            // Only the jackpot name, the receiver bean count, the user fields and the stream
            // reference vary here; the other arguments are fixed for every such message.
            ValnoToMessageModel message = new ValnoToMessageModel(userId, userName, displayName, avatarUrl, 0, 0, null, valnoToName, "", 2, receiverBean, 0, 0L, streamLite, 0);
            viewModel3.getChatManager().postChatMessage(message, false, true);
        } else if (result instanceof Result.Idle) {
            String string = fragment.getString(R.string.some_error_happen_please_try);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.some_error_happen_please_try)");
            ToastUtils.showToast(fragment, string, 0, false, 6);
        } else if (result instanceof Result.GenericError) {
            String str = ((Result.GenericError) result).message;
            // A GenericError without a message falls back to the same generic text that Idle
            // shows.
            if (str == null) {
                str = fragment.getString(R.string.some_error_happen_please_try);
                Intrinsics.checkNotNullExpressionValue(str, "getString(R.string.some_error_happen_please_try)");
            }
            ToastUtils.showToast(fragment, str, 0, false, 6);
        }
    }
}
