/*
 * Marks a zone as a banner zone; it adds no settings.
 */
package com.jh.config;

public class DAUBannerConfig extends DAUAdzBaseConfig {
}
