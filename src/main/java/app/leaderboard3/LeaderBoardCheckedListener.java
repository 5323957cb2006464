/*
 * Handles period radio-group changes on three leaderboard screens by flipping the target screen's
 * numeric period code between its paired values and then asking that screen to reload. The same
 * pairing table appears in each branch and works the same way: the current code is read from the
 * screen's own state (timeTypeApi, TimePeriod.days or RankingPeriod.days), swapped, written back,
 * and then a load with true is started. The checked id passed in is used only by the activity
 * branch, and only to find the view; the new value never depends on which button was chosen.
 */
package app.leaderboard3;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.leaderboard.InstreamLeaderBoardRankingFragment;
import app.leaderboard.TimePeriod;
import app.galsazo.RankingPeriod;
import app.galsazo.ObvoMexFragment;
import app.logging3.Logger2;
import kotlin.jvm.internal.Intrinsics;

import sg.galreno.klive.screen.leaderboardScreen.LeaderBoardActivity;

/**
 * The constructor overload sets kind, which fixes what target is: 0 for LeaderBoardActivity, 1 for
 * InstreamLeaderBoardRankingFragment, 2 for ObvoMexFragment. onCheckedChanged casts target back to
 * that type, so kind and target must always be set together.
 */
public final class LeaderBoardCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (this.kind) {
            case 0:
                LeaderBoardActivity leaderBoardActivity = (LeaderBoardActivity) target;
                int i2 = LeaderBoardActivity.CLASS_INIT;
                Intrinsics.checkNotNullParameter(leaderBoardActivity, "this$0");
                // The checked id is looked up in the group; a view that is not a RadioButton
                // leaves radioButton null, and the change is still handled.
                View findViewById = radioGroup.findViewById(i);
                RadioButton radioButton = null;
                if (findViewById instanceof RadioButton) {
                    radioButton = (RadioButton) findViewById;
                }
                // A change on a RadioButton that is not in the pressed state is ignored, so the
                // period is toggled and reloaded only while the button is pressed.
                if (radioButton == null || radioButton.isPressed()) {
                    int timeType = leaderBoardActivity.timeTypeApi;
                    // Codes come in pairs 4/5, 7/8, 9/10 and 11/12, and each maps to its partner,
                    // e.g. 7 becomes 8 and a second change turns 8 back into 7; any other code,
                    // including 0, becomes 0.
                    int nextTimeType = 0;
                    if (timeType == 4) {
                        nextTimeType = 5;
                    } else if (timeType == 5) {
                        nextTimeType = 4;
                    } else if (timeType == 7) {
                        nextTimeType = 8;
                    } else if (timeType == 8) {
                        nextTimeType = 7;
                    } else if (timeType == 9) {
                        nextTimeType = 10;
                    } else if (timeType == 10) {
                        nextTimeType = 9;
                    } else if (timeType == 11) {
                        nextTimeType = 12;
                    } else if (timeType == 12) {
                        nextTimeType = 11;
                    }
                    // The new code is stored before loadLeaderBoard(true) runs, so that load reads
                    // the toggled value.
                    leaderBoardActivity.timeTypeApi = nextTimeType;
                    Logger2.tree.log(Intrinsics.stringPlus("set timeTypeApi 1 ==", Integer.valueOf(leaderBoardActivity.timeTypeApi)), new Object[0]);
                    leaderBoardActivity.loadLeaderBoard(true);
                    return;
                }
                return;
            case 1:
                InstreamLeaderBoardRankingFragment instreamLeaderBoardRankingFragment = (InstreamLeaderBoardRankingFragment) target;
                int i3 = InstreamLeaderBoardRankingFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(instreamLeaderBoardRankingFragment, "this$0");
                // The fragment's TimePeriod object is changed in place, so whatever else holds
                // that object sees the new days value too.
                TimePeriod timePeriod = instreamLeaderBoardRankingFragment.getPeriod();
                int i4 = timePeriod.days;
                int i5 = 0;
                if (i4 == 4) {
                    i5 = 5;
                } else if (i4 == 5) {
                    i5 = 4;
                } else if (i4 == 7) {
                    i5 = 8;
                } else if (i4 == 8) {
                    i5 = 7;
                } else if (i4 == 9) {
                    i5 = 10;
                } else if (i4 == 10) {
                    i5 = 9;
                } else if (i4 == 11) {
                    i5 = 12;
                } else if (i4 == 12) {
                    i5 = 11;
                }
                // Same pairing as the activity branch; a days value outside 4 to 12, or 6, ends up
                // as 0 before loadRanking(true).
                timePeriod.days = i5;
                instreamLeaderBoardRankingFragment.loadRanking(true);
                return;
            default:
                ObvoMexFragment obvoMexFragment = (ObvoMexFragment) target;
                int i6 = ObvoMexFragment.initialPage;
                Intrinsics.checkNotNullParameter(obvoMexFragment, "this$0");
                // This table lacks the 4/5 pair, so a RankingPeriod holding 4 or 5 is set to 0
                // here; 7 to 12 swap in pairs as in the other branches.
                RankingPeriod rankingPeriod = obvoMexFragment.getTimeRange();
                int i7 = rankingPeriod.days;
                int i8 = 0;
                if (i7 == 7) {
                    i8 = 8;
                } else if (i7 == 8) {
                    i8 = 7;
                } else if (i7 == 9) {
                    i8 = 10;
                } else if (i7 == 10) {
                    i8 = 9;
                } else if (i7 == 11) {
                    i8 = 12;
                } else if (i7 == 12) {
                    i8 = 11;
                }
                // Written back into the shared RankingPeriod before loadTopFans(true), so the
                // reload sees the toggled value.
                rankingPeriod.days = i8;
                obvoMexFragment.loadTopFans(true);
                return;
        }
    }

    public LeaderBoardCheckedListener(InstreamLeaderBoardRankingFragment instreamLeaderBoardRankingFragment) {
        this.kind = 1;
        this.target = instreamLeaderBoardRankingFragment;
    }

    public LeaderBoardCheckedListener(ObvoMexFragment obvoMexFragment) {
        this.kind = 2;
        this.target = obvoMexFragment;
    }

    public LeaderBoardCheckedListener(LeaderBoardActivity leaderBoardActivity) {
        this.kind = 0;
        this.target = leaderBoardActivity;
    }
}
