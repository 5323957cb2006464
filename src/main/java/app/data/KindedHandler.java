package app.data;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.JsonReader;
import android.widget.ImageView;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import app.drabezo.DrabeZoFragment;
import app.util.media.ImageLoader;
import app.logging3.Logger2;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.Objects;

/** One handler for many callback types; {@code kind} selects what each callback does. */
public final class KindedHandler implements mapping.Mapper, eventstore.EventStore.StoreFunction,
        listeners.ListenerGroup.Event, listeners.ListenerGroup.FinishedEvent, listeners.Callback,
        extraction.ExtractorProvider, platform.PlatformInfo.ValueReader, hooks.HookSet.Hook,
        reportjson.ReportJson.ObjectReader, transport.PayloadTransformer, callbacks.DoneCallback,
        binding.ViewBinder {
    public static final KindedHandler KIND_4 = new KindedHandler(4);
    public static final KindedHandler KIND_6 = new KindedHandler(6);
    public static final KindedHandler KIND_7 = new KindedHandler(7);
    public static final KindedHandler KIND_10 = new KindedHandler(10);
    public static final KindedHandler KIND_11 = new KindedHandler(11);
    public static final KindedHandler KIND_12 = new KindedHandler(12);
    public static final KindedHandler KIND_13 = new KindedHandler(13);
    public static final KindedHandler KIND_15 = new KindedHandler(15);
    public static final KindedHandler KIND_16 = new KindedHandler(16);
    public static final KindedHandler KIND_17 = new KindedHandler(17);
    public static final KindedHandler KIND_18 = new KindedHandler(18);
    public static final KindedHandler KIND_19 = new KindedHandler(19);
    public static final KindedHandler KIND_20 = new KindedHandler(20);
    public static final KindedHandler KIND_0 = new KindedHandler(0);
    public static final KindedHandler KIND_1 = new KindedHandler(1);
    public static final KindedHandler KIND_2 = new KindedHandler(2);
    public static final KindedHandler KIND_3 = new KindedHandler(3);
    public final int kind;


    /**
     * The kind is not checked, so values without a case fall through to each method's default
     * branch.
     */
    public KindedHandler(int i) {
        this.kind = i;
    }

    @Override
    public Object apply(Object obj){
        switch (this.kind) {
            case 0:
                return ((models.Entity) obj).convert();
            case 1:
                return ((models.Record) obj).convert();
            case 2:
                Throwable cause = (Throwable) obj;
                transport.PayloadEncoding encoding = eventstore.EventStore.ENCODING;
                // This branch always throws, with the given Throwable as the cause, and never
                // returns.
                throw new SynchronizationException("Timed out while trying to acquire the lock.", cause);
            case 3:
                Cursor cursor = (Cursor) obj;
                transport.PayloadEncoding cursorEncoding = eventstore.EventStore.ENCODING;
                // Reads only the first column of the next row. An exhausted or empty cursor gives
                // null rather than an exception.
                return !cursor.moveToNext() ? null : Long.valueOf(cursor.getLong(0));
            default:
                // Every kind other than 0 to 3 lands here and must be given a crash report.
                reports.CrashReport crashReport = (reports.CrashReport) obj;
                return reporting.ReportTransform.ENCODER.encode(crashReport).getBytes(Charset.forName("UTF-8"));
        }
    }

    @Override
    public Object readFromJson(JsonReader jsonReader) throws IOException {
        // Kind 16 reads a generic value; every other kind expects a loaded-module object.
        switch (this.kind) {
            case 16:
                return reportjson.ReportJson.readValue(jsonReader);
            default:
                serialization.ReportEncoder encoder = reportjson.ReportJson.ENCODER;
                jsonReader.beginObject();
                Long baseAddress = null;
                Long size = null;
                String name = null;
                String uuid = null;
                while (jsonReader.hasNext()) {
                    String nextName = jsonReader.nextName();
                    Objects.requireNonNull(nextName);
                    switch (nextName) {
                        case "baseAddress":
                            baseAddress = Long.valueOf(jsonReader.nextLong());
                            break;
                        case "name":
                            name = jsonReader.nextString();
                            Objects.requireNonNull(name, "Null name");
                            break;
                        case "size":
                            size = Long.valueOf(jsonReader.nextLong());
                            break;
                        case "uuid":
                            // uuid is optional and arrives Base64-encoded. Flag 2 is
                            // Base64.NO_WRAP, so the text carries no line breaks. It is decoded to
                            // bytes, then read as text in the crash report charset.
                            uuid = new String(Base64.decode(jsonReader.nextString(), 2), reports.CrashReport.CHARSET);
                            break;
                        default:
                            // Unknown keys are skipped so the reader stays positioned on the next
                            // name.
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                // Names of absent required fields are appended in a fixed order. With size and
                // name both absent, the message reads "Missing required properties: size name".
                // uuid may stay null without an error.
                String missing = "";
                if (baseAddress == null) {
                    missing = " baseAddress";
                }
                if (size == null) {
                    missing = text.Strings.concat(missing, " size");
                }
                if (name == null) {
                    missing = text.Strings.concat(missing, " name");
                }
                if (missing.isEmpty()) {
                    return new reports.LoadedModule(baseAddress, size, name, uuid, null);
                }
                throw new IllegalStateException(text.Strings.concat("Missing required properties:", missing));
        }
    }

    @Override
    public extraction.StreamExtractor[] createDefaultExtractors() {
        // Kinds other than 9, 10 and 11 all receive the fallback extractor.
        switch (this.kind) {
            case 9:
                return new extraction.StreamExtractor[]{new simple.SimpleExtractor()};
            case 10:
                return new extraction.StreamExtractor[]{new timed.TimedExtractor(0, -9223372036854775807L)};
            case 11:
                return new extraction.StreamExtractor[]{new flagged.FlaggedExtractor(0)};
            default:
                return new extraction.StreamExtractor[]{new fallback.FallbackExtractor()};
        }
    }

    @Override
    public String deviceType(Object obj){
        Context context = (Context) obj;
        int i = Build.VERSION.SDK_INT;
        // Checks run in order and the first match wins, so a device reporting both television and
        // watch features gets "tv". Automotive is only tested from API 23 and embedded from API
        // 26. Anything else yields an empty string.
        return context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv" : context.getPackageManager().hasSystemFeature("android.hardware.type.watch") ? "watch" : i >= 23 && context.getPackageManager().hasSystemFeature("android.hardware.type.automotive") ? "auto" : i >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded") ? "embedded" : "";
    }

    @Override
    public void onEvent(Object obj, listeners.EventFlags flags) {
        playback.PlaybackTarget target = (playback.PlaybackTarget) obj;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task task) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(task, "it");
        Logger2.DEFAULT.log("signed out from google", new Object[0]);
    }

    @Override
    public void invoke(Object obj) {
        com.google.android.exoplayer2.s_2.c_2 listener = (com.google.android.exoplayer2.s_2.c_2) obj;
        listener.U(com.google.android.exoplayer2.ExoPlaybackException.b(new com.google.android.exoplayer2.ExoTimeoutException(1), 1003));
    }

    @Override
    public void accept(Object obj) {
        ((com.google.android.exoplayer2.drm.b_2.a_2) obj).a();
    }

    @Override
    public extraction.StreamExtractor[] extractorsFor(Uri uri, Map map) {
        return extraction.ExtractorProviders.extractorsFor(this, uri, map);
    }

    @Override
    public void loadImage(ImageView imageView, Object obj){
        String str = (String) obj;
        int i = DrabeZoFragment.defaultIndex;
        // A null view skips loading entirely.
        if (imageView != null) {
            ImageLoader.loadGiftImage(imageView, str, 0, false, false, false, null, null, null, 238);
        }
    }
}
