/*
 * Reacts to request results posted to an observed value and updates one of seven screens. Which
 * screen is handled is set by kind, and each public constructor fixes kind from the type of screen
 * it receives. Each call casts the value to Result and branches on Success, Loading, NetworkError
 * and GenericError, so the observed source must post only Result values. The target is the screen
 * to update, and position is the list index or page number of the request, captured when the
 * observer is built and reused for every later result. Several branches read Kotlin lateinit
 * properties of the screen and throw UninitializedPropertyAccessException when they are still
 * unset.
 */
package app.achievement;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.adapters.MultiViewAdapter;

import app.ui.binding.AchievementBoardBinding;

import app.comment.callbacks.CommentEvent;

import com.knockknock.live.R;

import app.diff.ListItem;

import app.login2.ViewExtensionsKt;

import app.feed3.DataLoadAction;
import app.feed3.NordeNixFragment;

import app.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import app.list.LoadMoreAdapter;

import app.nordenix.adapter.NordeNixPostAdapter;

import app.result.Result;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import sg.galreno.klive.screen.BaseDrMaviActivity;
import sg.galreno.klive.screen.achievementbroad.AchievementBoardActivity;
import sg.galreno.klive.screen.commentScreen.CommentActivity;
import sg.galreno.klive.screen.subscription.bundle.SubscriptionBundlesActivity;
import sg.galreno.klive.screen.subscription.promotion.SubscriptionPromotionsActivity;
import sg.galreno.lib.core.activity.BaseActivity;
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel;
import sg.galreno.lib.streaming.model.ItemClassComments;
import sg.galreno.lib.streaming.model.ReloadEventWrapper;

import app.listeners.SubscribersFragment;

import toast.ToastUtils;

import app.viewer2.ViewerFragment;

/**
 * Observes request results for several screens; {@code kind} selects the screen handled.
 */
public final class ScreenResultObserver implements Observer {
    /**
     * Screen the result is applied to; onChanged casts it back to a concrete type according to
     * kind.
     */
    public final Object target;
    /**
     * Kind 0 treats this as a page number, where 1 is the first page; the other kinds treat it as
     * an adapter or list index.
     */
    public final int position;
    /**
     * Chooses the branch in onChanged: 0 achievement board, 1 comments, 2 NordeNix grid, 3
     * bundles, 4 promotions, 5 subscribers; 6 and any other value go to the viewer branch.
     */
    public final int kind;

    /**
     * Reached only through the typed constructors below, which pair each target type with its kind
     * so the casts in onChanged match the object passed in.
     */
    private ScreenResultObserver(Object target, int position, int kind) {
        this.target = target;
        this.position = position;
        this.kind = kind;
    }

    /**
     * Called with each new value of the observed source; p0 is cast to Result without a check, so
     * any other value raises ClassCastException, and every branch returns once it has handled the
     * value.
     */
    @Override
    public final void onChanged(Object p0) {
        int flags = kind;

        switch (flags) {
            case 0: {
                AchievementBoardActivity achievementBoardActivity = (AchievementBoardActivity)target;
                int page = position;
                Result result = (Result)p0;
                // Throws at once if target is null; the other branches begin with the same check.
                Intrinsics.checkNotNullParameter(achievementBoardActivity, "this$0");
                if (result instanceof Result.Success){
                    // isEnd picks the adapter call: the last page leads to onStarted, any other
                    // page to onError, and both happen before the items are examined.
                    boolean data = ((BaseDataPagingResponseModel)((Result.Success)result).data).isEnd();
                    if (data) {
                        LoadMoreAdapter loadMoreAdapter = achievementBoardActivity.adapter;
                        if (loadMoreAdapter != null) {
                            loadMoreAdapter.onStarted();
                        }
                    } else {
                        LoadMoreAdapter loadMoreAdapter = achievementBoardActivity.adapter;
                        if (loadMoreAdapter != null) {
                            loadMoreAdapter.onError();
                        }
                    }
                    Collection collection = ((BaseDataPagingResponseModel)((Result.Success)result).data).getResult();
                    // z is true when the page holds at least one item; a null list counts as
                    // empty.
                    boolean z = !(collection == null || collection.isEmpty());
                    // Only an empty first page shows the empty-state message and image; an empty
                    // later page, say page 3, falls to the else branch, which hides them and
                    // appends an empty list.
                    if (!z && page == 1) {
                        AchievementBoardBinding achievementBoardBinding = achievementBoardActivity.binding;
                        if (achievementBoardBinding != null) {
                            TextView messageAchievementEmpty = (TextView) achievementBoardBinding.messageAchievementEmpty;
                            Intrinsics.checkNotNullExpressionValue(messageAchievementEmpty, "binding.messageAchievementEmpty");
                            ViewExtensionsKt.visible(messageAchievementEmpty);
                            AchievementBoardBinding achievementBoardBinding2 = achievementBoardActivity.binding;
                            if (achievementBoardBinding2 != null) {
                                ImageView imageAchievementEmpty = (ImageView) achievementBoardBinding2.imageAchievementEmpty;
                                Intrinsics.checkNotNullExpressionValue(imageAchievementEmpty, "binding.imageAchievementEmpty");
                                ViewExtensionsKt.visible(imageAchievementEmpty);
                            } else {
                                // A null binding means the lateinit property was never set; this
                                // call throws, so the throw null after it is never reached.
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        AchievementBoardBinding achievementBoardBinding3 = achievementBoardActivity.binding;
                        if (achievementBoardBinding3 != null) {
                            TextView messageAchievementEmpty2 = (TextView) achievementBoardBinding3.messageAchievementEmpty;
                            Intrinsics.checkNotNullExpressionValue(messageAchievementEmpty2, "binding.messageAchievementEmpty");
                            ViewExtensionsKt.gone(messageAchievementEmpty2);
                            AchievementBoardBinding achievementBoardBinding4 = achievementBoardActivity.binding;
                            if (achievementBoardBinding4 != null) {
                                ImageView imageAchievementEmpty2 = (ImageView) achievementBoardBinding4.imageAchievementEmpty;
                                Intrinsics.checkNotNullExpressionValue(imageAchievementEmpty2, "binding.imageAchievementEmpty");
                                ViewExtensionsKt.gone(imageAchievementEmpty2);
                                LoadMoreAdapter loadMoreAdapter = achievementBoardActivity.adapter;
                                if (loadMoreAdapter != null) {
                                    List result1 = ((BaseDataPagingResponseModel)((Result.Success)result).data).getResult();
                                    // A null result list is replaced by an empty ArrayList so
                                    // appendItems always gets a list; when the adapter is null
                                    // nothing is appended.
                                    loadMoreAdapter.appendItems(result1 != null ? result1 : new ArrayList<>());
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                } else {
                    // GenericError, Loading and NetworkError leave the board as it is.
                    if (result instanceof Result.GenericError) {
                    } else {
                        if (Intrinsics.areEqual(result, Result.Loading.INSTANCE)) {
                        } else {
                            if (Intrinsics.areEqual(result, Result.NetworkError.INSTANCE)) {
                            }
                        }
                    }
                }
                return;
            }
            case 1: {
                // position is the adapter index of the parent comment whose replies were
                // requested.
                CommentActivity commentActivity = (CommentActivity)target;
                final int position = this.position;
                Result result = (Result)p0;
                Intrinsics.checkNotNullParameter(commentActivity, "this$0");
                if (result instanceof Result.Success) {
                    MultiViewAdapter multiViewAdapter = commentActivity.commentListAdapter;
                    if (multiViewAdapter != null) {
                        BaseDataPagingResponseModel result1 = (BaseDataPagingResponseModel) ((Result.Success)result).data;
                        Intrinsics.checkNotNullParameter(result1, "data");
                        // A null item at position skips the merge; the loading reset further down
                        // then finds no item either and does nothing.
                        ItemClassComments itemClassComments = (ItemClassComments) (Object) multiViewAdapter.getItem(position);

                        if (itemClassComments != null) {
                            // The page is reversed before it is appended, so a page [c, b] is
                            // added as [b, c].
                            final List result2 = result1.getResult();
                            // A null page falls back to EmptyList.INSTANCE, so addAll below always receives a
                            // list.
                            List list = result2 != null ? CollectionsKt.reversed(result2) : null;
                            if (list == null) {
                                list = EmptyList.INSTANCE;
                            }
                            // addAll changes the item's current list in place; the deduplicated
                            // copy replaces that list a few steps later.
                            itemClassComments.getComments().addAll(list);
                            Iterable iterable = itemClassComments.getComments();

                            // Keep only the first comment for each comment id
                            final ArrayList arrayList = new ArrayList();
                            HashSet hashSet = new HashSet();
                            // Existing replies [a, b] plus the reversed page [b, c] give [a, b, b,
                            // c]; the set keeps the first b, so the result is [a, b, c], and an
                            // entry already present wins over the same id arriving in the new
                            // page.
                            Iterator i = iterable.iterator();

                            while (i.hasNext()) {
                                Object next = i.next();
                                // HashSet.add returns false for an id already seen, and that drops
                                // later duplicates; ids are compared with equals and hashCode, and
                                // null ids all count as one id.
                                if (hashSet.add(((ItemClassComments)next).getCommentId())) {
                                    arrayList.add(next);
                                }
                            }
                            // The replacement is a new mutable list, so a later page can be added
                            // onto it with addAll again.
                            itemClassComments.setComments(CollectionsKt.toMutableList(arrayList));
                            // The reply count comes from the server's total rather than the merged
                            // list size, and nextId becomes the cursor for the next page request.
                            itemClassComments.setRepliesCount(result1.getTotalRecords());
                            itemClassComments.setCurrentCommentPaging(result1.getNextId());
                            // Notified without a payload so the row rebinds fully with the merged
                            // replies.
                            multiViewAdapter.notifyItemChanged(position);
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("commentListAdapter");
                        throw null;
                    }
                } else {
                    // GenericError and NetworkError change nothing here; the step after this block
                    // clears their loading flag.
                    if (result instanceof Result.GenericError ? true : Intrinsics.areEqual(result, Result.NetworkError.INSTANCE)) {
                    } else {
                        if (Intrinsics.areEqual(result, Result.Loading.INSTANCE)) {
                            MultiViewAdapter multiViewAdapter = commentActivity.commentListAdapter;
                            if (multiViewAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("commentListAdapter");
                                throw null;
                            }
                            ItemClassComments itemClassComments = (ItemClassComments) (Object) multiViewAdapter.getItem(position);

                            if (itemClassComments != null) {
                                itemClassComments.setLoading(true);
                                // The LoadingChanged payload lets the row update only its loading
                                // state instead of rebinding fully.
                                multiViewAdapter.notifyItemChanged(position, new CommentEvent.LoadingChanged(true));
                            }
                        }
                    }
                }

                // Every result except Loading, whether it succeeded or failed, clears the row's
                // loading flag; for Success this runs after the merge, so the row gets a second
                // change notice carrying the false payload.
                if (!(result instanceof Result.Loading)) {
                    MultiViewAdapter multiViewAdapter = commentActivity.commentListAdapter;
                    if (multiViewAdapter != null) {
                        ItemClassComments itemClassComments = (ItemClassComments) (Object) multiViewAdapter.getItem(position);
                        if (itemClassComments != null) {
                            itemClassComments.setLoading(false);
                            multiViewAdapter.notifyItemChanged(position, new CommentEvent.LoadingChanged(false));
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("commentListAdapter");
                        throw null;
                    }
                }
                return;
            }
            case 2: {
                // index is the grid adapter position of the post the request concerned.
                NordeNixFragment nordeNixFragment = (NordeNixFragment)target;
                int index = position;
                Result result = (Result)p0;
                Intrinsics.checkNotNullParameter(nordeNixFragment, "this$0");
                // requireNonNull makes a null value fail here with NullPointerException; z records
                // whether the request is still running.
                boolean z = Objects.requireNonNull(result) instanceof Result.Loading;

                if (!z) {
                    // Any finished result closes the popup shown during loading before the outcome
                    // is handled.
                    nordeNixFragment.dismissDefaultPopup();
                }

                if (result instanceof Result.Success) {
                    NordeNixPostAdapter nordeNixPostAdapter = nordeNixFragment.gridAdapter;
                    if (nordeNixPostAdapter != null) {
                        ListItem listItem = (ListItem)((Result.Success)result).data;
                        // The returned ListItem replaces the grid entry at index; the null and
                        // true arguments are passed to updateItem unchanged.
                        nordeNixPostAdapter.updateItem(listItem, index, null, true);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("gridAdapter");
                        throw null;
                    }
                } else {
                    if (z) {
                        BaseFragment.showDefaultPopup$default(nordeNixFragment, false, 1, null);
                    } else {
                        if (result instanceof Result.NetworkError) {
                            String networkError = nordeNixFragment.getString(R.string.network_error);
                            Intrinsics.checkNotNullExpressionValue(networkError, "getString(R.string.network_error)");
                            ToastUtils.showToast(nordeNixFragment, networkError, 0, false, 6);
                        } else {
                            if (result instanceof Result.GenericError) {
                                Result.GenericError genericError = (Result.GenericError)result;
                                Integer code = genericError.code;

                                // 2033: not enough kookies, offer a recharge instead of a toast
                                if (code != null && code == 2033) {
                                    // The popup needs a BaseActivity host; when getContext returns
                                    // null or another kind of context, a 2033 error shows nothing
                                    // at all.
                                    Context context = nordeNixFragment.getContext();
                                    BaseActivity baseActivity = null;
                                    if (context instanceof BaseActivity) {
                                        baseActivity = (BaseActivity)context;
                                    }

                                    if (baseActivity != null) {
                                        String string = nordeNixFragment.getString(R.string.insufficient_kookies);
                                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.insufficient_kookies)");

                                        String content = nordeNixFragment.getString(R.string.insufficient_kookies_content);
                                        Intrinsics.checkNotNullExpressionValue(content, "getString(R.string.insufficient_kookies_content)");

                                        String positiveText = nordeNixFragment.getString(R.string.recharge);
                                        Intrinsics.checkNotNullExpressionValue(positiveText, "getString(R.string.recharge)");

                                        // Confirming the popup runs a DataLoadAction built on this
                                        // fragment.
                                        BaseActivity.showPopup1Option2$default(baseActivity, string, content, positiveText, false, 0, new DataLoadAction(nordeNixFragment), 24, null);
                                    }
                                } else {
                                    // Any other error code, including a null code, shows the
                                    // server message as a toast, with a generic retry text when
                                    // the message is null.
                                    String message = genericError.message;

                                    if (message == null) {
                                        message = nordeNixFragment.getString(R.string.please_try_again_now);
                                        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.please_try_again_now)");
                                    }
                                    ToastUtils.showToast(nordeNixFragment, message, 0, false, 6);
                                }

                            }
                        }
                    }
                }
                return;
            }
            case 3: {
                // position is the index in items of the bundle the request acted on.
                SubscriptionBundlesActivity subscriptionBundlesActivity = (SubscriptionBundlesActivity)target;
                int position = this.position;
                Result result = (Result)p0;
                Intrinsics.checkNotNullParameter(subscriptionBundlesActivity, "this$0");

                if (result instanceof Result.Success) {
                    // The entry is removed by index, so position must still refer to the same
                    // bundle when the result arrives; updateList then redraws.
                    subscriptionBundlesActivity.items.remove(position);
                    subscriptionBundlesActivity.updateList();
                } else {
                    // Loading shows nothing; failures are reported as an activity toast.
                    if (result instanceof Result.Loading) {
                    } else {
                        if (result instanceof Result.NetworkError) {
                            String networkError = subscriptionBundlesActivity.getString(R.string.network_error);
                            Intrinsics.checkNotNullExpressionValue(networkError, "getString(R.string.network_error)");
                            ToastUtils.showActivityToast(subscriptionBundlesActivity, networkError, 0, false, 6);
                        } else if (result instanceof Result.GenericError) {
                            // A null server message falls back to the generic retry text.
                            final String message2 = ((Result.GenericError)result).message;
                            String string = message2;

                            if (message2 == null) {
                                string = subscriptionBundlesActivity.getString(R.string.please_try_again_now);
                                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.please_try_again_now)");
                            }
                            ToastUtils.showActivityToast(subscriptionBundlesActivity, string, 0, false, 6);
                        }
                    }
                }
                return;
            }
            case 4: {
                // Handles promotions the way the bundles branch handles bundles: Success removes
                // items[position] and refreshes, and failures show a toast.
                final SubscriptionPromotionsActivity subscriptionPromotionsActivity = (SubscriptionPromotionsActivity)target;
                int position = this.position;
                Result result = (Result)p0;
                Intrinsics.checkNotNullParameter(subscriptionPromotionsActivity, "this$0");

                if (result instanceof Result.Success) {
                    subscriptionPromotionsActivity.items.remove(position);
                    subscriptionPromotionsActivity.updateList();
                } else {
                    if (result instanceof Result.Loading) {
                    } else {
                        if (result instanceof Result.NetworkError) {
                            String string = subscriptionPromotionsActivity.getString(R.string.network_error);
                            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.network_error)");
                            ToastUtils.showActivityToast(subscriptionPromotionsActivity, string, 0, false, 6);
                        } else if (result instanceof Result.GenericError) {
                            String message2 = ((Result.GenericError)result).message;
                            String string2 = message2;

                            if (message2 == null) {
                                string2 = subscriptionPromotionsActivity.getString(R.string.please_try_again_now);
                                Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.please_try_again_now)");
                            }
                            ToastUtils.showActivityToast(subscriptionPromotionsActivity, string2, 0, false, 6);
                        }
                    }
                }
                return;
            }
            case 5: {
                // position is the adapter index of the subscriber row the request acted on.
                final SubscribersFragment subscribersFragment = (SubscribersFragment)target;
                int position = this.position;
                Result result = (Result)p0;
                Intrinsics.checkNotNullParameter(subscribersFragment, "this$0");
                // The blocking dialog belongs to the host activity, so it is shown or dismissed
                // only when getActivity is a BaseDrMaviActivity; any result other than Loading
                // dismisses it before the outcome is handled.
                if (result instanceof Result.Loading) {
                    FragmentActivity subscribersFragment1 = subscribersFragment.getActivity();
                    BaseDrMaviActivity activity = null;

                    if (subscribersFragment1 instanceof BaseDrMaviActivity) {
                        activity = (BaseDrMaviActivity)subscribersFragment1;
                    }
                    BaseDrMaviActivity baseDrMaviActivity = activity;

                    if (baseDrMaviActivity != null) {
                        BaseActivity.showDialogWithDefaults$default(baseDrMaviActivity, false, null, null, 7, null);
                    }
                } else {
                    FragmentActivity subscribersFragment2 = subscribersFragment.getActivity();

                    BaseDrMaviActivity baseDrMaviActivity2 = null;

                    if (subscribersFragment2 instanceof BaseDrMaviActivity) {
                        baseDrMaviActivity2 = (BaseDrMaviActivity)subscribersFragment2;
                    }
                    if (baseDrMaviActivity2 != null) {
                        baseDrMaviActivity2.dismissDialog();
                    }
                }

                // Outcomes are handled after the dialog step: errors show a toast, and Success
                // removes the row at position when the adapter exists; Loading matches none of
                // these cases.
                if (result instanceof Result.GenericError) {
                    final String message2 = ((Result.GenericError)result).message;
                    String string = message2;
                    if (message2 == null) {
                        string = subscribersFragment.getString(R.string.please_try_again_now);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.please_try_again_now)");
                    }
                    ToastUtils.showToast(subscribersFragment, string, 0, false, 6);
                } else {
                    if (result instanceof Result.NetworkError) {
                        String networkError = subscribersFragment.getString(R.string.network_error);
                        Intrinsics.checkNotNullExpressionValue(networkError, "getString(R.string.network_error)");
                        ToastUtils.showToast(subscribersFragment, networkError, 0, false, 6);
                    } else {
                        if (result instanceof Result.Success) {
                            final LoadMoreAdapter adapter = subscribersFragment.getAdapter();
                            if (adapter != null) {
                                adapter.removeItem(position);
                            }
                        }
                    }
                }
                return;
            }
            default: {
                // Reached for kind 6; index is passed along in the reload event.
                ViewerFragment viewerFragment = (ViewerFragment)target;
                int index = position;
                Result result = (Result)p0;
                Intrinsics.checkNotNullParameter(viewerFragment, "this$0");
                if (result instanceof Result.Success) {
                    // The reload event is posted before the page closes, marked as a block-user
                    // change from the viewer screen and carrying index.
                    viewerFragment.getViewModel().postReloadEvent(ReloadEventWrapper.Reasons.BLOCK_USER, ReloadEventWrapper.RelatedScreens.VIEWER_SCREEN, index);
                    viewerFragment.onPageClosed(true);
                } else {
                    // Errors and Loading leave the viewer open and unchanged.
                    if (result instanceof Result.GenericError ? true : Intrinsics.areEqual(result, Result.Loading.INSTANCE)) {
                    } else {
                        if (Intrinsics.areEqual(result, Result.NetworkError.INSTANCE)) {
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Binds a NordeNix grid post at adapter index b; kind 2.
     */
    public ScreenResultObserver(
            final NordeNixFragment nordeNixFragment,
            final int b
    ) {
        this((Object) nordeNixFragment, b, 2);
    }

    /**
     * Binds the parent comment at adapter index i; kind 1.
     */
    public ScreenResultObserver(CommentActivity commentActivity, int i) {
        this((Object) commentActivity, i, 1);
    }

    /**
     * Binds the bundle at index b of the activity's items; kind 3.
     */
    public ScreenResultObserver(
            final SubscriptionBundlesActivity subscriptionBundlesActivity,
            final int b
    ) {
        this((Object) subscriptionBundlesActivity, b, 3);
    }

    /**
     * Binds the promotion at index b of the activity's items; kind 4.
     */
    public ScreenResultObserver(
            final SubscriptionPromotionsActivity subscriptionPromotionsActivity,
            final int b
    ) {
        this((Object) subscriptionPromotionsActivity, b, 4);
    }

    /**
     * Kind 6, the only value that any public constructor uses to reach the default branch.
     */
    public ScreenResultObserver(final ViewerFragment viewerFragment, final int b) {
        this((Object) viewerFragment, b, 6);
    }

    /**
     * i is the page number, with 1 as the first page; kind 0.
     */
    public ScreenResultObserver(AchievementBoardActivity achievementBoardActivity, int i) {
        this((Object) achievementBoardActivity, i, 0);
    }

    /**
     * Binds the subscriber row at adapter index b; kind 5.
     */
    public ScreenResultObserver(final SubscribersFragment subscribersFragment, final int b) {
        this((Object) subscribersFragment, b, 5);
    }
}
