/*
 * Reacts to download actions for one beauty item by installing the archive or forwarding progress
 * and failure to the panel. On ApplyAction it unzips the file under the app's external assets
 * folder, deletes the archive and reports success. Unzipping runs on the collecting coroutine's
 * dispatcher, while every panel callback is switched to the main dispatcher. sectionIndex and
 * sectionCount are passed to the panel unchanged.
 */
package app.beauty2

import app.beauty.FilterItem
import app.login2.unzip
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import java.io.File
import sg.galreno.lib.streaming.customview.beautyPanel.BlsBeautyAdjustmentPanel

class ResourceCopyCallback(
    val panel: BlsBeautyAdjustmentPanel,
    val item: FilterItem,
    val file: File,
    val sectionIndex: Int,
    val sectionCount: Int
) : FlowCollector<BeautyAction> {
    override suspend fun emit(value: BeautyAction) {

        when (value) {
            is BeautyAction.ApplyAction -> {
                // Type 3 goes to the sticker bundle and type 0 to the Filter folder of the filter
                // bundle; other types skip unzipping but are still deleted and reported as
                // successful.
                when (item.type) {
                    3 -> {
                        val path = panel.context?.getExternalFilesDir("assets")?.absolutePath
                        val path2 = "$path/resource/StickerResource.bundle"
                        val dir = File(path2)
                        if (!dir.exists()) {
                            dir.mkdir()
                        }
                        file.unzip(File(path2))
                    }
                    0 -> {
                        val path = panel.context?.getExternalFilesDir("assets")?.absolutePath
                        val path2 = "$path/resource/FilterResource.bundle"
                        val dir = File(path2)
                        if (!dir.exists()) {
                            // The Filter subfolder is made only when the bundle folder is new, and
                            // the archive is unzipped into it.
                            dir.mkdir()
                            File("$path2/Filter").mkdir()
                        }
                        file.unzip(File("$path2/Filter"))
                    }
                }
                file.delete()
                withContext(Dispatchers.Main) {
                    panel.notifyDownloadSuccess(item, sectionIndex, sectionCount)
                }
            }
            is BeautyAction.ProgressAction -> {
                withContext(Dispatchers.Main) {
                    panel.notifyProgressUpdate(sectionIndex, sectionCount, value)
                }
            }
            is BeautyAction.ResetAction -> {
                withContext(Dispatchers.Main) {
                    panel.notifyDownloadFailed(sectionIndex, sectionCount, item)
                }
            }
        }


    }


}
