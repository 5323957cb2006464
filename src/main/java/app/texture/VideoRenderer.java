/*
 * Decodes one media file between a start and an end time on two threads. The video thread decodes
 * the first video track onto a Surface and releases only frames whose timestamps fall inside the
 * window. The audio thread decodes the first audio track and hands in-window compressed samples to
 * the static sampleListener. Both threads feed their codec through feedInputBuffer, which also
 * signals when input has ended. Each thread sets its own done flag, and whichever thread finishes
 * with the other flag already set calls callback.onEnd. Video frame release is paced by waiting on
 * lock until renderedTimeUs equals the frame timestamp.
 */
package app.texture;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;


public class VideoRenderer {

    public Surface surface;
    public VideoDecodeThread videoThread;
    public AudioDecodeThread audioThread;
    public String sourcePath;
    public Boolean audioEnabled;
    public RenderCallback callback;

    /**
     * Static, so one listener is shared by every renderer instance and is read from both decode
     * threads.
     */
    public static AudioSampleListener sampleListener;
    public AtomicBoolean videoDone = new AtomicBoolean(false);
    public AtomicBoolean audioDone = new AtomicBoolean(false);

    /**
     * Guards renderedTimeUs; the video thread waits on this monitor before moving past each
     * rendered frame.
     */
    public final Object lock = new Object();
    public long renderedTimeUs = 0;
    public long startTimeUs;
    public long endTimeUs;

    /**
     * Times arrive in milliseconds and are kept in microseconds to match codec timestamps; the
     * cast to long comes before the multiply, so 3,000,000 ms becomes 3,000,000,000 µs instead of
     * overflowing int.
     */
    public VideoRenderer(Surface surface, String filePath, Boolean audioEnabled, int startTimeMs, int endTimeMs) {
        this.surface = surface;
        this.sourcePath = filePath;
        this.audioEnabled = audioEnabled;
        this.startTimeUs = (long) startTimeMs * 1000;
        this.endTimeUs = (long) endTimeMs * 1000;
    }

    // Returns true once the input reached its end or a sample passed the end time.
    public static boolean feedInputBuffer(VideoRenderer renderer, MediaExtractor extractor, MediaCodec codec, ByteBuffer[] inputBuffers, int type) {
        boolean large = false;

        // Waits up to 30 ms for a free input buffer, since the codec timeout is in microseconds;
        // if none is free, nothing is read and false is returned.
        int inputBufIndex = codec.dequeueInputBuffer(30 * 1000);

        if (inputBufIndex >= 0) {
            ByteBuffer buffer =  inputBuffers[inputBufIndex];
            int sampleSize = extractor.readSampleData(buffer, 0);

            // Only the audio caller (type 1) with a listener set builds this info, so video
            // samples never reach the listener.
            if (type == 1 && sampleListener != null) {
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

                if (sampleSize < 0) {
                    info.size = 0;
                    info.flags = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                } else {
                    info.size = sampleSize;
                    info.offset = 0;
                    info.flags = extractor.getSampleFlags();
                    info.presentationTimeUs = extractor.getSampleTime();

                }

                // At end of input the info keeps presentationTimeUs 0, so the end-of-stream marker
                // reaches the listener only when startTimeUs is 0; with a window of 2,000–5,000
                // ms, a sample at 1,500,000 µs is skipped and one at 3,000,000 µs is passed on.
                if (info.presentationTimeUs >= renderer.startTimeUs && info.presentationTimeUs <= renderer.endTimeUs) {
                    sampleListener.onBuffer(buffer, info);
                }

                // A sample past the end time still goes to the decoder below; the true result only
                // tells the audio loop to stop feeding.
                if (info.presentationTimeUs > renderer.endTimeUs) {
                    large = true;
                }
            }

            // A negative size means the extractor has no more samples, so an empty end-of-stream
            // buffer is queued and true is returned for either track type.
            if (sampleSize < 0) {
                codec.queueInputBuffer(inputBufIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                large = true;
            } else {
                codec.queueInputBuffer(inputBufIndex, 0, sampleSize, extractor.getSampleTime(), 0);
                extractor.advance();
            }
        }

        return large;
    }

    /**
     * Swallows release failures so that the cleanup steps after it still run.
     */
    private static void releaseRetriever(MediaMetadataRetriever mmr) {
        try {
            mmr.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the index of the first track whose MIME type starts with the prefix, or -1 when none
     * matches or reading a format throws, for example when a track has no MIME entry.
     */
    public static int findTrackByMimePrefix(MediaExtractor extractor, String prefix) {
        String mime;

        try {
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);

                if (mime.startsWith(prefix)) {
                    return i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return -1;
    }

    public class AudioDecodeThread extends Thread {
        /**
         * Decoder output chunk size, set from the audio format during setup and used only as a
         * fallback size for the output byte array.
         */
        public int bufferSize;

        @Override
        public void run() {
            MediaExtractor extractor = new MediaExtractor();
            MediaCodec codec = null;
            boolean sawEOS = false;
            int minBufferSize;
            int outputBufIndex;
            byte[] outputBuffer = null;
            MediaCodec.BufferInfo info;
            ByteBuffer[] inputBuffers;
            ByteBuffer[] outputBuffers;


            // A failed setDataSource is only logged; the extractor then reports no tracks, codec
            // stays null, and the thread returns early.
            try {
                extractor.setDataSource(sourcePath);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Any exception while reading a track's format is logged, and the search moves on to
            // the next track.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                try {
                    MediaFormat format = extractor.getTrackFormat(i);
                    String mime = format.getString(MediaFormat.KEY_MIME);
                    if (mime.startsWith("audio/")) {
                        extractor.selectTrack(i);

                        int channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                        int sampleRate =  format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                        int bytesPerSample = 2;
                        int channelConfiguration = channelCount == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
                        minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfiguration, AudioFormat.ENCODING_PCM_16BIT);
                        // Takes four times the platform minimum; when getMinBufferSize reports an
                        // error it returns a negative value, the product stays negative, and the
                        // track's max input size is kept instead.
                        minBufferSize *= 4;
                        bufferSize = format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);

                        if (minBufferSize > 0) {
                            bufferSize = minBufferSize;
                        }

                        int bufferFrameSize = bytesPerSample * channelCount;
                        // Rounds down to whole PCM frames: with stereo 16-bit audio a frame is 4
                        // bytes, so 7170 becomes 7168.
                        bufferSize = bufferSize / bufferFrameSize * bufferFrameSize;

                        try {
                            codec = MediaCodec.createDecoderByType(mime);
                            codec.configure(format, null, null, 0);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // Only the first audio track is selected and decoded.
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // With no audio track or no decoder, the thread exits without setting audioDone or
            // calling the callback.
            if (codec == null) {
                extractor.release();
                return;
            }

            codec.start();
            // Sized from the first output buffer's capacity, or bufferSize when that is 0; it
            // grows below when a chunk is larger.
            outputBuffer = new byte[codec.getOutputBuffers()[0].capacity() > 0 ? codec.getOutputBuffers()[0].capacity() : bufferSize];
            info = new MediaCodec.BufferInfo();
            inputBuffers = codec.getInputBuffers();
            outputBuffers = codec.getOutputBuffers();

            // Once feedInputBuffer reports the end, this iteration finishes and the loop exits
            // without draining further output.
            while (!Thread.interrupted() && !sawEOS) {
                if (!sawEOS) {
                    sawEOS = feedInputBuffer(VideoRenderer.this, extractor, codec, inputBuffers, 1);
                }

                outputBufIndex = codec.dequeueOutputBuffer(info, 30 * 1000);

                switch (outputBufIndex) {
                    case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                        outputBuffers = codec.getOutputBuffers();
                        Log.d("Video Renderer", "INFO_OUTPUT_BUFFERS_CHANGED");
                        break;
                    case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                        Log.d("Video Renderer", "INFO_OUTPUT_FORMAT_CHANGED");
                        break;
                    case MediaCodec.INFO_TRY_AGAIN_LATER:
                        Log.d("Video Renderer", "INFO_TRY_AGAIN_LATER");
                        break;
                    default:
                        ByteBuffer outBuffer = outputBuffers[outputBufIndex];

                        if (info.size > 0) {
                            if (outputBuffer.length < info.size) {
                                outputBuffer = new byte[info.size];
                            }

                            ((Buffer) outBuffer).position(0);
                            outBuffer.get(outputBuffer, 0, info.size);
                            ((Buffer) outBuffer).clear();
                        }

                        codec.releaseOutputBuffer(outputBufIndex, false);
                        break;
                }

                // An end-of-stream flag on decoder output also ends the loop, even before input is
                // exhausted.
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;
                }
            }

            codec.stop();
            codec.release();
            extractor.release();

            // Getting here without sawEOS means the loop stopped on interruption or on an output
            // end-of-stream flag; either way onError receives an InterruptedException and
            // audioDone stays false.
            if (!sawEOS) {
                if (callback != null) {
                    callback.onError(new InterruptedException());
                }

                return;
            }

            audioDone.set(true);

            // onEnd fires here only if the video thread has already finished; otherwise the video
            // thread fires it when it sets videoDone.
            if (callback != null && videoDone.get()) {
                callback.onEnd();
            }
        }
    }

    public class VideoDecodeThread extends Thread {
        @Override
        public void run() {
            MediaExtractor extractor = new MediaExtractor();
            MediaCodec codec = null;
            MediaCodec.BufferInfo info = null;

            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            // With no source path, the thread returns without any callback.
            if (sourcePath == null) {
                releaseRetriever(mmr);
                extractor.release();
                return;
            } else {
                try {
                    mmr.setDataSource(sourcePath);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    releaseRetriever(mmr);
                    extractor.release();
                    return;
                }
            }

            long totalTime = -1;
            long totalFrames = 0;
            long renderFrames = 0;
            int bitrate = 0;
            int degrees = 0;

            // A failed setDataSource is only logged; the video track search then returns -1, codec
            // stays null, and onError is reported below.
            try {
                extractor.setDataSource(sourcePath);
                mmr.setDataSource(sourcePath);
            } catch (IOException e) {
                e.printStackTrace();
            }

            int trackNum = findTrackByMimePrefix(extractor, "video/");

            if (trackNum >= 0) {
                int trackAudioNum = findTrackByMimePrefix(extractor, "audio/");
                Log.d("Video Renderer", "audio track " + trackAudioNum);

                // The audio format goes to the listener only when audioEnabled is false and a
                // listener exists, and audioDone then waits for the audio thread; in every other
                // case audio counts as already finished.
                if (trackAudioNum >= 0 && !audioEnabled) {
                    MediaFormat audioFormat = extractor.getTrackFormat(trackAudioNum);

                    if (sampleListener != null) {
                        sampleListener.onFormat(audioFormat);
                    } else {
                        audioDone.set(true);
                    }
                } else {
                    audioDone.set(true);
                }

                MediaFormat format = extractor.getTrackFormat(trackNum);
                int videoW = format.getInteger(MediaFormat.KEY_WIDTH);
                int videoH = format.getInteger(MediaFormat.KEY_HEIGHT);
                // Falls back to 24 fps when the track has no frame rate entry.
                int videoFPS = 24;

                if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                    videoFPS = format.getInteger(MediaFormat.KEY_FRAME_RATE);
                }

                totalTime = endTimeUs;
                // Counts frames from time 0 up to the end time, not from the start time: an end of
                // 10,000 ms at 30 fps gives 10 × 30 = 300.
                totalFrames = (long) ((float) totalTime / 1000000 * videoFPS);
                // A missing bitrate entry leaves bitrate at 0.
                String bitrateValue = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);

                if (bitrateValue != null) {
                    bitrate = Integer.parseInt(bitrateValue);
                }
                String rotation = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);

                if (rotation != null) {
                    degrees = Integer.valueOf(rotation);
                }

                if (callback != null) {
                    // A quarter turn swaps the reported sides, so a 1920×1080 track with 90°
                    // rotation is reported as 1080×1920.
                    int rotationW = (degrees % 180 == 0) ? videoW : videoH;
                    int rotationH = (degrees % 180 == 0) ? videoH : videoW;
                    callback.onVideoSize(rotationW, rotationH, bitrate, degrees);
                }

                extractor.selectTrack(trackNum);

                try {
                    codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
                    codec.configure(format, surface, null, 0);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            releaseRetriever(mmr);

            // Codec is null when there is no video track or decoder creation failed; both are
            // reported as a NullPointerException through onError.
            if (codec == null) {
                if (callback != null) {
                    callback.onError(new NullPointerException("Video codec null"));
                }

                extractor.release();
                return;
            }

            codec.start();
            info = new MediaCodec.BufferInfo();
            ByteBuffer[] inputBuffers = codec.getInputBuffers();
            boolean sawEOS = false;

            decodeLoop:
            while (!Thread.interrupted()) {
                try {
                    // Once input has ended, keep draining until the decoder reports end of stream.
                    if (sawEOS && (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }

                    if (!sawEOS) {
                        sawEOS = feedInputBuffer(VideoRenderer.this, extractor, codec, inputBuffers, 0);
                    }

                    // Waits up to 30 ms for a decoded frame before the loop feeds input again.
                    int outputBufIndex = codec.dequeueOutputBuffer(info, 30 * 1000);

                    switch (outputBufIndex) {
                        case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                            Log.d("Video Renderer", "INFO_OUTPUT_BUFFERS_CHANGED");
                            continue;
                        case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                            Log.d("Video Renderer", "INFO_OUTPUT_FORMAT_CHANGED");
                            continue;
                        case MediaCodec.INFO_TRY_AGAIN_LATER:
                            Log.d("Video Renderer", "INFO_TRY_AGAIN_LATER");
                            continue;
                        default:
                            // An empty end-of-stream buffer is released without counting as a
                            // frame; the next pass then exits through the check at the top of the
                            // loop.
                            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0 && info.size == 0) {
                                codec.releaseOutputBuffer(outputBufIndex, false);
                                continue;
                            }

                            // Every decoded frame counts, including frames before startTimeUs,
                            // which matches totalFrames being measured from time 0.
                            ++renderFrames;

                            if (callback != null) {
                                callback.onProgress(renderFrames, totalFrames);
                            }

                            // Frames inside the window are rendered to the surface; earlier frames
                            // are dropped, and the first frame past the end time stops decoding.
                            if (info.presentationTimeUs >= startTimeUs && info.presentationTimeUs <= endTimeUs) {
                                codec.releaseOutputBuffer(outputBufIndex, true);
                            } else {
                                codec.releaseOutputBuffer(outputBufIndex, false);
                                if (info.presentationTimeUs > endTimeUs) {
                                    break decodeLoop;
                                }

                                continue;
                            }

                            final long timerStamp = info.presentationTimeUs;

                            // Wait once for the rendered frame time to catch up
                            if (timerStamp != 0) {
                                synchronized (lock) {
                                    while (renderedTimeUs != timerStamp) {
                                        // Object.wait takes milliseconds, so this waits up to 30
                                        // seconds, unlike the 30 ms codec timeouts, and returns
                                        // early when lock is notified.
                                        lock.wait(30 * 1000);

                                        if (renderedTimeUs != timerStamp) {
                                            break;
                                        }
                                    }
                                }
                            }

                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    codec.release();
                    extractor.release();

                    if (callback != null) {
                        callback.onError(e);
                    }

                    return;
                }
            }

            // Reached on end of stream, on passing the end time, or when interruption is seen by
            // the loop condition; all three mark video done.
            codec.stop();
            codec.release();
            extractor.release();
            videoDone.set(true);

            if (callback != null && audioDone.get()) {
                callback.onEnd();
            }
        }
    }

    /**
     * onFormat is called from the video thread with the audio track format; onBuffer is called
     * from the audio thread with the codec input buffer, which is then queued to the decoder.
     */
    public interface AudioSampleListener {
        void onFormat(MediaFormat mediaFormat);
        void onBuffer(ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo);
    }

    /**
     * Called from the decode threads; onVideoSize receives sides already swapped for rotation, and
     * onEnd needs both done flags set.
     */
    public interface RenderCallback {
        void onVideoSize(int w, int h, int bitrate, int rotation);
        void onProgress(long renderFrames, long totalFrames);
        void onEnd();
        void onError(Exception e);
    }
}
