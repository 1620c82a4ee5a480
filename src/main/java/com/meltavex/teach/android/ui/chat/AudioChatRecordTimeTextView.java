/*
 * Shows a recording's elapsed seconds as text such as 12" and tells a listener when a set limit is
 * passed. A java.util.Timer thread raises count once per second and posts a Message to a Handler.
 * Message 0 redraws the count. Message 1 fires onRecordTimeout and then resets the timer.
 */
package com.meltavex.teach.android.ui.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meltavex.sdk.talk.utils.L;

import java.util.Timer;
import java.util.TimerTask;

/** 语音聊天录音时间显示控件 */
public class AudioChatRecordTimeTextView extends TextView
{

  public AudioChatRecordTimeTextView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  public AudioChatRecordTimeTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init();
  }

  public AudioChatRecordTimeTextView(Context context)
  {
    super(context);
  }

  private Timer timer;

  int sunTime;
  
  Handler handler;
  
  int count = 0;

  /**
   * Builds the Handler on the calling thread's Looper, so setText and the timeout callback run
   * there and not on the Timer thread. Only the (Context, AttributeSet) constructor calls this.
   */
  private void init()
  {
    handler = new Handler()
    {
      @Override
      public void handleMessage(Message msg)
      {
        super.handleMessage(msg);
        switch (msg.what)
        {
        case 0:
          setText(String.valueOf(count) + "\"");// 设置控件显示的时间

          break;
        case 1:
          notifyTimeUp();
          resetTimer();
          break;
        default:
          break;
        }
      }

    };

  }

  /** 计时时间到回调接口 */
  public AudioChatRecordTimeListener timeListener;

  public void setOnAudioChatRecordTimeListener(AudioChatRecordTimeListener timeListener)
  {
    this.timeListener = timeListener;
  }

  /**
   * 设置计时的的总时间
   * 
   * @param time
   */
  public void setSunTime(int time)
  {
    sunTime = time;
  }

  /** 用来通知控件录音时间到了 */
  protected void notifyTimeUp()
  {
    if (timeListener != null)
      timeListener.onRecordTimeout();
  }

  /** 开始计时 */
  public void startTimer()
  {
    timer = new Timer();
    L.v("Timer==========>AudioChatRecordTimeTextView.starTimeIncreased");
    TimerTask task = new TimerTask()
    {
      @Override
      public void run()
      {
        count++;
        Message message = new Message();
        // Ticks 1 through sunTime show the count, and the next tick times out. With sunTime 60,
        // 60" shows about 60 s after start and the timeout follows a second later.
        if (count <= sunTime)
        {
          message.what = 0;
        } else
        {
          message.what = 1;
        }
        handler.sendMessage(message);
      }
    };
    // The first tick comes after 1000 ms and then one every 1000 ms, so count equals whole seconds
    // elapsed.
    timer.schedule(task, 1000, 1000);

  }

  /** 重置计时 */
  public void resetTimer()
  {
    // A cancelled Timer cannot be scheduled again, which is why startTimer builds a new one on
    // every call.
    count = 0;
    timer.cancel();
  }
}
