/*
 * Holds password settings in public mutable fields on one shared static instance; callers set
 * fields directly, strength alone has a getter, and toString prints all three.
 */
package app.config;

public class AuthenticationConfig {

    public static AuthenticationConfig instance = new AuthenticationConfig();

    public String getPasswordStrength() {
        return passwordStrength;
    }

    public int maxPasswordLength;
    public int passwordInputType;
    public String passwordStrength;

    @Override
    public String toString() {
        return "AuthenticationConfig{" +
                "maxPasswordLength=" + maxPasswordLength +
                ", passwordInputType=" + passwordInputType +
                ", passwordStrength='" + passwordStrength + '\'' +
                '}';
    }
}
