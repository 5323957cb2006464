/*
 * Sealed type with one singleton subtype, EmptyPreviewHolder, that holds no state.
 */
package app.chat.media

sealed class PreviewHolderBase {
    object EmptyPreviewHolder : PreviewHolderBase()
}
