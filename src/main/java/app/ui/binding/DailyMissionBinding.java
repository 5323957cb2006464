/*
 * Binds the daily mission screen by looking each view up by id when bind is called. The private
 * constructor does all the lookups, so bind is the only entry point. The seven day buttons sit in
 * one array, letting screen code loop over them instead of naming each.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.knockknock.live.R;

import sg.galreno.klive.common.view.CustomToolbar;

/**
 * Holds the views of the daily mission screen (activity_daily_mission), looked up by id. days[i]
 * is the button of login day i + 1.
 */
public final class DailyMissionBinding implements ViewBinding {

    @NonNull public final View rootLayout;
    @NonNull public final CustomToolbar toolbar;
    @NonNull public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull public final TextView streakText;
    /**
     * Always exactly seven entries, one per id listed in the constructor; adding a day needs both
     * a new id and a new array element.
     */
    @NonNull public final TextView[] days;
    @NonNull public final TextView progressText;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final RecyclerView missionList;

    private DailyMissionBinding(@NonNull View root) {
        rootLayout = root;
        toolbar = root.findViewById(R.id.dailyToolbar);
        swipeRefreshLayout = root.findViewById(R.id.dailyRefresh);
        streakText = root.findViewById(R.id.dailyStreak);
        days = new TextView[]{root.findViewById(R.id.dailyDay1), root.findViewById(R.id.dailyDay2),
                root.findViewById(R.id.dailyDay3), root.findViewById(R.id.dailyDay4), root.findViewById(R.id.dailyDay5),
                root.findViewById(R.id.dailyDay6), root.findViewById(R.id.dailyDay7)};
        progressText = root.findViewById(R.id.dailyProgressText);
        progressBar = root.findViewById(R.id.dailyProgress);
        missionList = root.findViewById(R.id.dailyMissions);
    }

    /**
     * Adds nothing beyond the constructor; it keeps construction behind one static name in line
     * with the other bindings.
     */
    @NonNull
    public static DailyMissionBinding bind(@NonNull View root) {
        return new DailyMissionBinding(root);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
