/*
 * Estimates a year for the device from three hardware readings taken through DeviceTotalMemory:
 * CPU core count, maximum CPU frequency and total memory. Fixed thresholds map each reading to a
 * year, unusable readings are dropped, and the method returns the median of the years that remain.
 * The result is computed once per process and cached, and it is -1 when no reading is usable.
 */
package com.dorririx.mobile.extension.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

public class DeviceAvailableMemory {
    /**
     * Stays null until the first estimate finishes. It is volatile so that the unlocked check at
     * the top of estimateDeviceYear sees a fully published value.
     */
    private static volatile Integer cachedEstimate;

    public static int estimateDeviceYear(Context context) {
        // The second null check inside the lock stops two threads that both saw null from
        // computing the estimate twice.
        if (cachedEstimate == null)
            synchronized (DeviceAvailableMemory.class) {
                if (cachedEstimate == null) {
                    ArrayList<Integer> estimateYears = new ArrayList<Integer>();
                    int year = -1;
                    int cpuCoresCount = DeviceTotalMemory.getCpuCoreCount();
                    // A core count of zero or less marks the reading unusable, and -1 is the
                    // sentinel that addYearIfValid skips.
                    if (cpuCoresCount <= 0) {
                       year = -1;
                    } else if (cpuCoresCount == 1) {
                        year = 2008;
                    } else if (cpuCoresCount <= 3) {
                        year = 2011;
                    } else {
                        year = 2012;
                    }
                    addYearIfValid(estimateYears, year);
                    long cpuMaxFrequency = DeviceTotalMemory.getCpuMaxFrequency();
                    if (cpuMaxFrequency == -1L) {
                       year = -1;
                    } else if (cpuMaxFrequency <= 528000L) {
                        year = 2008;
                    } else if (cpuMaxFrequency <= 620000L) {
                        year = 2009;
                    } else if (cpuMaxFrequency <= 1020000L) {
                        year = 2010;
                    } else if (cpuMaxFrequency <= 1220000L) {
                        year = 2011;
                    } else if (cpuMaxFrequency <= 1520000L) {
                        year = 2012;
                    } else if (cpuMaxFrequency <= 2020000L) {
                        year = 2013;
                    } else {
                        year = 2014;
                    }
                    addYearIfValid(estimateYears, year);
                    long mem = DeviceTotalMemory.getTotalMemory(context);
                    // Only positive totals count. Each band's upper bound is inclusive, so a value
                    // equal to a threshold takes the earlier year.
                    if (mem <= 0L) {
                        year = -1;
                    } else if (mem <= 201326592L) {
                        year = 2008;
                    } else if (mem <= 304087040L) {
                        year = 2009;
                    } else if (mem <= 536870912L) {
                        year = 2010;
                    } else if (mem <= 1073741824L) {
                        year = 2011;
                    } else if (mem <= 1610612736L) {
                        year = 2012;
                    } else if (mem <= 2147483648L) {
                        year = 2013;
                    } else {
                        year = 2014;
                    }
                    addYearIfValid(estimateYears, year);

                    // median of the collected estimates
                    if (estimateYears.isEmpty()) {
                        year = -1;
                    } else {
                        Collections.sort(estimateYears);
                        // With an odd count the middle element is taken, so the sorted years 2010,
                        // 2012 and 2013 give 2012.
                        if ((estimateYears.size() & 1) == 1) {
                           year = estimateYears.get(estimateYears.size() / 2);
                        } else {
                            int centileIdx = estimateYears.size() / 2 - 1;
                            // With an even count the two middle years are averaged using integer
                            // division. For example, 2 cores give 2011, memory above the last
                            // threshold gives 2014, and with no frequency reading the result is
                            // 2011 + 3/2 = 2012.
                            year = estimateYears.get(centileIdx) + (estimateYears.get(centileIdx + 1) - estimateYears.get(centileIdx)) / 2;
                        }
                    }
                    cachedEstimate = year;
                }
            }
        return cachedEstimate;
    }

    private static void addYearIfValid(ArrayList<Integer> estimateYears, int year) {
        if (year == -1) return;
        estimateYears.add(year);
    }
}
