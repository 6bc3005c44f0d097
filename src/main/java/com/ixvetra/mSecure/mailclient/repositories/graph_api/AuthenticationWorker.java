/*
 * Runs as a WorkManager job that asks AuthenticationHelper for a token without user interaction.
 * On success the callback built here stores the account's user name under USER_NAME and the access
 * token under ACCESS_TOKEN in string preferences. GraphApiHelper reads ACCESS_TOKEN back when it
 * signs each Graph request. The callback also works out the time left until the token expires and
 * logs it, while the error and cancel paths only write to the log.
 */
package com.ixvetra.mSecure.mailclient.repositories.graph_api;

import app.common.util.AppUtils;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.exception.MsalClientException;
import com.microsoft.identity.client.exception.MsalException;
import com.microsoft.identity.client.exception.MsalServiceException;
import com.microsoft.identity.client.exception.MsalUiRequiredException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class AuthenticationWorker extends Worker {

    /**
     * Kept from the constructor so the anonymous callback can pass it to AppUtils, as well as to
     * AuthenticationHelper.
     */
    public Context mContext;

    public AuthenticationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        mContext = context;
    }

    @NonNull
    @Override
    public Result doWork() {
        // The outcome goes only to the callback from getAuthCallback, and nothing here waits on it
        // or reads it, so the job reports success whether the token is obtained, refused or
        // cancelled.
        AuthenticationHelper.getInstance(mContext).acquireTokenSilently(getAuthCallback());
        return Result.success();
    }

    public AuthenticationCallback getAuthCallback() {
        return new AuthenticationCallback() {
            @Override
            public void onSuccess(IAuthenticationResult authenticationResult) {
                // A stored token takes effect on the next request that
                // GraphApiHelper.authenticateRequest signs, because that method re-reads
                // ACCESS_TOKEN each time.
                String accessToken = authenticationResult.getAccessToken();
                AppUtils.storeStringPreference(mContext, "USER_NAME", authenticationResult.getAccount().getUsername());
                AppUtils.storeStringPreference(mContext, "ACCESS_TOKEN", accessToken);

                Log.d("AUTH Helper", "Access token acquired");

                Date expirationTime = authenticationResult.getExpiresOn();
                // Stays 0 if formatting or parsing throws, and the check below then treats 0 as an
                // expiry already passed.
                long timeIntervalInMiliSec = 0;
                long currentTimeInMilli = System.currentTimeMillis();

                try {
                    // Formatting the expiry in the IST zone and parsing it back with the same
                    // formatter gives the same instant cut to whole seconds, so 12.750 s past the
                    // minute becomes 12.000 s.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    sdf.setTimeZone(TimeZone.getTimeZone("IST"));
                    String IST = sdf.format(expirationTime);
                    Date cloneDate = sdf.parse(IST);
                    timeIntervalInMiliSec = cloneDate.getTime();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Yields milliseconds until expiry, clamped at 0. An expiry 3,600,000 ms after now
                // gives 3,600,000, and a past expiry gives 0.
                if (timeIntervalInMiliSec > currentTimeInMilli) {
                    timeIntervalInMiliSec = timeIntervalInMiliSec - currentTimeInMilli;
                } else {
                    timeIntervalInMiliSec = 0;
                }
                Log.d("AUTH Helper", "time interval => " + timeIntervalInMiliSec);
            }

            // Only three MsalException subtypes are logged, and any other subtype matches no
            // branch and logs nothing.
            @Override
            public void onError(MsalException exception) {
                /* Failed to acquireToken */
                if (exception instanceof MsalUiRequiredException) {
                    Log.d("AUTH", "Interactive login required");
                } else if (exception instanceof MsalClientException) {
                    Log.e("AUTH", "Client error authenticating", exception);
                } else if (exception instanceof MsalServiceException) {
                    Log.e("AUTH", "Service error authenticating", exception);
                }
            }

            @Override
            public void onCancel() {
                /* User cancelled the authentication */
                Log.d("AUTH", "Authentication canceled");
            }
        };
    }
}
