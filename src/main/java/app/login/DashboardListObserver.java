package app.login;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.ixvetra.msecure.activities.ScrDashboardActivity;

import java.util.List;

/**
 * Listener for the Dashboard
 *
 */
public class DashboardListObserver implements Observer<List> {

     public final ScrDashboardActivity activity;

    /**
     *
     * @param dashboardActivity dashboard activity to update
     */
    public DashboardListObserver(ScrDashboardActivity dashboardActivity) {
        this.activity = dashboardActivity;
    }

    /**
     * Listener for the Dashboard
     *
     * @param cards observed dashboard data
     */
    public void onChanged(@Nullable List cards) {
        // Feature ids are rebuilt from each emission, and 9 is always appended before the grid is
        // filled.
        this.activity.featureIds = this.activity.viewModel.mapFeatureIds(cards);
        ScrDashboardActivity.getFeatureIds(activity).add(9);
        this.activity.populateGrid(ScrDashboardActivity.getFeatureIds(activity));
    }
}
