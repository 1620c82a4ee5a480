/*
 * Reads a model's id, name and price from JSON and turns each entry of its teachingPackage array
 * into a CoursePackage.
 */
package com.meltavex.teach.android.fragment.personal.order;

import com.meltavex.teach.android.json.JsonArray;
import com.meltavex.teach.android.json.JsonObject;

import java.util.ArrayList;

public class TutorModel {

	int modelId;
	int price;
	String modelName;
	ArrayList teachingPackages = new ArrayList();

	public void parseFromJson(JsonObject object) {
		modelId = (int) object.getNum("modelId");
		modelName = object.getString("modelName");
		price = (int) object.getNum("price");
		JsonArray packages = object.getJsonArray("teachingPackage");
		// With no package array it returns early and keeps any earlier teachingPackages.
		if (packages == null) {
			return;
		}
		JsonObject[] obs = new JsonObject[packages.size()];
		packages.toArray(obs);
		teachingPackages.clear();
		for (JsonObject j : obs) {
			CoursePackage cp = new CoursePackage();
			cp.parseJson(j);
			// Each package's status is overwritten with the model's price after its own JSON is
			// parsed.
			cp.status = price;
			teachingPackages.add(cp);
		}
	}
}
