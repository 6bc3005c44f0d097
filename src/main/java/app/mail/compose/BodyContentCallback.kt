/*
 * Takes the body text returned by a WebView script evaluation, unescapes its JSON-string form into
 * fragment.body, and copies any existing bodyHtml onto the mail info and htmlBody.
 */
package app.mail.compose

import android.webkit.ValueCallback
import app.common.util.AppUtils

internal class BodyContentCallback(val fragment: ComposeFragment) :
    ValueCallback<String?> {
    override fun onReceiveValue(body: String?) {
        fragment.body = AppUtils.unescapeJsonString(body)
        if (fragment.bodyHtml != null) {
            fragment.mailInfo?.bodyContent = fragment.bodyHtml
            fragment.htmlBody = fragment.bodyHtml
        }
    }
}
