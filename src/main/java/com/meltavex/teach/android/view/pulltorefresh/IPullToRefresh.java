/*
 * Declares no members, so implementing it adds no methods.
 */
package com.meltavex.teach.android.view.pulltorefresh;

public interface IPullToRefresh {
}
