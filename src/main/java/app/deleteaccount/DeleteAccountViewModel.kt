/*
 * Adds no members to BaseViewModel; the delete-account flow is collected by an extension function.
 */
package app.deleteaccount

import app.club.launch.BaseViewModel

class DeleteAccountViewModel : BaseViewModel() {

}
