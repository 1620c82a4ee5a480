/*
 * Full-screen photo pager that opens at a chosen index. start packs the list and index into the
 * Intent, and onCreate reads them back, fills the adapter and moves the pager there. The title
 * shows the 1-based page over the total, and a page-change listener updates it and records the
 * index in position. Entry and exit use custom transitions.
 */
package com.meltavex.teach.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.teach.android.activity.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends BaseActivity {

    @InjectView(2131230844)
    ViewPager mViewPager;
    @InjectView(2131230832)
    ImageView mTitleLeftIv;
    @InjectView(2131230833)
    TextView mTitleMiddleTv;
    @InjectView(2131230845)
    RelativeLayout mLayoutPhotoTitle;

    private List photoInfoList = new ArrayList();

    PhotoActivity$PhotoAdapter adapter;
    /**
     * Index of the current page. It is set from the Intent, then updated by the page-change
     * listener.
     */
    int position;

    public static void start(Fragment context, List photoInfoList, int position) {
        Intent intent = new Intent(context.getActivity(), PhotoActivity.class);
        // The list is cast to Serializable, so the caller must pass a serializable List or the
        // cast throws.
        intent.putExtra("photo_info_list", (Serializable) photoInfoList);
        intent.putExtra("position", position);
        context.startActivity(intent);
        context.getActivity().overridePendingTransition(
                2130968590, 0);
    }

    private void readIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        photoInfoList = (List) intent.getSerializableExtra("photo_info_list");
        position = intent.getIntExtra("position", 0);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 2130968591);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903070);
        // Injection has to come before any use of the view fields below.
        ButterKnife.inject(this);
        readIntentData();

        adapter = new PhotoActivity$PhotoAdapter(this, this);
        adapter.setPhotos(photoInfoList);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(position);

        // Title shows "current / total", 1-based
        mTitleMiddleTv.setText(position + 1 + "/" + adapter.getCount());
        // This is registered after setCurrentItem, which is why the title above is set by hand for
        // the first page.
        mViewPager.setOnPageChangeListener(new PhotoActivity$1(this));
    }

    @OnClick(2131230832)
    protected void onBackClick() {
        finish();
    }
}
