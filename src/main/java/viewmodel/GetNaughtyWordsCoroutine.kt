/*
 * Builds the stream's profanity filter from the word list the repository supplies. Each successful
 * result is turned into one case-insensitive regex of alternatives, and the new regex replaces the
 * current profanityFilter. Failed results are ignored, and errors thrown by the flow are only
 * logged, so the previous filter stays in place in both cases.
 */
package viewmodel

import app.logging3.Logger2
import app.result.Result
import text.hasContent
import kotlinx.coroutines.flow.catch

/**
 * Blocks whose characters mark a word as CJK, which decides how that word is bounded in the regex.
 */
private val cjkUnicodeBlocks = listOf(
    Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS,
    Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A,
    Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B,
    Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS,
    Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS,
    Character.UnicodeBlock.CJK_RADICALS_SUPPLEMENT,
    Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION,
    Character.UnicodeBlock.ENCLOSED_CJK_LETTERS_AND_MONTHS,
    Character.UnicodeBlock.HANGUL_JAMO,
    Character.UnicodeBlock.HANGUL_COMPATIBILITY_JAMO,
    Character.UnicodeBlock.HANGUL_SYLLABLES,
    Character.UnicodeBlock.HIRAGANA,
    Character.UnicodeBlock.KATAKANA,
    Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
)

internal suspend fun StreamViewModel.getNaughtyWordsCoroutine() {
        streamRepository.getNaughtyWords()
            .catch {
                Logger2.error(it)
            }
            .collect {
                if (it is Result.Success) {
                    val naughtyWords = it.data as List<String>

                    // Entries whose trimmed form has no content are dropped so they don't become
                    // empty alternatives. Kept words are used untrimmed.
                    val filteredNaughtyWords = naughtyWords.filter {
                        it.trim().hasContent()
                    }

                    profanityFilter = Regex(
                        filteredNaughtyWords.joinToString("|") { word ->
                            val isHavingCJK = word.any { c ->
                                // UnicodeBlock.of may return null for chars outside any block
                                val block = Character.UnicodeBlock.of(c)
                                cjkUnicodeBlocks.any { it == block }
                            }
                            // CJK words are not wrapped in boundaries, so they match anywhere,
                            // even inside a longer run of characters.
                            if (isHavingCJK) {
                                escapeString(word)
                            } else {
                                val builder = StringBuilder(escapeString(word)).apply {
                                    // The whole escaped word is tested against specialCharPattern.
                                    // On a match it gets \b boundaries. Otherwise it must be
                                    // bounded by whitespace or the ends of the text, so "foo" does
                                    // not match inside "foobar".
                                    if (specialCharPattern.matches(this)) {
                                        insert(0, "\\b")
                                        append("\\b")
                                    } else {
                                        insert(0, "(?<!\\S)")
                                        append("(?!\\S)")
                                    }
                                }
                                builder.toString()
                            }
                        },
                        setOf(
                            RegexOption.IGNORE_CASE,
                            RegexOption.MULTILINE,
                            RegexOption.UNIX_LINES
                        )
                    )
                }
            }
}
