/*
 * Comparator ordering AppointmentModel objects by startTime, earliest first, mapping the sign of
 * the difference to 1, 0 or -1. Objects of other types fail the cast.
 */
package com.meltavex.teach.android.fragment.courses;

import com.meltavex.teach.android.dao.module.AppointmentModel;

import java.util.Comparator;

public class AppointmentUtil {
    public static Comparator timeComparator = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {

            AppointmentModel appo1 = (AppointmentModel) o1;
            AppointmentModel appo2 = (AppointmentModel) o2;
            return appo1.startTime -  appo2.startTime > 0 ? 1 : appo1.startTime - appo2.startTime == 0 ? 0 : -1;

        }
    };

}
