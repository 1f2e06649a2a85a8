package com.pdragon.common.managers;

/**
 * Receives the answer of the GDPR consent dialog: code 1 agreed, 0 refused.
 */
public interface NewGDPRDelegate {
    void onComplete(int code, int requestCode, String msg);
}
