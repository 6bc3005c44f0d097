package app.vault.command

import android.content.Context

/**
 * Holds the [Context] used by the command tasks.
 */
class AppContextHolder(context: Context) {
    /**
     * Tasks read this when they run, so a later reassignment takes effect.
     */
    var context: Context? = context
}
