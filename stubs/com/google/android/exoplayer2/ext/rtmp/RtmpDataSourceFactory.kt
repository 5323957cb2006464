// Stand-in for ExoPlayer's RTMP extension (com.google.android.exoplayer:extension-rtmp), which no registry serves here.
// It needs a native RTMP client; this factory's sources refuse to open, so an rtmp:// URL fails like an unreachable stream.
package com.google.android.exoplayer2.ext.rtmp

import android.net.Uri
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.TransferListener
import java.io.IOException

class RtmpDataSourceFactory : DataSource.Factory {
    override fun createDataSource(): DataSource = object : DataSource {
        override fun addTransferListener(transferListener: TransferListener) {}
        override fun open(dataSpec: DataSpec): Long = throw IOException("RTMP is not available: ${dataSpec.uri}")
        override fun read(buffer: ByteArray, offset: Int, length: Int): Int = throw IOException("RTMP source is not open")
        override fun getUri(): Uri? = null
        override fun close() {}
    }
}
