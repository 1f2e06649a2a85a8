/*
 * Marks a zone as a video zone; it adds no settings.
 */
package com.jh.config;

public class DAUVideoConfig extends DAUAdzBaseConfig {
}
