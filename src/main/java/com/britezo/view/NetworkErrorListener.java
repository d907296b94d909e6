/*
 * Button handler added by XmlResponseCallback.onError; a click replaces the text of the owner
 * activity's loading dialog with a network-problem message.
 */
package com.britezo.view;

import android.content.DialogInterface;

final class NetworkErrorListener implements DialogInterface.OnClickListener 
{
    final XmlResponseCallback owner;

    NetworkErrorListener(XmlResponseCallback owner) 
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) 
    {
        this.owner.activity.loadingDialog.setMessage("您的网络连接好像有问题哦");
    }
}
