package app.util.throttle;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;

/**
 * A WebView that can throttle calls to onSizeChanged(). A size change that follows the previous
 * one within INITIAL_THROTTLE_INTERVAL_MS is handed to the throttler, which delivers it after a
 * delay between MIN_THROTTLE_DELAY_MS and MAX_THROTTLE_DELAY_MS.
 */
public class ThrottledWebView extends WebView {

  /** When true, size changes go straight to the WebView without throttling. */
  public static final boolean throttleEnabled;

  static {
    int sdkInt = Build.VERSION.SDK_INT;
    throttleEnabled = true;
  }

  public ThrottledWebView(Context context) {
    super(context);
  }

  public ThrottledWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ThrottledWebView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Starts at -1 so the first size change is never throttled, since its interval is far above 200
   * ms.
   */
  public long lastSizeChangeTime = -1;

  /** Minimum delay used by the throttler. */
  private static final int MIN_THROTTLE_DELAY_MS = 200;

  /** Maximum delay used by the throttler. */
  private static final int MAX_THROTTLE_DELAY_MS = 300;

  private static final int INITIAL_THROTTLE_INTERVAL_MS = 200;

  private static final int THROTTLE_BACKOFF_DELAY_MS = 500;

  /**
   * Set when a throttled size change has been delivered. The next size change that would be
   * throttled is then dropped.
   */
  public boolean pendingResize;

  /**
   * Same clock as the throttler, so both intervals are measured on one time base.
   */
  public final Clock clock = Clock.instance;

  public int width;

  public int height;

  /**
   * Built during construction; the action runs on the handler from HandlerProvider. It marks the
   * delivery before passing the current view size on.
   */
  public final Throttler throttler =
      new Throttler(
          getClass().getName(),
          new Runnable() {
            @Override
            public void run() {
              // Set before notifying, so the next change that falls within the throttle window is
              // dropped instead of queued again.
              pendingResize = true;
              notifySizeChanged(getWidth(), getHeight());
            }
          },
          HandlerProvider.getHandler(),
          MIN_THROTTLE_DELAY_MS,
          MAX_THROTTLE_DELAY_MS);

  public final void notifySizeChanged(int w, int h) {
    super.onSizeChanged(width, height, w, h);
    // Recording the time here makes any change within the next 200 ms count as throttled.
    lastSizeChangeTime = clock.now();
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    if (throttleEnabled) {
      super.onSizeChanged(w, h, oldw, oldh);
      return;
    }

    width = w;
    height = h;
    // Throttled when the previous delivered change is less than 200 ms old.
    boolean throttle = (clock.now() - lastSizeChangeTime) < INITIAL_THROTTLE_INTERVAL_MS;

    // A delivered throttled change swallows at most one following change, and only if it arrives
    // inside the window. Otherwise the flag is just cleared.
    if (pendingResize) {
      pendingResize = false;
      if (throttle) {
        return; // dropped
      }
    }
    if (throttle) {
      Throttler throttler = this.throttler;
      Log.d("Throttle: [%s] onEvent", throttler.tag);
      long now = throttler.clock.now();
      // Back off while events keep arriving, up to the maximum delay.
      if (now - throttler.lastEventTime <= THROTTLE_BACKOFF_DELAY_MS) {
        // Bursts within 500 ms double the delay, clamped to the maximum: 200 doubles to 400 and is
        // clamped to 300.
        throttler.currentDelay *= 2;
        if (throttler.currentDelay >= throttler.maxDelay) {
          throttler.currentDelay = throttler.maxDelay;
        }
      } else {
        throttler.currentDelay = throttler.minDelay;
      }
      throttler.lastEventTime = now;
      // Only one task is scheduled at a time. Later events in the burst only change the delay used
      // next time.
      if (throttler.pendingTask == null) {
        throttler.pendingTask = throttler.new ThrottleTask();
        throttler.timer.schedule(throttler.pendingTask, throttler.currentDelay);
      }
    } else {
      // width and height were just set from w and h above.
      super.onSizeChanged(width, height, oldw, oldh);
      lastSizeChangeTime = clock.now();
    }
  }
}
