package app.chat4

import android.graphics.Bitmap
import app.frame.FrameBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import postfilter.BeautyEffectRenderer
import postfilter.exportImage

/** Runs the filter screen's image export for a captured frame on the main thread (its result opens the preview), in the renderer's scope. */
fun launchImageExport(scope: CoroutineScope, frame: FrameBuffer, renderer: BeautyEffectRenderer, onResult: (Bitmap) -> Unit) =
    scope.launch(Dispatchers.Main) { exportImage(frame, renderer, onResult) }
