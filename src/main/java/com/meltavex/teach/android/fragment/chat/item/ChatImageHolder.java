/*
 * Renders an image chat message. createContentView inflates the self or other layout and caches
 * its views, then bindContent sizes the image view from the model's pixel dimensions and starts a
 * load. A local file is tried first and falls back to the network address if it fails. The network
 * address is the large image on Wi-Fi and the thumbnail otherwise. Tapping the frame opens
 * SingleIMGViewer with both the remote and the local address.
 */
package com.meltavex.teach.android.fragment.chat.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.activity.SingleIMGViewer;
import com.meltavex.teach.android.app.TeachApplication;
import com.meltavex.teach.android.fragment.chat.ChatMessageAdapter;

public class ChatImageHolder extends ChatItemBaseHolder {

    /**
     * Set in createContentView. bindContent dereferences it, so createContentView must run first.
     */
    private ViewHolder viewHolder;

    /**
     * Sizes are in pixels. For example, with density 2, smallSize is 120 × 2 × 0.67 + 0.5 = 161.3
     * and largeSize is 200 × 2 × 0.67 + 0.5 = 268.5.
     */
    private static final float smallSize = 120 * AppInfo.density * 0.67f + 0.5f;
    private static final float largeSize = 200 * AppInfo.density * 0.67f + 0.5f;

    static class ViewHolder {
        @InjectView(R.id.item_chat_image_layout)
        FrameLayout mChatImageLayout;

        @InjectView(R.id.item_chat_image)
        AutoAttachRecyclingImageView mChatImage;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public ChatImageHolder(ChatMessageAdapter adapter, Context ctx, boolean isSelf) {
        super(adapter, ctx, isSelf);
    }

    /**
     * Loading and failure both show the same placeholder, and no listener is attached, so a remote
     * failure ends here.
     */
    final void loadImage(AutoAttachRecyclingImageView mChatImage, String imageUrl) {
        final LoadOptions loadOptions = new LoadOptions();
        loadOptions.loadingDrawable = R.drawable.common_icon_photo_loading;
        loadOptions.failDrawable = R.drawable.common_icon_photo_loading;
        mChatImage.loadImage(imageUrl, loadOptions, null);
    }

    private void loadLocalImage(final AutoAttachRecyclingImageView mChatImage, String localImageUrl, final String imageUrl) {
        if (!TextUtils.isEmpty(localImageUrl)) {
            // The view is tagged with the plain path before the path is wrapped with the file
            // scheme.
            mChatImage.setTag(localImageUrl);
            localImageUrl = RecyclingUtils.Scheme.FILE.wrap(localImageUrl);
        } else {
            return;
        }
        final LoadOptions loadOptions = new LoadOptions();
        loadOptions.loadingDrawable = R.drawable.common_icon_photo_loading;
        loadOptions.failDrawable = R.drawable.common_icon_photo_loading;
        loadOptions.isLocalFile = true;
        // 本地图片加载失败时, 改为加载网络图片
        mChatImage.loadImage(localImageUrl, loadOptions, new BaseImageLoadingListener() {
            @Override
            public void onLoadingFailed(String imageUri, RecyclingImageView imageView, LoadOptions options, FailReason reason) {
                loadImage((AutoAttachRecyclingImageView) imageView, imageUrl);
            }
        });
    }

    /**
     * Returns Float width and height. Images longer than 5:3 on either side get fixed largeSize by
     * smallSize bounds, and all others are scaled so the longer side equals largeSize. Callers
     * must pass non-zero sizes; bindContent checks for this.
     */
    private Pair computeBoundsSize(int width, int height) {
        float widthScale = largeSize / width;
        float heightScale = largeSize / height;

        float newWidth = 0, newHeight = 0;
        // 这里应该排除特殊情况, 当一边比较短时当作特殊
        if (((float) width / height) > 1.6666666666666667) {
            newWidth = largeSize;
            newHeight = smallSize;
        } else if (((float) height / width) > 1.6666666666666667) {
            newWidth = smallSize;
            newHeight = largeSize;
        } else {
            // The smaller scale belongs to the longer side. For example, with a 400×300 image and
            // largeSize 268.5, widthScale 0.67 is below heightScale 0.895. That gives 268.5 × 300
            // / 400 = 201.375 for the height.
            if (widthScale < heightScale) {
                newWidth = largeSize;
                newHeight = largeSize * height / width;
            } else {
                newHeight = largeSize;
                newWidth = largeSize * width / height;
            }
        }
        return Pair.create(newWidth, newHeight);
    }

    @Override
    protected void bindContent(ChatItem item) {
        final String thumb = item.model.getThumbImageUrl();
        String large = item.model.getImageUrl();
        String local = item.model.getLocalImageUrl();

        String imgUrl;
        if (AppMethods.isWifi(TeachApplication.getContext())) {
            imgUrl = item.model.getImageUrl(); // 大图优先
        } else {
            imgUrl = item.model.getThumbImageUrl();
        }
        int imgWidth = item.model.getImgWidth();
        int imgHeight = item.model.getImgHeight();
        // step 1. set imageview bounds
        if (imgWidth != 0 && imgHeight != 0) {
            viewHolder.mChatImage.setAdjustViewBounds(true);
            viewHolder.mChatImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewGroup.LayoutParams layoutParams = viewHolder.mChatImage.getLayoutParams();
            Pair computeSize = computeBoundsSize(imgWidth, imgHeight);
            // The fractional part is dropped, so 201.375 becomes 201.
            layoutParams.width = ((Float) computeSize.first).intValue();
            layoutParams.height = ((Float) computeSize.second).intValue();
            viewHolder.mChatImage.setLayoutParams(layoutParams);
        }

        // step 2. load image
        if (!TextUtils.isEmpty(local)) {
            loadLocalImage(viewHolder.mChatImage, local, imgUrl);
        } else {
            if (TextUtils.isEmpty(thumb) || TextUtils.isEmpty(large)) { // 小图或大图为空时, 加载空地址
                loadImage(viewHolder.mChatImage, "");
            } else {
                loadImage(viewHolder.mChatImage, imgUrl);
            }
        }
        // The listener is replaced on every bind, so a recycled row opens the image of the item it
        // now shows.
        viewHolder.mChatImageLayout.setOnClickListener(getItemClickListener(item));
    }

    @Override
    protected View.OnClickListener getItemClickListener(final ChatItem item) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local path is wrapped with the file scheme here, while the remote address is
                // passed as it is.
                SingleIMGViewer.start(mContext, item.model.getImageUrl(), RecyclingUtils.Scheme.FILE.wrap(item.model.getLocalImageUrl()));
            }
        };
    }

    @Override
    protected View createContentView() {
        // mIsSelf picks between the two layouts, and viewHolder is created from the same inflated
        // view.
        View contentView = mInflater.inflate(mIsSelf ? R.layout.item_chat_message_image_self : R.layout.item_chat_message_image_other, null);
        viewHolder = new ViewHolder(contentView);
        return contentView;
    }
}
