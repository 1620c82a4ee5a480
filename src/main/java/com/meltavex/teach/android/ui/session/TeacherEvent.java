/*
 * Mutable event record whose fields start as type -1, timestamp 0, empty strings and an empty
 * items list.
 */
package com.meltavex.teach.android.ui.session;

import java.util.ArrayList;

public class TeacherEvent
{
	public int type = -1;

	public long timestamp = 0;

	public String title = "";

	public String subtitle = "";

	public String content = "";

	public String extra = "";

	public ArrayList items = new ArrayList();
}
