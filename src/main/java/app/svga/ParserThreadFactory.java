package app.svga;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.ThreadFactory;

public final class ParserThreadFactory implements ThreadFactory {
    public static final ParserThreadFactory INSTANCE = new ParserThreadFactory();

    @Override
    public final Thread newThread(final Runnable runnable) {
        // Read but not used when creating the thread.
        // The suffix is activeCount's value before incrementing, so the first thread ends in 0.
        // Nothing here decrements it.
        return new Thread(runnable, Intrinsics.stringPlus("SVGAParser-Thread-", Integer.valueOf(SvgaLargeSizeParser.activeCount.getAndIncrement())));
    }
}
