/*
 * Reads a mark-set XML file into an in-memory MarkSetData and writes that model back out as XML.
 * loadFile parses the file into a ScrMarkSet. convertToMarkSetData then sorts each
 * ScrUISettingAccessory by its anchor parent (fold, finished area, sheet, plate) into one
 * AccessoryInfo, which the setup* helpers fill with mark details, keeping mark files only when
 * they resolve inside the mark-set file's folder. saveFile first copies mark files into a "marks"
 * folder next to mFile and rewrites each detail's file path to a relative one, then rebuilds a
 * ScrMarkSet through the createScr* helpers and writes it as UTF-8. mFile must be set before
 * loading or saving, and mMarkSetData is the state that loading fills and saving reads.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.io;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.equios.eqimp.conv.EQDSSUtil;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrAccessories;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrBarcode;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrColorBar;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrFolioMark;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrInformation;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrMarkSet;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrRegisterMark;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrSpineMark;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrUISettingAccessory;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum.Anchor;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum.enumMarkName;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.JDFRelaxerAdjuster;
import jp.co.pelvalix.equios.eqimp.ifc.data.MarkSetData;
import jp.co.pelvalix.equios.eqimp.ifc.data.MarkSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.AccessoryInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.FolioMarkSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.OtherAccessorySetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.RegisterMarkSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.SpineMarkSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo.MarkDetailType;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo.Target;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.ColorBarDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.FolioMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.OtherAccessoryDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.RegisterMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.SpineMarkDetailInfo;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;
import jp.co.pelvalix.swc.net.rac.cache.CacheFile;
import jp.co.pelvalix.swc.net.rac.cache.CacheFileMgr;
import jp.co.pelvalix.swc.util.FileOperation;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * An instance is not tied to data it loaded itself: setMMarkSetData can supply a model that
 * saveFile then writes to mFile, and getFormatVersion still reads only the last parsed document.
 */
public class MarkSetFile {

	/**
	 * Used as the class tag in every log message written here.
	 */
	private static final String		CLASS_NAME		= "MarkSetFile";

	protected static final String	FORMAT_VERSION_1	= "1.00";							// Ver1
	/**
	 * Written into every saved file through getCuurentVersion; loading copies no version into the
	 * model and checks none.
	 */
	public static final String		FORMAT_VERSION_110	= "1.100.00";						// Ver1.1
	/**
	 * The mark-set file itself; its parent directory is the base for resolving mark files on load
	 * and for the "marks" folder on save.
	 */
	private File					mFile				= null;

	/**
	 * The model that loadFile replaces on success and that saveFile converts; it stays null until
	 * a load or a setMMarkSetData call.
	 */
	private MarkSetData				mMarkSetData;
	/**
	 * The document from the last successful parse, kept so that getFormatVersion can read its
	 * version afterwards.
	 */
	private jp.co.pelvalix.equios.eqimp.data.rlx.ScrMarkSet		mScrDocument;

	public MarkSetData getMMarkSetData() {
		return mMarkSetData;
	}

	public void setMMarkSetData(MarkSetData markSetData) {
		mMarkSetData = markSetData;
	}

	// 現行バージョン返却
	public String getCuurentVersion() {
		return FORMAT_VERSION_110;
	}

	public MarkSetFile(File file) {

		mFile = file;
	}

	/**
	 * A relative path is stored as given, so it is resolved against the working directory each
	 * time the file is accessed.
	 */
	public MarkSetFile(String path) {
		setFilePath(path);
	}

	public void setFile(File file) {
		mFile = file;
	}

	public void setFilePath(String path) {
		mFile = new File(path);
	}

	/**
	 * Returns a fresh, empty model and does not store it in mMarkSetData; use setMMarkSetData to
	 * make it the one that saveFile writes.
	 */
	public MarkSetData newInstance() {

		MarkSetData data = new MarkSetData();
		return data;
	}

	// ファイルを読み込む
	public boolean loadFile() {
		// Any of the three parse failures prints the stack trace and returns false without
		// touching mMarkSetData or mScrDocument, since the exception comes before either
		// assignment.
		try {
			mScrDocument = new jp.co.pelvalix.equios.eqimp.data.rlx.ScrMarkSet(mFile);
			// 内部保持オブジェクトに外部ライブラリのオブジェクトを詰めなおす
			mMarkSetData = convertToMarkSetData();
			// convertToMarkSetData returns a new object on every path, so in the shown code the
			// result depends on the parse alone.
			if (mMarkSetData != null) {
				return true;
			}
			return false;
			
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} catch (SAXException e) {
			e.printStackTrace();
			return false;
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			return false;
		}
	}

	// 外部ライブラリのオブジェクトから、内部保持オブジェクトの組み立て
	private MarkSetData convertToMarkSetData() {
		
		// Copies name, work style and comment straight across, then builds one MarkSettingData
		// from the accessory entries.
		MarkSetData msd = new MarkSetData();
		
		if(mScrDocument==null) // ErrorHandling
			return msd;
		
		msd.setName(mScrDocument.getMarkSetName());
		msd.setMWorkStyle(mScrDocument.getWorkStyle());
		msd.setMComment(mScrDocument.getComment());

		// Only the four anchor parents below are recognised; an entry with any other anchor parent
		// is converted and then dropped. If two entries share an anchor parent, the later one wins
		// because each branch overwrites the same slot and flag.
		MarkSettingData mmsd = new MarkSettingData();
		
		// ScrUISettingAccessoryのループ
		ScrUISettingAccessory[] scrUISettingAccessoryList = mScrDocument.getScrUISettingAccessory();
		for(int i=0; i<scrUISettingAccessoryList.length; i++){
			// The AccessoryInfo is built before the anchor parent is checked, so mark files are
			// resolved for every entry, including dropped ones. Each entry must carry an anchor
			// parent, because it is the receiver of equals.
			AccessoryInfo info = createAccessoryInfo(scrUISettingAccessoryList[i]);
			if(scrUISettingAccessoryList[i].getAnchorParent().equals(
					DSStrippingEnum.enumAnchorParent.FOLD.getValue())){
				//	折りマーク
				mmsd.setAddFoldMark(scrUISettingAccessoryList[i].getIsAdd());
				mmsd.setFoldAccessoryInfo(info);
			}else if(scrUISettingAccessoryList[i].getAnchorParent().equals(
				DSStrippingEnum.enumAnchorParent.FINISHEDAREA.getValue())){
				//　トリムマーク
				mmsd.setAddFinishedAreaMark(scrUISettingAccessoryList[i].getIsAdd());
				mmsd.setFinishedAreaAccessoryInfo(info);
			}else if(scrUISettingAccessoryList[i].getAnchorParent().equals(
				DSStrippingEnum.enumAnchorParent.SHEET.getValue())){
				//　シートマーク
				mmsd.setAddPaperMark(scrUISettingAccessoryList[i].getIsAdd());
				mmsd.setPaperAccessoryInfo(info);
			}else if(scrUISettingAccessoryList[i].getAnchorParent().equals(
				DSStrippingEnum.enumAnchorParent.PLATE.getValue())){
				//	プレートマーク
				mmsd.setAddPlateMark(scrUISettingAccessoryList[i].getIsAdd());
				mmsd.setPlateAccessoryInfo(info);
			}
		}
		msd.setMMarkSettingData(mmsd);
		return msd;
	}

	// ScrUISettingAccessoryの組み立て
	protected AccessoryInfo createAccessoryInfo(ScrUISettingAccessory scrUISettingAccessory){
	
		// Copies the seven per-category "add" flags first, then fills each category's detail list;
		// the flags are kept even when no details survive the filtering. The setup helpers change
		// the setting objects owned by accessoryInfo, so their return values are not needed here.
		AccessoryInfo accessoryInfo = new AccessoryInfo();
	//	アクセサリー個々の設定（対象となるマークがあるかどうか）
		accessoryInfo.getRegisterMarkSetting().setIsSet(scrUISettingAccessory.getIsAddRegisterMark());
		accessoryInfo.getColorBarSetting().setIsSet(scrUISettingAccessory.getIsAddColorbar());
		accessoryInfo.getSpineMarkSetting().setIsSet(scrUISettingAccessory.getIsAddSpineMark());
		accessoryInfo.getInformationSetting().setIsSet(scrUISettingAccessory.getIsAddInformation());
		accessoryInfo.getFolioMarkSetting().setIsSet(scrUISettingAccessory.getIsAddFolioMark());
		accessoryInfo.getOtherAccessorySetting().setIsSet(scrUISettingAccessory.getIsAddAccessories());
		accessoryInfo.getBarCodeSetting().setIsSet(scrUISettingAccessory.getIsAddBarcode());

	//	各アクセサリーの設定
		this.setupRegisterMarkSetting(
				scrUISettingAccessory.getScrRegisterMark(), accessoryInfo.getRegisterMarkSetting());
		this.setupFolioMarkSetting(
				scrUISettingAccessory.getScrFolioMark(), accessoryInfo.getFolioMarkSetting());
		this.setupSpineMarkSetting(
				scrUISettingAccessory.getScrSpineMark(), accessoryInfo.getSpineMarkSetting());
		this.setupOtherAccessorySetting_ColorBar(
				scrUISettingAccessory.getScrColorBar(), accessoryInfo.getColorBarSetting());
		this.setupOtherAccessorySetting_Information(
				scrUISettingAccessory.getScrInformation(), accessoryInfo.getInformationSetting());
		this.setupOtherAccessorySetting_OtherAccessory(
				scrUISettingAccessory.getScrAccessories(), accessoryInfo.getOtherAccessorySetting());
		this.setupOtherAccessorySetting_Barcode(
				scrUISettingAccessory.getScrBarcode(), accessoryInfo.getBarCodeSetting());

		return accessoryInfo;
	}

	//　ScrRegisterMark* --> RegisterMarkSetting の組み立て
	private RegisterMarkSetting setupRegisterMarkSetting(ScrRegisterMark[] list, RegisterMarkSetting setting) {
		
		// A null or empty array leaves the setting as created, with no register details.
		if(list==null || list.length==0) // ErrorHandling
			return setting;
		
		// Each mark's type string is compared with the library name of each register type in turn,
		// and the first match sets the detail type; a string that matches none skips the mark. The
		// REG_OTHER test first checks the helper for null, because _getMarkTypeForDSStripping
		// returns null for any type without a case.
		for(ScrRegisterMark obj : list){
			RegisterMarkDetailInfo info = new RegisterMarkDetailInfo();
			
	//	(1)マークの種類指定
			if((obj.getType()).equals(this._getMarkTypeForDSStripping(
					AMarkDetailInfo.MarkDetailType.REG_CORNER).getValue())){
				info.setMarkType(AMarkDetailInfo.MarkDetailType.REG_CORNER);
			}else if((obj.getType()).equals(this._getMarkTypeForDSStripping(
					AMarkDetailInfo.MarkDetailType.REG_CLOSS).getValue())){
				info.setMarkType(AMarkDetailInfo.MarkDetailType.REG_CLOSS);
			}else if((obj.getType()).equals(this._getMarkTypeForDSStripping(
					AMarkDetailInfo.MarkDetailType.REG_FACE_SPREAD).getValue())){
				info.setMarkType(AMarkDetailInfo.MarkDetailType.REG_FACE_SPREAD);
			}else if((obj.getType()).equals(this._getMarkTypeForDSStripping(
					AMarkDetailInfo.MarkDetailType.REG_FOLD_CENTER).getValue())){
				info.setMarkType(AMarkDetailInfo.MarkDetailType.REG_FOLD_CENTER);
			}else if((obj.getType()).equals(this._getMarkTypeForDSStripping(
					AMarkDetailInfo.MarkDetailType.REG_PAGE_CENTER).getValue())){
				info.setMarkType(AMarkDetailInfo.MarkDetailType.REG_PAGE_CENTER);
			}else if((obj.getType()).equals(this._getMarkTypeForDSStripping(
					AMarkDetailInfo.MarkDetailType.REG_SPREAD).getValue())){
				info.setMarkType(AMarkDetailInfo.MarkDetailType.REG_SPREAD);
			}else if(this._getMarkTypeForDSStripping(AMarkDetailInfo.MarkDetailType.REG_OTHER) != null
					&& (obj.getType()).equals(this._getMarkTypeForDSStripping(
					AMarkDetailInfo.MarkDetailType.REG_OTHER).getValue())){
				info.setMarkType(AMarkDetailInfo.MarkDetailType.REG_OTHER);
			}else{
				continue;
			}

		//	(2)レジスターマークの設定
			info.setIsSet(true);
			// isSet becomes true once the type is known, while isUsedMark keeps the file's own
			// "add" flag, so a mark can be present but switched off.
			info.setIsUsedMark(obj.getIsAdd());
			info.setIsEdit(obj.getIsDetailEdited());
			
			// A register mark with no local file name is dropped entirely, not kept without a
			// file; the type and flags already set on info are discarded.
			if ((obj.getLocalFileName() == null) ||
				(obj.getLocalFileName().equals(""))) 
				continue;

			// Both names are stored encoded and are decoded here. Only the local name is checked
			// against the folder; the original name is kept as the file URL that saveMarkFile
			// later uses.
			String localPath = EQDSSUtil.decode(obj.getLocalFileName());
			String originalPath = EQDSSUtil.decode(obj.getOriginalFileName());
			// A local name that leaves the mark-set folder, for example "../x.eps", gives null,
			// and the mark is skipped.
			String filePath = resolveMarkFilePath(localPath);
			if (filePath == null)
				continue;

			info.setWidth(obj.getWidth());
			info.setHeight(obj.getHeight());
			info.setLinewidth(obj.getLineWidth());
			info.setFilePath(filePath);
			info.setFileURL(originalPath);
			// File.lastModified gives 0 when the resolved file does not exist, so a missing mark
			// file still loads, with a zero date.
			info.setModifyDate(new File(info.getFilePath()).lastModified());
			info.setTarget(obj.getMarkSide());
			// The offset string is split into a double array; when it is absent the detail keeps
			// its default offset.
			if (obj.getOffset() != null)
				info.setOffset(EQDSSUtil.separateDoublePluralValue(obj.getOffset()));
			if(obj.getLayer() != null)
				info.setLayer(obj.getLayer());

			setting.addRegisterMarkDetailInfo(info);
		}
		return setting;
	}
	
	//　ScrFolioMark* --> FolioMarkSetting の組み立て
	private FolioMarkSetting setupFolioMarkSetting(ScrFolioMark[] list, FolioMarkSetting setting) {

		// The folio entry fills the setting's single detail object instead of adding to a list, so
		// exactly one entry is accepted; zero or several leave the folio defaults untouched.
		if(list==null || list.length != 1) //ErrorHandling : 現行フォーマットでは１個固定
			return setting;

		ScrFolioMark obj = list[0];

		setting.getFolioMarkDetailInfo().setIsEdit(obj.getIsDetailEdited());
		if(obj.getRotate() != null){
			setting.getFolioMarkDetailInfo().setRotate(
					DSStrippingEnum.enumOrientation.toInt(obj.getRotate())
			);
		}
		// The cast truncates, so a stored size of 10.5 loads as 10.
		setting.getFolioMarkDetailInfo().setFontSize(
				(int)obj.getFontSize());
		setting.getFolioMarkDetailInfo().setFontName(
				EQDSSUtil.decode(obj.getFontName()));
		// Anchor names are stored as integers in the model through Anchor.getEnum;
		// createScrFolioMark maps the anchor back to its name but always writes CENTER as the
		// reference anchor.
		if(obj.getAnchor() != null){
			setting.getFolioMarkDetailInfo().setAnchor(
					DSStrippingEnum.Anchor.getEnum(obj.getAnchor()).getIntValue());
		}
		if(obj.getRefAnchor() != null){
			setting.getFolioMarkDetailInfo().setRefAnchor(
					DSStrippingEnum.Anchor.getEnum(obj.getRefAnchor()).getIntValue());
		}
		// Offset and area size are also skipped when they are empty strings, not only when absent,
		// so an empty attribute keeps the default.
		if(obj.getOffset() != null && !obj.getOffset().equals("")){
			setting.getFolioMarkDetailInfo().setOffset(
					EQDSSUtil.separateDoublePluralValue(obj.getOffset()));
		}
		setting.getFolioMarkDetailInfo().setAreaSpecified(obj.getIsAreaInfo());
		if(obj.getAreaSize() != null && !obj.getAreaSize().equals("")){
			setting.getFolioMarkDetailInfo().setAreaSize(
				EQDSSUtil.separateDoublePluralValue(obj.getAreaSize()));
		}
		setting.getFolioMarkDetailInfo().setWhiteSheet(obj.getIsWhiteGround());
		if(obj.getLayer() != null)
			setting.getFolioMarkDetailInfo().setLayer(obj.getLayer());
		
		//Folio色設定
		if(obj.getTextColorType() != null){
			// Without a colour type the text is treated as four-colour process.
			setting.getFolioMarkDetailInfo().setColorInfo(obj.getTextColorType());
		} else {
			setting.getFolioMarkDetailInfo().setColorInfo(
					DSStrippingEnum.enumColorInfo.PROCESS_4C.getValue());
		}
		if(obj.getTextProcessColor() != null){
			// The process colour holds four space-separated values in cyan, magenta, yellow, black
			// order: "0 0 0 100" gives cyan 0, magenta 0, yellow 0, black 100, which is also the
			// default used when it is absent. The values stay strings and are parsed as numbers
			// only on save.
			String[] sep = obj.getTextProcessColor().split(" ");
			setting.getFolioMarkDetailInfo().setCyan(sep[0]);
			setting.getFolioMarkDetailInfo().setMagenta(sep[1]);
			setting.getFolioMarkDetailInfo().setYellow(sep[2]);
			setting.getFolioMarkDetailInfo().setBlack(sep[3]);
		} else {
			setting.getFolioMarkDetailInfo().setCyan("0");
			setting.getFolioMarkDetailInfo().setMagenta("0");
			setting.getFolioMarkDetailInfo().setYellow("0");
			setting.getFolioMarkDetailInfo().setBlack("100");
		}
		
		// The registration colour value is used only when the document reports it as present;
		// otherwise it defaults to "100".
		if(obj.checkTextRegistrationColor()){
			setting.getFolioMarkDetailInfo().setAll(obj.getTextRegistrationColorAsString());
		} else {
			setting.getFolioMarkDetailInfo().setAll("100");
		}
		
		return setting;
	}
	
	// ScrSpineMark* --> SpineMarkSetting の組み立て
	private SpineMarkSetting setupSpineMarkSetting(ScrSpineMark[] list, SpineMarkSetting setting) {

		// A null or empty array leaves the spine setting with no details.
		if(list ==null || list.length == 0) // ErrorHandling
			return setting;
		
		for(ScrSpineMark obj : list){
			// The SPINE_SPINE given to the constructor is overwritten by the matched type below;
			// unmatched type strings skip the mark.
			SpineMarkDetailInfo info = new SpineMarkDetailInfo(AMarkDetailInfo.MarkDetailType.SPINE_SPINE);
			
		//	(1)マークの種類指定
			if((obj.getType()).equals(_getMarkTypeForDSStripping(
					AMarkDetailInfo.MarkDetailType.SPINE_SPINE).getValue())){
				info.setMarkType(AMarkDetailInfo.MarkDetailType.SPINE_SPINE);
			}else if((obj.getType()).equals(_getMarkTypeForDSStripping(
					AMarkDetailInfo.MarkDetailType.SPINE_COLLATION).getValue())){
				info.setMarkType(AMarkDetailInfo.MarkDetailType.SPINE_COLLATION);
			}else if((obj.getType()).equals(_getMarkTypeForDSStripping(
					AMarkDetailInfo.MarkDetailType.SPINE_ORIENTAION).getValue())){
				info.setMarkType(AMarkDetailInfo.MarkDetailType.SPINE_ORIENTAION);
			}else{
				continue;
			}
			
		//	(2)スパインマークの設定
			info.setIsSet(true);
			// As with register marks, isSet is forced true and the stored flag only decides
			// whether the mark is used.
			info.setIsUsedMark(obj.getIsAdd());
			info.setIsEdit(obj.getIsDetailEdited());

			// ローカル詳細ファイル情報の設定
			if(obj.getLocalFileName() != null && !obj.getLocalFileName().equals("")){
				// Unlike register marks, a spine mark with no local file name is kept without file
				// data; only a name that resolves outside the mark-set folder drops it.
				String localPath = EQDSSUtil.decode(obj.getLocalFileName());
				String originalPath = EQDSSUtil.decode(obj.getOriginalFileName());
				String filePath = resolveMarkFilePath(localPath);
				if (filePath == null)
					continue;
				// ローカル詳細ファイル情報の設定
				info.setFilePath(filePath);
				info.setFileURL(originalPath);
				info.setModifyDate(new File(info.getFilePath()).lastModified());
			}
			
			if(obj.getLayer() != null)
				info.setLayer(obj.getLayer());			
			setting.addSpinMarkDetailInfo(info);
		}
		return setting;
	}
	
	//　ScrColorBar* --> OtherAccessorySetting.SettingList{ColorBarDetailInfo} の組み立て
	private OtherAccessorySetting setupOtherAccessorySetting_ColorBar(ScrColorBar[] list, OtherAccessorySetting setting) {

		// A null or empty array adds no colour bars.
		if(list==null || list.length==0) // ErrorHandling
			return setting;
		
		for(ScrColorBar obj : list){
			// No type check is made here: every entry becomes a ColorBarDetailInfo, which
			// createScrUISettingAccessory later relies on when it writes only entries of this
			// class back.
			ColorBarDetailInfo info = new ColorBarDetailInfo();

			// Every colour bar is expected to name a local file, since the path check below
			// decides whether the entry is kept.
			String localPath = EQDSSUtil.decode(obj.getLocalFileName());
			String originalPath = EQDSSUtil.decode(obj.getOriginalFileName());
			String filePath = resolveMarkFilePath(localPath);
			if (filePath == null)
				continue;
			// ローカル詳細ファイル情報の設定
			info.setFilePath(filePath);
			info.setFileURL(originalPath);
			info.setModifyDate(new File(info.getFilePath()).lastModified());
			
			// Rotation is stored in the model as an integer through enumOrientation.toInt, and
			// createScrColorBar turns it back into a name with toName.
			if(obj.getRotate() != null){
				info.setRotate(DSStrippingEnum.enumOrientation.toInt(obj.getRotate()));
			}
			if(obj.getAnchor() != null){
				info.setAnchor(DSStrippingEnum.Anchor.getEnum(obj.getAnchor()).getIntValue());
			}
			if(obj.getRefAnchor() != null){
				info.setRefAnchor(DSStrippingEnum.Anchor.getEnum(obj.getRefAnchor()).getIntValue());
			}
			info.setTarget(obj.getMarkSide());
			if(obj.getOffset() != null){
				info.setOffset(EQDSSUtil.separateDoublePluralValue(obj.getOffset()));
			}
			// Auto-clip and escape amount are copied without a null check, unlike the
			// string-valued fields around them.
			info.setMIsAutoClip(obj.getAutoClip());
			info.setMEscapeAmount(obj.getEscapeAmount());
			if(obj.getClipBox() != null){
				info.setClipBox(EQDSSUtil.separateDoublePluralValue(obj.getClipBox()));
			}
			if(obj.getLayer() != null)
				info.setLayer(obj.getLayer());
			
			setting.addAccessorySetting(info);
		}
		return setting;
	}
	
	//　ScrInformation* --> OtherAccessorySetting.SettingList{OtherAccessoryDetailInfo}の組み立て
	private OtherAccessorySetting setupOtherAccessorySetting_Information(ScrInformation[] list, OtherAccessorySetting setting) {

		// A null or empty array adds no information entries.
		if(list==null || list.length==0) // ErrorHandling
			return setting;
		
		for(ScrInformation obj : list){
			// Every information entry gets the INFORMATION type whatever its stored type string,
			// so on save createScrInformation writes the library name for INFORMATION.
			OtherAccessoryDetailInfo info = new OtherAccessoryDetailInfo(AMarkDetailInfo.MarkDetailType.INFORMATION);

			String localPath = EQDSSUtil.decode(obj.getLocalFileName());
			String originalPath = EQDSSUtil.decode(obj.getOriginalFileName());
			String filePath = resolveMarkFilePath(localPath);
			if (filePath == null)
				continue;
			// ローカル詳細ファイル情報の設定
			info.setFilePath(filePath);
			info.setFileURL(originalPath);
			info.setModifyDate(new File(info.getFilePath()).lastModified());
			
			if(obj.getRotate() != null){
				info.setRotate(DSStrippingEnum.enumOrientation.toInt(obj.getRotate()));
			}
			if(obj.getAnchor() != null){
				info.setAnchor(DSStrippingEnum.Anchor.getEnum(obj.getAnchor()).getIntValue());
			}
			if(obj.getRefAnchor() != null){
				info.setRefAnchor(DSStrippingEnum.Anchor.getEnum(obj.getRefAnchor()).getIntValue());
			}
			info.setTarget(obj.getMarkSide());
			if(obj.getOffset() != null){
				info.setOffset(EQDSSUtil.separateDoublePluralValue(obj.getOffset()));
			}
			if (obj.getClipBox() != null) {
				info.setClipBox(EQDSSUtil.separateDoublePluralValue(obj.getClipBox()));
			}
			if (obj.getLayer() != null)
				info.setLayer(obj.getLayer());

			// Unlike colour bars, information entries carry an output type and an output
			// condition, each filled with a default when missing.
			if (obj.getOutputType() != null) {
				info.setOutputType(obj.getOutputType());
			} else {
				// 未定義の場合は「すべて」とみなす
				info.setOutputType(DSStrippingEnum.enumOutputType.NORMAL
						.getValue());
			}
			if (obj.getOutputCondition() != null) {
				info.setOutputCondition(obj.getOutputCondition());
			} else {
				// 未定義の場合は「すべて」とみなす
				info.setOutputCondition(DSStrippingEnum.enumOutputCondition.ALLSHEET
						.getValue());
			}

			setting.addAccessorySetting(info);
		}		
		return setting;
	}

	// ScrAccessories* --> OtherAccessorySetting.SettingList{OtherAccessoryDetailInfo}の組み立て
	private OtherAccessorySetting setupOtherAccessorySetting_OtherAccessory(ScrAccessories[] list, OtherAccessorySetting setting) {

		// A null or empty array adds no entries.
		if(list==null || list.length==0) // ErrorHandling
			return setting;
		
		for(ScrAccessories obj : list){
			// info stays null until a branch below picks one of the four accepted type strings;
			// any other string skips the entry before info is used.
			OtherAccessoryDetailInfo info=null;
			//それぞれの区分
			if(obj.getType().equals(DSStrippingEnum.enumMarkName.ACC_ACC.getValue())){
				// ACC_SPINE_BACKBONE_ID maps to the SPINE_SPINE detail type, and
				// _getMarkTypeForDSStripping maps SPINE_SPINE back to ACC_SPINE_BACKBONE_ID, so
				// all four kinds keep their type string on save.
				info = new OtherAccessoryDetailInfo(AMarkDetailInfo.MarkDetailType.ACCESSORY);
			}else if(obj.getType().equals(DSStrippingEnum.enumMarkName.ACC_SIMPLE_ACC.getValue())){
				info = new OtherAccessoryDetailInfo(AMarkDetailInfo.MarkDetailType.SIMPLE_ACCESSORY);
			}else if(obj.getType().equals(DSStrippingEnum.enumMarkName.ACC_COMMENT.getValue())){
				info = new OtherAccessoryDetailInfo(AMarkDetailInfo.MarkDetailType.COMMENT);
			}else if(obj.getType().equals(DSStrippingEnum.enumMarkName.ACC_SPINE_BACKBONE_ID.getValue())){
				info = new OtherAccessoryDetailInfo(AMarkDetailInfo.MarkDetailType.SPINE_SPINE);
			}else{
				continue;
			}

			// From here the handling matches information entries: path check, placement fields,
			// layer and defaulted output settings.
			String localPath = EQDSSUtil.decode(obj.getLocalFileName());
			String originalPath = EQDSSUtil.decode(obj.getOriginalFileName());
			String filePath = resolveMarkFilePath(localPath);
			if (filePath == null)
				continue;
			// ローカル詳細ファイル情報の設定
			info.setFilePath(filePath);
			info.setFileURL(originalPath);
			info.setModifyDate(new File(info.getFilePath()).lastModified());
			
			if(obj.getRotate()!=null){
				info.setRotate(DSStrippingEnum.enumOrientation.toInt(obj.getRotate()));
			}
			if(obj.getAnchor()!=null){
				info.setAnchor(DSStrippingEnum.Anchor.getEnum(obj.getAnchor()).getIntValue());
			}
			if(obj.getRefAnchor()!=null){
				info.setRefAnchor(DSStrippingEnum.Anchor.getEnum(obj.getRefAnchor()).getIntValue());
			}
			info.setTarget(obj.getMarkSide());
			if(obj.getOffset()!=null){
				info.setOffset(EQDSSUtil.separateDoublePluralValue(obj.getOffset()));
			}
			if(obj.getClipBox()!=null){
				info.setClipBox(EQDSSUtil.separateDoublePluralValue(obj.getClipBox()));
			}
			if(obj.getLayer() != null)
				info.setLayer(obj.getLayer());

			if(obj.getOutputType()!=null){
				info.setOutputType(obj.getOutputType());
			}else{
				// 未定義の場合は「すべて」とみなす
				info.setOutputType(DSStrippingEnum.enumOutputType.NORMAL.getValue());
			}
			if(obj.getOutputCondition()!=null){
				info.setOutputCondition(obj.getOutputCondition());
			}else{
				// 未定義の場合は「すべて」とみなす
				info.setOutputCondition(DSStrippingEnum.enumOutputCondition.ALLSHEET.getValue());
			}

			setting.addAccessorySetting(info);
		}
		return setting;
	}
	
	// ScrBarcode* --> OtherAccessorySetting.SettingList{OtherAccessoryDetailInfo}の組み立て
	private OtherAccessorySetting setupOtherAccessorySetting_Barcode(ScrBarcode[] list, OtherAccessorySetting setting) {

		// A null or empty array adds no barcodes.
		if(list==null || list.length==0) // ErrorHandling
			return setting;
		
		for(ScrBarcode obj : list){
			// Every barcode entry gets the BARCODE type regardless of its stored type string.
			OtherAccessoryDetailInfo info = new OtherAccessoryDetailInfo(AMarkDetailInfo.MarkDetailType.BARCODE);

			String localPath = EQDSSUtil.decode(obj.getLocalFileName());
			String originalPath = EQDSSUtil.decode(obj.getOriginalFileName());
			String filePath = resolveMarkFilePath(localPath);
			if (filePath == null)
				continue;
			// ローカル詳細ファイル情報の設定
			info.setFilePath(filePath);
			info.setFileURL(originalPath);
			info.setModifyDate(new File(info.getFilePath()).lastModified());
			
			if(obj.getRotate() != null){
				info.setRotate(DSStrippingEnum.enumOrientation.toInt(obj.getRotate()));
			}
			if(obj.getAnchor() != null){
				info.setAnchor(DSStrippingEnum.Anchor.getEnum(obj.getAnchor()).getIntValue());
			}
			if(obj.getRefAnchor() != null){
				info.setRefAnchor(DSStrippingEnum.Anchor.getEnum(obj.getRefAnchor()).getIntValue());
			}
			info.setTarget(obj.getMarkSide());
			if(obj.getOffset() != null){
				info.setOffset(EQDSSUtil.separateDoublePluralValue(obj.getOffset()));
			}
			if (obj.getClipBox() != null) {
				info.setClipBox(EQDSSUtil.separateDoublePluralValue(obj.getClipBox()));
			}
			if (obj.getLayer() != null)
				info.setLayer(obj.getLayer());
			
			if (obj.getOutputType() != null) {
				info.setOutputType(obj.getOutputType());
			} else {
				info.setOutputType(DSStrippingEnum.enumOutputType.NORMAL.getValue()); // 未定義の場合は「すべて」とみなす
			}
			if (obj.getOutputCondition() != null) {
				info.setOutputCondition(obj.getOutputCondition());
			} else {
				info.setOutputCondition(DSStrippingEnum.enumOutputCondition.ALLSHEET.getValue()); // 未定義の場合は「すべて」とみなす
			}

			setting.addAccessorySetting(info);
		}		
		return setting;
	}
	
	/**
	 * Logs begin and end notices around the write; the end notice is reached only when the write
	 * succeeds.
	 */
	public boolean saveFile() {

		// The steps must run in this order: saveMarkFiles rewrites each detail's file path to a
		// path under "marks", and convertToScrMarkSet then encodes those rewritten paths as the
		// local file names.
		LoggerHolder.getLogger().notice(new LogMessage("-- begin --", "saveFile()", CLASS_NAME));

		// save時の組み立て処理
		ScrMarkSet scrDoc = null;
		if (null != mMarkSetData) {
			// マークファイルをローカルのmarksフォルダに退避する
			saveMarkFiles();
			scrDoc = convertToScrMarkSet();
			// convertToScrMarkSet returns null when the model has no MarkSettingData; nothing is
			// written and false is returned, although the mark files may already have been copied.
			if(scrDoc == null)
				return false;
		}

		// 外部ライブラリの出力処理
		PrintWriter writer = null;
		// The same name is used for the writer's charset and the XML declaration, so the declared
		// encoding matches the bytes written.
		final String ENCODING = "UTF-8";
		try {
			// Runs on the document's namespace context before the document is rendered to text by
			// makeTextDocument.
			JDFRelaxerAdjuster.redeclareRNSContext(scrDoc.rGetRNSContext());

			// FileOutputStream creates mFile or truncates an existing one, so a failure after this
			// point can leave the file empty or partly written.
			writer = new PrintWriter(new BufferedWriter( // for Buffer
					new OutputStreamWriter(new FileOutputStream(mFile), ENCODING)));
			String doc = scrDoc.makeTextDocument();

			// makeTextDocument output is written after a hand-built XML declaration, flushed, and
			// then closed in the finally block.
			writer.write("<?xml version=\"1.0\" encoding=\"" + ENCODING + "\"?>" + doc);
			writer.flush();
		} catch (UnsupportedEncodingException e) {
			LoggerHolder.getLogger().error(new LogMessage("Failed to save markset file.", "saveFile()", CLASS_NAME));
			e.printStackTrace();
			return false;
		} catch (FileNotFoundException e) {
			LoggerHolder.getLogger().error(new LogMessage("Failed to save markset file.", "saveFile()", CLASS_NAME));
			e.printStackTrace();
			return false;
		} finally {
			try {
				writer.close();
			} catch (Exception e) {
			}
		}

		LoggerHolder.getLogger().notice(new LogMessage("-- end --", "saveFile()", CLASS_NAME));
		return true;
	}

	// TODO 仮
	private static final String MARK_DIR_REGISTER = "registermark";
	private static final String MARK_DIR_COLORBAR = "colorbar";
	private static final String MARK_DIR_INFORMATION = "information";
	private static final String MARK_DIR_SPINEMARK = "spinemark";
	private static final String MARK_DIR_BARCODE = "barcode";
	private static final int HARF_UP_NUM = 9;

	/**
	 * Requires a model whose MarkSettingData holds all four AccessoryInfo objects, since each is
	 * passed on without a null check.
	 */
	public void saveMarkFiles(){
		// The "marks" folder sits beside mFile; mkdir creates only this last level, which is
		// enough because mFile's parent is expected to exist.
		File parentDir = new File(mFile.getParent(), "marks"); // TODO 相対パス
		if(!parentDir.exists())
			parentDir.mkdir();
		// markSettingDataを巡回して、相対パス、新URLでFilePathを更新していく
		saveMarkFiles(parentDir, mMarkSetData.getMMarkSettingData().getFoldAccessoryInfo());
		// The four accessory slots are processed in the fixed order fold, finished area, sheet,
		// plate, each detail's file path being rewritten in place.
		saveMarkFiles(parentDir, mMarkSetData.getMMarkSettingData().getFinishedAreaAccessoryInfo());
		saveMarkFiles(parentDir, mMarkSetData.getMMarkSettingData().getPaperAccessoryInfo());
		saveMarkFiles(parentDir, mMarkSetData.getMMarkSettingData().getPlateAccessoryInfo());
	}

	public void saveMarkFiles(File targetDir, AccessoryInfo info) {

		// Each category's details are handed over as an array; the folio setting is not visited.
		saveMarkFile(targetDir, info.getRegisterMarkSetting().getMarkDetailInfoAll());
		saveMarkFile(targetDir, info.getSpineMarkSetting().getMarkDetailInfoAll());
		saveMarkFile(targetDir, info.getInformationSetting().getMarkDetailInfoAll());
		saveMarkFile(targetDir, info.getColorBarSetting().getMarkDetailInfoAll());
		saveMarkFile(targetDir, info.getOtherAccessorySetting().getMarkDetailInfoAll());
		saveMarkFile(targetDir, info.getBarCodeSetting().getMarkDetailInfoAll());
	}

	public void saveMarkFile(File targetDir, AMarkDetailInfo[] markInfoList) {

		// Every detail is handled on its own, so one that fails is logged by the callee and the
		// rest are still processed.
		for (AMarkDetailInfo markDetailInfo : markInfoList)
			saveMarkFile(targetDir, markDetailInfo);
	}

	public void saveMarkFile(File targetDir, AMarkDetailInfo markInfo) {
		
		// 初期状態の場合（URLがない場合）ここで例外発生ってしまうので
		// まずはURLがある場合の処理となる
		String url = markInfo.getFileURL();
		// A detail without a URL, or whose URL has no parent component (a bare "mark.eps"), is
		// left with its file path unchanged.
		if (url == null || new File(url).getParentFile() == null)
			return;
		
		String[] sep = null;
		File file = new File(url);

		try {
			// 既に一度保存済みかの判定
			String orgDirName = ((file.getParentFile().getName()));
			File orgFile = new File(new File( targetDir.getAbsolutePath(), markInfo.getMarkType().getValue()), orgDirName);
			if (!orgFile.exists()) {
				LoggerHolder.getLogger().notice(new LogMessage("Mark file path:" + markInfo.getFilePath(), "saveMarkFile(File, AMarkDetailInfo)", CLASS_NAME));
				// Not yet saved: a mark file that exists locally is preferred to fetching the URL.
				File markFile = new File(markInfo.getFilePath());
				if (markFile.exists()) {
					// ローカルには存在するが、保存時のディレクトリ構成になっていない場合
					File dir = new File( targetDir.getAbsolutePath(), markInfo.getMarkType().getValue() );
					dir = new File( dir.getAbsolutePath() );
					
					//　なければディレクトリも作成
					FileOperation.CopyDir(markFile.getParent(), dir.getAbsolutePath(), false);
					// CopyDir copies the mark's whole parent folder under marks/<type value>; url
					// becomes the local absolute path with forward slashes so that its last two
					// segments are that folder and the file name.
					url =  markFile.getAbsolutePath().replace("\\", "/");		
				} else {
					// ローカル上には存在しない場合、URLから取得したキャッシュをコピーする
					URL urlObj = new URL(url.substring(0, url.lastIndexOf("/")));
					// The URL is cut at its last "/" to name the folder, which is fetched and then
					// taken from the cache so that the cached folder can be copied under
					// marks/<type value>; url keeps the original form.
					FileMgr.getZipResource(urlObj);
					CacheFile cacheFile = (new CacheFileMgr()).getCacheFile(urlObj, 1);

					File dir = new File( targetDir.getAbsolutePath(), markInfo.getMarkType().getValue() );
					dir = new File( dir.getAbsolutePath() );
					FileOperation.CopyDir(cacheFile.getAbsolutePath(), dir.getAbsolutePath(), false);
					url = url.replace("\\", "/");
				}
			}

			// The last two segments give the relative path: for "a/reg01/mark.eps" with type value
			// T the new file path is "marks/T/reg01/mark.eps".
			sep = url.split("/");

		//	ローカル環境普遍のパスに更新
			markInfo.setFilePath("marks/" + markInfo.getMarkType().getValue()
					+ "/" + sep[sep.length - 2]
					+ "/" + sep[sep.length - 1]);
			LoggerHolder.getLogger().notice(new LogMessage(
					"Mark file relative path:" + markInfo.getFilePath(), "saveMarkFile(File, AMarkDetailInfo)", CLASS_NAME));

		} catch (MalformedURLException e) {
			// Each of the four failure kinds is logged the same way and, because it is thrown
			// before setFilePath, leaves the detail's file path as it was.
			LoggerHolder.getLogger().error(new LogMessage("Failed to save mark file.", "saveMarkFile(File, AMarkDetailInfo)", CLASS_NAME));
			e.printStackTrace();
		} catch (ProtocolException e) {
			LoggerHolder.getLogger().error(new LogMessage("Failed to save mark file.", "saveMarkFile(File, AMarkDetailInfo)", CLASS_NAME));
			e.printStackTrace();
		} catch (ConnectException e) {
			LoggerHolder.getLogger().error(new LogMessage("Failed to save mark file.", "saveMarkFile(File, AMarkDetailInfo)", CLASS_NAME));
			e.printStackTrace();
		} catch (CacheException e) {
			LoggerHolder.getLogger().error(new LogMessage("Failed to save mark file.", "saveMarkFile(File, AMarkDetailInfo)", CLASS_NAME));
			e.printStackTrace();
		}

	}

	// MarkSetData --> ScrMarkSet　の組み立て
	private ScrMarkSet convertToScrMarkSet() {

		// The header fields come straight from the model, and the current format version is
		// written instead of the version the file was loaded with.
		ScrMarkSet scrDoc = new ScrMarkSet();
		
		scrDoc.setMarkSetName(mMarkSetData.getName());
		scrDoc.setWorkStyle(mMarkSetData.getMWorkStyle());
		scrDoc.setComment(mMarkSetData.getMComment());
		scrDoc.setFileVersion(this.getCuurentVersion());
		
		MarkSettingData msd = mMarkSetData.getMMarkSettingData();
		// Without MarkSettingData there is nothing to convert, and saveFile treats the null result
		// as failure.
		if(msd==null) // TODO ErrorHandling
			return null;
		
	//	ScrUISettingAccessory x 4 --折りマーク、フィニッシュ、シート、プレートマーク
		ScrUISettingAccessory scrUISettingAccessory;
		
		// All four accessory entries are written every time, in the order fold, finished area,
		// sheet, plate, each with its own "add" flag and anchor parent, matching the four anchor
		// parents convertToMarkSetData reads back.
		AccessoryInfo foldAccInfo = msd.getFoldAccessoryInfo();
		scrUISettingAccessory = new ScrUISettingAccessory();
		scrUISettingAccessory.setIsAdd(msd.isAddFoldMark());
		scrUISettingAccessory.setAnchorParent(DSStrippingEnum.enumAnchorParent.FOLD.getValue());
		this.createScrUISettingAccessory(foldAccInfo, scrUISettingAccessory);
		scrDoc.addScrUISettingAccessory(scrUISettingAccessory);

		AccessoryInfo finAccInfo = msd.getFinishedAreaAccessoryInfo();
		scrUISettingAccessory = new ScrUISettingAccessory();
		scrUISettingAccessory.setIsAdd(msd.isAddFinishedAreaMark());
		scrUISettingAccessory.setAnchorParent(DSStrippingEnum.enumAnchorParent.FINISHEDAREA.getValue());
				this.createScrUISettingAccessory(finAccInfo, scrUISettingAccessory);
		scrDoc.addScrUISettingAccessory(scrUISettingAccessory);

		AccessoryInfo paperAccInfo = msd.getPaperAccessoryInfo();
		scrUISettingAccessory = new ScrUISettingAccessory();
		scrUISettingAccessory.setIsAdd(msd.isAddPaperMark());
		scrUISettingAccessory.setAnchorParent(DSStrippingEnum.enumAnchorParent.SHEET.getValue());
		this.createScrUISettingAccessory(paperAccInfo, scrUISettingAccessory);
		scrDoc.addScrUISettingAccessory(scrUISettingAccessory);

		AccessoryInfo plateAccInfo = msd.getPlateAccessoryInfo();
		scrUISettingAccessory = new ScrUISettingAccessory();
		scrUISettingAccessory.setIsAdd(msd.isAddPlateMark());
		scrUISettingAccessory.setAnchorParent(DSStrippingEnum.enumAnchorParent.PLATE.getValue());
		this.createScrUISettingAccessory(plateAccInfo, scrUISettingAccessory);
		scrDoc.addScrUISettingAccessory(scrUISettingAccessory);
		
		return scrDoc;
	}

	// ScrUISettingAccessory の組み立て
	private void createScrUISettingAccessory(AccessoryInfo info, ScrUISettingAccessory scrSetting){
		
	//	(1)－－ RegisterMarkSetting.SettingList{RegisterMarkDetailInfo} --> ScrRegisterMark* の組み立て　
		scrSetting.setIsAddRegisterMark(info.getRegisterMarkSetting().isSet());
		// The register list may be null or empty, in which case only the flag is written.
		List<RegisterMarkDetailInfo> registerMarkDetailInfoList = 
								info.getRegisterMarkSetting().getRegisterMarkDetailInfoAll();
		if(registerMarkDetailInfoList!=null && registerMarkDetailInfoList.size() > 0){
			Iterator<RegisterMarkDetailInfo> registerMarkDetailInfoIt = 
										registerMarkDetailInfoList.iterator();
			while(registerMarkDetailInfoIt.hasNext()){
				RegisterMarkDetailInfo regInfo = registerMarkDetailInfoIt.next();
				// Details whose type has no library name are skipped so that createScrRegisterMark
				// never calls getValue on a null name.
				if(_getMarkTypeForDSStripping(regInfo.getMarkType()) == null)
					continue;
				scrSetting.addScrRegisterMark(
					this.createScrRegisterMark(regInfo));
			}
		}

	//	(2)－－ SpineMarkSetting.SettingList{SpineMarkDetailInfo} --> ScrSpineMark* の組み立て　
		scrSetting.setIsAddSpineMark(info.getSpineMarkSetting().isSet());
		List<SpineMarkDetailInfo> spineMarkDetailInfoList = 
								info.getSpineMarkSetting().getSpineMarkDetailInfoAll();
		if(spineMarkDetailInfoList!=null && spineMarkDetailInfoList.size() > 0){
			Iterator<SpineMarkDetailInfo> spineMarkDetailInfoIt = 
										spineMarkDetailInfoList.iterator();
			while(spineMarkDetailInfoIt.hasNext()){
				// Spine details are written without a type filter; every spine type the loader can
				// produce has a case in _getMarkTypeForDSStripping.
				scrSetting.addScrSpineMark(
					this.createScrSpineMark(spineMarkDetailInfoIt.next()));
			}
		}
		
	//	(3)－－ FolioMarkSetting{FolioMarkDetailInfo} --> ScrFolioMark* の組み立て　
		if((scrSetting.getAnchorParent()).equals(DSStrippingEnum.enumAnchorParent.FOLD.getValue())){
		//	＊＊フォリオマークは折りマークの場合にのみ保持される
			FolioMarkSetting markInfo = info.getFolioMarkSetting();
			// Only the fold entry writes the folio flag and exactly one folio mark, which is the
			// single entry setupFolioMarkSetting requires when the file is loaded again.
			scrSetting.setIsAddFolioMark(markInfo.isSet());
			scrSetting.addScrFolioMark(
					this.createScrFolioMark(markInfo.getFolioMarkDetailInfo()));
		}

	//	(4)－－ OtherAccessorySetting.SettingList{ColorBarDetailInfo} --> ScrColorBar* の組み立て
		OtherAccessorySetting colorbarInfo = info.getColorBarSetting();
		// The colour bar list is assumed non-null here, unlike the register and spine lists above.
		scrSetting.setIsAddColorbar(colorbarInfo.isSet());
		List<OtherAccessoryDetailInfo> colorbarInfoList = 
								colorbarInfo.getAccessorySettingList();
		Iterator<OtherAccessoryDetailInfo> colorbarInfoIt = 
									colorbarInfoList.iterator();
		while(colorbarInfoIt.hasNext()){
			OtherAccessoryDetailInfo obj = colorbarInfoIt.next(); 
			// Only ColorBarDetailInfo entries are written as colour bars; any other detail in this
			// list is left out of the file.
			if(obj instanceof ColorBarDetailInfo){	
				scrSetting.addScrColorBar(
					this.createScrColorBar((ColorBarDetailInfo)obj));
			}
		}

	//	(5)－－ OtherAccessorySetting.SettingList{OtherAccessoryDetailInfo} --> ScrInformation* の組み立て　
		OtherAccessorySetting informationInfo = info.getInformationSetting();
		// Every information detail is written, with no type check.
		scrSetting.setIsAddInformation(informationInfo.isSet());
		List<OtherAccessoryDetailInfo> informationInfoList = 
								informationInfo.getAccessorySettingList();
		Iterator<OtherAccessoryDetailInfo> informationInfoIt = 
									informationInfoList.iterator();
		while(informationInfoIt.hasNext()){
			scrSetting.addScrInformation(
				this.createScrInformation(informationInfoIt.next()));
		}

	//	(6)－－ OtherAccessorySetting.SettingList{OtherAccessoryDetailInfo} --> ScrAccessories* の組み立て　
		OtherAccessorySetting otherAccInfo = info.getOtherAccessorySetting();
		// Every other-accessory detail is written; its mark type supplies the stored type string.
		scrSetting.setIsAddAccessories(otherAccInfo.isSet());
		List<OtherAccessoryDetailInfo> otherAccInfoList = 
								otherAccInfo.getAccessorySettingList();
		Iterator<OtherAccessoryDetailInfo> otherAccIt = 
									otherAccInfoList.iterator();
		while(otherAccIt.hasNext()){
			scrSetting.addScrAccessories(
				this.createScrAccessories(otherAccIt.next()));
		}
		
	//	(7)－－ OtherAccessorySetting.SettingList{OtherAccessoryDetailInfo} --> ScrBarcode* の組み立て
		OtherAccessorySetting barCodeInfo = info.getBarCodeSetting();
		// Every barcode detail is written.
		scrSetting.setIsAddBarcode(barCodeInfo.isSet());
		List<OtherAccessoryDetailInfo> barCodeInfoList = 
								barCodeInfo.getAccessorySettingList();
		Iterator<OtherAccessoryDetailInfo> barCodeIt = 
									barCodeInfoList.iterator();
		while(barCodeIt.hasNext()){
			scrSetting.addScrBarcode(
				this.createScrBarcode(barCodeIt.next()));
		}

	}

	/*
	 * マークセットファイルのフォルダ配下に収まるローカルパスを返す。収まらない場合はnull。
	 */
	private String resolveMarkFilePath(String localPath) {

		// The returned path is the plain concatenation, not the canonical form, and only the
		// canonical form is checked.
		String path = mFile.getAbsoluteFile().getParent() + File.separator + localPath;
		try {
			// The separator is appended so that a sibling such as "/data/setX" does not pass as
			// being inside "/data/set". For mFile "/data/set/a.xml", "marks/T/reg01/m.eps" gives
			// "/data/set/marks/T/reg01/m.eps", while "../x" resolves to "/data/x" and gives null.
			String base = mFile.getAbsoluteFile().getParentFile().getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			if (new File(path).getCanonicalPath().startsWith(base)) {
				return path;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// An IOException while resolving either path is printed and also gives null, which callers
		// treat like a path outside the folder.
		return null;
	}

	/* 
	 *　相対パスを返す。パスに「/」が入っていることが前提の処理。
	 */
	private String getLocalPath(String filePath) {
		
		// Keeps everything from the last "marks/": "/data/set/marks/T/reg01/m.eps" becomes
		// "marks/T/reg01/m.eps". A path already relative, as saveMarkFile leaves it, is returned
		// unchanged, and so is any path without a forward-slash "marks/".
		String path = filePath;
		int lastIndex = filePath.lastIndexOf("marks/");
		
		if (lastIndex != -1) {
			path = filePath.substring(lastIndex);
		}
		return path;
	}

	// RegisterMarkDetailInfo --> ScrRegisterMark　の組み立て
	private ScrRegisterMark createScrRegisterMark(RegisterMarkDetailInfo obj) {

		// Keeps the model's edited and used flags, unlike the colour bar, information, accessory
		// and barcode writers, which always write false and true.
		ScrRegisterMark info = new ScrRegisterMark();
		info.setIsDetailEdited(obj.isEdit());
		info.setType(_getMarkTypeForDSStripping(obj.getMarkType()).getValue());
		info.setIsAdd(obj.isUsedMark());
		// Target.get turns the model's integer target into the side name the document stores.
		info.setMarkSideByString(Target.get(obj.getTarget()).getName());

		// 丸め処理
		info.setLineWidth(EQDSSUtil.harfUp(obj.getLinewidth(), 9));
		// Line width, width, height and offset all pass through EQDSSUtil.harfUp with 9 before
		// storing.
		info.setWidth(EQDSSUtil.harfUp(obj.getWidth(), 9));
		info.setHeight(EQDSSUtil.harfUp(obj.getHeight(), 9));

		// File URL and local path are encoded with EQDSSUtil.encode, the counterpart of the decode
		// used on load.
		info.setOriginalFileName(EQDSSUtil.encode(obj.getFileURL()));
		info.setLocalFileName(EQDSSUtil.encode(getLocalPath(obj.getFilePath())));
		// オフセットの丸め処理
		info.setOffset(EQDSSUtil.doubleArrayToString(EQDSSUtil.harfUp(obj.getOffset(), 9)));
		info.setLayer(obj.getLayer());

		return info;
	}

	// ScrSpineMark　の組み立て
	private ScrSpineMark createScrSpineMark(SpineMarkDetailInfo obj) {

		// Only type, flags, file names and layer are written, which are the same fields
		// setupSpineMarkSetting reads back.
		ScrSpineMark info = new ScrSpineMark();
		info.setIsDetailEdited(obj.isEdit());
		info.setType(_getMarkTypeForDSStripping(obj.getMarkType()).getValue());
		info.setIsAdd(obj.isUsedMark());

		info.setOriginalFileName(EQDSSUtil.encode(obj.getFileURL()));
		info.setLocalFileName(EQDSSUtil.encode(getLocalPath(obj.getFilePath())));

		info.setLayer(obj.getLayer());

		return info;
	}

	// FolioMarkDetailInfo --> ScrFolioMark　の組み立て
	private ScrFolioMark createScrFolioMark(FolioMarkDetailInfo obj) {

		// The type comes from the detail's own mark type, so it must have a case in
		// _getMarkTypeForDSStripping.
		ScrFolioMark info = new ScrFolioMark();
		info.setIsDetailEdited(obj.isEdit());
		info.setType(_getMarkTypeForDSStripping(obj.getMarkType()).getValue());
		info.setIsAdd(obj.isUsedMark());

		// toName is the counterpart of the toInt used on load, turning the integer rotation back
		// into its stored name.
		info.setRotate(DSStrippingEnum.enumOrientation.toName(obj.getRotate()));
		// オフセットの丸め処理
		info.setOffset(EQDSSUtil.doubleArrayToString(EQDSSUtil.harfUp(obj.getOffset(), 9)));

		info.setIsWhiteGround(obj.isWhiteSheet());
		info.setFontName(EQDSSUtil.encode(obj.getFontName()));
		info.setFontSize(obj.getFontSize());
		info.setAnchor(Anchor.getEnum(obj.getAnchor()).getValue());
		info.setRefAnchor(Anchor.CENTER.getValue()); // 基準アンカーは常にCENTER

		info.setIsAreaInfo(obj.isAreaSpecified());
		if (obj.getAreaSize() == null || obj.getAreaSize().length == 0) {
			// A missing or empty area size is replaced by {0.0, 0.0} on the model object itself,
			// so the caller's detail changes as a side effect of saving.
			obj.setAreaSize(new double[]{0.0, 0.0});
		}
		// The area size is written even when no area is specified, since the area flag is stored
		// separately.
		info.setAreaSize(EQDSSUtil.doubleArrayToString(EQDSSUtil.harfUp(obj.getAreaSize(), 9)));
		info.setLayer(obj.getLayer());

		// Color
		info.setTextColorType(obj.getColorInfo());
		// Each colour string must parse as a number, otherwise Double.parseDouble throws
		// NumberFormatException and the save stops. The defaults set on load ("0", "0", "0",
		// "100") all parse.
		Double cyan = Double.parseDouble(obj.getCyan());
		Double magenta = Double.parseDouble(obj.getMagenta());
		Double yellow = Double.parseDouble(obj.getYellow());
		Double black = Double.parseDouble(obj.getBlack());
		// "%.5f" writes five decimals, e.g. "100" becomes "100.00000", always using "." as the
		// decimal separator.
		String cyanStr = String.format(Locale.ROOT, "%.5f", cyan);
		String magentaStr = String.format(Locale.ROOT, "%.5f", magenta);
		String yellowStr = String.format(Locale.ROOT, "%.5f", yellow);
		String blackStr = String.format(Locale.ROOT, "%.5f", black);
		info.setTextProcessColor(cyanStr + " " + magentaStr + " " + yellowStr + " " + blackStr);
		
		// The registration value is formatted like the process values, so "100" is written as
		// "100.00000".
		Double all = Double.parseDouble(obj.getAll());
		info.setTextRegistrationColorByString(String.format(Locale.ROOT, "%.5f", all));
		
		
		return info;
	}

	// ColorBarDetailInfo --> ScrColorBar　の組み立て
	private ScrColorBar createScrColorBar(ColorBarDetailInfo obj) {

		// Colour bars always write "not edited" and "added", whatever the model holds.
		ScrColorBar info = new ScrColorBar();
		info.setIsDetailEdited(false);
		info.setType(_getMarkTypeForDSStripping(obj.getMarkType()).getValue());
		info.setIsAdd(true);
		// Unlike register marks, colour bars also write rotation, both anchors, clip box,
		// auto-clip and escape amount.
		info.setMarkSideByString(Target.get(obj.getTarget()).getName());

		info.setOriginalFileName(EQDSSUtil.encode(obj.getFileURL()));
		info.setLocalFileName(EQDSSUtil.encode(getLocalPath(obj.getFilePath())));
		info.setRotate(DSStrippingEnum.enumOrientation.toName(obj.getRotate()));
		info.setAnchor(Anchor.getEnum(obj.getAnchor()).getValue());
		info.setRefAnchor(Anchor.getEnum(obj.getRefAnchor()).getValue());

		info.setOffset(EQDSSUtil.doubleArrayToString(EQDSSUtil.harfUp(obj.getOffset(), 9)));
		info.setClipBox(EQDSSUtil.doubleArrayToString(EQDSSUtil.harfUp(obj.getClipBox(), 9)));
		// Auto-clip and escape amount go back into the fields setupOtherAccessorySetting_ColorBar
		// read them from.
		info.setAutoClip(obj.isMIsAutoClip());
		info.setEscapeAmount(obj.getMEscapeAmount());

		info.setLayer(obj.getLayer());

		return info;
	}

	// OtherAccessoryDetailInfo --> ScrInformation　の組み立て
	private ScrInformation createScrInformation(OtherAccessoryDetailInfo obj) {

		// Written like a colour bar, without the auto-clip fields but with output type and output
		// condition.
		ScrInformation info = new ScrInformation();
		info.setIsDetailEdited(false);
		info.setType(_getMarkTypeForDSStripping(obj.getMarkType()).getValue());
		info.setIsAdd(true);
		info.setMarkSideByString(Target.get(obj.getTarget()).getName());

		info.setOriginalFileName(EQDSSUtil.encode(obj.getFileURL()));
		info.setLocalFileName(EQDSSUtil.encode(getLocalPath(obj.getFilePath())));
		info.setRotate(DSStrippingEnum.enumOrientation.toName(obj.getRotate()));
		info.setAnchor(Anchor.getEnum(obj.getAnchor()).getValue());
		info.setRefAnchor(Anchor.getEnum(obj.getRefAnchor()).getValue());

		info.setOffset(EQDSSUtil.doubleArrayToString(EQDSSUtil.harfUp(obj.getOffset(), 9)));
		info.setClipBox(EQDSSUtil.doubleArrayToString(EQDSSUtil.harfUp(obj.getClipBox(), 9)));

		info.setLayer(obj.getLayer());

		// On load these were filled with NORMAL and ALLSHEET when missing, so a loaded model
		// always has values to write here.
		info.setOutputType(obj.getOutputType());
		info.setOutputCondition(obj.getOutputCondition());

		return info;
	}

	// OtherAccessoryDetailInfo --> ScrAccessories　の組み立て
	private ScrAccessories createScrAccessories(OtherAccessoryDetailInfo obj) {

		// Written like an information entry; the type string comes from the mark type, which is
		// one of the four kinds the loader accepts for accessories.
		ScrAccessories info = new ScrAccessories();
		info.setIsDetailEdited(false);
		info.setType(_getMarkTypeForDSStripping(obj.getMarkType()).getValue());
		info.setLocalFileName(EQDSSUtil.encode(obj.getFilePath()));
		info.setIsAdd(true);
		info.setMarkSideByString(Target.get(obj.getTarget()).getName());

		info.setOriginalFileName(EQDSSUtil.encode(obj.getFileURL()));
		info.setLocalFileName(EQDSSUtil.encode(getLocalPath(obj.getFilePath())));
		info.setRotate(DSStrippingEnum.enumOrientation.toName(obj.getRotate()));
		info.setAnchor(Anchor.getEnum(obj.getAnchor()).getValue());
		info.setRefAnchor(Anchor.getEnum(obj.getRefAnchor()).getValue());

		info.setOffset(EQDSSUtil.doubleArrayToString(EQDSSUtil.harfUp(obj.getOffset(), 9)));
		info.setClipBox(EQDSSUtil.doubleArrayToString(EQDSSUtil.harfUp(obj.getClipBox(), 9)));

		info.setLayer(obj.getLayer());

		info.setOutputType(obj.getOutputType());
		info.setOutputCondition(obj.getOutputCondition());

		return info;
	}

	// OtherAccessoryDetailInfo --> ScrBarcode　の組み立て
	private ScrBarcode createScrBarcode(OtherAccessoryDetailInfo obj) {

		// Written like an information entry, except that only the offset is stored of the two
		// placement arrays.
		ScrBarcode info = new ScrBarcode();
		info.setIsDetailEdited(false);
		info.setType(_getMarkTypeForDSStripping(obj.getMarkType()).getValue());
		info.setIsAdd(true);
		info.setMarkSideByString(Target.get(obj.getTarget()).getName());

		info.setOriginalFileName(EQDSSUtil.encode(obj.getFileURL()));
		info.setLocalFileName(EQDSSUtil.encode(getLocalPath(obj.getFilePath())));
		info.setRotate(DSStrippingEnum.enumOrientation.toName(obj.getRotate()));
		info.setAnchor(Anchor.getEnum(obj.getAnchor()).getValue());
		info.setRefAnchor(Anchor.getEnum(obj.getRefAnchor()).getValue());

		info.setOffset(EQDSSUtil.doubleArrayToString(EQDSSUtil.harfUp(obj.getOffset(), 9)));

		info.setLayer(obj.getLayer());

		info.setOutputType(obj.getOutputType());
		info.setOutputCondition(obj.getOutputCondition());

		return info;
	}

	/*
	 * 内部オブジェクトで使用しているマークの名前からDSStrippingで扱っているものへのヘルパ
	 */
	private DSStrippingEnum.enumMarkName _getMarkTypeForDSStripping(MarkDetailType markType) {

		// A one-way map from the model's mark types to the library's mark names. Loading uses it
		// to match type strings and saving uses it to write them. Any type without a case,
		// REG_OTHER among them, gives null, so callers that may see such types check for null
		// before calling getValue.
		switch (markType) {
		case REG_CORNER:
			return enumMarkName.BLEED_MARK;
		case REG_PAGE_CENTER:
			return enumMarkName.ACC_RGM_PAGE_CENTER;
		case REG_FOLD_CENTER:
			return enumMarkName.CENTER_MARK;
		case REG_FACE_SPREAD:
			return enumMarkName.ACC_RGM_FACESPREAD;
		case REG_SPREAD:
			return enumMarkName.CUTMARK;
		case REG_CLOSS:
			return enumMarkName.ACC_RGM_CROSS;
		case SPINE_SPINE:
			return enumMarkName.ACC_SPINE_BACKBONE_ID;
		case SPINE_COLLATION:
			return enumMarkName.COLLATION_MARK;
		case SPINE_ORIENTAION:
			return enumMarkName.ACC_SPINE_ORIENTATION;
		case FOLIO:
			return enumMarkName.ACC_FOLIOMARK;
		case COLORBAR:
			return enumMarkName.COLOR_CONTROL_STRIP;
		case INFORMATION:
			return enumMarkName.ACC_INFO;
		case ACCESSORY:
			return enumMarkName.ACC_ACC;
		case SIMPLE_ACCESSORY:
			return enumMarkName.ACC_SIMPLE_ACC;
		case COMMENT:
			return enumMarkName.ACC_COMMENT;
		case BARCODE:
			return enumMarkName.ACC_BARCODE;
		default:
			return null;
		}
	}

	public double getFormatVersion() {
		// Reads the version from the last parsed document, so loadFile must have succeeded first;
		// a model supplied only through setMMarkSetData has no document to read.
		return EQDSSUtil.parseFileVersionDouble(this.mScrDocument.getFileVersion());
	}


	/**
	 * Command-line entry point: args[0] is the mark-set file path and must be given.
	 */
	public static void main(String[] args) {
		// とりあえずコマンドラインから設定ファイルパスをもらうように調整した
		String filePath = args[0];
		
		MarkSetFile file = new MarkSetFile(filePath);

		// A successful load is followed by a save to the same path, which rewrites the file in the
		// current format version and copies its mark files into the "marks" folder beside it.
		if (file.loadFile()) {
			file.saveFile();
		}
	}	
}
