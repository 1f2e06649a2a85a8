/*
 * Controller callbacks of banner adapters; adds nothing to DAUCoreListener.
 */
package com.jh.listenser;

public interface DAUBannerCoreListener extends DAUCoreListener {
}
