/*
 * Room DAO contract that hands out the calendar policy list as LiveData for observers to watch.
 */
package app.calendar.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;

import com.ixvetra.mSecure.mailclient.utilities.calendar.repositories.entities.CalendarPolicyListData;

import java.util.List;

/** Room DAO for the calendar policies. */
@Dao
public interface EventsDao {
    LiveData<List<CalendarPolicyListData>> getAllPolicies();
}
