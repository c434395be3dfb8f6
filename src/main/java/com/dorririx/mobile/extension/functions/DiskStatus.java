/*
 * Reports free and total space for internal data storage and primary external storage as a JSON
 * string of four human-readable sizes. Each size is the StatFs block count times the block size,
 * formatted by formatSize. The external values become "not-available" when external storage is not
 * mounted.
 */
package com.dorririx.mobile.extension.functions;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dorririx.mobile.extension.utils.FREObjectUtil;

import java.io.File;

public class DiskStatus implements FREFunction {

    public static final String TAG = "DiskStatus";

    private static boolean externalMemoryAvailable() {
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * Scales bytes to KB, then to MB once the KB value reaches 1024, truncating with integer
     * division, and groups the digits with commas. Example: 5,368,709,120 bytes gives 5,242,880
     * KB, then 5120 MB, printed as "5,120MB"; 512 bytes stays "512" with no suffix. No unit above
     * MB is used, so large volumes print large MB figures.
     */
    private static String formatSize(long size) {
        String suffix = null;
        if (size >= 1024) {
            suffix = "KB";
            size /= 1024;
            final long MB = 1024;
            if (size >= MB) {
                suffix = "MB";
                size /= 1024;
            }
        }

        StringBuilder resultBuffer = new StringBuilder(Long.toString(size));
        int commaOffset = resultBuffer.length() - 3;
        // Commas are inserted from the right end moving left. An insert at one offset does not
        // shift the lower offsets still to be processed. Example: "1234567" gets commas at offset
        // 4 and then offset 1, giving "1,234,567".
        while (commaOffset > 0) {
            resultBuffer.insert(commaOffset, ',');
            commaOffset -= 3;
        }

        if (suffix != null) resultBuffer.append(suffix);
        return resultBuffer.toString();
    }

    private static String getAvailExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = android.os.Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            // The product is computed in long, so volumes above 2 GB do not overflow.
            return formatSize(availableBlocks * blockSize);
        } else {
            return "not-available";
        }
    }


    private static String getAvailInternalMemorySize() {
        File path = android.os.Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        return formatSize(availableBlocks * blockSize);
    }

    private static String getTotalExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = android.os.Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long totalBlocks = stat.getBlockCountLong();
            return formatSize(totalBlocks * blockSize);
        } else {
            return "not-available";
        }
    }

    private static String getTotalInternalMemorySize() {
        File path = android.os.Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long totalBlocks = stat.getBlockCountLong();
        return formatSize(totalBlocks * blockSize);
    }


    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        try {
            // The JSON is built by concatenation. The values hold only digits, commas, KB, MB or
            // "not-available", so no escaping is needed. Any exception, for example from StatFs,
            // yields null.
            String diskStatusString = "{\"internal_avail\":\"" + getAvailInternalMemorySize() + "\",\"internal_total\":\"" + getTotalInternalMemorySize() + "\",\"external_avail\":\"" + getAvailExternalMemorySize() + "\",\"external_total\":\"" + getTotalExternalMemorySize() + "\"}";
            return FREObjectUtil.getStringObject(diskStatusString);
        } catch (Exception ex) {
            Log.e(TAG, "[DiskStatus] exception ", ex);
            return null;
        }
    }

}
