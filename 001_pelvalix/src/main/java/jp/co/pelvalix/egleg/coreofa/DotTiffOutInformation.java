package jp.co.pelvalix.egleg.coreofa;

import java.io.File;

import jp.co.pelvalix.egleg.coreutil.DotTiffOutInfo;

/**
 * The settings of a DotTIFF output recorder: its RecInfo.xml.
 */
public class DotTiffOutInformation extends RecorderFolder implements DotTiffOutInfo {

	/**
	 * @param folderName the recorder's folder name
	 * @param recorderRoot the recorder folder
	 * @param dlColorFolder the device link folder
	 */
	public DotTiffOutInformation(String folderName, File recorderRoot, File dlColorFolder) {
		super(folderName, recorderRoot, dlColorFolder);
	}
}
