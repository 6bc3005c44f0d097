/*
 * Turns a broadcast carrying a "FilePath" extra into a launch of DocActivity that views that file,
 * opened at start page 1 and not as a template. Any failure, including a missing path, is logged
 * instead of thrown.
 */
package com.ixvetra.msecure.receivers

import app.log.core.AppLogger
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ixvetra.msecure.activities.DocActivity
import java.io.File

class FileReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        var filePath: String? = null
        try {
            val extras = intent.extras
            if (extras != null) {
                filePath = extras.getString("FilePath")
            }
            // A missing extras bundle or key leaves filePath null, so !! throws here and the catch
            // below logs it.
            val file = File(filePath!!)
            val mainIntent = Intent(context.applicationContext, DocActivity::class.java)
            mainIntent.action = Intent.ACTION_VIEW
            mainIntent.data = Uri.fromFile(file)
            mainIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            mainIntent.putExtra("START_PAGE", 1)
            mainIntent.putExtra("IS_TEMPLATE", false)

            context.applicationContext.startActivity(mainIntent)
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logError("FileReceiver:", " onReceive() Exception - " + e)
        }
    }
}
