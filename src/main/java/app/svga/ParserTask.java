package app.svga;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;
import logging.LogConfig;
import kotlin.Unit;

import java.io.InputStream;
import java.util.Objects;
import java.util.logging.Logger;

/**
 * One Runnable that serves three unrelated jobs. The kind field, set only by the constructor,
 * decides how run() casts the four Object fields.
 */
public final class ParserTask implements Runnable {
    public final Object callback;
    public final int kind;
    public final Object owner;
    public final Object source;
    public final Object key;

    public ParserTask(w4.b_2 eventDispatcher, r4.r_2 eventRecord, o4.h_2 completionHandle, r4.n_2 eventData) {
        // Kind 1 dispatches an event to a transport backend.
        this.kind = 1;
        this.owner = eventDispatcher;
        this.source = eventRecord;
        this.key = completionHandle;
        this.callback = eventData;
    }

    public ParserTask(SvgaLargeSizeParser svgaLargeSizeParser, InputStream inputStream, String cacheKey, SvgaLargeSizeParser.ParseCallback parseCallback) {
        // Kind 0 parses an SVGA stream.
        this.kind = 0;
        this.owner = svgaLargeSizeParser;
        this.source = inputStream;
        this.key = cacheKey;
        this.callback = parseCallback;
    }

    public ParserTask(com.google.android.exoplayer2.source.k_2.a_2 holder, com.google.android.exoplayer2.source.k_2 mediaSource,
            com.google.android.exoplayer2.source.j_2.a_2 periodInfo, f6.e_2 loadInfo) {
        // Kind 2 forwards to mediaSource.k.
        this.kind = 2;
        this.owner = holder;
        this.source = mediaSource;
        this.key = periodInfo;
        this.callback = loadInfo;
    }

    @Override
    public final void run() {
        try {
            int i = this.kind;
            // A null unit marks a failed step. Each failure path reports exactly one message to
            // parseCallback.
            Unit unit = null;
            switch (i) {
                case 0:
                    final SvgaLargeSizeParser svgaLargeSizeParser = (SvgaLargeSizeParser) this.owner;
                    final InputStream inputStream = (InputStream) this.source;
                    final String cacheKey = (String) this.key;
                    final SvgaLargeSizeParser.ParseCallback parseCallback = (SvgaLargeSizeParser.ParseCallback) this.callback;
                    Intrinsics.checkNotNullParameter(svgaLargeSizeParser, "this$0");
                    Intrinsics.checkNotNullParameter(inputStream, "$inputStream");
                    Intrinsics.checkNotNullParameter(cacheKey, "$cacheKey");
                    try {
                        if (LogConfig.enabled) {
                            Log.i("SVGALargeSizeParser", "Input.binary change to entity");
                        }
                        byte[] readStreamBytes = svgaLargeSizeParser.readStreamBytes(inputStream, cacheKey);
                        if (readStreamBytes != null) {
                            // The raw bytes are queued for the cache writer before inflating, so
                            // they are cached even if inflate or parse later fails.
                            SvgaLargeSizeParser.executor.execute(new CacheWriteTask(cacheKey, readStreamBytes));
                            if (LogConfig.enabled) {
                                Log.i("SVGALargeSizeParser", "Input.inflate start");
                            }
                            byte[] inflateCache = svgaLargeSizeParser.inflateCache(readStreamBytes, cacheKey);
                            if (inflateCache != null) {
                                if (LogConfig.enabled) {
                                    Log.i("SVGALargeSizeParser", "Input.inflate success");
                                }
                                svgaLargeSizeParser.parseMovieBytes(inflateCache, cacheKey, parseCallback);
                                unit = Unit.INSTANCE;
                            }
                            // Inflate returned null, so the inflate failure is reported.
                            if (unit == null) {
                                svgaLargeSizeParser.failWithMessage("Input.inflate(bytes) cause exception", parseCallback);
                            }
                            // Set unconditionally so the read-failure check below does not fire a
                            // second callback after an inflate failure.
                            unit = Unit.INSTANCE;
                        }
                        // Still null only when readStreamBytes returned null.
                        if (unit == null) {
                            svgaLargeSizeParser.failWithMessage("Input.readAsBytes(inputStream) cause exception", parseCallback);
                        }
                    } catch (Exception exc) {
                        svgaLargeSizeParser.reportParseError(exc, parseCallback);
                    } catch (OutOfMemoryError oom) {
                        svgaLargeSizeParser.reportParseError(new Exception("OutOfMemoryError"), parseCallback);
                    } finally {
                        // The stream is closed on every path, including OOM. An IOException from
                        // close reaches the outer catch and is rethrown.
                        inputStream.close();
                    }
                    return;
                case 1:
                    w4.b_2 eventDispatcher = (w4.b_2) this.owner;
                    r4.r_2 eventTransportBackendInterface = (r4.r_2) this.source;
                    o4.h_2 completionHandle = (o4.h_2) this.key;
                    r4.n_2 eventData = (r4.n_2) this.callback;
                    Logger logger = w4.b_2.f;
                    Objects.requireNonNull(eventDispatcher);
                    try {
                        s4.h_2 transportBackend = eventDispatcher.c.a(eventTransportBackendInterface.b());
                        // An unregistered backend name completes the handle with an
                        // IllegalArgumentException and schedules nothing.
                        if (transportBackend == null) {
                            String format = String.format("Transport backend '%s' is not registered", eventTransportBackendInterface.b());
                            logger.warning(format);
                            completionHandle.g(new IllegalArgumentException(format));
                            return;
                        }
                        eventData = transportBackend.a(eventData);
                        eventDispatcher.e.b(new w4.a_2(eventDispatcher, eventTransportBackendInterface, eventData));
                        // The handle is completed with null only after the event has been handed
                        // to eventDispatcher.e.
                        completionHandle.g(null);
                        return;
                    } catch (Exception e) {
                        logger.warning("Error scheduling event " + e.getMessage());
                        // Any failure during lookup, transform or scheduling goes to the handle
                        // instead of propagating.
                        completionHandle.g(e);
                        return;
                    }
                default:
                    com.google.android.exoplayer2.source.k_2.a_2 Holder = (com.google.android.exoplayer2.source.k_2.a_2) this.owner;
                    com.google.android.exoplayer2.source.k_2 mediaSource = (com.google.android.exoplayer2.source.k_2) this.source;
                    com.google.android.exoplayer2.source.j_2.a_2 callback = (com.google.android.exoplayer2.source.j_2.a_2) this.key;
                    f6.e_2 loadInfo = (f6.e_2) this.callback;
                    mediaSource.k(Holder.a, callback, loadInfo);
                    return;
            }
        } catch (Throwable thrown) {
            // Any Throwable, including a checked one, propagates unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from run() without wrapping them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
