/*
 * Observes a Result for an action on one pending application and keeps the activity's list and
 * screen in step with it. Loading shows the activity's dialog, and every other state dismisses it
 * first. Success removes the entry at the stored position from activity.applications and hands the
 * shorter list to the adapter. It then shows the title view only when the list is empty. Idle
 * shows a network error toast, and GenericError shows its own message or a default retry text.
 */
package app.pending;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import com.knockknock.live.R;

import app.result.Result;
import app.ui.binding.RefreshListBinding;
import app.login2.ViewExtensionsKt;
import sg.galreno.klive.screen.talentscreen.pending.PendingApplicationActivity;
import sg.galreno.lib.core.activity.BaseActivity;
import ralvonor.RalvoNorAdapter;
import toast.ToastUtils;

public final /* synthetic */ class PendingResultObserver implements Observer {
	public final /* synthetic */ int mode;

	public final PendingApplicationActivity activity;
	/**
	 * Index into activity.applications of the entry this observer acts on; on Success it is
	 * removed by this index, so it has to still point at that entry when the result arrives.
	 */
	public final int position;


	public PendingResultObserver(PendingApplicationActivity activity, int position, int mode) {
		this.mode = mode;
		this.activity = activity;
		this.position = position;
	}

	@Override
	public final void onChanged(Object obj) {
		switch (mode) {
			case 0:
			{
				PendingApplicationActivity activity = this.activity;
				int position = this.position;
				Result result = (Result) obj;
				Intrinsics.checkNotNullParameter(activity, "this$0");
				// Computed once, so the dismiss step and the branches below agree; every
				// non-loading state closes the dialog before its own handling.
				boolean loading = result instanceof Result.Loading;
				if (!loading) {
					activity.dismissDialog();
				}
				if (result instanceof Result.Success) {
					// Example: with three applications and position 1, two remain and the title
					// view is hidden; with one application the list becomes empty and the title
					// view is shown.
					activity.applications.remove(position);
					RalvoNorAdapter talentAdapter = activity.adapter;
					// A null adapter only skips the refresh; the list itself is still shortened.
					if (talentAdapter != null) {
						talentAdapter.updateTalents(activity.applications);
					}
					if (activity.applications.isEmpty()) {
						RefreshListBinding refreshListBinding2 = activity.binding;
						// binding has to be set by the time a result arrives; if it is not, an
						// uninitialized-property exception is thrown.
						if (refreshListBinding2 == null) {
							Intrinsics.throwUninitializedPropertyAccessException("binding");
							throw null;
						}
						// The binding's title view serves as the empty-list label on this screen.
						TextView textView = refreshListBinding2.title;
						Intrinsics.checkNotNullExpressionValue(textView, "binding.tvEmpty");
						ViewExtensionsKt.visible(textView);
					} else {
						RefreshListBinding refreshListBinding3 = activity.binding;
						if (refreshListBinding3 == null) {
							Intrinsics.throwUninitializedPropertyAccessException("binding");
							throw null;
						}
						TextView textView2 = refreshListBinding3.title;
						Intrinsics.checkNotNullExpressionValue(textView2, "binding.tvEmpty");
						ViewExtensionsKt.gone(textView2);
					}
				} else if (loading) {
					// The dialog opened here stays until a later non-loading result dismisses it.
					BaseActivity.showDialogWithDefaults$default(activity, false, null, null, 7, null);
				} else if (result instanceof Result.Idle) {
					// An Idle result is reported to the user with the network_error string.
					String string = activity.getString(R.string.network_error);
					Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.network_error)");
					ToastUtils.showToast(activity, string, 0, false, 6);
				} else if (result instanceof Result.GenericError) {
					String str = ((Result.GenericError) result).message;
					// A GenericError without a message falls back to the please_try_again_now
					// string.
					if (str == null) {
						str = activity.getString(R.string.please_try_again_now);
						Intrinsics.checkNotNullExpressionValue(str, "getString(R.string.please_try_again_now)");
					}
					ToastUtils.showToast(activity, str, 0, false, 6);
				}
				return;
			}
			default:
			{
				// Runs the same steps as mode 0, for the stored position.
				PendingApplicationActivity activity = this.activity;
				int position = this.position;
				Result result = (Result) obj;
				Intrinsics.checkNotNullParameter(activity, "this$0");
				boolean loading = result instanceof Result.Loading;
				if (!loading) {
					activity.dismissDialog();
				}
				// Success here also removes the entry at the stored index and updates the
				// empty-list label the same way.
				if (result instanceof Result.Success) {
					activity.applications.remove(position);
					RalvoNorAdapter talentAdapter = activity.adapter;
					if (talentAdapter != null) {
						talentAdapter.updateTalents(activity.applications);
					}
					if (activity.applications.isEmpty()) {
						RefreshListBinding refreshListBinding2 = activity.binding;
						if (refreshListBinding2 == null) {
							Intrinsics.throwUninitializedPropertyAccessException("binding");
							throw null;
						}
						TextView textView = refreshListBinding2.title;
						Intrinsics.checkNotNullExpressionValue(textView, "binding.tvEmpty");
						ViewExtensionsKt.visible(textView);
					} else {
						RefreshListBinding refreshListBinding3 = activity.binding;
						if (refreshListBinding3 == null) {
							Intrinsics.throwUninitializedPropertyAccessException("binding");
							throw null;
						}
						TextView textView2 = refreshListBinding3.title;
						Intrinsics.checkNotNullExpressionValue(textView2, "binding.tvEmpty");
						ViewExtensionsKt.gone(textView2);
					}
				} else if (loading) {
					BaseActivity.showDialogWithDefaults$default(activity, false, null, null, 7, null);
				} else if (result instanceof Result.Idle) {
					String string = activity.getString(R.string.network_error);
					Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.network_error)");
					ToastUtils.showToast(activity, string, 0, false, 6);
				} else if (result instanceof Result.GenericError) {
					String str = ((Result.GenericError) result).message;
					if (str == null) {
						str = activity.getString(R.string.please_try_again_now);
						Intrinsics.checkNotNullExpressionValue(str, "getString(R.string.please_try_again_now)");
					}
					ToastUtils.showToast(activity, str, 0, false, 6);
				}
				return;
			}
		}
	}
}
