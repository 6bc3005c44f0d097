/*
 * Same substring URL check as CookieFilter, over its own static lists. The constructor only starts
 * UrlDomainSetLoader on a background thread when domainSet is empty and loads nothing itself.
 */
package app.security;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class UrlFilter {

    public static final Set<String> domainSet = new HashSet<>();
    public static final List<String> domains = new ArrayList<>();
    @SuppressLint("ConstantLocale")
    public static final Locale locale = Locale.getDefault();

    public UrlFilter(Context context) {
        if (domainSet.isEmpty()) {
            new Thread(new UrlDomainSetLoader(context)).start();
        }
    }

    public boolean matchesDomain(String url) {

        for (String domain : domains) {
            // A null url returns false, and matching is case-sensitive.
            if (url != null && url.contains(domain)) {
                return true;
            }
        }

        return false;
    }


}
