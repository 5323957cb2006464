/*
 * Dispatches clicks on a ProfileFragment's screen, with caseId choosing the action when the
 * listener is built. Values 0 to 3 switch the fragment's tab to the view id of one of four header
 * buttons. Values 4 and 7 to 9 hand navigation to the profile view model's navigator. Value 5
 * opens a bottom sheet of profile actions, 6 opens the avatar image viewer through the fragment's
 * AppNavigator, and any other value opens the screen for the bound user's id. Every handler reads
 * the fragment's state at click time, so the header binding, activity or context must be available
 * when the view is clicked.
 */
package app.profile2;

import android.content.Context;
import android.view.View;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.knockknock.live.R;

import app.navigation2.AppNavigator;
import app.ui.binding.ProfileSubscriptionsBinding;
import app.login2.ViewExtensionsKt;
import app.profile2.UserProfileViewModel;
import bottomsheet.BottomSheetSpinner;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import sg.galreno.lib.streaming.model.UserModel;

import java.util.List;
import java.util.Objects;

public final class ProfileClickListener implements View.OnClickListener {

	/**
	 * Selects the onClick branch and stays fixed for the listener's lifetime.
	 */
	public final int caseId;
	public final ProfileFragment fragment;

	public ProfileClickListener(ProfileFragment profileFragment, int i) {
		this.caseId = i;
		// Every case, including default, only stores the fragment, so any int is accepted and
		// values above 9 select the open-user-screen branch.
		switch (i) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			default:
				this.fragment = profileFragment;
				return;
		}
	}

	@Override
	public final void onClick(View view) {
		switch (this.caseId) {
			case 0:
				ProfileFragment profileFragment = this.fragment;
				int i = ProfileFragment.defaultTab;
				Intrinsics.checkNotNullParameter(profileFragment, "this$0");
				// The header binding must be non-null at click time, or checkNotNull fails before
				// any tab changes.
				ProfileSubscriptionsBinding profileSubscriptionsBinding = profileFragment.getHeaderBinding();
				Intrinsics.checkNotNull(profileSubscriptionsBinding);
				// selectTab is keyed by a header button's view id rather than a position, so cases
				// 1 to 3 differ from this one only in which button's id is passed.
				profileFragment.selectTab(profileSubscriptionsBinding.btnGrid.getId());
				return;
			case 1:
				ProfileFragment profileFragment2 = this.fragment;
				int i2 = ProfileFragment.defaultTab;
				Intrinsics.checkNotNullParameter(profileFragment2, "this$0");
				ProfileSubscriptionsBinding profileSubscriptionsBinding2 = profileFragment2.getHeaderBinding();
				Intrinsics.checkNotNull(profileSubscriptionsBinding2);
				profileFragment2.selectTab(profileSubscriptionsBinding2.btnList.getId());
				return;
			case 2:
				ProfileFragment profileFragment3 = this.fragment;
				int i3 = ProfileFragment.defaultTab;
				Intrinsics.checkNotNullParameter(profileFragment3, "this$0");
				ProfileSubscriptionsBinding profileSubscriptionsBinding3 = profileFragment3.getHeaderBinding();
				Intrinsics.checkNotNull(profileSubscriptionsBinding3);
				profileFragment3.selectTab(profileSubscriptionsBinding3.btnNordeNixUpload.getId());
				return;
			case 3:
				ProfileFragment profileFragment4 = this.fragment;
				int i4 = ProfileFragment.defaultTab;
				Intrinsics.checkNotNullParameter(profileFragment4, "this$0");
				ProfileSubscriptionsBinding profileSubscriptionsBinding4 = profileFragment4.getHeaderBinding();
				Intrinsics.checkNotNull(profileSubscriptionsBinding4);
				profileFragment4.selectTab(profileSubscriptionsBinding4.btnNordeNixPaid.getId());
				return;
			case 4:
				ProfileFragment profileFragment5 = this.fragment;
				int i5 = ProfileFragment.defaultTab;
				Intrinsics.checkNotNullParameter(profileFragment5, "this$0");
				UserProfileViewModel profileViewModel = profileFragment5.getProfileViewModel();
				// requireActivity throws IllegalStateException when the fragment is not attached
				// to an activity, so the settings screen opens only from an attached fragment.
				FragmentActivity requireActivity = profileFragment5.requireActivity();
				Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
				// Throws NullPointerException if getProfileViewModel returned null, before the
				// navigator is reached.
				Objects.requireNonNull(profileViewModel);
				profileViewModel.getNavigator().openSettingScreen(requireActivity);
				return;
			case 5:
				ProfileFragment profileFragment6 = this.fragment;
				int i6 = ProfileFragment.defaultTab;
				Intrinsics.checkNotNullParameter(profileFragment6, "this$0");
				// The sheet's title, start position and items travel in its arguments Bundle under
				// the keys TITLE, POSITION and ITEMS, built just below.
				String string = profileFragment6.getString(R.string.bls_select_title);
				Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.bls_select_title)");
				List list = profileFragment6.getProfileActions();
				// The fragment's retryCount becomes the sheet's POSITION argument.
				int i7 = profileFragment6.retryCount;
				// Selections made in the sheet are reported to this handler, which holds the
				// fragment.
				GiftFragmentActionHandler verifyAccountViewModel = new GiftFragmentActionHandler(profileFragment6);
				Intrinsics.checkNotNullParameter(list, "items");
				BottomSheetSpinner bottomSheetSpinner = new BottomSheetSpinner();
				Pair[] pairArr = new Pair[3];
				pairArr[0] = new Pair("TITLE", string);
				pairArr[1] = new Pair("POSITION", Integer.valueOf(i7));
				// toMutableList copies the actions into a new list, so later changes to the
				// fragment's list don't alter what the sheet received.
				pairArr[2] = new Pair("ITEMS", kotlin.collections.CollectionsKt.toMutableList(list));
				bottomSheetSpinner.setArguments(BundleKt.bundleOf(pairArr));
				bottomSheetSpinner.setListener(verifyAccountViewModel);
				FragmentManager childFragmentManager = profileFragment6.getChildFragmentManager();
				Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
				// Shown through the child fragment manager, so the sheet belongs to this fragment
				// rather than to the activity's manager.
				bottomSheetSpinner.show(childFragmentManager);
				return;
			case 6:
				ProfileFragment profileFragment7 = this.fragment;
				int i8 = ProfileFragment.defaultTab;
				Intrinsics.checkNotNullParameter(profileFragment7, "this$0");
				UserModel userModel = profileFragment7.user;
				// avatarUrl is null when no user is bound, and openViewImage receives it as is.
				String avatarUrl = userModel != null ? userModel.getAvatarUrl() : null;
				// The viewer is opened through the AppNavigator from getDataRepository, not
				// through the profile view model's navigator used by the other cases.
				AppNavigator appNavigator = profileFragment7.getDataRepository();
				FragmentActivity requireActivity2 = profileFragment7.requireActivity();
				Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
				ProfileSubscriptionsBinding profileSubscriptionsBinding5 = profileFragment7.getHeaderBinding();
				// The header binding must exist here because its avatar view is passed to the
				// viewer along with the URL.
				Intrinsics.checkNotNull(profileSubscriptionsBinding5);
				appNavigator.openViewImage(requireActivity2, avatarUrl, profileSubscriptionsBinding5.imgAvatar);
				return;
			case 7:
				ProfileFragment profileFragment8 = this.fragment;
				int i9 = ProfileFragment.defaultTab;
				Intrinsics.checkNotNullParameter(profileFragment8, "this$0");
				// The clicked view must be non-null, since it is the view that receives the
				// safe-click listener.
				Intrinsics.checkNotNullExpressionValue(view, "it");
				// This runs on every click before the subscription menu opens.
				ViewExtensionsKt.setOnSafeClickListener(view, 0L, null, 3);
				UserProfileViewModel profileViewModel2 = profileFragment8.getProfileViewModel();
				Context requireContext = profileFragment8.requireContext();
				Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
				Objects.requireNonNull(profileViewModel2);
				// The subscription menu is opened with the fragment's Context, and requireContext
				// throws if the fragment is detached.
				profileViewModel2.getNavigator().openSubscriptionMenu(requireContext);
				return;
			case 8:
				ProfileFragment profileFragment9 = this.fragment;
				int i10 = ProfileFragment.defaultTab;
				Intrinsics.checkNotNullParameter(profileFragment9, "this$0");
				UserProfileViewModel profileViewModel3 = profileFragment9.getProfileViewModel();
				Context requireContext2 = profileFragment9.requireContext();
				Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
				Objects.requireNonNull(profileViewModel3);
				// Cases 8 and 9 differ only in the navigator call, opening the follow tab or the
				// subscribers screen.
				profileViewModel3.getNavigator().openFollowTab(requireContext2);
				return;
			case 9:
				ProfileFragment profileFragment10 = this.fragment;
				int i11 = ProfileFragment.defaultTab;
				Intrinsics.checkNotNullParameter(profileFragment10, "this$0");
				UserProfileViewModel profileViewModel4 = profileFragment10.getProfileViewModel();
				Context requireContext3 = profileFragment10.requireContext();
				Intrinsics.checkNotNullExpressionValue(requireContext3, "requireContext()");
				Objects.requireNonNull(profileViewModel4);
				profileViewModel4.getNavigator().openSubscribers(requireContext3);
				return;
			default:
				ProfileFragment profileFragment11 = this.fragment;
				int i12 = ProfileFragment.defaultTab;
				Intrinsics.checkNotNullParameter(profileFragment11, "this$0");
				// Without a bound user nothing happens; the user is checked again and read only
				// for its id.
				if (profileFragment11.user != null) {
					UserProfileViewModel profileViewModel5 = profileFragment11.getProfileViewModel();
					FragmentActivity requireActivity3 = profileFragment11.requireActivity();
					Intrinsics.checkNotNullExpressionValue(requireActivity3, "requireActivity()");
					UserModel userModel2 = profileFragment11.user;
					Intrinsics.checkNotNull(userModel2);
					profileViewModel5.openScreen(requireActivity3, userModel2.getUserId());
					return;
				}
				return;
		}
	}
}
