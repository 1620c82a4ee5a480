package com.meltavex.teach.android.ui.comment;
