/*
 * Downloads an LRC lyrics file from a URL and splits each line that carries a time tag into the
 * time, in milliseconds, and the remaining text. getLyrics and getTimes return the two lists,
 * which gain one entry each per tagged line. A read failure appends a load-failed message to the
 * lyric list with no matching time.
 */
package com.britezo.view;

import android.content.Context;
import android.util.Log;

import com.britezo.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 歌词解析器
 */
public final class LrcParser
{
	/** 应用上下文对象 */
	private Context context;
	
	/**
	 * Raw lists: lyricLines holds Strings and lyricTimes holds Integer milliseconds, read back by
	 * index.
	 */
	private List lyricLines = new ArrayList();
	private List lyricTimes = new ArrayList();
	
	public LrcParser(Context context)
	{
		this.context = context;
	}
	
	public List getLyrics()
	{
		return this.lyricLines;
	}
	public void loadLyrics(String path)
	{	
		InputStream is = null;
		try
		{
			Log.d("LrcHandle", "path = " + path);
			 
            URL aURL = new URL(path);
            URLConnection conn = aURL.openConnection();
            
            conn.connect();
            is = conn.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(is);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line = null;

            while ((line = bufferedReader.readLine()) != null)
            {
            	Log.d("LrcHandle", line);
            	// 分离LRC文件中的时间、歌词
            	String regex = "\\[\\d{1,2}:\\d{1,2}([\\.:]\\d{1,2})?\\]";
            	// Only the first time tag of a line is used: "[00:12.30][01:05.00]text" yields one
            	// time, 12300 ms, and the text "[01:05.00]text", since only the first bracketed
            	// part is removed.
            	Pattern pattern = Pattern.compile(regex);
            	Matcher matcher = pattern.matcher(line);
            	if (matcher.find())
                {
            		String timeStr = matcher.group(); // 获取时间
                	this.lyricTimes.add(new LrcParser(this.context).parseTimeStr(timeStr));
                	
                	String lyricStr = line.replace(line.substring(line.indexOf("["), line.indexOf("]")+1), "");
                	this.lyricLines.add(lyricStr); // 获取歌词
                }
            	if(line.indexOf("[ar:")!=-1||line.indexOf("[ti:")!=-1||line.indexOf("[by:")!=-1)
            	{
            		line.substring(line.indexOf(":")+1, line.indexOf("]"));
            	}
            	else if (line.indexOf("[") != -1 && line.indexOf("]") > line.indexOf("["))
            	{
            		String lyricStr = line.replace(line.substring(line.indexOf("["), line.indexOf("]")+1), "");
            	}
            }
            bufferedReader.close();
            inputStreamReader.close();
            is.close();
		}
		catch (Exception e)
		{
			// 提示歌词读取失败
			lyricLines.add(context.getString(R.string.load_lrc_failed));
		}
		finally
		{
			// Runs on both paths, so a stream opened before an exception is still closed; close
			// errors are ignored.
			if (is != null)
			{
				try
				{
					is.close();
				}
				catch (IOException e)
				{
				}
			}
		}
	}
	/**
	 * Converts a tag such as "[01:23.45]" to milliseconds. Brackets are stripped and '.' becomes
	 * ':', giving minutes 1, seconds 23 and hundredths 45, so 60000 + 23000 + 450 = 83450. A tag
	 * with no third part, "[01:23]", gives 83000.
	 */
	private int parseTimeStr(String timeStr)
	{
		timeStr = timeStr.substring(1, timeStr.length()-1);
		
		// 若有毫秒部分，将其前面的句号换成冒号
        timeStr = timeStr.replace(".", ":");
        
        //分割出分、秒和毫秒
        String[] timeData = timeStr.split(":");
        
        //分、秒和毫秒单独计算
        int minute =Integer.parseInt(timeData[0])*60*1000; 
        int second = Integer.parseInt(timeData[1])*1000;
        // 时间标签可以不带毫秒部分
        int millisecond = timeData.length > 2 ? Integer.parseInt(timeData[2])*10 : 0;
        
        //返回总的毫秒数
        return minute + second + millisecond;
	}
	public List getTimes()
	{
		return this.lyricTimes;
	}
}
