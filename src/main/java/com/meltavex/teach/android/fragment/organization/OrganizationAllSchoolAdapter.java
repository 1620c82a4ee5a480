/*
 * Adapts a list of school-area models to rows of the e_organization_all_school layout. setSchools
 * copies the given list into schoolList and notifies the list view; getCount, getItem and getView
 * all read that copy, and each item's id is just its position. getView reuses a recycled row's
 * ViewHolder from its tag, or inflates a new row and attaches a holder, then bindView loads the
 * school's head image and fills in name, address and introduction.
 */
package com.meltavex.teach.android.fragment.organization;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.teach.android.R;

import java.util.ArrayList;

public class OrganizationAllSchoolAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context mContext;

    /**
     * Owned copy: changes the caller makes to its own list after setSchools do not show until
     * setSchools is called again.
     */
    private ArrayList schoolList = new ArrayList();

    public OrganizationAllSchoolAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    private void bindView(int id, ViewHolder mHolder, OrganizationSchoolsDataModel item) {
        LoadOptions loadOptions = new LoadOptions();
        // Failure and stub share the circle drawable, so a row shows it while loading and when
        // loading fails.
        loadOptions.imageOnFail = R.drawable.e_common_circle_default;
        loadOptions.stubImage = R.drawable.e_common_circle_default;
        mHolder.teacherHeadImgAiv.loadImage(item.schoolAreaHeadUrl, loadOptions, new BaseImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options, Drawable drawable, boolean fromMemoryCache) {
                // Clears the view's current drawable before the base listener handles the loaded
                // one.
                view.setImageDrawable(null);
                super.onLoadingComplete(imageUri, view, options, drawable, fromMemoryCache);
            }
        });

        mHolder.agencySchoolName.setText(item.schoolAreaName);
        mHolder.agencySchoolLocation.setText(item.schoolAreaAddress);
        mHolder.agencySchoolIntroduce.setText(item.schoolAreaIntroduction);
    }

    public void setSchools(ArrayList list) {
        // Clearing first makes setSchools replace rather than append, e.g. 3 schools followed by a
        // list of 2 gives a count of 2.
        schoolList.clear();
        schoolList.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return schoolList.size();
    }

    @Override
    public Object getItem(int position) {
        return schoolList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // Every element is cast to OrganizationSchoolsDataModel; any other type raises
        // ClassCastException here.
        OrganizationSchoolsDataModel item = (OrganizationSchoolsDataModel) getItem(position);

        if (convertView != null) {
            mHolder = (ViewHolder) convertView.getTag();
        } else {
            // The parent is passed with attachToRoot false so the row gets its layout params
            // without being added to the parent.
            convertView = inflater.inflate(R.layout.e_organization_all_school, parent, false);
            mHolder = new ViewHolder(convertView);
            // The tag carries the holder so a recycled row skips the view lookups.
            convertView.setTag(mHolder);
        }
        bindView(position, mHolder, item); // bindView
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.teacher_head_img_aiv)
        AutoAttachRecyclingImageView teacherHeadImgAiv;
        @InjectView(R.id.agency_school_name)
        TextView agencySchoolName;
        @InjectView(R.id.agency_school_location)
        TextView agencySchoolLocation;
        @InjectView(R.id.agency_school_introduce)
        TextView agencySchoolIntroduce;
        @InjectView(R.id.teacher_ll)
        LinearLayout teacherLl;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
