/*
 * Abstract screen that shows a grid of class photos, an empty-state placeholder and a title bar
 * with a back button and a title. onCreateView binds the views and wires the adapter; tapping a
 * cell opens PhotoActivity with the adapter's list and the tapped position. onViewCreated starts
 * in the empty state and calls requestData, which each subclass implements. handleResponse turns a
 * server reply into TeacherPhotoItem objects from data.classPhotos. It then posts to the UI
 * handler, which replaces the adapter's photos and switches between grid and placeholder.
 */
package com.meltavex.teach.android.ui.popularcourse;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.ui.base.BaseFragment;
import com.meltavex.teach.android.ui.photo.PhotoActivity;
import com.meltavex.teach.android.ui.teacherdetail.TeacherPhotoItem;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import java.util.ArrayList;

public abstract class PopularCoursePhotoBaseFragment extends BaseFragment implements ITitleBar {
	
	@InjectView(R.id.popular_course_photo_tb)
	TitleBar popularCoursePhotoTb;
	
	@InjectView(R.id.igv_popular_course_photo)
	GridView photoIgv;
	
	@InjectView(R.id.ll_empty_view)
	LinearLayout emptyLl;
	
	PopularCoursePhotoAdapter adapter;
	
	Dialog loadingDialog;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_popular_course_photo, container, false);
		// Injection must run before any of the bound fields below are touched.
		ButterKnife.inject(this, rootView);
		loadingDialog = Methods.createDefaultDialog(getActivity());
		// The fragment supplies its own title bar views through the ITitleBar callbacks at the end
		// of this class.
		popularCoursePhotoTb.setTitleBarListener(this);
		
		adapter = new PopularCoursePhotoAdapter(getActivity());
		photoIgv.setAdapter(adapter);
		photoIgv.setAdapter(adapter);
		photoIgv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
               // The grid position indexes directly into the adapter's live list, which is handed
               // over as is.
               PhotoActivity.start(PopularCoursePhotoBaseFragment.this, adapter.photos, position);
            }
        });
		return rootView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The placeholder shows until a reply arrives. A failed or empty request therefore leaves
        // it in place.
        emptyLl.setVisibility(View.VISIBLE);
        photoIgv.setVisibility(View.GONE);
        
        // Called only after the views and adapter exist, since the reply path updates both.
        requestData();
    }
	
	protected abstract void requestData();
	
	/**
	 * Grid and placeholder are always opposite: the grid shows only when the adapter holds at
	 * least one photo.
	 */
	final void updateEmptyState() {
        if (adapter.getCount() > 0) {
            emptyLl.setVisibility(View.GONE);
            photoIgv.setVisibility(View.VISIBLE);
        } else {
            emptyLl.setVisibility(View.VISIBLE);
            photoIgv.setVisibility(View.GONE);
        }
    }
	
	protected void handleResponse(JsonObject response) {
        // When checkResult rejects the reply, or the data object is missing, nothing is posted and
        // the current view state stays.
        if (ServiceError.checkResult(response)) {
            JsonObject dataObject = response.getJsonObject("data");
            if (dataObject != null) {
                // Declared final so the posted runnable can capture it.
                final ArrayList list = new ArrayList<TeacherPhotoItem>();
               
                JsonArray jsonArray = dataObject.getJsonArray("classPhotos");
                // A missing classPhotos array still posts an empty list, which shows the
                // placeholder.
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        // Each array element is cast to JsonObject and filled into a new
                        // TeacherPhotoItem in array order.
                        JsonObject jsonObject = (JsonObject) jsonArray.get(i);
                        TeacherPhotoItem item = new TeacherPhotoItem();
                        item.fillFromJson(jsonObject);
                        list.add(item);
                    }
                }
               
                // update the grid on the UI thread
                AppInfo.getUiHandler().post(new Runnable() {
							
					@Override
					public void run() {
						// The photos are set before updateEmptyState so the count check sees the
						// new data.
						adapter.setPhotos(list);
						
						updateEmptyState();
					}
				});
                
            }
        }
    }
	
	@Override
    public View createLeftView(Context context, ViewGroup root) {
        // The back button finishes the whole host activity.
        ImageView btn = TitleBarUtils.createBackButton(context);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return btn;
    }

    @Override
    public void onLeftViewAdded(ViewGroup container) {
        // empty
    }

    @Override
    public View createMiddleView(Context context, ViewGroup root) {
        TextView titleTv = TitleBarUtils.createTitleView(context);
        titleTv.setText("教学照片");
        return titleTv;
    }

    @Override
    public void onMiddleViewAdded(ViewGroup container) {
        // empty
    }

    @Override
    public View createRightView(Context context, ViewGroup root) {
        // Returns null, so no right-side view is supplied.
        return null;
    }

}
