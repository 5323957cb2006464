/*
 * Reacts to LiveData emissions for a GiftFragment, and caseId chooses what it does. Case 0 handles
 * a Result: it rebuilds part of the controls binding on success and logs failures. Any other
 * caseId treats the emission as a UserModel and shows that user's bean total. The case 0 path
 * creates a second instance with caseId 1 and registers it on the view model's bean data. The bean
 * counter in titleView is therefore first set from the fragment's user and then kept current by
 * that observer.
 */
package app.profile2;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.logging3.Logger2;
import app.result.Result;
import app.ui.binding.StreamControlsBinding;
import kotlin.jvm.internal.Intrinsics;
import sg.galreno.lib.streaming.model.UserModel;

public final class BeanObserver implements Observer {

	public final int caseId;
	public final GiftFragment fragment;

	public BeanObserver(GiftFragment giftFragment, int i) {
		this.caseId = i;
		this.fragment = giftFragment;
	}

	@Override
	public final void onChanged(Object obj) {
		String str;
		// Branches on the caseId fixed at construction; every value other than 0 falls through to
		// the UserModel branch.
		switch (this.caseId) {
			case 0:
				GiftFragment giftFragment = this.fragment;
				Result result = (Result) obj;
				int i = GiftFragment.START_INDEX;
				Intrinsics.checkNotNullParameter(giftFragment, "this$0");
				if (result instanceof Result.Success) {
					// A Success whose data is null changes nothing on screen.
					if (((Result.Success) result).data != null) {
						StreamControlsBinding streamControlsBinding = giftFragment.binding;
						Intrinsics.checkNotNull(streamControlsBinding);
						((LinearLayout) streamControlsBinding.primaryButton).removeAllViews();
						giftFragment.dotViews.clear();
						new LinearLayout.LayoutParams(-2, -2).setMargins(8, 0, 0, 0);
						StreamControlsBinding streamControlsBinding2 = giftFragment.binding;
						Intrinsics.checkNotNull(streamControlsBinding2);
						((Button) streamControlsBinding2.subtitleView).setOnClickListener(new com.google.android.exoplayer2.ui.SharedClickListener(giftFragment));
						// The registration is tied to the view lifecycle owner, so the bean
						// observer stops receiving values once the fragment's view is destroyed.
						giftFragment.getViewModel().getBeanData().observe(giftFragment.getViewLifecycleOwner(), new BeanObserver(giftFragment, 1));
						long totalBean = giftFragment.user.getTotalBean();
						StreamControlsBinding streamControlsBinding3 = giftFragment.binding;
						Intrinsics.checkNotNull(streamControlsBinding3);
						((TextView) streamControlsBinding3.titleView).setText(String.valueOf(totalBean));
						return;
					}
					return;
				} else if (result instanceof Result.GenericError) {
					// A GenericError with a null message is logged as "unknown error" instead.
					String str2 = ((Result.GenericError) result).message;
					if (str2 != null) {
						str = str2;
					} else {
						str = "unknown error";
					}
					Logger2.log(str);
					return;
				} else if (Intrinsics.areEqual(result, Result.Loading.INSTANCE) || !Intrinsics.areEqual(result, Result.Idle.INSTANCE)) {
					return;
				} else {
					Logger2.log("network error");
					return;
				}
			default:
				GiftFragment giftFragment2 = this.fragment;
				UserModel userModel = (UserModel) obj;
				int i2 = GiftFragment.START_INDEX;
				Intrinsics.checkNotNullParameter(giftFragment2, "this$0");
				// A null user leaves the displayed total unchanged.
				if (userModel != null) {
					long totalBean2 = userModel.getTotalBean();
					StreamControlsBinding streamControlsBinding4 = giftFragment2.binding;
					Intrinsics.checkNotNull(streamControlsBinding4);
					((TextView) streamControlsBinding4.titleView).setText(String.valueOf(totalBean2));
					return;
				}
				return;
		}
	}
}
