package com.jh.config;

/**
 * One ad platform of a zone: the platform id and its comma-separated ad ids as the adapter parses
 * them.
 */
public class DAUAdPlatDistribConfig {
    public int platId;
    public String adIdVals = "";
}
