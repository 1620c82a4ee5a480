/*
 * Handles the immediate group-class sign-up response and routes the user by the server's
 * ifCanEnroll code. Codes 1 and 4 open the order confirmation page with the group class details,
 * and code 2 opens the no-vacancy page. Code 3 posts a dialog offering a chat with the teacher,
 * and any other code does nothing. No loading dialog is touched here.
 */
package com.meltavex.teach.android.ui.popularcourse;

import android.os.Bundle;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.buyandpay.addcourse.ConfirmOrderFragment;
import com.meltavex.teach.android.ui.groupclass.GroupClassNoVacancyFragment;
import com.meltavex.teach.android.ui.orders.ClassTypeEnum;
import com.meltavex.teach.android.ui.session.TeacherItem;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

class PersonalPopularGroupClassDetailFragment$2 implements INetResponse {
    final PersonalPopularGroupClassDetailFragment fragment;

    PersonalPopularGroupClassDetailFragment$2(PersonalPopularGroupClassDetailFragment personalPopularGroupClassDetailFragment) {
        this.fragment = personalPopularGroupClassDetailFragment;
    }

    @Override
    public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (ServiceError.checkResult(jsonObject)) {
                JsonObject data = jsonObject.getJsonObject("data");
                // A failed result, a missing data object or an inactive fragment each end
                // silently, with no navigation.
                if (data != null && Methods.isFragmentActive(this.fragment)) {
                    // favoriteId is read before the switch but used only by the order-confirmation
                    // branch.
                    long favoriteId = data.getLong("favoriteId");
                    // The long code is narrowed to int for the switch.
                    switch ((int) data.getLong("ifCanEnroll")) {
                        case 1:
                        case 4:
                            // The bundle carries the teacher, price, course length, open time,
                            // location, course name and the GroupClass object itself. continue_pay
                            // is fixed at 0 and class_type at GROUP_CLASS.
                            Bundle bundle = new Bundle();
                            TeacherItem teacherItem = new TeacherItem();
                            teacherItem.headUrl = this.fragment.groupClass.getTeacherHeadUrl();
                            teacherItem.teacherId = this.fragment.groupClass.getTeacherId();
                            teacherItem.name = this.fragment.groupClass.getTeacherName();
                            bundle.putSerializable("teacher", teacherItem);
                            bundle.putLong("favorite_id", favoriteId);
                            bundle.putDouble("course_cost", this.fragment.groupClass.getTotalMoney());
                            bundle.putInt("course_time_long", this.fragment.groupClass.getTotalTime());
                            bundle.putInt("continue_pay", 0);
                            bundle.putLong("group_class_open_time", this.fragment.groupClass.getOpenTime());
                            bundle.putString("teach_location", this.fragment.groupClass.getLocation());
                            bundle.putSerializable("class_type", ClassTypeEnum.GROUP_CLASS);
                            bundle.putString("course_name", this.fragment.groupClass.getCourseForthName());
                            bundle.putSerializable("group_class", this.fragment.groupClass);
                            TerminalActivity.start(this.fragment.getActivity(), ConfirmOrderFragment.class, bundle);
                            return;
                        case 2:
                            TerminalActivity.start(this.fragment.getActivity(), GroupClassNoVacancyFragment.class, null);
                            return;
                        case 3:
                            // The dialog is built in a posted $2$1 runnable, not inline, so it is
                            // created through the handler from AppInfo.getUiHandler().
                            AppInfo.getUiHandler().post(new PersonalPopularGroupClassDetailFragment$2$1(this));
                            return;
                        // Any other code ends here and leaves the user on the detail page.
                        default:
                            return;
                    }
                }
            }
        }
    }
}
