/*
 * Logs the outcome of a lexicon upload under the ContactMgr tag: the error's text when an error is
 * passed, otherwise a success message.
 */
package com.britezo.util;

import android.util.Log;

import com.iflytek.cloud.LexiconListener;
import com.iflytek.cloud.SpeechError;

final class LexiconUpdateListener
  implements LexiconListener
{
  final AsrManager owner;

  LexiconUpdateListener(AsrManager paramAsrManager)
  {
    this.owner = paramAsrManager;
  }

  public final void onLexiconUpdated(String paramString, SpeechError paramSpeechError)
  {
    if (paramSpeechError != null)
      Log.d("ContactMgr", paramSpeechError.toString());
    else
      Log.d("ContactMgr", "上传联系人成功");
  }
}
