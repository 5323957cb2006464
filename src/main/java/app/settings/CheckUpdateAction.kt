package app.settings

/** The OK of the "already the newest version" popup: the popup closes itself, nothing more happens. */
object CheckUpdateAction : () -> Unit {
    override fun invoke() {}
}
