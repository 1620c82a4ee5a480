/*
 * Lets the user pick photos from device albums in a grid and returns them as the activity result.
 * onCreate registers the media receiver, reads mode, cap and earlier picks from saved state or the
 * launching intent, and then initViews wires the screen and starts a background load. The load
 * listener merges results into galleryItems, newest first. The album popup switches albums through
 * reloadImages, and grid taps go through the click listener and callback into updateSelectedCount,
 * which gates the done button and canSelectMore. Done returns selectedPhotos with RESULT_OK, and
 * back with picks asks before discarding them.
 */
package com.meltavex.teach.android.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.ui.RenrenConceptDialog$Builder;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.activity.base.BaseActivity;
import com.meltavex.teach.android.fragment.gallery.AlbumItem;
import com.meltavex.teach.android.fragment.gallery.GalleryItem;
import com.meltavex.teach.android.fragment.gallery.ImageWorker;
import com.meltavex.teach.android.fragment.gallery.LoadImageGalleryTask;
import com.meltavex.teach.android.fragment.gallery.LoadImageGalleryTask$LoadImageListener;
import com.meltavex.teach.android.fragment.gallery.MultiImageManager;
import com.meltavex.teach.android.fragment.gallery.PhotoInfoModel;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.SettingManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

@Deprecated
public class GalleryActivity extends BaseActivity {

    /**
     * Created in initViews and set to null in onDestroy, which is what the load callbacks test
     * before touching it.
     */
    ProgressDialog progressDialog;
    private ProgressDialog loadingDialog;
    /**
     * Pick limit for multi-photo mode; it falls back to maxSelectCount when the bundle has no
     * max_count.
     */
    int maxCount;
    /**
     * Size of galleryItems after the last load; zero shows the empty view instead of the grid.
     */
    int count;
    int screenHeight;

    /**
     * Bundle the activity started or was restored with; finishWithResult adds the picks to it, so
     * its other extras go back to the caller too.
     */
    private Bundle savedBundle;
    /**
     * Default pick limit when no max_count is supplied.
     */
    public static int maxSelectCount = 30;

    /**
     * Picked photos as PhotoInfoModel entries in pick order; index plus one is the label a cell
     * shows.
     */
    ArrayList selectedPhotos = new ArrayList();
    /**
     * Passed with selectedPhotos to every load task; restoreState takes it from the bundle.
     */
    private ArrayList selectedPhotoInfos = new ArrayList();
    /**
     * Photos shown in the grid, newest first by date taken; both adapters and the click listener
     * index it by position.
     */
    LinkedList galleryItems = new LinkedList();
    GridView gridView = null;
    GalleryActivity$AlbumAdapter albumAdapter = new GalleryActivity$AlbumAdapter(this);
    /**
     * Albums from the last load, shared with the album adapter and searched by findAlbumIndex.
     */
    ArrayList albums = new ArrayList();
    private View backButton;
    protected TextView titleView;
    TextView doneButton;
    // 图片选中个数
    TextView selectedCountText;
    LinearLayout emptyView;
    RelativeLayout rootLayout;
    GalleryActivity$ImageAdapter imageAdapter;
    /**
     * Ids of the albums whose images are in the grid; read from preferences in restoreState and
     * replaced on each album switch.
     */
    ArrayList selectedAlbumIds;
    // 用来放置专辑id的列表
    ArrayList albumNames = new ArrayList();
    PopupWindow albumPopup;
    ListView albumListView;
    /**
     * Side in pixels of a square grid cell, set in onStart from the screen width.
     */
    int itemSize;
    private GalleryActivity$MediaReceiver mediaReceiver;
    ImageWorker imageWorker;
    /**
     * Single-photo mode allows one pick at a time; restoreState turns it on when there is no
     * bundle.
     */
    boolean singlePhotoMode = false;
    // 是否允许继续选择照片
    boolean canSelectMore = true;
    /**
     * 标记是否正在退出界面
     */
    AtomicBoolean finishing = new AtomicBoolean(false);

    /**
     * Set when a load starts so onLoadFinished can log elapsed milliseconds.
     */
    long loadStartTime = 0;

    /**
     * Load callbacks do their list work on the calling thread and post every view change through
     * runOnUiThread; start and progress only update progressDialog.
     */
    LoadImageGalleryTask$LoadImageListener loadListener = new
            LoadImageGalleryTask$LoadImageListener() {
                @Override
                public void onLoadFinished(ArrayList albumList, LinkedList imageList) {
                    // A null or empty album list keeps the previous albums and album ids.
                    if(albumList != null && albumList.size() > 0) {
                        GalleryActivity.this.albums = new ArrayList();
                        GalleryActivity.this.albums.addAll(albumList);
                        Iterator iterator = albumList.iterator();

                        while(iterator.hasNext()) {
                            AlbumItem album = (AlbumItem)iterator.next();
                            GalleryActivity.this.albumNames.add(album.albumId);
                        }

                        // An empty saved selection is filled with every album id; a null selection
                        // is left null.
                        if(GalleryActivity.this.selectedAlbumIds != null && GalleryActivity.this.selectedAlbumIds.size() == 0) {
                            GalleryActivity.this.selectedAlbumIds.addAll(GalleryActivity.this.albumNames);
                        }
                    }

                    // New images are sorted by date and merged with those already shown, so images
                    // of albums kept from before stay; the merge needs both lists newest first.
                    LinkedList newItems = new LinkedList();
                    newItems.addAll(imageList);
                    MultiImageManager.sortByDate(newItems);
                    LinkedList oldItems = new LinkedList();
                    oldItems.addAll(GalleryActivity.this.galleryItems);
                    GalleryActivity.this.galleryItems.clear();
                    GalleryActivity.this.galleryItems.addAll(GalleryActivity.this.mergeSortedItems(oldItems, newItems));
                    Log.i("zhangsan", "GalleryAcitivity:: Load images use " + (System.currentTimeMillis() - GalleryActivity.this.loadStartTime)
                            + " ms");
                    // count is read by the runnable below to choose between the grid and the empty
                    // view.
                    GalleryActivity.this.count = GalleryActivity.this.galleryItems.size();
                    Log.v("GalleryActivity", "setThumbnailPaths end, current time is " + System.currentTimeMillis() + ", count is " + GalleryActivity.this.count);
                    GalleryActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            if(GalleryActivity.this.progressDialog != null && GalleryActivity.this.progressDialog.isShowing()) {
                                GalleryActivity.this.progressDialog.dismiss();
                            }

                            // Exactly one of the grid and the empty view shows.
                            if(GalleryActivity.this.count <= 0) {
                                GalleryActivity.this.gridView.setVisibility(View.GONE);
                                GalleryActivity.this.emptyView.setVisibility(View.VISIBLE);
                            } else {
                                GalleryActivity.this.emptyView.setVisibility(View.GONE);
                                GalleryActivity.this.gridView.setVisibility(View.VISIBLE);
                                if(GalleryActivity.this.imageAdapter != null) {
                                    GalleryActivity.this.imageAdapter.notifyDataSetChanged();
                                }
                            }

                        }
                    });
                }

                @Override
                public void onLoadStarted() {
                    Log.i("zhangsan", "GalleryAcitivity:: onLoadStarted()");
                    GalleryActivity.this.loadStartTime = System.currentTimeMillis();
                    GalleryActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // initViews creates progressDialog before it starts any task; it is
                            // null only after onDestroy.
                            if(GalleryActivity.this.progressDialog == null) {
                                return;
                            }

                            GalleryActivity.this.progressDialog.setMessage(GalleryActivity.this.getResources().getString(R.string.gallery_activity_9));
                            if(!GalleryActivity.this.progressDialog.isShowing()) {
                                GalleryActivity.this.progressDialog.show();
                            }

                        }
                    });
                }

                @Override
                public void onLoadProgress(int total, final int loaded) {
                    GalleryActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(GalleryActivity.this.progressDialog == null) {
                                return;
                            }

                            String message = GalleryActivity.this.getString(R.string.gallery_activity_14, Integer.valueOf(loaded));
                            GalleryActivity.this.progressDialog.setMessage(message);
                            if(!GalleryActivity.this.progressDialog.isShowing()) {
                                GalleryActivity.this.progressDialog.show();
                            }

                        }
                    });
                }
            };

    /**
     * Grid position of the single-mode pick, or -1; the click listener unflags that item when
     * another photo is picked.
     */
    int lastSelectedPosition = -1;

    /**
     * 融合两列表
     */
    private LinkedList mergeSortedItems(LinkedList first, LinkedList second) {
        // If either list is null or empty the other is returned as is, the same object with no
        // copy.
        if(first != null && first.size() != 0) {
            if(second != null && second.size() != 0) {
                LinkedList merged = new LinkedList();
                int firstIndex = 0;

                int secondIndex;
                // Two-pointer merge on dateTaken, descending, where ties favour first; first dates
                // 9,5 and second dates 7,3 merge as 9,7,5,3.
                for(secondIndex = 0; firstIndex < first.size() && secondIndex < second.size(); ) {
                    GalleryItem firstItem = (GalleryItem) first.get(firstIndex);
                    GalleryItem secondItem = (GalleryItem) second.get(secondIndex);
                    if(firstItem.getDateTaken() >= secondItem.getDateTaken()) {
                        merged.add(firstItem);
                        ++firstIndex;
                    } else {
                        merged.add(secondItem);
                        ++secondIndex;
                    }
                }

                int rest;
                // Once one list runs out, the rest of the other is appended in its own order.
                if(firstIndex == first.size()) {
                    for(rest = secondIndex; rest < second.size(); ++rest) {
                        merged.add((GalleryItem) second.get(rest));
                    }
                } else if(secondIndex == second.size()) {
                    for(rest = firstIndex; rest < first.size(); ++rest) {
                        merged.add((GalleryItem) first.get(rest));
                    }
                }

                first = merged;
            }

            return first;
        } else {
            return second;
        }
    }

    /**
     * Moves the grid from oldAlbumIds to newAlbumIds by removing the old albums' images,
     * refreshing the counter and loading only the new albums in the background for the listener to
     * merge. With no new ids the grid is just refreshed. Switching from album A to all albums
     * removes A's images and then loads every album, A included.
     */
    void reloadImages(ArrayList newAlbumIds, ArrayList oldAlbumIds) {
        if(oldAlbumIds != null && oldAlbumIds.size() > 0) {
            Iterator iterator = this.galleryItems.iterator();

            while(iterator.hasNext()) {
                // Removal goes through the iterator so the list can shrink while it is being
                // walked.
                if(oldAlbumIds.contains(((GalleryItem) iterator.next()).getAlbumId())) {
                    iterator.remove();
                }
            }
        }

        this.updateSelectedCount(this.selectedPhotos.size());
        if(newAlbumIds != null && newAlbumIds.size() > 0) {
            LoadImageGalleryTask task = new LoadImageGalleryTask();
            // Albums are not reloaded here, so the popup list stays as it is.
            task.setLoadAlbums(false);
            task.setAlbumIds(2, newAlbumIds);
            task.setSelectedPhotos(this.selectedPhotos);
            task.setSelectedPhotoInfos(this.selectedPhotoInfos);
            task.setLoadImageListener(this.loadListener);
            task.execute(new Void[0]);
        } else {
            this.imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Linear search by id; returns -1 when albums is null or no album has an equal non-null id,
     * and a null albumId never matches.
     */
    final int findAlbumIndex(String albumId) {
        int result = -1;
        if(this.albums != null) {
            for(int index = 0; index < this.albums.size(); ++index) {
                AlbumItem album = (AlbumItem) this.albums.get(index);
                if(album.albumId != null && album.albumId.equals(albumId)) {
                    result = index;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Posts to the UI thread because reloadImages, onStart and the tap callback all call it. Done
     * is enabled for any positive count. In multi-photo mode the counter shows the count and
     * canSelectMore turns false at maxCount, so with a cap of 30 the thirtieth pick blocks a
     * thirty-first.
     */
    final void updateSelectedCount(final int selectedCount) {
        this.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if(selectedCount > 0) {
                    GalleryActivity.this.doneButton.setEnabled(true);
                } else {
                    GalleryActivity.this.doneButton.setEnabled(false);
                }

                if(!GalleryActivity.this.singlePhotoMode) {
                    if(selectedCount > 0) {
                        GalleryActivity.this.selectedCountText.setText("" + selectedCount);
                        GalleryActivity.this.selectedCountText.setVisibility(View.VISIBLE);
                        if(selectedCount < GalleryActivity.this.maxCount) {
                            GalleryActivity.this.canSelectMore = true;
                        } else {
                            GalleryActivity.this.canSelectMore = false;
                        }
                    } else {
                        GalleryActivity.this.selectedCountText.setVisibility(View.GONE);
                        GalleryActivity.this.canSelectMore = true;
                    }
                }

            }
        });
    }

    /**
     * Shows the last album title kept in settings, or the all-images label when none is stored.
     */
    private final void initTitle() {
        this.setTitle(SettingManager.getInstance().getGalleryTitle("全部图片"));
    }

    /**
     * Must run after restoreState, because the first load uses selectedPhotos, selectedPhotoInfos
     * and selectedAlbumIds from it.
     */
    private void initViews() {
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back first closes an open album popup; only when none is open does it ask about
                // discarding picks or cancel with 0, which is RESULT_CANCELED.
                if(GalleryActivity.this.dismissAlbumPopup()) {
                    GalleryActivity.this.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, GalleryActivity.this.getResources().getDrawable(R.drawable.common_icon_arrow), null);
                } else if(GalleryActivity.this.selectedPhotos.size() > 0) {
                    GalleryActivity.this.showExitDialog();
                } else {
                    GalleryActivity.this.setResult(0);
                    GalleryActivity.this.finish();
                }

            }
        });
        this.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, this.getResources().getDrawable(R.drawable.common_icon_arrow), null);
        this.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(GalleryActivity.this.albumPopup != null) {
                    if(!GalleryActivity.this.albumPopup.isShowing()) {
                        // Nothing opens until at least one album has loaded.
                        if(GalleryActivity.this.albums == null || GalleryActivity.this.albums.size() <= 0) {
                            return;
                        }

                        GalleryActivity.this.albumListView.setAdapter(GalleryActivity.this.albumAdapter);
                        GalleryActivity.this.titleView.setCompoundDrawablePadding(Methods.dip2px(AppInfo.getContext(), 5.0F));
                        GalleryActivity.this.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, GalleryActivity.this.getResources().getDrawable(R.drawable.common_icon_arrow_up), null);
                        GalleryActivity.this.albumPopup.setWidth(GalleryActivity.this.itemSize * 2);
                        // Height is 60dp per adapter row, capped at half of the screen height
                        // minus 100dp; four albums give five rows, 300dp, unless the cap is
                        // smaller.
                        int popupHeight = Math.min(GalleryActivity.this.albumAdapter.getCount() * Methods.dip2px(AppInfo.getContext(), 60.0F), (GalleryActivity.this.screenHeight - Methods.dip2px(AppInfo.getContext(), 100.0F)) / 2);
                        GalleryActivity.this.albumPopup.setHeight(popupHeight);
                        // The x offset centres the popup, two cells wide, under the title.
                        GalleryActivity.this.albumPopup.showAsDropDown(GalleryActivity.this.titleView, GalleryActivity.this.titleView.getWidth() / 2 - GalleryActivity.this.albumPopup.getWidth() / 2, 0);
                    } else {
                        GalleryActivity.this.albumPopup.dismiss();
                        GalleryActivity.this.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, GalleryActivity.this.getResources().getDrawable(R.drawable.common_icon_arrow), null);
                    }
                }

            }
        });
        this.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the image manager is not ready, the toast says whether it is still loading,
                // and the activity finishes without setting a result.
                if(!MultiImageManager.isReady()) {
                    if(!MultiImageManager.isLoading) {
                        AppMethods.showToast(R.string.gallery_activity_5, false, true);
                    } else {
                        AppMethods.showToast(GalleryActivity.this.getString(R.string.gallery_activity_3), false, true);
                    }

                    GalleryActivity.this.finish();
                } else if(finishing.get()) {
                    AppMethods.showToast("已经点击确定了，就不要再点了嘛", false, true);
                } else {
                    // finishing is set before the cache is cleared, so further taps while this
                    // runs get the toast instead.
                    finishing.set(true);
                    RecyclingImageLoader.clearCache();
                    System.gc();
                    GalleryActivity.this.finishWithResult();
                }

            }
        });
        // One callback is shared by the adapter and the click listener, so both feed
        // updateSelectedCount.
        GalleryActivity$SelectPictureCallback callback = new GalleryActivity$SelectPictureCallback() {
            @Override
            public void onCountChanged(int selectedCount) {
                GalleryActivity.this.updateSelectedCount(selectedCount);
            }
        };
        this.imageAdapter = new GalleryActivity$ImageAdapter(this, callback);
        this.gridView.setAdapter(this.imageAdapter);
        this.gridView.setSelector(2131165374);
        this.gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if(GalleryActivity.this.dismissAlbumPopup()) {
                    GalleryActivity.this.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, GalleryActivity.this.getResources().getDrawable(R.drawable.common_icon_arrow), null);
                }

                // After the popup is closed the touch is forwarded to rootLayout, and that result
                // decides whether the grid consumes it.
                return Methods.forwardTouchEvent(GalleryActivity.this.rootLayout, event);
            }
        });
        this.gridView.setOnItemClickListener(new GalleryActivity$MyOnItemClickListener(this, callback));
        this.loadingDialog = new ProgressDialog(this);
        this.loadingDialog.setMessage(this.getResources().getString(R.string.gallery_activity_1));
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.setIndeterminate(true);
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(this.getResources().getString(R.string.gallery_activity_9));
        this.progressDialog.setCancelable(false);
        this.progressDialog.setIndeterminate(true);
        this.initTitle();
        // The first load uses the album ids from preferences and, unlike reloadImages, does not
        // call setLoadAlbums(false).
        LoadImageGalleryTask task = new LoadImageGalleryTask();
        task.setAlbumIds(2, this.selectedAlbumIds);
        task.setSelectedPhotos(this.selectedPhotos);
        task.setSelectedPhotoInfos(this.selectedPhotoInfos);
        task.setLoadImageListener(this.loadListener);
        task.execute(new Void[0]);
    }

    /**
     * Reads mode, picks and cap from the bundle; with no bundle it uses single-photo mode, the
     * default cap and an empty pick list.
     */
    private final void restoreState(Bundle bundle) {
        int index;
        if(bundle != null) {
            this.savedBundle = bundle;
            this.singlePhotoMode = bundle.getBoolean("is_single_photo", false);
            // getParcelableArrayList gives null for a missing key, and a null list becomes an
            // empty one below.
            this.selectedPhotos = bundle.getParcelableArrayList("photo_info_list");
            this.selectedPhotoInfos = bundle.getParcelableArrayList("selected_photo_info_list");
            this.maxCount = bundle.getInt("max_count", maxSelectCount);
        } else {
            this.savedBundle = new Bundle();
            this.singlePhotoMode = true;
            this.maxCount = maxSelectCount;
        }

        int imageId;
        if(this.selectedPhotos != null) {
            // 补全缺失（-1）的图片id
            for(index = 0; index < this.selectedPhotos.size(); ++index) {
                // Ids are stored as strings, and -1 means unknown; such an entry gets the media id
                // looked up from its path.
                imageId = Integer.parseInt(((PhotoInfoModel) this.selectedPhotos.get(index)).imageId);
                String path = ((PhotoInfoModel) this.selectedPhotos.get(index)).path;
                int resolvedId = imageId;
                if(imageId == -1) {
                    resolvedId = MultiImageManager.getImageId(this, path);
                }

                ((PhotoInfoModel) this.selectedPhotos.get(index)).imageId = String.valueOf(resolvedId);
            }
        } else if(this.singlePhotoMode && this.selectedPhotos != null) {
            imageId = MultiImageManager.getImageId(this, ((PhotoInfoModel) this.selectedPhotos.get(0)).path);
            ((PhotoInfoModel) this.selectedPhotos.get(0)).imageId = String.valueOf(imageId);
        } else {
            this.selectedPhotos = new ArrayList();
        }

        // The last album choice is read back under the key the album adapter writes.
        this.selectedAlbumIds = Methods.getStringList(this, "selected_album_id");
        Log.i("GalleryActivity", "mSelectAlbumIdList:" + this.selectedAlbumIds.toString());
    }

    /**
     * With no picks it finishes with 0 (RESULT_CANCELED); otherwise the picks go into savedBundle
     * under photo_info_list and are returned with -1 (RESULT_OK).
     */
    final void finishWithResult() {
        if(this.selectedPhotos.size() <= 0) {
            this.setResult(0);
            this.finish();
        } else {
            Intent intent = new Intent();
            this.savedBundle.putParcelableArrayList("photo_info_list", this.selectedPhotos);
            intent.putExtras(this.savedBundle);
            this.setResult(-1, intent);
            this.finish();
            this.finishing.set(false);
        }

    }

    /**
     * The positive button clears selectedPhotos and finishes with 0; the negative button's handler
     * is empty.
     */
    final void showExitDialog() {
        (new RenrenConceptDialog$Builder(this)).setMessage(this.getResources().getString(R.string.gallery_activity_11)).setPositiveButton(this.getResources().getString(R.string.gallery_activity_12), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GalleryActivity.this.setResult(0);
                GalleryActivity.this.selectedPhotos.clear();
                GalleryActivity.this.finish();
            }
        }).setNegativeButton(this.getResources().getString(R.string.gallery_activity_13), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }).create().show();
    }

    /**
     * Returns true only when a showing popup was closed, so callers reset the title arrow just
     * then.
     */
    final boolean dismissAlbumPopup() {
        boolean dismissed = false;
        if(this.albumPopup != null && this.albumPopup.isShowing()) {
            this.albumPopup.dismiss();
            dismissed = true;
        }

        return dismissed;
    }

    /**
     * Walks the tree depth-first, detaching background drawable callbacks and emptying every
     * ViewGroup except AdapterViews, whose removeAllViews throws UnsupportedOperationException.
     */
    private final void recycleViewTree(View view) {
        if(view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }

        if(view instanceof ViewGroup) {
            for(int index = 0; index < ((ViewGroup) view).getChildCount(); ++index) {
                View child = ((ViewGroup) view).getChildAt(index);
                this.recycleViewTree(child);
            }

            if(!(view instanceof AdapterView)) {
                ((ViewGroup) view).removeAllViews();
            }
        }

    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        Log.v("GalleryActivity", "onCreate()");
        // The receiver is registered before super.onCreate and unregistered in onDestroy; the file
        // scheme matches media broadcasts that carry file URIs.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.MEDIA_SCANNER_FINISHED");
        filter.addAction("android.intent.action.MEDIA_EJECT");
        filter.addDataScheme("file");
        this.mediaReceiver = new GalleryActivity$MediaReceiver(this);
        this.registerReceiver(this.mediaReceiver, filter);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.gallery_activity);
        this.backButton = this.findViewById(R.id.back_btn);
        this.titleView = (TextView) this.findViewById(R.id.title);
        this.doneButton = (TextView) this.findViewById(R.id.done);
        this.selectedCountText = (TextView) this.findViewById(R.id.selected_count);
        // Saved state takes precedence; an intent with no extras passes null, which selects the
        // single-photo defaults.
        if(savedInstanceState != null) {
            this.restoreState(savedInstanceState);
        } else {
            Intent intent = this.getIntent();
            if(intent != null) {
                this.restoreState(intent.getExtras());
            }
        }

        this.emptyView = (LinearLayout) this.findViewById(R.id.no_picture_layout);
        this.gridView = (GridView) this.findViewById(R.id.gridview);
        this.rootLayout = (RelativeLayout) this.findViewById(R.id.root);
        // initViews needs gridView, emptyView and rootLayout found first; the popup built after it
        // is only used on title clicks.
        this.initViews();
        this.albumListView = new ListView(this);
        this.albumListView.setBackgroundResource(R.drawable.bg_round_all_selector);
        this.albumListView.setPadding(0, Methods.dip2px(AppInfo.getContext(), 10.0F), 0, 0);
        this.albumListView.setDivider(this.getResources().getDrawable(R.drawable.common_choose_divider));
        this.albumListView.setCacheColorHint(0);
        this.albumListView.setFadingEdgeLength(0);
        this.albumListView.setVerticalFadingEdgeEnabled(false);
        this.albumListView.setScrollbarFadingEnabled(false);
        this.albumPopup = new PopupWindow(this.albumListView);
        this.albumPopup.setOutsideTouchable(true);
    }

    @Override
    protected final void onDestroy() {
        // Nulling progressDialog makes any later load callback return without touching it.
        super.onDestroy();
        if(this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }

        if(this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }

        if(this.mediaReceiver != null) {
            this.unregisterReceiver(this.mediaReceiver);
        }

        // gallery_root is walked to drop drawable callbacks and child views before the image cache
        // is cleared.
        this.recycleViewTree(this.findViewById(R.id.gallery_root));
        RecyclingImageLoader.clearCache();
        System.gc();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Key code 4 is KEYCODE_BACK, so the hardware back key runs the same logic as the toolbar
        // back button.
        if(keyCode == 4 && this.backButton != null) {
            this.backButton.performClick();
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    protected final void onPause() {
        super.onPause();
        if(this.imageWorker != null) {
            // While paused, image loads are told to exit early; onResume turns that off and
            // refreshes the grid.
            this.imageWorker.setPauseWork(false);
            this.imageWorker.setExitTasksEarly(true);
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.v("GalleryActivity", "onRestoreInstanceState()");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(this.imageWorker != null) {
            this.imageWorker.setExitTasksEarly(false);
        }

        if(this.imageAdapter != null) {
            this.imageAdapter.notifyDataSetChanged();
        }

        // Resetting finishing lets the done button work again after returning to this screen.
        this.finishing.set(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Mode, picks and cap are saved. After recreation selected_photo_info_list is read as
        // null.
        super.onSaveInstanceState(outState);
        outState.putBoolean("is_single_photo", this.singlePhotoMode);
        outState.putInt("max_count", this.maxCount);
        outState.putParcelableArrayList("photo_info_list", this.selectedPhotos);
        Log.v("GalleryActivity", "onSaveInstanceState()");
    }

    @Override
    protected void onStart() {
        Log.v("GalleryActivity", "onStart()");
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
        // Orientation 2 is landscape with five columns and 1 is portrait with three; any other
        // value keeps the old itemSize. The cell side is the width minus one 2dp gap between each
        // pair of columns, split over the columns, so a 1080px portrait screen at 3x density gives
        // (1080 - 12) / 3 = 356.
        if(this.getResources().getConfiguration().orientation == 2) {
            this.gridView.setNumColumns(5);
            this.itemSize = (screenWidth - Methods.dip2px(AppInfo.getContext(), 2.0F) * 4) / 5;
        } else if(this.getResources().getConfiguration().orientation == 1) {
            this.gridView.setNumColumns(3);
            this.itemSize = (screenWidth - Methods.dip2px(AppInfo.getContext(), 2.0F) * 2) / 3;
        }

        // Sets the done button and counter from picks restored in onCreate.
        this.updateSelectedCount(this.selectedPhotos.size());
        super.onStart();
    }

    /**
     * Both setTitle overloads write to the custom title view rather than the window title.
     */
    @Override
    public void setTitle(int titleId) {
        this.setTitle(this.getResources().getString(titleId));
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }
}
