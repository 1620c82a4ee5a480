/*
 * Parses the server reply listing appointments for the chat partner. On success it rebuilds
 * pendingMessages with one AppointmentItem per element of data, stores hasMore as pendingCount,
 * and hands the UI work to ChatContentFragment$2$1 on the UI thread. A failed status only
 * dismisses the dialog.
 */
package com.meltavex.teach.android.ui.chat;

import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.ui.courses.AppointmentItem;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

class ChatContentFragment$2 implements INetResponse {
	final ChatContentFragment fragment;

	ChatContentFragment$2(ChatContentFragment chatContentFragment) {
        this.fragment = chatContentFragment;
    }

    @Override
    public void onResponse(final INetRequest iNetRequest, final JsonValue jsonValue) {
        // A reply that is not a JSON object leaves the dialog open.
        if (jsonValue instanceof JsonObject) {
            final JsonObject jsonObject = (JsonObject) jsonValue;
            if (ServiceError.isSuccess(jsonObject)) {
                // Cleared first, so a successful reply with empty or absent data leaves the list
                // empty and leads to the add-courses message.
                fragment.pendingMessages.clear();
                JsonArray dataArray = jsonObject.getJsonArray("data");
                if (dataArray != null && dataArray.size() > 0) {
                    for (int i = 0; i < dataArray.size(); i++) {
                        AppointmentItem appointmentItem = new AppointmentItem();
                        appointmentItem.parseAppointment((JsonObject) dataArray.get(i));
                        fragment.pendingMessages.add(appointmentItem);
                    }
                }
                // The numeric hasMore is cast to int, dropping any fraction.
                fragment.pendingCount = (int) jsonObject.getNum("hasMore");
                fragment.getActivity().runOnUiThread(new ChatContentFragment$2$1(this));
            } else {
                fragment.dialog.dismiss();
            }
        }
    }
}
