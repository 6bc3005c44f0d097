/*
 * Supplies the signed-in user's profile picture. invoke looks up the user stored under the
 * USER_NAME preference and decodes that user's saved picture bytes. It re-encodes them as PNG and
 * posts the stream to profilePicLiveData. If no stored picture decodes, it asks Graph for the
 * photo, and ProfilePhotoCallback posts the result.
 */
package app.mail.preview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.ixvetra.mSecure.mailclient.repositories.graph_api.GraphApiHelper
import app.mail.dao.UserDaoImpl
import java.io.ByteArrayOutputStream
import app.common.util.AppUtils

class LoadProfilePicCoroutine
    (private val viewModel: MailViewModel2) {
    private var label: Int = 0

    @Throws(Throwable::class)
    operator fun invoke(result: Any) {
        var bmp1: Bitmap? = null

        when (label) {
            0 -> {

                val context: Context = viewModel.context
                val repository = viewModel.repository

                val bmp: Bitmap?

                val loggedAccountName = AppUtils.readStringPreference(context, "USER_NAME")

                // A stored user with a null profilePic falls through to the Graph request.
                if ((repository.database!!.userDao() as UserDaoImpl).findByUserName(loggedAccountName) != null) {
                    val profilePic = (repository.database!!.userDao() as UserDaoImpl).findByUserName(loggedAccountName).profilePic
                    if (profilePic != null) {
                        // decodeByteArray returns null for bytes it cannot decode, so a corrupt
                        // stored picture also leads to the Graph request.
                        bmp1 = BitmapFactory.decodeByteArray(profilePic, 0, profilePic.size)
                    }
                }
                bmp = bmp1

                if (bmp != null) {
                    val stream = ByteArrayOutputStream()
                    // PNG is lossless, so the quality argument 0 does not lower image quality.
                    bmp.compress(Bitmap.CompressFormat.PNG, 0, stream)

                    viewModel.profilePicLiveData!!.postValue(stream)
                } else {

                    GraphApiHelper().getUserProfilePicture(ProfilePhotoCallback(viewModel))

                }
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

    }


}
