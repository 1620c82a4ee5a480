/*
 * Handles the reply to the enrollment check that the enroll button sends. It acts only on a
 * successful JSON object that has a data object, and the ifCanEnroll number in that data picks the
 * next step. A failed reply, a reply that is not an object and a missing data object all end with
 * nothing shown.
 */
package com.meltavex.teach.android.fragment.favorite;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.ServiceError;

class MyFavoriteCourseFragment$CourseBalanceAdapter$2$1 implements INetResponse {

	final MyFavoriteCourseFragment$CourseBalanceAdapter$2 parent;
	
	MyFavoriteCourseFragment$CourseBalanceAdapter$2$1(MyFavoriteCourseFragment$CourseBalanceAdapter$2 parent){
		this.parent = parent;
	}
	
	@Override
	public void response(INetRequest request, JsonValue value) {
		if(value instanceof JsonObject){
			JsonObject result = (JsonObject) value;
			if(ServiceError.isSuccess(result)){
				JsonObject data = result.getJsonObject("data");
				if(data != null){
					// The number is cast to int. For example, 1 and 4 both call openPayDeposit
					// with the model and 0, while 2 and 3 post a toast to the UI handler. Any
					// other value does nothing.
					int ifCanEnroll = (int) data.getNum("ifCanEnroll");
					switch (ifCanEnroll) {
					case 1:
						parent.adapter.openPayDeposit(parent.model, 0);
						break;
					case 2:
						AppInfo.getUiHandler().post(new MyFavoriteCourseFragment$CourseBalanceAdapter$2$1$1(this));
						break;
					case 3:
						AppInfo.getUiHandler().post(new MyFavoriteCourseFragment$CourseBalanceAdapter$2$1$2(this));
						break;
					case 4:
						parent.adapter.openPayDeposit(parent.model, 0);
						break;
					default:
						break;
					}
				}
			}
		}
		
	}

}
