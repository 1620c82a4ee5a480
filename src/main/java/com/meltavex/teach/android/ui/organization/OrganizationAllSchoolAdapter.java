/*
 * Supplies an organization's schools to a list: setData swaps in a new list of school models,
 * getView reuses or inflates a row, and bindView fills it with the school's picture, name and
 * optional address. Rows are recycled through a holder kept in the view's tag, so every bind has
 * to set again each visibility it can change. The row position doubles as the item id.
 */
package com.meltavex.teach.android.ui.organization;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.teach.android.R;

import java.util.ArrayList;

public class OrganizationAllSchoolAdapter extends BaseAdapter{
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Raw list meant to hold OrganizationSchoolsDataModel items; getModel casts on read, so an
     * element of any other type fails there.
     */
    private ArrayList models = new ArrayList();

    public OrganizationAllSchoolAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Copies the given list rather than keeping it, so later changes to the caller's list show
     * only after another setData call; a null list fails in addAll.
     */
    public void setData(ArrayList data){

        models.clear();
        models.addAll(data);
        notifyDataSetChanged();
    }

    public OrganizationSchoolsDataModel getModel(int position){
        return (OrganizationSchoolsDataModel)models.get(position);
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int i) {
        return this.getModel(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        OrganizationAllSchoolAdapter$ViewHolder holder;
        OrganizationSchoolsDataModel model = getModel(i);
        // A recycled row already carries the holder stored in its tag below, so the view lookups
        // are not repeated.
        if(convertView!= null ){
            holder = (OrganizationAllSchoolAdapter$ViewHolder) convertView.getTag();
        }else{
            convertView = inflater.inflate(R.layout.organization_one_school_item,viewGroup,false);
            holder = new OrganizationAllSchoolAdapter$ViewHolder(convertView);
            convertView.setTag(holder);
        }
        bindView(i,holder,model);
        return convertView;
    }

    private void bindView(int i, OrganizationAllSchoolAdapter$ViewHolder holder, OrganizationSchoolsDataModel model) {
        LoadOptions options = new LoadOptions();
        options.stubImage = R.drawable.v5_0_1_chat_info_default_avatar;
        options.imageOnFail = R.drawable.v5_0_1_chat_info_default_avatar;
        // The stub and fail images are both the default avatar, so an empty or failing headUrl
        // still shows a picture.
        holder.teacherHeadImgAiv.loadImage(model.headUrl, options,
                new BaseImageLoadingListener() {

                    @Override
                    public void onLoadingComplete(String imageUri,
                          RecyclingImageView view, LoadOptions loadOptions,
                          Drawable drawable, boolean fromMemory) {
                        // clear the recycled image before the new one is set
                        view.setImageDrawable(null);
                        super.onLoadingComplete(imageUri, view, loadOptions, drawable, fromMemory);
                    }
                });

        holder.agencySchoolName.setText(model.schoolAreaName);

        // Both branches set visibility because a recycled row can still carry the other state from
        // a previous school.
        if(model.schoolAreaAddress!=null){
            holder.locationLogo.setVisibility(View.VISIBLE);
            holder.agencySchoolLocation.setVisibility(View.VISIBLE);
            holder.agencySchoolLocation.setText(model.schoolAreaAddress);
        }else{
            holder.locationLogo.setVisibility(View.GONE);
            holder.agencySchoolLocation.setVisibility(View.GONE);
        }
    }
}
