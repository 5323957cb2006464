package wrapper

data class TextValue(override val value:String?):Qualifier {
    /**
     * A null value becomes the text "null", not an empty string.
     */
    override fun toString(): String = value.toString()
}
