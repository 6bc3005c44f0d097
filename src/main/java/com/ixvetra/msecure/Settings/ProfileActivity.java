/*
 * Shows which profile and policy are currently recorded on the device. Each record is read through
 * its own database singleton and DAO. Each pair of labels is filled and made visible only when its
 * record exists; otherwise both labels are hidden with GONE. initViews must run after
 * setContentView, because findViewById needs the inflated layout. The action bar's up arrow leaves
 * through onBackPressed.
 */
package com.ixvetra.msecure.Settings;

import app.database.PolicyVersionDaoImpl;
import app.database.ProfileVersionDaoImpl;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvetra.msecure.R;
import com.ixvetra.msecure.policyconfiguration.PolicyVersionRecordData;
import com.ixvetra.msecure.policyconfiguration.ProfileVersionRecordData;
import com.ixvetra.msecure.qhdatabase.PolicyVersionRecordDatabase;
import com.ixvetra.msecure.qhdatabase.ProfileVersionRecordDatabase;

public class ProfileActivity extends AppCompatActivity {

    public TextView profileVersionView, profileNameView, policyNameView, policyVersionView;

    //method to initialise all views from xml
    public void initViews(){
        profileVersionView = findViewById(R.id.tvProfileVer);
        profileNameView = findViewById(R.id.tvProfileName);
        policyNameView = findViewById(R.id.tvPolicyName);
        policyVersionView = findViewById(R.id.tvPolicyVer);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        initViews();
        getSupportActionBar().setTitle("Profile");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        //loading profile and policy record data from db
        ProfileVersionDaoImpl profileDao = (ProfileVersionDaoImpl) ProfileVersionRecordDatabase.getInstance(this).getProfileVersionRecordDao();
        // A null result means no profile record is stored; the null check further down handles
        // that case.
        ProfileVersionRecordData profileVersionRecordData = profileDao.loadVersion();

        PolicyVersionDaoImpl policyVersionRecordDao = (PolicyVersionDaoImpl) PolicyVersionRecordDatabase.getInstance(this).getPolicyVersionRecordDao();
        // A null result means no policy record is stored, which hides both policy labels below.
        PolicyVersionRecordData policyVersionRecordData = policyVersionRecordDao.getPolicyVersionRecord();

        //need to check if policy is applied or not, if applied then show policy parameters available in record
        if(policyVersionRecordData!=null){
            policyNameView.setText(policyVersionRecordData.getPolicyName());
            // String.valueOf makes sure the version is set as text; if the version were an int,
            // setText(int) would treat it as a string resource id.
            policyVersionView.setText(String.valueOf(policyVersionRecordData.getPolicyVersion()));
            policyVersionView.setVisibility(View.VISIBLE);
            policyNameView.setVisibility(View.VISIBLE);
        }else {
            // GONE rather than INVISIBLE takes the labels out of the layout, so no blank space is
            // left.
            policyNameView.setVisibility(View.GONE);
            policyVersionView.setVisibility(View.GONE);
        }

        //need to check if profile is applied or not, if applied then show profile parameters available in record
        if(profileVersionRecordData!=null){
            profileNameView.setText(profileVersionRecordData.getSwpn());
            profileVersionView.setText(String.valueOf(profileVersionRecordData.getVer()));
            profileVersionView.setVisibility(View.VISIBLE);
            profileNameView.setVisibility(View.VISIBLE);
        }else {
            profileVersionView.setVisibility(View.GONE);
            profileNameView.setVisibility(View.GONE);
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // onBackPressed closes this screen as the back key would; the event still goes on to
            // super, whose result is returned.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
