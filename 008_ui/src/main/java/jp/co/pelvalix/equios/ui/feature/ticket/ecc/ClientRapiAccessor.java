/*
 * Builds client RAPI accessors by fetching a license-info file from a server base URL, reading the
 * RAPI path it records, and fetching that file as well. The getFile overloads form a chain: build
 * a URL, fetch it through FileMgr, optionally delete and refetch it, and optionally poll until it
 * exists. reflesh later rereads the flags from the info file into inherited fields.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.ecc;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import jp.co.pelvalix.egleg.rapi.RapiAccessor;
import jp.co.pelvalix.egleg.rapi.RapiFiles;
import jp.co.pelvalix.egleg.rapi.RapiFlagFileAccessor;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;

public class ClientRapiAccessor extends RapiAccessor {

	public static ClientRapiAccessor createClientRapiAccessor(String baseURL) {
		return new ClientRapiAccessor(getRapiFiles(baseURL));
	}

	private static URL getURL(String baseURLStr, String path) {
		URL url = null;
	    try {
	      url = new URL(baseURLStr + path);
	    } catch (MalformedURLException mue) {
	      mue.printStackTrace();
	    }
	    return url;
	  }

	  /**
	   * A null URL, or any of the three fetch exceptions, yields null rather than a throw.
	   */
	  private static File getFile(URL url) {
		    FileMgr.ReceptionFile receptionFile = null;
		    if (url != null) {
		      try {
		        receptionFile = FileMgr.getResource(url);
		      } catch (ProtocolException protocolException) {
		        protocolException.printStackTrace();
		      } catch (ConnectException connectException) {
		        connectException.printStackTrace();
		      } catch (CacheException cacheException) {
		        cacheException.printStackTrace();
		      }
		    }
		    return receptionFile;
		  }

	  private static File getFile(String baseURLStr, String path, boolean isUpdate, boolean isWait) {
		    return getFile(getURL(baseURLStr, path), isUpdate, isWait);
		  }

	private static File getFile(URL url, boolean isUpdate, boolean isWait) {
		File file = getFile(url);
		if (file == null) {
			return null;
		}
		// Deletes the copy just obtained and requests it again, so the caller receives a fresh
		// fetch instead of the first result.
		if (isUpdate) { 
			file.delete();
			file = getFile(url);
		}
		// Polls up to five times with 50 ms sleeps, about 250 ms in all. On the sixth failed check
		// count becomes 6 and the loop ends, returning the file even if it still does not exist.
		if (isWait) {
			int count = 0;
			int retry = 5;
			long sleep = 50;
			while (!file.exists()) {
				if (++count > retry) {
					break;
				}
				try {
					Thread.sleep(sleep);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				file = getFile(url);
			}
		}
		return file;
	}

	
	protected static RapiFiles getRapiFiles(String baseURLStr) {
	    RapiFiles rapiFiles = new RapiFiles();
	    String path = "sysinfo/LicenseInfo.property";
	    File file = getFile(baseURLStr, path, true, true);
	    rapiFiles.setRapiInfoFile(file);
	    RapiFlagFileAccessor flag = new RapiFlagFileAccessor(file);
	    String rapiPath = flag.getRapiPath();
	    file = getFile(baseURLStr, rapiPath, true, false);
	    rapiFiles.setRapiFile(file);
	    // Also fetch the keyword map stored next to the RAPI file.
	    String keyowrdMapPath = toKeywordMapFilePath(rapiPath);
	    file = getFile(baseURLStr, keyowrdMapPath, true, false);
	    return rapiFiles;
	  }

	/**
	 * No fetching happens here: the RAPI path read from the info file is used directly as a local
	 * path.
	 */
	protected static RapiFiles getRapiFiles(File rapiInfo) {
	    RapiFiles rapiFiles = new RapiFiles();
	    rapiFiles.setRapiInfoFile(rapiInfo);
	    RapiFlagFileAccessor flag = new RapiFlagFileAccessor(rapiInfo);
	    String rapiPath = flag.getRapiPath();
	    rapiFiles.setRapiFile(new File(rapiPath));
	    return rapiFiles;
	  }

	/**
	 * a/b/x.rapi maps to a/b/keyword.map; a path with no parent maps to plain keyword.map.
	 */
	private static String toKeywordMapFilePath(String rapiPath) {
	    if (rapiPath == null) {
	      return null;
	    }
	    File rapi = new File(rapiPath);
	    File parent = rapi.getParentFile();
	    return new File(parent, "keyword.map").getPath();
	  }

		protected ClientRapiAccessor(RapiFiles rapiFiles) {
	    super(rapiFiles);
	  }

	@Override
	public void reflesh() {
		super.reflesh();

		if(mRapiFiles != null) {
			RapiFlagFileAccessor tmpFlagFileAccessor =
				new RapiFlagFileAccessor(mRapiFiles.getRapiInfoFile());

			this.mIsMaster = tmpFlagFileAccessor.isMaster();
			this.mIsConsistent = tmpFlagFileAccessor.isConsistent();
			this.mIsDemo = tmpFlagFileAccessor.isDemo();
			this.mRestData = tmpFlagFileAccessor.getRestDate();
			this.mIsLicenceVerConsistent= tmpFlagFileAccessor.isLicenceVerConsistent();
		}
	}

	/**
	 * Rereads the info file on every call; returns false when no RapiFiles were given.
	 */
	public boolean hasRapiFile() {
		if(mRapiFiles != null) {
			RapiFlagFileAccessor tmpFlagFileAccessor =
				new RapiFlagFileAccessor(mRapiFiles.getRapiInfoFile());
			return tmpFlagFileAccessor.hasFile();
		}
		return false;

	}

}
