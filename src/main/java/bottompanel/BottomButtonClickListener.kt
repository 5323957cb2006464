package bottompanel

/**
 * The live controls' deals (TelvoTra) button: ClickDispatcher's handler for the bottom controls, which
 * guards against a double tap and tells the screen's listeners (onPromoCodeClick).
 */
typealias BottomButtonClickListener = app.talent.ClickDispatcher
