/*
 * Forwards Android lifecycle calls: pause and resume go to DbtAdSdkManager, while activity
 * results, permission results and destroy go to VALDARIXPlug's static methods.
 */
package org.cocos2dx.javascript;

import android.content.Intent;

import com.valdarix.ad.manager.DbtAdSdkManager;
import com.valdarix.plug.js.VALDARIXPlug;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity. The JS side reaches Java through VALDARIXPlug's static methods; the
 * activity hands Android's lifecycle on to it.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onPause() {
        super.onPause();
        // The base activity pauses first, then the ad manager.
        DbtAdSdkManager.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DbtAdSdkManager.getInstance().onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        VALDARIXPlug.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        VALDARIXPlug.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // The plug's cleanup runs before the base class tears the activity down.
        VALDARIXPlug.onDestory();
        super.onDestroy();
    }
}
