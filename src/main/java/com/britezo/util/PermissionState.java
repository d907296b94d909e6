/*
 * Probes contact access by querying providers rather than checking a granted permission: the phone
 * contacts table first, then the SIM ADN table, and it reports true only when one of them returns
 * at least one row. The singleton holds no state and hasContactPermission is static, so calling it
 * does not need getInstance.
 */
package com.britezo.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

public final class PermissionState
{
	private static PermissionState instance = null;
	private static Object lock = new Object();
	private PermissionState()
	{
	}
	public static PermissionState getInstance()
	{
		if (instance == null)
		{
			synchronized(lock)
			{
				if (instance == null)
				{
					instance = new PermissionState();
				}
			}
		}
		return instance;
	}

	public static boolean hasContactPermission(Context context)
	{
		Log.d("PermissionStateUtil", "check permission begin!");
		ContentResolver cr = context.getContentResolver();
		boolean hasContactPermission = false;
		android.database.Cursor cur;
		try
		{
			cur = cr.query(
				android.provider.ContactsContract.Contacts.CONTENT_URI,
				null, null, null, null);
		}
		catch (SecurityException e)
		{
			// A query refused with SecurityException counts as no access.
			return false;
		}
		if (cur != null && (cur.getCount() > 0))
		{
			cur.close();
			hasContactPermission = true;
		}
		else
		{
			if (cur != null)
			{
				cur.close();
			}

			//进一步读取SIM联系人权限
			Uri SIM_URI_ADN = Uri.parse("content://icc/adn");
			android.database.Cursor cursor = cr.query(SIM_URI_ADN, null, null, null, null);
			// An empty or missing SIM table is treated the same as no access, so a granted
			// permission with no stored contacts still gives false.
			if (cursor == null || cursor.getCount() <= 0)
			{
				if (cursor != null)
				{
					cursor.close();
				}
			}
			else
			{
				hasContactPermission = true;
				cursor.close();
			}
		}

		return hasContactPermission;
	}
}
