/*
 * Routes clicks from many screens through one View.OnClickListener. Each constructor stores a
 * fixed handler number in index and two captured objects in first and second, and onClick switches
 * on that number, casts the pair back to the types that constructor took, and runs the matching
 * action. Most handlers forward a model or an adapter position to a callback held by a view
 * holder, adapter or fragment. The rest update gift selection in GiftListAdapter, check and
 * confirm a red package amount, page a ViewPager2, show a bottom sheet spinner, or do clipboard,
 * keyboard and flash button work. The captured objects are read when the click happens, not when
 * the listener is built, so the handler sees their state at that moment.
 */
package app.talent;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.knockknock.live.R;

import leaderboard.TabPagerAdapter;
import app.camera.CameraFragment;
import app.chat2.OptionsBottomSheet;
import app.chat2.PopupConfig;
import app.gift2.GiftListAdapter;
import app.gift2.TitleTabAdapter;
import app.items.ItemAdapter;
import app.leaderboard.LeaderBoardParentFragment;
import app.leaderboard.ParentTabListener;
import app.live.product.ProductViewHolder2;
import app.login2.ViewExtensionsKt;
import app.pending.TalentActionListener;
import app.ranking.NormalRankViewHolder;
import app.ranking.PkRankAdapter;
import app.ranking.PkRankViewHolder;
import app.redpackage.RedPackageDialogFragment;
import app.talent.list.TalentViewHolder;
import app.talent.screen.TalentErrorListener;
import ralvonor.ApprovalViewHolder;
import toast.ToastUtils;
import app.topup.TopupItemViewHolder;
import util.DimensionUtils;
import app.ui.binding.CameraBinding;
import app.ui.binding.ChatDialogBinding;
import app.ui.binding.EditPanelBinding;
import app.ui.binding.StreamControlsBinding;
import app.ui.binding.LiveControlsBinding;
import app.ui.binding.TalentJoinBinding;
import app.util.ContextUtils;
import app.viewer.BindingViewHolder;
import app.viewer.ViewerListAdapter;
import bottomsheet.BottomSheetSpinner;
import event.EventViewHolder;
import topusers.TopUserViewHolder;
import vip.VipPagerFragment;
import meldara.PrivilegeViewHolder;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import sg.galreno.klive.screen.talentscreen.join.JoinBralaTraActivity;
import sg.galreno.lib.streaming.customview.liveStream.BlsDrabeVanScreenControllers;
import sg.galreno.lib.streaming.model.ClubModel;
import sg.galreno.lib.streaming.model.GiftItemModel;
import sg.galreno.lib.streaming.model.GiftSelectionEventWrapper;
import sg.galreno.lib.streaming.model.PrivilegeModel;
import sg.galreno.lib.streaming.model.ProductModel;
import sg.galreno.lib.streaming.model.TopupItemModel;
import sg.galreno.lib.streaming.model.UserModel;
import sg.galreno.lib.streaming.model.minigame.UserWinModel;
import sg.galreno.lib.streaming.model.talent.TalentModel;

import java.util.Iterator;
import java.util.List;

/**
 * Shared click listener; {@code index} selects which handler runs for the two captured objects.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Handler number, fixed per constructor (0 to 23, each used once). onClick switches on it, and
     * number 23 is reached through the default branch. A new constructor needs an unused number
     * and its own case, or its click falls into the product handler and fails on the casts.
     */
    public final int index;
    /**
     * First captured object. Its type depends on index, and onClick casts it back without
     * checking, so the argument order of each constructor must match the casts in its case. Some
     * constructors put the holder first and others the adapter first.
     */
    public final Object first;
    /**
     * Second captured object. It pairs with first, and its type is likewise fixed by the
     * constructor that set index.
     */
    public final Object second;

    /**
     * Leaderboard case. The TextView is passed on to the ParentTabListener that the spinner
     * reports back to.
     */
    public ClickDispatcher(final LeaderBoardParentFragment fragment, final TextView textView) {
        this.index = 20;
        this.first = fragment;
        this.second = textView;
    }

    /**
     * Plain callback case. The click passes userModel straight to itemCallback, with no position
     * lookup.
     */
    public ClickDispatcher(final Function1 itemCallback, final UserModel userModel) {
        this.index = 9;
        this.first = itemCallback;
        this.second = userModel;
    }

    /**
     * Item grid case. The holder is stored so that its current adapter position is read at click
     * time, not at bind time.
     */
    public ClickDispatcher(final ItemAdapter adapter, final ItemAdapter.ItemViewHolder holder) {
        this.index = 21;
        this.first = adapter;
        this.second = holder;
    }

    public ClickDispatcher(final TalentActionListener callback, final TalentModel item) {
        this.index = 2;
        this.first = callback;
        this.second = item;
    }

    public ClickDispatcher(final LiveControlsBinding binding, final BralaTraSettingsFragment fragment) {
        this.index = 0;
        this.first = binding;
        this.second = fragment;
    }

    public ClickDispatcher(final TalentJoinBinding binding, final JoinBralaTraActivity activity) {
        this.index = 1;
        this.first = binding;
        this.second = activity;
    }

    public ClickDispatcher(final ChatDialogBinding binding, final VipPagerFragment fragment) {
        this.index = 4;
        this.first = binding;
        this.second = fragment;
    }

    public ClickDispatcher(final StreamControlsBinding binding, final BlsDrabeVanScreenControllers controllers) {
        this.index = 8;
        this.first = binding;
        this.second = controllers;
    }

    public ClickDispatcher(final EditPanelBinding binding, final RedPackageDialogFragment fragment) {
        this.index = 22;
        this.first = binding;
        this.second = fragment;
    }

    /**
     * Shares its model type with the TalentActionListener constructor. Only the listener type and
     * index differ, and so does the case that runs.
     */
    public ClickDispatcher(final TalentErrorListener callback, final TalentModel item) {
        this.index = 3;
        this.first = callback;
        this.second = item;
    }

    public ClickDispatcher(final PkRankAdapter adapter, final PkRankViewHolder holder) {
        this.index = 10;
        this.first = adapter;
        this.second = holder;
    }

    public ClickDispatcher(final BindingViewHolder holder, final UserModel userModel) {
        this.index = 11;
        this.first = holder;
        this.second = userModel;
    }

    public ClickDispatcher(final CameraFragment fragment, final CameraBinding binding) {
        this.index = 7;
        this.first = fragment;
        this.second = binding;
    }

    public ClickDispatcher(final OptionsBottomSheet.OptionItem item, final OptionsBottomSheet sheet) {
        this.index = 12;
        this.first = item;
        this.second = sheet;
    }

    public ClickDispatcher(final PopupConfig popupConfig, final Context context) {
        this.index = 13;
        this.first = popupConfig;
        this.second = context;
    }

    public ClickDispatcher(final PrivilegeModel data, final PrivilegeViewHolder holder) {
        this.index = 5;
        this.first = data;
        this.second = holder;
    }

    public ClickDispatcher(final TopupItemViewHolder holder, final TopupItemModel item) {
        this.index = 6;
        this.first = holder;
        this.second = item;
    }

    public ClickDispatcher(final TopUserViewHolder holder, final UserWinModel userWin) {
        this.index = 14;
        this.first = holder;
        this.second = userWin;
    }

    public ClickDispatcher(final EventViewHolder holder, final ClubModel item) {
        this.index = 19;
        this.first = holder;
        this.second = item;
    }

    /**
     * The grid and red package holders go in first and the adapter second. The jackpot constructor
     * below uses the opposite order, which matches the casts in case 15.
     */
    public ClickDispatcher(final GiftListAdapter.GridGiftHolder holder, final GiftListAdapter adapter) {
        this.index = 17;
        this.first = holder;
        this.second = adapter;
    }

    public ClickDispatcher(final GiftListAdapter.RedPackageHolder holder, final GiftListAdapter adapter) {
        this.index = 16;
        this.first = holder;
        this.second = adapter;
    }

    public ClickDispatcher(final GiftListAdapter adapter, final GiftListAdapter.JackpotGiftHolder holder) {
        this.index = 15;
        this.first = adapter;
        this.second = holder;
    }

    public ClickDispatcher(final TitleTabAdapter adapter, final TitleTabAdapter.TitleViewHolder holder) {
        this.index = 18;
        this.first = adapter;
        this.second = holder;
    }

    /**
     * Product case, number 23. It has no case label of its own and is handled by the default
     * branch.
     */
    public ClickDispatcher(final ProductViewHolder2 holder, final ProductModel productModel) {
        this.index = 23;
        this.first = holder;
        this.second = productModel;
    }

    @Override
    public final void onClick(final View view) {
        // Each case below begins with Kotlin Intrinsics null checks on the captured pair. These
        // throw when a constructor was given null, before any action runs.
        switch (index) {
            default: {
                // The default branch handles index 23, the only number that the constructors set
                // and that has no case label of its own.
                final ProductViewHolder2 productViewHolder = (ProductViewHolder2)first;
                final ProductModel productModel = (ProductModel)second;
                final int value14 = ProductViewHolder2.NONE;
                Intrinsics.checkNotNullParameter(productViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(productModel, "$productModel");
                // Forwards the product to the listener held by the holder. getListener() is called
                // on every click, so a listener swapped after binding is the one that gets the
                // call.
                productViewHolder.getListener().onProductClicked(productModel);
                break;
            }
            case 22: {
                final EditPanelBinding binding = (EditPanelBinding)first;
                final RedPackageDialogFragment fragment = (RedPackageDialogFragment)second;
                final int defaultValue = RedPackageDialogFragment.DEFAULT_AMOUNT;
                Intrinsics.checkNotNullParameter(binding, "$this_apply");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Reads the amount field. toIntOrNull gives null for empty, non-numeric or
                // out-of-range text, for example "", "abc" or "99999999999", and that null falls
                // back to 1 below.
                final Integer x = StringsKt.toIntOrNull(((EditText)binding.labelThree).getText().toString());
                int i;
                if (x == null) {
                    i = 1;
                }
                else {
                    i = x;
                }
                // The minimum is read from the fragment at click time. With minimumDiamond 10,
                // text "5" gives i = 5, which shows the error toast and leaves the dialog open.
                // Text "20" passes the check.
                final int minimumDiamond = fragment.minimumDiamond;
                if (i < minimumDiamond) {
                    final String string = fragment.getString(R.string.bls_red_package_error_diamond_empty, Integer.valueOf(minimumDiamond));
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.bls_r\u2026nd_empty, minimumDiamond)");
                    // The error path breaks out before onConfirm and dismissAllowingStateLoss, so
                    // the user can correct the amount in the same dialog.
                    ToastUtils.showToast(fragment, string, 0, false, 6);
                    break;
                }
                final Function1 callback = fragment.onConfirm;
                if (callback != null) {
                    // The callback gets a Pair of the checked amount and the raw text of
                    // inputFieldOne. That second field is passed on without any check here.
                    callback.invoke(new Pair<>(i, ((EditText)binding.inputFieldOne).getText().toString()));
                }
                // Dismisses even when onConfirm is null, so a valid amount always closes the
                // dialog.
                fragment.dismissAllowingStateLoss();
                break;
            }
            case 21: {
                final ItemAdapter itemAdapter = (ItemAdapter)first;
                final ItemAdapter.ItemViewHolder itemViewHolder = (ItemAdapter.ItemViewHolder)second;
                Intrinsics.checkNotNullParameter(itemAdapter, "this$0");
                Intrinsics.checkNotNullParameter(itemViewHolder, "$this_apply");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                // The click effect runs on the clicked view before the selection is handed on.
                ViewExtensionsKt.playClickEffect(view, null, 1);
                // Looks up the item by the holder's absolute adapter position at click time. The
                // lookup goes through the adapter's items list, so that list must still line up
                // with the positions the RecyclerView reports.
                itemAdapter.onItemSelected(itemAdapter.items.get(itemViewHolder.getAbsoluteAdapterPosition()));
                break;
            }
            case 20: {
                final LeaderBoardParentFragment leaderBoardParentFragment = (LeaderBoardParentFragment)first;
                final TextView textView = (TextView)second;
                final int value2 = LeaderBoardParentFragment.INITIAL_TAB;
                Intrinsics.checkNotNullParameter(leaderBoardParentFragment, "this$0");
                Intrinsics.checkNotNullParameter(textView, "$this_apply");
                // Builds the spinner arguments: the title string, the currently selected tab as
                // POSITION, and the tab titles as a mutable list under ITEMS. BottomSheetSpinner
                // reads them by these keys.
                final String string2 = leaderBoardParentFragment.getString(R.string.select_type);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.select_type)");
                final Pair pair = new Pair("TITLE", string2);
                final String[] tabTitles = leaderBoardParentFragment.getTabTitles();
                Intrinsics.checkNotNullExpressionValue(tabTitles, "listTabs");
                final List<String> tabList = ArraysKt.toList(tabTitles);
                final Pair pair2 = new Pair("POSITION", Integer.valueOf(leaderBoardParentFragment.getSelectedTab()));
                // The listener keeps both the fragment and the TextView, so the choice made in the
                // spinner can reach both of them.
                final ParentTabListener listener = new ParentTabListener(leaderBoardParentFragment, textView);
                final BottomSheetSpinner sp1 = new BottomSheetSpinner();
                sp1.setArguments(BundleKt.bundleOf(pair, pair2, new Pair("ITEMS", CollectionsKt.toMutableList(tabList))));
                sp1.setListener(listener);
                // The child fragment manager ties the spinner to this fragment's lifecycle rather
                // than to the activity's.
                final FragmentManager childFragmentManager = leaderBoardParentFragment.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                sp1.show(childFragmentManager);
                break;
            }
            case 19: {
                final EventViewHolder eventViewHolder = (EventViewHolder)first;
                final ClubModel clubModel = (ClubModel)second;
                final int value3 = EventViewHolder.STATE_NONE;
                Intrinsics.checkNotNullParameter(eventViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(clubModel, "$item");
                // Forwards the club model captured at bind time, not one looked up by position.
                eventViewHolder.getListener().onClubSelected(clubModel);
                break;
            }
            case 18: {
                final TitleTabAdapter titleTabAdapter = (TitleTabAdapter)first;
                final TitleTabAdapter.TitleViewHolder titleViewHolder = (TitleTabAdapter.TitleViewHolder)second;
                Intrinsics.checkNotNullParameter(titleTabAdapter, "this$0");
                Intrinsics.checkNotNullParameter(titleViewHolder, "$this_apply");
                // Passes only the absolute adapter position. The callback owner maps it to a tab,
                // and NO_POSITION is passed through unchecked here.
                titleTabAdapter.tabCallback.invoke(titleViewHolder.getAbsoluteAdapterPosition());
                break;
            }
            case 17: {
                final GiftListAdapter.GridGiftHolder gridGiftHolder = (GiftListAdapter.GridGiftHolder)first;
                final GiftListAdapter giftListAdapter = (GiftListAdapter)second;
                Intrinsics.checkNotNullParameter(gridGiftHolder, "$holder");
                Intrinsics.checkNotNullParameter(giftListAdapter, "this$0");
                // Guards against clicks on a holder that is no longer bound to an adapter
                // position, so getGifts().get() is never called with -1.
                final int absoluteAdapterPosition = gridGiftHolder.getAbsoluteAdapterPosition();
                if (absoluteAdapterPosition == RecyclerView.NO_POSITION) {
                    break;
                }
                // Publishes the tapped gift together with the adapter's layout mode before the
                // choose flags change. Observers of the selection LiveData therefore see the event
                // first.
                giftListAdapter.getSelectionLiveData().setValue(new GiftSelectionEventWrapper(giftListAdapter.getLayoutMode(), giftListAdapter.getGifts().get(absoluteAdapterPosition)));
                // Linear scan for the first gift whose isChoose() is true. For gifts [A, B*, C],
                // tapping C gives chosenIndex 1, so deselectItem(1) runs, C is marked chosen, and
                // item 2 is redrawn.
                final Iterator<GiftItemModel> iterator = giftListAdapter.getGifts().iterator();
                // Index of the previously chosen gift, or -1 if none is chosen
                int chosenIndex = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        chosenIndex = -1;
                        break;
                    }
                    if (iterator.next().isChoose()) {
                        break;
                    }
                    chosenIndex++;
                }
                // deselectItem gets -1 when no gift was chosen. When the tapped gift is already
                // the chosen one, it is deselected here and marked again on the next line.
                giftListAdapter.deselectItem(chosenIndex);
                giftListAdapter.getGifts().get(absoluteAdapterPosition).setChoose(true);
                // Only the tapped position is redrawn here. Redrawing the old position is left to
                // deselectItem.
                giftListAdapter.notifyItemChanged(absoluteAdapterPosition);
                break;
            }
            case 16: {
                final GiftListAdapter.RedPackageHolder redPackageHolder = (GiftListAdapter.RedPackageHolder)first;
                final GiftListAdapter giftListAdapter2 = (GiftListAdapter)second;
                Intrinsics.checkNotNullParameter(redPackageHolder, "$holder");
                Intrinsics.checkNotNullParameter(giftListAdapter2, "this$0");
                // Same flow as the grid holder: position guard, selection event, single-choice
                // update and redraw, applied to the red package row.
                final int absoluteAdapterPosition2 = redPackageHolder.getAbsoluteAdapterPosition();
                if (absoluteAdapterPosition2 == RecyclerView.NO_POSITION) {
                    break;
                }
                giftListAdapter2.getSelectionLiveData().setValue(new GiftSelectionEventWrapper(giftListAdapter2.getLayoutMode(), giftListAdapter2.getGifts().get(absoluteAdapterPosition2)));
                final Iterator<GiftItemModel> iterator2 = giftListAdapter2.getGifts().iterator();
                // Index of the previously chosen gift, or -1 if none is chosen
                int chosenIndex2 = 0;
                while (true) {
                    if (!iterator2.hasNext()) {
                        chosenIndex2 = -1;
                        break;
                    }
                    if (iterator2.next().isChoose()) {
                        break;
                    }
                    chosenIndex2++;
                }
                // Same scan result as in the grid case. For [A*, B], tapping B gives
                // deselectItem(0) and then B marked chosen.
                giftListAdapter2.deselectItem(chosenIndex2);
                giftListAdapter2.getGifts().get(absoluteAdapterPosition2).setChoose(true);
                giftListAdapter2.notifyItemChanged(absoluteAdapterPosition2);
                break;
            }
            case 15: {
                final GiftListAdapter giftListAdapter3 = (GiftListAdapter)first;
                final GiftListAdapter.JackpotGiftHolder jackpotGiftHolder = (GiftListAdapter.JackpotGiftHolder)second;
                Intrinsics.checkNotNullParameter(giftListAdapter3, "this$0");
                Intrinsics.checkNotNullParameter(jackpotGiftHolder, "$holder");
                // Jackpot gifts only publish the selection event. Unlike the grid and red package
                // cases, no choose flag is cleared or set and nothing is redrawn.
                final int absoluteAdapterPosition3 = jackpotGiftHolder.getAbsoluteAdapterPosition();
                if (absoluteAdapterPosition3 == RecyclerView.NO_POSITION) {
                    break;
                }
                giftListAdapter3.getSelectionLiveData().setValue(new GiftSelectionEventWrapper(giftListAdapter3.getLayoutMode(), giftListAdapter3.getGifts().get(absoluteAdapterPosition3)));
                break;
            }
            case 14: {
                final TopUserViewHolder topUserViewHolder = (TopUserViewHolder)first;
                final UserWinModel userWinModel = (UserWinModel)second;
                final int value4 = TopUserViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(topUserViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(userWinModel, "$userWin");
                // onItemClick is optional. With no callback the click does nothing.
                final Function1<UserWinModel, Unit> onItemClick = topUserViewHolder.getOnItemClick();
                if (onItemClick != null) {
                    onItemClick.invoke(userWinModel);
                    break;
                }
                break;
            }
            case 13: {
                final PopupConfig popupConfig = (PopupConfig)first;
                final Context context = (Context)second;
                Intrinsics.checkNotNullParameter(popupConfig, "this$0");
                Intrinsics.checkNotNullParameter(context, "$context");
                // The message string is parsed as a URI and opened with ACTION_VIEW. When it is
                // null, no activity is started but the dialog check below still runs.
                final String message = popupConfig.getMessage();
                if (message != null) {
                    context.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(message)));
                }
                // The dialog is read again before dismissing, and dismiss runs only if it exists
                // and is still showing. The dismiss step is reached only after startActivity
                // returns.
                final Dialog dialog = popupConfig.getDialog();
                if (dialog != null && dialog.isShowing()) {
                    final Dialog dialog2 = popupConfig.getDialog();
                    Intrinsics.checkNotNull(dialog2);
                    dialog2.dismiss();
                    break;
                }
                break;
            }
            case 12: {
                final OptionsBottomSheet.OptionItem optionItem = (OptionsBottomSheet.OptionItem)first;
                final OptionsBottomSheet optionsBottomSheet = (OptionsBottomSheet)second;
                final OptionsBottomSheet.Factory factory = OptionsBottomSheet.Factory;
                Intrinsics.checkNotNullParameter(optionItem, "$item");
                Intrinsics.checkNotNullParameter(optionsBottomSheet, "this$0");
                // Runs the option's action if it has one, then always dismisses the sheet, so an
                // option without an action still closes it.
                final Function0<Unit> action = optionItem.getAction();
                if (action != null) {
                    action.invoke();
                }
                optionsBottomSheet.dismiss();
                break;
            }
            case 11: {
                final BindingViewHolder bindingViewHolder = (BindingViewHolder)first;
                final UserModel userModel = (UserModel)second;
                final int value5 = BindingViewHolder.defaultType;
                Intrinsics.checkNotNullParameter(bindingViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(userModel, "$userModel");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                // preventDoubleClick is applied to the clicked view before the listener call, so a
                // second quick tap should not reach onUserClick again.
                ViewExtensionsKt.preventDoubleClick(view, 0L, null, 3);
                final ViewerListAdapter.ViewerClickListener listener2 = bindingViewHolder.getListener();
                if (listener2 != null) {
                    listener2.onUserClick(userModel);
                    break;
                }
                break;
            }
            case 10: {
                final PkRankAdapter pkRankAdapter = (PkRankAdapter)first;
                final PkRankViewHolder pkRankViewHolder = (PkRankViewHolder)second;
                Intrinsics.checkNotNullParameter(pkRankAdapter, "this$0");
                Intrinsics.checkNotNullParameter(pkRankViewHolder, "$holder");
                // getOrNull returns null for any position outside the current list, including
                // NO_POSITION (-1), so a stale holder does not throw.
                final List<UserModel> currentList = pkRankAdapter.getCurrentList();
                Intrinsics.checkNotNullExpressionValue(currentList, "currentList");
                final UserModel rankedUser = CollectionsKt.getOrNull(currentList, pkRankViewHolder.getAbsoluteAdapterPosition());
                // Entries whose userId is -1 are skipped, so tapping such a row calls nothing.
                if (rankedUser != null && rankedUser.getUserId() != -1) {
                    pkRankAdapter.itemCallback.invoke(rankedUser);
                    break;
                }
                break;
            }
            case 9: {
                final Function1 function = (Function1)first;
                final UserModel userModel2 = (UserModel)second;
                Intrinsics.checkNotNullParameter(function, "$itemCallback");
                Intrinsics.checkNotNullParameter(userModel2, "$userModel");
                // No position lookup: the model captured when the listener was built is the one
                // passed on.
                function.invoke(userModel2);
                break;
            }
            case 8: {
                final StreamControlsBinding streamControlsBinding = (StreamControlsBinding)first;
                final BlsDrabeVanScreenControllers blsDrabeVanScreenControllers = (BlsDrabeVanScreenControllers)second;
                final int value7 = BlsDrabeVanScreenControllers.DEFAULT_COUNT;
                Intrinsics.checkNotNullParameter(streamControlsBinding, "$this_apply");
                Intrinsics.checkNotNullParameter(blsDrabeVanScreenControllers, "this$0");
                // preventDoubleClick is applied to the binding's tertiaryView rather than to the
                // clicked view argument.
                final ImageButton ibTelvoTra = (ImageButton)streamControlsBinding.tertiaryView;
                Intrinsics.checkNotNullExpressionValue(ibTelvoTra, "ibTelvoTra");
                ViewExtensionsKt.preventDoubleClick(ibTelvoTra, 0L, null, 3);
                // The promo code listener set is optional. With none set, only the double-click
                // guard takes effect.
                final BlsDrabeVanScreenControllers.Listeners listeners = blsDrabeVanScreenControllers.getListeners();
                if (listeners != null) {
                    listeners.onPromoCodeClick();
                    break;
                }
                break;
            }
            case 7: {
                final CameraFragment cameraFragment = (CameraFragment)first;
                final CameraBinding cameraControlsBinding = (CameraBinding)second;
                final int value8 = CameraFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(cameraFragment, "this$0");
                Intrinsics.checkNotNullParameter(cameraControlsBinding, "$this_apply");
                // The timestamp lives on CameraFragment, so this window is shared with any other
                // code there that reads or sets it.
                final long currentTimeMillis = System.currentTimeMillis();
                // Ignore clicks that come within 500 ms of the last handled one
                if (currentTimeMillis - cameraFragment.getTimestamp() >= 500L) {
                    // Set only when a click is accepted. With a last timestamp of 1000, a click at
                    // 1400 is ignored and the timestamp stays 1000. A click at 1500 is accepted
                    // and stores 1500.
                    cameraFragment.setTimestamp(currentTimeMillis);
                    Intrinsics.checkNotNullExpressionValue(view, "it");
                    ViewExtensionsKt.preventDoubleClick(view, 0L, null, 3);
                    // The flash button is updated only when no after-result view is shown and the
                    // camera controller reports it is not busy.
                    if (!cameraFragment.isAfterResultVisible() && !cameraFragment.getCameraController().isBusy()) {
                        final String cameraId = cameraFragment.getCameraController().getCameraId();
                        ((ImageButton)cameraControlsBinding.btnFlash).setVisibility(!Intrinsics.areEqual(cameraId, "0") ? 4 : 0);
                        break;
                    }
                    break;
                }
                break;
            }
            case 6: {
                final TopupItemViewHolder topupItemViewHolder = (TopupItemViewHolder)first;
                final TopupItemModel topupItemModel = (TopupItemModel)second;
                final int value9 = TopupItemViewHolder.ITEM_TYPE;
                Intrinsics.checkNotNullParameter(topupItemViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(topupItemModel, "$item");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                // Applies the double-click guard before the optional callback, the same pattern as
                // the viewer list and join screen cases.
                ViewExtensionsKt.preventDoubleClick(view, 0L, null, 3);
                final Function1<TopupItemModel, Unit> onItemClick2 = topupItemViewHolder.onItemClick;
                if (onItemClick2 != null) {
                    onItemClick2.invoke(topupItemModel);
                    break;
                }
                break;
            }
            case 5: {
                final PrivilegeModel privilegeModel = (PrivilegeModel)first;
                final PrivilegeViewHolder privilegeViewHolder = (PrivilegeViewHolder)second;
                final int defaultType = PrivilegeViewHolder.DEFAULT_TYPE;
                Intrinsics.checkNotNullParameter(privilegeModel, "$data");
                Intrinsics.checkNotNullParameter(privilegeViewHolder, "this$0");
                // Only privileges with a detail image open on click
                if (privilegeModel.getDetailImage().length() > 0) {
                    // Passes the holder's adapter position rather than the model, so the owner of
                    // onClick resolves the privilege from its own list.
                    privilegeViewHolder.onClick.invoke(privilegeViewHolder.getAbsoluteAdapterPosition());
                }
                break;
            }
            case 4: {
                final ChatDialogBinding chatDialogBinding = (ChatDialogBinding)first;
                final VipPagerFragment vipPagerFragment = (VipPagerFragment)second;
                final int value10 = VipPagerFragment.viewType;
                Intrinsics.checkNotNullParameter(chatDialogBinding, "$this_with");
                Intrinsics.checkNotNullParameter(vipPagerFragment, "this$0");
                // The current page comes from the ViewPager2 in the binding, while the page count
                // comes from the fragment's adapter. Both must describe the same pager.
                final int currentItem = ((ViewPager2)chatDialogBinding.thirdView).getCurrentItem();
                final TabPagerAdapter vipPagerAdapter = vipPagerFragment.vipPagerAdapter;
                // vipPagerAdapter is a late-initialised property, so a click before it is assigned
                // throws UninitializedPropertyAccessException instead of paging.
                if (vipPagerAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vipPagerAdapter");
                    throw null;
                }
                // Move to the next page unless already on the last one
                if (currentItem < vipPagerAdapter.getItemCount() - 1) {
                    final ViewPager2 viewPager = (ViewPager2)chatDialogBinding.thirdView;
                    // For an adapter with 3 pages, currentItem 1 is below 2, so the pager moves to
                    // page 2 with smooth scrolling. At page 2 the click does nothing.
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                }
                break;
            }
            case 3: {
                final TalentErrorListener talentErrorListener = (TalentErrorListener)first;
                final TalentModel talentModel = (TalentModel)second;
                final int value11 = TalentViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(talentErrorListener, "$callback");
                Intrinsics.checkNotNullParameter(talentModel, "$item");
                // Passes only the talent's user id and name, not the model. The list screen and
                // the approval screen use the same call shape on different listener types.
                talentErrorListener.onTalentSelected(talentModel.getUserId(), talentModel.getUserName());
                break;
            }
            case 2: {
                final TalentActionListener talentActionListener = (TalentActionListener)first;
                final TalentModel talentModel2 = (TalentModel)second;
                final int value12 = ApprovalViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(talentActionListener, "$callback");
                Intrinsics.checkNotNullParameter(talentModel2, "$item");
                // Same forwarding as the talent list case, but through TalentActionListener,
                // chosen by index 2.
                talentActionListener.onTalentSelected(talentModel2.getUserId(), talentModel2.getUserName());
                break;
            }
            case 1: {
                final TalentJoinBinding talentJoinBinding = (TalentJoinBinding)first;
                final JoinBralaTraActivity joinBralaTraActivity = (JoinBralaTraActivity)second;
                final int value13 = JoinBralaTraActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(talentJoinBinding, "$this_apply");
                Intrinsics.checkNotNullParameter(joinBralaTraActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                ViewExtensionsKt.preventDoubleClick(view, 0L, null, 3);
                // Puts the clipboard text from ContextUtils into the agency code field, replacing
                // whatever was typed before.
                talentJoinBinding.edtAgencyCode.setText(ContextUtils.INSTANCE.getClipboardText(joinBralaTraActivity));
                break;
            }
            case 0: {
                final LiveControlsBinding bralaTraBinding = (LiveControlsBinding)first;
                final BralaTraSettingsFragment bralaTraFragment = (BralaTraSettingsFragment)second;
                final int value15 = BralaTraSettingsFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(bralaTraBinding, "$this_apply");
                Intrinsics.checkNotNullParameter(bralaTraFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                // Hides the keyboard first, so it closes even when the ID is blank and nothing is
                // copied.
                DimensionUtils.hideKeyboard(view);
                final Editable text = ((EditText)bralaTraBinding.edtId).getText();
                Intrinsics.checkNotNullExpressionValue(text, "edtId.text");
                // Copy the ID to the clipboard unless the field is blank
                if (!StringsKt.isBlank(text)) {
                    // requireContext throws if the fragment is not attached, so this branch
                    // assumes the click arrives while the fragment is attached.
                    final Context context2 = bralaTraFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context2, "requireContext()");
                    final String id = ((EditText)bralaTraBinding.edtId).getText().toString();
                    final String copied = bralaTraFragment.getString(R.string.copied);
                    Intrinsics.checkNotNullExpressionValue(copied, "getString(R.string.copied)");
                    // Copies the ID text read again from the field and passes the localized copied
                    // string for the toast that confirms the copy.
                    ContextUtils.INSTANCE.copyToClipboardWithToast(context2, id, copied);
                }
                break;
            }
        }
    }
}
