package com.meltavex.teach.android.ui.search;

import android.view.View;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps searchMode and the ok button in step with whether the box holds text, and drives hint
 * requests.
 */
class SearchCourseListFragment$1
    implements TextWatcher
{

    /**
     * Instantiates a new search course list fragment$1.
     *
     * @param searchcourselistfragment the searchcourselistfragment
     */
    SearchCourseListFragment$1(SearchCourseListFragment searchcourselistfragment)
    {
        fragment = searchcourselistfragment;
    }
    
    /** field fragment . */
    final SearchCourseListFragment fragment;
    
    /**
     * After text changed.
     *
     * @param editable the editable
     * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
     */         
    @Override
    public void afterTextChanged(Editable editable)
    {
        // Checks the untrimmed text, so whitespace-only input enters search mode.
        if(fragment.mSearch.getText().toString().equals(""))
        {
            fragment.mSearch.hideClearIcon();
            // Disable search mode
            if(fragment.searchMode)
            {
                fragment.mOkButton.setText("\u53D6\u6D88");
                fragment.mOkButton.setTextColor(fragment.getResources().getColor(2131165209));
                fragment.searchMode = false;
            }
        } else
        // Enable search mode
        if(!fragment.searchMode)
        {
            fragment.mOkButton.setText("\u641C\u7D22");
            fragment.mOkButton.setTextColor(fragment.getResources().getColor(2131165205));
            fragment.searchMode = true;
        }
        // Strips one trailing newline. Editing the Editable here calls this watcher again with the
        // shorter text.
        if(editable.length() > 0 && editable.charAt(-1 + editable.length()) == '\n')
            editable.delete(-1 + editable.length(), 0 + editable.length());
        String s = editable.toString();
        // Hints need at least two characters: "a" clears and hides them, while "ab" asks the
        // server.
        if(fragment.hintsEnabled)
            if(s.length() > 1)
            {
                fragment.requestHints(s);
                return;
            } else
            {
                fragment.hints.clear();
                fragment.hintsAdapter.setHints(fragment.hints);
                fragment.mSearchLayout.setVisibility(View.GONE);
                return;
            }
    }
    
    /**
     * Before text changed.
     *
     * @param charsequence the s
     * @param i the i
     * @param j the j
     * @param k the k
     * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int, int, int)
     */         
    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        if(fragment.mSearch.getText().toString().trim().equals(""))
            fragment.mSearch.hideClearIcon();
    }
    
    /**
     * On text changed.
     *
     * @param charsequence the s
     * @param i the i
     * @param j the j
     * @param k the k
     * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int, int)
     */         
    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        if(fragment.mSearch.getText().toString().trim().equals(""))
            fragment.mSearch.hideClearIcon();
        else
            fragment.mSearch.showClearIcon();
    }
}
