/*
 * Applies LiveData emissions to a ProfileFragment, with caseId choosing one of eight handlers.
 * Cases 0 and 2 keep the toolbar's unread badge in step with a fetched or supplied count, and 1
 * rebinds the user. Cases 3 and 6 refresh the chat frame, 4 stores a fetched profile and loads its
 * ranking, 5 builds the subscription section, and any other value reacts to reload events. Result
 * emissions are acted on for Success and, in some handlers, for Idle or GenericError, while
 * Loading changes nothing. Header views are reached through getHeaderBinding, which must be
 * non-null whenever a handler touches it.
 */
package app.profile2;

import android.widget.FrameLayout;

import androidx.lifecycle.Observer;

import com.knockknock.live.R;

import app.newsfeed.SubscriptionProfileAdapter;
import app.result.Result;
import app.ui.binding.FragmentMeBinding;
import app.ui.binding.ProfileSubscriptionsBinding;
import app.login2.ViewExtensionsKt;
import kotlin.jvm.internal.Intrinsics;
import sg.galreno.klive.common.view.CustomToolbar;
import sg.galreno.lib.streaming.model.ChatFrameModel;
import sg.galreno.lib.streaming.model.ReloadEventWrapper;
import sg.galreno.lib.streaming.model.UnreadMessageCount;
import sg.galreno.lib.streaming.model.UserModel;
import sg.galreno.lib.streaming.model.UserProfileResponseModel;
import sg.galreno.lib.streaming.model.subscription.SubscriptionPackageModel;
import sg.galreno.lib.streaming.model.subscription.UserSubscriptionModel;

import java.util.ArrayList;
import java.util.Collection;

public final class ProfileObserver implements Observer {

	public final int caseId;
	public final ProfileFragment fragment;

	public ProfileObserver(ProfileFragment profileFragment, int i) {
		this.caseId = i;
		// Every case only stores the fragment; any int is accepted, and values outside 0 to 6
		// select the reload handler.
		switch (i) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			default:
				this.fragment = profileFragment;
				return;
		}
	}

	@Override
	public final void onChanged(Object obj) {
		int i = this.caseId;
		// z stays true and is used only by the Idle test in case 5.
		boolean z = true;
		switch (i) {
			case 0:
				ProfileFragment profileFragment = this.fragment;
				Result result = (Result) obj;
				int i2 = ProfileFragment.defaultTab;
				Intrinsics.checkNotNullParameter(profileFragment, "this$0");
				if (result instanceof Result.Success) {
					// The fetched unread count is kept in the fragment's selectedTab field, and
					// that field supplies the badge value below.
					profileFragment.selectedTab = ((UnreadMessageCount) ((Result.Success) result).data).getUnreadMessageCount();
					// The preference is written only when it differs. For example, a fetched 3
					// against a stored 3 skips the write, while against a stored 5 it writes 3.
					if (profileFragment.selectedTab != profileFragment.getProfileViewModel().getPreferenceStorage().getUnReadPrivateMessageCount()) {
						profileFragment.getProfileViewModel().getPreferenceStorage().setUnReadPrivateMessageCount(profileFragment.selectedTab);
					}
					ProfileSubscriptionsBinding profileSubscriptionsBinding = profileFragment.getHeaderBinding();
					Intrinsics.checkNotNull(profileSubscriptionsBinding);
					profileSubscriptionsBinding.toolbar.setSecondRightActionBadge(profileFragment.selectedTab);
					return;
				} else if ((result instanceof Result.GenericError) || Intrinsics.areEqual(result, Result.Loading.INSTANCE) || !Intrinsics.areEqual(result, Result.Idle.INSTANCE)) {
					return;
				} else {
					return;
				}
			case 1:
				ProfileFragment profileFragment2 = this.fragment;
				UserModel userModel = (UserModel) obj;
				int i3 = ProfileFragment.defaultTab;
				Intrinsics.checkNotNullParameter(profileFragment2, "this$0");
				profileFragment2.bindUser(userModel);
				return;
			case 2:
				ProfileFragment profileFragment3 = this.fragment;
				Integer num = (Integer) obj;
				int i4 = ProfileFragment.defaultTab;
				Intrinsics.checkNotNullParameter(profileFragment3, "this$0");
				ProfileSubscriptionsBinding profileSubscriptionsBinding2 = profileFragment3.getHeaderBinding();
				Intrinsics.checkNotNull(profileSubscriptionsBinding2);
				CustomToolbar customToolbar = profileSubscriptionsBinding2.toolbar;
				// A null count fails this check before the badge is set.
				Intrinsics.checkNotNullExpressionValue(num, "unreadCount");
				customToolbar.setSecondRightActionBadge(num.intValue());
				return;
			case 3:
				ProfileFragment profileFragment4 = this.fragment;
				ChatFrameModel chatFrameModel = (ChatFrameModel) obj;
				int i5 = ProfileFragment.defaultTab;
				Intrinsics.checkNotNullParameter(profileFragment4, "this$0");
				profileFragment4.updateChatFrame();
				return;
			case 4:
				ProfileFragment profileFragment5 = this.fragment;
				Result result2 = (Result) obj;
				int i6 = ProfileFragment.defaultTab;
				Intrinsics.checkNotNullParameter(profileFragment5, "this$0");
				if (result2 instanceof Result.Success) {
					// The user and its closest inventory expiry time are saved together, then the
					// ranking is loaded for that same user's id.
					profileFragment5.getProfileViewModel().saveUserModel(((UserProfileResponseModel) ((Result.Success) result2).data).getUser(), ((UserProfileResponseModel) ((Result.Success) result2).data).getInventoryClosestExpireTime());
					profileFragment5.loadRankingForUser(((UserProfileResponseModel) ((Result.Success) result2).data).getUser().getUserId());
				}
				// Stops the pull-to-refresh spinner for Success, GenericError and Idle alike, so a
				// failed reload doesn't leave it spinning; only Loading keeps it running.
				if (!(result2 instanceof Result.Loading)) {
					FragmentMeBinding fragmentMeBinding = profileFragment5.getBinding();
					Intrinsics.checkNotNull(fragmentMeBinding);
					fragmentMeBinding.swipeRefreshlayout.setRefreshing(false);
					return;
				}
				return;
			case 5:
				ProfileFragment profileFragment6 = this.fragment;
				Result result3 = (Result) obj;
				int i7 = ProfileFragment.defaultTab;
				Intrinsics.checkNotNullParameter(profileFragment6, "this$0");
				if (result3 instanceof Result.Success) {
					// Builds one flat list in which a title string comes before each non-empty
					// group. For a package, two bundles and no promotions it holds the
					// subscription title, the package, the bundles title and both bundles, five
					// entries.
					ArrayList arrayList = new ArrayList();
					SubscriptionPackageModel packageModel = ((UserSubscriptionModel) ((Result.Success) result3).data).getPackageModel();
					if (packageModel != null) {
						String string = profileFragment6.getString(R.string.subscription);
						Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.subscription)");
						arrayList.add(string);
						arrayList.add(packageModel);
					}
					// Bundles and promotions are added with addAll in their given order, right
					// after their title.
					if (!((UserSubscriptionModel) ((Result.Success) result3).data).getBundles().isEmpty()) {
						String string2 = profileFragment6.getString(R.string.bundles);
						Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.bundles)");
						arrayList.add(string2);
						arrayList.addAll(((UserSubscriptionModel) ((Result.Success) result3).data).getBundles());
					}
					if (!((UserSubscriptionModel) ((Result.Success) result3).data).getPromotions().isEmpty()) {
						String string3 = profileFragment6.getString(R.string.promotions);
						Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.promotions)");
						arrayList.add(string3);
						arrayList.addAll(((UserSubscriptionModel) ((Result.Success) result3).data).getPromotions());
					}
					// No package, bundles or promotions leaves the list empty, and the whole
					// subscription section is hidden.
					if (arrayList.isEmpty()) {
						ProfileSubscriptionsBinding profileSubscriptionsBinding3 = profileFragment6.getHeaderBinding();
						Intrinsics.checkNotNull(profileSubscriptionsBinding3);
						FrameLayout frameLayout = profileSubscriptionsBinding3.viewSubscription;
						Intrinsics.checkNotNullExpressionValue(frameLayout, "headerBinding.viewSubscription");
						ViewExtensionsKt.gone(frameLayout);
						return;
					}
					ProfileSubscriptionsBinding profileSubscriptionsBinding4 = profileFragment6.getHeaderBinding();
					Intrinsics.checkNotNull(profileSubscriptionsBinding4);
					FrameLayout frameLayout2 = profileSubscriptionsBinding4.viewSubscription;
					Intrinsics.checkNotNullExpressionValue(frameLayout2, "headerBinding.viewSubscription");
					ViewExtensionsKt.visible(frameLayout2);
					ProfileSubscriptionsBinding profileSubscriptionsBinding5 = profileFragment6.getHeaderBinding();
					Intrinsics.checkNotNull(profileSubscriptionsBinding5);
					// A new SubscriptionProfileAdapter is set on each Success, replacing any
					// earlier one.
					profileSubscriptionsBinding5.rcvSubscriptions.setAdapter(new SubscriptionProfileAdapter(arrayList));
					return;
				} else if (!(result3 instanceof Result.Idle) ? result3 instanceof Result.GenericError : z) {
					ProfileSubscriptionsBinding profileSubscriptionsBinding6 = profileFragment6.getHeaderBinding();
					Intrinsics.checkNotNull(profileSubscriptionsBinding6);
					FrameLayout frameLayout3 = profileSubscriptionsBinding6.viewSubscription;
					Intrinsics.checkNotNullExpressionValue(frameLayout3, "headerBinding.viewSubscription");
					ViewExtensionsKt.gone(frameLayout3);
					return;
				} else {
					return;
				}
			case 6:
				ProfileFragment profileFragment7 = this.fragment;
				Result result4 = (Result) obj;
				int i8 = ProfileFragment.defaultTab;
				Intrinsics.checkNotNullParameter(profileFragment7, "this$0");
				if (result4 instanceof Result.Success) {
					// Badge URLs are appended to the fragment's collection; nothing here clears
					// what earlier emissions added before updateChatFrame runs.
					profileFragment7.badgeUrls.addAll((Collection) ((Result.Success) result4).data);
					profileFragment7.updateChatFrame();
					return;
				}
				return;
			default:
				ProfileFragment profileFragment8 = this.fragment;
				ReloadEventWrapper reloadEventWrapper = (ReloadEventWrapper) obj;
				int i9 = ProfileFragment.defaultTab;
				Intrinsics.checkNotNullParameter(profileFragment8, "this$0");
				// Only LOGIN_FROM_GUEST and KNOCKS_CHANGED refresh the child fragments, both with
				// false; other reasons are ignored.
				switch (reloadEventWrapper.getReason()) {
					case LOGIN_FROM_GUEST:
					case KNOCKS_CHANGED:
						profileFragment8.refreshFragments(false);
						break;
					default:
						break;
				}
				return;
		}
	}
}
