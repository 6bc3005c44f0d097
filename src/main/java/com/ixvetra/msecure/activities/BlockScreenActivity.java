/*
 * Shows a full-screen block notice whose reason text is picked from the integer BLOCK_REASON
 * intent extra. FLAG_SECURE keeps the window out of screenshots and the recent-apps preview. If
 * the stored UNBLOCK_COMMAND flag is already set when the screen opens, the block flags and lock
 * time are reset in preferences and the user is sent back to AuthenticationActivity.
 */
package com.ixvetra.msecure.activities;

import app.common.util.AppUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvetra.msecure.R;

public class BlockScreenActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block_screen);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        TextView tvBlockReason = findViewById(R.id.tv_block_reason);
        // A missing extra gives 0, which matches no case, so the text view keeps its layout text.
        // A value of 1 shows the not-authorised reason, 2 the push lock and 3 the invalid-attempts
        // lock.
        int blockReason = getIntent().getIntExtra("BLOCK_REASON",0);

        switch (blockReason){
            case 1:
                tvBlockReason.setText(getResources().getString(R.string.not_authorised_reason));
                break;

            case 2:
                tvBlockReason.setText(getResources().getString(R.string.push_lock_reason));
                break;

            case 3:
                tvBlockReason.setText(getResources().getString(R.string.invalid_attempt_lock_reason));
                break;
        }

        getSupportActionBar().hide();

        // A pending unblock command clears the block state and returns to authentication
        if(AppUtils.readFlagOrDefault(getApplicationContext(),"UNBLOCK_COMMAND",false)){
            // All three flags and the lock time are cleared together, including UNBLOCK_COMMAND
            // itself, so the next opening of this screen does not unblock again.
            AppUtils.saveBooleanPreference(getApplicationContext(),"BLOCK_COMMAND",false);
            AppUtils.saveBooleanPreference(getApplicationContext(),"UNBLOCK_COMMAND",false);
            AppUtils.saveBooleanPreference(getApplicationContext(), "BLOCK_DUE_TO_INVALID_ATTEMPTS",false);
            AppUtils.saveLongPreference(getApplicationContext(),"DEVICE_LOCK_TIME",0L);
            // REORDER_TO_FRONT brings an existing AuthenticationActivity forward instead of
            // stacking a new one, and finish removes this screen so back cannot return to it.
            startActivity(new Intent(BlockScreenActivity.this,AuthenticationActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
            finish();
        }
    }
}
