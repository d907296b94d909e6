/*
 * HTTP callback for the app detail screen. On a response it marks the data as loaded and closes
 * the loading dialog. It then parses the XML body with a SAX handler tied to the activity's
 * apkName, stores the result in apkInfo and displays it. On an error it adds a confirm button to
 * the loading dialog; clicking that button shows a network-problem message.
 */
package com.britezo.view;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import com.britezo.dialog.LoadingDialog;
import com.britezo.dialog.LoadingDialogManager;
import com.britezo.http.HttpResponseHandler;
import com.britezo.parser.ApkDetailXmlHandler;

// 应用详情XML回调
final class XmlResponseCallback extends HttpResponseHandler 
{
    final ApkDetailActivity2 activity;

    XmlResponseCallback(ApkDetailActivity2 activity) 
    {
        this.activity = activity;
    }

    // 请求成功
    @Override
    public final void onResponse(String response) 
    {
        // Any setup or parse failure is only printed. apkInfo then keeps its previous value,
        // showApkInfo is skipped, and super.onResponse still runs.
        try 
        {
        	// Set first, before any parsing, so the activity counts as loaded even when the XML is
        	// malformed.
        	ApkDetailActivity2.setDataLoaded(this.activity);
            LoadingDialogManager.getInstance().getDialog(this.activity);
            LoadingDialog.dismissIfShowing();
            // 初始化XMLReader、ContentHandler
            SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
            XMLReader reader = parser.getXMLReader();
            // 不解析外部实体
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            ContentHandler handler = new ApkDetailXmlHandler(this.activity.apkName);
            reader.setContentHandler(handler);
            InputSource source = new InputSource(new StringReader(response));
            reader.parse(source);
            this.activity.apkInfo = ((ApkDetailXmlHandler)handler).getResult();
            // 应用解析结果
            ApkDetailActivity2.showApkInfo(this.activity, this.activity.apkInfo);
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }

        super.onResponse(response);
    }

    // 请求失败
    @Override
    public final void onError(Throwable error, String message) 
    {
        // The button is attached before the base class handles the error; its label means "OK".
        this.activity.loadingDialog.setButton("确定", new NetworkErrorListener(this));
        super.onError(error, message);
    }
}
