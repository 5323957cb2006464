package app.home.feed

/** A region tapped in the category strip: the feed starts again from its first page. */
class ResetAndReloadLambda(private val fragment: ChildHomeFragment) : (Int) -> Unit {
    override fun invoke(position: Int) = fragment.refresh3()
}
