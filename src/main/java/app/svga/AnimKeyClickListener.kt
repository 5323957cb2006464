package app.svga

/** Told which named click area of an SVGA animation was tapped. */
fun interface AnimKeyClickListener {
    fun onKeyClick(key: String)
}
