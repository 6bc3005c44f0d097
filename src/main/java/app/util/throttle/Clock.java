package app.util.throttle;

/** Source of the current time. */
public class Clock {
  /**
   * Single shared instance; the throttler and the web view both read time from it.
   */
  public static final Clock instance = new Clock();

  public long now() {
    // Wall-clock milliseconds, so measured intervals can jump when the device time is changed.
    return System.currentTimeMillis();
  }
}
