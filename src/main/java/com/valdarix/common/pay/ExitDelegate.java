package com.valdarix.common.pay;

/**
 * Told when the game should show its own exit prompt.
 */
public interface ExitDelegate {
    void showExit();
}
