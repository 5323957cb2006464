package sg.galreno.klive.customizedView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * A ConstraintLayout whose RadioButtons, at any depth, act as one group: checking one unchecks the
 * others and tells the listener.
 */
class ConstraintRadioGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    fun interface OnCheckedChangeListener {
        fun onCheckedChanged(radioGroup: ConstraintRadioGroup?, i: Int)
    }

    private var listener: OnCheckedChangeListener? = null
    var checkedRadioButtonId: Int = View.NO_ID
        private set

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        this.listener = listener
    }

    /** Checks the RadioButton with this id and unchecks the others. */
    fun check(id: Int) {
        if (id == checkedRadioButtonId) return
        checkedRadioButtonId = id
        radioButtons(this).forEach { it.isChecked = it.id == id }
        listener?.onCheckedChanged(this, id)
    }

    override fun onViewAdded(view: View) {
        super.onViewAdded(view)
        radioButtons(view).forEach { button ->
            button.setOnCheckedChangeListener { _, isChecked -> if (isChecked) check(button.id) }
        }
    }

    private fun radioButtons(view: View): List<RadioButton> = when (view) {
        is RadioButton -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { radioButtons(view.getChildAt(it)) }
        else -> emptyList()
    }
}
