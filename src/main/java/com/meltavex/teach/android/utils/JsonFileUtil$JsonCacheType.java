/*
 * Empty public class declaring no fields, constructors or methods of its own.
 */
package com.meltavex.teach.android.utils;

public class JsonFileUtil$JsonCacheType {

}
