/*
 * Empty interface that HttpProviderWrapper implements.
 */
package com.meltavex.teach.android.net;

public interface INetProvider {
}
