package com.meltavex.teach.android.utils.userinfo;

/**
 * the gender code definition
 *
 */
public class UserGenderCode {
}
