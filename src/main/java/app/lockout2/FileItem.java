/*
 * Plain holder for one listed file's title, path, description and date.
 */
package app.lockout2;

public class FileItem {
    public String title;
    public String path;
    public String desc;
    public String date;
}
