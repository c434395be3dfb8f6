/*
 * Writes a string as UTF-8 to a file path, replacing the file's contents, and returns a result
 * object: a success response or a failure string that names the cause. A null path or null data
 * gives a null result.
 */
package com.dorririx.mobile.extension.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dorririx.mobile.extension.BelkaNativeServiceExtension;
import com.dorririx.mobile.extension.utils.FREObjectUtil;

import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

public class WriteUTFString implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {

        String encoding = "UTF-8";
        PrintWriter writer = null;

        String path, data;

        try {
            path = args[0].getAsString();
            data = args[1].getAsString();
        } catch (Exception e) {
            // Argument-read errors come back as an error object from FREObjectUtil, while the
            // later failures are plain strings.
            return FREObjectUtil.getErrorObject("Failure - WriteUTFString: " + e.toString());
        }

        if (path != null && data != null) {
            try {
                // This constructor creates or truncates the file. It throws FileNotFoundException
                // when the file cannot be opened, for example when its directory is missing.
                writer = new PrintWriter(path, encoding);
                writer.print(data);
                writer.flush();
                // PrintWriter keeps write errors to itself; checkError reports them.
                if (writer.checkError()) {
                    return BelkaNativeServiceExtension.getStringObject("Failure - WriteUTFString: write error");
                }
                return FREObjectUtil.getResponseObject("success");
            } catch (UnsupportedEncodingException e) {
                return BelkaNativeServiceExtension.getStringObject("Failure - WriteUTFString: " + e.toString());
            } catch (FileNotFoundException e) {
                return BelkaNativeServiceExtension.getStringObject("Failure - WriteUTFString: " + e.toString());
            } finally {
                // The finally block runs after each return above, so the file is closed on success
                // and on failure.
                if (writer != null) writer.close();
            }
        }

        // Reached only when path or data is null.
        return null;
    }
}
