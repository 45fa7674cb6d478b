package com.rc.core.util

/**
 * The reverse of JavaScript's escape(): "%uXXXX" and "%XX" become the characters they code.
 * A "%" not followed by such a code is kept as it is, as JavaScript's unescape() does.
 */
object EscapeUnescape {

    fun unescape(src: String?): String {
        if (src == null) return ""
        val out = StringBuilder(src.length)
        var i = 0
        while (i < src.length) {
            val c = src[i]
            if (c == '%') {
                if (i + 6 <= src.length && src[i + 1] == 'u' && isHex(src, i + 2, i + 6)) {
                    out.append(src.substring(i + 2, i + 6).toInt(16).toChar())
                    i += 6
                    continue
                }
                if (i + 3 <= src.length && isHex(src, i + 1, i + 3)) {
                    out.append(src.substring(i + 1, i + 3).toInt(16).toChar())
                    i += 3
                    continue
                }
            }
            out.append(c)
            i++
        }
        return out.toString()
    }

    private fun isHex(s: String, start: Int, end: Int): Boolean {
        for (k in start until end) {
            if (Character.digit(s[k], 16) < 0) return false
        }
        return true
    }
}
