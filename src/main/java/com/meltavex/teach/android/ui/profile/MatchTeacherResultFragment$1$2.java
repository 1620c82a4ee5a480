/*
 * Runs on the UI thread after a teacher search response and refreshes the empty-state view. It
 * passes whether ServiceError reports an expired login, and showEmptyState shows the retry variant
 * for true and the plain variant for false.
 */
package com.meltavex.teach.android.ui.profile;

import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;

class MatchTeacherResultFragment$1$2 implements Runnable {

                        final MatchTeacherResultFragment$1  parent;
                        final JsonObject object;
                            
                            MatchTeacherResultFragment$1$2( MatchTeacherResultFragment$1 parent , JsonObject object) {
                this.parent = parent;
                this.object = object;
            }

                        
                        public void run() {
                            parent.fragment.showEmptyState(ServiceError.isLoginExpired(object));
                        }
                    }
