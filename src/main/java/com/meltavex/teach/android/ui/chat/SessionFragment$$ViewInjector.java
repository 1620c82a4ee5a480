/*
 * Binds the session ListView and its empty-state TextView of SessionFragment by resource id
 * through the ButterKnife finder; reset clears both fields again.
 */
package com.meltavex.teach.android.ui.chat;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class SessionFragment$$ViewInjector 
{ 
    public static void inject(ButterKnife.Finder finder, SessionFragment fragment, Object source) 
    { 
        fragment.mSessionList = ((ListView)finder.findRequiredView(source, 2131230846, "field 'mSessionList'")); 
        fragment.mNoSesionView = ((TextView)finder.findRequiredView(source, 2131230847, "field 'mNoSesionView'")); 
    } 

    public static void reset(SessionFragment fragment) 
    { 
        fragment.mSessionList = null; 
        fragment.mNoSesionView = null; 
    } 
}
