/*
 * Plain data holder for one vault file, filled in elsewhere and read by FileListAdapter.
 */
package app.vault.policy;

public class VaultItem {

    public String path;
    public String title;
    public String mimeType;
    public String date;
}
