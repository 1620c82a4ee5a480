package com.meltavex.teach.android.fragment.favorite;

/**
 * 班型
 */
public class ClassType {
}
