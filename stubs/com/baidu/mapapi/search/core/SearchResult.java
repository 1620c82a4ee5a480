/*
 * Stand-in for the Baidu map SDK's search SearchResult (outside library com.baidu.mapapi): the
 * error state shared by search results.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {
    /**
     * Only two codes here; the real ERRORNO has more, such as NETWORK_ERROR.
     */
    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error;

    public SearchResult(ERRORNO error) {
        this.error = error;
    }
}
