/*
 * Receives the contact list gathered by the speech SDK's ContactManager and, only when the boolean
 * flag is true, uploads it to the owner's recognizer as the "contact" lexicon.
 */
package com.britezo.util;

import android.util.Log;

import com.iflytek.cloud.util.ContactManager;

final class ContactQueryListener
  implements ContactManager.ContactListener
{
  final AsrManager owner;

  ContactQueryListener(AsrManager paramAsrManager)
  {
    this.owner = paramAsrManager;
  }

  public final void onContactQueryFinish(String paramString, boolean paramBoolean)
  {
    if (paramBoolean)
    {
      // Engine type and text encoding are set on the owner's shared recognizer before the upload,
      // and they stay set for its later use.
      this.owner.recognizer.setParameter("engine_type", "cloud");
      this.owner.recognizer.setParameter("text_encoding", "utf-8");
      // The return code is kept on the owner, and any non-zero value is logged as an upload
      // failure. The later outcome goes to owner.lexiconListener.
      this.owner.updateResult = this.owner.recognizer.updateLexicon("contact", paramString, this.owner.lexiconListener);
      if (this.owner.updateResult != 0)
        Log.d("ContactMgr", "上传联系人失败：" + this.owner.updateResult);
    }
  }
}
