package app.svga;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;
import android.util.LruCache;

import app.config2.AppConfig;
import kotlin.jvm.internal.Intrinsics;
import com.pelvavik.svgaplayer.SvgaCache;
import svga.BlsSvgaCache;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;

/**
 * Kind 0 loads a named asset, and kind 1 loads by cache key. The two constructors differ only in
 * argument order, so swapping the first two arguments changes which job runs.
 */
public final class AssetLoadTask implements Runnable {
    public final int kind;
    public final SvgaLargeSizeParser owner;
    public final String name;
    public final SvgaLargeSizeParser.ParseCallback callback;

    public AssetLoadTask(String name, SvgaLargeSizeParser svgaLargeSizeParser, SvgaLargeSizeParser.ParseCallback parseCallback) {
        this.kind = 0;
        this.name = name;
        this.owner = svgaLargeSizeParser;
        this.callback = parseCallback;
    }

    public AssetLoadTask(SvgaLargeSizeParser svgaLargeSizeParser, String name, SvgaLargeSizeParser.ParseCallback parseCallback) {
        this.kind = 1;
        this.owner = svgaLargeSizeParser;
        this.name = name;
        this.callback = parseCallback;
    }

    @Override
    public final void run() {
        try {
            switch (this.kind) {
                case 0:
                    String assetName = this.name;
                    SvgaLargeSizeParser parser = this.owner;
                    final SvgaLargeSizeParser.ParseCallback parseCallback = this.callback;
                    Intrinsics.checkNotNullParameter(assetName, "$name");
                    Intrinsics.checkNotNullParameter(parser, "this$0");
                    // The cache check, the in-progress check and the decode start all run under
                    // cacheLock. Two requests for the same asset therefore cannot both start
                    // decoding.
                    synchronized (SvgaLargeSizeParser.cacheLock) {
                        String assetPath = "file:///assets/" + assetName;
                        Intrinsics.checkNotNullParameter(assetPath, "str");
                        MessageDigest instance = MessageDigest.getInstance("MD5");
                        String hexKey = "";
                        Charset charset = Charset.forName("UTF-8");
                        Intrinsics.checkNotNullExpressionValue(charset, "forName(charsetName)");
                        byte[] bytes = assetPath.getBytes(charset);
                        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                        instance.update(bytes);
                        byte[] digest = instance.digest();
                        Intrinsics.checkNotNullExpressionValue(digest, "digest");
                        int length = digest.length;
                        int i = 0;
                        while (i < length) {
                            byte b = digest[i];
                            i++;
                            StringBuilder sb = new StringBuilder();
                            String format = String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1));
                            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                            sb.append(hexKey);
                            sb.append(format);
                            hexKey = sb.toString();
                        }
                        SvgaVideoEntity cachedEntity;
                        // The memory cache is consulted only once parser.ready is set; otherwise
                        // every request counts as a miss.
                        if (parser.ready) {
                            synchronized (BlsSvgaCache.INSTANCE) {
                                Intrinsics.checkNotNullParameter(hexKey, "key");
                                LruCache<String, Object> lruCache = BlsSvgaCache.INSTANCE.getLruCache();
                                if (lruCache == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("lruCache");
                                    // An uninitialised lruCache fails here rather than returning a
                                    // miss.
                                    throw null;
                                }
                                cachedEntity = (SvgaVideoEntity) lruCache.get(hexKey);
                            }
                        } else {
                            cachedEntity = null;
                        }
                        // An entity without a movie counts as a miss and is decoded again.
                        if (cachedEntity != null && cachedEntity.getMovieEntity() != null) {
                            if (AppConfig.INSTANCE.getEnabled()) {
                                Log.i("SVGALargeSizeParser", "================ result from cache ================");
                            }
                            parser.postChunkResult(cachedEntity, 1, 1, parseCallback);
                            // checkToRunQueue runs on the hit path too, not only after a decode.
                            parser.checkToRunQueue(assetName);
                            return;
                        } else if (parser.checkToQueue(assetName, parseCallback)) {
                            if (AppConfig.INSTANCE.getEnabled()) {
                                Log.i("SVGALargeSizeParser", "=========== already processing then add to queue ===========");
                            }
                            return;
                        } else {
                            if (AppConfig.INSTANCE.getEnabled()) {
                                Log.i("SVGALargeSizeParser", "================ decode from assets ================");
                            }
                            AssetParseCallback assetCallback = new AssetParseCallback(parser, hexKey, parseCallback, assetName);
                            try {
                                Context context = parser.contextRef.get();
                                // If the context has been released or there is no AssetManager,
                                // this returns without calling any callback.
                                if (context != null) {
                                    AssetManager assets = context.getAssets();
                                    InputStream open = assets == null ? null : assets.open(assetName);
                                    if (open != null) {
                                        parser.decodeFromStream(open, hexKey, assetCallback, true);
                                        return;
                                    }
                                }
                                return;
                            } catch (Exception e) {
                                // Open or decode errors are reported to the caller's callback, not
                                // to assetCallback.
                                parser.reportParseError(e, parseCallback);
                                return;
                            }
                        }
                    }
                default:
                    SvgaLargeSizeParser cacheParser = this.owner;
                    String cacheKey = this.name;
                    SvgaLargeSizeParser.ParseCallback cacheCallback = this.callback;
                    Intrinsics.checkNotNullParameter(cacheParser, "this$0");
                    Intrinsics.checkNotNullParameter(cacheKey, "$cacheKey");
                    try {
                        // The DEFAULT cache type reads cached binary. Any other type decodes by
                        // key.
                        if (SvgaCache.INSTANCE.getType() == SvgaCache.CacheType.DEFAULT) {
                            cacheParser.loadCachedBinary(cacheKey, cacheCallback);
                        } else {
                            cacheParser.decodeFromCacheKey(cacheKey, cacheCallback);
                        }
                        return;
                    } catch (Exception exc) {
                        cacheParser.reportParseError(exc, cacheCallback);
                        return;
                    } catch (OutOfMemoryError oom) {
                        // An OutOfMemoryError is reported as an Exception, so the callback always
                        // hears about the failure.
                        cacheParser.reportParseError(new Exception("OutOfMemoryError"), cacheCallback);
                        return;
                    }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from run() without wrapping them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
