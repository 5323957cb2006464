package app.data;

import android.content.Context;
import android.content.Intent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.firebase.messaging.EnhancedIntentService;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import app.ui.binding.RefreshListBinding;
import sg.galreno.klive.screen.talentscreen.pending.PendingApplicationActivity;

/**
 * One callback object serving many interfaces. kind, fixed by the constructor, selects which
 * branch of each method runs, and first and second hold that branch's two captured values. Calling
 * a method that does not match the kind normally ends in a ClassCastException from the casts.
 */
public final class CallbackAdapter implements arch.Mapper, guard.SyncGuard.Handler, listeners.ListenerGroup.Invoker, listeners.ListenerGroup.Callback, deferred.Deferred.Listener, taskapi.CompletionListener, com.google.android.gms.tasks.Continuation, SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public CallbackAdapter(Context context, Intent intent) {
        this.kind = 15;
        this.first = context;
        this.second = intent;
    }

    public CallbackAdapter(kfunctions.Function2 onSuccess, kfunctions.Function1 onError) {
        this.kind = 17;
        this.first = onSuccess;
        this.second = onError;
    }

    public CallbackAdapter(playback.PlaybackState playbackState, selection.TrackSelections trackSelections) {
        this.kind = 4;
        this.first = playbackState;
        this.second = trackSelections;
    }

    public CallbackAdapter(deferred.Deferred.Listener listener, deferred.Deferred.Listener otherListener) {
        this.kind = 13;
        this.first = listener;
        this.second = otherListener;
    }

    public CallbackAdapter(EnhancedIntentService enhancedintentservice, Intent intent) {
        this.kind = 14;
        this.first = enhancedintentservice;
        this.second = intent;
    }

    public CallbackAdapter(analytics.EventCollector collector, com.google.android.exoplayer2.s_2 player) {
        this.kind = 6;
        this.first = collector;
        this.second = player;
    }

    public CallbackAdapter(analytics.PlaybackListener.EventTime eventTime, video.VideoSize videoSize) {
        this.kind = 9;
        this.first = eventTime;
        this.second = videoSize;
    }

    public CallbackAdapter(analytics.PlaybackListener.EventTime eventTime, playback.PlaybackParameters parameters) {
        this.kind = 11;
        this.first = eventTime;
        this.second = parameters;
    }

    public CallbackAdapter(analytics.PlaybackListener.EventTime eventTime, PlaybackException exception) {
        this.kind = 7;
        this.first = eventTime;
        this.second = exception;
    }

    public CallbackAdapter(analytics.PlaybackListener.EventTime eventTime, Metadata metadata) {
        this.kind = 5;
        this.first = eventTime;
        this.second = metadata;
    }

    public CallbackAdapter(analytics.PlaybackListener.EventTime eventTime, com.google.android.exoplayer2.o_2 mediaMetadata) {
        this.kind = 10;
        this.first = eventTime;
        this.second = mediaMetadata;
    }

    public CallbackAdapter(analytics.PlaybackListener.EventTime eventTime, com.google.android.exoplayer2.s_2.b_2 commands) {
        this.kind = 12;
        this.first = eventTime;
        this.second = commands;
    }

    public CallbackAdapter(analytics.PlaybackListener.EventTime eventTime, List list) {
        this.kind = 8;
        this.first = eventTime;
        this.second = list;
    }

    public CallbackAdapter(RefreshListBinding refreshlistbinding, PendingApplicationActivity pendingapplicationactivity) {
        this.kind = 18;
        this.first = refreshlistbinding;
        this.second = pendingapplicationactivity;
    }

    /**
     * Unlike the other constructors, this one stores the string in first and the deduplicator in
     * second, and then reads them back the same way.
     */
    public CallbackAdapter(messaging.RequestDeduplicator deduplicator, String s) {
        this.kind = 16;
        this.second = deduplicator;
        this.first = s;
    }

    public CallbackAdapter(transport.Controller controller, Iterable iterable) {
        this.kind = 2;
        this.first = controller;
        this.second = iterable;
    }

    public CallbackAdapter(transport.Controller controller, Map m) {
        this.kind = 3;
        this.first = controller;
        this.second = m;
    }

    /**
     * Kind 0 runs the SQL with its arguments directly on the database passed in. Every other kind
     * compiles the statement held in first, binds its arguments, and returns whatever the mapper
     * in second returns for the compiled statement.
     */
    @Override
    public Object apply(Object instance) {
        switch (this.kind) {
            case 0: {
                String sql = (String) this.first;
                Object[] objArr = (Object[]) this.second;
                ((sqlite.SqliteDatabase) instance).execSQL(sql, objArr);
                return null;
            }
            default: {
                OpenHelperWrapper.Statement statement = (OpenHelperWrapper.Statement) this.first;
                arch.Mapper mapper = (arch.Mapper) this.second;
                sqlite.CompiledStatement compiled = ((sqlite.SqliteDatabase) instance).compileStatement(statement.sql);
                // Bind positions are 1-based.
                int index;
                // Only null, Long, Double, String and byte[] values are bound; a value of any
                // other type gets no bind call at its position.
                for (int i = 0; i < statement.bindArgs.size(); i = index) {
                    index = i + 1;
                    Object value = statement.bindArgs.get(i);
                    if (value == null) {
                        compiled.bindNull(index);
                    } else if (value instanceof Long) {
                        compiled.bindLong(index, (Long) value);
                    } else if (value instanceof Double) {
                        compiled.bindDouble(index, (Double) value);
                    } else if (value instanceof String) {
                        compiled.bindString(index, (String) value);
                    } else if (value instanceof byte[]) {
                        compiled.bindBlob(index, (byte[]) value);
                    }
                }
                return mapper.apply(compiled);
            }
        }
    }

    /**
     * Result code 0 goes to the success callback with the result and token. Any other code goes to
     * the error callback and is logged with its message. Either callback may be null and is then
     * skipped.
     */
    public void onConsumeResult(com.android.billingclient.api.f_2 billingResult, String ownedPurchasesResult) {
        kfunctions.Function2 billingSetupClient = (kfunctions.Function2) this.first;
        kfunctions.Function1 purchaseResult = (kfunctions.Function1) this.second;
        // This check runs before the result code is read, so a null token throws even when the
        // consume failed.
        kotlinrt.Intrinsics.checkNotNullParameter(ownedPurchasesResult, "outToken");
        if (billingResult.a == 0) {
            if (billingSetupClient != null) {
                billingSetupClient.invoke(billingResult, ownedPurchasesResult);
            }
        } else {
            if (purchaseResult != null) {
                purchaseResult.invoke(billingResult.a);
            }
            logging.Logger.log(kotlinrt.Intrinsics.stringPlus("consumeAsync code = ", billingResult.a));
            logging.Logger.log(kotlinrt.Intrinsics.stringPlus("consumeAsync message = ", billingResult.b));
        }
    }

    /**
     * Turns the spinner on before asking the activity to reload its data.
     */
    @Override
    public void onRefresh() {
        RefreshListBinding refreshListBinding = (RefreshListBinding) this.first;
        PendingApplicationActivity pendingApplicationActivity = (PendingApplicationActivity) this.second;
        int i = PendingApplicationActivity.initState;
        kotlinrt.Intrinsics.checkNotNullParameter(refreshListBinding, "$this_apply");
        kotlinrt.Intrinsics.checkNotNullParameter(pendingApplicationActivity, "this$0");
        refreshListBinding.refreshLayout.setRefreshing(true);
        pendingApplicationActivity.refreshData();
    }

    /**
     * Bundles the collected flags with the collector's event times into one Events object per
     * listener, passing the player from second.
     */
    @Override
    public void onIterationFinished(Object listener, listeners.FlagSet flags) {
        analytics.EventCollector collector = (analytics.EventCollector) this.first;
        com.google.android.exoplayer2.s_2 player = (com.google.android.exoplayer2.s_2) this.second;
        ((analytics.PlaybackListener) listener).onEvents(player, new analytics.PlaybackListener.Events(flags, collector.eventTimes));
    }

    /**
     * Dispatches one stored event to one listener. Every branch but kind 4 passes the event time
     * from first; the default branch serves kind 12, the only kind whose second is a commands
     * object.
     */
    @Override
    public void invoke(Object listener) {
        switch (this.kind) {
            // Passes the track groups of the stored playback state together with the stored
            // selections.
            case 4: {
                playback.PlaybackState playbackState = (playback.PlaybackState) this.first;
                selection.TrackSelections trackSelections = (selection.TrackSelections) this.second;
                ((com.google.android.exoplayer2.s_2.c_2) listener).g2(playbackState.trackGroups, trackSelections);
                return;
            }
            case 5: {
                analytics.PlaybackListener.EventTime eventTime = (analytics.PlaybackListener.EventTime) this.first;
                Metadata metadata = (Metadata) this.second;
                ((analytics.PlaybackListener) listener).onMetadata(eventTime, metadata);
                return;
            }
            case 7: {
                analytics.PlaybackListener.EventTime eventTime = (analytics.PlaybackListener.EventTime) this.first;
                PlaybackException exception = (PlaybackException) this.second;
                ((analytics.PlaybackListener) listener).onPlayerError(eventTime, exception);
                return;
            }
            case 8: {
                analytics.PlaybackListener.EventTime eventTime = (analytics.PlaybackListener.EventTime) this.first;
                List list = (List) this.second;
                ((analytics.PlaybackListener) listener).onListChanged(eventTime, list);
                return;
            }
            case 9: {
                analytics.PlaybackListener.EventTime eventTime = (analytics.PlaybackListener.EventTime) this.first;
                video.VideoSize videoSize = (video.VideoSize) this.second;
                // Video size reaches the listener twice, first as the whole object and then as
                // separate width, height, rotation and pixel ratio, so listeners of either form
                // see the change.
                analytics.PlaybackListener playbackListener = (analytics.PlaybackListener) listener;
                playbackListener.onVideoSizeChanged(eventTime, videoSize);
                playbackListener.onVideoDimensionsChanged(eventTime, videoSize.width, videoSize.height, videoSize.rotation, videoSize.pixelRatio);
                return;
            }
            case 10: {
                analytics.PlaybackListener.EventTime eventTime = (analytics.PlaybackListener.EventTime) this.first;
                com.google.android.exoplayer2.o_2 mediaMetadata = (com.google.android.exoplayer2.o_2) this.second;
                ((analytics.PlaybackListener) listener).onMediaMetadataChanged(eventTime, mediaMetadata);
                return;
            }
            case 11: {
                analytics.PlaybackListener.EventTime eventTime = (analytics.PlaybackListener.EventTime) this.first;
                playback.PlaybackParameters parameters = (playback.PlaybackParameters) this.second;
                ((analytics.PlaybackListener) listener).onPlaybackParametersChanged(eventTime, parameters);
                return;
            }
            default: {
                analytics.PlaybackListener.EventTime eventTime = (analytics.PlaybackListener.EventTime) this.first;
                com.google.android.exoplayer2.s_2.b_2 commands = (com.google.android.exoplayer2.s_2.b_2) this.second;
                ((analytics.PlaybackListener) listener).onCommandsChanged(eventTime, commands);
                return;
            }
        }
    }

    /**
     * Hands the finished task, with the stored service and intent, to the service's static
     * handler.
     */
    @Override
    public void onComplete(com.google.android.gms.tasks.Task task) {
        EnhancedIntentService.a((EnhancedIntentService) this.first, (Intent) this.second, task);
    }

    /**
     * Both listeners get the same provider, first then second; if the first throws, the second is
     * never called.
     */
    @Override
    public void handle(deferred.ValueProvider provider) {
        deferred.Deferred.Listener firstListener = (deferred.Deferred.Listener) this.first;
        deferred.Deferred.Listener secondListener = (deferred.Deferred.Listener) this.second;
        int initState = inject.ComponentState.initState;
        firstListener.handle(provider);
        secondListener.handle(provider);
    }

    /**
     * Kind 2 records the whole iterable as a success in one store call; other kinds report each
     * map entry as dropped.
     */
    @Override
    public Object execute() {
        switch (this.kind) {
            case 2: {
                transport.Controller controller = (transport.Controller) this.first;
                Iterable iterable = (Iterable) this.second;
                controller.store.recordSuccess(iterable);
                return null;
            }
            default: {
                transport.Controller controller = (transport.Controller) this.first;
                Map m = (Map) this.second;
                Objects.requireNonNull(controller);
                // Each value must be an Integer count and each key a String. A value of another
                // type fails the cast partway through, after earlier entries were already
                // recorded.
                for (Map.Entry entry : (Set<Map.Entry>) m.entrySet()) {
                    controller.sink.recordDropped(((Integer) entry.getValue()).intValue(), metrics.DropEvent.Reason.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
            }
        }
    }

    /**
     * Kind 15 returns the task unchanged when the platform check fails. Otherwise getResult reads
     * the task's integer outcome and throws if the task failed. Only a result of 402 is replaced
     * by a task that binds the service and chains the fallback continuation on the direct
     * executor.
     */
    @Override
    public Object then(com.google.android.gms.tasks.Task task) {
        switch (this.kind) {
            case 15: {
                Context context = (Context) this.first;
                Intent intent = (Intent) this.second;
                Object lock = messaging.ServiceBinder.lock;
                if (!platform.PlatformVersions.isSupported()) {
                    return task;
                }
                int intValue = ((Integer) task.getResult()).intValue();
                return intValue == 402 ? messaging.ServiceBinder.bind(context, intent).i(messaging.TaskExecutors.direct, Lambdas.fallbackContinuation) : task;
            }
            // Removes the pending entry for the string while holding the deduplicator's monitor.
            // It then passes the same task on, so its result or failure reaches later
            // continuations unchanged.
            default: {
                messaging.RequestDeduplicator deduplicator = (messaging.RequestDeduplicator) this.second;
                String str = (String) this.first;
                synchronized (deduplicator) {
                    deduplicator.pending.remove(str);
                }
                return task;
            }
        }
    }
}
