/*
 * Offers address suggestions in the To, Cc and Bcc fields, taken from stored mail. It runs inside
 * a coroutine, reads every saved address from the repository, and then on Main builds one shared
 * adapter. That adapter and a comma tokenizer are attached to each field that exists, so several
 * addresses can be typed into one field.
 */
package app.mail.compose

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.MultiAutoCompleteTextView
import android.widget.TextView
import app.mail.repo.MailInfoRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SentMailRecipientCoroutine(private val fragment: ComposeFragment) {
    suspend fun setAutoFillToAndCCRecipient() {
        val repository = MailInfoRepository.getInstance(fragment.mContext)
        val mailAddressList = repository.getAllMailAddresses()

        withContext(Dispatchers.Main) {
            // When no addresses are stored, the fields are left without an adapter and offer no
            // suggestions.
            if (mailAddressList != null && mailAddressList.size > 0) {
                val adapter = object : ArrayAdapter<String?>(
                    fragment.mContext!!,
                    android.R.layout.select_dialog_item,
                    mailAddressList
                ) {
                    override fun getView(
                        position: Int, convertView: View?, parent: ViewGroup
                    ): View {
                        // Each suggestion is drawn in black text regardless of the dialog item
                        // layout's theme color.
                        val view = super.getView(position, convertView, parent) as TextView
                        view.setTextColor(Color.BLACK)
                        return view
                    }
                }

                // set the content enter from number of character.
                fragment.toEdit?.setThreshold(3)
                fragment.ccEdit?.setThreshold(3)
                fragment.bccEdit?.setThreshold(3)

                // set adapter to edit text
                fragment.toEdit?.setAdapter(adapter)
                fragment.ccEdit?.setAdapter(adapter)
                fragment.bccEdit?.setAdapter(adapter)

                fragment.toEdit?.setTokenizer(MultiAutoCompleteTextView.CommaTokenizer())
                fragment.ccEdit?.setTokenizer(MultiAutoCompleteTextView.CommaTokenizer())
                fragment.bccEdit?.setTokenizer(MultiAutoCompleteTextView.CommaTokenizer())
            }
        }
    }
}
