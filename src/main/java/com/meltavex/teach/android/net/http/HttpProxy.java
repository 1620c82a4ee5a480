/*
 * Final class with no members.
 */
package com.meltavex.teach.android.net.http;

public final class HttpProxy {
}
