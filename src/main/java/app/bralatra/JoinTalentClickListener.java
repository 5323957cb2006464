/*
 * Handles the clicks of several controls on the talent join screen, and the int given at
 * construction picks the behaviour: 0 opens account verification, 1 shows a bottom-sheet picker of
 * talent configs, 2 submits the typed agency code and observes the result, and any other value
 * asks before cancelling the join. Every branch reads the activity's view model, configs,
 * selection and binding at click time, so it sees the screen's current state rather than a copy
 * taken at construction.
 */
package app.bralatra;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.login2.ViewExtensionsKt;

import bottomsheet.BottomSheetSpinner;

import com.knockknock.live.R;

import app.login2.CoroutineLauncher;

import app.ui.binding.TalentJoinBinding;

import java.util.ArrayList;

import collections.CollectionSizeUtils;

import sg.galreno.klive.screen.talentscreen.join.JoinBralaTraActivity;
import sg.galreno.lib.core.activity.BaseActivity;
import sg.galreno.lib.streaming.model.talent.TalentConfigModel;

import talent.TalentAgencyLoader;

public final class JoinTalentClickListener implements View.OnClickListener {
    public final int action;
    public final JoinBralaTraActivity activity;

    public JoinTalentClickListener(JoinBralaTraActivity bralaTraActivity, int i) {
        this.action = i;
        this.activity = bralaTraActivity;
    }

    @Override
    public final void onClick(View view) {
        JoinBralaTraActivity bralaTraActivity = this.activity;
        ViewExtensionsKt.throttleClick(view, 0L, null, 3);
        // Only 0, 1 and 2 have their own cases; every other value, negative ones included, reaches
        // the cancel-confirmation default.
        switch (this.action) {
            case 0:
                bralaTraActivity.getViewModel().openVerifyAccount(bralaTraActivity, 2031);
                return;
            case 1: {
                // Offer the configured talent options in a bottom sheet
                String title = bralaTraActivity.getString(R.string.leaderboard_select_period);
                Iterable<TalentConfigModel> configs = bralaTraActivity.talentConfigs;
                // The list's starting capacity comes from sizeOrDefault, with 10 passed as the
                // default.
                ArrayList<String> names = new ArrayList<>(CollectionSizeUtils.sizeOrDefault(configs, 10));
                for (TalentConfigModel model : configs) {
                    String name = model.getName();
                    // A null name becomes an empty entry instead of being skipped, so each index
                    // in names still matches the same index in talentConfigs and a picked position
                    // maps back to the right config.
                    if (name == null) {
                        name = "";
                    }
                    names.add(name);
                }
                // The current selectedPosition is passed so the sheet can open on the existing
                // choice, and the chosen position goes to TalentConfigSelectListener, which holds
                // the activity.
                BottomSheetSpinner spinner = BottomSheetSpinner.newInstance(title, names, bralaTraActivity.selectedPosition, new TalentConfigSelectListener(bralaTraActivity));
                FragmentManager supportFragmentManager = bralaTraActivity.getSupportFragmentManager();
                spinner.show(supportFragmentManager);
                return;
            }
            case 2: {
                // Submit the entered text and observe the result
                JoinBralaTraViewModel viewModel = bralaTraActivity.getViewModel();
                TalentJoinBinding binding = bralaTraActivity.binding;
                // The text is sent as typed, with no trimming or empty check, so an empty field is
                // still submitted.
                String text = binding.edtAgencyCode.getText().toString();
                CoroutineLauncher.liveData(null, 0L, new TalentAgencyLoader(text, viewModel), 3)
                        .observe(bralaTraActivity, new JoinTalentObserver(bralaTraActivity, 2));
                return;
            }
            default: {
                // Ask for confirmation before cancelling the join request
                String title = bralaTraActivity.getString(R.string.talent_cancel_join);
                String message = bralaTraActivity.getString(R.string.talent_cancel_join_confirm);
                String positive = bralaTraActivity.getString(R.string.btn_text_yes);
                String negative = bralaTraActivity.getString(R.string.btn_text_no);
                // The yes/no popup only asks for confirmation, and the cancel itself is left to
                // CancelJoinConfirmListener.
                BaseActivity.showPopup2Options3$default(bralaTraActivity, title, message, positive, negative, new CancelJoinConfirmListener(bralaTraActivity), null, 0, 96, null);
                return;
            }
        }
    }
}
