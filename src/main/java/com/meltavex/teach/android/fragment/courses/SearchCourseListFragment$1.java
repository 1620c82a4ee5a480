/*
 * Text watcher on the fragment's search field. On every edit it tells the field whether it holds
 * text, calling onTextCleared for empty or whitespace-only content and onTextEntered otherwise. It
 * also strips a newline typed at the end.
 */
package com.meltavex.teach.android.fragment.courses;

import android.text.Editable;
import android.text.TextWatcher;

class SearchCourseListFragment$1 implements TextWatcher {
  final SearchCourseListFragment fragment;

  SearchCourseListFragment$1(SearchCourseListFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void afterTextChanged(Editable editable) {
    // This check does not trim, so whitespace-only text is not reported here; the trimmed checks
    // in the other two callbacks report it.
    if (fragment.mSearch.getText().toString().equals(""))
      fragment.mSearch.onTextCleared(); 
    // drop a trailing newline from the input
    if (editable.length() > 0) {
      // Only the last character is checked. For "ab\n" the length is 3, so i is 2 and delete(2, 3)
      // leaves "ab". Editing here calls this watcher again, and that second pass finds no newline
      // and stops.
      int i = editable.length() - 1;
      if (editable.charAt(i) == '\n')
        editable.delete(i, i + 1); 
    } 
  }
  
  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    // The field still holds the text from before the edit, so content that was blank before the
    // change is reported too.
    if (fragment.mSearch.getText().toString().trim().equals(""))
      fragment.mSearch.onTextCleared(); 
  }
  
  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count) {
    if (fragment.mSearch.getText().toString().trim().equals("")) {
      fragment.mSearch.onTextCleared();
      return;
    } 
    fragment.mSearch.onTextEntered();
  }
}
