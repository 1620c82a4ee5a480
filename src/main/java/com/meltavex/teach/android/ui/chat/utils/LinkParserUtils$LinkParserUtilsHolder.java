package com.meltavex.teach.android.ui.chat.utils;
