/*
 * Shows a non-cancelable alert whose one button restarts the app's launch activity in a fresh
 * task, then closes this screen.
 */
package com.valrira.mplearn.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valrira.mplearn.R;

/**
 * Shown over any screen when the login is gone: tells the user, then starts the app afresh,
 * which leads to the login screen.
 */
public class DialogLoginOutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setTitle(R.string.login_out_title)
                .setMessage(R.string.login_out_message)
                .setCancelable(false)
                .setPositiveButton(R.string.login_again, (dialog, which) -> {
                    Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                    // With no launch intent, the button only finishes this screen.
                    if (intent != null) {
                        // NEW_TASK with CLEAR_TASK removes every activity in the target task
                        // before the launch activity starts.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                    finish();
                })
                .show();
    }
}
