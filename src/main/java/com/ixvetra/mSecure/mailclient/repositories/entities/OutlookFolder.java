/*
 * Saves a folder menu as one Room row in the OutlookFolder table: a list of top-level MenuModel
 * entries and a map from a String key to lists of child entries. Each structure is packed into a
 * single column by its own type converter, so the whole tree is read and written at once rather
 * than one folder at a time.
 */
package com.ixvetra.mSecure.mailclient.repositories.entities;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.ixvetra.mSecure.mailclient.model.MapTypeConverter;
import com.ixvetra.mSecure.mailclient.model.OutlookFolderDataTypeConverter;

import java.util.HashMap;
import java.util.List;

@Entity(tableName = "OutlookFolder")
public class OutlookFolder {
    /**
     * Room fills in this key on insert when it is 0.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    @ColumnInfo(name = "list_data_header")
    @TypeConverters(OutlookFolderDataTypeConverter.class)
    public List<MenuModel> listDataHeader;
    @ColumnInfo(name = "list_data_child")
    @TypeConverters(MapTypeConverter.class)
    public HashMap<String, List<MenuModel>> listDataChild;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<MenuModel> getListDataHeader() {
        return listDataHeader;
    }

    public void setListDataHeader(List<MenuModel> listDataHeader) {
        this.listDataHeader = listDataHeader;
    }

    public HashMap<String, List<MenuModel>> getListDataChild() {
        return listDataChild;
    }

    public void setListDataChild(HashMap<String, List<MenuModel>> listDataChild) {
        this.listDataChild = listDataChild;
    }
}
