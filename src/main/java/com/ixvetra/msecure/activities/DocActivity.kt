/*
 * Starts the document editor activity after setting its configuration options and installing leak,
 * storage, library and clipboard handlers. All of this runs before super.onCreate, so NUIActivity
 * starts with these settings and handlers already in place.
 */
package com.ixvetra.msecure.activities

import android.os.Bundle
import android.util.Log
import app.clipboard.ClipboardHandlerImpl
import app.clipboard.DataLeakHandlerImpl
import app.clipboard.PersistentStorageImpl
import app.clipboard.SoLibHandlerImpl
import app.doc.ClipboardData
import app.doc.DocFactoryBase
import app.doc.FileHelper
import com.artifex.solib.ConfigOptions
import com.artifex.solib.SOLib
import com.artifex.sonui.editor.NUIActivity
import com.artifex.sonui.editor.Utilities

class DocActivity : NUIActivity() {
    var handlersInstalled = false
    override fun onCreate(savedInstanceState: Bundle?) {
        val options: ConfigOptions = ConfigOptions.z()
        options.d(true)
        options.p(false)
        options.q(false)
        options.k(false)
        options.l(false)
        options.s(false)
        options.e(false)
        options.f(false)
        options.i(false)
        options.m(false)
        options.n(false)
        options.j(true)
        options.c(true)
        options.t(false)
        options.g(false)
        options.o(false)
        options.h(true)
        // handlersInstalled is an instance field, so this guard only stops a second install within
        // the same activity instance.
        if (!handlersInstalled) {
            Utilities.setDataLeakHandlers(DataLeakHandlerImpl())
            Utilities.setPersistentStorage(PersistentStorageImpl())
            SOLib.h = SoLibHandlerImpl()
            // The clipboard handler is stored on DocFactoryBase rather than on this activity, so
            // every instance shares it.
            DocFactoryBase.clipboardHandler = ClipboardHandlerImpl()
            // Initialise the clipboard handler; failures are only logged
            try {
                // A null handler is sent to the ClassNotFoundException catch, which logs it at
                // info level as unavailable.
                if (DocFactoryBase.clipboardHandler == null) throw ClassNotFoundException()
                // Linkage, initialiser and security failures here are logged; any other exception
                // escapes onCreate.
                DocFactoryBase.clipboardHandler.handle(ClipboardData())
            } catch (e: ExceptionInInitializerError) {
                Log.e(
                    "SOLib", String.format(
                        "setClipboardHandler() experienced unexpected exception [%s]",
                        "ExceptionInInitializerError"
                    )
                )
            } catch (e: LinkageError) {
                Log.e(
                    "SOLib", String.format(
                        "setClipboardHandler() experienced unexpected exception [%s]",
                        "LinkageError"
                    )
                )
            } catch (e: SecurityException) {
                Log.e(
                    "SOLib", String.format(
                        "setClipboardHandler() experienced unexpected exception [%s]",
                        "SecurityException"
                    )
                )
            } catch (ignore: ClassNotFoundException) {
                Log.i("SOLib", "ClipboardHandler implementation unavailable")
            }


            // This is set even when the handler setup failed, so the setup is not retried in this
            // instance.
            handlersInstalled = true
        }

        // The lambda ignores the context, so FileHelper.initialize runs on every onCreate, before
        // the base activity is created.
        applicationContext.let { FileHelper.initialize() }
        super.onCreate(savedInstanceState)
    }
}
