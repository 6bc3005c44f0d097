/*
 * LiveData observer that casts each delivered value to a List and stores it as the policies in
 * PolicyManager's singleton. It then has PhoneMailActivity apply its secure flag. A value that is
 * not a List fails the cast.
 */
package app.mail.settings;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.policy.PolicyManager;

import com.ixvetra.mSecure.mailclient.view.activity.PhoneMailActivity;

import java.util.List;

public class InboxObserver implements Observer {

    public final PhoneMailActivity activity;

    public InboxObserver(PhoneMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        List mailInformationList = (List) o;
        PolicyManager.getInstance().setPolicies(mailInformationList);
        activity.applySecureFlag();
    }
}
