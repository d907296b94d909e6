/*
 * Shows the user's friend list, taken from the shared AppState, while FriendsLoaderThread runs in
 * the background behind a loading dialog. onCreate sets up the title bar, the list, the empty view
 * and the action text. It then shows the dialog and starts the loader last. The static helpers
 * take the activity as an argument and read or write its fields directly: refreshFriendList closes
 * the dialog and switches between the list and the empty view, and showFriendActions picks the
 * action text and listeners according to whether there are contacts. pickRandomItem and
 * cacheShareImage both parse an XML string of item entries and pick one at random; cacheShareImage
 * downloads its pick as an image into a file on external storage.
 */
package com.britezo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import com.britezo.app.AppState;
import com.britezo.dialog.LoadingDialog;
import com.britezo.parser.XmlItemHandler;

public class FriendsActivity extends Activity
{

    /**
     * Holds the AppState friendList reference itself, not a copy, so changes made through AppState
     * are seen by refreshFriendList and showFriendActions.
     */
    List contacts;
    ListView listView = null;
    TextView actionText = null;
    TextView emptyView = null;
    FriendListAdapter adapter = null;
    boolean ready = true;
    Activity activity;
    List friendList;

    Context context;

    /**
     * Taken from the "utype" extra; null when the intent does not carry it.
     */
    String userType = null;
    /**
     * Non-null only while the dialog opened in onCreate is showing; refreshFriendList dismisses it
     * and sets this back to null.
     */
    LoadingDialog loadingDialog = null;

    /**
     * Created during construction with a reference to this activity.
     */
    Handler handler = new FriendsHandler(this);

    // Shows the invite actions depending on whether any contacts are available
    static void showFriendActions(FriendsActivity activity)
    {
        // Reads the list from AppState again instead of trusting the field, so a list replaced
        // since onCreate is the one checked.
        activity.contacts = AppState.getInstance().friendList;
        if (!activity.contacts.isEmpty())
        {
            // With contacts, the action text gets the invite listener, and the title-bar right
            // button that onCreate hid is shown with its own label and listener.
            activity.actionText.setText(activity.getText(2131493614));
            activity.actionText.setOnClickListener(new InviteActionClickListener(activity));
            MMImageButton button = (MMImageButton)activity.findViewById(2131427876);
            button.setVisibility(View.VISIBLE);
            button.setTextRes(2131493839);
            button.setOnClickListener(new TitleRightClickListener(activity));
        } else
        {
            // With no contacts, the title-bar right button keeps whatever visibility it already
            // had.
            activity.actionText.setText(activity.getText(2131493616));
            activity.actionText.setOnClickListener(new EmptyActionClickListener(activity));
        }
    }

    /**
     * Returns at once; the invite work for s runs on InviteTaskThread.
     */
    static void startInviteTask(FriendsActivity activity, String s)
    {
        (new InviteTaskThread(activity, s)).start();
    }

    /**
     * Touches views, so it must run on the UI thread. The empty view shows only when contacts has
     * size 0; otherwise the list shows and the adapter is told to redraw.
     */
    static void refreshFriendList(FriendsActivity activity)
    {
        if (activity.contacts.size() == 0)
        {
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.GONE);
        } else
        {
            activity.emptyView.setVisibility(View.GONE);
            activity.listView.setVisibility(View.VISIBLE);
            activity.adapter.notifyDataSetChanged();
        }
        // The null check lets this run more than once; only the first call dismisses the dialog.
        if (activity.loadingDialog != null)
        {
            activity.loadingDialog.dismiss();
            activity.loadingDialog = null;
        }
        activity.adapter.notifyDataSetChanged();
    }

    /**
     * Parses s as XML, collects what XmlItemHandler gathers for "item", and returns one entry
     * chosen uniformly at random. Returns "" when there are no entries or when parsing throws,
     * because every exception is swallowed.
     */
    static String pickRandomItem(String s)
    {
        String s1 = "";
        try
        {
            javax.xml.parsers.SAXParser saxparser = SAXParserFactory.newInstance().newSAXParser();
            XMLReader xmlreader = saxparser.getXMLReader();
            XmlItemHandler xmlitemhandler = new XmlItemHandler("item");
            xmlreader.setContentHandler(xmlitemhandler);
            xmlreader.parse(new InputSource(new StringReader(s)));
            ArrayList arraylist = xmlitemhandler.getItems();
            // nextInt(size) gives an index from 0 to size - 1; with three entries it yields 0, 1
            // or 2.
            if (arraylist.size() > 0)
                s1 = (String)arraylist.get((new Random()).nextInt(arraylist.size()));
        }
        catch (Exception exception) { }
        return s1;
    }

    /**
     * Picks a random entry the same way as pickRandomItem and treats it as an image URL. If the
     * cache file already exists, its path is returned without any download, so whichever entry is
     * picked later, the first cached image is reused. Returns "" when there are no entries or
     * anything throws.
     */
    static String cacheShareImage(String s)
    {
        String s1 = "";
        try
        {
            javax.xml.parsers.SAXParser saxparser = SAXParserFactory.newInstance().newSAXParser();
            XMLReader xmlreader = saxparser.getXMLReader();
            XmlItemHandler xmlitemhandler = new XmlItemHandler("item");
            xmlreader.setContentHandler(xmlitemhandler);
            xmlreader.parse(new InputSource(new StringReader(s)));
            ArrayList arraylist = xmlitemhandler.getItems();
            if (arraylist != null && arraylist.size() > 0)
            {
                String s2 = (String)arraylist.get((new Random()).nextInt(arraylist.size()));
                // One fixed cache path; the existence check below makes it a download-once file.
                File cachedFile = new File(Environment.getExternalStorageDirectory() + "/KuaiShuo/cache/share_image2.png");
                if (cachedFile.exists())
                {
                    s1 = cachedFile.getAbsolutePath();
                } else
                {
                    // mkdirs creates every missing directory of this path.
                    if (!(new File(Environment.getExternalStorageDirectory() + "/KuaiShuo/cache/")).exists())
                        (new File(Environment.getExternalStorageDirectory() + "/KuaiShuo/cache/")).mkdirs();
                    Object obj = null;
                    HttpURLConnection httpurlconnection = null;
                    // An empty URL skips the request, and obj stays null.
                    if (!TextUtils.isEmpty(s2))
                    {
                        URL url = new URL(s2);
                        httpurlconnection = (HttpURLConnection)url.openConnection();
                        // Only the connect timeout is set, at 5000 ms; reading has no timeout set
                        // here.
                        httpurlconnection.setConnectTimeout(5000);
                        httpurlconnection.setRequestMethod("GET");
                        // Any status other than 200 leaves obj null, so no stream is read.
                        if (httpurlconnection.getResponseCode() == 200)
                            obj = httpurlconnection.getInputStream();
                    }
                    Bitmap bitmap;
                    try
                    {
                        bitmap = BitmapFactory.decodeStream(((InputStream) (obj)));
                    }
                    finally
                    {
                        // Runs even if decoding throws, so the stream is closed and the connection
                        // is released on every path.
                        try
                        {
                            if (obj != null)
                                ((InputStream) (obj)).close();
                        }
                        catch (IOException ioexception2) { }
                        if (httpurlconnection != null)
                            httpurlconnection.disconnect();
                    }
                    String s3 = cachedFile.getAbsolutePath();
                    if (bitmap != null)
                    {
                        File file2 = new File(s3);
                        BufferedOutputStream bufferedoutputstream = null;
                        try
                        {
                            bufferedoutputstream = new BufferedOutputStream(new FileOutputStream(file2));
                            // Written as JPEG at quality 80, even though the file name ends in
                            // .png.
                            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, bufferedoutputstream);
                            bufferedoutputstream.flush();
                        }
                        catch (Exception exception)
                        {
                            try
                            {
                                if (bufferedoutputstream != null)
                                    bufferedoutputstream.close();
                            }
                            catch (IOException ioexception1) { }
                            // Removes a partly written file; otherwise the exists check above
                            // would treat it as a valid cached image next time.
                            file2.delete();
                        }
                        finally
                        {
                            try
                            {
                                if (bufferedoutputstream != null)
                                    bufferedoutputstream.close();
                            }
                            catch (IOException ioexception) { }
                        }
                    }
                    // In this branch s1 gets the path whether or not a bitmap was written.
                    s1 = cachedFile.getAbsolutePath();
                }
            } else
            {
                s1 = "";
            }
        }
        catch (Exception exception1) { }
        // Any exception thrown earlier leaves s1 at "", because every assignment of a path comes
        // after the work that can throw.
        return s1;
    }

    /**
     * The loader thread is started last, after every field that the static helpers read has been
     * set.
     */
    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(2130903114);
        context = this;
        activity = this;

        Intent intent = getIntent();
        userType = intent.getStringExtra("utype");
        AppState appState = AppState.getInstance();
        contacts = appState.friendList;
        friendList = new ArrayList();

        ImageView imageView = (ImageView)findViewById(2131427870);
        MMImageButton mmImageButton = (MMImageButton)findViewById(2131427876);
        TextView textView = (TextView)findViewById(2131427646);
        mmImageButton.setVisibility(View.GONE);
        ((ImageView)findViewById(2131427549)).setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        textView.setText(2131493838);
        imageView.setOnClickListener(new BackClickListener(this));

        listView = (ListView)findViewById(android.R.id.list);
        emptyView = (TextView)findViewById(2131427561);
        // Sets the starting visibility from the current contacts; setEmptyView below also lets the
        // ListView hide or show it when the adapter is empty.
        emptyView.setVisibility(contacts.size()!=0 ? View.GONE :View.VISIBLE);
        adapter = new FriendListAdapter(this);
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyView);

        actionText = (TextView)findViewById(2131427754);
        // Starts with the same text that showFriendActions uses in its non-empty branch.
        actionText.setText(2131493614);

        // LoadingDialog.show returns the dialog, the static setText sets its message, and show()
        // is called on it again.
        loadingDialog = LoadingDialog.show(this);
        LoadingDialog.setText(getResources().getString(2131493545));
        loadingDialog.show();
        (new FriendsLoaderThread(this)).start();
    }

}
