/*
 * Share-button handler that fills the three slots of a ShareModel and opens ShareActivity with it.
 * Each slot copies title, content, image URL and URL from one of the fragment's page-supplied
 * share-info fields when that field is set. When it is not set, the slot falls back to the current
 * page title and URL, a fixed text and an empty image URL.
 */
package com.meltavex.teach.android.fragment;

import android.content.Intent;
import android.view.View;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.share.ShareActivity;
import com.meltavex.teach.android.share.ShareModel;

class WebFragment$3 implements View.OnClickListener {
    final WebFragment owner;

    WebFragment$3(WebFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        ShareModel shareModel = new ShareModel();
        // The share-info fields stay null until the page sends share data through an alert, and
        // they are cleared on every page start, so the fallback covers any page that sends none.
        if (owner.shareInfo != null) {
            shareModel.weixinInfo.title = owner.shareInfo.title;
            shareModel.weixinInfo.content = owner.shareInfo.content;
            shareModel.weixinInfo.imageUrl = owner.shareInfo.imageUrl;
            shareModel.weixinInfo.url = owner.shareInfo.url;
        } else {
            shareModel.weixinInfo.title = owner.title;
            shareModel.weixinInfo.content = "人总要会点什么";
            shareModel.weixinInfo.imageUrl = "";
            shareModel.weixinInfo.url = owner.currentUrl;
        }
        if (owner.weiboShareInfo != null) {
            shareModel.renrenInfo.title = owner.weiboShareInfo.title;
            shareModel.renrenInfo.content = owner.weiboShareInfo.content;
            shareModel.renrenInfo.imageUrl = owner.weiboShareInfo.imageUrl;
            shareModel.renrenInfo.url = owner.weiboShareInfo.url;
        } else {
            shareModel.renrenInfo.title = owner.title;
            // Only this fallback appends the current URL to the fixed text, separated by a space.
            shareModel.renrenInfo.content = new StringBuilder().append("人总要会点什么 ").append(owner.currentUrl).toString();
            shareModel.renrenInfo.imageUrl = "";
            shareModel.renrenInfo.url = owner.currentUrl;
        }
        if (owner.wxShareInfo != null) {
            shareModel.weiboInfo.title = owner.wxShareInfo.title;
            shareModel.weiboInfo.content = owner.wxShareInfo.title;
            shareModel.weiboInfo.imageUrl = owner.wxShareInfo.imageUrl;
            shareModel.weiboInfo.url = owner.wxShareInfo.url;
        } else {
            shareModel.weiboInfo.title = owner.title;
            shareModel.weiboInfo.content = "人总要会点什么";
            shareModel.weiboInfo.imageUrl = "";
            shareModel.weiboInfo.url = owner.currentUrl;
        }
        Intent shareIntent = new Intent(owner.getActivity(), ShareActivity.class);
        // ShareActivity receives its data through static setters rather than the intent, so the
        // old data is reset and the new model and activity are set before the activity is started.
        ShareActivity.resetShareData();
        ShareActivity.setShareModel(shareModel);
        ShareActivity.setActivity(owner.getActivity());
        owner.startActivity(shareIntent);
        owner.getActivity().overridePendingTransition(R.anim.alpha_plus, 0);
    }
}
