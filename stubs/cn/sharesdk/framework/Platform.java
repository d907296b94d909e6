// Stand-in for ShareSDK's Platform: one sharing platform. There is no network: authorize signs in
// an account made from the platform name and the person at the phone (the system property
// standin.sharesdk.user, default none), showUser reports that account, listFriend reports one page
// (count a page, page 0 first) of the friends listed in friends.txt beside this file, with no
// "users" list past the last page, and share reports the shared text. As with ShareSDK,
// showUser, listFriend and share sign in first when needed, and the listener is called off the
// main thread, on the "ShareSDK" thread.
package cn.sharesdk.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class Platform {
	public static final int ACTION_AUTHORIZING = 1;
	public static final int ACTION_GETTING_FRIEND_LIST = 2;
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	private static Handler worker = null;

	private final PlatformDb db;
	private PlatformActionListener listener = null;

	/** What a share sends; each platform's ShareParams extends it. */
	public static class ShareParams {
		public String text;
		public String imagePath;
		public Bitmap imageData;
		public String title;
		public String titleUrl;
		public String comment;
		public String site;
		public String siteUrl;
		public String url;
		public int shareType;

		public void setText(String text) {
			this.text = text;
		}

		public void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}

		public void setImageData(Bitmap imageData) {
			this.imageData = imageData;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		public void setComment(String comment) {
			this.comment = comment;
		}

		public void setSite(String site) {
			this.site = site;
		}

		public void setSiteUrl(String siteUrl) {
			this.siteUrl = siteUrl;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}
	}

	protected Platform(Context context) {
		db = new PlatformDb(context, getName());
	}

	public abstract String getName();

	public PlatformDb getDb() {
		return db;
	}

	public boolean isValid() {
		return db.isValid();
	}

	public void removeAccount() {
		db.removeAccount();
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void authorize() {
		run(ACTION_AUTHORIZING, new Action() {
			@Override
			public HashMap<String, Object> perform() {
				signIn();
				return new HashMap<String, Object>();
			}
		});
	}

	/** account null is the signed-in user. */
	public void showUser(final String account) {
		run(ACTION_USER_INFOR, new Action() {
			@Override
			public HashMap<String, Object> perform() {
				if (!isValid()) {
					signIn();
				}
				String id = account == null ? db.getUserId() : userIdFor(account);
				String name = account == null ? db.userName() : account;
				HashMap<String, Object> user = new HashMap<String, Object>();
				user.put("id", id);
				user.put("idstr", id);
				user.put("name", name);
				user.put("nickname", name);
				return user;
			}
		});
	}

	public void listFriend(int count, int page, String account) {
		run(ACTION_GETTING_FRIEND_LIST, new Action() {
			@Override
			public HashMap<String, Object> perform() throws IOException {
				if (!isValid()) {
					signIn();
				}
				List<String> names = friends();
				HashMap<String, Object> res = new HashMap<String, Object>();
				res.put("total_number", Integer.valueOf(names.size()));
				int from = Math.max(0, page) * count;
				if (count > 0 && from < names.size()) {
					ArrayList<HashMap<String, Object>> users = new ArrayList<HashMap<String, Object>>();
					for (String name : names.subList(from, Math.min(names.size(), from + count))) {
						HashMap<String, Object> user = new HashMap<String, Object>();
						user.put("idstr", userIdFor(name));
						user.put("name", name);
						users.add(user);
					}
					res.put("users", users);
				}
				return res;
			}
		});
	}

	public void share(final ShareParams params) {
		run(ACTION_SHARE, new Action() {
			@Override
			public HashMap<String, Object> perform() throws Exception {
				if (params == null || (isEmpty(params.text) && isEmpty(params.imagePath)
						&& params.imageData == null && isEmpty(params.url))) {
					throw new IllegalArgumentException("nothing to share");
				}
				if (!isValid()) {
					signIn();
				}
				HashMap<String, Object> res = new HashMap<String, Object>();
				res.put("id", Long.toString(System.currentTimeMillis()));
				res.put("text", params.text);
				res.put("user", db.getUserId());
				return res;
			}
		});
	}

	private interface Action {
		HashMap<String, Object> perform() throws Exception;
	}

	private void run(final int action, final Action work) {
		final PlatformActionListener target = listener;
		workerHandler().post(new Runnable() {
			@Override
			public void run() {
				HashMap<String, Object> res;
				try {
					res = work.perform();
				} catch (Throwable t) {
					if (target != null) {
						target.onError(Platform.this, action, t);
					}
					return;
				}
				if (target != null) {
					try {
						target.onComplete(Platform.this, action, res);
					} catch (RuntimeException e) {
						Log.w("ShareSDK", getName() + " listener failed on action " + action, e);
					}
				}
			}
		});
	}

	private void signIn() {
		String id = userIdFor(getName() + System.getProperty("standin.sharesdk.user", ""));
		db.putAccount(id, getName() + "用户", Long.toHexString(((long) id.hashCode() << 32) ^ System.currentTimeMillis()));
	}

	/** The friends of every account, one name a line. */
	private static List<String> friends() throws IOException {
		List<String> names = new ArrayList<String>();
		InputStream in = Platform.class.getResourceAsStream("friends.txt");
		if (in == null) {
			throw new IOException("friends.txt is not on the class path");
		}
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.trim().length() > 0 && !line.startsWith("#")) {
					names.add(line.trim());
				}
			}
		}
		return names;
	}

	/** A stable numeric user id made from a name. */
	private static String userIdFor(String name) {
		return Long.toString(1000000000L + (name.hashCode() & 0x7fffffffL) % 1000000000L);
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	private static synchronized Handler workerHandler() {
		if (worker == null) {
			HandlerThread thread = new HandlerThread("ShareSDK");
			thread.setDaemon(true);
			thread.start();
			worker = new Handler(thread.getLooper());
		}
		return worker;
	}
}
