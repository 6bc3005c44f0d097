/*
 * Room entity for one secure-browser profile in the addSWProfileData table, also mapped to and
 * from JSON keys by Gson through SerializedName. id is the non-null primary key. bws, a nested
 * BrowserWebSecurity object, is stored in a single column through JsonConverters.
 */
package app.policy4;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.ixvetra.msecure.policyconfiguration.BrowserWebSecurity;

@Entity(tableName = "addSWProfileData")
public class SwProfileData {

    @Expose
    @SerializedName("apiResponseStatus")
    @ColumnInfo(name = "apiResponseStatus")
    public String apiResponseStatus;

    public void setId(Integer id) {
        this.id = id;
    }

    public void setVer(Integer ver) {
        this.ver = ver;
    }

    /**
     * Room requires a non-null primary key, so id must be set before the entity is inserted.
     */
    @NonNull
    @PrimaryKey
    @SerializedName("id")
    @ColumnInfo(name = "id")
    public Integer id;

    @SerializedName("swpn")
    @ColumnInfo(name = "swpn")
    public String swpn;

    public void setSwpn(String swpn) {
        this.swpn = swpn;
    }

    @SerializedName("ver")
    @ColumnInfo(name = "ver")
    public Integer ver;
    @SerializedName("bws")
    @ColumnInfo(name = "bws")
    @TypeConverters(JsonConverters.class)
    public BrowserWebSecurity bws;

    @Override
    public String toString() {
        // The output covers all five fields, and bws prints through its own toString.
        return "AddSWProfileData{" +
                "apiResponseStatus='" + apiResponseStatus + '\'' +
                ", id=" + id +
                ", swpn='" + swpn + '\'' +
                ", ver=" + ver +
                ", bws=" + bws +
                '}';
    }
}
