/*
 * Feeds an expandable list of mail folders. groups holds the top-level folders, and children maps
 * each group's folder name to its subfolders. Group and child rows show the folder name and its
 * unread count, with the count left blank at zero or below. Lookups go by position into groups and
 * then by that group's folder name into children, so a group whose name is missing from the map
 * has no children.
 */
package app.mail.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import app.resources.IdRes;
import app.resources.LayoutRes;

import com.ixvetra.mSecure.mailclient.repositories.entities.MenuModel;

import java.util.HashMap;
import java.util.List;

public class MenuExpandableAdapter extends BaseExpandableListAdapter {
    public Context context;

    public List<MenuModel> groups;
    public HashMap<String, List<MenuModel>> children;

    public MenuExpandableAdapter(Context context, List<MenuModel> groupList, HashMap<String, List<MenuModel>> childList) {
        children = childList;
        groups = groupList;
        this.context = context;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the child's folder name string, not the MenuModel. getChildView casts it back to
        // String.
        return children.get(groups.get(groupPosition).getFolderName()).get(childPosition).getFolderName();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final String childText = (String) getChild(groupPosition, childPosition);
        final int unreadCountCH = children.get(groups.get(groupPosition).getFolderName()).get(childPosition).getUnreadCount();

        // A given convertView is reused. A new one is inflated with no parent, so the layout's
        // root layout parameters are not applied.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(LayoutRes.list_group_child, null);
        }

        TextView txtListChild = convertView.findViewById(IdRes.lblListItem);
        TextView mCount = convertView.findViewById(IdRes.lblItemCount);

        txtListChild.setText(childText);

        // Zero or negative counts are written as an empty string, so a reused view drops the
        // number from the folder it showed before.
        if (unreadCountCH > 0) {
            mCount.setText("" + unreadCountCH);
        } else {
            mCount.setText("");
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Returns 0 when the map is null, is empty or has no entry under this group's folder name,
        // in place of failing on the lookup.
        if (children != null && !children.isEmpty() && children.get(groups.get(groupPosition).getFolderName()) != null) {
            return children.get(groups.get(groupPosition).getFolderName()).size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition).getFolderName();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions and hasStableIds is false, so an id does not follow a folder when the
        // lists change order.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String headerTitle = groups.get(groupPosition).getFolderName();
        final int unreadCountMail = groups.get(groupPosition).getUnreadCount();

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(LayoutRes.list_group_header, null);
        }

        TextView lblListHeader = (TextView) convertView.findViewById(IdRes.lblListHeader);
        TextView mailCount = convertView.findViewById(IdRes.lblHeaderItemCount);

        // Group headers are always bold. Child rows keep the layout's typeface.
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);

        if (unreadCountMail > 0) {
            mailCount.setText("" + unreadCountMail);
        } else {
            mailCount.setText("");
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
