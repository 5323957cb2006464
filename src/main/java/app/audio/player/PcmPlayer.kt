package app.audio.player

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import java.io.Closeable
import java.io.IOException

class PcmPlayer(val id: Int, size: Int, //True if the whole song is cached in a byte array: audio can be immediately played from memory
						 var inMemory: Boolean) : Closeable {
	/**
	 * Example: size 4096 gives a capacity of 8192 bytes when in memory. Decoding into the cache
	 * stops once bufferPos passes this value.
	 */
	val capacity = if (inMemory) size * 2 else size	//Size of the buffer (bytes), twice as big if in memory
	var extractor: MediaExtractor? = null	//Stores and processes packets for the compressed Audio media
	var audioTrack: AudioTrack? = null	//Plays raw sound samples
	var codec: MediaCodec? = null	//Decodes the actual sound samples out of a format like OPUS or MP3
	var format: MediaFormat? = null
	var bufferPos = 0	//Current write position of the samples being produced (cached)
	var buffer: ByteArray? = null	//Storage for the current stream of raw sound sample output

	var mimeType: String? = null
	@Volatile var writeOffset = 0	//Write position of the track
	@Volatile var codecState = 0	//Status of the audio decoder
	val feeder = PlaybackFeeder()	//Feeds the audio track with sound samples
	val lock = Object()

	var bufferFull = true
	@Volatile var queuedBlocks = 1	//Number of blocks left to write to the audio track

	var playbackRate: Float = -1f
	var pitch: Float = -1f
	var tempo: Float = -1f

	@Volatile var playState = -1	//Status of the audio track: 0 stopped, 1 paused, 2 playing
	@Volatile var stopped = true	//True if playback has been stopped

	//Expands the current buffer's size to accommodate sound stream output
	fun ensureCapacity(size: Int) {
		if (buffer != null && bufferPos + size > buffer!!.size) {
			// Grows by an eighth, or to the exact need if that is larger. Example: size 8000,
			// bufferPos 7900, request 400 gives max(9000, 8300) = 9000.
			val copy = buffer!!.copyOf(maxOf(buffer!!.size + buffer!!.size / 8, bufferPos + size))
			buffer = copy
		}
	}

	//Creates the decoder used for audio using the media type
	fun createCodec() {
		try {
			codec = if (mimeType != null) MediaCodec.createDecoderByType(mimeType!!) else null
		} catch (ex: IOException) {
			ex.printStackTrace()
			codec = null
		} catch (ex: IllegalArgumentException) {
			ex.printStackTrace()
			codec = null
		}
	}

	//Open a connection to the audio feed for this track
	fun open(source: MediaSource): Boolean {
		stopped = false
		val track = synchronized(lock) {
			var max = 1
			var sampleRate = 44100
			// Only sources under 200 KiB (204800 bytes) stay in memory.
			inMemory = inMemory && source.length < 200 * 1024
			// Example: a 100 KiB in-memory source gets 102400 * 12 = 1228800 bytes.
			buffer = if (inMemory) ByteArray(source.length.toInt() * 12) else ByteArray(capacity * 14)
			var mime: String? = null
			format = null
			extractor = MediaExtractor()
			try {  //Some files might have corrupted data
				source.setExtractorSource(extractor!!)
				val trackFormat: MediaFormat? = extractor!!.getTrackFormat(0)
				if (trackFormat != null) {
					trackFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0)
					mime = trackFormat.getString(MediaFormat.KEY_MIME)
					sampleRate = trackFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE)
					max = trackFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT)	//For determining stereo or mono
				}
				format = trackFormat
			} catch (ex: Exception) {
				ex.printStackTrace()
			}
			// Anything that is not an audio/ type leaves mimeType null, so createCodec yields no
			// codec and open fails.
			mimeType = if (mime != null && format != null && mime.startsWith("audio/")) mime else null
			createCodec()
			codecState = 0
			if (codec == null || format == null) {	//Codec creation failed, don't try playing
				close()
				return false
			}
			extractor?.selectTrack(0)
			// Fills the cache before the track exists. bufferFull ends up false if more than
			// capacity bytes were decoded, which sizes the track buffer below.
			decodeSamples(true)
			//Decoder has finished while player is still in entry state
			if (stopped) {
				close()
				return false
			}
			// max is reused, turning the channel count into a channel mask. Any count other than 1
			// is played as stereo.
			if (max == 1) max = AudioFormat.CHANNEL_OUT_MONO
			else max = AudioFormat.CHANNEL_OUT_STEREO
			var buff = AudioTrack.getMinBufferSize(sampleRate, max, AudioFormat.ENCODING_PCM_16BIT)
			//Buffer more samples for long audio or audio that doesn't fit in the cache
			if (!bufferFull || source.length >= 20 * 1024)
				buff *= 2
			audioTrack = AudioTrack(
					AudioAttributes.Builder()
						.setUsage(AudioAttributes.USAGE_MEDIA)
						.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
						.build(),
					AudioFormat.Builder()
						.setSampleRate(sampleRate)
						.setEncoding(AudioFormat.ENCODING_PCM_16BIT)
						.setChannelMask(max)
						.build(),
					buff,
					AudioTrack.MODE_STREAM,
					AudioManager.AUDIO_SESSION_ID_GENERATE
			)
			// The state check below runs after the lock has been released.
			audioTrack!!
		}
		//Stop player if audio track is invalid, otherwise update state
		if (track.state == AudioTrack.STATE_UNINITIALIZED) {
			close()
			return false
		}
		playState = 0
		return true
	}

	//Stop any audio and release resources
	override fun close() {
		// Set before taking the lock. A decode loop holding the lock checks stopped on each pass,
		// exits, and lets this call proceed.
		stopped = true
		synchronized(lock) {
			audioTrack?.let {
				stopPlayback()
				it.release()
			}
			playState = -1
			audioTrack = null
			releaseResources()
			buffer = null
		}
	}

	//Process a bunch of audio samples
	fun decodeSamples(cache: Boolean) {
		val c = codec ?: return
		val e = extractor ?: return	//Avoids crashes when stopping
		if (!startCodec())
			return
		var eof = false
		var ended = false
		val bufferInfo = MediaCodec.BufferInfo()
		var index: Int
		// Timeout in microseconds for both dequeue calls.
		var timer = 1000L
		//Read and decode individual audio samples
		while (!ended) {
			try {
				if (stopped)
					return
				//Fill the codec's input buffer
				if (!eof) {
					index = c.dequeueInputBuffer(timer)
					if (index >= 0) {
						val inputBuffer = c.getInputBuffer(index)
								?: continue //No buffer for this index
						var time = 0L
						var size = e.readSampleData(inputBuffer, 0)
						// readSampleData returns -1 at end of stream. An empty buffer carrying the
						// end-of-stream flag is queued instead.
						if (size <= 0) {	//EOF
							eof = true
							size = 0
						} else time = e.sampleTime
						c.queueInputBuffer(
								index,
								0,
								size,
								time,
								if (eof) MediaCodec.BUFFER_FLAG_END_OF_STREAM else 0
						)
						if (!eof) e.advance()
					}
				}
				//Fill the output stream buffer
				index = c.dequeueOutputBuffer(bufferInfo, timer)
				if (index >= 0) {
					timer = 1000L
					val outputBuffer = c.getOutputBuffer(index)
					if (outputBuffer != null) {
						//Cache for streams if they're still playing
						if (cache) {
							ensureCapacity(bufferInfo.size)
							//Write directly to memory buffer
							if (buffer != null)
								outputBuffer.get(buffer!!, bufferPos, bufferInfo.size)
							bufferPos += bufferInfo.size
							// The stream did not fit in the cache, so later blocks must be decoded
							// while playing.
							if (bufferPos > capacity) {
								bufferFull = false
								ended = true
							}
						}
						//Play audio while decoding
						else if (!stopped) {
							val samples = ByteArray(bufferInfo.size)
							outputBuffer.get(samples)
							if (audioTrack != null) {
								// Output only reaches the track while playing. Any other state
								// ends this decode pass.
								if (playState == 2) {
									audioTrack!!.write(samples, 0, bufferInfo.size)
									//Write samples to memory buffer (no guarantee feeder thread will play it)
									if (inMemory) {
										ensureCapacity(bufferInfo.size)
										if (buffer != null)
											System.arraycopy(samples, 0, buffer, bufferPos, bufferInfo.size)
										bufferPos += bufferInfo.size
									}
								} else ended = true
							}
						} else ended = true
						outputBuffer.clear()
						c.releaseOutputBuffer(index, false)
						ended = ended or (
								bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0)
					}
				} else {
					// Each empty dequeue waits 25 us longer. Starting at 1000, the 361st miss in a
					// row passes 10,000 and is handled as a codec failure.
					timer += 25
					if (timer > 1000 * 10)
						throw IllegalStateException()
				}
			} catch (ex: IllegalStateException) {
				// -1 makes the next startCodec reset the codec before configuring it again.
				codecState = -1
				ended = true
			}
		}
		// With everything decoded into the buffer, the decoder is no longer needed.
		if (bufferFull)
			releaseResources()
		//Append more audio samples if playing
		else if (audioTrack != null && !cache && playState != 1) {
			if (inMemory) {	//Stop current decode and stream from a complete buffer
				// Once playing, later blocks are served from the complete buffer instead of the
				// decoder.
				if (playState != 0) {
					bufferFull = true
					releaseResources()
				}
			} else {
				//Restart decoding from the beginning of the stream
				rewind()
			}
		}
	}

	//Initializes and connects a decoder to input/output pipes
	fun startCodec(): Boolean {
		var started = false
		// States: 0 unconfigured, 1 configured, 2 running, -1 failed (reset and retry). 3
		// (released) matches no branch and returns false.
		if (codec != null) when (codecState) {
			0 -> {
				try {
					codec!!.configure(format, null, null, 0)
					codecState++
					started = startCodec()  //Can now start decoding
				} catch (ex: IllegalStateException) {
					codecState = -1
					ex.printStackTrace()
				}
			}
			1 -> {
				try {
					codec!!.start()
					started = true
					codecState++
				} catch (ex: IllegalStateException) {
					codecState = -1
					ex.printStackTrace()
				}
			}
			2 -> started = true
			-1 -> {
				codec!!.reset()
				codecState = 0
				started = startCodec()
			}
		}
		return started
	}

	//Stops audio playback and returns to initial audio buffer
	fun stopPlayback(): Boolean {
		val track = audioTrack
		//Ignore if track wasn't playing
		if (track != null && (playState == 2 || playState == 1)) {
			// Paused tracks restart decoding from the start. Playing tracks are paused first so
			// the feeder loop sees playState != 2 and gives up the lock.
			if (playState == 1)
				rewind()
			else if (playState == 2) {
				playState = 1
				track.pause()
			}
			//Obtain exclusive access to the audio track
			synchronized(lock) {
				// Rechecked under the lock because the feeder may have stopped the track
				// meanwhile.
				if (playState == 1 || playState == 2) {
					writeOffset = 0
					track.flush()
					playState = 0
					track.stop()
				}
			}
			return true
		}
		return false
	}

	//Tell the codec to stop
	fun stopCodec() {
		// Only a running codec is stopped. It then returns to 0 and must be configured again, or
		// to -1 on failure.
		if (codec == null || codecState != 2)
			return
		var state = 0
		try {
			codec!!.stop()
		} catch (ex: IllegalStateException) {
			state = -1
		}
		codecState = state
	}

	//Rewind to the beginning of the audio stream
	fun rewind() {
		synchronized(lock) {
			stopCodec()
			extractor?.seekTo(0L, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
		}
	}

	//Release decoding resources that were being used
	fun releaseResources() {
		stopCodec()
		if (codec != null) codec!!.release()
		// 3 marks the codec as released, so startCodec refuses to restart it.
		codecState = 3
		codec = null
		extractor?.release()
		extractor = null
		format = null
	}

	//Thread for feeding and de-queuing the buffer
	inner class PlaybackFeeder : Runnable {
		/**
		 * Holds the lock for the whole run, so close() and stopPlayback() wait until the loop
		 * breaks.
		 */
		override fun run() = synchronized(lock) {
			val track = audioTrack
			if (track != null) {
				var good = true
				while (queuedBlocks > 0) {
					if (stopped || playState != 2) {
						good = false
						break   //Exit with current resources and state
					}
					//Write the cached samples to the track
					if (buffer != null && (bufferFull || writeOffset == 0)) {
						val offset = writeOffset
						writeOffset = 0
						track.write(buffer!!, offset, bufferPos)
					}
					if (stopped || playState != 2) {
						good = false
						break   //Exit with current resources and state
					}
					//Cache next block of samples
					if (!bufferFull) {
						//Allow garbage collection to free up memory while placing the next group of audio samples
						if (!inMemory)
							// The next decode writes straight to the track, so the old cache can
							// be dropped.
							buffer = null
						decodeSamples(false)
					}
					if (stopped || playState != 2) {
						good = false
						break
					}
					queuedBlocks--
				}
				//Set track to stopped state
				if (good) {
					playState = 0
					track.stop()
					writeOffset = 0
				}
			}
			//Wake any thread waiting for the feeder to finish
			lock.notifyAll()
		}
	}
}
