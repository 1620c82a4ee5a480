/*
 * Binds SessionFragment's session list and empty-state text from a source view through the
 * ButterKnife finder, and reset nulls both fields so the fragment no longer holds the old views.
 */
package com.meltavex.teach.android.fragment.chat;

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
