// Stand-in for the SVGA format's message classes (the SVGA player library, which the app carries
// under the package e4 and no package registry serves): a movie file is a protobuf message, read
// and written here through Wire's adapters. Only the fields that the app reads are modelled; the
// others are skipped when read.
package e4

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import okio.ByteString

/** Reads one message: each known tag goes to [field], any other tag is skipped. */
private inline fun ProtoReader.readMessage(field: (Int) -> Unit) {
    val token = beginMessage()
    while (true) {
        val tag = nextTag()
        if (tag == -1) break
        field(tag)
    }
    // The unknown fields this returns are thrown away, so every tag the stub does not model is
    // lost on reading; a Wire-generated message keeps them in its unknownFields.
    endMessageAndGetUnknownFields(token)
}

private abstract class MessageAdapter<E : Any>(type: Class<E>) : ProtoAdapter<E>(FieldEncoding.LENGTH_DELIMITED, type) {
    /**
     * Returns the value unchanged, whereas a Wire-generated adapter's redact clears the unknown
     * fields and redacts nested messages.
     */
    override fun redact(value: E): E = value
}

class MovieParams(val viewBoxWidth: Float, val viewBoxHeight: Float, val fps: Int, val frames: Int) {
    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<MovieParams> = object : MessageAdapter<MovieParams>(MovieParams::class.java) {
            override fun encodedSize(value: MovieParams) =
                FLOAT.encodedSizeWithTag(1, value.viewBoxWidth) + FLOAT.encodedSizeWithTag(2, value.viewBoxHeight) +
                    INT32.encodedSizeWithTag(3, value.fps) + INT32.encodedSizeWithTag(4, value.frames)

            override fun encode(writer: ProtoWriter, value: MovieParams) {
                FLOAT.encodeWithTag(writer, 1, value.viewBoxWidth)
                FLOAT.encodeWithTag(writer, 2, value.viewBoxHeight)
                INT32.encodeWithTag(writer, 3, value.fps)
                INT32.encodeWithTag(writer, 4, value.frames)
            }

            override fun decode(reader: ProtoReader): MovieParams {
                var width = 0f
                var height = 0f
                var fps = 20
                var frames = 0
                reader.readMessage { tag ->
                    when (tag) {
                        1 -> width = FLOAT.decode(reader)
                        2 -> height = FLOAT.decode(reader)
                        3 -> fps = INT32.decode(reader)
                        4 -> frames = INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return MovieParams(width, height, fps, frames)
            }
        }
    }
}

class FrameEntity(val alpha: Float?) {
    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<FrameEntity> = object : MessageAdapter<FrameEntity>(FrameEntity::class.java) {
            override fun encodedSize(value: FrameEntity) = FLOAT.encodedSizeWithTag(1, value.alpha)

            override fun encode(writer: ProtoWriter, value: FrameEntity) = FLOAT.encodeWithTag(writer, 1, value.alpha)

            override fun decode(reader: ProtoReader): FrameEntity {
                var alpha: Float? = null
                reader.readMessage { tag -> if (tag == 1) alpha = FLOAT.decode(reader) else reader.readUnknownField(tag) }
                return FrameEntity(alpha)
            }
        }
    }
}

/** index is the sprite's place in the whole movie, set while a chunk is cut from it. */
class SpriteEntity(val imageKey: String, val frames: List<FrameEntity>, val matteKey: String?) {
    var index: Int = 0

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<SpriteEntity> = object : MessageAdapter<SpriteEntity>(SpriteEntity::class.java) {
            override fun encodedSize(value: SpriteEntity) =
                STRING.encodedSizeWithTag(1, value.imageKey) + FrameEntity.ADAPTER.asRepeated().encodedSizeWithTag(2, value.frames) +
                    STRING.encodedSizeWithTag(3, value.matteKey)

            override fun encode(writer: ProtoWriter, value: SpriteEntity) {
                STRING.encodeWithTag(writer, 1, value.imageKey)
                FrameEntity.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.frames)
                STRING.encodeWithTag(writer, 3, value.matteKey)
            }

            override fun decode(reader: ProtoReader): SpriteEntity {
                var imageKey = ""
                val frames = ArrayList<FrameEntity>()
                var matteKey: String? = null
                reader.readMessage { tag ->
                    when (tag) {
                        1 -> imageKey = STRING.decode(reader)
                        2 -> frames.add(FrameEntity.ADAPTER.decode(reader))
                        3 -> matteKey = STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return SpriteEntity(imageKey, frames, matteKey)
            }
        }
    }
}

class AudioEntity(val audioKey: String?, val startFrame: Int?, val endFrame: Int?, val startTime: Int?, val totalTime: Int?) {
    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<AudioEntity> = object : MessageAdapter<AudioEntity>(AudioEntity::class.java) {
            override fun encodedSize(value: AudioEntity) =
                STRING.encodedSizeWithTag(1, value.audioKey) + INT32.encodedSizeWithTag(2, value.startFrame) +
                    INT32.encodedSizeWithTag(3, value.endFrame) + INT32.encodedSizeWithTag(4, value.startTime) +
                    INT32.encodedSizeWithTag(5, value.totalTime)

            override fun encode(writer: ProtoWriter, value: AudioEntity) {
                STRING.encodeWithTag(writer, 1, value.audioKey)
                INT32.encodeWithTag(writer, 2, value.startFrame)
                INT32.encodeWithTag(writer, 3, value.endFrame)
                INT32.encodeWithTag(writer, 4, value.startTime)
                INT32.encodeWithTag(writer, 5, value.totalTime)
            }

            override fun decode(reader: ProtoReader): AudioEntity {
                val values = arrayOfNulls<Any>(6)
                reader.readMessage { tag ->
                    when (tag) {
                        1 -> values[1] = STRING.decode(reader)
                        in 2..5 -> values[tag] = INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return AudioEntity(values[1] as String?, values[2] as Int?, values[3] as Int?, values[4] as Int?, values[5] as Int?)
            }
        }
    }
}

/**
 * A whole movie. sprites and images are replaced when a chunk of the movie is cut from it; images
 * holds picture and audio files by key.
 */
class MovieEntity(
    val version: String?,
    val params: MovieParams,
    var images: Map<String, ByteString>,
    var sprites: List<SpriteEntity>,
    val audios: List<AudioEntity>,
    val unknownFields: ByteString
) {
    companion object {
        private val IMAGES = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.BYTES)

        @JvmField
        val ADAPTER: ProtoAdapter<MovieEntity> = object : MessageAdapter<MovieEntity>(MovieEntity::class.java) {
            override fun encodedSize(value: MovieEntity) =
                STRING.encodedSizeWithTag(1, value.version) + MovieParams.ADAPTER.encodedSizeWithTag(2, value.params) +
                    IMAGES.encodedSizeWithTag(3, value.images) + SpriteEntity.ADAPTER.asRepeated().encodedSizeWithTag(4, value.sprites) +
                    AudioEntity.ADAPTER.asRepeated().encodedSizeWithTag(5, value.audios)

            // value.unknownFields is never written here, unlike a Wire-generated encode, which
            // writes it after the known fields.
            override fun encode(writer: ProtoWriter, value: MovieEntity) {
                STRING.encodeWithTag(writer, 1, value.version)
                MovieParams.ADAPTER.encodeWithTag(writer, 2, value.params)
                IMAGES.encodeWithTag(writer, 3, value.images)
                SpriteEntity.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.sprites)
                AudioEntity.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.audios)
            }

            override fun decode(reader: ProtoReader): MovieEntity {
                var version: String? = null
                var params = MovieParams(0f, 0f, 20, 0)
                val images = LinkedHashMap<String, ByteString>()
                val sprites = ArrayList<SpriteEntity>()
                val audios = ArrayList<AudioEntity>()
                reader.readMessage { tag ->
                    when (tag) {
                        1 -> version = STRING.decode(reader)
                        2 -> params = MovieParams.ADAPTER.decode(reader)
                        3 -> images.putAll(IMAGES.decode(reader))
                        4 -> sprites.add(SpriteEntity.ADAPTER.decode(reader))
                        5 -> audios.add(AudioEntity.ADAPTER.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return MovieEntity(version, params, images, sprites, audios, ByteString.EMPTY)
            }
        }
    }
}
