/*
 * Downloads the file at one URL into the broadcast folder under the app's private mVault
 * directory, retrying until the saved size matches the length the server reported. Each attempt
 * opens a connection and reads contentLength. It then takes a file name from the URL with
 * getFileNameFromURL, moves to a suffixed name if that file already exists, and streams the body
 * into it. Finally it compares sizes to decide whether to stop, delete and retry, or just count
 * down. The context is read from the shared AppContextHolder when download runs.
 */
package app.vault.command

import android.content.Context
import android.content.ContextWrapper
import android.util.Log
import app.common.util.AppUtils.isNullOrEmpty
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.MalformedURLException
import java.net.URL
import java.net.URLConnection
import kotlin.math.min

class FileDownloader(
    private val holder: AppContextHolder,
    private val url: String,
) {

    /**
     * Makes up to three attempts. The loop stops once the saved file's length equals the server's
     * content length. The retry count drops whenever an attempt neither matches nor is accepted.
     */
    fun download() {
        val c = holder.context
        var retry = 3
        var totalLength = 0
        var fileName: String
        // Declared outside the loop, so a rename on a later attempt continues numbering from where
        // the previous attempt stopped.
        var suffix = 1
        while (retry > 0) {
            // A malformed URL becomes null here; the openConnection call below then throws, and
            // that failure costs one retry.
            val url = try {
                URL(this.url)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            var urlConnection: URLConnection? = null
            try {
                urlConnection = url!!.openConnection()
                // Asks for an unencoded body, so the bytes written to disk can be compared
                // directly with contentLength.
                urlConnection.setRequestProperty(
                    "Accept-Encoding", "identity"
                )
                // contentLength is -1 when the server reports no length; the size check after the
                // copy handles that case separately.
                totalLength = urlConnection.contentLength
            } catch (e: Exception) {
                e.printStackTrace()
                retry--
                continue
            }

            fileName = getFileNameFromURL(this.url)
            val cw = ContextWrapper(c)
            // getDir creates the private mVault directory if needed, so only the broadcast
            // subfolder may still need creating.
            val directory = File(cw.getDir("mVault", Context.MODE_PRIVATE).absolutePath, "broadcast")
            if (!directory.isDirectory) directory.mkdir()

            val downloadDir = directory.absolutePath
            val downloadDirObj = File(downloadDir)
            if (!downloadDirObj.exists()) {
                downloadDirObj.mkdirs()
            }

            val file = File(downloadDirObj, fileName)

            var currentFile = file
            // Example: if app.apk exists, the loop tries app_1.apk, then app_2.apk, and stops at
            // the first name that is free.
            while (currentFile.exists()) {
                try {
                    if (!fileName.isNullOrEmpty() && fileName.contains(".")) {
                        val fileNameParts = fileName.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        val mainFileName = fileNameParts[0]
                        val extensionFileName = fileNameParts[1]
                        currentFile = File(downloadDirObj, mainFileName + "_" + suffix + "." + extensionFileName)
                        suffix++
                    } else {
                        // Names without a dot get the suffix appended to the current candidate's
                        // name.
                        currentFile = File(downloadDirObj, currentFile.name + "_" + suffix)
                        suffix++
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            var outputStream: FileOutputStream? = null
            try {
                // If the file cannot be opened, outputStream stays null, so the write below throws
                // and the attempt is marked as not downloaded.
                outputStream = FileOutputStream(currentFile)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
            var isDownloaded: Boolean
            var input: InputStream? = null
            try {
                input = urlConnection!!.getInputStream()
                // Copies in 4096-byte chunks until read returns -1 at end of stream.
                val buffer = ByteArray(4096)
                var bufferLength = 0
                while (input.read(buffer).also { bufferLength = it } != -1) {
                    outputStream!!.write(buffer, 0, bufferLength)
                }
                outputStream!!.flush()
                outputStream.close()
                input.close()
                isDownloaded = true
            } catch (e: IOException) {
                isDownloaded = false
            } catch (e: Exception) {
                e.printStackTrace()
                isDownloaded = false
            } finally {
                // Closes both streams on every path, including when the copy threw part way
                // through.
                try { outputStream?.close() } catch (e: IOException) { }
                try { input?.close() } catch (e: IOException) { }
            }


            val downloadedSize = currentFile.length().toInt()
            // Success is judged by size alone: a saved length equal to contentLength ends all
            // attempts.
            if (downloadedSize == totalLength) {
                break
            } else {
                if (totalLength == 0) {
                    Log.d("DownloadUtils", "========== app size = 0")
                }

                // Short or failed downloads are deleted so the next attempt can reuse the name;
                // for example, saving 500 bytes of an expected 1000 costs one retry and removes
                // the file.
                if (downloadedSize < totalLength || !isDownloaded) {
                    retry--
                    //delete app but its already present without or wrong(small) size , for retry
                    if (currentFile.exists()) {
                        currentFile.delete()
                    }
                } else {
                    // With an unknown length of -1, the short-file branch above is never taken, so
                    // a completed non-empty file is accepted here; an empty one still costs a
                    // retry.
                    if (totalLength == -1) {//size is unknown but app is downloaded(IOException probably not there)
                        if (downloadedSize > 0) break
                    }
                    //app size is more than what server specify
                    retry--
                }

            }
        }
    }

    /**
     * Returns the last path segment before any query or fragment, or an empty string for a null or
     * malformed URL or one that ends at its host.
     */
    private fun getFileNameFromURL(url: String?): String {
        if (url == null) {
            return ""
        }
        try {
            val host = URL(url).host
            if (host.isNotEmpty() && url.endsWith(host)) {
                // handle ...example.com
                return ""
            }
        } catch (e: MalformedURLException) {
            return ""
        }

        var startIndex = url.lastIndexOf('/') + 1
        val length = url.length

        // find end index for ?
        var lastQMPos = url.lastIndexOf('?')
        if (lastQMPos == -1) {
            lastQMPos = length
        }

        // find end index for #
        var lastHashPos = url.lastIndexOf('#')
        if (lastHashPos == -1) {
            lastHashPos = length
        }

        // calculate the end index
        val endIndex = min(lastQMPos, lastHashPos)
        // Searching backward from endIndex ignores any slashes inside the query or fragment.
        startIndex = url.lastIndexOf('/', endIndex - 1) + 1
        return url.substring(startIndex, endIndex)
    }

}
