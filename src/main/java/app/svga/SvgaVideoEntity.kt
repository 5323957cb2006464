package app.svga

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.ArrayMap
import d4.AudioInfo
import e4.MovieEntity
import e4.SpriteEntity
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger

/**
 * One parsed SVGA movie, or the chunk of it that is loaded: its size, frame rate and frame count,
 * the sprites to draw, their pictures by key and the movie's sounds. A binary movie keeps its
 * [movieEntity]; a JSON movie keeps its sprites as JSON and its pictures as files in cacheDir.
 */
class SvgaVideoEntity private constructor(context: Context, val cacheDir: File, val frameWidth: Int, val frameHeight: Int) {

    var contextRef: WeakReference<Context>? = WeakReference(context)
    var movieEntity: MovieEntity? = null
    var videoWidth = 0.0
    var videoHeight = 0.0
    var fps = 20
    var frameCount = 0
    var sprites: List<SpriteEntity> = emptyList()
    var jsonSprites = JSONArray()
    val images = ArrayMap<String, Bitmap>()
    val textCache = HashMap<String, Any>()
    var audios: List<AudioInfo> = emptyList()
    /** The sounds under the name the parser fills them by. */
    var audioList: List<AudioInfo>
        get() = audios
        set(value) {
            audios = value
        }
    var audioPlayer: app.audio.player.AudioPlayer? = null
    /** Views showing this movie; the last one to let go releases its sounds and pictures. */
    val refCount = AtomicInteger(0)
    var cacheKey: String? = null

    constructor(
        context: Context, sprites: JSONArray, images: JSONObject, cacheDir: File, frameWidth: Int, frameHeight: Int,
        width: Double, height: Double, fps: Int, frames: Int
    ) : this(context, cacheDir, frameWidth, frameHeight) {
        videoWidth = width
        videoHeight = height
        this.fps = fps
        frameCount = frames
        setSprites(sprites)
        setImages(images)
    }

    constructor(context: Context, movie: MovieEntity, cacheDir: File, frameWidth: Int, frameHeight: Int) :
        this(context, cacheDir, frameWidth, frameHeight) {
        setMovie(movie)
        prepare(movie)
    }

    fun setSprites(sprites: JSONArray) {
        jsonSprites = sprites
    }

    /** Each entry names a picture file in cacheDir, with or without its ".png". */
    fun setImages(images: JSONObject) {
        for (key in images.keys()) {
            if (this.images.containsKey(key)) continue
            val name = images.optString(key)
            val file = listOf(File(cacheDir, name), File(cacheDir, "$name.png")).firstOrNull { it.isFile } ?: continue
            decode(file.readBytes())?.let { this.images[key] = it }
        }
    }

    fun setMovie(movie: MovieEntity) {
        movieEntity = movie
        videoWidth = movie.params.viewBoxWidth.toDouble()
        videoHeight = movie.params.viewBoxHeight.toDouble()
        fps = movie.params.fps
        frameCount = movie.params.frames
        sprites = movie.sprites
    }

    /** Decodes the movie's pictures not yet held; sound data among them is left out. */
    fun prepare(movie: MovieEntity) {
        for ((key, data) in movie.images) {
            if (images.containsKey(key)) continue
            decode(data.toByteArray())?.let { images[key] = it }
        }
    }

    /** Keeps only the pictures that the movie's current sprites still use. */
    fun refresh(movie: MovieEntity) {
        sprites = movie.sprites
        images.retainAll(movie.images.keys)
    }

    private fun decode(bytes: ByteArray): Bitmap? {
        val options = BitmapFactory.Options()
        if (frameWidth > 0 && videoWidth > frameWidth) {
            options.inSampleSize = (videoWidth / frameWidth).toInt().coerceAtLeast(1)
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
    }
}
