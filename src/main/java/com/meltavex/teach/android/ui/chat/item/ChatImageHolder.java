/*
 * Renders an image message inside a chat row. It sizes the image view from the stored pixel
 * dimensions, loads a local file if one exists and falls back to a remote url, and opens a
 * full-screen viewer on tap. createContentView inflates one of two layouts depending on outgoing
 * and creates viewHolder, which bindContent relies on, so a view must be created before any item
 * is bound. The remote url is the full image on Wi-Fi and the thumbnail otherwise.
 */
package com.meltavex.teach.android.ui.chat.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView.ScaleType;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils.Scheme;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.app.TeachApplication;
import com.meltavex.teach.android.ui.chat.ChatMessageAdapter;
import com.meltavex.teach.android.ui.photo.SingleIMGViewer;

public class ChatImageHolder extends ChatItemBaseHolder {

    /**
     * Both sizes are in pixels and are captured once, when the class is initialised. The 0.5 makes
     * the later intValue truncation round: with density 2, small is 120 * 2 * 0.67 + 0.5 = 161.3
     * and large is 268.5, giving 161 and 268 pixels.
     */
    private static final float smallSize = 120.0f * AppInfo.density * 0.67f + 0.5f;
    private static final float largeSize = 200.0f * AppInfo.density * 0.67f + 0.5f;

    public ChatImageHolder(ChatMessageAdapter pAdapter, Context pContext, boolean pIsRightItem) {
        super(pAdapter, pContext, pIsRightItem);
    }

    private ViewHolder viewHolder;


    final void loadImage(AutoAttachRecyclingImageView imageview, String imageUrl) {

        LoadOptions ops = new LoadOptions();
        // The same drawable is shown while loading and when loading fails.
        ops.stubImage = 2130837722;
        ops.imageOnFail = 2130837722;
        imageview.loadImage(imageUrl, ops, null);
    }

    // Loads the local file first and falls back to the remote url if that fails
    private void loadImageWithFallback(final AutoAttachRecyclingImageView imageview, final String imageUrl,
            final String fallbackUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            imageview.setTag(imageUrl);

            // The local path is wrapped with the file scheme before loading.
            String fullUrl = Scheme.FILE.wrap(imageUrl);
            LoadOptions ops = new LoadOptions();
            ops.stubImage = 2130837722;
            ops.imageOnFail = 2130837722;
            ops.fromLocal = true;

            imageview.loadImage(fullUrl, ops, new BaseImageLoadingListener() {

                @Override
                public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options, FailReason failReason) {
                    // Only a failed local load reaches here; the fallback is loaded without a
                    // listener, so if it also fails the fail drawable stays.
                    loadImage((AutoAttachRecyclingImageView) view, fallbackUrl);
                }
            });
        }
    }

    // Very wide or tall images get a fixed box, others are scaled to fit largeSize
    private Pair computeDisplaySize(int width, int height) {
        // x and y are the scales that would make width or height equal largeSize; the smaller
        // scale keeps both sides within largeSize. Callers must not pass 0.
        float x = largeSize / width;
        float y = largeSize / height;

        float sumX = 0, sumY = 0;
        float percent = (float) width / height;

        // A width/height ratio above 5:3 gets a fixed landscape box: 1000x400 has ratio 2.5 and
        // gives largeSize by smallSize. A height/width ratio above 5:3 gets the mirrored portrait
        // box.
        if (percent > 5.0f / 3) {
            sumX = largeSize;
            sumY = smallSize;
        } else if ((float) height / width > 5.0f / 3) {
            sumX = smallSize;
            sumY = largeSize;
        } else if (x < y) {
            sumX = largeSize;
            sumY = largeSize * height / width;
        } else {
            sumY = largeSize;
            sumX = largeSize * width / height;
        }
        
        return Pair.create(sumX, sumY);
    }

    @Override
    protected void bindContent(final ChatItem item) {
        
        final String thumbnailUrl = item.model.getThumbImageUrl();
        final String fullSizeUrl = item.model.getImageUrl();
        final String localUrl = item.model.getLocalImageUrl();

        String httpUrl;

        // On Wi-Fi the full image is fetched, elsewhere the thumbnail.
        if (AppMethods.isWifiNetwork(TeachApplication.getInstance())) {
            httpUrl = item.model.getImageUrl();
        } else {
            httpUrl = item.model.getThumbImageUrl();
        }

        int width = item.model.getImgWidth();
        int height = item.model.getImgHeight();
        // With either dimension 0 the layout parameters are left as they were, which also avoids
        // division by zero in computeDisplaySize.
        if (width != 0 && height != 0) {
        	viewHolder.mChatImage.setAdjustViewBounds(true);
        	viewHolder.mChatImage.setScaleType(ScaleType.CENTER_CROP);
            LayoutParams lp = viewHolder.mChatImage.getLayoutParams();
            
            Pair pair = computeDisplaySize(width, height);

            lp.width = ((Float) pair.first).intValue();
            lp.height = ((Float) pair.second).intValue();

            viewHolder.mChatImage.setLayoutParams(lp);
        }

        // A local file wins, with the network url as fallback. If either remote url is missing, an
        // empty url goes through loadImage with the placeholder options instead of a remote
        // address.
        if (!TextUtils.isEmpty(localUrl)) {
            loadImageWithFallback(viewHolder.mChatImage, localUrl, httpUrl);
        } else if (TextUtils.isEmpty(thumbnailUrl) || TextUtils.isEmpty(fullSizeUrl)) {
        	loadImage(viewHolder.mChatImage,"");
        } else {
            loadImage(viewHolder.mChatImage, httpUrl);
        }
        
        // The listener is rebound for each item so a reused row opens its current image.
        viewHolder.mChatImageLayout.setOnClickListener(getContentClickListener(item));
    }

    @Override
    protected OnClickListener getContentClickListener(final ChatItem item) {
        return new OnClickListener() {

            @Override
            public void onClick(View view) {
              // The viewer receives the full-size remote url and the local path wrapped as a file
              // url.
              SingleIMGViewer.show(mContext, item.model.getImageUrl(), Scheme.FILE.wrap(item.model.getLocalImageUrl()));
            }
        };
    }
    
    @Override
    protected View createContentView() {
    	View view = mInflater.inflate(outgoing ? 2130903097 : 2130903096, null);
        viewHolder = new ViewHolder(view);
        return view;
    }
    
    
    /**
     * Holds the image view and its frame, bound to a content view by the constructor through
     * ButterKnife.
     */
    static class ViewHolder {
        @InjectView(2131230940)
        FrameLayout mChatImageLayout;
        @InjectView(2131230941)
        AutoAttachRecyclingImageView mChatImage;
        
        ViewHolder(View root) {
            ButterKnife.inject(this, root);
        }
        
    } 
}
