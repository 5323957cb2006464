/*
 * Prepares the viewer fragment to join a stream. It sets the chat click listener, shows the cover
 * and the controller container, reads the cover URL and slug from the arguments, and hides the
 * ended screen.
 */
package app.viewer2

import app.login2.gone
import app.login2.visible
import app.logging3.Logger2

fun ViewerFragment.runStartStream() {
    val clickListener = ChatClickListener(this)
    viewModel.eventRepository.listener = clickListener

    binding!!.ivStreamCover.visible()

    screenControllers?.setContainerVisible(true)

    this.coverImageUrl = arguments?.getString("ARG_PARAMS_COVER_IMAGE_URL", "")
    slug = arguments?.getString("EXTRAS_SLUG", "")

    liveEndedScreen?.gone()

    Logger2.d("DEBUG slug: $slug; cover: $coverImageUrl")

    // Only a non-blank slug sets the view model's listeners, resets the player and creates the
    // stream. A null or blank slug leaves just the cover on screen.
    slug?.takeIf { !it.isBlank() }?.let { slug ->
        viewModel.apply {
            messageListener = this@runStartStream
            rtmDelegate = this@runStartStream
            eventHandler = AnnouncementDispatcher(this@runStartStream)
            chatManager.observeConnected().observe(this@runStartStream.viewLifecycleOwner, ViewerEventObserver(this@runStartStream, 7))
        }
        resetPlayer()

        createStream(slug, null, null)
    }
}
