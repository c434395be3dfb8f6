/*
 * Exposes files/state.json through openFile as a read-only descriptor. query, insert, delete and
 * update do nothing and return null or 0, and getType always reports application/json.
 */
package com.dorririx.mobile.extension.providers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Serves the app's own state.json, read-only, to other apps.
 */
public class StateContentProvider extends ContentProvider {

    /**
     * The authority is the package id with ".state", as the manifest declares it.
     */
    public static Uri contentUriOf(String packageId) {
        return Uri.parse("content://" + packageId + ".state/state.json");
    }

    @Override
    public boolean onCreate() {
        // Returning true reports the provider as loaded; nothing is set up here.
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The uri and mode are ignored, so any path under the authority and any requested mode
        // open the same file read-only. A missing file ends in FileNotFoundException.
        return ParcelFileDescriptor.open(new File(getContext().getFilesDir(), "state.json"), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "application/json";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
