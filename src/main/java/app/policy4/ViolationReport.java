/*
 * Room entity for table violationReportData. Each row stores a URL, an optional violation time, a
 * status and a count, keyed by nid, which is generated when reportId is 0.
 */
package app.policy4;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "violationReportData")
public class ViolationReport {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "nid")
    public int reportId;

    @ColumnInfo(name = "url")
    public String url;

    @ColumnInfo(name = "vdate")
    public Long violationDate;

    @ColumnInfo(name = "status")
    public int status;

    @ColumnInfo(name = "vcnt")
    public int violationCount;
}
