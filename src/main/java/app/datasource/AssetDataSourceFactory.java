/*
 * Supplies ExoPlayer with data sources that read the app's assets, building a new AssetDataSource
 * from the stored context on each createDataSource call.
 */
package app.datasource;

import android.content.Context;

import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.DataSource;

import kotlin.jvm.internal.Intrinsics;

public final class AssetDataSourceFactory implements DataSource.Factory {
    public final Context context;

    public AssetDataSourceFactory(Context context2) {
        this.context = context2;
    }

    @Override
    public final DataSource createDataSource() {
        Context context2 = this.context;
        // A null context fails here with Kotlin's null-parameter exception, not later inside
        // AssetDataSource.
        Intrinsics.checkNotNullParameter(context2, "$context");
        return new AssetDataSource(context2);
    }
}
