package sg.galreno.klive.customizedView.taggableedittext

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.ListPopupWindow
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.taggable.FollowUserView
import app.taggable.PerformFilteringCoroutine
import app.taggable.TaggedUsersListener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Text input that tags users: typing "@name" publishes "name" as the query, the suggestions found
 * for it show in a popup, and picking one writes "@userName " in place of the query.
 */
class TaggableEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    /** The name typed after "@" at the cursor. */
    val taggingQueryTextChangeStateFlow = MutableStateFlow("")
    val filterText: MutableStateFlow<String> get() = taggingQueryTextChangeStateFlow

    /** Looks up the users already tagged in the text. */
    var onTaggableListeners: TaggedUsersListener? = null
    val suggestions = mutableListOf<FollowUserView>()

    /** The names tagged in the text, without "@". */
    val spans: List<CharSequence>
        get() = TAG.findAll(text ?: "").map { it.groupValues[1] }.toList()

    private val popup = ListPopupWindow(context)

    init {
        popup.anchorView = this
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable) {
                val end = selectionEnd
                val at = s.lastIndexOf('@', end - 1)
                if (end < 0 || at < 0 || s.subSequence(at + 1, end).any { it.isWhitespace() }) {
                    taggingQueryTextChangeStateFlow.value = ""
                    return
                }
                val owner = findViewTreeLifecycleOwner() ?: return
                owner.lifecycleScope.launch { PerformFilteringCoroutine(this@TaggableEditText, s, at + 1, end).performFiltering() }
            }
        })
    }

    /** Shows the users found for the query; choosing one replaces "@query" with "@userName ". */
    fun updateSuggestions(users: List<FollowUserView>) {
        suggestions.clear()
        suggestions.addAll(users)
        if (users.isEmpty() || taggingQueryTextChangeStateFlow.value.isEmpty()) {
            popup.dismiss()
            return
        }
        popup.setAdapter(ArrayAdapter(context, android.R.layout.simple_list_item_1, users.map { "@${it.userName}" }))
        popup.setOnItemClickListener { _, _, position, _ ->
            val editable = text ?: return@setOnItemClickListener
            val end = selectionEnd
            val at = editable.lastIndexOf('@', end - 1)
            if (at >= 0) editable.replace(at, end, "@${users[position].userName} ")
            taggingQueryTextChangeStateFlow.value = ""
            popup.dismiss()
        }
        popup.show()
    }

    private companion object {
        val TAG = Regex("@(\\w+)")
    }
}
