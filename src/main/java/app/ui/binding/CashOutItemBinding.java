package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.knockknock.live.R;

/**
 * A row of one picture and three texts, shared by the cash-out history row (variant 1: status,
 * date, diamonds, knocks) and the achievement row (variant 2: badge, content, date, rank). Both
 * sets of names point at the same four views.
 */
public final class CashOutItemBinding implements ViewBinding {

    @NonNull public final ConstraintLayout rootLayout;
    public final int variant;

    @NonNull public final ImageView imgStatus;
    @NonNull public final TextView tvDate;
    @NonNull public final TextView tvDiamond;
    @NonNull public final TextView tvKnock;

    @NonNull public final ImageView ivBadge;
    @NonNull public final TextView txtAchievementContent;
    @NonNull public final TextView txtAchievementDate;
    @NonNull public final TextView txtRank;

    public CashOutItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView picture, @NonNull TextView first,
                              @NonNull TextView second, @NonNull TextView third, int variant) {
        this.rootLayout = rootLayout;
        this.variant = variant;
        imgStatus = ivBadge = picture;
        tvDate = txtAchievementContent = first;
        tvDiamond = txtAchievementDate = second;
        tvKnock = txtRank = third;
    }

    /** Binds an item_achievement row. */
    @NonNull
    public static CashOutItemBinding bind(@NonNull View view) {
        return new CashOutItemBinding((ConstraintLayout) view, view.findViewById(R.id.ivBadge),
                view.findViewById(R.id.txtAchievementContent), view.findViewById(R.id.txtAchievementDate),
                view.findViewById(R.id.txtRank), 2);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
