/*
 * Parses a tutor model and its course packages from a JSON object.
 */
package com.meltavex.teach.android.ui.buyandpay.order;

import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;

import java.util.ArrayList;

public class TutorModel {

	int modelId;
	String modelName;
	int price;

	ArrayList<CoursePackage> coursePackages = new ArrayList<CoursePackage>();
	
	public void fillFromJson(JsonObject obj) {
		modelId = (int)obj.getNumber("modelId");
		modelName = obj.getString("modelName");
		// Numbers are cast to int, dropping any fraction.
		price = (int)obj.getNumber("price");
		JsonArray coursePackageArr = obj.getJsonArray("teachingPackage");
		// The package list is cleared only when the array is present; without the array the old
		// packages stay.
		if (coursePackageArr != null) {
			JsonObject[] temp = new JsonObject[coursePackageArr.size()];
			coursePackageArr.copyTo(temp);
			coursePackages.clear();
			for (JsonObject t : temp) {
				CoursePackage pack = new CoursePackage();
				pack.fillFromJson(t);
				// Set after pack.fillFromJson, so every package ends up with the tutor price.
				pack.quantity = price;
				coursePackages.add(pack);
			}
		}
	}
	
}
