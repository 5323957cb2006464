package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.knockknock.live.R;

import sg.galreno.klive.common.view.CustomToolbar;

/**
 * Holds the views of the my-level screen (activity_my_level), looked up by id.
 */
public final class LevelBinding implements ViewBinding {

    @NonNull public final View rootLayout;
    @NonNull public final CustomToolbar toolbar;
    @NonNull public final TextView tvLevel;
    @NonNull public final TextView tvCurrentXp;
    @NonNull public final TextView tvLevelXp;
    @NonNull public final TextView tvStartLevel;
    @NonNull public final TextView tvEndLevel;
    @NonNull public final ProgressBar progressLevel;
    @NonNull public final RecyclerView levelList;
    @NonNull public final TextView tvSelectedLevel;
    @NonNull public final TextView btnHowToUnlock;

    private LevelBinding(@NonNull View root) {
        rootLayout = root;
        toolbar = root.findViewById(R.id.myLevelToolbar);
        tvLevel = root.findViewById(R.id.tvLevel);
        tvCurrentXp = root.findViewById(R.id.tvCurrentXp);
        tvLevelXp = root.findViewById(R.id.tvLevelXp);
        tvStartLevel = root.findViewById(R.id.tvStartLevel);
        tvEndLevel = root.findViewById(R.id.tvEndLevel);
        progressLevel = root.findViewById(R.id.progressLevel);
        levelList = root.findViewById(R.id.levelList);
        tvSelectedLevel = root.findViewById(R.id.tvSelectedLevel);
        btnHowToUnlock = root.findViewById(R.id.btnHowToUnlock);
    }

    @NonNull
    public static LevelBinding bind(@NonNull View root) {
        return new LevelBinding(root);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
