/*
 * Supplies grid cells that each show one icon and one label. Both come from parallel arrays of
 * resource ids, indexed by the same position.
 */
package app.ui.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvetra.msecure.R;

public class GridIconAdapter extends BaseAdapter {

	public int[] icons;
	public int[] labels;
	public LayoutInflater inflater;

	public GridIconAdapter(Context context, int[] icons,int[] labels2) {
		this.icons= icons;
		this.labels = labels2;
		inflater=LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// The count comes only from icons, so labels must have at least as many entries, or
		// getView fails on a missing label.
		return icons.length;
	}
	@Override
	public Object getItem(int position) {
		// Every position returns a null item and id 0. The cell's data is reachable only through
		// the view built in getView.
		return null;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View gridView;
		
		gridView = inflater.inflate(R.layout.content_item_list_grid, null);
		ImageView img=(ImageView)gridView.findViewById(androidx.work.R.id.icon);
		TextView txt=(TextView)gridView.findViewById(R.id.icon_name);
		// Both values are resource ids, so setText looks the label up as a string resource.
		img.setImageResource(icons[position]);
		txt.setText(labels[position]);
		return gridView;
	
	}
}
