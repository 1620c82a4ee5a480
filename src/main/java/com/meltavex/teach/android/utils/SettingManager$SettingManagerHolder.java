/*
 * Holds the single SettingManager, built the first time getInstance touches this class.
 */
package com.meltavex.teach.android.utils;

class SettingManager$SettingManagerHolder
{
  static final SettingManager instance = new SettingManager();

  private SettingManager$SettingManagerHolder()
  {
  }
}
