/*
 * Maps the default locale to an index by prefix: ja_JP gives 5, zh_CN 4, vi_VN 3, th_TH 2, zh_TW
 * or zh_HK 1, and anything else 0.
 */
package app.login2

import java.util.Locale

val localeIndex: Int
    get() {
        val locale = Locale.getDefault().toString()
        if (locale.startsWith("ja_JP")) {
            return 5
        } else if (locale.startsWith("zh_CN")) {
            return 4
        } else if (locale.startsWith("vi_VN")) {
            return 3
        } else if (locale.startsWith("th_TH")) {
            return 2
        } else if (locale.startsWith("zh_TW") || locale.startsWith("zh_HK")) {
            return 1
        }

        return 0
    }
