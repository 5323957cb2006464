/*
 * Stand-in for the device's media hardware behind the app's clips (a device: Robolectric, the app's host here, has
 * no codecs, no EGL and no camera frames): Robolectric shadows on the test classpath, named by PostJobsTest.
 * - The H.264 codec (MediaCodec, on Robolectric's pass-through codec): a decoder hands each frame it renders to its
 *   output surface's SurfaceTexture at the frame's time; an encoder's input surface takes the frames drawn into it
 *   through EGL (EGL14, EGLExt: the frame's presentation time, then a swap) and gives out one sample a frame that
 *   keeps the frame's time. Nothing is really decoded or encoded.
 * - The MP4 muxer and extractor, and the metadata reader (MediaMuxer, MediaExtractor, MediaMetadataRetriever): real
 *   MP4 files of one H.264 track (ftyp, mdat, moov), its samples in one chunk, written and read back.
 * - The camera (CameraCaptureSessionImpl): a repeating request hands its target surfaces a frame every 33 ms.
 * - File notices (FileObserver): Robolectric hears creation, modification and deletion but not a closed write;
 *   a closed write is heard as the file's modification.
 */
package sg.galreno.klive

import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.impl.CameraCaptureSessionImpl
import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.media.MediaMuxer
import android.net.Uri
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLExt
import android.opengl.EGLSurface
import android.os.FileObserver
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Surface
import java.io.File
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl
import org.robolectric.shadows.ShadowFileObserver
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowSurface
import org.robolectric.shadows.ShadowSurfaceTexture
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** The codec: Robolectric's pass-through codec, with surfaces on both sides. */
@Implements(MediaCodec::class)
class MediaCodecStandIn : ShadowMediaCodec() {
    @RealObject private lateinit var codec: MediaCodec
    private var output: SurfaceTexture? = null
    private val times = LongArray(10)

    @Implementation
    protected fun createInputSurface(): Surface = Surface(SurfaceTexture(0)).also { inputs[it] = codec }

    @Implementation
    protected fun signalEndOfInputStream() {
        codec.queueInputBuffer(codec.dequeueInputBuffer(-1), 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
    }

    override fun native_configure(keys: Array<String>?, values: Array<Any>?, surface: Surface?, crypto: MediaCrypto?, descrambler: Any?, flags: Int) {
        output = surface?.let { Shadow.extract<ShadowSurface>(it).surfaceTexture }
        super.native_configure(keys, values, surface, crypto, descrambler, flags)
    }

    override fun native_dequeueOutputBuffer(info: MediaCodec.BufferInfo, timeoutUs: Long): Int =
        super.native_dequeueOutputBuffer(info, timeoutUs).also { if (it >= 0) times[it] = info.presentationTimeUs }

    override fun releaseOutputBuffer(index: Int, render: Boolean) {
        if (render) output?.let { Shadow.extract<SurfaceTextureStandIn>(it).frame(times[index] * 1000) }
        super.releaseOutputBuffer(index, render)
    }

    companion object {
        val inputs = ConcurrentHashMap<Surface, MediaCodec>()

        /** A frame drawn into an encoder's input surface at [timeNs]: its sample holds the time. */
        fun frame(codec: MediaCodec, timeNs: Long) {
            val index = codec.dequeueInputBuffer(-1)
            codec.getInputBuffer(index)!!.putLong(timeNs)
            codec.queueInputBuffer(index, 0, 8, timeNs / 1000, 0)
        }
    }
}

/**
 * EGL: its "no display/context/surface" handles, one display and config, contexts made current per thread (a thread
 * that made none is the GL view's, context 1), and window surfaces whose swaps hand a frame to an encoder's input.
 */
@Implements(EGL14::class)
class EGL14StandIn {
    companion object {
        private val handles = AtomicLong(1000)
        private val windows = ConcurrentHashMap<Long, Any>()
        private val current = ThreadLocal<EGLContext>()
        val times = ConcurrentHashMap<Long, Long>()

        private fun <T> handle(type: Class<T>, value: Long): T = ReflectionHelpers.callConstructor(type, ClassParameter.from(Long::class.javaPrimitiveType, value))

        @Implementation
        @JvmStatic
        fun __staticInitializer__() {
            EGL14.EGL_NO_CONTEXT = handle(EGLContext::class.java, 0)
            EGL14.EGL_NO_DISPLAY = handle(EGLDisplay::class.java, 0)
            EGL14.EGL_NO_SURFACE = handle(EGLSurface::class.java, 0)
        }

        @Implementation
        @JvmStatic
        fun eglGetDisplay(id: Int): EGLDisplay = handle(EGLDisplay::class.java, 1)

        @Implementation
        @JvmStatic
        fun eglInitialize(display: EGLDisplay?, major: IntArray?, majorOffset: Int, minor: IntArray?, minorOffset: Int) = true

        @Implementation
        @JvmStatic
        fun eglChooseConfig(display: EGLDisplay?, attribs: IntArray?, attribsOffset: Int, configs: Array<EGLConfig?>?, configsOffset: Int,
                            size: Int, count: IntArray?, countOffset: Int): Boolean {
            configs?.set(configsOffset, handle(EGLConfig::class.java, 1))
            count?.set(countOffset, 1)
            return true
        }

        @Implementation
        @JvmStatic
        fun eglCreateContext(display: EGLDisplay?, config: EGLConfig?, share: EGLContext?, attribs: IntArray?, offset: Int): EGLContext =
            handle(EGLContext::class.java, handles.incrementAndGet())

        @Implementation
        @JvmStatic
        fun eglMakeCurrent(display: EGLDisplay?, draw: EGLSurface?, read: EGLSurface?, context: EGLContext?): Boolean {
            current.set(context)
            return true
        }

        @Implementation
        @JvmStatic
        fun eglGetCurrentContext(): EGLContext = current.get() ?: handle(EGLContext::class.java, 1)

        @Implementation
        @JvmStatic
        fun eglCreateWindowSurface(display: EGLDisplay?, config: EGLConfig?, window: Any?, attribs: IntArray?, offset: Int): EGLSurface =
            handle(EGLSurface::class.java, handles.incrementAndGet()).also { s -> window?.let { windows[s.nativeHandle] = it } }

        @Implementation
        @JvmStatic
        fun eglSwapBuffers(display: EGLDisplay?, surface: EGLSurface?): Boolean {
            val codec = windows[surface?.nativeHandle ?: 0]?.let { MediaCodecStandIn.inputs[it] } ?: return true
            MediaCodecStandIn.frame(codec, times[surface!!.nativeHandle] ?: 0)
            return true
        }
    }
}

@Implements(EGLExt::class)
class EGLExtStandIn {
    companion object {
        @Implementation
        @JvmStatic
        fun eglPresentationTimeANDROID(display: EGLDisplay?, surface: EGLSurface?, nsecs: Long): Boolean {
            surface?.let { EGL14StandIn.times[it.nativeHandle] = nsecs }
            return true
        }
    }
}

/** A SurfaceTexture's producer (a decoder, the camera) queues frames; updateTexImage takes the latest one's time. */
@Implements(SurfaceTexture::class)
class SurfaceTextureStandIn : ShadowSurfaceTexture() {
    @RealObject private lateinit var texture: SurfaceTexture
    @Volatile private var queued = 0L
    @Volatile private var latched = 0L

    fun frame(timeNs: Long) {
        queued = timeNs
        ReflectionHelpers.callStaticMethod<Any?>(SurfaceTexture::class.java, "postEventFromNative",
            ClassParameter.from(WeakReference::class.java, WeakReference(texture)))
    }

    @Implementation
    protected fun updateTexImage() {
        latched = queued
    }

    @Implementation
    protected fun getTimestamp(): Long = latched
}

/** MP4 files of one H.264 track; times in microseconds, the last sample as long as the one before it. */
object Mp4 {
    class Sample(val data: ByteArray, val timeUs: Long)
    class Clip(val format: MediaFormat, val samples: List<Sample>, val durationUs: Long)

    private val containers = setOf("moov", "trak", "mdia", "minf", "stbl")
    private val identity = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000)

    private fun ints(vararg v: Int) = ByteBuffer.allocate(4 * v.size).apply { v.forEach { putInt(it) } }.array()
    private fun shorts(vararg v: Int) = ByteBuffer.allocate(2 * v.size).apply { v.forEach { putShort(it.toShort()) } }.array()
    private fun box(type: String, vararg parts: ByteArray): ByteArray =
        ByteBuffer.allocate(8 + parts.sumOf { it.size }).apply { putInt(capacity()); put(type.toByteArray()); parts.forEach { put(it) } }.array()

    fun write(file: File, format: MediaFormat, samples: List<Sample>) {
        val deltas = samples.zipWithNext { a, b -> (b.timeUs - a.timeUs).toInt() }.let { if (samples.isEmpty()) it else it + (it.lastOrNull() ?: 0) }
        val duration = deltas.sum()
        val (w, h) = format.getInteger(MediaFormat.KEY_WIDTH) to format.getInteger(MediaFormat.KEY_HEIGHT)
        val ftyp = box("ftyp", "isom".toByteArray(), ints(0), "isommp42".toByteArray())
        val avc1 = box("avc1", ByteArray(6), shorts(1), ByteArray(16), shorts(w, h), ints(0x480000, 0x480000, 0), shorts(1),
            ByteArray(32), shorts(0x18, -1), box("avcC", byteArrayOf(1, 0x42, 0, 0x1e, -1, -32, 0)))
        val stbl = box("stbl", box("stsd", ints(0, 1), avc1), box("stts", ints(0, deltas.size, *deltas.flatMap { listOf(1, it) }.toIntArray())),
            box("stsc", ints(0, 1, 1, samples.size, 1)), box("stsz", ints(0, 0, samples.size, *samples.map { it.data.size }.toIntArray())),
            box("stco", ints(0, 1, ftyp.size + 8)))
        val moov = box("moov", box("mvhd", ints(0, 0, 0, 1_000_000, duration, 0x10000), shorts(0x100), ByteArray(10), identity, ByteArray(24), ints(2)),
            box("trak", box("tkhd", ints(3, 0, 0, 1, 0, duration, 0, 0, 0, 0), identity, ints(w shl 16, h shl 16)),
                box("mdia", box("mdhd", ints(0, 0, 0, 1_000_000, duration, 0x55c40000)), box("hdlr", ints(0, 0), "vide".toByteArray(), ByteArray(13)),
                    box("minf", stbl))))
        file.writeBytes(ftyp + box("mdat", *samples.map { it.data }.toTypedArray()) + moov)
    }

    fun read(file: File): Clip? = runCatching {
        val b = ByteBuffer.wrap(file.readBytes())
        fun type(at: Int) = String(ByteArray(4).also { b.position(at); b.get(it) })
        val found = HashMap<String, Int>()
        fun scan(from: Int, to: Int) {
            var at = from
            while (at + 8 <= to) {
                val size = b.getInt(at)
                if (type(at + 4) in containers) scan(at + 8, at + size) else found.putIfAbsent(type(at + 4), at + 8)
                at += size
            }
        }
        scan(0, b.limit())
        val (mdhd, stsd, stts, stsz) = listOf("mdhd", "stsd", "stts", "stsz").map { found.getValue(it) }
        check(type(stsd + 12) == "avc1")
        val scale = b.getInt(mdhd + 12).toLong()
        val deltas = (0 until b.getInt(stts + 4)).flatMap { i -> List(b.getInt(stts + 8 + 8 * i)) { b.getInt(stts + 12 + 8 * i) } }
        var time = 0L
        var offset = b.getInt(found.getValue("stco") + 8)
        val samples = deltas.indices.map { i ->
            val data = ByteArray(b.getInt(stsz + 12 + 4 * i)).also { b.position(offset); b.get(it) }
            Sample(data, time * 1_000_000 / scale).also { time += deltas[i]; offset += data.size }
        }
        val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, b.getShort(stsd + 40).toInt() and 0xffff, b.getShort(stsd + 42).toInt() and 0xffff)
        Clip(format.apply { setLong(MediaFormat.KEY_DURATION, time * 1_000_000 / scale) }, samples, time * 1_000_000 / scale)
    }.getOrNull()
}

/** The muxer: keeps the first track's samples and writes the file when stopped. */
@Implements(MediaMuxer::class)
class MediaMuxerStandIn {
    private lateinit var path: String
    private val formats = mutableListOf<MediaFormat>()
    private val samples = mutableListOf<Mp4.Sample>()

    @Implementation
    protected fun __constructor__(path: String, format: Int) {
        this.path = path
    }

    @Implementation
    protected fun addTrack(format: MediaFormat): Int = formats.size.also { formats += format }

    @Implementation
    protected fun start() = Unit

    @Implementation
    protected fun writeSampleData(track: Int, data: ByteBuffer, info: MediaCodec.BufferInfo) {
        if (track == 0) samples += Mp4.Sample(ByteArray(info.size).also { data.duplicate().position(info.offset).get(it) }, info.presentationTimeUs)
    }

    @Implementation
    protected fun stop() = Mp4.write(File(path), formats.first(), samples)

    @Implementation
    protected fun release() = Unit
}

/** The extractor: the track and samples of an MP4 file. */
@Implements(MediaExtractor::class)
class MediaExtractorStandIn {
    private var clip: Mp4.Clip? = null
    private var next = 0
    private val sample get() = clip?.samples?.getOrNull(next)

    @Implementation
    protected fun setDataSource(path: String) {
        clip = Mp4.read(File(path))
    }

    @Implementation
    protected fun getTrackCount(): Int = if (clip == null) 0 else 1

    @Implementation
    protected fun getTrackFormat(index: Int): MediaFormat = clip!!.format

    @Implementation
    protected fun selectTrack(index: Int) = Unit

    @Implementation
    protected fun seekTo(timeUs: Long, mode: Int) {
        next = maxOf(0, clip!!.samples.indexOfLast { it.timeUs <= timeUs })
    }

    @Implementation
    protected fun readSampleData(buffer: ByteBuffer, offset: Int): Int {
        val data = sample?.data ?: return -1
        buffer.clear()
        buffer.position(offset)
        buffer.put(data).limit(offset + data.size).position(offset)
        return data.size
    }

    @Implementation
    protected fun getSampleTime(): Long = sample?.timeUs ?: -1

    @Implementation
    protected fun getSampleFlags(): Int = if (sample != null) MediaExtractor.SAMPLE_FLAG_SYNC else 0

    @Implementation
    protected fun getSampleTrackIndex(): Int = if (sample != null) 0 else -1

    @Implementation
    protected fun advance(): Boolean = ++next < (clip?.samples?.size ?: 0)
}

/** The metadata reader: an MP4 file's length, size, bitrate and blank frames (nothing is decoded); Robolectric's registered metadata otherwise. */
@Implements(MediaMetadataRetriever::class)
class MediaMetadataRetrieverStandIn : ShadowMediaMetadataRetriever() {
    private var clip: Mp4.Clip? = null

    override fun setDataSource(path: String) {
        clip = Mp4.read(File(path))
        super.setDataSource(path)
    }

    override fun setDataSource(context: Context, uri: Uri) {
        clip = uri.path?.let { Mp4.read(File(it)) }
        super.setDataSource(context, uri)
    }

    override fun extractMetadata(keyCode: Int): String? = clip?.let { c ->
        when (keyCode) {
            MediaMetadataRetriever.METADATA_KEY_DURATION -> "${c.durationUs / 1000}"
            MediaMetadataRetriever.METADATA_KEY_BITRATE -> "${if (c.durationUs > 0) c.samples.sumOf { it.data.size } * 8_000_000L / c.durationUs else 0}"
            MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH -> "${c.format.getInteger(MediaFormat.KEY_WIDTH)}"
            MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT -> "${c.format.getInteger(MediaFormat.KEY_HEIGHT)}"
            else -> null
        }
    } ?: super.extractMetadata(keyCode)

    override fun getFrameAtTime(timeUs: Long, option: Int): Bitmap? = clip?.takeIf { timeUs in 0..it.durationUs }?.let {
        Bitmap.createBitmap(it.format.getInteger(MediaFormat.KEY_WIDTH), it.format.getInteger(MediaFormat.KEY_HEIGHT), Bitmap.Config.ARGB_8888)
    } ?: super.getFrameAtTime(timeUs, option)
}

/** The camera: while a repeating request runs, its target surfaces get a frame every 33 ms (on the main looper's clock). */
@Implements(CameraCaptureSessionImpl::class, isInAndroidSdk = false)
class CameraCaptureSessionStandIn : ShadowCameraCaptureSessionImpl() {
    @Volatile private var frames: Runnable? = null

    override fun setRepeatingRequest(request: CaptureRequest, callback: CameraCaptureSession.CaptureCallback?, handler: Handler?): Int {
        val main = Handler(Looper.getMainLooper())
        frames = object : Runnable {
            override fun run() {
                if (frames !== this) return
                request.targets.mapNotNull { Shadow.extract<ShadowSurface>(it).surfaceTexture }
                    .forEach { Shadow.extract<SurfaceTextureStandIn>(it).frame(SystemClock.elapsedRealtimeNanos()) }
                main.postDelayed(this, 33)
            }
        }.also(main::post)
        return super.setRepeatingRequest(request, callback, handler)
    }

    override fun close() {
        frames = null
        super.close()
    }
}

@Implements(FileObserver::class)
class FileObserverStandIn : ShadowFileObserver() {
    override fun __constructor__(path: String, mask: Int) =
        super.__constructor__(path, if (mask and FileObserver.CLOSE_WRITE != 0) mask or FileObserver.MODIFY else mask)
}
