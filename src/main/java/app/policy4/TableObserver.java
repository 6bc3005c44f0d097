/*
 * Links Room table invalidation to a ComputableLiveData: when any of the watched tables changes,
 * owner.invalidate runs, which schedules a fresh compute.
 */
package app.policy4;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;

import java.util.Set;

public class TableObserver extends InvalidationTracker.Observer {

    public final ComputableLiveData owner;

    public TableObserver(ComputableLiveData owner, String firstTable, String... rest) {
        super(firstTable, rest);
        this.owner = owner;
    }

    @Override
    public void onInvalidated(@NonNull Set<String> tables) {
        // The set of changed tables is ignored, so any watched change triggers a full reload.
        owner.invalidate();
    }
}
