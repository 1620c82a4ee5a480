/*
 * Runs on the UI thread to put one parsed page of teachers into the list adapter. When the
 * fragment's pageIndex is 0 the adapter is cleared first, so a first page replaces the old rows;
 * any other page is appended after them.
 */
package com.meltavex.teach.android.ui.profile;

import java.util.ArrayList;

class MatchTeacherResultFragment$1$1 implements Runnable {

                        final MatchTeacherResultFragment$1  parent;
                        final ArrayList teachers;
                            
                            MatchTeacherResultFragment$1$1( MatchTeacherResultFragment$1 parent , ArrayList teachers) {
                this.parent = parent;
                this.teachers = teachers;
            }

                        
                        public void run() {
                            if (parent.fragment.pageIndex == 0) {
                                parent.fragment.adapter.clear();
                            }
                            parent.fragment.adapter.addAll(teachers);
                        }
                    }
