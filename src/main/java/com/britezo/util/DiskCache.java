/*
 * Stores string values as files in the ACache folder of the app cache, with one DiskCache per
 * directory and process. DiskStorage maps keys to files and tracks written ones, while DiskCache
 * reads and writes their content. putAsString wraps values with CacheValueUtils, and read unwraps
 * them, deleting the file once its entry has expired.
 */
package com.britezo.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class DiskCache
{
  /**
   * Instances are keyed by the absolute directory path plus "_" and the process id, so each
   * process holds its own instance for the same directory.
   */
  private static Map instances = new HashMap();
  private DiskStorage storage;
  
  private DiskCache(File paramFile)
  {
    // The directory is created on first use. If that fails, construction throws and nothing is
    // cached in instances.
    if ((!paramFile.exists()) && (!paramFile.mkdirs())) {
      throw new RuntimeException("can't make dirs in " + paramFile.getAbsolutePath());
    }
    this.storage = new DiskStorage(this, paramFile, (byte)0);
  }
  
  public static DiskCache getInstance(Context paramContext)
  {
    File localFile = new File(paramContext.getCacheDir(), "ACache");
    // String.valueOf of the absolute File equals its absolute path, so this lookup key matches the
    // one used by the put below.
    DiskCache localDiskCache = (DiskCache)instances.get(new StringBuilder(String.valueOf(localFile.getAbsoluteFile())).append(pidSuffix()).toString());
    if (localDiskCache == null)
    {
      localDiskCache = new DiskCache(localFile);
      instances.put(new StringBuilder(String.valueOf(localFile.getAbsolutePath())).append(pidSuffix()).toString(), localDiskCache);
    }
    return localDiskCache;
  }
  
  private static String pidSuffix()
  {
    return "_" + android.os.Process.myPid();
  }
  
  /**
   * Returns null when the file is absent, when the entry has expired, or when reading fails. Lines
   * are joined with no separator, so line breaks in a stored value are lost.
   */
  public final String read(String paramString)
  {
    File localFile = this.storage.readFile(paramString);
    String str1 = null;
    if (localFile.exists())
    {
      BufferedReader localBufferedReader = null;
      String str2 = "";
      boolean bool = false;
      try
      {
        localBufferedReader = new BufferedReader(new FileReader(localFile));
        for (;;)
        {
          String str3 = localBufferedReader.readLine();
          if (str3 == null) {
            break;
          }
          str2 = new StringBuilder(String.valueOf(str2)).append(str3).toString();
        }
        bool = CacheValueUtils.isExpired(str2);
        if (!bool) {
          str1 = CacheValueUtils.unwrapValue(str2);
        }
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
      }
      finally
      {
        if (localBufferedReader != null) {
          try
          {
            localBufferedReader.close();
          }
          catch (IOException localIOException1)
          {
            localIOException1.printStackTrace();
          }
        }
      }
      // the stored entry has expired
      if (bool) {
        localFile.delete();
      }
    }
    return str1;
  }
  
  /**
   * Writes the string as given and replaces the file's content; only putAsString adds the wrapping
   * that read expects. The file is recorded with storage in finally, even when writing failed.
   */
  public final void write(String paramString1, String paramString2)
  {
    File localFile = this.storage.writeFile(paramString1);
    BufferedWriter localBufferedWriter = null;
    try
    {
      localBufferedWriter = new BufferedWriter(new FileWriter(localFile), 1024);
      localBufferedWriter.write(paramString2);
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    finally
    {
      if (localBufferedWriter != null) {
        try
        {
          localBufferedWriter.flush();
          localBufferedWriter.close();
        }
        catch (IOException localIOException1)
        {
          localIOException1.printStackTrace();
        }
      }
      this.storage.recordFile(localFile);
    }
  }
  
  public final void putAsString(String paramString1, String paramString2)
  {
    write(paramString1, CacheValueUtils.wrapValue(paramString2));
  }
  
  public final boolean contains(String paramString)
  {
    return this.storage.hasEntry(paramString);
  }
  
  public final void clear()
  {
    this.storage.clear();
  }
}
