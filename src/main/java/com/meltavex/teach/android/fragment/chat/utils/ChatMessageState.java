/*
 * Holds no fields or methods.
 */
package com.meltavex.teach.android.fragment.chat.utils;

public class ChatMessageState {
}
