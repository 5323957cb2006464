/*
 * Plays SVGA animations in an ImageView. A source string is handed to SvgaLargeSizeParser, which
 * reads it from the disk cache, downloads it first, or parses a local path. Once an SvgaDrawable
 * is the view's drawable, startAnimation drives it with an integer ValueAnimator whose values are
 * seeked into the drawable frame by frame. The two nested listeners hold the view only weakly. The
 * update listener reports progress to callback and, in chunked mode, calls loadFromSource again
 * near the end of the loaded frames; onChunkLoaded records how far loading has got. The end
 * listener applies fillMode or releases the drawable. releaseResources, run on detach unless
 * manualRelease is set, stops playback, drops this view's queued loads and frees the entity's
 * audio once its reference count reaches zero.
 */
package com.pelvavik.svgaplayer

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import app.audio.player.PcmTrack
import app.config2.AppConfig
import app.svga.AnimKeyClickListener
import app.svga.AttrIds
import app.svga.AssetLoadTask
import app.svga.DownloadCancelAction
import app.svga.DownloadCompleteCallback
import app.svga.DownloadErrorCallback
import app.svga.DownloadTask
import app.svga.SvgaCallback
import app.svga.SvgaDrawable
import app.svga.SvgaLargeSizeParser
import app.svga.ViewCallback
import kotlin.jvm.internal.Ref.BooleanRef
import java.lang.ref.WeakReference
import java.net.URL

/**
 * 说明：
 * - SVGAImageViewOptimized 是用于加载与展示 SVGA 动画的 ImageView 扩展
 * - 支持网络/本地加载、分片加载、缓存控制、循环次数、填充模式等
 * - 通过 ValueAnimator 驱动逐帧更新，并可通过 SvgaCallback 接收帧与生命周期事件
 * - 支持点击区域事件分发（AnimKeyClickListener）
 */
open class SVGAImageViewOptimized
    /**
     * attrs has no default, so the generated overloads are (context, attrs) and (context, attrs,
     * defStyleAttr); the two-argument form is the one used when the view is inflated from XML.
     */
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0,
    ) : ImageView(context, attrs, defStyleAttr) {
        
        // START_FRAME is the first value given to the ValueAnimator, and Backward fill mode seeks
        // back to it.
        companion object {
            // 动画起始帧位置
            const val START_FRAME = 0
            
            /**
             * 重置分片状态
             * 当动画重复播放时，重置分片索引，并让解析器重新从第一个分片开始
             */
            private fun resetChunkState(svgaView: SVGAImageViewOptimized) {
                // Reset only happens in chunked mode and once more than one frame has been
                // recorded; otherwise a repeat leaves the chunk index and the parser untouched.
                if (svgaView.loadByChunk && svgaView.loadedFrames > 1) {
                    svgaView.chunkIndex = 0
                    svgaView.parser.resetChunkState()
                }
            }
        }
        
        // Only consulted when clearsAfterStop is false; otherwise the end listener marks the
        // drawable stopped and may release it instead of seeking.
        enum class FillMode {
            Backward, // after the animation is stopped, stay at the beginning
            Forward, // after the animation is stopped, stay at the end
        }
        
        private val logTag = "SVGAImageViewOptimized"
        
        // Written by loadFromSource, compared by loadOrResume, and read again by the update
        // listener to request the next chunk of the same source.
        var source: String? = null
        // Set only by AnimationListener callbacks, while isAnimating asks the animator directly,
        // so the two can briefly disagree around a cancel.
        private var isPlaying = false
        // Guards against requesting the same chunk twice. The update listener sets it;
        // prepareAndLoad and onChunkLoaded clear it, except after the last chunk.
        private var isLoading: Boolean = false
        // Zero or negative means endless playback: startAnimation turns it into 99999 repeats. A
        // value of n plays the animation n times.
        var loops: Int = 0
        open var clearsAfterStop = true
        open var clearsAfterDetached = true
        // Chooses which edge frame stays visible after the end when clearsAfterStop is false.
        var fillMode: FillMode = FillMode.Forward
        var callback: SvgaCallback? = null
        // Passed only to callback.onAnimEnd so the receiver can tell which animation finished.
        var animId: String? = null
        private var animator: ValueAnimator? = null

        /** Whether an animation is running now. */
        val isAnimating: Boolean get() = animator?.isRunning == true
        private var onAnimKeyClickListener: AnimKeyClickListener? = null
        
        private var clipsContent = true
        var autoPlay = true
        // Consulted only during construction: with a non-blank XML source, it starts loading
        // before the view is attached.
        private var autoStart = false
        // Copied into the parser when the lazy parser is first created, so it must be set before
        // the first load; later changes do not reach an existing parser.
        var loadByChunk = false
        
        var preserveLayout: Boolean = false
        
        // 保存Context引用
        private val contextRef = WeakReference(context)
        
        // 缓存控制位 默认启用
        private var cacheEnabled = true
        
        // 当前分片索引
        private var chunkIndex = 0
        
        // 已加载的帧数
        private var loadedFrames = 0
        
        // 懒加载的解析器实例
        private val parserLazy = lazy {
            // The lazy block reads loadByChunk and cacheEnabled once, at first access. The
            // literals 120 and 40 match those in onChunkLoaded and the update listener's chunk
            // arithmetic, so keep them in step.
            SvgaLargeSizeParser(contextRef.get(), 120, 40).apply {
                chunkingEnabled = loadByChunk
                ready = cacheEnabled
            }
        }
        // Every read goes through the lazy holder, so the first use of parser creates it with the
        // current context and flags.
        private val parser get() = parserLazy.value
        
        
        // 添加动画监听器，用于处理动画开始、结束、取消和重复事件
        private var animListener = AnimationListener(this)
        
        // Both listeners are fields so they are reused across startAnimation calls; they are
        // rebuilt only after releaseResources clears their view references.
        private var updateListener = AnimationUpdateListener(this)
        
        // Each typedArray index is a slot of AttrIds.attrIds. Most defaults fall back to the
        // field's current value, so XML only overrides what it sets.
        init {
            // 如果存在属性集，则解析属性
            if (attrs != null) {
                // 获取上下文对象，如果上下文不为空
                contextRef.get()?.let { ctx ->
                    // 解析自定义属性
                    val typedArray = ctx.obtainStyledAttributes(attrs, AttrIds.attrIds, 0, 0)
                    
                    // 从typedArray中获取属性值，并设置相应的属性
                    loops = typedArray.getInt(7, 0)
                    clearsAfterStop = typedArray.getBoolean(4, clearsAfterStop)
                    clearsAfterDetached = typedArray.getBoolean(3, clearsAfterDetached)
                    clipsContent = typedArray.getBoolean(0, true)
                    autoPlay = typedArray.getBoolean(1, true)
                    autoStart = typedArray.getBoolean(8, autoStart)
                    loadByChunk = typedArray.getBoolean(6, loadByChunk)
                    cacheEnabled = typedArray.getBoolean(2, cacheEnabled)
                    preserveLayout = typedArray.getBoolean(10, false)

                    // 获取自定义填充模式
                    when (typedArray.getString(5)) {
                        "0" -> fillMode = FillMode.Backward
                        "1" -> fillMode = FillMode.Forward
                    }
                    
                    // 获取资源URL
                    source = typedArray.getString(9)
                    // This runs after loadByChunk and cacheEnabled are read above. Loading here
                    // creates the parser, so reading those attributes later would leave the parser
                    // with the defaults.
                    source?.let {
                        if (autoStart && source?.isNotBlank() == true) {
                            // 准备并加载资源
                            prepareAndLoad(source!!)
                        }
                    }
                    
                    // 释放typedArray资源
                    typedArray.recycle()
                }
            }
        }
        
        // With manualRelease set, detaching keeps the animation and drawable alive, and the owner
        // must call releaseResources itself.
        override fun onDetachedFromWindow() {
            if(!manualRelease) {
                releaseResources()
            }
            super.onDetachedFromWindow()
        }
        
        /**
         * 释放资源的方法
         * 该方法主要负责停止动画和释放相关资源
         */
        fun releaseResources() {
            // 停止动画并清除动画监听器
            stopAnimation(true)
            // 如果设置了分离后清除，则释放相关资源
            if (clearsAfterDetached) {
                // When clearsAfterDetached is false, the drawable and its audio stay attached and
                // are only stopped, so reattaching can show it again.
                releaseDrawable()
            }
            // 清除Context的引用
            contextRef.clear()
            
            // 确保解析器已创建，然后从等待队列中移除本视图的加载
            parser
            // pendingQueue is shared by every view, so only the loads queued for this view are
            // dropped; other views' pending loads stay queued.
            synchronized(SvgaLargeSizeParser.parseLock) {
                // Entries are matched by identity of the view behind each ViewCallback's weak
                // reference. Entries whose callback is not a ViewCallback, or whose view was
                // already collected, stay queued.
                SvgaLargeSizeParser.pendingQueue.removeAll { (it.second as? ViewCallback)?.viewRef?.get() === this }
            }
            
            // Clearing these references turns any callback still in flight into a no-op.
            // startAnimation detects the empty references and creates fresh listeners.
            animListener.optimizedRef.clear()
            updateListener.optimizedRef.clear()
        }
        
        
        // 释放绘图资源
        /**
         * 释放绘图资源和相关联的音频播放器资源
         * 此函数确保在不再需要时，所有相关资源都被正确释放
         */
        fun releaseDrawable() {
            // 确保绘图停止，并标记为不再运行
            getSVGADrawable()?.let { drawable ->
                // 标记绘图已释放
                drawable.setReleased(true)
                // 遍历所有音频片段，并确保它们停止播放
                drawable.videoEntity.audios.forEach { audio ->
                    // 停止音频播放
                    audio.playId?.let {
                        // Each clip that is sounding has a playId; it is stopped and then nulled
                        // so a later stop does not target a finished stream.
                        drawable.videoEntity.audioPlayer?.stopPlayer(it)
                    }
                    // 重置音频的播放ID
                    audio.playId = null
                }
                
                // 如果视频实体的引用计数减为0或小于0，则释放音频播放器资源
                if (drawable.videoEntity.refCount.decrementAndGet() <= 0) {
                    // The video entity can be shared by several drawables. Only the release that
                    // brings refCount to zero or below tears down the audio player. Two views
                    // sharing one entity go 2→1 (kept) and then 1→0 (freed).
                    drawable.videoEntity.audioPlayer?.let { player ->
                        // 停止播放线程的消息循环
                        player.handler.removeCallbacksAndMessages(null)
                        // Quitting the looper ends the player's message thread, so the player
                        // cannot be reused; it is therefore nulled on the entity below.
                        player.handler.looper.quit()
                        player.pendingRequests.clear()
                        // 停止并关闭所有音轨
                        val size = player.tracks.size()
                        for (index in 0 until size) {
                            val tracks = player.tracks
                            // tracks is read by position through size() and values. Each slot that
                            // holds a PcmTrack is stopped and closed before the collection is
                            // cleared.
                            val track = if (index < 0 || tracks.size() <= index) null else tracks.values[index] as PcmTrack?
                            track?.let {
                                it.stop()
                                it.close()
                            }
                        }
                        player.tracks.clear()
                        player.playingSounds.clear()
                        player.executor.shutdown()
                        player.playingCount = 0
                    }
                    // Clearing the audio, images, text cache and cacheKey leaves the shared entity
                    // without playable content, so any drawable still holding it draws nothing
                    // until it is loaded again.
                    drawable.videoEntity.audioPlayer = null
                    drawable.videoEntity.audios = emptyList()
                    drawable.videoEntity.images.clear()
                    drawable.videoEntity.textCache.clear()
                    drawable.videoEntity.cacheKey = null
                }
            }
            // 置空图像，解耦与本对象的依赖
            setImageDrawable(null)
        }
        
        /**
         * 准备并加载资源
         * 该函数主要用于初始化相关状态，并开始从指定源加载资源
         * @param source 资源的路径或URL地址
         */
        fun prepareAndLoad(source: String) {
            // 重置分片索引
            this.chunkIndex = 0
            
            // 重置总加载帧数
            this.loadedFrames = 0
            
            // 重置分片加载中的标志
            isLoading = false
            
            // 重置解析器之前应该做的清理工作，确保解析器处于统一状态，避免相互干扰
            parser.lastMovie = null
            // Dropping the previous movie and entity, and restarting the chunk cursor, keeps a new
            // source from being merged with data left by the last one. These steps must run before
            // loadFromSource.
            parser.videoEntity = null
            parser.resetChunkState()
            
            // 从源加载资源
            loadFromSource(source)
        }
        
        /**
         * 加载资源
         *
         * @param path 资源的标识符，可以是文件的路径或者URL地址
         */
        fun loadFromSource(path: String) {
            // Used for every load, including the repeat calls the update listener makes for
            // further chunks of the same path.
            val imageViewWeakReference = WeakReference(this)
            // 保存图片的路径或者URL地址
            this.source = path
            if (path.startsWith("http://") || path.startsWith("https://")) {
                // 使用 URL 加载动画
                val largeSizeParser = parser
                // java.net.URL throws MalformedURLException for a string it cannot parse; nothing
                // here catches it.
                val url = URL(path)
                val viewCallback = ViewCallback(imageViewWeakReference, this)
                // Without a context the parser cannot decode, so only a log line is written and
                // viewCallback is never invoked.
                if (largeSizeParser.contextRef.get() == null) {
                    if (AppConfig.enabled) {
                        Log.e("SVGALargeSizeParser", "在配置 SVGAParser context 前, 无法解析 SVGA 文件。")
                    }
                } else {
                    if (AppConfig.enabled) {
                        Log.i("SVGALargeSizeParser", "================ decode from url ================")
                    }
                    // The key is derived from the full URL string. The default cache stores each
                    // key as a directory, while other cache modes use a single .svga file per key.
                    val cacheKey = SvgaCache.buildCacheKey(url.toString())
                    val cacheFile = if (SvgaCache.isDefaultCache()) {
                        SvgaCache.buildCacheDir(cacheKey)
                    } else {
                        SvgaCache.buildSvgaFile(cacheKey)
                    }
                    // A hit skips the network and parses the cached copy on the shared executor.
                    if (cacheFile.exists()) {
                        if (AppConfig.enabled) {
                            Log.i("SVGALargeSizeParser", "this url cached")
                        }
                        // 已有缓存，直接从缓存解析
                        SvgaLargeSizeParser.executor.execute(AssetLoadTask(largeSizeParser, cacheKey, viewCallback))
                    } else {
                        if (AppConfig.enabled) {
                            Log.i("SVGALargeSizeParser", "no cached, prepare to download")
                        }
                        // 无缓存，交给下载器下载后再解析
                        val downloader = largeSizeParser.fileDownloader
                        // After the download, DownloadCompleteCallback parses under the same
                        // cacheKey; DownloadErrorCallback reports failures to the same view
                        // callback.
                        val onComplete = DownloadCompleteCallback(largeSizeParser, cacheKey, viewCallback)
                        val onError = DownloadErrorCallback(largeSizeParser, viewCallback)
                        val cancelled = BooleanRef()
                        DownloadCancelAction(cancelled)
                        SvgaLargeSizeParser.executor.execute(DownloadTask(downloader, url, onError, cancelled, onComplete))
                    }
                }
            } else {
                // Local sources skip the cache check and download entirely and are parsed on the
                // parser's own async path.
                parser.parseAsync(path, ViewCallback(imageViewWeakReference, this))
            }
        }
        
        /**
         * 启动动画的方法
         * 此方法会停止当前可能正在播放的动画，然后开始新的动画的设置和播放
         */
        fun startAnimation() {
            // 停止当前动画
            stopAnimation(false)
            
            // 日志输出，表示开始动画
            if (AppConfig.enabled) {
                // stopAnimation(false) ran first, so the old animator lost its listeners before it
                // was cancelled, and its end handling does not release the drawable being
                // restarted.
                Log.d(logTag, "================ start animation ================")
            }
            
            // 获取SVGA动画的Drawable对象
            val drawable = getSVGADrawable() ?: return
            
            // 取消绘图的释放标记
            drawable.setReleased(false)
            
            // 设置动画的缩放类型为当前视图的缩放类型
            drawable.scaleType = scaleType
            
            // 计算动画的起始帧
            startFrame = START_FRAME.coerceAtLeast(0)
            
            // 计算动画的结束帧
            endFrame = (drawable.videoEntity.frameCount - 1).coerceAtMost(Int.MAX_VALUE - 1)
            
            // 创建值动画器，从起始帧到结束帧
            val animator = ValueAnimator.ofInt(startFrame, endFrame)
            
            // 设置动画的插值器为线性插值器
            animator.interpolator = LinearInterpolator()
            
            // 计算动画的总长度
            val animationDuration = (1000 / drawable.videoEntity.fps) * (endFrame - startFrame + 1)
            
            // 检查动画缩放比例，如果为0则已关闭动画，尝试重置为1.0f
            var duration: Double = 1.0
            // The system-wide ValueAnimator duration scale is read by reflection. The duration is
            // divided by it so the real playback time matches the frame timing. For example, fps
            // 20 and 60 frames give 3000 ms; at scale 0.5 the animator gets 6000 ms, which the
            // system shortens back to 3000 ms.
            try {
                val valueAnimatorClass = Class.forName("android.animation.ValueAnimator")
                val getDurationScale = valueAnimatorClass.getDeclaredMethod("getDurationScale")
                getDurationScale?.let { getter ->
                    val scale = (getter.invoke(valueAnimatorClass) as Float).toDouble()
                    duration = scale
                    // Scale 0 means animator durations are disabled, and the animator would jump
                    // straight to its end. The setter is made accessible and asked for 1.0 so
                    // frames play over time.
                    if (scale == 0.0) {
                        var resetAnimSuccess = false
                        try {
                            val setDurationScale =
                                valueAnimatorClass.getDeclaredMethod(
                                    "setDurationScale",
                                    Float::class.javaPrimitiveType
                                )
                            setDurationScale?.let { setter ->
                                setter.isAccessible = true
                                setter.invoke(valueAnimatorClass, 1.0f)
                                resetAnimSuccess = true
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        if (resetAnimSuccess) {
                            duration = 1.0
                            if (AppConfig.enabled) {
                                Log.i(logTag, "The animation duration scale has been reset to 1.0x, because you closed it on developer options.")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            
            // 设置动画的持续时间
            animator.duration = ((animationDuration) / duration).toLong()
            
            // 设置动画的重复次数
            animator.repeatCount = if (loops <= 0) {
                // loops of 0 or below gives 99999 repeats, which plays effectively without end;
                // loops 3 gives repeatCount 2, which is three plays in total.
                99999
            } else {
                // repeatCount counts plays after the first, hence one less than loops.
                loops - 1
            }
            
            // releaseResources clears the listeners' view references. New instances are made here
            // so a view reused after release still receives frame and end events.
            if (animListener.optimizedRef.get() == null) animListener = AnimationListener(this)
            if (updateListener.optimizedRef.get() == null) updateListener = AnimationUpdateListener(this)
            // 添加更新监听器
            animator.addUpdateListener(updateListener)
            
            // 添加动画监听器
            animator.addListener(animListener)
            
            // 启动动画
            animator.start()
            
            // 将动画器赋值给动画变量，以备后续使用
            this.animator = animator
        }
        
        /**
         * 加载或恢复动画方法
         *
         * 该方法用于根据提供的键（key）来加载或恢复动画资源
         * 如果动画资源已加载，且未停止，则继续播放当前动画
         * 如果动画资源未加载或已停止，则准备并加载新的动画资源
         *
         * @param key 用于储存和检索动画资源的唯一键
         */
        fun loadOrResume(key: String) {
            // The current animation is kept only when the key equals the current source, a
            // drawable exists, and it is not stopped. Any other case reloads the source from
            // scratch.
            val drawable = getSVGADrawable()
            
            // 检查是否有现有动画资源并决定将继续还是重新加载新资源
            if (!(this.source != key || drawable == null || drawable.isStopped)) { // 如果key匹配且动画为未停止状态，继续当前动画
                // startAnimation begins again at START_FRAME, so this restarts the loaded
                // animation from frame 0 rather than continuing from the current frame.
                startAnimation()
                return
            }
            
            // 准备并加载新的动画资源
            prepareAndLoad(key)
        }
        
        // 可播放的动画段
        private var startFrame = START_FRAME
        // Set by startAnimation to frameCount - 1. Forward fill mode seeks to it when playback
        // ends.
        private var endFrame = 0

        /**
         * 获取当前的SVGA绘图对象
         *
         * 本方法尝试获取当前绘制的Drawable，并将其解释为SvgaDrawable对象
         *
         * @return SvgaDrawable? - 如果当前Drawable是SvgaDrawable，则返回该对象；否则返回null
         */
        fun getSVGADrawable(): SvgaDrawable? {
            // 尝试获取当前绘制的Drawable
            val drawable = drawable
            
            // 将Drawable解释为SvgaDrawable对象
            return drawable as? SvgaDrawable
        }
        
        /**
         * 停止动画
         *
         * 本方法负责停止当前的动画播放，包括取消动画、移除监听器、停止音频，以及设置drawable的停止状态
         *
         * @param stop Boolean型参数，表示是否将drawable标记为停止状态
         */
        fun stopAnimation(stop: Boolean) {
            // 移除所有动画监听器
            animator?.removeAllListeners()
            // 移除所有动画更新监听器
            animator?.removeAllUpdateListeners()
            // 取消动画
            animator?.cancel()
            
            // 遍历动画的音频列表，停止所有正在播放的音频
            val drawable = getSVGADrawable()
            // Listeners were removed before cancel(), because cancel() fires the cancel and end
            // callbacks, and AnimationListener's end logic would otherwise release the drawable
            // and report onAnimEnd on a manual stop. Audio streams are stopped here but their
            // playIds are kept.
            drawable?.videoEntity?.audios?.forEach { audio ->
                audio.playId?.let {
                    drawable.videoEntity.audioPlayer?.stopPlayer(it)
                }
            }
            
            // 将绘图对象设置为停止状态
            drawable?.let {
                // The drawable is invalidated only when its stopped flag actually changes, so
                // repeated stops cause no redraws.
                if (it.isStopped != stop) {
                    it.isStopped = stop
                    it.invalidateSelf()
                }
            }
        }
        
        
        // 动画监听器，用于处理动画的不同状态
        class AnimationListener(optimized: SVGAImageViewOptimized) : Animator.AnimatorListener {
            /**
             * The listener holds the view only weakly, so the listener alone never keeps a
             * detached view alive; every callback returns early once the view is gone.
             */
            val optimizedRef = WeakReference(optimized)
            
            // 动画取消时的回调
            override fun onAnimationCancel(animation: Animator?) {
                val svgaView = optimizedRef.get() ?: return
                svgaView.isPlaying = false      // 标记动画未播放
            }
            
            // 动画结束时的回调
            override fun onAnimationEnd(animation: Animator?) {
                val svgaView = optimizedRef.get() ?: return
                svgaView.apply {
                    isPlaying = false       // 再次标记动画未播放
                    // Marks the drawable stopped only when clearsAfterStop is set. Otherwise the
                    // drawable stays live so the seek below leaves the fill-mode frame visible.
                    stopAnimation(clearsAfterStop)  // 结束动画
                    val drawable = getSVGADrawable()
                    if (!clearsAfterStop && drawable != null) {
                        when (fillMode) {
                            FillMode.Backward -> drawable.seekTo(startFrame)    // 停在起始帧
                            FillMode.Forward -> drawable.seekTo(endFrame)       // 停在结束帧
                        }
                    }
                    // 若设置了停止后清除，且动画不再重复，则释放绘图资源
                    if (clearsAfterStop && (animation as ValueAnimator).repeatCount <= 0) {
                        // repeatCount is still the configured value here, so release happens only
                        // for animators with no repeats, i.e. loops == 1. With loops 0 (99999) or
                        // loops 3 (2) the drawable is kept.
                        releaseDrawable()
                    }
                    // 通知动画结束
                    callback?.onAnimEnd(animId)
                }
            }
            
            // 动画开始时的回调
            override fun onAnimationStart(animation: Animator?) {
                val svgaView = optimizedRef.get() ?: return
                svgaView.isPlaying = true          // 标记动画正在播放
            }
            
            // 动画重复播放时的回调
            override fun onAnimationRepeat(animation: Animator?) {
                // On each repeat, chunked playback starts its chunk cursor and the parser over at
                // the first chunk, then the repeat is reported to callback.
                val svgaView = optimizedRef.get() ?: return
                // 调用其重置分片状态的方法
                resetChunkState(svgaView)
                svgaView.apply {
                    // 通知动画重复播放
                    callback?.onAnimRepeat()
                }
            }
            
        }
        
        // Maps each animator value onto the drawable and decides when chunked mode should ask for
        // more frames.
        class AnimationUpdateListener(optimized: SVGAImageViewOptimized) : ValueAnimator.AnimatorUpdateListener {
            val optimizedRef = WeakReference(optimized)
            override fun onAnimationUpdate(animation: ValueAnimator?) {
                // 更新操作开始检查
                val svgaView = optimizedRef.get() ?: return
                svgaView.apply {
                    val drawable = getSVGADrawable() ?: return@apply
                    // The animator was created with ofInt, so the animated value is always an Int
                    // frame index between startFrame and endFrame.
                    val value = (animation?.animatedValue as Int)
                    // 动画控制帧赋值数据给绘图
                    drawable.seekTo(value)
                    // Progress is taken from drawable.currentFrame after the seek and is
                    // one-based. With 60 frames, frame 0 reports about 0.0167 and frame 59 reports
                    // 1.0.
                    val percentage = (drawable.currentFrame + 1).toDouble() / drawable.videoEntity.frameCount
                    // 调用动画帧刷新回调
                    callback?.onAnimFrame(drawable.currentFrame, percentage)
                    
                    // 分片加载：当播放位置接近当前分片末尾（或第一个分片内已加载帧的末尾）时，继续加载下一段
                    if (loadByChunk && !isLoading && loadedFrames > 1) {
                        // The next chunk is requested within 40 frames of the loaded end. After
                        // onChunkLoaded(2, 5, 500), chunkIndex is 2, so 240 - value <= 40 fires
                        // once value reaches 200. The isLoading guard keeps later frames from
                        // asking again until the chunk arrives.
                        if (chunkIndex * 120 - value <= 40 ||
                            (chunkIndex == 0 && loadedFrames > 0 && loadedFrames - value <= 40)
                        ) {
                            // A plain return inside apply leaves onAnimationUpdate entirely,
                            // because apply is inline.
                            val source = source ?: return
                            if (source.isNotBlank()) {
                                // 设置为加载中，防止重复加载
                                isLoading = true
                                // 继续加载下一段数据
                                loadFromSource(source)
                            }
                        }
                    }
                }
            }
            
        }
        
        // Read only in onDetachedFromWindow. When true, detaching does not call releaseResources.
        var manualRelease = false

        /**
         * Records a parsed chunk: [index] chunks of 120 frames are loaded, so the update listener asks
         * for the next chunk near their end. After the last chunk nothing more is requested.
         */
        internal fun onChunkLoaded(index: Int, total: Int, frameCount: Int) {
            // For example, index 2, total 5 and frameCount 500 give loadedFrames 240 and clear
            // isLoading. Index 5 of 5 leaves isLoading true, so the update listener never requests
            // again. frameCount caps the last chunk, so 5 × 120 with 500 frames gives 500.
            chunkIndex = index
            loadedFrames = minOf(index * 120, frameCount)
            isLoading = index >= total
        }

        /**
         * 分发触摸事件到onTouchEvent方法进行处理，解析触摸点位置并检查是否在预定义的点击区域内
         * 如果在，则调度相应的事件监听器的点击事件
         *
         * @param event 触摸事件对象，包含触摸点的位置、触摸事件类型等信息
         * @return 如果事件被消费则返回true，否则返回父类的处理结果
         */
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent?): Boolean {
            // 如果事件为null或动作不是按下，则返回父类的处理结果
            if (event == null || event.action != MotionEvent.ACTION_DOWN) {
                // Only ACTION_DOWN is tested against click areas; other actions go to ImageView's
                // handling. Each area is read as left, top, right, bottom and compared inclusively
                // with the touch x and y. The first hit consumes the event when a listener is set;
                // with no listener, every area is skipped and the event falls through to super.
                return super.onTouchEvent(event)
            }
            // 如果当前视图未持有SVGA绘图，则返回父类的处理结果
            val drawable = getSVGADrawable() ?: return super.onTouchEvent(event)
            // 遍历所有预定义的点击区域，检查触摸点是否在其中
            drawable.clickLayer.clickAreas.forEach { (key, area) ->
                // 检查触摸点是否在点击区域内
                if (event.x >= area[0] && event.x <= area[2] && event.y >= area[1] && event.y <= area[3]) {
                    // 未设置监听器时继续检查其余区域
                    val listener = onAnimKeyClickListener ?: return@forEach
                    // 将事件分发给预定义的监听器
                    listener.onKeyClick(key)
                    // 停止遍历，返回true表示事件已被消费
                    return true
                }
            }
            // 如果触摸点不在任何点击区域内，则返回父类的处理结果
            return super.onTouchEvent(event)
        }

        /**
         * 设置动画点击事件监听器
         * @param clickListener 监听器，用于处理动画点击事件
         */
        fun setOnAnimKeyClickListener(clickListener: AnimKeyClickListener) {
            // 存储点击事件监听器，以便在适当时候触发该事件
            onAnimKeyClickListener = clickListener
        }

    }
