/*
 * Room entity mapped to the VaultPolicyData table, with one row per policy keyed by policyId. nid
 * has no ColumnInfo, so its column keeps the field name, and PolicyDaoImpl binds and reads every
 * column.
 */
package app.core.vault;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "VaultPolicyData")
public class VaultPolicy {

    @PrimaryKey
    @ColumnInfo(name = "policyId")
    public Integer policyId;

    public int nid;

    @ColumnInfo(name = "policyGroupID")
    public Integer policyGroupId;

    @ColumnInfo(name = "policyName")
    public String policyName;

    @ColumnInfo(name = "value")
    public String value;

    @ColumnInfo(name = "status")
    public Integer status;

    public int getNid() {
        return this.nid;
    }
}
