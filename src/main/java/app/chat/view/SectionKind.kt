/*
 * Four fixed section kinds; ordinals follow declaration order, starting at INVENTORY as 0.
 */
package app.chat.view

enum class SectionKind {
    INVENTORY,
    CHAT,
    HEADER,
    PROFILE
}
