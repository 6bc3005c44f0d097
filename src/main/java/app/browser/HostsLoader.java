/*
 * Reads the bundled hosts.txt asset line by line and adds each line, lowercased with HostFilter's
 * locale, to HostFilter.blockedHosts. Lines are stored whole and untrimmed, so an entry must
 * already be a bare host name to match.
 */
package app.browser;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class HostsLoader implements Runnable {
    public final Context context;

    public HostsLoader(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        AssetManager assets = this.context.getAssets();

        try (InputStream hostsStream = assets.open("hosts.txt");
             BufferedReader br = new BufferedReader(new InputStreamReader(hostsStream))) {

            String line;
            while ((line = br.readLine()) != null) {
                HostFilter.blockedHosts.add(line.toLowerCase(HostFilter.locale));
            }
        } catch (IOException e) {
            // On a read error, the hosts added so far stay in the set and the failure is only
            // logged.
            Log.w("Browser", "Error loading hosts", e);
        }

    }
}
