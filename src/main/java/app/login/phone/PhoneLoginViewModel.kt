/*
 * A phone login view model that adds nothing to its base class.
 */
package app.login.phone

import app.login.BasePhoneLoginViewModel

class PhoneLoginViewModel : BasePhoneLoginViewModel() {

}
