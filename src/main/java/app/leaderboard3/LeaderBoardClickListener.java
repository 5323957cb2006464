/*
 * Routes clicks from leaderboard type controls to LeaderBoardActivity.changeLeaderBoardType, with
 * the action number fixed at construction deciding which type is requested. Each case first passes
 * the clicked view to DimensionUtils.handleViewClick and then changes the type.
 */
package app.leaderboard3;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import util.DimensionUtils;

import sg.galreno.klive.screen.leaderboardScreen.LeaderBoardActivity;

public final class LeaderBoardClickListener implements View.OnClickListener {
    public final int action;
    public final LeaderBoardActivity activity;

    public LeaderBoardClickListener(LeaderBoardActivity leaderBoardActivity, int i) {
        this.action = i;
        this.activity = leaderBoardActivity;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 asks for type 1, action 1 depends on the current type, and any other action
        // number asks for type 3.
        switch (this.action) {
            case 0:
                LeaderBoardActivity leaderBoardActivity = this.activity;
                int i = LeaderBoardActivity.CLASS_INIT;
                Intrinsics.checkNotNullParameter(leaderBoardActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                DimensionUtils.handleViewClick(view);
                leaderBoardActivity.changeLeaderBoardType(1);
                return;
            case 1:
                LeaderBoardActivity leaderBoardActivity2 = this.activity;
                int i2 = LeaderBoardActivity.CLASS_INIT;
                Intrinsics.checkNotNullParameter(leaderBoardActivity2, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                DimensionUtils.handleViewClick(view);
                // The choice follows the current enum ordinal: ordinal 0 or 1 asks for type 2,
                // ordinal 2 asks for type 4, and any higher ordinal leaves the type unchanged,
                // though handleViewClick has already run.
                int ordinal = leaderBoardActivity2.leaderBoardType.ordinal();
                if (ordinal == 0 || ordinal == 1) {
                    leaderBoardActivity2.changeLeaderBoardType(2);
                    return;
                } else if (ordinal == 2) {
                    leaderBoardActivity2.changeLeaderBoardType(4);
                    return;
                } else {
                    return;
                }
            default:
                LeaderBoardActivity leaderBoardActivity3 = this.activity;
                int i3 = LeaderBoardActivity.CLASS_INIT;
                Intrinsics.checkNotNullParameter(leaderBoardActivity3, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                DimensionUtils.handleViewClick(view);
                leaderBoardActivity3.changeLeaderBoardType(3);
                return;
        }
    }
}
