/*
 * Shows a contact screen with a title bar and a contact area. Tapping the area opens a TeachDialog
 * of string-array items, and its first item opens the phone dialer. onCreateView inflates the
 * layout, binds views through ButterKnife, and then passes the fragment to the title bar as its
 * ITitleBar listener. Through that listener the fragment supplies a back view, a title text view
 * and no right-hand view. Binding has to come first, because mContactUsTb stays null until inject
 * assigns it.
 */
package com.meltavex.teach.android.ui.contactus;

import com.meltavex.teach.android.R;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.teach.android.ui.base.BaseFragment;
import com.meltavex.teach.android.view.TeachDialog;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

public class ContactUsFragment extends BaseFragment implements
        ITitleBar {

    @InjectView(R.id.contact_us_tb)
    TitleBar mContactUsTb;

    @InjectView(R.id.contact)
    FrameLayout mContact;

    @Override
    public View getLeftView(final Context context, final ViewGroup rootView) {
        ImageView titleLeftView = TitleBarUtils.createLeftBackView(context);
        titleLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes the whole host activity rather than popping only this fragment.
                getActivity().finish();
            }
        });
        return titleLeftView;
    }

    @Override
    public void onLeftViewCreated(ViewGroup rootView) {
    }

    @Override
    public View getTitleView(final Context context, final ViewGroup rootView) {
        TextView textTitle = TitleBarUtils.createTitleTextView(context);
        textTitle.setText(2131427613);
        return textTitle;
    }

    @Override
    public void onTitleViewCreated(ViewGroup rootView) {
    }

    @Override
    public View getRightView(Context context, ViewGroup rootView) {
        // Returns null, so no right-hand view is supplied for the bar.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from container are not applied to the
        // root.
        View root = inflater.inflate(2130903154, null);
        ButterKnife.inject(this, root);
        // Must follow inject, since mContactUsTb is only assigned there.
        mContactUsTb.setTitleBarListener(this);

        mContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entries are read from the string-array resource again on every tap.
                final String[] items = getActivity().getResources()
                        .getStringArray(2131034122);

                new TeachDialog.Builder(getActivity())
                        .setItems(items, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView adapter,
                                                    View view, int which, long id) {
                                // Only position 0 is handled; any other selected position does
                                // nothing here.
                                switch (which) {
                                    case 0:
                                        // 拨打客服电话
                                        Intent intent = new Intent(
                                                Intent.ACTION_DIAL,
                                                Uri.parse("tel:4000000000"));
                                        // ACTION_DIAL only opens the dialer with the number filled
                                        // in and places no call, and the flag starts it in its own
                                        // task.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).setCancelable(false).create().show();
            }
        });
        return root;
    }
}
