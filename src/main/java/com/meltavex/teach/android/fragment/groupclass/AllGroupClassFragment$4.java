/*
 * Handles the reply to the enrollment check for one group class and opens the matching screen.
 * From ifCanEnroll in a successful reply's data, 1 or 4 opens the deposit payment screen, 2 opens
 * the no-vacancy screen and 3 posts a dialog. Any other value, a failed reply, missing data or a
 * fragment that is no longer alive does nothing.
 */
package com.meltavex.teach.android.fragment.groupclass;

import android.os.Bundle;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.fragment.personal.addcourse.PayCourseDepositFragment;
import com.meltavex.teach.android.fragment.teacher.TeacherItem;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;

class AllGroupClassFragment$4 implements INetResponse {
    final AllGroupClassFragment fragment;
    /**
     * The class the check was made for; its teacher fields and price feed the next screen.
     */
    final GroupClass groupClass;

    AllGroupClassFragment$4(final AllGroupClassFragment fragment, final GroupClass groupClass) {
        this.fragment = fragment;
        this.groupClass = groupClass;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jo = (JsonObject) jsonValue;
            if (ServiceError.isSuccess(jo)) {
                JsonObject data = jo.getJsonObject("data");
                // Returns before any navigation when data is absent or the fragment is no longer
                // alive.
                if (data == null || !Methods.isFragmentAlive(fragment)) {
                    return;
                }
                long favoriteId = data.getNum("favoriteId");
                // Cast to int before the switch; a value outside 1 to 4 matches no case.
                int ifCanEnroll = (int) data.getNum("ifCanEnroll");
                switch (ifCanEnroll) {
                    case 1:
                    case 4:
                        // 可报名
                        Bundle bundle = new Bundle();
                        TeacherItem teacherItem = new TeacherItem();
                        teacherItem.headUrl = groupClass.getTeacherHeadUrl();
                        // sessionId carries the teacher id taken from the GroupClass.
                        teacherItem.sessionId = groupClass.getTeacherId();
                        teacherItem.name = groupClass.getTeacherName();
                        bundle.putSerializable("teacher", teacherItem);
                        bundle.putLong("favorite_id", favoriteId);
                        // The int price is widened to a double, e.g. 300 becomes 300.0.
                        bundle.putDouble("course_cost", groupClass.getTotalMoney());
                        bundle.putInt("continue_pay", 0);
                        bundle.putInt("class_type", 1);
                        bundle.putSerializable("group_class", groupClass);

                        TerminalActivity.startFragment(fragment.getActivity(), PayCourseDepositFragment.class, bundle);
                        break;
                    case 2:
                        // 满员
                        TerminalActivity.startFragment(fragment.getActivity(), GroupClassNoVacancyFragment.class, null);
                        break;
                    case 3:
                        // 已结束
                        AppInfo.getUiHandler().post(new AllGroupClassFragment$4$1(this));
                        break;
                }
            }
        }
    }
}
