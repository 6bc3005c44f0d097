/*
 * Click handler that passes the view, and the position fixed at bind time, to the onNavItemClick
 * method of the LabelAdapter's listener.
 */
package app.mail.adapter;

import android.view.View;

public class NavItemClickListener implements View.OnClickListener {

    public final int position;
    public final LabelAdapter adapter;


    public NavItemClickListener(LabelAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onNavItemClick(view, position);
    }
}
