/*
 * Supplies TitleBar with the view for each of its three containers, and declares a set of
 * callbacks that do nothing by default. For each side, the method TitleBar calls hands on through
 * a fixed chain of defaults that ends in null: three names on the left and right, six in the
 * middle. An override in a chain is reached only while every name before it keeps its default, and
 * its result passes back unchanged to TitleBar. TitleBar's setTitleBar adds a non-null view to the
 * matching container and leaves that container empty on null.
 */
package com.meltavex.teach.android.view.titlebar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * TitleBar asks for the left, middle and right views through createLeftView, createMiddleView and
 * createRightView. Screens name their factories in several ways: each default hands on to the next
 * name for the same side, so whichever one a screen implements is used.
 */
public interface ITitleBar {
    /**
     * Entry point for the left container. Overriding it cuts off getLeftView and createLeftButton,
     * since they are reached only through this default.
     */
    default View createLeftView(Context context, ViewGroup parent) { return getLeftView(context, parent); }

    default View getLeftView(Context context, ViewGroup parent) { return createLeftButton(context, parent); }

    /**
     * End of the left chain. With null, setTitleBar leaves the left container empty and onMeasure
     * skips measuring it.
     */
    default View createLeftButton(Context context, ViewGroup parent) { return null; }

    /**
     * Longest chain: createMiddleView, getMiddleView, createTitleView, createCenterView,
     * getTitleView, getCenterView. An override of createTitleView, for example, is used only while
     * the two names before it stay default.
     */
    default View createMiddleView(Context context, ViewGroup parent) { return getMiddleView(context, parent); }

    default View getMiddleView(Context context, ViewGroup parent) { return createTitleView(context, parent); }

    default View createTitleView(Context context, ViewGroup parent) { return createCenterView(context, parent); }

    default View createCenterView(Context context, ViewGroup parent) { return getTitleView(context, parent); }

    default View getTitleView(Context context, ViewGroup parent) { return getCenterView(context, parent); }

    /**
     * A null middle view leaves the middle container empty, and onMeasure does not measure it.
     */
    default View getCenterView(Context context, ViewGroup parent) { return null; }

    default View createRightView(Context context, ViewGroup parent) { return getRightView(context, parent); }

    default View getRightView(Context context, ViewGroup parent) { return createRightButton(context, parent); }

    /**
     * A null here leaves the right container empty, and onMeasure does not measure it.
     */
    default View createRightButton(Context context, ViewGroup parent) { return null; }

    // Callbacks that screens declare under their own names; the bar calls none of them.
    default void bindLeftContainer(ViewGroup v) {} default void bindLeftView(ViewGroup v) {} default void bindMiddleContainer(ViewGroup v) {} default void bindMiddleView(ViewGroup v) {}
    /**
     * Each of these takes a ViewGroup and returns nothing. A screen method with another parameter
     * type overloads rather than overrides it.
     */
    default void configureLeftContainer(ViewGroup v) {} default void configureMiddleContainer(ViewGroup v) {} default void customizeLeftLayout(ViewGroup v) {} default void customizeMiddleLayout(ViewGroup v) {}
    default void destroyLeftView(ViewGroup v) {} default void destroyTitleView(ViewGroup v) {} default void initLeftContainer(ViewGroup v) {} default void initLeftLayout(ViewGroup v) {}
    default void initLeftView(ViewGroup v) {} default void initMiddleContainer(ViewGroup v) {} default void initMiddleLayout(ViewGroup v) {} default void initMiddleView(ViewGroup v) {}
    default void initRightLayout(ViewGroup v) {} default void onBindLeftView(ViewGroup v) {} default void onBindTitleView(ViewGroup v) {} default void onCenterClick(ViewGroup v) {}
    default void onCenterViewAttached(ViewGroup v) {} default void onCenterViewBound(ViewGroup v) {} default void onLeftClick(ViewGroup v) {} default void onLeftContainerCreated(ViewGroup v) {}
    default void onLeftLayout(ViewGroup v) {} default void onLeftLayoutCreated(ViewGroup v) {} default void onLeftPanelShown(ViewGroup v) {} default void onLeftView(ViewGroup v) {}
    default void onLeftViewAdded(ViewGroup v) {} default void onLeftViewAttached(ViewGroup v) {} default void onLeftViewBound(ViewGroup v) {} default void onLeftViewClick(ViewGroup v) {}
    default void onLeftViewCreated(ViewGroup v) {} default void onLeftViewDetached(ViewGroup v) {} default void onLeftViewReady(ViewGroup v) {} default void onLeftViewShown(ViewGroup v) {}
    default void onMiddleContainerCreated(ViewGroup v) {} default void onMiddleLayout(ViewGroup v) {} default void onMiddleLayoutCreated(ViewGroup v) {} default void onMiddleView(ViewGroup v) {}
    default void onMiddleViewAdded(ViewGroup v) {} default void onMiddleViewAttached(ViewGroup v) {} default void onMiddleViewCreated(ViewGroup v) {} default void onRightPanelShown(ViewGroup v) {}
    default void onRightViewAdded(ViewGroup v) {} default void onRightViewAttached(ViewGroup v) {} default void onRightViewDetached(ViewGroup v) {} default void onRightViewReady(ViewGroup v) {}
    default void onRightViewShown(ViewGroup v) {} default void onTitleBarAttached(ViewGroup v) {} default void onTitleBarDetached(ViewGroup v) {} default void onTitleBarHidden(ViewGroup v) {}
    default void onTitleBarShown(ViewGroup v) {} default void onTitleViewAttached(ViewGroup v) {} default void onTitleViewClick(ViewGroup v) {} default void onTitleViewCreated(ViewGroup v) {}
    default void onTitleViewDetached(ViewGroup v) {} default void onTitleViewReady(ViewGroup v) {} default void setupLeftContainer(ViewGroup v) {} default void setupLeftLayout(ViewGroup v) {}
    default void setupMiddleContainer(ViewGroup v) {} default void setupMiddleLayout(ViewGroup v) {} default void setupLeftView(ViewGroup v) {} default void setupMiddleView(ViewGroup v) {}
}
