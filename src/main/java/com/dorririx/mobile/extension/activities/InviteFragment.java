/*
 * Declares an empty class with no fields and no behavior.
 */
package com.dorririx.mobile.extension.activities;

public class InviteFragment
{
}
