/*
 * Posted to the UI thread after a successful page: it hands the rows to the adapter first, then
 * ends the loading indicators.
 */
package com.meltavex.teach.android.fragment.teacher;

class NewSelectCourseFragment$2$1
	implements Runnable
{

	final NewSelectCourseFragment$2 response;

	NewSelectCourseFragment$2$1(NewSelectCourseFragment$2 response)
	{
		this.response = response;
	}

	@Override
	public void run()
	{
		response.fragment.refreshAdapter();
		response.fragment.onLoadFinished();
	}
}
