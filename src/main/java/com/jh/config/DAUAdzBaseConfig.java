package com.jh.config;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad zone of the ad settings file. Its platforms are requested in the file's order.
 */
public class DAUAdzBaseConfig {
    public int adzId;
    public String adzType;
    public String adzCode;
    public int adzUnionType;
    // Seconds a platform may take to answer a request.
    public int reqOutTime = 10;
    public List<DAUAdPlatDistribConfig> adPlatDistribConfigs = new ArrayList<>();
}
