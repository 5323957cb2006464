/*
 * Handles two LiveData streams on the level screen, with the mode choosing which one. Mode 0 takes
 * the user's level result and shows the level name and XP figures. It animates the progress bar,
 * marks the level in the tab adapter and saves the level into the cached user. Any other mode
 * takes the gift-level list, sorts it and fills the adapter with it plus two extra entries, then
 * scrolls to and selects the last level the user has reached. That path needs activity.user, which
 * mode 0 can set, so a list that arrives while it is null is ignored.
 */
package app.levels;

import android.animation.ObjectAnimator;

import androidx.core.view.OneShotPreDrawListener;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gift.level.LevelTabAdapter;
import app.result.Result;
import app.tracking.AppUtils;
import app.ui.binding.LevelBinding;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import sg.galreno.klive.screen.myLevelScreen.MyLevelActivity;
import sg.galreno.lib.streaming.model.GiftItemModel;
import sg.galreno.lib.streaming.model.MyLevelModel;
import sg.galreno.lib.streaming.model.UserModel;

public final class MyLevelObserver implements Observer {
    public final int mode;
    public final MyLevelActivity activity;

    public MyLevelObserver(MyLevelActivity myLevelActivity, int i10) {
        this.mode = i10;
        this.activity = myLevelActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        // index is used only by the scroll-position loop in the gift-level path.
        int index = 0;
        switch (this.mode){
            case 0: {
                MyLevelActivity myLevelActivity = this.activity;
                Result result = (Result) obj;
                int i11 = MyLevelActivity.NONE;
                Intrinsics.checkNotNullParameter(myLevelActivity, "this$0");
                if (result instanceof Result.Success) {
                    MyLevelModel levelModel = (MyLevelModel) ((Result.Success) result).data;
                    int userLevel = levelModel.getUserLevel();
                    int maxLevel = levelModel.getMaxLevel();
                    // The displayed level is capped at maxLevel, so userLevel 305 with maxLevel
                    // 300 shows level 300. The adapter and the saved user still get the uncapped
                    // getUserLevel().
                    if (userLevel > maxLevel) {
                        userLevel = maxLevel;
                    }
                    LevelBinding binding = myLevelActivity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.tvLevel.setText(myLevelActivity.getLevelName(userLevel));
                    // XP earned inside the current level. For example, 12,500 points with
                    // prevLevelPoint 10,000 give 2,500.
                    long currentXp = levelModel.getUserPoint() - levelModel.getPrevLevelPoint();
                    binding.tvCurrentXp.setText(Intrinsics.stringPlus(AppUtils.formatNumber(currentXp), " XP"));
                    long levelXp;
                    // Below level 300 the bar runs from this level to the next, and its total is
                    // pointToNext minus prevLevelPoint. At 300 or above it runs from the previous
                    // level to this one, and currentXp is used as the total, so the bar fills
                    // completely.
                    if (userLevel < 300) {
                        binding.tvStartLevel.setText(myLevelActivity.getLevelName(userLevel));
                        binding.tvEndLevel.setText(myLevelActivity.getLevelName(userLevel + 1));
                        levelXp = levelModel.getPointToNext() - levelModel.getPrevLevelPoint();
                    } else {
                        binding.tvStartLevel.setText(myLevelActivity.getLevelName(userLevel - 1));
                        binding.tvEndLevel.setText(myLevelActivity.getLevelName(userLevel));
                        levelXp = currentXp;
                    }
                    binding.tvLevelXp.setText(Intrinsics.stringPlus(AppUtils.formatNumber(levelXp), " XP"));
                    int max = Integer.MAX_VALUE;
                    int progress;
                    // The progress bar only holds int values, so larger ranges are scaled down to fit.
                    if (levelXp > 2147483647L) {
                        // For example, currentXp 3,000,000,000 of levelXp 6,000,000,000 gives a
                        // ratio of 0.5, so progress is about half of Integer.MAX_VALUE while max
                        // stays at Integer.MAX_VALUE.
                        progress = (int) ((double) currentXp / levelXp * Integer.MAX_VALUE);
                    } else {
                        // Small ranges are used directly: levelXp 5,000 and currentXp 2,500 give
                        // max 5,000 and progress 2,500.
                        max = (int) levelXp;
                        progress = (int) currentXp;
                    }
                    binding.progressLevel.setMax(max);
                    // The bar animates from 0 up to the computed progress over 500 ms.
                    ObjectAnimator.ofInt(binding.progressLevel, "progress", new int[]{0, progress}).setDuration(500L).start();
                    LevelTabAdapter adapter = myLevelActivity.adapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    // The adapter gets the uncapped level, and the whole list is redrawn.
                    adapter.setCurrentLevel(levelModel.getUserLevel());
                    adapter.notifyDataSetChanged();
                    MyLevelViewModel viewModel = myLevelActivity.getViewModel();
                    // When there is no current user, null is passed to saveUserModel. Otherwise
                    // the user's level is updated in place before saving.
                    UserModel user = myLevelActivity.getViewModel().getCurrentUser();
                    if (user == null) {
                        user = null;
                    } else {
                        user.setLevel(levelModel.getUserLevel());
                    }
                    viewModel.saveUserModel(user, null);
                    // The user is read back after saving and stored on the activity, where the
                    // gift-level path uses it to find the scroll position.
                    UserModel updatedUser = myLevelActivity.getViewModel().getCurrentUser();
                    if (updatedUser != null) {
                        myLevelActivity.user = updatedUser;
                    }
                } else if (!(result instanceof Result.Error) && !Intrinsics.areEqual(result, Result.Loading.INSTANCE)) {
                    Intrinsics.areEqual(result, Result.Idle.INSTANCE);
                }
                return;
            }
        }
        MyLevelActivity myLevelActivity = this.activity;
        Result result = (Result) obj;
        int i11 = MyLevelActivity.NONE;
        Intrinsics.checkNotNullParameter(myLevelActivity, "this$0");
        if (result instanceof Result.Success) {
            // The list is sorted with GiftLevelComparator. This sorted copy, not the adapter's
            // list, drives the position search below.
            List list = CollectionsKt.sortedWith((Iterable) ((Result.Success) result).data, new GiftLevelComparator<>());
            UserModel user = myLevelActivity.user;
            // Without a known user nothing is shown, because the scroll position depends on the
            // user's level.
            if (user != null) {
                LevelTabAdapter adapter = myLevelActivity.adapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                // A fresh list replaces the adapter's levels, so repeated results don't pile up
                // entries. Two extra items with levels 310 and 320 are added after the sorted
                // ones.
                adapter.setLevels(new java.util.ArrayList<GiftItemModel>());
                adapter.getLevels().addAll(list);
                List<GiftItemModel> items = adapter.getLevels();
                GiftItemModel extraLevel = new GiftItemModel();
                extraLevel.setCurrentLevel(310);
                items.add(extraLevel);
                List<GiftItemModel> moreItems = adapter.getLevels();
                GiftItemModel lastLevel = new GiftItemModel();
                lastLevel.setCurrentLevel(320);
                moreItems.add(lastLevel);
                adapter.notifyDataSetChanged();
                int size = list.size();
                int position = 0;
                int next;
                // Last position whose level the user has already reached
                for (; index < size; index = next) {
                    next = index + 1;
                    // The loop stops at the first item above the user's level. With levels 0, 10,
                    // 20, 30 and user level 25, position ends at 2. If the first item is already
                    // above the user's level, position stays 0.
                    if (((GiftItemModel) list.get(index)).getCurrentLevel() > user.getLevel()) {
                        break;
                    }
                    position = index;
                }
                LinearLayoutManager layoutManager = myLevelActivity.layoutManager;
                if (layoutManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("layoutManager");
                    throw null;
                }
                // The list jumps to the position at once. The one-shot pre-draw listener then runs
                // CenterScrollRunnable a single time, just before the list's next draw.
                layoutManager.scrollToPosition(position);
                LevelBinding binding = myLevelActivity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                RecyclerView levelList = binding.levelList;
                Intrinsics.checkNotNullExpressionValue(levelList, "binding.levelList");
                OneShotPreDrawListener.add(levelList, new CenterScrollRunnable(levelList, myLevelActivity, position));
                myLevelActivity.selectLevel(position);
                LevelTabAdapter selectionAdapter = myLevelActivity.adapter;
                if (selectionAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                // position is at most the sorted list's last index, and the adapter holds two more
                // items than that list, so this bounds check normally passes.
                if (position >= 0 && position < selectionAdapter.getLevels().size()) {
                    selectionAdapter.setSelectedIndex(position);
                }
                LevelTabAdapter currentAdapter = myLevelActivity.adapter;
                if (currentAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                // Shows the detail of whatever item the adapter now reports as selected.
                myLevelActivity.showSelectedLevel(currentAdapter.getSelectedItem());
                return;
            }
        } else if (!(result instanceof Result.Error) && !Intrinsics.areEqual(result, Result.Loading.INSTANCE)) {
            Intrinsics.areEqual(result, Result.Idle.INSTANCE);
        }
    }
}
