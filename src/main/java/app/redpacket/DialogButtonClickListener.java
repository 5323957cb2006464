/*
 * Handles taps on the red packet grab dialog's buttons. Kind 0 closes the dialog. Any other kind
 * starts a grab request for the dialog's packet and stream, and watches its result with the dialog
 * as lifecycle owner.
 */
package app.redpacket;

import android.view.View;

import app.login2.CoroutineLauncher;

import redpacket.GrabRedPacketJob;
import redpacket.RedPacketDialogViewModel;

import sg.galreno.klive.screen.analytics.ResultHandler;

public final class DialogButtonClickListener
implements View.OnClickListener {
    public final RedPackageGrabDialog dialog;
    public final int kind;

    public DialogButtonClickListener(RedPackageGrabDialog redPackageGrabDialog, int n) {
        this.kind = n;
        this.dialog = redPackageGrabDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // dismissAllowingStateLoss still closes the dialog after the host's state has been
                // saved, where a plain dismiss would throw.
                this.dialog.dismissAllowingStateLoss();
                return;
            }
            default: {
                RedPackageGrabDialog redPackageGrabDialog = this.dialog;
                // block repeated taps while the grab request runs
                view.setEnabled(false);
                RedPacketDialogViewModel viewModel = redPackageGrabDialog.getViewModel();
                int id = redPackageGrabDialog.getPackageId();
                int streamId = redPackageGrabDialog.getStreamId();
                // The job gets the view model, packet id and stream id. Because the returned
                // LiveData is observed with the dialog as owner, the ResultHandler, which also
                // holds the tapped view, gets values only while the dialog is at least started.
                CoroutineLauncher.launchLiveData(null, 0L, new GrabRedPacketJob(viewModel, id, streamId, null), 3)
                        .observe(redPackageGrabDialog, new ResultHandler(redPackageGrabDialog, view));
                return;
            }
        }
    }
}
