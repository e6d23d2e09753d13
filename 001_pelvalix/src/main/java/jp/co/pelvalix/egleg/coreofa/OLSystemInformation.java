package jp.co.pelvalix.egleg.coreofa;

import java.io.File;

import jp.co.pelvalix.egleg.coreutil.OLSystemInfo;

/**
 * The settings of a OL system recorder: its RecInfo.xml.
 */
public class OLSystemInformation extends RecorderFolder implements OLSystemInfo {

	/**
	 * @param folderName the recorder's folder name
	 * @param recorderRoot the recorder folder
	 * @param dlColorFolder the device link folder
	 */
	public OLSystemInformation(String folderName, File recorderRoot, File dlColorFolder) {
		super(folderName, recorderRoot, dlColorFolder);
	}
}
