package wrapper

import org.koin.core.qualifier.Qualifier

data class TextValue(override val value:String):Qualifier {
    /**
     * The text is the value itself.
     */
    override fun toString(): String = value.toString()
}
