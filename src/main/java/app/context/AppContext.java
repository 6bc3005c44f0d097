/*
 * Holds one eagerly created shared instance whose public Context field callers set and read.
 */
package app.context;

import android.content.Context;

public class AppContext {

    public Context context;
    public static AppContext instance = new AppContext();
}
