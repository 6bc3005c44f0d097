/*
 * WebView client for a displayed mail. It cancels any page load that has an SSL error and sends
 * link taps outside the WebView: valid URLs go to an external browser action, and mailto links
 * open the compose screen.
 */
package app.mail.compose;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import app.common.util.UiHelper;

import com.ixvetra.mSecure.mailclient.view.activity.SentMailActivity;

public class MailLinkWebViewClient extends WebViewClient {
  public final MailDisplayFragment host;

  public MailLinkWebViewClient(MailDisplayFragment mailDisplayFragment) {
    host = mailDisplayFragment;
  }

  @Override
  public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    handler.cancel();
  }

  @Override
  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    // isValidUrl does not accept mailto, so mailto links fall through to the next branch.
    if (URLUtil.isValidUrl(url)) {
      Intent intent = new Intent();
      intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
      intent.setAction("com.ixvetra.custombrowser.sharelink");
      intent.putExtra("urlLink", url);
      host.startActivity(intent);
      return true;
    } else if (url.startsWith("mailto:")) {
      // Everything after the first colon becomes the recipient, query included; for example,
      // mailto:x?subject=y yields x?subject=y.
      String to = url.substring(url.indexOf(":") + 1);
      Intent in = new Intent(host.getContext(), SentMailActivity.class);
      in.putExtra("to", to);
      host.startActivity(in);
      return true;
    } else {
      UiHelper.postToast("Unable to load this URL", 1000);
      return false;
    }
  }
}
