package com.meltavex.teach.android.ui.search;

import com.meltavex.teach.android.utils.json.JsonObject;

/**
 * One server hint. Type 1 marks an organisation whose id is relateId; other types are searched by
 * their text.
 */
class SearchCourseListFragment$SearchHint
{

    /**
     * Instantiates a new search course list fragment$ search hint.
     *
     * @param searchcourselistfragment the searchcourselistfragment
     */
    SearchCourseListFragment$SearchHint(SearchCourseListFragment searchcourselistfragment)
    {
        fragment = searchcourselistfragment;
    }
    
    /** field fragment . */
    final SearchCourseListFragment fragment;
    
    /**
     * Parses the hint from a json object.
     *
     * @param jsonobject the jsonobject
     */
    public void parse(JsonObject jsonobject)
    {
        // The numbers are cast to int, dropping any fraction.
        type = (int)jsonobject.getNum("type");
        text = jsonobject.getString("text");
        relateId = (int)jsonobject.getNum("relateId");
    }

    /** The type. */
    int type;
    
    /** The text. */
    String text;
    
    /** The relate id. */
    int relateId;
}
