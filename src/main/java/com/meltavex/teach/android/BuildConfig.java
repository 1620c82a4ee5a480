package com.meltavex.teach.android;

public final class BuildConfig {
}
