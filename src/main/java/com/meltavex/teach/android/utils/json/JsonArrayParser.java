/*
 * Declares only IItemParser, a nested interface with no methods.
 */
package com.meltavex.teach.android.utils.json;

public class JsonArrayParser {

    public static interface IItemParser {
    }

}
