/*
 * Declares an empty class with no fields or methods.
 */
package com.dorririx.mobile.extension.utils;

public class GoogleApiHelper {
}
