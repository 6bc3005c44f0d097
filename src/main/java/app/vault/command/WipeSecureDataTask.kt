/*
 * Erases the user's local secure data in a fixed sequence. It clears the stored mail data and the
 * user name, then signs out of Outlook or Gmail. Next it empties the bookmark and browser tables,
 * deletes the mVault and broadcast directories, and clears all notes. The sign-out and each
 * database step catch their own exceptions, so a failure there is logged or printed and the later
 * steps still run.
 */
package app.vault.command

import app.browser.core.data.db.BookmarkManager
import app.history.BrowserDbHelper
import app.log.core.AppLogger
import app.common.util.AppUtils.readBooleanPreference
import app.common.util.AppUtils.storeFlag
import app.common.util.AppUtils.storeStringPreference
import app.gmail.signin.GmailService
import app.gmail.signin.SignOutCallback
import app.mail.repo.MailInfoRepository
import app.core.file.FileUtils
import app.db.ops.NoteDbHelper
import com.app.ssoft.seqritenotes.Database.AppDataBase
import com.ixvetra.mSecure.mailclient.repositories.graph_api.AuthenticationHelper
import java.io.File

class WipeSecureDataTask(
    private val holder:AppContextHolder
) {
    fun execute() {
        val context = holder.context
        // Resets the stored inbox delta link, so the next mail sync does not continue from the old
        // position.
        storeStringPreference(context, "DELTA_LINK_TO_UPDATE_MAILinbox", "")

        val mailInfoRepository = MailInfoRepository.getInstance(context)
        mailInfoRepository.clearAll()
        try {
            storeStringPreference(context, "USER_NAME", null)
            // The IS_OUTLOOK flag picks the sign-out path; when it is false, Gmail is assumed.
            if (readBooleanPreference(context, "IS_OUTLOOK")) {
                AuthenticationHelper.getInstance().signOut(context)
            } else {
                val gmailService = GmailService.getInstance()
                // The client is stored in the shared static field before signOut is called on it.
                GmailService.signInClient = gmailService.createSignInClient(context)
                // Sign-out completes asynchronously; the callback runs later, after this method
                // has moved on.
                GmailService.signInClient?.signOut()?.addOnCompleteListener(SignOutCallback(gmailService))
                // The flag is cleared right away, without waiting for the sign-out to finish.
                storeFlag(context, "isPreferenceSet", false)
            }
        } catch (ex: Exception) {
            AppLogger.logError("CommandRunnable", "Exception -> ${ex.localizedMessage}", null)
        }
        val bookmarkHelper = BookmarkManager.BookmarkDbHelper(context)
        val bookmarkDB = bookmarkHelper.writableDatabase
        try {
            bookmarkDB.execSQL("DELETE FROM bookmark")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Closing in finally releases the helper even when the delete fails.
            bookmarkHelper.close()
        }

        val browserHelper = BrowserDbHelper(context)
        val browserDBHelper = browserHelper.getWritableDatabase()
        try {
            browserDBHelper.execSQL("DELETE FROM COOKIE")
            browserDBHelper.execSQL("DELETE FROM DOWNLOAD")
            browserDBHelper.execSQL("DELETE FROM GRID")
            browserDBHelper.execSQL("DELETE FROM HISTORY")
            browserDBHelper.execSQL("DELETE FROM JAVASCRIPT")
            browserDBHelper.execSQL("DELETE FROM WHITELIST")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            browserHelper.close()
        }
        // Deletion happens after the database work, and deleteRecursively removes the directory
        // along with everything inside it.
        File(FileUtils.getDirPath(context, "mVault")).deleteRecursively()
        File(
            FileUtils.getDirPath(
                context,
                "broadcast"
            )
        ).deleteRecursively()

        NoteDbHelper.clearAllNotes(AppDataBase.getDatabase(context))

    }
}
