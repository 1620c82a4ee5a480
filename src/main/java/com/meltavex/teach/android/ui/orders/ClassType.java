package com.meltavex.teach.android.ui.orders;

/**
 * An empty class: it declares no fields or methods.
 */
public class ClassType {
}
