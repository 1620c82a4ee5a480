package com.meltavex.teach.android.ui.search;

import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

class SearchCourseListFragment$2
    implements INetResponse
{
    
    /**
     * Instantiates a new search course list fragment$2.
     *
     * @param searchcourselistfragment the searchcourselistfragment
     */
    SearchCourseListFragment$2(SearchCourseListFragment searchcourselistfragment)
    {
        fragment = searchcourselistfragment;
    }
    
    /** field fragment . */
    final SearchCourseListFragment fragment;
    
    /**
     * On response.
     *
     * @param inetrequest the request
     * @param jsonvalue the response
     * @see com.meltavex.teach.android.net.INetResponse#onResponse(com.meltavex.teach.android.net.INetRequest, com.meltavex.teach.android.utils.json.JsonValue)
     */         
    @Override
    public void onResponse(INetRequest inetrequest, JsonValue jsonvalue)
    {
        // Anything other than a JsonObject that passes ServiceError.checkResult is dropped,
        // leaving the current hints on screen.
        if(jsonvalue instanceof JsonObject)
        {
            JsonObject jsonobject = (JsonObject)jsonvalue;
            if(ServiceError.checkResult(jsonobject))
                fragment.handleHintsResponse(jsonobject);
        }
    }
}
