package app.talent

import android.text.Editable
import android.text.TextWatcher

/**
 * Each field of the agency application re-checks, after every edit, whether it can be submitted.
 */
abstract class SubmitStateWatcher(private val fragment: BralaTraFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(s: Editable?) = fragment.updateSubmitState()
}

/** Watches the company name. */
class CompanyTextWatcher(fragment: BralaTraFragment) : SubmitStateWatcher(fragment)

/** Watches the company registration number. */
class CompanyNoTextWatcher(fragment: BralaTraFragment) : SubmitStateWatcher(fragment)

/** Watches the applicant's name. */
class NameTextWatcher(fragment: BralaTraFragment) : SubmitStateWatcher(fragment)
