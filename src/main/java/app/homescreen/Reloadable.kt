/*
 * A single-method contract: implementers define what reload does.
 */
package app.homescreen

interface Reloadable {
    fun reload()
}
