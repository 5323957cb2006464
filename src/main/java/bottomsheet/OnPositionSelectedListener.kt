/*
 * Callback interface that reports a chosen position as an integer index.
 */
package bottomsheet

interface OnPositionSelectedListener {
    fun onPositionSelected(position: Int)
}
