/*
 * Marks the splash activity's launch as pending when its observed list emits, then runs
 * SplashRouter after one second.
 */
package app.login;

import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.ixvetra.msecure.activities.SplashActivity;

import java.util.List;

public class SplashReadyObserver implements Observer<List> {
    public final SplashActivity activity;

    public SplashReadyObserver(SplashActivity currentActivity) {
        super();
        this.activity = currentActivity;
    }

    /**
     * The emitted list is ignored; any emission, null included, schedules routing.
     */
    public void onChanged(@Nullable List preloads) {
        activity.launchPending = true;
        new Handler().postDelayed(new SplashRouter(this), 1000L);
    }
}
