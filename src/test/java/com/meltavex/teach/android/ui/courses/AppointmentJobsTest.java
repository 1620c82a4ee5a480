/*
 * Tests the student's appointment screens and the two booking paths: from a bought package
 * (applyAppointmentV4 with a purchase id) and from the hours left with a teacher (applyAppointment
 * with an address). Setup goes straight to the backend. purchase marks a cart row bought and gives
 * it a purchase id, book and bookFromBalance make appointments through ServiceProvider, and
 * AppointmentHandler.teacherAct plays the teacher's part. Screens are then opened through a home
 * tab or directly. Results are read back from AppointmentHandler.appointmentsOf, whose rows are
 * long arrays with the id at index 0 and the status at index 2. The group-class test moves the
 * handler's clock forward and moves it back in a finally block.
 */
package com.meltavex.teach.android.ui.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.buyandpay.PayJobsTestBase;
import com.meltavex.teach.android.ui.home.HomeActivity;
import com.meltavex.teach.android.ui.session.NewOrderCourseFragment;
import com.meltavex.teach.android.ui.session.OrderCourseFragment;
import com.meltavex.teach.android.ui.session.SelectTeacherFragment;
import com.meltavex.teach.android.utils.userinfo.UserInfo;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.AppointmentHandler;
import standin.backend.Store;

/** My appointments (list, calendar, row actions, details) and booking a lesson. */
public class AppointmentJobsTest extends PayJobsTestBase {
    /**
     * Static, so each freeDay call in a run gets its own day: the first is two days ahead, the
     * next three, and so on.
     */
    private static int days;

    /** A paid package of Teacher Li's Primary Maths, one to one (a test's own step). */
    private Store.Favorite purchase(int hours) {
        // 150 an hour times the hours, for example 1500 for 10 hours. Status 1 and a purchase id
        // drawn from a sequence starting at 800001 make it a bought package.
        Store.Favorite f = favorite(0, 150.0 * hours);
        synchronized (backend.store()) {
            f.totalTime = hours;
            f.status = 1;
            f.purchaseId = backend.store().nextId("purchase", 800001);
        }
        return f;
    }

    /** A time on a day of its own (so that the teacher is free), at 10:00. */
    private static Calendar freeDay() {
        Calendar c = Calendar.getInstance();
        // Calendar.add carries past the end of a month, so large offsets still give a valid date.
        c.add(Calendar.DAY_OF_MONTH, 2 + days++);
        // Seconds and milliseconds are cleared so getTimeInMillis equals the time the pickers give
        // for hour 10, minute 0. The balance booking test compares the two exactly.
        c.set(Calendar.HOUR_OF_DAY, 10);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** Books from the package as NewOrderCourseFragment sends it; returns the appointment id. */
    private long book(Store.Favorite f, long begin, int hours) {
        // call takes the first answer, cast to JsonObject, after waiting up to 500 rounds of 10
        // ms. If no answer came, get(0) throws.
        return call(r -> ServiceProvider.applyAppointmentV4(r, 1001, 111, 1, begin, hours, f.purchaseId, ""))
                .getJsonObject("data").getLong("appointmentId");
    }

    /** Books from the hours left with the teacher, as OrderCourseFragment sends it. */
    private long bookFromBalance(long begin, int hours) {
        return call(r -> ServiceProvider.applyAppointment(r, 1001, 111, 1, begin, hours, "12 East Road", ""))
                .getJsonObject("data").getLong("appointmentId");
    }

    /**
     * Returns the status column, index 2, of the matching appointment, or -1 when this student has
     * no appointment with that id.
     */
    private int status(long appointmentId) {
        for (long[] a : AppointmentHandler.appointmentsOf(backend, me.id)) {
            if (a[0] == appointmentId) {
                return (int) a[2];
            }
        }
        return -1;
    }

    /**
     * In these tests, tab 2 shows the appointments list and tab 3 the package orders.
     */
    private void openTab(int tab) {
        HomeActivity.startWithTab(RuntimeEnvironment.getApplication(), tab, null);
        app.waitMs(2000);
        // the home screen's first-run guide, once the loading dialog over it has gone
        for (int i = 0; i < 20 && app.screen().contains("skip_text"); i++) {
            // At most 20 tries. A tap that fails because the loading dialog still covers the guide
            // waits 200 ms and tries again.
            try {
                app.tap("skip_text");
            } catch (AssertionError underTheLoadingDialog) {
                app.waitMs(200);
            }
        }
    }

    /** Picks a date, then a time, in the two picker dialogs the booking screens open. */
    private void pickTime(Calendar at) {
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH),
                at.get(Calendar.DAY_OF_MONTH));
        // The time dialog opens only after the date dialog's OK, so the latest dialog is a
        // different one on the next line.
        app.tapText(string(android.R.string.ok));
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(at.get(Calendar.HOUR_OF_DAY), 0);
        app.tapText(string(android.R.string.ok));
    }

    @Test
    public void packageOrderDetailOpensItsBookedLesson() {
        Store.Favorite f = purchase(10);
        // Two of the package's 10 hours are booked, so the order detail lists a lesson waiting for
        // the teacher.
        book(f, freeDay().getTimeInMillis(), 2);
        openTab(3);
        app.tapText("Primary Maths");
        assertEquals("FavoriteCourseDetailFragment", screenFragment());
        // Scrolls the order's list so the booked lesson's row can be tapped.
        app.scroll("course_orders_listview");

        app.tapText("Waiting for the teacher");

        assertEquals("AppointmentDetailV4Fragment", screenFragment());
        assertFalse(app.screen().contains("comment_button"));   // shown only once the lesson can be commented
    }

    @Test
    public void appointmentsTabListsBookingsAndTheCalendarShowsToday() {
        Store.Favorite f = purchase(10);
        book(f, freeDay().getTimeInMillis(), 2);
        // The second booking is five minutes from now, so it falls today: the list shows both
        // waiting rows, while today's calendar view shows only this one.
        book(f, System.currentTimeMillis() + 5 * 60 * 1000, 1);

        openTab(2);

        assertTrue(app.shownFragments().contains("NewAppointmentFragment"));
        // Splitting with limit -1 keeps trailing empty parts, so the number of parts minus one
        // counts every occurrence of the text.
        assertEquals(2, app.screen().split("Waiting for the teacher", -1).length - 1);
        app.tapText(string(R.string.courses_my_appointments_title));
        assertEquals(View.VISIBLE, app.find("calendar", null).getVisibility());
        assertEquals(1, app.screen().split("Waiting for the teacher", -1).length - 1);

        app.tap("next_month");
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        // Year, then a two-digit month: a month of 3 shows as 03. Calendar months count from 0,
        // hence the + 1.
        assertEquals(String.format("%d.%02d", next.get(Calendar.YEAR), next.get(Calendar.MONTH) + 1), text("current_month_ticker"));
        assertNull(toast());                                     // the month's statuses loaded without an error
    }

    @Test
    public void appointmentsTabAsksAGuestToSignIn() {
        // -1 is the logged-out status that signOut also sets, so the tab shows the sign-in prompt
        // instead of the list.
        UserInfo.getInstance().setLoginStatus(-1);

        openTab(2);

        assertEquals(View.VISIBLE, app.find("show_login_layout", null).getVisibility());
        app.find(null, string(R.string.login_null_prompt));
        assertEquals(View.GONE, app.current().findViewById(R.id.fragment_listview).getVisibility());
    }

    @Test
    public void tabbedAppointmentsPlusOpensBooking() {
        open(MyAppointmentFragment.class, null);
        ViewGroup bar = (ViewGroup) app.find("my_course_tb", null);

        // clickImage clicks every clickable ImageView under the bar, depth first, settling after
        // each click.
        clickImage(bar);

        assertEquals("OrderCourseFragment", screenFragment());
    }

    @Test
    public void teacherPickerListsTheServersTeachers() {
        // Unlike the chat test, call waits for the server's answer before the picker opens.
        call(r -> ServiceProvider.addMyTeachers(Arrays.asList(1001L), r));
        open(SelectTeacherFragment.class, null);   // as the booking screen's teacher row opens it
        app.find(null, "Teacher Li");
        app.back();
        call(r -> ServiceProvider.deleteMyTeachers(Arrays.asList(1001L), r));
        open(SelectTeacherFragment.class, null);   // the stored row shows first, then the server's empty list
        assertFalse(app.screen().contains("Teacher Li"));
    }

    private void clickImage(View v) {
        if (v instanceof ImageView && v.hasOnClickListeners()) {
            v.performClick();
            app.settle();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                clickImage(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    @Test
    public void agreeingToTheTeachersNewTimeFromTheRow() {
        long id = book(purchase(10), freeDay().getTimeInMillis(), 2);
        // The teacher proposes a new time, which gives the row the accept action tapped below.
        // Accepting it moves the status to 3.
        AppointmentHandler.teacherAct(backend, id, "reschedule");
        openTab(2);

        app.tapText(string(R.string.confirm_accept));

        assertEquals("操作成功", toast());
        assertEquals(3, status(id));
    }

    @Test
    public void cancellingFromTheRowAsksFirst() {
        long id = book(purchase(10), freeDay().getTimeInMillis(), 2);
        openTab(2);

        app.tapText(string(R.string.cancel));
        assertEquals(1, status(id));                          // a dialog asks first
        app.tapText(string(R.string.confirm));

        assertEquals(5, status(id));
    }

    @Test
    public void agreeingFromTheRowChecksTheHoursLeft() {
        purchase(10);
        // The 10 bought hours are the balance these 2 hours are taken from.
        long id = bookFromBalance(freeDay().getTimeInMillis(), 2);
        AppointmentHandler.teacherAct(backend, id, "reschedule");
        openTab(2);

        app.tapText(string(R.string.confirm_accept));
        // 10 bought minus the 2 booked leaves the 8 that the confirm dialog shows.
        assertEquals("8", text("course_balance"));
        app.tapText("ok_btn");

        assertEquals(3, status(id));
    }

    @Test
    public void finishingABalanceClassThenPayingOffline() {
        purchase(10);
        long id = bookFromBalance(freeDay().getTimeInMillis(), 2);
        // Once the teacher accepts, the detail offers finishing the class. Finishing moves the
        // status to 6, and paying offline moves it to 12.
        AppointmentHandler.teacherAct(backend, id, "accept");
        openTab(2);
        app.tapText("Primary Maths");
        assertEquals("AppointmentDetailFragment", screenFragment());

        app.tapText(string(R.string.finish_class));
        app.tapText(string(R.string.abandon_appointment_ok));
        assertEquals(6, status(id));
        app.tapText(string(R.string.pay_offline));
        app.tapText(string(R.string.abandon_appointment_ok));

        assertEquals(12, status(id));
    }

    @Test
    public void leavingAnAppointmentBeforeItsDetailAnswersKeepsTheApp() {
        purchase(10);
        bookFromBalance(freeDay().getTimeInMillis(), 2);
        openTab(2);
        // The detail's request is answered only after the screen was left, and the app must stay
        // on the appointments list.
        leaveBeforeTheServerAnswers("Primary Maths");

        assertTrue(app.shownFragments().contains("NewAppointmentFragment"));
    }

    /** Opens the detail of a balance class that was held, paid offline and confirmed paid. */
    private void openAFinishedClass() {
        purchase(10);
        long id = bookFromBalance(freeDay().getTimeInMillis(), 2);
        AppointmentHandler.teacherAct(backend, id, "accept");
        // Order matters: the teacher accepts and finishes, the student reports the offline
        // payment, and only then does the teacher confirm it.
        AppointmentHandler.teacherAct(backend, id, "finish");
        call(r -> ServiceProvider.changeAppointment(id, "017", r));   // paid offline
        AppointmentHandler.teacherAct(backend, id, "confirmPaid");
        Bundle args = new Bundle();
        args.putLong("appointId", id);
        open(AppointmentDetailFragment.class, args);
    }

    @Test
    public void commentingAFinishedClassTakesAwayItsCommentButton() {
        openAFinishedClass();

        app.tap("tv_course_detail_comment");
        // writeComment submits, then waits 2 s before the detail is checked again.
        writeComment();

        assertEquals("AppointmentDetailFragment", screenFragment());
        assertEquals(View.GONE, app.current().findViewById(R.id.tv_course_detail_comment).getVisibility());
    }

    @Test
    public void leavingAFinishedClassRightAfterContinueKeepsTheApp() {
        openAFinishedClass();
        leaveBeforeTheServerAnswers(string(R.string.continue_appointment));

        assertEquals("OrderCourseFragment", screenFragment());     // the booking asked for, hours being left
    }

    @Test
    public void finishingAPackageClassFromItsDetail() {
        Store.Favorite f = purchase(10);
        long id = book(f, freeDay().getTimeInMillis(), 2);
        AppointmentHandler.teacherAct(backend, id, "accept");
        openTab(2);
        app.tapText("Primary Maths");
        assertEquals("AppointmentDetailV4Fragment", screenFragment());

        app.tapText(string(R.string.course_finish));
        app.tapText(string(R.string.ok));

        // Finishing a 2-hour package lesson leaves 10 - 2 = 8 hours on the purchase.
        assertEquals(14, status(id));
        assertEquals(8, call(r -> ServiceProvider.getRemainTime(f.purchaseId, r)).getJsonObject("data").getLong("remainTime"));
    }

    @Test
    public void groupClassSessionIsConfirmedOnceItEnded() {
        // A type 1 row for class 4001. Once it is marked bought, the test relies on appointmentsOf
        // listing its sessions and takes the first.
        Store.Favorite f = favorite(1, 800);
        synchronized (backend.store()) {
            f.classId = 4001;
            f.status = 1;
            f.purchaseId = backend.store().nextId("purchase", 800001);
        }
        long first = AppointmentHandler.appointmentsOf(backend, me.id).get(0)[0];
        Bundle args = new Bundle();
        args.putLong("appointId", first);
        open(GroupAppointDetailFragment.class, args);
        // Before the session's time has passed, the class-over button is hidden.
        assertEquals(View.GONE, app.current().findViewById(R.id.btn_class_over).getVisibility());

        // Eleven days in milliseconds, 950400000. The L suffix keeps the product in long
        // arithmetic.
        AppointmentHandler.advanceClock(backend, 11L * 24 * 3600 * 1000);
        try {
            app.back();
            // The screen is opened again so it reads the moved clock and shows the class-over
            // button.
            open(GroupAppointDetailFragment.class, args);
            app.tap("btn_class_over");
            app.tapText(string(R.string.teach_dialog_ok));

            assertEquals(1, status(first));
        } finally {
            AppointmentHandler.advanceClock(backend, -11L * 24 * 3600 * 1000);
        }
    }

    private Bundle teacherArgs() {
        Bundle args = new Bundle();
        args.putLong("teacher_id", 1001);
        args.putString("teacher_name", "Teacher Li");
        // A loopback address, so the head image never contacts an outside host.
        args.putString("teacher_head", "http://127.0.0.1/none.png");
        args.putInt("course_id", 111);
        args.putInt("model_id", 1);
        return args;
    }

    @Test
    public void bookingFromTheBalanceOpensTheNewAppointment() {
        purchase(10);
        open(OrderCourseFragment.class, teacherArgs());
        app.tap("submit_order");
        // Submitting before a time is picked only shows this toast.
        assertEquals(string(R.string.please_select_time), toast());

        Calendar at = freeDay();
        app.tap("order_date_layout");
        pickTime(at);
        app.tap("order_duration_layout");
        // The first duration entry gives 2 hours, as made[4] shows below.
        app.tapText("teaching_duration_1");
        app.tap("submit_order");
        app.tapText(string(R.string.confirm));
        app.waitMs(2000);

        assertEquals("AppointmentDetailFragment", screenFragment());
        long[] made = AppointmentHandler.appointmentsOf(backend, me.id).get(0);
        // Index 5 holds the begin time, which equals the picked day at 10:00 exactly.
        assertEquals(at.getTimeInMillis(), made[5]);
        assertEquals(2, made[4]);
    }

    @Test
    public void bookingMoreHoursThanLeftOffersAPackage() {
        // Only one hour is bought while the chosen duration is 2 hours, so submitting offers a
        // package instead of booking.
        purchase(1);
        open(OrderCourseFragment.class, teacherArgs());
        app.tap("order_date_layout");
        pickTime(freeDay());
        app.tap("order_duration_layout");
        app.tapText("teaching_duration_1");

        app.tap("submit_order");
        app.tapText(string(R.string.goto_buy_package));

        assertEquals("BuyCoursePackageFragment", screenFragment());
        assertTrue(AppointmentHandler.appointmentsOf(backend, me.id).isEmpty());
    }

    @Test
    public void bookingFromAPurchasedPackage() {
        Store.Favorite f = purchase(10);
        Bundle args = new Bundle();
        args.putLong("favorite_id", f.id);
        open(NewOrderCourseFragment.class, args);
        app.tap("order_start_order");
        // Booking with no time picked only shows this toast.
        assertEquals(string(R.string.order_tip_empty_time), toast());

        app.tap("order_date_layout");
        pickTime(freeDay());
        app.tap("select_duration_layout");
        app.tapText("2课时");
        app.tap("order_start_order");

        app.find(null, string(R.string.order_lesson_success_content));
        long[] made = AppointmentHandler.appointmentsOf(backend, me.id).get(0);
        // Index 3 holds the purchase id the booking drew its hours from.
        assertEquals(f.purchaseId, made[3]);
        // The 2 booked hours leave 10 - 2 = 8 on the purchase.
        assertEquals(8, call(r -> ServiceProvider.getRemainTime(f.purchaseId, r)).getJsonObject("data").getLong("remainTime"));
    }

    @Test
    public void bookingATakenTimeAsksFirst() {
        Store.Favorite f = purchase(10);
        Calendar at = freeDay();
        // Books the same slot first, so the screen's booking below conflicts with it.
        book(f, at.getTimeInMillis(), 1);
        Bundle args = new Bundle();
        args.putLong("favorite_id", f.id);
        open(NewOrderCourseFragment.class, args);
        app.tap("order_date_layout");
        pickTime(at);
        app.tap("select_duration_layout");
        app.tapText("1课时");

        app.tap("order_start_order");
        app.find(null, string(R.string.order_lesson_time_conflict_bottom_text));
        app.tapText(string(R.string.cancel));

        // Cancelling the conflict dialog leaves only the booking made before.
        assertEquals(1, AppointmentHandler.appointmentsOf(backend, me.id).size());
    }
}
