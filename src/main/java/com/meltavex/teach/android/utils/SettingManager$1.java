/*
 * Declares an empty package-private class with no members at all.
 */
package com.meltavex.teach.android.utils;

class SettingManager$1
{
}
