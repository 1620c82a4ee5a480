/*
 * Watches the phone number field and keeps it at 11 characters or fewer. Accepted text is copied
 * into matchInfo.phoneNum. beforeTextChanged snapshots the old text, and afterTextChanged restores
 * that snapshot with a toast when an edit makes the text too long. Every change ends by refreshing
 * the start button.
 */
package com.meltavex.teach.android.ui.profile;

import android.text.Editable;
import android.text.TextWatcher;

import com.meltavex.mobile.android.utils.AppMethods;

class MatchInfoSettingFragment$4
  implements TextWatcher
{
  final MatchInfoSettingFragment fragment;
  /**
   * Text as it was before the current edit; null until the first beforeTextChanged call.
   */
  String lastText;

  MatchInfoSettingFragment$4(MatchInfoSettingFragment fragment)
  {
    this.fragment = fragment;
    this.lastText = null;
  }

  @Override
  public void afterTextChanged(Editable editable)
  {
    if (editable != null)
    {
      // 手机号最多11位，超出则恢复为之前的内容
      if (editable.length() > 11)
      {
        // This setText re-enters afterTextChanged with at most 11 characters, so the rollback does
        // not repeat. It re-enters beforeTextChanged too, which overwrites lastText.
        String text = this.lastText;
        this.fragment.mPhoneNumEt.setText(text);
        // Puts the cursor at length minus one, clamped to 0. Restoring "abc" puts it at 2, and an
        // empty snapshot puts it at 0.
        this.fragment.mPhoneNumEt.setSelection(Math.max(-1 + text.length(), 0));
        AppMethods.showToast(2131428597);
      }
      else
      {
        // Only text of up to 11 characters is stored. An empty field stores "", which
        // updateStartButton treats as no phone number.
        this.fragment.matchInfo.phoneNum = editable.toString();
      }
    }
    this.fragment.updateStartButton();
  }

  @Override
  public void beforeTextChanged(CharSequence sequence, int start, int count, int after)
  {
    this.lastText = sequence.toString();
  }

  @Override
  public void onTextChanged(CharSequence sequence, int start, int before, int count)
  {
  }
}
