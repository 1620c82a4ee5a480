/*
 * Declares UserStatus as an empty public class with no members.
 */
package com.meltavex.teach.android.utils.userinfo;

public class UserStatus {
}
