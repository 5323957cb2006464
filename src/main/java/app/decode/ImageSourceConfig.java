package app.decode;

import android.content.ContentResolver;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.List;

import pooling.LruPool;

/**
 * All instances share the single static FACTORY pool; the constructor never takes a pool argument.
 */
public class ImageSourceConfig {

    public static final LruPool FACTORY = new LruPool(1);

    public final LruPool pool;
    public final ComponentRegistry registry;
    public final com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool arrayPool;
    public final ContentResolver contentResolver;
    public final List<ImageHeaderParser> parsers;

    /**
     * The parser list is stored as passed in, not copied.
     */
    public ImageSourceConfig(List<ImageHeaderParser> list, ComponentRegistry componentRegistry, com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool arrayPool, ContentResolver contentResolver) {
        this.pool = FACTORY;
        this.registry = componentRegistry;
        this.arrayPool = arrayPool;
        this.contentResolver = contentResolver;
        this.parsers = list;
    }
}
