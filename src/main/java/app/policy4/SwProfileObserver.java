/*
 * Bridges Room's invalidation tracker to a ComputableLiveData. When any watched table changes,
 * onInvalidated calls invalidate on the wrapped data, which then recomputes its value.
 * getAllProfiles registers one as a weak observer.
 */
package app.policy4;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;

import java.util.Set;

/** Recomputes the wrapped live data whenever an observed table changes. */
public class SwProfileObserver extends InvalidationTracker.Observer {


    public final ComputableLiveData<?> invalidator;


    public SwProfileObserver(ComputableLiveData<?> wrapper, String tableName, String... otherTables) {
        super(tableName, otherTables);
        this.invalidator = wrapper;
    }

    @Override
    public void onInvalidated(@NonNull Set<String> tables) {
        this.invalidator.invalidate();
    }
}
