/*
 * Keeps a named SharedPreferences file in app storage and a mirror of it under a directory on
 * external storage in step. The constructor opens both sides, compares their "t" stamps (or "t2"
 * stamps when useSecondTimestamp is set), and copies the winning side wholesale over the other.
 * Writes go to both sides through editors that are created on first use and kept, so edits pile up
 * until commit() runs. commit() stamps and saves both sides, reopens them, and attaches the
 * external mirror if storage has become mounted since construction. Reads prefer the internal
 * value and fall back to the external one.
 */
package com.ta.utdid2.b.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.ta.utdid2.a.a.f;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

public class c {
	/**
	 * Name of the internal preferences file; the external store is opened under the same name, so
	 * both sides share one key space.
	 */
	private String a_4 = "";
	private String b = "";
	private boolean c = false;
	/**
	 * d means external storage is at least readable and e means it is writable; the constructor
	 * sets both once from the storage state.
	 */
	private boolean d = false;
	private boolean e = false;

	private SharedPreferences a_5 = null;
	/**
	 * Stays null when storage is neither mounted nor read-only, the context or directory name is
	 * missing, or opening fails.
	 */
	private b a_6 = null;

	/**
	 * a_7 and a_8 are created lazily by b_4() and reused, so successive puts and removes
	 * accumulate until commit().
	 */
	private SharedPreferences.Editor a_7 = null;
	private b.a a_8 = null;
	private Context mContext = null;

	/**
	 * Built from the external directory path and reused by commit() to reopen a_6 after each save.
	 */
	private d a_9 = null;
    /**
     * true: 表示使用使用第二个时间戳来判断文件状态,主要是用第二个时间戳替换原有的时间戳
     * false: 使用原有的时间戳来确定文件状态
     */
    private boolean f_3 = false;
	public c(Context context, String externalDirName,
                          String internalPrefsName, boolean autoSync,
                          boolean useSecondTimestamp) {
		long internalTimestamp = 0L;
		long externalTimestamp = 0L;

        this.f_3 = useSecondTimestamp;

		this.c = autoSync;
		this.a_4 = internalPrefsName;
		this.b = externalDirName;
		this.mContext = context;

		// Open internal prefs and load its timestamp
		if (context != null) {
			// Mode 0 is Context.MODE_PRIVATE; a missing "t" reads as 0, which loses every
			// comparison against a stamped mirror.
			this.a_5 = context.getSharedPreferences(internalPrefsName, 0);
			internalTimestamp = this.a_5.getLong("t", 0);
		}

		String storageState = null;
		try {
			storageState = Environment.getExternalStorageState();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// MEDIA_MOUNTED gives read and write, MEDIA_MOUNTED_READ_ONLY gives read only, and any
		// other state, or a failed query, gives neither.
		if (!f.isEmpty(storageState)) {
			if (storageState.equals(Environment.MEDIA_MOUNTED)) {
				this.d = true;
				this.e = true;
			} else if (storageState.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
				this.d = true;
				this.e = false;
			} else {
				this.d = false;
				this.e = false;
			}
		} else {
			this.d = false;
			this.e = false;
		}

		if ((this.d || this.e) && context != null && !f.isEmpty(externalDirName)) {
			this.a_9 = a(externalDirName);

			if (this.a_9 != null) {
				try {
					// Any exception while opening or merging is swallowed, leaving whichever
					// stores were already opened.
					this.a_6 = this.a_9.a(internalPrefsName, 0);
					externalTimestamp = this.a_6.getLong("t", 0);

                    if (!this.f_3) {
                        //使用原有的时间戳来判断文件状态
                        if (internalTimestamp > externalTimestamp) {
                            a(this.a_5, this.a_6);
                            this.a_6 = this.a_9.a(internalPrefsName, 0);
                        } else if (internalTimestamp < externalTimestamp) {
                            a(this.a_6, this.a_5);
                            this.a_5 = context.getSharedPreferences(internalPrefsName, 0);
                        } else if (internalTimestamp == externalTimestamp) {
                            //时间戳相等的时候以内部存储为准
                            a(this.a_5, this.a_6);
                            this.a_6 = this.a_9.a(internalPrefsName, 0);
                        }
                    } else {
                        //获取第2个时间戳对比，0表示没有该时间戳
                        internalTimestamp = this.a_5.getLong("t2", 0);
                        externalTimestamp = this.a_6.getLong("t2", 0);
                        // A zero t2 means the stamp is absent, so the smaller nonzero stamp wins.
                        // Example: internal 0 and external 500 copies external over internal
                        // (third branch).
                        if (internalTimestamp < externalTimestamp && internalTimestamp > 0) {
                            //用内部存储更新外部存储
                            a(this.a_5, this.a_6);
                            this.a_6 = this.a_9.a(internalPrefsName, 0);
                        } else if (internalTimestamp > externalTimestamp && externalTimestamp > 0) {
                            //用外部存储更新内部存储
                            a(this.a_6, this.a_5);
                            this.a_5 = context.getSharedPreferences(internalPrefsName, 0);
                        } else if (internalTimestamp == 0 && externalTimestamp > 0) {
                            //用外部存储更新内部存储
                            a(this.a_6, this.a_5);
                            this.a_5 = context.getSharedPreferences(internalPrefsName, 0);
                        } else if (externalTimestamp == 0 && internalTimestamp > 0) {
                            //用内部存储更新外部存储
                            a(this.a_5, this.a_6);
                            this.a_6 = this.a_9.a(internalPrefsName, 0);
                        } else if (internalTimestamp == externalTimestamp) {
                            //时间戳相等的时候以内部存储为准
                            a(this.a_5, this.a_6);
                            this.a_6 = this.a_9.a(internalPrefsName, 0);
                        }
                    }
				} catch (Exception e) {
				}
			}
		}

        // In second-timestamp mode these locals now hold t2 values rather than t. Without that
        // mode, t2 is rewritten whenever the t stamps differ or are both zero. With it, t2 is
        // written only when both t2 stamps are zero. Example: t2 values 0 and 500 pass this test
        // but fail the inner one, so nothing is written.
        if (internalTimestamp != externalTimestamp
                || (internalTimestamp == 0L && externalTimestamp == 0L)
                ) {
            //两个时间戳不一致或者两个时间戳都为0的话，就更新第2个时间戳
            long currentTime = System.currentTimeMillis();
            if (!this.f_3 || (this.f_3 && internalTimestamp == 0 && externalTimestamp == 0)) {
                if (this.a_5 != null) {
                    SharedPreferences.Editor editor = this.a_5.edit();
                    editor.putLong("t2", currentTime);
                    editor.commit();
                }

                try {
                    if (this.a_6 != null) {
                        b.a editor = this.a_6.a();
                        editor.a("t2", currentTime);
                        editor.commit();
                    }
                } catch (Exception e) {
                }
            }
        }
	}

	/**
	 * Returns null when no external root is available; on success it also caches the new store in
	 * a_9 as a side effect.
	 */
	private d a(String storeName) {
		File externalDir = a_5(storeName);
		d filePrefsStore = null;

		if (externalDir != null) {
			filePrefsStore = new d(externalDir.getAbsolutePath());
			this.a_9 = filePrefsStore;
			return this.a_9;
		}

		return filePrefsStore;
	}

	/**
	 * Builds root + separator + name and creates missing directories; the mkdirs result is not
	 * checked, so the returned path may not exist.
	 */
	private File a_5(String storeName) {
		File externalDir = null;
		File externalDirRoot = Environment.getExternalStorageDirectory();

		if (externalDirRoot != null) {
			externalDir = new File(
					String.format("%s%s%s", externalDirRoot
							.getAbsolutePath(), File.separator, storeName));

			if (!externalDir.exists()) {
				externalDir.mkdirs();
			}
		}

		return externalDir;
	}

	/**
	 * The target is cleared first, so afterwards the external side holds only the internal side's
	 * String, Integer, Long, Float and Boolean entries; entries of any other type are dropped.
	 */
	private void a(SharedPreferences internalPrefs, b externalPrefs) {
		if ((internalPrefs != null) && (externalPrefs != null)) {
			b.a editor = externalPrefs.a();

			if (editor != null) {
				editor.b();

				Map<String, ?> internalPrefsAll = internalPrefs.getAll();
				Iterator<String> iter = internalPrefsAll.keySet().iterator();
				while (iter.hasNext()) {
					String key = iter.next();
					Object value = internalPrefsAll.get(key);

					if (value instanceof String) {
						editor.a(key, (String) value);
					} else if (value instanceof Integer) {
						editor.a(key, ((Integer) value).intValue());
					} else if (value instanceof Long) {
						editor.a(key, ((Long) value).longValue());
					} else if (value instanceof Float) {
						editor.a(key, ((Float) value).floatValue());
					} else if (value instanceof Boolean) {
						editor.a(key, ((Boolean) value).booleanValue());
					}
				}

				editor.commit();
			}
		}
	}

	/**
	 * Mirror of the copy above in the other direction: internal prefs are cleared, then refilled
	 * with the external store's entries of the same five types.
	 */
	private void a(b externalPrefs, SharedPreferences internalPrefs) {
		if ((externalPrefs != null) && (internalPrefs != null)) {
			SharedPreferences.Editor editor = internalPrefs.edit();
			if (editor != null) {
				editor.clear();

				Map<String, ?> externalPrefsAll = externalPrefs.getAll();
				Iterator<String> iter = externalPrefsAll.keySet().iterator();
				while (iter.hasNext()) {
					String key = iter.next();
					Object value = externalPrefsAll.get(key);

					if (value instanceof String) {
						editor.putString(key, (String) value);
					} else if (value instanceof Integer) {
						editor.putInt(key, ((Integer) value).intValue());
					} else if (value instanceof Long) {
						editor.putLong(key, ((Long) value).longValue());
					} else if (value instanceof Float) {
						editor.putFloat(key, ((Float) value).floatValue());
					} else if (value instanceof Boolean) {
						editor.putBoolean(key, ((Boolean) value).booleanValue());
					}
				}

				editor.commit();
			}
		}
	}

	/**
	 * Returns a_6.a_5(), or false when there is no external store; a false result triggers a full
	 * commit() as a side effect.
	 */
	private boolean b() {
		boolean bRet = false;

		if (null != this.a_6) {
			bRet = this.a_6.a_5();
			if (!bRet) {
				commit();
			}
		}

		return bRet;
	}

	/**
	 * The external editor is made only when storage was writable at construction. The trailing b()
	 * call may commit immediately.
	 */
	private void b_4() {
		if ((this.a_7 == null) && (this.a_5 != null)) {
			this.a_7 = this.a_5.edit();
		}

		if (this.e) {
			if ((this.a_8 == null) && (this.a_6 != null)) {
				this.a_8 = this.a_6.a();
			}
		}

		b();
	}

	public void putString(String key, String value) {
		// Empty keys are ignored, and "t" is refused because commit() owns that key for its stamp.
		if (!f.isEmpty(key) && !key.equals("t")) {
			b_4();

			if (this.a_7 != null) {
				this.a_7.putString(key, value);
			}

			if (this.a_8 != null) {
				this.a_8.a(key, value);
			}
		}
	}

	public void remove(String key) {
		if (!f.isEmpty(key) && !key.equals("t")) {
			b_4();

			if (this.a_7 != null) {
				this.a_7.remove(key);
			}

			if (this.a_8 != null) {
				this.a_8.a(key);
			}
		}
	}

	/**
	 * Returns true when nothing internal is pending, and false if either editor's commit fails.
	 */
	public boolean commit() {
		boolean bRet = true;

		long ts = System.currentTimeMillis();

		if (this.a_7 != null) {
			// In second-timestamp mode "t" is never written, because "t2" decides merges there.
			if (!this.f_3 && this.a_5 != null) {
				this.a_7.putLong("t", ts);
            }

            bRet = this.a_7.commit();
		}

		//refresh to get the updated file
		if (this.a_5 != null && this.mContext != null) {
			// Reopened after the commit so later reads see the saved file.
			this.a_5 = this.mContext.getSharedPreferences(this.a_4, 0);
		}

		String storageState = null;
		try {
			storageState = Environment.getExternalStorageState();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (!f.isEmpty(storageState)) {
			if (storageState.equals(Environment.MEDIA_MOUNTED)) {
				// The mirror is missing but storage is now mounted, so it is attached. It is
				// seeded internal-to-external, or external-to-internal in second-timestamp mode,
				// and then given a fresh editor.
				if (this.a_6 == null) {
					d externalStore;
					externalStore = this.a(this.b);

					if (externalStore != null) {
						this.a_6 = externalStore
								.a(this.a_4, 0);
                        if (!this.f_3) {
                            a(this.a_5,
                                    this.a_6);
                        } else {
                            a(this.a_6,
                                    this.a_5);
                        }

						this.a_8 = this.a_6.a();
					}
				} else {
					if (this.a_8 != null) {
						if (!this.a_8.commit()) {
							bRet = false;
						}
					}
				}
			}

			// After saving, the external store is reopened from a_9 so a_6 reflects disk. In the
			// read-only case this happens only if a mirror is already attached.
			if (storageState.equals(Environment.MEDIA_MOUNTED)
					|| (storageState.equals(Environment.MEDIA_MOUNTED_READ_ONLY) && (this.a_6 != null))) {
				try {
					if (this.a_9 != null) {
						this.a_6 = this.a_9.a(this.a_4, 0);
					}
				} catch (Exception e) {
				}
			}
		}

		return bRet;
	}

	/**
	 * Runs b() first, which may commit. A nonempty internal value wins; otherwise the external
	 * value is used, and "" is returned when neither side has the key.
	 */
	public String getString(String key) {
		String string = "";
		b();

		if (this.a_5 != null) {
			string = this.a_5.getString(key, "");
			if (!f.isEmpty(string)) {
				return string;
			}
		}

		if (this.a_6 != null) {
			string = this.a_6.getString(key, "");
		}

		return string;
	}
}
