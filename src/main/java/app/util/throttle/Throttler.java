/*
 * Holds throttling state: the current delay, the last event time and at most one pending task, run
 * on a timer that all instances share. Callers adjust currentDelay and schedule a ThrottleTask
 * themselves. When the task fires, it posts a Delivery to the handler.
 */
package app.util.throttle;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs an action on a handler after a delay between minDelay and maxDelay ms. While a run is
 * pending, no further one is scheduled.
 */
public class Throttler {

  public final String tag;
  public final Runnable action;

  public final Handler handler;
  public final Timer timer;
  public final Clock clock;

  public ThrottleTask pendingTask;
  public long lastEventTime;
  public int currentDelay;

  public final int minDelay;
  public final int maxDelay;

  public static Timer sharedTimer = new Timer();

  public Throttler(String tag, Runnable action, Handler handler, int minDelay, int maxDelay) {
    Clock clock = Clock.instance;
    Timer timer = sharedTimer;
    // Checked before any field is set, so a throttler never has maxDelay below minDelay.
    if (maxDelay < minDelay) {
      throw new IllegalArgumentException();
    }
    this.tag = tag;
    this.action = action;
    this.clock = clock;
    this.timer = timer;
    this.handler = handler;
    this.minDelay = minDelay;
    this.maxDelay = maxDelay;

    this.currentDelay = this.minDelay;
  }

  public class ThrottleTask extends TimerTask {
    public boolean cancelled;

    @Override
    public boolean cancel() {
      cancelled = true;
      return super.cancel();
    }

    @Override
    public void run() {
      handler.post(new Delivery());
    }

    public class Delivery implements Runnable {
      @Override
      public void run() {
        // Cleared on the handler thread even when the task was cancelled, so the next event can
        // schedule a new task.
        pendingTask = null;
        if (!cancelled) {
          action.run();
        }
      }
    }
  }
}
