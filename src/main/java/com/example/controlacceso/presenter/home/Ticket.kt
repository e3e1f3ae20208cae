package com.example.controlacceso.presenter.home

import com.example.controlacceso.util.VALUES
import java.text.Normalizer

/**
 * An empty code is never valid, whatever the pattern removes.
 */
object Ticket {
    /**
     * A code is valid when something is left after dropping the characters the scan check drops
     * before its lookup (accents split off, then everything outside [A-Za-z0-9_]).
     */
    fun isValid(code: String): Boolean =
        Normalizer.normalize(code, Normalizer.Form.NFD)
            .replace(Regex(VALUES.CLEAR_CHARACTERS_PATTERNS), "")
            .isNotEmpty()
}
