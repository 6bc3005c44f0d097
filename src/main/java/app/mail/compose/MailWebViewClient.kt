/*
 * Handles the mail WebView's link taps: valid URLs go to a share-link activity, mailto links open
 * the compose screen, anything else shows a toast.
 */
package app.mail.compose

import android.content.Intent
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.RequiresApi

import app.common.util.UiHelper

import com.ixvetra.mSecure.mailclient.view.activity.SentMailActivity

class MailWebViewClient(private val host: MailDisplayFragment2) : WebViewClient() {
	override fun onReceivedSslError(
		view: WebView,
		handler: SslErrorHandler,
		error: SslError,
	) {
		// Pages with an invalid certificate are not loaded
		handler.cancel()
	}

	@RequiresApi(api = 21)
	override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
		// This check runs first, so a mailto link reaches the branch below only when isValidUrl
		// rejects it.
		if (URLUtil.isValidUrl(url)) {
			url.let {
				val intent = Intent()
				intent.setFlags(131072)
				intent.setAction("com.ixvetra.custombrowser.sharelink")
				intent.putExtra("urlLink", it)
				host.startActivity(intent)
				return true
			}
		}
		if (url.startsWith("mailto:")) {
			// Everything after the first colon, query part included, becomes the "to" extra.
			val address = url.substring(url.indexOf(":") + 1)
			val intent2 = Intent(host.context, SentMailActivity::class.java)
			intent2.putExtra("to", address)
			host.startActivity(intent2)
			return true
		}
		UiHelper.postToast("Unable to load this URL", 1000)
		// Returning false lets the WebView load the URL itself after the toast.
		return false
	}
}
