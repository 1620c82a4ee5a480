/*
 * Exercises the app's TeachDialog, TitleBar, RenrenPullToRefreshListView and SwipeLayout inside a
 * started plain Activity. The tests use a plain Application rather than the app's own. Listeners
 * are reached through clicks, item clicks and hand-built touch events. JUnit makes a new instance
 * per test, so the activity and the two-slot calls counter start fresh each time. Listeners write
 * into calls, and the assertions read how many times, or at which position, they ran. Views that
 * handle touches are measured and laid out by hand at 480 px wide first, because nothing else lays
 * them out during the test.
 */
package com.meltavex.teach.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.swipelayout.SwipeLayout;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

/** The app's dialog, title bar and pull-to-refresh list react to taps as the screens expect. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Each test uses the two slots for its own listeners, as a click count or a tapped position.
     */
    private final int[] calls = new int[2];

    @Test
    public void dialogButtonReachesItsListenerAndItemTapDismisses() {
        final TeachDialog dialog = new TeachDialog.Builder(activity).setMessage("message").create();
        // The listener dismisses the dialog itself, so the isShowing check below reflects that
        // call.
        dialog.setPositiveButton("ok", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calls[0]++;
                dialog.dismiss();
            }
        });
        dialog.show();
        assertTrue(dialog.positiveButton.performClick());
        assertEquals(1, calls[0]);
        assertFalse(dialog.isShowing());

        TeachDialog list = new TeachDialog.Builder(activity).setItems(new String[] {"a", "b"}, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                calls[1] = position;
            }
        }).create();
        list.show();
        // Item 1 is clicked with no view. The item listener does not dismiss, so the closed dialog
        // shows that an item tap dismisses on its own.
        list.listView.performItemClick(null, 1, 1);
        assertEquals(1, calls[1]);
        assertFalse(list.isShowing());
    }

    @Test
    public void dialogMadeNotCancelableStaysOnBack() {
        TeachDialog dialog = new TeachDialog.Builder(activity).setMessage("message").setCancelable(false).create();
        dialog.show();
        // Because of setCancelable(false), back must leave the dialog open.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void titleBarShowsTheScreensViewsAndBackFinishes() {
        TitleBar bar = new TitleBar(activity);
        bar.setTitleBarListener(new ITitleBar() {
            @Override
            public View createLeftView(Context context, ViewGroup parent) {
                // Only the left and middle views are supplied, so the right container must stay
                // empty.
                return TitleBarUtils.createBackButton(context);
            }

            @Override
            public View getMiddleView(Context context, ViewGroup parent) {
                TextView title = TitleBarUtils.createTitleView(context);
                title.setText("title");
                return title;
            }
        });
        assertEquals("title", ((TextView) bar.getMiddleContainer().getChildAt(0)).getText().toString());
        assertEquals(0, bar.getRightContainer().getChildCount());
        // The back button made by TitleBarUtils finishes the activity.
        bar.getLeftContainer().getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pullRefreshesAndFooterTapLoadsMore() {
        RenrenPullToRefreshListView view = new RenrenPullToRefreshListView(activity);
        view.setOnPullDownListener(new RenrenPullToRefreshListView.OnPullDownListener() {
            @Override
            public void onPullDownRefresh() {
                calls[0]++;
            }

            @Override
            public void onLoadMore() {
                calls[1]++;
            }
        });
        view.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
        // Adds the footer that the test later finds as the list's last child after layout.
        view.enableLoadMore();
        activity.setContentView(view);
        // 800 px of height is enough for both rows and the footer to be laid out as children.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);

        ListView list = view.getRefreshableView();
        TextView footer = (TextView) list.getChildAt(list.getChildCount() - 1);
        assertEquals(activity.getString(R.string.click_to_load_more), footer.getText().toString());
        // The first tap calls onLoadMore and switches the footer to the loading text. A second tap
        // while loading is ignored, and loadMoreComplete restores the prompt.
        footer.performClick();
        assertEquals(1, calls[1]);
        assertEquals(activity.getString(R.string.load_more_loading), footer.getText().toString());
        footer.performClick();
        assertEquals(1, calls[1]);
        view.loadMoreComplete();
        assertEquals(activity.getString(R.string.click_to_load_more), footer.getText().toString());

        long t = SystemClock.uptimeMillis();
        // A 400 px downward drag, from y=100 to y=500, then a release. It must call
        // onPullDownRefresh once and leave refreshing on until refreshComplete.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 500, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 500, 0));
        assertEquals(1, calls[0]);
        assertTrue(view.isRefreshing());
        view.refreshComplete();
        assertFalse(view.isRefreshing());
    }

    @Test
    public void openRowPassesATapOnItsButtonToTheButton() {
        // The layout's root is a SwipeLayout holding the delete_iv button.
        SwipeLayout row = (SwipeLayout) LayoutInflater.from(activity).inflate(R.layout.message_list_item_layout, null);
        row.findViewById(R.id.delete_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calls[0]++;
            }
        });
        activity.setContentView(row);
        // With an unspecified height spec, the row takes its own measured height.
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 480, row.getMeasuredHeight());
        // Once the row is open, the tap at x=470, 10 px from its right edge, is where the test
        // expects the revealed button.
        row.open();

        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 470, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 470, 10, 0));
        // Android's View posts its click on ACTION_UP, so the main looper must run before calls[0]
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls[0]);
    }
}
