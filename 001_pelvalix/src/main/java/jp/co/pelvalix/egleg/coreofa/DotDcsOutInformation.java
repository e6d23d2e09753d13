package jp.co.pelvalix.egleg.coreofa;

import java.io.File;

import jp.co.pelvalix.egleg.coreutil.DotDcsOutInfo;

/**
 * The settings of a DotDCS output recorder: its RecInfo.xml.
 */
public class DotDcsOutInformation extends RecorderFolder implements DotDcsOutInfo {

	/**
	 * @param folderName the recorder's folder name
	 * @param recorderRoot the recorder folder
	 * @param dlColorFolder the device link folder
	 */
	public DotDcsOutInformation(String folderName, File recorderRoot, File dlColorFolder) {
		super(folderName, recorderRoot, dlColorFolder);
	}
}
