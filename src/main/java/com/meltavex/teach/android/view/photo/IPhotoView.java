package com.meltavex.teach.android.view.photo;

/**
 * The interface that should be implemented by PhotoViews
 */
public interface IPhotoView {

}
