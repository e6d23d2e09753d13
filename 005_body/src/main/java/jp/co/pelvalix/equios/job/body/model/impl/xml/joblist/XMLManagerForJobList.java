/*
 * Writes job list documents through the generic XMLManager, supplying XMLHandlerForJobList as its
 * handler. Before writing joblist.xml or jobtpllist.xml whose root reports an update, the root is
 * cached in JobListMemory; after writing joblist.xml, a copy named bk is made in the same
 * directory.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.joblist;

import java.io.File;
import java.io.IOException;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.swc.util.FileUtil;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class XMLManagerForJobList extends XMLManager {
	private static final String JOBLIST = "joblist.xml";
	private static final String JOBTPLLIST = "jobtpllist.xml";
	/**
	 * Static, so writes from every instance of this manager are serialised against each other.
	 */
	private static final Object mLock = new Object();

	@Override
	protected JobModelXMLHandler makeHandler() {
		return new XMLHandlerForJobList();
	}

	/**
	 * (非 Javadoc)
	 * @see jp.co.pelvalix.equios.job.body.model.base.XMLManager#write
	 */
	@Override
	public void write(DataObjectInterface rootDataObject, File file) throws IOException {
		synchronized (mLock) {
			// The root must implement UpdateManagerInterface and, for the two named files, be a
			// JobList, or the casts throw ClassCastException.
			UpdateManagerInterface um = (UpdateManagerInterface)rootDataObject;
			String fileName = file.getName();
			if (um.IsUpdate()) {
				if (JOBLIST.equals(fileName)) {
					JobListMemory.setJoblistMemory((JobList) rootDataObject);
				} else if (JOBTPLLIST.equals(fileName)) {
					JobListMemory.setJobTplListMemory((JobList) rootDataObject);
				}
			}

			super.write(rootDataObject, file);

			if (JOBLIST.equals(fileName)) {
				try {
					// A failed backup copy is logged and swallowed, so write still returns
					// normally once the main file is written.
					FileUtil.copyFile(file, new File(file.getParent(), "bk"));
				} catch (Exception e) {
					e.printStackTrace();
					LogMessage message = new LogMessage("Faild to copy backup joblist.xml.", "write()",
							"XMLManagerForJobList");
					LoggerHolder.getLogger().error(message);
				}
			}
		}
	}
}
