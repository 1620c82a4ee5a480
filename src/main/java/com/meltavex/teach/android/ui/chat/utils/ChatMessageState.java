/*
 * Empty class with no fields or methods.
 */
package com.meltavex.teach.android.ui.chat.utils;

public class ChatMessageState {
}
