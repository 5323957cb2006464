/*
 * Maps the numeric error codes in game responses to named cases.
 */
package sg.galreno.lib.streaming.model.minigame.resonse

enum class ErrorCodeGameResponse(var code: Int) {
    InsufficientBean(1049),
    DiceGamePlayIdRequired(1250),
    DiceBetPriceIdRequired(1251),
    DiceItemIdRequired(1252),
    DiceGamePlayAlreadyEnded(1253),
    DiceGameNotFound(1254),
    DiceGameTimeEarly(1255),
    DiceBetPriceNotFound(1256),
    DiceBetItemNotFound(1257),
    DiceGameBetFail(1258);


    companion object {
        /**
         * Scans every case in declaration order and returns the first whose code matches, so
         * fromInt(1253) gives DiceGamePlayAlreadyEnded. An unknown code throws
         * NoSuchElementException rather than returning null.
         */
        fun fromInt(value: Int) = ErrorCodeGameResponse.values().first { it.code == value }
    }
}
