package com.velnenor.keyboards.b;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;

/**
 * Opened by the keyboard when the gallery tab needs storage access: asks for
 * READ_EXTERNAL_STORAGE and closes once the user has answered.
 */
public class PermissionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        finish();
    }
}
