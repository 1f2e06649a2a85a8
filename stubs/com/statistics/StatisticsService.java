// Stand-in for the statistics service, which can't be had here: it keeps each event and each ad
// or revenue report that it receives, in order, and prints it.
package com.statistics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StatisticsService {
    private static final List<String> records = new ArrayList<>();

    private StatisticsService() {
    }

    public static synchronized void send(String kind, Map<String, Object> data) {
        String record = kind + " " + new LinkedHashMap<>(data);
        records.add(record);
        System.out.println("statistics: " + record);
    }

    public static synchronized List<String> getRecords() {
        return new ArrayList<>(records);
    }
}
