/*
 * The app's launcher activity: it hands itself to SDKPlugin, starts the SDK and registers the
 * game's handlers, then passes every lifecycle callback that SDKPlugin has on to it.
 */
package com.ralrevia.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mainActivity is set first, so OnCreate and Init can already reach this activity. Init
        // then runs within the same onCreate, after OnCreate.
        SDKPlugin.mainActivity = this;
        SDKPlugin.OnCreate(savedInstanceState);
        SDKPlugin.Init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Start, restart and resume reach SDKPlugin after super, once the activity has finished
        // its own part of the step.
        SDKPlugin.OnStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKPlugin.OnRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKPlugin.OnResume();
    }

    @Override
    protected void onPause() {
        // Pause, stop and destroy reach SDKPlugin before super, while the activity is still in its
        // earlier state.
        SDKPlugin.OnPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        SDKPlugin.OnStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        SDKPlugin.OnDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // New intents, activity results, permission answers and saved state are passed on after
        // super, with the same arguments.
        SDKPlugin.OnNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKPlugin.OnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKPlugin.OnRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SDKPlugin.OnSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // SDKPlugin sees the back press before super.onBackPressed, which by default finishes the
        // activity.
        SDKPlugin.OnBackPressed();
        super.onBackPressed();
    }
}
