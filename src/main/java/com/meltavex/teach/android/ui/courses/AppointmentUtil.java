/*
 * Supplies a shared comparator that orders AppointmentModel objects by ascending beginTime; any
 * other element type fails the cast.
 */
package com.meltavex.teach.android.ui.courses;

import com.meltavex.teach.android.dao.module.AppointmentModel;

import java.util.Comparator;

public class AppointmentUtil {
	public static Comparator timeComparator = new Comparator() {
		
		@Override
		public int compare(Object item1, Object item2) {
			AppointmentModel first = (AppointmentModel)item1;
			AppointmentModel second = (AppointmentModel)item2;
			// Uses the sign of the difference: begin times 5 and 3 give 1.
			if (first.beginTime - second.beginTime > 0) {
				return 1;
			} else if (first.beginTime - second.beginTime == 0) {
				return 0;
			}
			return -1;
		}
	}; 

}
