/*
 * Builds and shows a Material date range picker bounded by a start and an end instant. Builder
 * supplies the defaults, and the constructor turns them into the visible calendar bounds. show()
 * then adds validators that limit which days can be picked, and registers a SelectionListener
 * holding this picker for the positive button.
 */
package app.datepicker

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.knockknock.live.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

open class DateRangePicker(buider: Builder) {
    var openAt: Long
    val start: Long
    val end: Long
    var minDate: Long
    var maxDate: Long
    @JvmField
    val listener: OnRangeSelectedListener?

    class Builder {
        var start: Long
            private set
        var end: Long
            private set
        var listener: OnRangeSelectedListener? = null

        // The default start is a fixed date parsed as UTC midnight, or 0 if parsing fails; the end
        // defaults to the current moment.
        init {
            val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            start = try {
                val date = sdf.parse("01-08-2022")
                date!!.time
            } catch (ex: ParseException) {
                0L
            }
            end = System.currentTimeMillis()
        }

        fun setStart(start: Long): Builder {
            // Zero or negative values are ignored, and the previous start is kept.
            if (start > 0)
                this.start = start
            return this
        }

        fun setListener(c: OnRangeSelectedListener): Builder {
            listener = c
            return this
        }
    }

    init {
        openAt = MaterialDatePicker.todayInUtcMilliseconds()
        start = buider.start
        end = buider.end
        // The visible bounds widen toward whole years by changing only the month. A start of 15
        // Mar 2023 gives minDate 15 Jan 2023, and an end of 10 Jun 2024 gives maxDate 10 Dec 2024,
        // with day, year and time kept.
        val c = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        c.timeInMillis = start
        c[Calendar.MONTH] = Calendar.JANUARY
        minDate = c.timeInMillis
        c.timeInMillis = end
        c[Calendar.MONTH] = Calendar.DECEMBER
        maxDate = c.timeInMillis
        listener = buider.listener
    }

    interface OnRangeSelectedListener {
        fun onRangeSelected(start: Long, end: Long)
    }

    fun show(context: Context, fragmentManager: FragmentManager) {
        val builder = MaterialDatePicker.Builder.dateRangePicker()
        builder.setTheme(R.style.MaterialCalendar)
        val constraintsBuilder = CalendarConstraints.Builder()
        constraintsBuilder.setStart(minDate)
        constraintsBuilder.setEnd(maxDate)
        constraintsBuilder.setOpenAt(openAt)
        // Months outside minDate..maxDate are not shown. These validators also disable days before
        // start and past end, so the surrounding months appear but only the range can be chosen.
        val startValidator = DateValidatorPointForward.from(start)
        val endValidator = DateValidatorPointBackward.before(end)
        val validators = ArrayList<CalendarConstraints.DateValidator>()
        validators.add(startValidator)
        validators.add(endValidator)
        val composite = CompositeDateValidator.allOf(validators)
        constraintsBuilder.setValidator(composite)
        builder.setCalendarConstraints(constraintsBuilder.build())
        builder.setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR)
        builder.setTitleText(context.getString(R.string.analytics_pick_date))
        val picker = builder.build()

        val listener: SelectionListener =
            SelectionListener(this)
        picker.addOnPositiveButtonClickListener(listener)
        picker.show(fragmentManager, picker.toString())
    }
}
