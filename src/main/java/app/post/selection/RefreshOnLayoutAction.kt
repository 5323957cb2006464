/*
 * Function object that reloads all media through the fragment's loadAllMedia when it is invoked.
 */
package app.post.selection

class RefreshOnLayoutAction(private val fragment: MediaPickerFragment) : () -> Unit {
    override fun invoke() {
        fragment.loadAllMedia()
    }

}
