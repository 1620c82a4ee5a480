/*
 * Applies the package selection state to the commit button, enabling or disabling it as the
 * adapter reported, then invalidates the enclosing layout so it redraws.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

class AddCourseOrderFragment$5$1 implements Runnable
{
    AddCourseOrderFragment$5$1(AddCourseOrderFragment$5 listener, boolean enabled)
    {
        this.listener = listener;
        this.enabled = enabled;
    }

    @Override
    public void run()
    {
        this.listener.fragment.mCommitOrderBtnTv.setEnabled(this.enabled);
        this.listener.fragment.mLayoutLl.invalidate();
    }

    final AddCourseOrderFragment$5 listener;
    final boolean enabled;
}
