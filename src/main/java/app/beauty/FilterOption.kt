/*
 * Declares a level and a selected flag; StubBeautyFilter's listener extends it.
 */
package app.beauty

interface FilterOption {
    fun getLevel(): Int
    fun isSelected(): Boolean
}
