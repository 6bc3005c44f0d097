/*
 * Casts the received value to Boolean, so a non-Boolean value throws ClassCastException.
 */
package app.support;

import android.webkit.ValueCallback;

public final class BooleanCallback implements ValueCallback {
   @Override
   public void onReceiveValue(Object value) {
      Boolean result = (Boolean)value;
   }
}
