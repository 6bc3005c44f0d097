/*
 * Room entity for the registration table: one row per registration keyed by id, holding the
 * password, its length and its strength as strings, plus a nullable enrollment flag.
 */
package app.database;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "registration")
public class Registration {

    /**
     * The field is named registrationId but maps to the column id, which the DAO queries use.
     */
    @PrimaryKey
    @ColumnInfo(name = "id")
    public Long registrationId;

    public String password;
    public String passwordLength;
    public String passwordStrength;

    /**
     * Boxed so it can be null; the DAO stores it as 1, 0 or NULL.
     */
    public Boolean isEnrolled;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPasswordLength(String passwordLength) {
        this.passwordLength = passwordLength;
    }

    public void setPasswordStrength(String passwordStrength) {
        this.passwordStrength = passwordStrength;
    }

    @Override
    public String toString() {
        return "Registration{" +
                "id=" + registrationId +
                ", password='" + password + '\'' +
                ", isEnrolled=" + isEnrolled +
                ", passwordStrength='" + passwordStrength + '\'' +
                ", passwordLength='" + passwordLength + '\'' +
                '}';
    }
}
