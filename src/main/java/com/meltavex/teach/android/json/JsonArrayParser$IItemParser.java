/*
 * Declares an interface with no members in this package.
 */
package com.meltavex.teach.android.json;

public interface JsonArrayParser$IItemParser {
}
