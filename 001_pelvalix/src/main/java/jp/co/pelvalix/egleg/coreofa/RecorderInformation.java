package jp.co.pelvalix.egleg.coreofa;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Map;

import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.egleg.coreutil.RecorderInfo;
import jp.co.pelvalix.egleg.ofa.OfaException;

/**
 * The settings of a recorder (platesetter or film recorder): its RecInfo.xml. A setting is the
 * root attribute of the same name (getRecorderName reads RecorderName); a list is the Value of
 * each child element of that name (getDensityTableList reads the DensityTable elements); a flag
 * is "true" or "false"; a display type is the Value of the DisplayType element of that Mode and
 * Item. The magazines are the Magazine elements of the magazine file (MagazineFile), each with ID,
 * Width, Height, InchWidth, InchHeight and MediaType, and, for a print and unit code, the
 * MagazineSize elements (Magazine, PrintingCode, UnitCode, Width, Height). The SPM choices are the
 * entries of the SPM file (SPMFile), each with Resolution, Shape and Sgd.
 */
public class RecorderInformation extends RecorderFolder implements RecorderInfo {
	private ListFile mMagazines;
	private ListFile mSpm;

	/**
	 * @param folderName the recorder's folder name
	 * @param recorderRoot the recorder folder
	 * @param dlColorFolder the device link folder
	 */
	public RecorderInformation(String folderName, File recorderRoot, File dlColorFolder) {
		super(folderName, recorderRoot, dlColorFolder);
	}

	/**
	 * @return the recorder's magazine file, or null when RecInfo.xml names none
	 */
	public File getMagazineFilePath() {
		return file("MagazineFile");
	}

	public String getRecorderName() {
		return attr("RecorderName");
	}
	public String getCardNumber() {
		return attr("CardNumber");
	}
	public String getRecorderType() {
		return attr("RecorderType");
	}
	public String getDensityTable() {
		return attr("DensityTable");
	}
	public String getFineScreenMode() {
		return attr("FineScreenMode");
	}
	public String getFunctionTable() {
		return attr("FunctionTable");
	}
	public String getFilmOutType() {
		return attr("FilmOutType");
	}
	public String getPreload() {
		return attr("Preload");
	}
	public String getPunchType() {
		return attr("PunchType");
	}
	public String getIccArea() {
		return attr("IccArea");
	}
	public String getPpfQuality() {
		return attr("PpfQuality");
	}
	public String getIccMode() {
		return attr("IccMode");
	}
	public String getIccBlack() {
		return attr("IccBlack");
	}
	public String getIccFlag() {
		return attr("IccFlag");
	}
	public String getMaxColorNum() {
		return attr("MaxColorNum");
	}
	public String getMirrorFlag() {
		return attr("MirrorFlag");
	}
	public String getMultipleMode() {
		return attr("MultipleMode");
	}
	public String getNegaPosi() {
		return attr("NegaPosi");
	}
	public String getOrientation() {
		return attr("Orientation");
	}
	public String getPpfOutputPath() {
		return attr("PpfOutputPath");
	}
	public String getPpfOutputFileName() {
		return attr("PpfOutputFileName");
	}
	public String getPpfOnOff() {
		return attr("PpfOnOff");
	}
	public String getOutputType() {
		return attr("OutputType");
	}
	public String getOutputScaleX() {
		return attr("OutputScaleX");
	}
	public String getOutputScaleY() {
		return attr("OutputScaleY");
	}
	public String getIccPaperColor() {
		return attr("IccPaperColor");
	}
	public String getPpfOutputPathAuto() {
		return attr("PpfOutputPathAuto");
	}
	public String getPpfRotation() {
		return attr("PpfRotation");
	}
	public String getRecordMode() {
		return attr("RecordMode");
	}
	public boolean getRecordModeSwitch() {
		return Boolean.parseBoolean(attr("RecordModeSwitch"));
	}
	public String[] getProcessColorOrder() {
		String order = attr("ProcessColorOrder");
		return order == null ? new String[0] : order.trim().split("\\s+");
	}
	public String getIccProfileType() {
		return attr("IccProfileType");
	}
	public String getRegistFlag() {
		return attr("RegistFlag");
	}
	public String getRotationType() {
		return attr("RotationType");
	}
	public String getSCGRAFlag() {
		return attr("SCGRAFlag");
	}
	public String getTiling() {
		return attr("Tiling");
	}
	public String[] getDensityTableList() {
		return list("DensityTable");
	}
	public String[] getFineScreenModeList() {
		return list("FineScreenMode");
	}
	public String[] getFunctionTableList() {
		return list("FunctionTable");
	}
	public String[] getMagazineNameList() {
		return list("MagazineName");
	}
	public String[] getFilmOutTypeList() {
		return list("FilmOutType");
	}
	public String[] getPreLoadList() {
		return list("PreLoad");
	}
	public String[] getIccAreaList() {
		return list("IccArea");
	}
	public String[] getPpfQualityList() {
		return list("PpfQuality");
	}
	public String[] getIccModeList() {
		return list("IccMode");
	}
	public String[] getMultipleModeList() {
		return list("MultipleMode");
	}
	public String[] getNegaPosiList() {
		return list("NegaPosi");
	}
	public String[] getOutputTypeList() {
		return list("OutputType");
	}
	public String[] getRecordModeList() {
		return list("RecordMode");
	}
	public String[] getRotationTypeList() {
		return list("RotationType");
	}
	public String[] getSCGRAFlagList() {
		return list("SCGRAFlag");
	}
	public String[] getTilingList() {
		return list("Tiling");
	}
	public boolean isNeedAllProcColorOut() {
		return Boolean.parseBoolean(attr("NeedAllProcColorOut"));
	}
	public boolean isOutProcColorOnly() {
		return Boolean.parseBoolean(attr("OutProcColorOnly"));
	}
	public boolean isPermitTilingOutput() {
		return Boolean.parseBoolean(attr("PermitTilingOutput"));
	}
	public boolean isPloofer() {
		return Boolean.parseBoolean(attr("Ploofer"));
	}
	public String getDisplayType(int mode, int item) {
		for (Map<String, String> entry : mInfo.select("", "DisplayType")) {
			if (String.valueOf(mode).equals(entry.get("Mode")) && String.valueOf(item).equals(entry.get("Item"))) {
				return entry.get("Value");
			}
		}
		return null;
	}

	public String getMagazineWidth(String magazineId) throws OptionalFileException {
		return magazine(magazineId).get("Width");
	}

	public String getMagazineHeight(String magazineId) throws OptionalFileException {
		return magazine(magazineId).get("Height");
	}

	public String getMagazineInchWidth(String magazineId) throws OptionalFileException {
		return magazine(magazineId).get("InchWidth");
	}

	public String getMagazineInchHeight(String magazineId) throws OptionalFileException {
		return magazine(magazineId).get("InchHeight");
	}

	public String getMediaType(String magazineId) throws OptionalFileException {
		return magazine(magazineId).get("MediaType");
	}

	public String getMagazineWidth(String magazineId, int printingCode, int unitCode) throws OptionalFileException {
		return size(magazineId, String.valueOf(printingCode), String.valueOf(unitCode)).get("Width").trim();
	}

	public String getMagazineHeight(String magazineId, int printingCode, int unitCode) throws OptionalFileException {
		return size(magazineId, String.valueOf(printingCode), String.valueOf(unitCode)).get("Height").trim();
	}

	/**
	 * @throws OptionalFileException (code 5) the magazine file cannot be read or has no such magazine
	 */
	private Map<String, String> magazine(String magazineId) throws OptionalFileException {
		for (Map<String, String> entry : magazines().select("ID", magazineId)) {
			if ("Magazine".equals(entry.get(""))) {
				return entry;
			}
		}
		throw new OptionalFileException(new OfaException(OfaException.NOT_FOUND), 5);
	}

	private Map<String, String> size(String magazineId, String printingCode, String unitCode) throws OptionalFileException {
		for (Map<String, String> entry : magazines().select("Magazine", magazineId)) {
			if ("MagazineSize".equals(entry.get("")) && printingCode.equals(entry.get("PrintingCode"))
					&& unitCode.equals(entry.get("UnitCode"))) {
				return entry;
			}
		}
		throw new OptionalFileException(new OfaException(OfaException.NOT_FOUND), 5);
	}

	public String[] getSPMResolutionList() throws OptionalFileException {
		return spm(null, null, "Resolution");
	}

	public String[] getSPMShapeList(String resolution) throws OptionalFileException {
		return spm(resolution, null, "Shape");
	}

	public String[] getSPMSgdList(String resolution, String shape) throws OptionalFileException {
		return spm(resolution, shape, "Sgd");
	}

	/**
	 * @return the distinct values of key, in file order, of the SPM entries of that resolution and
	 * shape (any, when null); none when RecInfo.xml names no SPM file
	 * @throws OptionalFileException (code 5) the SPM file cannot be read
	 */
	private String[] spm(String resolution, String shape, String key) throws OptionalFileException {
		if (mSpm == null) {
			File file = getSPMFilePath();
			if (file == null) {
				return new String[0];
			}
			mSpm = new ListFile(file.getParentFile(), file.getName());
		}
		LinkedHashSet<String> values = new LinkedHashSet<String>();
		for (Map<String, String> entry : mSpm.select(null, null)) {
			if ((resolution == null || resolution.equals(entry.get("Resolution")))
					&& (shape == null || shape.equals(entry.get("Shape"))) && entry.get(key) != null) {
				values.add(entry.get(key));
			}
		}
		return values.toArray(new String[values.size()]);
	}

	private ListFile magazines() throws OptionalFileException {
		if (mMagazines == null) {
			File file = getMagazineFilePath();
			if (file == null) {
				throw new OptionalFileException(new OfaException(OfaException.NOT_FOUND), 5);
			}
			mMagazines = new ListFile(file.getParentFile(), file.getName());
		}
		return mMagazines;
	}
}
