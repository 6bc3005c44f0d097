/*
 * Takes messages that carry a "url" string in their data bundle and passes it to the browser
 * controller's link long-press handler; a missing key passes null.
 */
package app.browser;

import app.resources3.BrowserView;

import android.os.Handler;
import android.os.Message;

public class UrlMessageHandler extends Handler {
    public final BrowserView browser;

    public UrlMessageHandler(BrowserView browser) {
        this.browser = browser;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        browser.getBrowserController().onLinkLongPress(msg.getData().getString("url"));
    }
}
