/*
 * Reacts to Result values on the settings screen, with kind deciding what payload a success
 * carries. Kind 0 reads a TalentStatusModel, saves both of its statuses on the activity, and shows
 * or hides settingRow10 and settingRow16 from them independently. Any other kind, which
 * SettingClickListener registers as 1, reads a Boolean from the update check: true opens the store
 * listing and false shows a one-button popup. Loading, Idle and error results end without touching
 * the screen in both branches. Every binding read throws if activity.binding has not been assigned
 * yet, so successes must arrive after the binding is set.
 */
package app.settings;

import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;

import app.club.launch.BaseDrMaviViewModel;
import app.login2.ViewExtensionsKt;
import app.result.Result;
import app.ui.binding.SettingsBinding;

import com.knockknock.live.R;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import sg.galreno.klive.screen.settingscreen.SettingActivity;
import sg.galreno.lib.core.activity.BaseActivity;
import sg.galreno.lib.streaming.model.talent.BralaTraStatus;
import sg.galreno.lib.streaming.model.talent.TalentStatus;
import sg.galreno.lib.streaming.model.talent.TalentStatusModel;

public final class SettingObserver implements Observer {
    /**
     * With 0 the Success payload is cast to TalentStatusModel; with any other value it is unboxed
     * as a Boolean, so the observer must match the source it is attached to.
     */
    public final int kind;
    public final SettingActivity activity;

    public SettingObserver(SettingActivity settingActivity, int i) {
        this.kind = i;
        this.activity = settingActivity;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.kind) {
            case 0: {
                SettingActivity activity = this.activity;
                Result result = (Result)object;
                int n = SettingActivity.$r8$clinit;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (result instanceof Result.Success) {
                    Result.Success it = (Result.Success)result;
                    BralaTraStatus talentStatus = ((TalentStatusModel)it.data).getBralaTraStatus();
                    // The status is stored on the activity as well as driving the row, so the
                    // activity keeps the latest value.
                    activity.bralaTraStatus = talentStatus;
                    // PENDING or APPROVED hides the row and every other status, null included,
                    // shows it. For example, APPROVED makes settingRow10 gone, while a null status
                    // makes it visible.
                    if (talentStatus == BralaTraStatus.PENDING || talentStatus == BralaTraStatus.APPROVED) {
                        SettingsBinding settingsBinding = activity.binding;
                        // binding is a lateinit property; reading it before assignment throws
                        // UninitializedPropertyAccessException rather than returning null.
                        if (settingsBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        RelativeLayout itemJoinBralaTra = settingsBinding.settingRow10;
                        Intrinsics.checkNotNullExpressionValue(itemJoinBralaTra, "binding.rlJoinBralaTra");
                        ViewExtensionsKt.gone(itemJoinBralaTra);
                    } else {
                        SettingsBinding settingsBinding2 = activity.binding;
                        if (settingsBinding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        RelativeLayout itemJoinBralaTra2 = settingsBinding2.settingRow10;
                        Intrinsics.checkNotNullExpressionValue(itemJoinBralaTra2, "binding.rlJoinBralaTra");
                        ViewExtensionsKt.visible(itemJoinBralaTra2);
                    }
                    TalentStatus talentStatus2 = ((TalentStatusModel)it.data).getTalentStatus();
                    activity.talentStatus = talentStatus2;
                    // The same rule is applied independently to settingRow16, using
                    // getTalentStatus instead of getBralaTraStatus.
                    if (talentStatus2 == TalentStatus.PENDING || talentStatus2 == TalentStatus.APPROVED) {
                        SettingsBinding settingsBinding3 = activity.binding;
                        if (settingsBinding3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        RelativeLayout itemBralaTra = settingsBinding3.settingRow16;
                        Intrinsics.checkNotNullExpressionValue(itemBralaTra, "binding.rlBralaTra");
                        ViewExtensionsKt.gone(itemBralaTra);
                        // Returning here skips the code below, which acts as the else case that
                        // makes settingRow16 visible.
                        return;
                    }
                    SettingsBinding settingsBinding4 = activity.binding;
                    if (settingsBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    RelativeLayout itemBralaTra2 = settingsBinding4.settingRow16;
                    Intrinsics.checkNotNullExpressionValue(itemBralaTra2, "binding.rlBralaTra");
                    ViewExtensionsKt.visible(itemBralaTra2);
                    return;
                }
                // Non-success results return at once, so both rows keep whatever visibility they
                // had before.
                if (result instanceof Result.Loading) return;
                if (result instanceof Result.Idle) return;
                if (!(result instanceof Result.GenericError)) return;
                return;
            }
            default: 
                SettingActivity this$0 = this.activity;
                Result result = (Result)object;
                int that = SettingActivity.$r8$clinit;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                if (result instanceof Result.Success) {
                    Result.Success data = (Result.Success)result;
                    // Unboxing throws if the payload is null. A true value leads to the store
                    // listing, and a false one leads to the popup below.
                    if ((Boolean)data.data) {
                        BaseDrMaviViewModel viewModel = this$0.getViewModel();
                        Objects.requireNonNull(viewModel);
                        viewModel.getNavigator().openStoreListing(this$0);
                        return;
                    }
                    String string = this$0.getString(R.string.setting_check_update);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.setting_check_update)");
                    String string2 = this$0.getString(R.string.setting_has_already_newest_version);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.setti\u2026s_already_newest_version)");
                    // Mask 28 sets bits 2, 3 and 4, so the null, false and 0 arguments take their
                    // defaults while both strings and CheckUpdateAction.INSTANCE are passed
                    // explicitly.
                    BaseActivity.showPopup1Option2$default(this$0, string, string2, null, false, 0, CheckUpdateAction.INSTANCE, 28, null);
                    return;
                }
                if (result instanceof Result.GenericError) return;
                // Loading and Idle are compared by equality with their shared INSTANCE objects,
                // and like errors they end without any feedback.
                if (Intrinsics.areEqual(result, Result.Loading.INSTANCE)) return;
                if (Intrinsics.areEqual(result, Result.Idle.INSTANCE)) return;
        }
    }
}
