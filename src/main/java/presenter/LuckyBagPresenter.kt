package presenter

/** The single-draw result dialog's name for the lucky bag redraw callback. */
typealias LuckyBagPresenter = app.callback.ResultCallback
