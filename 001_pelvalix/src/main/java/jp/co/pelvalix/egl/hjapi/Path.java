/*
 * Holds two parallel locations, a filesystem (UNC) one and a URL one, each split into a directory
 * and a file name at the last '/'. The two-string constructor passes both strings through
 * FileOperation.conv_Separator before splitting. The getters rejoin the parts with a slash unless
 * the name is empty, and update copies only the directory parts from another Path.
 */
package jp.co.pelvalix.egl.hjapi;

import jp.co.pelvalix.swc.util.FileOperation;
import java.util.Date;

public class Path {
	public String getName() {
		// Returns the UNC name, not the URL one.
		return getUNCName();
	}

	public String getUNCName() {
		return mUNCName;
	}

	public String getURLName() {
		return mURLName;
	}

	public String getAbsoluteUNCPath() {
		return connectPath(mUNCPath, mUNCName);
	}

	public String getRelativeURLPath() {
		return connectPath(mURLPath, mURLName);
	}

	/**
	 * Returns a copy so callers cannot change the stored date; setLastModified and the copy
	 * constructor copy on the way in too.
	 */
	public Date getLastModified() {
		if (mLastModified != null) {
			return (Date) mLastModified.clone();
		}
		return null;
	}

	public void setName(String name) {
		setUNCName(name);
		setURLName(name);
	}

	public void setUNCName(String name) {
		mUNCName = name;
	}

	public void setURLName(String name) {
		mURLName = name;
	}

	protected void setAbsoluteUNCPath(String path) {
		this.mUNCPath = path;
	}

	protected void setRelativeURLPath(String path) {
		mURLPath = path;
	}

	public void setLastModified(Date date) {
		if (date == null) {
			mLastModified = null;
		} else {
			mLastModified = (Date) date.clone();
		}
	}

	public void setLastModified(long time) {
		mLastModified = new Date(time);
	}

	public Path() {
	}

	/**
	 * For ("C:/data/a.xml", "") the UNC parts become "C:/data" and "a.xml", and the URL string has
	 * no slash, so both URL parts are empty.
	 */
	public Path(String uncPath, String urlPath) {
		uncPath = FileOperation.conv_Separator(uncPath);
		urlPath = FileOperation.conv_Separator(urlPath);

		String[] uncRet = separatePath(uncPath);
		String[] urlRet = separatePath(urlPath);

		this.mUNCPath = uncRet[0];
		this.mUNCName = uncRet[1];

		this.mURLPath = urlRet[0];
		this.mURLName = urlRet[1];
	}

	public Path(Path org) {
		this.mUNCPath = org.mUNCPath;
		this.mUNCName = org.mUNCName;

		this.mURLPath = org.mURLPath;
		this.mURLName = org.mURLName;

		if (org.mLastModified != null) {
			this.mLastModified = (Date) org.mLastModified.clone();
		}
	}

	/**
	 * Overwrites only the directory fields with the other Path's fully joined path, so a non-empty
	 * name on that Path becomes part of this directory.
	 */
	public void update(Path path) {
		this.setAbsoluteUNCPath(path.getAbsoluteUNCPath());
		this.setRelativeURLPath(path.getRelativeURLPath());
	}

	private String mUNCPath = "";

	private String mUNCName = "";

	private String mURLPath = "";

	private String mURLName = "";

	private Date mLastModified = null;

	private String[] separatePath(String target) {
		String[] ret = new String[2];

		ret[0] = "";
		ret[1] = "";
		ret[1] = target;

		int iBack = target.lastIndexOf("/");
		if (iBack == -1) {
			return ret;
		}

		if (target.length() < iBack + 1) {
			return ret;
		}

		// For "a/b/c.xml" the parts are "a/b" and "c.xml"; a trailing slash gives an empty name.
		ret[0] = target.substring(0, iBack);
		ret[1] = target.substring(iBack + 1);
		return ret;
	}

	/**
	 * For ("C:/data", "a.xml") the result is "C:/data/a.xml"; a null or empty name returns the
	 * directory alone.
	 */
	private String connectPath(String pathName, String path) {
		String connecter = "";
		if ((path != null) && (path.length() != 0)) {
			connecter = "/" + path;
		}

		return (pathName + connecter);
	}

	public String toString() {
		return getClass().getName() + "@" + Integer.toHexString(hashCode()) + "\r\n" + ":UNC:[" + mUNCPath + "]:Name:[" + mUNCName + "]"
				+ "\r\n" + ":URL:[" + mURLPath + "]:Name:[" + mURLName + "]";
	}
}
