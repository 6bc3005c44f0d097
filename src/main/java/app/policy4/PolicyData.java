/*
 * Room entity for table browserPolicyData, keyed by policyId; each row holds a policy name, its
 * value as text, a status and a group id.
 */
package app.policy4;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "browserPolicyData")
public class PolicyData {
    @PrimaryKey
    @ColumnInfo(name = "policyId")
    public Integer policyId;

    /**
     * Has no ColumnInfo, so Room names its column rowId.
     */
    public int rowId;

    public int getRowId() {
        return rowId;
    }

    @ColumnInfo(name = "policyName")
    public String policyName;
    @ColumnInfo(name = "value")
    public String value;
    @ColumnInfo(name = "status")
    public Integer status;
    @ColumnInfo(name = "policyGroupID")
    public Integer policyGroupId;

}
