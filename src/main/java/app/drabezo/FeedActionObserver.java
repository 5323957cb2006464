/*
 * Reacts to the result of an action on one feed item, addressed by the adapter position captured
 * at construction, with kind choosing the action. Kinds 0 and 1 clear the item's reported flag on
 * success, kind 4 and any other value set it, and kind 2 removes the item and shows a deletion
 * toast. Kind 3 handles a result carrying an updated post: it shows a popup while loading and
 * calls finishActivity once a result arrives. It then writes the returned post into the item and
 * posts a reload event, or reports the error.
 */
package app.drabezo;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.knockknock.live.R;

import app.fragment.BaseFragment;
import app.list.LoadMoreAdapter;
import app.result.Result;
import toast.ToastUtils;
import kotlin.jvm.internal.Intrinsics;
import sg.galreno.lib.core.activity.BaseActivity;
import sg.galreno.lib.streaming.model.ItemModelClassNewsFeed;
import sg.galreno.lib.streaming.model.ReloadEventWrapper;
import sg.galreno.lib.streaming.model.UserPostModel;

public final class FeedActionObserver implements Observer {
    public final int kind;
    public final DrabeZoFragment owner;
    /**
     * Adapter position of the item the action targets, fixed when the observer is built; every
     * branch uses it to address the adapter.
     */
    public final int position;

    /**
     * The argument order differs from the field order: the second parameter is the position and
     * the third is the kind.
     */
    public FeedActionObserver(DrabeZoFragment drabeZoFragment, int i, int i2) {
        this.kind = i2;
        this.owner = drabeZoFragment;
        this.position = i;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                DrabeZoFragment drabeZoFragment = this.owner;
                int i = this.position;
                Result result = (Result) obj;
                int i2 = DrabeZoFragment.INITIAL_INDEX;
                // Only Success changes the list; GenericError, Loading and Idle leave the item as
                // it is.
                if (result instanceof Result.Success) {
                    DrabeZoAdapter feedAdapter = drabeZoFragment.adapter;
                    if (feedAdapter != null) {
                        feedAdapter.setReported(i, false);
                    }
                } else if ((result instanceof Result.GenericError) || Intrinsics.areEqual(result, Result.Loading.INSTANCE) || Intrinsics.areEqual(result, Result.Idle.INSTANCE)) {
                }
                return;
            case 1:
                DrabeZoFragment drabeZoFragment2 = this.owner;
                int i3 = this.position;
                Result result2 = (Result) obj;
                int i4 = DrabeZoFragment.INITIAL_INDEX;
                if (result2 instanceof Result.Success) {
                    DrabeZoAdapter feedAdapter2 = drabeZoFragment2.adapter;
                    if (feedAdapter2 != null) {
                        feedAdapter2.setReported(i3, false);
                    }
                } else if ((result2 instanceof Result.GenericError) || Intrinsics.areEqual(result2, Result.Loading.INSTANCE) || Intrinsics.areEqual(result2, Result.Idle.INSTANCE)) {
                }
                return;
            case 2:
                DrabeZoFragment drabeZoFragment3 = this.owner;
                int i5 = this.position;
                Result result3 = (Result) obj;
                int i6 = DrabeZoFragment.INITIAL_INDEX;
                if (result3 instanceof Result.Success) {
                    // The item is removed by position, then the toast confirms the deletion; a
                    // null adapter skips the removal but still shows the toast.
                    LoadMoreAdapter loadMoreAdapter = drabeZoFragment3.adapter;
                    if (loadMoreAdapter != null) {
                        loadMoreAdapter.removeItem(i5);
                    }
                    String string = drabeZoFragment3.getString(R.string.your_post_has_delete);
                    ToastUtils.showToast$default(drabeZoFragment3, string, 0, false, 6);
                } else if ((result3 instanceof Result.GenericError) || Intrinsics.areEqual(result3, Result.Loading.INSTANCE) || Intrinsics.areEqual(result3, Result.Idle.INSTANCE)) {
                }
                return;
            case 3:
                DrabeZoFragment drabeZoFragment4 = this.owner;
                int i7 = this.position;
                Result result4 = (Result) obj;
                int i8 = DrabeZoFragment.INITIAL_INDEX;
                // finishActivity runs for every result except Loading, and before the outcome
                // below is handled.
                boolean isLoading = result4 instanceof Result.Loading;
                if (!isLoading) {
                    drabeZoFragment4.finishActivity();
                }
                if (result4 instanceof Result.Success) {
                    DrabeZoAdapter feedAdapter3 = drabeZoFragment4.adapter;
                    if (feedAdapter3 != null) {
                        ItemModelClassNewsFeed itemModelClassNewsFeed = (ItemModelClassNewsFeed) ((Result.Success) result4).data;
                        // The returned post replaces the post inside the existing UserPostModel at
                        // this position, and notifyItemChanged redraws only that row; a null item
                        // skips both.
                        UserPostModel userPostModel = feedAdapter3.getItem(i7);
                        if (userPostModel != null) {
                            userPostModel.setPost(itemModelClassNewsFeed);
                            feedAdapter3.notifyItemChanged(i7);
                        }
                    }
                    // The bought post joins the profile's purchased list, which reloads on this reason.
                    drabeZoFragment4.getViewModel().postReloadEvent(ReloadEventWrapper.Reasons.KNOCKS_CHANGED, ReloadEventWrapper.RelatedScreens.PROFILE_SCREEN, null);
                } else if (isLoading) {
                    // The default popup is shown only while the result is Loading.
                    BaseFragment.showDefaultPopup$default(drabeZoFragment4, false, 1, null);
                } else if (result4 instanceof Result.Idle) {
                    String string5 = drabeZoFragment4.getString(R.string.network_error);
                    ToastUtils.showToast$default(drabeZoFragment4, string5, 0, false, 6);
                } else if (result4 instanceof Result.GenericError) {
                    Result.GenericError genericError = (Result.GenericError) result4;
                    Integer num = genericError.code;
                    // Code 2033 gets a popup with a recharge option instead of a toast. Any other
                    // or missing code shows the server message, or please_try_again_now when the
                    // message is null. Example: code 500 with a null message shows the fallback
                    // string.
                    if (num == null || num.intValue() != 2033) {
                        String message = genericError.message;
                        if (message == null) {
                            message = drabeZoFragment4.getString(R.string.please_try_again_now);
                        }
                        ToastUtils.showToast$default(drabeZoFragment4, message, 0, false, 6);
                    } else {
                        Context context = drabeZoFragment4.getContext();
                        // The popup needs a BaseActivity host; with any other context nothing is
                        // shown for code 2033.
                        BaseActivity baseActivity = context instanceof BaseActivity ? (BaseActivity) context : null;
                        if (baseActivity != null) {
                            String string2 = drabeZoFragment4.getString(R.string.insufficient_kookies);
                            String string3 = drabeZoFragment4.getString(R.string.insufficient_kookies_content);
                            String string4 = drabeZoFragment4.getString(R.string.recharge);
                            // The popup's option runs an InitDrabeZoAction bound to this fragment.
                            BaseActivity.showPopup1Option2$default(baseActivity, string2, string3, string4, false, 0, new InitDrabeZoAction(drabeZoFragment4), 24, null);
                        }
                    }
                }
                return;
            case 4:
                DrabeZoFragment drabeZoFragment5 = this.owner;
                int i9 = this.position;
                Result result5 = (Result) obj;
                // Same as kinds 0 and 1, but sets the reported flag to true.
                if (result5 instanceof Result.Success) {
                    DrabeZoAdapter feedAdapter4 = drabeZoFragment5.adapter;
                    if (feedAdapter4 != null) {
                        feedAdapter4.setReported(i9, true);
                    }
                } else if ((result5 instanceof Result.GenericError) || Intrinsics.areEqual(result5, Result.Loading.INSTANCE) || Intrinsics.areEqual(result5, Result.Idle.INSTANCE)) {
                }
                return;
            default:
                // Any kind outside 0 to 4 behaves like kind 4.
                DrabeZoFragment drabeZoFragment6 = this.owner;
                int i10 = this.position;
                Result result6 = (Result) obj;
                if (result6 instanceof Result.Success) {
                    DrabeZoAdapter feedAdapter5 = drabeZoFragment6.adapter;
                    if (feedAdapter5 != null) {
                        feedAdapter5.setReported(i10, true);
                    }
                } else if ((result6 instanceof Result.GenericError) || Intrinsics.areEqual(result6, Result.Loading.INSTANCE) || Intrinsics.areEqual(result6, Result.Idle.INSTANCE)) {
                }
                return;
        }
    }
}
