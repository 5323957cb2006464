/*
 * Handles three click actions on the broadcast editor screen, selected by kind, and each one hides
 * the soft keyboard first. Kind 0 opens the member picker with the broadcast id and both member
 * lists, and kind 1 opens the media source dialog. Any other kind validates the title and submits
 * the edit. All three read the activity's availableMembers, addedMembers and imagePath fields. The
 * submit action reduces both member lists to user ids and observes the view model's result with
 * the activity as lifecycle owner.
 */
package broadcast.editor;

import android.view.View;
import android.widget.EditText;

import com.knockknock.live.R;

import app.ui.binding.LiveStreamBinding;

import util.DimensionUtils;

import kotlin.jvm.internal.Intrinsics;

import collections.CollectionSizeUtils;


import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import text.StringSearch;

import sg.galreno.klive.screen.analytics.ResultHandler;
import sg.galreno.klive.screen.messagescreen.broadcast.editor.BroadcastEditorActivity;
import sg.galreno.lib.streaming.model.BroadcastMember;

import app.club.launch.BaseViewModel;

public final class BroadcastEditorClickListener implements View.OnClickListener {
    /**
     * 0 opens members, 1 opens the media source dialog, and any other value saves.
     */
    public final int kind;
    public final BroadcastEditorActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                BroadcastEditorActivity broadcastEditorActivity = this.activity;
                int i = BroadcastEditorActivity.INIT_MARKER;
                Intrinsics.checkNotNullParameter(broadcastEditorActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                DimensionUtils.hideKeyboard(view);
                BroadcastEditorViewModel baseViewModel = broadcastEditorActivity.getViewModel();
                int broadcastId = broadcastEditorActivity.getBroadcastId();
                List<BroadcastMember> availableMembers = broadcastEditorActivity.availableMembers;
                List<BroadcastMember> addedMembers = broadcastEditorActivity.addedMembers;
                Objects.requireNonNull(baseViewModel);
                Intrinsics.checkNotNullParameter(availableMembers, "availableMember");
                Intrinsics.checkNotNullParameter(addedMembers, "addedMember");
                // 1010 is the request code under which the member screen's result comes back to
                // the activity.
                baseViewModel.getNavigator().openBroadcastMembers(broadcastEditorActivity, broadcastId, availableMembers, addedMembers, 1010);
                return;
            case 1:
                BroadcastEditorActivity broadcastEditorActivity1 = this.activity;
                int i1 = BroadcastEditorActivity.INIT_MARKER;
                Intrinsics.checkNotNullParameter(broadcastEditorActivity1, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                DimensionUtils.hideKeyboard(view);
                broadcastEditorActivity1.getViewModel().showMediaSourceDialog(broadcastEditorActivity1);
                return;
            default:
                BroadcastEditorActivity broadcastEditorActivity2 = this.activity;
                int i2 = BroadcastEditorActivity.INIT_MARKER;
                Intrinsics.checkNotNullParameter(broadcastEditorActivity2, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                DimensionUtils.hideKeyboard(view);
                LiveStreamBinding access$getBinding$p = broadcastEditorActivity2.binding;
                if (access$getBinding$p == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The title is read from the binding's actionButton view as an EditText and
                // trimmed, so input made only of whitespace counts as empty.
                String title = StringSearch.trim(((EditText) access$getBinding$p.actionButton).getText().toString()).toString();
                if (title.length() == 0) {
                    LiveStreamBinding access$getBinding$p2 = broadcastEditorActivity2.binding;
                    if (access$getBinding$p2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    EditText editText = (EditText) access$getBinding$p2.actionButton;
                    // An empty title only shows an inline error on the field, and nothing is sent.
                    editText.setError(broadcastEditorActivity2.getString(R.string.broadcast_name_error_empty));
                } else {
                    String str = broadcastEditorActivity2.imagePath;
                    // With no image path, a null file is passed to editBroadcast.
                    File file = str == null ? null : new File(str);
                    BroadcastEditorViewModel access$getViewModel = broadcastEditorActivity2.getViewModel();
                    int access$getBroadcastId = broadcastEditorActivity2.getBroadcastId();
                    List<BroadcastMember> list = broadcastEditorActivity2.addedMembers;
                    // collectionSizeOrDefault supplies the starting capacity; the loop maps
                    // members to user ids in order, so members with ids 5 and 9 become [5, 9].
                    ArrayList<Integer> arrayList = new ArrayList<>(CollectionSizeUtils.collectionSizeOrDefault(list, 10));
                    for (BroadcastMember userId : list) {
                        arrayList.add(Integer.valueOf(userId.getUserId()));
                    }
                    List<BroadcastMember> list2 = broadcastEditorActivity2.availableMembers;
                    // Available members are sent as ids too, as the last editBroadcast argument
                    // after the added ones.
                    ArrayList<Integer> arrayList2 = new ArrayList<>(CollectionSizeUtils.collectionSizeOrDefault(list2, 10));
                    for (BroadcastMember userId2 : list2) {
                        arrayList2.add(Integer.valueOf(userId2.getUserId()));
                    }
                    Objects.requireNonNull(access$getViewModel);
                    // ResultHandler receives the trimmed title along with the activity.
                    access$getViewModel.editBroadcast(file, title, access$getBroadcastId, arrayList, arrayList2).observe(broadcastEditorActivity2, new ResultHandler(broadcastEditorActivity2, title));
                }
                return;
        }
    }

    public BroadcastEditorClickListener(BroadcastEditorActivity broadcastEditorActivity, int i) {
        this.kind = i;
        this.activity = broadcastEditorActivity;
    }
}
