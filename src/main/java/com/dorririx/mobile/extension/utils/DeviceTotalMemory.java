/*
 * Reads total RAM from ActivityManager, and the CPU core count and peak clock from sysfs.
 * getCpuMaxFrequency relies on getCpuCoreCount to know how many cpuN folders to read.
 */
package com.dorririx.mobile.extension.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * Hardware figures for DeviceAvailableMemory; each method returns -1 when it can't tell.
 */
public class DeviceTotalMemory {

    private static final String CPU_DIR = "/sys/devices/system/cpu";

    /**
     * Total RAM in bytes.
     */
    public static long getTotalMemory(Context context) {
        try {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
            // A reported total of 0 is mapped to -1, the same as an error.
            return memoryInfo.totalMem > 0 ? memoryInfo.totalMem : -1;
        } catch (Exception e) {
            return -1;
        }
    }

    public static int getCpuCoreCount() {
        File[] cores = new File(CPU_DIR).listFiles();
        // listFiles gives null when the folder can't be listed.
        if (cores == null) return -1;
        int count = 0;
        for (File core : cores) {
            // matches needs the whole name to fit, so cpu0 and cpu12 count while cpufreq and
            // cpuidle don't.
            if (core.getName().matches("cpu[0-9]+")) count++;
        }
        return count > 0 ? count : -1;
    }

    /**
     * The highest cpuinfo_max_freq of all cores, in kHz.
     */
    public static long getCpuMaxFrequency() {
        long max = -1;
        int cores = getCpuCoreCount();
        // Cores are read as cpu0 to cpuN-1. With a count of -1 the loop doesn't run and -1 is
        // returned.
        for (int i = 0; i < cores; i++) {
            try {
                BufferedReader reader = new BufferedReader(new FileReader(CPU_DIR + "/cpu" + i + "/cpufreq/cpuinfo_max_freq"));
                try {
                    // If the cores read 1800000 and 2400000, max ends at 2400000. An empty file
                    // makes readLine return null, and that core is skipped by the catch.
                    max = Math.max(max, Long.parseLong(reader.readLine().trim()));
                } finally {
                    reader.close();
                }
            } catch (Exception e) {
                // this core gives no frequency
            }
        }
        return max;
    }
}
