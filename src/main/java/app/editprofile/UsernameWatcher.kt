/*
 * Calls the activity's onUsernameChanged during every edit of the username text, so the activity
 * reacts per keystroke; the before and after callbacks do nothing.
 */
package app.editprofile

import android.text.Editable
import android.text.TextWatcher
import sg.galreno.klive.screen.editProfileScreen.EditProfileActivity

class UsernameWatcher(private val activity: EditProfileActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        activity.onUsernameChanged()
    }

    override fun afterTextChanged(s: Editable?) {

    }
}
