/*
 * Creates one row holder for a two-file list and binds it to the second file. It then clicks the
 * row's delete button and checks the index the listener receives and that the adapter still holds
 * both items.
 */
package upload

import android.app.Application
import android.net.Uri
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bralatra2.BralaTraListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The application form's list of chosen files: each row's delete button names its own row. */
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class UploadFileAdapterTest {
    @Test
    fun deletingARowReportsThatRow() {
        val removed = mutableListOf<Int>()
        val adapter = UploadFileAdapter(listOf(Uri.parse("file:///a.jpg"), Uri.parse("file:///b.pdf")),
            object : BralaTraListener {
                override fun onIndexChanged(index: Int) {
                    removed += index
                }
            })
        // The RecyclerView with a layout manager gives onCreateViewHolder a parent to create the
        // row for.
        val list = RecyclerView(RuntimeEnvironment.getApplication()).apply {
            layoutManager = LinearLayoutManager(context)
        }
        val holder = adapter.onCreateViewHolder(list, 0)
        // The holder is bound to position 1, which is the index the click must report back.
        adapter.onBindViewHolder(holder, 1)
        holder.binding.imgDeleteFile.performClick()
        // The click only reports the index; the adapter still holds both files.
        assertEquals(2, adapter.itemCount)
        assertEquals(listOf(1), removed)
    }
}
