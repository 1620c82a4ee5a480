/*
 * Compresses a batch of images off the main thread and reports the outcome through the owning
 * manager's handler. doInBackground walks the parallel ids and paths lists via compressAll, which
 * records any failure in succeeded. onPostExecute then runs finishCompress on the main thread,
 * which posts a message with arg1 set to 0 for success or -1 for failure. manager, ids and paths
 * must be set before the task is executed.
 */
package com.meltavex.teach.android.ui.gallery;

import android.os.AsyncTask;
import android.os.Message;

import java.util.ArrayList;

public class MultiImageManager$ImageCompressThread extends AsyncTask<Void, Void, Void>
{
    MultiImageManager manager;

    private ArrayList ids;
    private ArrayList paths;
    /**
     * Starts true and is only ever cleared, so one failed image marks the whole batch as failed.
     */
    private boolean succeeded = true;
    
    protected final void finishCompress(final Void result) {
        super.onPostExecute(result);
        // With no handler, the outcome is dropped without notice.
        if (manager.mHandler != null) {
            final Message obtain = Message.obtain();
            if (succeeded) {
                obtain.arg1 = 0;
            }
            else {
                obtain.arg1 = -1;
            }
            manager.mHandler.sendMessage(obtain);
        }
    }
    
    protected final Void compressAll(final Void... params) {
        int i = 0;
        // paths is read at the same index as ids, so it must have at least as many entries.
        while (i < this.ids.size()) {
            // Each id is a decimal string that Integer.valueOf parses and that is then widened to
            // long, so a non-numeric id throws NumberFormatException. An empty-string result
            // counts as a failure and stops the loop, which leaves the remaining images
            // uncompressed.
            if ("".equals(manager.compressImage(Integer.valueOf((String) this.ids.get(i)), (String)this.paths.get(i), true, false))){
                succeeded = false;
                break;
            }
            ++i;
        }
        return null;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return compressAll(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        finishCompress(result);
    }
}
