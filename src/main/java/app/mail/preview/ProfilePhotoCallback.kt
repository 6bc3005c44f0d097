/*
 * Receives the profile photo stream from Graph and decodes it to a Bitmap. It saves the Bitmap
 * through AppUtils.saveUserProfile and posts a PNG copy to profilePicLiveData. Decoding or saving
 * errors are swallowed, and the finally block closes the stream.
 */
package app.mail.preview

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.microsoft.graph.concurrency.ICallback
import com.microsoft.graph.core.ClientException
import java.io.ByteArrayOutputStream
import java.io.InputStream
import app.common.util.AppUtils

class ProfilePhotoCallback (private val viewModel: MailViewModel2) : ICallback<InputStream> {

    override fun success(o: InputStream?) {

        val inputStream = o as InputStream

        try {
            val bmp = BitmapFactory.decodeStream(inputStream)
            AppUtils.saveUserProfile(viewModel.context, viewModel.repository, bmp)

            val stream = ByteArrayOutputStream()
            bmp.compress(Bitmap.CompressFormat.PNG, 0, stream)

            viewModel.profilePicLiveData!!.postValue(stream)
        } catch (e: Exception) {
        } finally {
            try { inputStream.close() } catch (e: Exception) {}
        }

    }

    /**
     * A failed request leaves profilePicLiveData unchanged.
     */
    override fun failure(ex: ClientException) {}
}
