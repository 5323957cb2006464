/*
 * Holds one mutable, nullable string, shared process-wide through a singleton object.
 */
package app.constants

object AppConstants {

    var value:String? = null
}
