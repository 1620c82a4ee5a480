/*
 * Declares a class with no fields or methods in this package.
 */
package com.meltavex.teach.android.json;

public class JsonArrayParser {
}
