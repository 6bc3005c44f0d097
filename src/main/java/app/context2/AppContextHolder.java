/*
 * Holds one shared static instance whose public Context field callers set and read.
 */
package app.context2;

import android.content.Context;

public class AppContextHolder{  
    
    public Context context;  
    public static AppContextHolder instance= new AppContextHolder();  
     
}
