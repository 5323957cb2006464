package app.home.feed

/** A region tapped in the category strip: the feed starts again from the first page of that region's streams. */
class ResetAndReloadLambda(private val fragment: ChildHomeFragment) : (Int) -> Unit {
    override fun invoke(position: Int) = fragment.loadFeed(fragment.feedType(position), fragment.clubId, true, false)
}
