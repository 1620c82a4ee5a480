/*
 * Photo picker screen that shows device images in a three-column grid, lets the user pick up to
 * maxCount of them (or one in single mode), switches albums through a drop-down popup, and returns
 * the picks as the activity result. onCreate registers a media receiver and reads arguments.
 * onCreateView binds the views and builds the adapter and the album popup. onViewCreated creates
 * the progress dialog and then starts a LoadImageGalleryTask, whose listener merges the results
 * newest-first into galleryItems and refreshes the grid on the main handler. Selection state is
 * shared by selectedPhotos, each GalleryItem's selected flag, the per-album counts, and
 * canSelectMore, which updateSelectCount recomputes asynchronously.
 */
package com.meltavex.teach.android.ui.gallery;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.ui.base.SmartFragment;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.SettingManager;
import com.meltavex.teach.android.utils.image.ImageUtil;
import com.meltavex.teach.android.view.TeachDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

public class GalleryFragment extends SmartFragment implements AlbumAdapter$ISelectAlbumListener {
    /**
     * Public and mutable; it is read only as the fallback for maxCount when the arguments carry no
     * "max_count".
     */
    public static int defaultMaxCount = 30;
    /**
     * Filled by GalleryFragment$$ViewInjector.inject from the layout inflated in onCreateView and
     * nulled by its reset; each annotation id matches the id the injector looks up.
     */
    @InjectView(2131230832)
    ImageView mTitleLeftIv;
    @InjectView(2131230833)
    TextView mTitleMiddleTv;
    @InjectView(2131231170)
    TextView mGalleryDoneTv;
    @InjectView(2131231171)
    TextView mGallerySelectCountTv;
    @InjectView(2131231172)
    LinearLayout mGalleryNoPictureLl;
    @InjectView(2131231173)
    GridView mGalleryImageGv;
    @InjectView(2131231169)
    FrameLayout mGalleryFl;
    /**
     * Kept in pick order: the number drawn on a cell is the list size right after its photo is
     * added, and readArguments replaces the list with a fresh empty one.
     */
    ArrayList selectedPhotos = new ArrayList(); // 已选择的图片信息列表
    /**
     * Handed to every LoadImageGalleryTask; this class never reads it or writes to it itself.
     */
    private ArrayList selectedPaths = new ArrayList(); // 已选择的照片的路径列表
    /**
     * Kept sorted by date taken, newest first, through mergeItems, and passed as the same object
     * to imageAdapter.updateItems, so the grid reads this list directly.
     */
    LinkedList galleryItems = new LinkedList(); // 所有图片列表
    private GalleryFragment.MediaReceiver mediaReceiver;
    ProgressDialog progressDialog;
    /**
     * The pixel width of one grid column, set in onCreateView; the album popup is two columns
     * wide.
     */
    private int itemWidth;
    private PopupWindow albumPopup;
    private ListView albumListView;
    private AlbumAdapter albumAdapter = new AlbumAdapter();
    ImageAdapter imageAdapter;
    ArrayList albumItems = new ArrayList();// 所有相册列表
    ArrayList albumNames = new ArrayList();// 所有相册id列表
    /**
     * The album ids currently shown, persisted under "selected_album_id". An empty list is filled
     * with every album on the first load finish; null stays null.
     */
    ArrayList selectedAlbumIds;// 保存之前选择的相册
    boolean singlePhoto = false;// 是否是单张图片
    /**
     * Written only inside updateSelectCount's posted Runnable, so it reflects the count one
     * main-loop turn after a click; in single mode it is never set to false.
     */
    boolean canSelectMore = true;
    int maxCount = defaultMaxCount;// 最大选择图片数量
    /**
     * Blocks repeat Done taps while a result is being returned; onResume clears it.
     */
    private AtomicBoolean finishing = new AtomicBoolean(false);

    /**
     * These callbacks only touch views inside Runnables posted to the main handler. progressDialog
     * must exist before any task runs; it is null only after onDestroy, and then they do nothing.
     */
    LoadImageGalleryTask.LoadImageListener loadListener = new LoadImageGalleryTask.LoadImageListener() {

        // Shows the dialog with a message built from the total, and posts the work to the main
        // handler because views may only be touched there.
        @Override
        public void onProgress(int progress, final int total) {
            AppInfo.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog == null) {
                        return;
                    }
                    progressDialog.setMessage(getResources().getString(2131428012, total));
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                }
            });
        }

        // Stores the albums only when some were found, and fills an empty selectedAlbumIds with
        // all of them. It merges the new images into galleryItems by date and posts the UI switch
        // between the grid and the empty-state layout. galleryItems itself is rebuilt here, before
        // the post, in the thread that calls this method.
        @Override
        public void onLoadFinished(ArrayList albums, LinkedList imageItems) {
            if (albums != null && albums.size() > 0) {
                albumItems = new ArrayList();
                albumItems.addAll(albums);
                albumNames.clear();
                Iterator it = albums.iterator();
                while (it.hasNext()) {
                    AlbumItem item = (AlbumItem) it.next();
                    albumNames.add(item.albumId);
                }
                // Only an empty persisted list counts as "all albums"; a list that already holds
                // ids is kept as the user's choice.
                if (selectedAlbumIds != null && selectedAlbumIds.size() == 0) {
                    selectedAlbumIds.addAll(albumNames);
                }
            }
            // fillImagePaths works on a copy, so the caller's imageItems list is not changed.
            LinkedList addList = new LinkedList();
            addList.addAll(imageItems);
            MultiImageManager.fillImagePaths(addList);
            // mergeItems returns one of its arguments unchanged when the other is empty. Passing
            // galleryItems itself would make the clear() below empty the result too, so a copy is
            // merged instead.
            LinkedList items = new LinkedList();
            items.addAll(galleryItems);
            LinkedList result = mergeItems(items, addList);
            galleryItems.clear();
            galleryItems.addAll(result);
            // Captured here so that the posted Runnable tests the size as it was at merge time.
            final int count = galleryItems.size();
            AppInfo.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                    if (count <= 0) {
                        mGalleryImageGv.setVisibility(View.GONE);
                        mGalleryNoPictureLl.setVisibility(View.VISIBLE);
                    } else {
                        mGalleryNoPictureLl.setVisibility(View.GONE);
                        mGalleryImageGv.setVisibility(View.VISIBLE);
                        if (imageAdapter != null) {
                            imageAdapter.updateItems(galleryItems);
                            imageAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }

        // Resets the message to the initial loading text and shows the dialog if it is hidden,
        // again through the main handler.
        @Override
        public void onLoadStart() {
            AppInfo.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog == null) {
                        return;
                    }
                    progressDialog.setMessage(getResources().getString(2131428007));
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                }
            });
        }
    };

    /**
     * Merges two lists that are each already sorted by getDateTaken, newest first, into one list
     * in the same order; on equal dates items1 comes first. Example: dates [9,5,1] and [7,5] give
     * 9,7,5(items1),5(items2),1. If either list is null or empty, the other is returned as the
     * same object, not a copy.
     */
    private LinkedList mergeItems(LinkedList items1,
                                  LinkedList items2) {
        if (items1 == null || items1.size() == 0) {
            return items2;
        }
        if (items2 == null || items2.size() == 0) {
            return items1;
        }
        LinkedList result = new LinkedList();
        int index1 = 0;
        int index2 = 0;
        while (index1 < items1.size() && index2 < items2.size()) {
            GalleryItem item1 = (GalleryItem) items1.get(index1);
            GalleryItem item2 = (GalleryItem) items2.get(index2);
            if (item1.getDateTaken() >= item2.getDateTaken()) {
                result.add(item1);
                index1++;
            } else {
                result.add(item2);
                index2++;
            }
        }
        // When the loop stops, exactly one list is used up, so only the other list's tail has to
        // be appended.
        if (index1 == items1.size()) {
            for (int i = index2; i < items2.size(); i++) {
                result.add(items2.get(i));
            }
        } else if (index2 == items2.size()) {
            for (int i = index1; i < items1.size(); i++) {
                result.add(items1.get(i));
            }
        }
        return result;
    }

    /**
     * Switches the grid between album sets. It drops each gallery item whose getPath() equals an
     * id in oldIds (the same path-as-album-id match that findAlbumIndex uses), then loads newIds
     * without a progress dialog through loadListener, which merges them into what remains.
     * selectedPhotos is left as it is, so picks from removed albums still count toward the total.
     */
    private void reloadImages(ArrayList newIds, ArrayList oldIds) {
        // 搜集符合条件的数据
        if (oldIds != null && oldIds.size() > 0) {
            // 移除galleryItems中不符合条件的数据
            Iterator it = galleryItems.iterator();
            while (it.hasNext()) {
                GalleryItem item = (GalleryItem) it.next();
                if (oldIds.contains(item.getPath())) {
                    it.remove();
                }
            }
        }
        updateSelectCount(selectedPhotos.size());
        // 加载新的图片
        if (newIds != null && newIds.size() > 0) {
            LoadImageGalleryTask refleshTask = new LoadImageGalleryTask();
            refleshTask.setShowProgress(false);
            // Uses the same source kind, 2, as the first load in onViewCreated.
            refleshTask.setSource(2, newIds);
            refleshTask.setSelectedPhotos(selectedPhotos);
            refleshTask.setSelectedPaths(selectedPaths);
            refleshTask.setLoadListener(loadListener);
            refleshTask.execute();
        } else {
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * position is the number of selected photos. Done is enabled only when it is above zero. In
     * multi mode the badge shows the number and canSelectMore turns false at maxCount; for
     * example, with maxCount 30, a count of 30 blocks further picks and 29 allows them. The work
     * is posted so it can be called from load callbacks.
     */
    final void updateSelectCount(final int position) {
        AppInfo.getMainHandler().post(new Runnable() {
            @Override
            public final void run() {
                if (position > 0) {
                    mGalleryDoneTv.setEnabled(true);
                } else {
                    mGalleryDoneTv.setEnabled(false);
                }
                if (!singlePhoto) {
                    if (position > 0) {
                        mGallerySelectCountTv.setText(String.valueOf(position));
                        mGallerySelectCountTv.setVisibility(View.VISIBLE);
                        if (position >= maxCount) {
                            canSelectMore = false;
                        } else {
                            canSelectMore = true;
                        }
                    } else {
                        mGallerySelectCountTv.setVisibility(View.GONE);
                        canSelectMore = true;
                    }
                }
            }
        });
    }

    /**
     * Back first closes an open album popup and restores the closed-state title icon. Otherwise it
     * asks for confirmation if anything is picked, or cancels and finishes at once.
     */
    private void back() {
        if (dismissAlbumPopup()) {
            mTitleMiddleTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(2130837962), null);
        } else {
            if (selectedPhotos.size() > 0) {
                showExitDialog();
            } else {
                getActivity().setResult(Activity.RESULT_CANCELED);
                getActivity().finish();
            }
        }
    }

    /**
     * Linear search by albumId; returns -1 when there is no match or albumItems is null.
     */
    final int findAlbumIndex(String albumId) {
        if (albumItems != null) {
            for (int i = 0; i < albumItems.size(); i++) {
                AlbumItem album = (AlbumItem) albumItems.get(i);
                if (album.albumId != null && album.albumId.equals(albumId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Missing arguments keep the defaults. selectedPhotos always starts empty, while the album
     * selection is restored from the stored "selected_album_id" list.
     */
    private void readArguments(Bundle bundle) {
        if (bundle != null) {
            singlePhoto = bundle.getBoolean("is_single_photo", false);
            maxCount = bundle.getInt("max_count", defaultMaxCount);
        }
        selectedPhotos = new ArrayList();
        selectedAlbumIds = Methods.getStringList(getActivity(), "selected_album_id");
    }

    /**
     * Returns true only when it actually closed a visible popup, which lets callers know to
     * restore the title icon.
     */
    final boolean dismissAlbumPopup() {
        if (albumPopup != null && albumPopup.isShowing()) {
            albumPopup.dismiss();
            return true;
        }
        return false;
    }

    /**
     * The positive button clears the picks, sets RESULT_CANCELED and finishes. The negative
     * listener is empty, so any closing on that button is up to TeachDialog itself.
     */
    private void showExitDialog() {
        TeachDialog.Builder builder;
        if (AppMethods.isSdkAtLeast(11)) {
            builder = new TeachDialog.Builder(getActivity(), 3);
        } else {
            builder = new TeachDialog.Builder(getActivity());
        }
        TeachDialog dialog = builder.create();
        builder.setMessage(getResources().getString(2131427776));
        dialog.setPositiveButton(getResources().getString(2131427778), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().setResult(Activity.RESULT_CANCELED);
                selectedPhotos.clear();
                getActivity().finish();
            }
        });
        dialog.setNegativeButton(getResources().getString(2131427777), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.show();
    }

    /**
     * Detaches every background drawable's callback depth-first, then empties each ViewGroup.
     * Children are visited before their parent is emptied so they are still reachable.
     * AdapterViews are skipped because AdapterView.removeAllViews throws
     * UnsupportedOperationException.
     */
    private void recycleViews(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                recycleViews(((ViewGroup) view).getChildAt(i));
            }

            if (!(view instanceof AdapterView)) {
                ((ViewGroup) view).removeAllViews();
            }
        }
    }

    /**
     * Position 0 is the all-albums entry. It reloads only when at most one album is shown: with
     * selection [A] and albums [A,B,C], A's items are dropped and A, B and C are loaded. Choosing
     * the single album already shown does nothing, and any other album replaces the whole current
     * selection. Each switch is persisted and saved as the title. The popup is closed and the icon
     * reset in every case.
     */
    @Override
    public void onAlbumSelected(AlbumItem albumItem, int position) {
        ArrayList newIds = new ArrayList();
        ArrayList oldIds = new ArrayList();
        if (position == 0) {
            if (selectedAlbumIds == null
                    || selectedAlbumIds.size() <= 1) {
                newIds.addAll(albumNames);
                if (selectedAlbumIds != null) {
                    oldIds.addAll(selectedAlbumIds);
                }
                reloadImages(newIds, oldIds);
                selectedAlbumIds = newIds;
                Methods.putStringList(getActivity(), "selected_album_id", newIds, true);
                setTitle("全部图片");
                SettingManager.getInstance().setSelectedAlbumName("全部图片");
            }
        } else {
            if (albumItem != null
                    && selectedAlbumIds != null
                    && selectedAlbumIds.size() == 1
                    && albumItem.albumId.equals(selectedAlbumIds.get(0))) {
                // this album is already shown
            } else if (albumItem != null) {
                newIds.add(albumItem.albumId);
                oldIds.addAll(selectedAlbumIds);
                reloadImages(newIds, oldIds);
                selectedAlbumIds = newIds;
                Methods.putStringList(getActivity(), "selected_album_id", newIds, true);
                setTitle(albumItem.name);
                SettingManager.getInstance().setSelectedAlbumName(albumItem.name);
            }
        }
        dismissAlbumPopup();
        mTitleMiddleTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(2130837962), null);
    }

    /**
     * Treats the last visible position as at least 15, so rows count as near before the grid has
     * laid out, and widens the range by 6 on each side. Example: first 0 and last 11 become 0 and
     * 15, so positions -5 through 20 return true. It always returns false while the grid is
     * hidden.
     */
    public boolean isNearVisible(int position) {
        if (mGalleryImageGv == null) {
            return false;
        }
        int first = mGalleryImageGv.getFirstVisiblePosition();
        int last = mGalleryImageGv.getLastVisiblePosition();
        if (last < 15) {
            last = 15;
        }
        int BUFFER_ITEM_COUNT = 6;
        if (mGalleryImageGv.getVisibility() == View.VISIBLE
                && position > first - BUFFER_ITEM_COUNT
                && position < last + BUFFER_ITEM_COUNT) {
            return true;
        }
        return false;
    }

    public int indexOfPhoto(String photoId) {
        return ImageUtil.findPhotoIndex(photoId, selectedPhotos);
    }

    /**
     * Always consumes the key, so the activity's default back handling never runs; back() decides
     * whether to finish.
     */
    @Override
    public boolean onBackPressed() {
        back();
        return true;
    }

    /**
     * The "file" data scheme is needed because these media broadcasts carry a file URI, and
     * without it the filter would not match. The receiver is registered on the activity and
     * unregistered in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        intentFilter.addDataScheme("file");
        mediaReceiver = new GalleryFragment.MediaReceiver();
        getActivity().registerReceiver(mediaReceiver, intentFilter);

        readArguments(getArguments());
    }

    /**
     * The adapter is created here so that onViewCreated can attach it. itemWidth is the screen
     * width minus two 2dp gaps, divided by 3; for example, 1080px at 3x density gives (1080-12)/3
     * = 356. The popup is built once with no size, and clickMiddleTv sizes it before each show.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(2130903158, null);
        ButterKnife.inject(this, v);

        mTitleMiddleTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(2130837962), null);
        mGalleryImageGv.setNumColumns(3);
        imageAdapter = new ImageAdapter(this, singlePhoto);

        itemWidth = (AppInfo.screenWidth - Methods.dipToPx(AppInfo.getAppContext(), 2.0F) * 2) / 3;

        albumListView = new ListView(getActivity());
        albumListView.setBackgroundResource(2130837902);
        albumListView.setPadding(0, Methods.dipToPx(AppInfo.getAppContext(), 10.0F), 0, 0);
        albumListView.setDivider(getResources().getDrawable(2130838437));
        albumListView.setCacheColorHint(0);
        albumListView.setFadingEdgeLength(0);
        albumListView.setVerticalFadingEdgeEnabled(false);
        albumListView.setScrollbarFadingEnabled(false);
        albumPopup = new PopupWindow(albumListView);
        albumPopup.setOutsideTouchable(true);
        return v;
    }

    /**
     * progressDialog is nulled so that pending posted callbacks skip it. After that, the views are
     * recycled and the image memory cache is cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (mediaReceiver != null) {
            getActivity().unregisterReceiver(mediaReceiver);
        }
        recycleViews(mGalleryFl);
        RecyclingImageLoader.clearMemoryCache();
        System.gc();
    }

    /**
     * While paused, the image worker is un-paused and flagged to exit its tasks early; onResume
     * clears the early-exit flag.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (imageAdapter != null) {
            if (imageAdapter.imageWorker != null) {
                imageAdapter.imageWorker.setPauseWork(false);
                imageAdapter.imageWorker.setExitTasksEarly(true);
            }
        }
    }

    /**
     * Redraws the grid and clears finishing, so Done works again after the user comes back to this
     * screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (imageAdapter != null) {
            imageAdapter.notifyDataSetChanged();
            if (imageAdapter.imageWorker != null) {
                imageAdapter.imageWorker.setExitTasksEarly(false);
            }
        }
        finishing.set(false);
    }

    /**
     * The progress dialog must exist before the task starts, because the load listener shows it.
     * Any touch on the grid closes the album popup, and returning false lets scrolling and item
     * clicks go on. The first load uses the persisted album ids; when that list is empty,
     * onLoadFinished fills it with all albums.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mGalleryImageGv.setAdapter(imageAdapter);
        mGalleryImageGv.setSelector(2131165384);
        mGalleryImageGv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (dismissAlbumPopup()) {
                    mTitleMiddleTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(2130837962), null);
                }
                return false;
            }
        });
        mGalleryImageGv.setOnItemClickListener(new GalleryFragment.GalleryOnItemClickListener());

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getResources().getString(2131428007));
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);

        setTitle(SettingManager.getInstance().getSelectedAlbumName("全部图片"));
        // load photos
        LoadImageGalleryTask task = new LoadImageGalleryTask();
        task.setSource(2, selectedAlbumIds);
        task.setSelectedPhotos(selectedPhotos);
        task.setSelectedPaths(selectedPaths);
        task.setLoadListener(loadListener);
        task.execute();
        updateSelectCount(selectedPhotos.size());
    }

    // set title
    public void setTitle(String title) {
        mTitleMiddleTv.setText(title);
    }

    /**
     * Toggles the album popup and opens it only once albums have loaded. VISIBLE_COUNT holds a
     * pixel height: the smaller of 60dp per album and half of (screen height minus 100dp). At 3x
     * density on a 1920px screen, 3 albums give min(540, 810) = 540. xoff centres the popup under
     * the title; for example, a 400px title and a 712px popup give 200-356 = -156.
     */
    @OnClick
    protected void clickMiddleTv() {
        if (albumPopup != null) {
            if (!albumPopup.isShowing()) {
                if (albumItems != null && albumItems.size() > 0) {
                    albumAdapter.updateItems(albumItems);
                    albumAdapter.setSelectListener(this);
                    albumListView.setAdapter(albumAdapter);

                    mTitleMiddleTv.setCompoundDrawablePadding(Methods.dipToPx(AppInfo.getAppContext(), 5.0F));
                    mTitleMiddleTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(2130838014), null);
                    albumPopup.setWidth(itemWidth * 2);

                    int ITEM_HEIGHT = Methods.dipToPx(AppInfo.getAppContext(), 60.0F);
                    int MAX_HEIGHT = (AppInfo.screenHeight - Methods.dipToPx(AppInfo.getAppContext(), 100F)) / 2;
                    int VISIBLE_COUNT = Math.min(albumAdapter.getCount() * ITEM_HEIGHT, MAX_HEIGHT);
                    albumPopup.setHeight(VISIBLE_COUNT);
                    int xoff = mTitleMiddleTv.getWidth() / 2 - albumPopup.getWidth() / 2;
                    albumPopup.showAsDropDown(mTitleMiddleTv, xoff, 0);
                }
            } else {
                albumPopup.dismiss();
                mTitleMiddleTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(2130837962), null);
            }
        }
    }

    /**
     * On low storage it shows a toast and finishes without setting a result. finishing then blocks
     * repeat taps. An empty pick list cancels. Otherwise the picks go back under "photo_info_list"
     * with RESULT_OK. On the cancel path finishing stays true until onResume.
     */
    @OnClick
    protected void clickDoneTv() {
        if (!MultiImageManager.hasEnoughStorage()) {
            if (!MultiImageManager.hasExternalCache) {
                AppMethods.showToast(2131427790, false, true);
            } else {
                AppMethods.showToast(getString(2131427788), false, true);
            }
            getActivity().finish();
            return;
        }
        if (finishing.get()) {
            AppMethods.showToast("已经点击确定了，就不要再点了嘛", false, true);
            return;
        }
        finishing.set(true);
        RecyclingImageLoader.clearMemoryCache();
        System.gc();
        if (selectedPhotos.size() <= 0) {
            getActivity().setResult(Activity.RESULT_CANCELED);
            getActivity().finish();
            return;
        }
        Intent data = new Intent();
        Bundle results = new Bundle();
        results.putParcelableArrayList("photo_info_list", selectedPhotos);
        data.putExtras(results);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
        finishing.set(false);
    }

    @OnClick
    protected void clickLeftIv() {
        back();
    }

    /**
     * The cell's ViewHolder comes from the view tag. A cell whose select icon has no id or whose
     * thumbnail has not loaded is refused before any state changes. imageUrl is the item id as a
     * string and serves as the photo key in selectedPhotos. Refused clicks return early and skip
     * updateSelectCount.
     */
    class GalleryOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            ImageAdapter$ViewHolder holder = (ImageAdapter$ViewHolder) view.getTag();
            if (position < 0 || position >= galleryItems.size()) {
                return;
            }
            String imageUrl;
            GalleryItem item = (GalleryItem) galleryItems.get(position);
            imageUrl = String.valueOf(item.getId());
            ImageView checkedIv = holder.selectIcon;
            if (checkedIv.getId() == -1) {
                AppMethods.showToast(getString(2131427779), false, true);
                return;
            } else if (holder.imageView.getDrawable() == null) {
                AppMethods.showToast(getString(2131427779), false, true);
                return;
            }

            String path = item.getPath();
            // The item path is matched against album ids to find the album whose selected count
            // must change.
            int albumIndex = findAlbumIndex(path);
            if (item.isSelected()) {
                // item is selected and to be unselected
                int index = ImageUtil.findPhotoIndex(imageUrl, selectedPhotos);

                // In single mode a selected cell stays selected and only its album count is zeroed
                // below.
                if (!singlePhoto && index >= 0) {
                    // Removing the last pick leaves the other numbers unchanged, so only this cell
                    // is redrawn in place. Removing an earlier one renumbers the picks after it
                    // (for picks a,b,c, removing b turns c into 2), so the whole grid is
                    // refreshed.
                    boolean unselectedLast = index + 1 == selectedPhotos.size();
                    Methods.removeItem(selectedPhotos, index);
                    item.setSelected(false);
                    // notify ui if unselect last picture or add one more
                    // then unselect one picture
                    if (unselectedLast) {
                        checkedIv.setImageResource(2130838430);
                        checkedIv.setVisibility(View.VISIBLE);
                        holder.indexText.setVisibility(View.GONE);
                        if (holder.checkedIcon.getVisibility() == View.VISIBLE) {
                            holder.checkedIcon.setVisibility(View.GONE);
                        }
                    } else {
                        imageAdapter.notifyDataSetChanged();
                    }
                }
                if (albumIndex >= 0 && albumIndex < albumItems.size()) {
                    if (!singlePhoto) {
                        ((AlbumItem) albumItems.get(albumIndex)).decreaseSelectedCount();
                    } else {
                        ((AlbumItem) albumItems.get(albumIndex)).selectedCount = 0;
                    }
                }
            } else {
                // item is unselected and to be selected
                if (!canSelectMore) {
                    AppMethods.showToast(String.format(getString(2131427791), maxCount), false, true);
                } else {
                    if (singlePhoto) {
                        // Single mode keeps at most one photo. The previously picked cell, found
                        // by its selected state, is unselected and the grid redrawn.
                        selectedPhotos.clear();
                        boolean unselectedOld = false;
                        Iterator selIt = galleryItems.iterator();
                        while (selIt.hasNext()) {
                            GalleryItem lastItem = (GalleryItem) selIt.next();
                            if (lastItem.isSelected()) {
                                lastItem.setSelected(false);
                                unselectedOld = true;
                            }
                        }
                        if (unselectedOld && imageAdapter != null) {
                            imageAdapter.notifyDataSetChanged();
                        }
                        lastSingleIndex = position;
                    }
                    // The path is kept in description, next to the id key and the thumbnail path.
                    PhotoInfoModel photo = new PhotoInfoModel(imageUrl, item.getThumbnailPath());
                    photo.description = path;
                    selectedPhotos.add(photo);

                    checkedIv.setVisibility(View.GONE);
                    holder.indexText.setText(String.valueOf(selectedPhotos.size()));
                    holder.indexText.setVisibility(View.VISIBLE);
                    if (holder.checkedIcon.getVisibility() == View.GONE) {
                        holder.checkedIcon.setVisibility(View.VISIBLE);
                    }
                    item.setSelected(true);

                    if (albumIndex >= 0 && albumIndex < albumItems.size()) {
                        if (singlePhoto) {
                            ((AlbumItem) albumItems.get(albumIndex)).selectedCount = 1;
                        } else {
                            ((AlbumItem) albumItems.get(albumIndex)).increaseSelectedCount();
                        }
                    }
                }
            }
            // Runs after every click that gets past the early returns, including the one that
            // shows the limit toast.
            updateSelectCount(selectedPhotos.size());
        }
    }

    /**
     * Position of the most recent pick in single mode, or -1 before any; it is only written in
     * this class.
     */
    int lastSingleIndex = -1;

    /**
     * A finished media scan triggers a grid redraw. An eject shows a toast only if external
     * storage is no longer mounted.
     */
    class MediaReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_MEDIA_SCANNER_FINISHED)) {
                if (imageAdapter != null) {
                    imageAdapter.notifyDataSetChanged();
                }
            } else if (intent.getAction().equals(Intent.ACTION_MEDIA_EJECT)) {
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    AppMethods.showToast(2131427787, true, true);
                }
            }
        }
    }
}
