/*
 * Keeps the work and system folders in step with the PTR drive list read from the recorder path
 * under the system directory. generateRecProgress compares the server folders under the
 * rec-progressing path with the RJS addresses of remote execution-server drives. It deletes
 * folders no longer needed and creates missing ones from the localhost template folder, pointing
 * their configs at the server's share. generateRecorderListFile rewrites this host's recorders in
 * RecorderList.xml, but only when at least one drive is remote. The localhost folder is never
 * deleted, because it is the template that new folders are copied from.
 */
package jp.co.pelvalix.equios.server.bar;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.pelvalix.egleg.coreofa.RecorderAllList;
import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.flc.lb.LoadBalanceParser;
import jp.co.pelvalix.egleg.ofa.ptrdrivelist.PtrDrive;
import jp.co.pelvalix.egleg.ofa.ptrdrivelist.PtrDriveListParser;
import jp.co.pelvalix.egleg.rlx.recorderlist.RlxEventList;
import jp.co.pelvalix.egleg.rlx.recorderlist.RlxRecorder;
import jp.co.pelvalix.egleg.rlx.recorderlist.RlxRecorderList;
import jp.co.pelvalix.egleg.rlx.recorderlist.RlxRecorderServer;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.swc.net.http.VfConfigParser;
import jp.co.pelvalix.swc.util.FileUtil;
import jp.co.pelvalix.swc.util.IPManager;

public class RecorderOutputPTRDrive {

	protected static final String DEFAULT_XML_ENCODING = "UTF-8";

	protected static final String XML_HEADER =
		"<?xml version=\"1.0\" encoding=\"" + DEFAULT_XML_ENCODING + "\"?>";

    private static final String FILENAME_RECORDER_LIST = "RecorderList.xml";

    private static final String HOSTNAME_LOCALHOST = "localhost";

    private static final String FILE_SEPARATIOR = "/";

	private static final String FOLDER_NAME_PROCJOB = "procjob";

	private static final String FOLDER_NAME_PROGRESS = "progress";

	private static final String FOLDER_NAME_RJS = "rjs";

	private static final String FOLDER_NAME_RECPROGRESS = "recprogress";

	public void generateRecProgress() throws Exception {

		try {

			String recfileName = FlcConfigMap.getSystemDir() + FILE_SEPARATIOR + SystemFolderStructure.getRecorderPath();

			PtrDriveListParser ptrDrv = PtrDriveListParser.getInstance(recfileName);

			String rJSforProgressing = SystemFolderStructure.getRecProgressingPath();
			String[] serverFolders = new File(rJSforProgressing).list();

			File newFile = new File(recfileName);
			List ptrDriveList = ptrDrv.getPtrDriveList();
			List rJSKeep = new ArrayList();

			// If the recorder file is missing or lists no drives, every server folder except
			// localhost is removed.
			if(!newFile.exists()) {
				deleteFoldersInRecProgressing(rJSforProgressing, serverFolders);
			}
			else if (ptrDriveList.isEmpty()) {
				deleteFoldersInRecProgressing(rJSforProgressing, serverFolders);
			}
			else {
				for (Iterator iter = ptrDriveList.iterator(); iter.hasNext();) {

					PtrDrive ptrDrvCtrl = (PtrDrive) iter.next();
					String rjsTgt = ptrDrvCtrl.getRjsIP();

					// Drives whose RJS is this machine are skipped; a remote RJS is kept only when
					// the load-balance settings mark it as an execution server.
					if(! isLocalHost(rjsTgt)) {
						if (LoadBalanceParser.getInstance().isExecutionServer(rjsTgt)) {
							rJSKeep.add(rjsTgt);
						}
					}
				}

				// Example: existing folders {localhost, A, B} and kept servers [B, C] give
				// deleteFolder [A] and copyFolder [C], while B and localhost are left alone.
				List deleteFolder = getDeletedFolderRecProgressList(rJSKeep, serverFolders);
				List copyFolder = getCreatedFolderRecProgressList(rJSKeep, serverFolders);

				deleteFoldersInRecProgressing(rJSforProgressing, (String[])deleteFolder.toArray(new String[0]));

				for (Iterator iter = copyFolder.iterator(); iter.hasNext();) {
					String rJSCreate = (String) iter.next();
					createRecProgressFolder(rJSCreate);
				}
			}

		} catch (Exception e) {
			throw e;
		}

	}

	private void deleteFoldersInRecProgressing(String rJSforProgressing, String[] serverFolders) throws Exception {

		try {

			for (int j = 0; j < serverFolders.length; j++) {
				String rJsInProgressing = "";
				if (! serverFolders[j].equals(HOSTNAME_LOCALHOST)){
					rJsInProgressing = rJSforProgressing + FILE_SEPARATIOR + serverFolders[j];
					FileUtil.deleteFolder(rJsInProgressing);
				}
			}

		} catch (Exception e) {
			throw e;
		}

	}

	/**
	 * Returns the folder names that match no kept server; localhost is always skipped, so it is
	 * never returned for deletion.
	 */
	private List<String> getDeletedFolderRecProgressList(List<String> rJSKeep, String[] folders) {

		List target = new ArrayList();

		for(String n : folders) {

			if (n.equals(HOSTNAME_LOCALHOST)) continue;

			boolean exist = false;
			for(String rJSTgt : rJSKeep) {
				if (n.equals(rJSTgt)) exist = true;
			}
			if (!exist) {
				target.add(n);
			}
		}

		return target;
	}


	/**
	 * Returns the kept servers that have no folder of the same name yet; these are the ones to
	 * create.
	 */
	private List<String> getCreatedFolderRecProgressList(List<String> rJSKeep, String[] folders) {

		List target = new ArrayList();

		for(String n : rJSKeep) {
			boolean exist = false;
			for(String rJSTgt : folders) {
				if (n.equals(rJSTgt)) exist = true;
			}
			if (!exist) {
				target.add(n);
			}
		}

		return target;
	}

	/**
	 * Copies every child of the localhost template into a folder named after the server, then
	 * rewrites the path in the copied procjob and rjs configs. Example: rjsCreate "srv1" gives
	 * \\srv1\progress and \\srv1\recprogress; the Java literal "\\\\" yields the two leading
	 * backslashes.
	 */
	private void createRecProgressFolder(String rjsCreate) throws Exception {

		String tempProgressPath = SystemFolderStructure.getRecProgressingPath() + FILE_SEPARATIOR + HOSTNAME_LOCALHOST;
		String recProgress = SystemFolderStructure.getRecProgressingPath() + FILE_SEPARATIOR + rjsCreate;

		String[] folder = new File(tempProgressPath).list();
		for (int k = 0; k < folder.length; k++) {
			String cpChild = tempProgressPath + FILE_SEPARATIOR + folder[k];
			FileUtil.copyFolder(new File(cpChild), new File(recProgress));
		}

		try{


			String sourcePath = recProgress + FILE_SEPARATIOR + FOLDER_NAME_PROCJOB;

			// Each copied config is opened from the new folder, given the server's path, and
			// flushed, so the template itself is left unchanged.
			VfConfigParser parser = new VfConfigParser(sourcePath);
			parser.setPath("\\\\" + rjsCreate + "\\" + FOLDER_NAME_PROGRESS);
			parser.flush();

			sourcePath = recProgress + FILE_SEPARATIOR + FOLDER_NAME_RJS;

			parser = new VfConfigParser(sourcePath);
			parser.setPath("\\\\" + rjsCreate + "\\" + FOLDER_NAME_RECPROGRESS);
			parser.flush();

		}
		catch (Exception e) {
			throw e;
		}

	}


	/**
	 * Does nothing unless isModifyRecorderList is true. Otherwise it loads RecorderList.xml from
	 * the work folder and replaces the recorders of the server entry named after this host. Each
	 * recorder gets a nickname from getRecorderNickNameList and an empty event list, and then the
	 * file is rewritten.
	 */
	public void generateRecorderListFile() throws Exception {

		try {

			if(! isModifyRecorderList() ) return;

			String[] nickNameLst = getRecorderNickNameList();

	        String recXmlPath = FlcConfigMap.getWorkDir()
								+ FILE_SEPARATIOR + WorkFolderStructure.getDeiveDottiffRecoringProgressPath()
								+ FILE_SEPARATIOR + FILENAME_RECORDER_LIST;
			RlxRecorderList recXmlBase = new RlxRecorderList(new File(recXmlPath));

			RlxRecorderServer[] serverLst =  recXmlBase.getRecorderServer();
			RlxRecorderServer aServer = null;

			// The loop does not stop at the first match, so every entry with this host's name is
			// cleared and aServer ends as the last one.
			for (RlxRecorderServer target : serverLst) {
				if (! target.getName().equals(FlcConfigMap.getHostName())) continue;
				aServer = target;
				aServer.clearRecorder();
			}

			RlxRecorder newRecorder = null;
			for (String nickName : nickNameLst) {
				// The nickname array can end in null slots, because it is sized for all recorders
				// but filled only for those kept.
				if(nickName != null) {
					newRecorder = new RlxRecorder();
					newRecorder.setNickname(nickName);
					RlxEventList rList = new RlxEventList();
					newRecorder.setEventList(rList);
					aServer.addRecorder(newRecorder);
				}
			}


			writeRecorderListFile(recXmlBase);


		} catch (Exception e) {
			throw e;
		}


	}

    /**
     * Writes the document text to RecorderList.xml in UTF-8, replacing the old file; the method is
     * synchronized on this instance, and the finally block closes the writer even when writing
     * fails.
     */
    public synchronized void writeRecorderListFile(RlxRecorderList recordList) throws Exception {


    	BufferedWriter writer = null;

        String recXmlPath = FlcConfigMap.getWorkDir()
        					+ FILE_SEPARATIOR + WorkFolderStructure.getDeiveDottiffRecoringProgressPath();

        try {

           File writeFile = new File(recXmlPath, FILENAME_RECORDER_LIST);
           writer = new BufferedWriter(new OutputStreamWriter(
        		   new FileOutputStream(writeFile.getAbsolutePath()), DEFAULT_XML_ENCODING));

           writer.write(recordList.makeTextDocument());

           writer.flush();

        } finally {
           if (writer != null){
                writer .close();
           }
           writer = null;
        }


    }

	/**
	 * Returns false when the recorder file is missing, its drive list is empty, or every drive's
	 * RJS is this machine; returns true as soon as one remote drive is found. A failed optional
	 * load is printed and ignored.
	 */
	private boolean isModifyRecorderList() {


		String recorderPath = FlcConfigMap.getSystemDir() + FILE_SEPARATIOR + SystemFolderStructure.getRecorderPath();
		final RecorderAllList recAllList= new RecorderAllList(new File(recorderPath), null);
		try {
			recAllList.load();
		} catch (OptionalFileException e) {
			e.printStackTrace();
		}

		String recFilePath = FlcConfigMap.getSystemDir() + FILE_SEPARATIOR + SystemFolderStructure.getRecorderPath();
		PtrDriveListParser ptrDrv = PtrDriveListParser.getInstance(recFilePath);

		File newFile = new File(recFilePath);
		List ptrDriveList = ptrDrv.getPtrDriveList();

		if(!newFile.exists()) return false;
		if (ptrDriveList.isEmpty()) return false;

		boolean allLocal = true;
    	for (Iterator iter = ptrDriveList.iterator(); iter.hasNext();) {

    		PtrDrive tgt = (PtrDrive)iter.next();
            if (! isLocalHost(tgt.getRjsIP())) {
            	allLocal = false;
            	break;
    		}
		}
    	if (allLocal) return false;



		return true;
	}


	/**
	 * A drive counts as local when its RJS address equals either the private or the global address
	 * that IPManager reports for this machine.
	 */
	private boolean isLocalHost(String rjsIp) {

		return IPManager.getInstance().getPrivateIPAddress().equals(rjsIp)
				|| IPManager.getInstance().getGlobaIPAddress().equals(rjsIp);
	}

	/**
	 * Keeps a nickname when no drive has that nickname, or when a drive with that nickname has a
	 * local RJS. Nicknames whose matching drives are all remote are dropped. Example: nicknames
	 * [P, Q, R] with drives P local and Q remote give [P, R, null].
	 */
	private String[] getRecorderNickNameList () throws Exception {


		try {

			String recorderPath = FlcConfigMap.getSystemDir() + FILE_SEPARATIOR + SystemFolderStructure.getRecorderPath();
			final RecorderAllList recorderAllList = new RecorderAllList(new File(recorderPath), null);
			recorderAllList.load();

			String[] nickNames = recorderAllList.getRecorderList();
			String recFilePath = FlcConfigMap.getSystemDir() + FILE_SEPARATIOR + SystemFolderStructure.getRecorderPath();
			PtrDriveListParser ptrDrv = PtrDriveListParser.getInstance(recFilePath);
			List ptrDriveList = ptrDrv.getPtrDriveList();

    		int num = 0;
    		String[] nickNameLst = new String[nickNames.length];

			for(String nickName : nickNames) {

				boolean checkLst = false;
				for (Iterator iter = ptrDriveList.iterator(); iter.hasNext();) {
					PtrDrive ptrDrvCtrl = (PtrDrive) iter.next();
					// checkLst marks that the nickname was found at all; break stops at the first
					// local match, so a nickname shared by several drives is added only once.
					if (nickName.equals(ptrDrvCtrl.getNickName())) {
						checkLst = true;
						if(isLocalHost(ptrDrvCtrl.getRjsIP())) {
							nickNameLst[num++] = nickName;
							break;
						}
					}
				}
				if(! checkLst) {
					nickNameLst[num++] = nickName;
				}
			}

			return nickNameLst;

		} catch (Exception e) {
			throw e;
		}

	}

}
