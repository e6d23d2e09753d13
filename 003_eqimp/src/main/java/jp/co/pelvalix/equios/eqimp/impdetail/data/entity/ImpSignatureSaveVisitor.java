/*
 * Collects the mark-like parts of an imposition signature as they are notified, gives each a
 * destination file name, and appends FilePath and OutputFileName attributes to the XML being built
 * through appentXmlString. notify must run for every part before copyPartFiles, because the copy
 * step walks mPartsList and reads the output names that notify stored on each part. All paths come
 * from mImpDocPath: the mark directory sits beside the document, and relative names start at its
 * last "Tpl" folder. Unrecognised part types are handed to the superclass, and copyPartFiles also
 * ends by calling the superclass copy.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.eqimp.ifc.data.ImpDocErrorData;
import jp.co.pelvalix.equios.eqimp.ifc.doc.RegisterMarkHandler;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.FileOperation;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.FileUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.accessory.Accessory;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode.Barcode;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.colorbar.ColorBar;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.comment.Comment;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foliomark.FolioMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.information.Information;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.AccessoryMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.RegisterMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark.SpineMark;

public class ImpSignatureSaveVisitor extends ImpDocSaveVisitor {
	/**
	 * Information and Comment share ".xml.jin"; their names still differ because each gets its own
	 * number from getNextFileID.
	 */
	private static final String FILEEXTENSION_REGISTERMARK = ".xml.rgm";
	private static final String FILEEXTENSION_ACCESSORYMARK = ".xml.mrk";
	private static final String FILEEXTENSION_INFORMATION = ".xml.jin";
	private static final String FILEEXTENSION_SPINEMARK = ".smd";
	private static final String FILEEXTENSION_FOLIOMARK = ".xml.nbr";
	private static final String FILEEXTENSION_COMMENT = ".xml.jin";
	private static final String FILEEXTENSION_BARCODE = ".xml";
	/**
	 * Type codes that start register mark file names; getRegTypeText picks one.
	 */
	private static final String REG_TYPE_CONER = "Co";
	private static final String REG_TYPE_CENTER_FOLD = "Cf";
	private static final String REG_TYPE_CENTER_PAGE = "Ce";
	private static final String REG_TYPE_SPREAD = "Sm";
	private static final String REG_TYPE_CROSS = "Cr";
	private static final String REG_TYPE_ETC = "Et";
	private static final String XML_PATH_SEP = "/";
	/**
	 * Subdirectory that copyFile goes through when the destination directory already holds a file
	 * with the source's name.
	 */
	private static final String DIRNAME_TMP = "tmp";
	public static final String MAKEPOOL_DIR = "MarkPool";

	/**
	 * コンストラクタ.
	 */
	public ImpSignatureSaveVisitor(
			String impDocPath, String basePath) {
		super(impDocPath, basePath);
	}

	/**
	 * Parts accepted by notify, kept in call order; copyPartFiles processes them in that order.
	 */
	private List<FWObject> mPartsList = new ArrayList<FWObject>();
	/**
	 * Counter behind every numbered file name. clear does not reset it, so numbers keep growing
	 * across clears of the same visitor.
	 */
	private int mOutputFileID = 0;

	/**
	 * Resets superclass state and the parts list; mOutputFileID and mOrgFilePathList keep their
	 * contents.
	 */
	public void clear() {
		super.clear();
		clearPartsList();
	}
	public void clearPartsList() {
		mPartsList.clear();
	}
	/**
	 * Returns false only for null; the same part may be added more than once.
	 */
	public boolean addPart(FWObject node) {
		if(node != null) {
			return mPartsList.add(node);
		}
		return false;
	}

	/**
	 * Adds the part to the list, works out its file names by type, rewrites register mark paths,
	 * then appends the path attributes; returns true once attributes are written for a handled
	 * type.
	 */
	@Override
	public boolean notify(IFWObject fwObject) {
		String outputFileName = "";
		String orgFileName = "";
		if(fwObject != null) {
			FWObject o = (FWObject)fwObject;
			//パーツリストに追加
			if (!addPart(o)) {
				return false;
			}

			boolean forAccessoryMark = false;
			RegisterMark rm = null;
			// Register marks get two names: orgFileName, shared by every mark with the same source
			// and mark path, and outputFileName, unique to this instance.
			if (o instanceof RegisterMark) {
				rm = (RegisterMark) o;
				orgFileName = getRegisterMarkOrgFileName(rm);
				outputFileName = getRegisterMarkOutputFileName(rm);
			}
			else if (o instanceof SpineMark) {
				// Numbered names: if the counter is at 2, the result is "002.smd".
				outputFileName = getNextFileID() + FILEEXTENSION_SPINEMARK;
			}
			else if (o instanceof FolioMark) {
				outputFileName = getNextFileID() + FILEEXTENSION_FOLIOMARK;
			}
			else if (o instanceof AccessoryMark) {
				outputFileName = getNextFileID() + FILEEXTENSION_ACCESSORYMARK;
			}
			else if (o instanceof Information) {
				outputFileName = getNextFileID() + FILEEXTENSION_INFORMATION;
			}
			else if (o instanceof Accessory) {
				// The name is the source path from its last "accessory" onward, e.g.
				// ".../MarkPool/accessory/a.pdf" gives "accessory/a.pdf". With an empty path the
				// flag stays false and only a FilePath of "mark/" is appended.
				String orgFilePath = ((Accessory)fwObject).getAttFilePath();
				if(orgFilePath != null && orgFilePath.length() > 0) {
					File am = new File(orgFilePath);
					String tmp = orgFilePath.substring(orgFilePath.lastIndexOf("accessory"));
					outputFileName = tmp;
					forAccessoryMark = true;
				}
			}
			else if (o instanceof ColorBar) {
				// A separated multi-file colour bar gets a numbered subdirectory holding the
				// source name, e.g. "004/cb.eps"; a single file keeps only its extension, e.g.
				// "004.eps".
				String orgFilePath = ((ColorBar)fwObject).getAttFilePath();
				if (orgFilePath != null && orgFilePath.length() > 0) {
					File f = new File(orgFilePath);
					String tmp = f.getName();
					if (isMultiFile((ColorBar) fwObject)) {
						outputFileName = getNextFileID() + XML_PATH_SEP + tmp;
					}
					else {
						outputFileName = getNextFileID() + tmp.substring(tmp.lastIndexOf("."));
					}
				}
			}
			else if (o instanceof Comment) {
				outputFileName = getNextFileID() + FILEEXTENSION_COMMENT;
			}
			else if(o instanceof Barcode){
				outputFileName = getNextFileID() + FILEEXTENSION_BARCODE;
			}
			else {
				// Other types get no paths here; the superclass decides what to do with them.
				return super.notify(fwObject);
			}

			// Cuts the source path down to the part starting at the sample or customize templates
			// folder and stores it as the source mark path. If neither folder is found, the source
			// mark path is left as it was. The names above were built before this, so they used
			// the earlier value.
			if (rm != null) {
				String path = rm.getAttFilePath();
				int start = path.indexOf(WebDAVFolderStructure.getTemplatesImpositionMarkSamplePath());
				if (start == -1) {
					start = path.indexOf(WebDAVFolderStructure.getTemplatesImpositionMarkCustomizePath());
				}
				if (start != -1) {
					path = path.substring(start);
					rm.setAttSrcMarkPath(path);
				}
			}


			// For "/data/job/Tpl/sig1/doc.xml" this is "Tpl/sig1/mark/"; it is empty when the path
			// has no "Tpl" folder.
			String myDstPath = getDstRelativePath();
			// Attribute values always use "/" whatever the platform separator is.
			String myDstSlashPath = myDstPath.replace(File.separator, XML_PATH_SEP);

			// Only register marks reach here. The original path moves to OrgURL and AttFilePath
			// becomes the relative destination, which copyRegisterMarkFiles later resolves against
			// getRootPath.
			if(orgFileName.length() > 0){
				o.setOrgURL(o.getAttFilePath());
				o.setAttFilePath(myDstPath+orgFileName);

				appentXmlString(" FilePath=\"" + myDstSlashPath + orgFileName + "\"");
			}
			else{
				// Accessories are referenced in the shared MarkPool two levels up; everything else
				// in the document's own mark folder.
				if (forAccessoryMark) {
					appentXmlString(" FilePath=\"../../MarkPool/" + outputFileName + "\"");
				}
				else {
					appentXmlString(" FilePath=\"mark/" + outputFileName + "\"");
				}
			}

			if(outputFileName.length() > 0){
				// Stored with platform separators, e.g. "MarkPool/accessory/a.pdf" on Unix, while
				// the attribute keeps "/".
				if (forAccessoryMark) {
					String orgPath = "MarkPool/";
					String markPout = orgPath.replace("/", File.separator);
					o.setAttOutPutFileName(markPout + outputFileName.replace("/", File.separator));
					appentXmlString(" OutputFileName=\"" + orgPath + outputFileName
							+ "\"");
				}
				else {
					// Kept relative to getRootPath; the copy methods prepend the root when
					// writing.
					o.setAttOutPutFileName(myDstPath + outputFileName);
					appentXmlString(" OutputFileName=\"" + myDstSlashPath + outputFileName
							+ "\"");
				}
			}

			return true;
		}
		return false;
	}

	/**
	 * Rebuilds the mark directory unless continueMode is true, then writes or copies each listed
	 * part. A failed part records error 13004 and the loop goes on. Returns true only if every
	 * part and the superclass copy succeed.
	 */
	public boolean copyPartFiles(boolean continueMode) {
		String absolutePath = getDestinationPath();
		boolean flag = true;
		/**出力先ディレクトリの作成*/
		if(!continueMode && FileOperation.IsExistDir(absolutePath)){
			FileOperation.DeleteDirectory(absolutePath);
		}
		if(!FileOperation.IsExistDir(absolutePath)) {
			File dir = new File(absolutePath);
			// mkdir creates only the last level, so the document's folder must already exist.
			dir.mkdir();
		}
		if(mPartsList != null) {
			boolean ret = true;
			for(int i = 0; i < mPartsList.size(); i++) {
				// This folds in the previous part's result; the last part's result is added after
				// the loop.
				flag = flag & ret;
				FWObject o = mPartsList.get(i);
				if(o instanceof RegisterMark){
					ret = copyRegisterMarkFiles((RegisterMark)o);
				}
				else if(o instanceof SpineMark){
					ret = copyNativeFiles(o);
				}
				else if(o instanceof FolioMark){
					ret = copyFolioMarkFiles((FolioMark)o);
				}
				else if(o instanceof AccessoryMark){
					ret = copyAccessoryMarkFiles((AccessoryMark)o);
				}
				else if(o instanceof Information){
					ret = copyInformationFiles((Information)o);
				}
				else if (o instanceof Accessory) {
					// Accessories are not copied by this loop and always count as success.
					ret = true;
				}
				else if (o instanceof ColorBar) {
					ret = copyColorBarFiles((ColorBar) o);
				}
				else if (o instanceof Comment) {
					ret = copyCommentFiles((Comment) o);
				}
				else if(o instanceof Barcode){
					ret = copyBarcodeFiles((Barcode)o);
				}
				else {
					ret = true;
				}
				if(!ret){
					String srcFileName = null;
					// For register marks this is the relative path set in notify, so the error
					// names the destination file.
					File src = new File(o.getAttFilePath());
					if(src != null) {
						srcFileName = src.getName();
					}
					addImpDocError(new ImpDocErrorData(13004, srcFileName));
				}
			}

			flag = flag & ret;

			// The non-short-circuit & means the superclass copy runs even after earlier failures.
			flag = flag & super.copyPartFiles(true);
		}
		else {
			flag = false;
		}
		return flag;
	}

	/**
	 * ドキュメントのパスを取得する
	 * @return ドキュメントのパス
	 */
	public String getImpDocAbsolutePath() {
		// Returns the path as normalised by File, without resolving it against the working
		// directory; empty when mImpDocPath is null or empty.
		String res = "";
		if(mImpDocPath != null && mImpDocPath.length() > 0){
			File f = new File(mImpDocPath);
			res = f.getPath();
		}
		return res;
	}

	/**
	 * マークの出力先ディレクトリのパスを取得する
	 * @return マークの出力先ディレクトリのパス
	 */
	private String getDestinationPath() {
		// "/data/job/Tpl/sig1/doc.xml" gives "/data/job/Tpl/sig1/mark/"; the result is empty if
		// the path contains no separator.
		String path = "";
		String impDocAbsolutePath = getImpDocAbsolutePath();
		if (impDocAbsolutePath != null && impDocAbsolutePath.length() > 0) {
			int lastRoot = impDocAbsolutePath.lastIndexOf(File.separator);
			if (lastRoot != -1) {
				String s1 = impDocAbsolutePath.substring(0, lastRoot);
				String s2 = "mark";
				path = s1 + File.separator + s2 + File.separator;
			}
		}
		return path;
	}

	/**
	 * "/data/job/Tpl/sig1/doc.xml" gives "/data/job/". Joined with the relative
	 * "Tpl/sig1/mark/..." names, this lands in the same folder getDestinationPath creates. Without
	 * a "Tpl" folder it returns the full document path, with no trailing separator.
	 */
	private String getRootPath() {
		String path = "";
		String impDocAbsolutePath = getImpDocAbsolutePath();
		if(impDocAbsolutePath != null && impDocAbsolutePath.length() > 0) {
			String seq = File.separator + "Tpl";
			int lastRoot = impDocAbsolutePath.lastIndexOf(seq);
			if(lastRoot != -1) {
				String s1 = impDocAbsolutePath.substring(0, lastRoot);
				path = s1 + File.separator;
			}
			else {
				path = impDocAbsolutePath;
			}
		}
		return path;
	}

	/**
	 * Takes the text between the last "Tpl" folder (without its leading separator) and the file
	 * name, then appends "mark" and a separator.
	 */
	private String getDstRelativePath() {
		String path = "";
		String impDocAbsolutePath = getImpDocAbsolutePath();
		if (impDocAbsolutePath != null && impDocAbsolutePath.length() > 0) {
			String seq = File.separator + "Tpl";
			int start = impDocAbsolutePath.lastIndexOf(seq);
			int lastRoot = impDocAbsolutePath.lastIndexOf(File.separator);
			if (start != -1 && lastRoot != -1) {
				String s1 = impDocAbsolutePath.substring(start + 1, lastRoot);
				String s2 = "mark";
				path = s1 + File.separator + s2 + File.separator;
			}
		}
		return path;
	}

	/**
	 * Post-increments, so the first call gives "000" and the eighth "007"; past 999 the text grows
	 * to four digits.
	 */
	private String getNextFileID() {
		return String.format("%03d", mOutputFileID++);
	}

	/**
	 * Key used to give the same source file and mark path the same ID; List.indexOf relies only on
	 * equals.
	 */
	class MarkPathPair {
		private String mOrgFilePath;
		private String mSrcMarkPath;

		public MarkPathPair(String filePath, String markPath) {
			this.mOrgFilePath = filePath;
			this.mSrcMarkPath = markPath;
		}

		public String getMOrgFilePath() {
			return mOrgFilePath;
		}

		public void setMOrgFilePath(String mOrgFilePath) {
			this.mOrgFilePath = mOrgFilePath;
		}

		public String getMSrcMarkPath() {
			return mSrcMarkPath;
		}

		public void setMSrcMarkPath(String mSrcMarkPath) {
			this.mSrcMarkPath = mSrcMarkPath;
		}

		@Override
		public boolean equals(Object obj) {
			boolean res = false;
			if (obj != null && obj instanceof MarkPathPair) {
				if (((MarkPathPair) obj).getMOrgFilePath().equals(mOrgFilePath)
						&& ((MarkPathPair) obj).getMSrcMarkPath().equals(
								mSrcMarkPath)) {
					res = true;
				}
			}
			return res;
		}
	}

	/** 元ファイルパスリスト */
	private List<MarkPathPair> mOrgFilePathList = new ArrayList<MarkPathPair>();

	/**
	 * Returns the list position as text, without padding. The first new pair gives "0", the next
	 * new one "1", and a repeat of the first "0" again. A null or empty key gives "9999".
	 */
	private String getOriginalFileID(String key, String markPath) {
		int res = -1;
		if (key != null && key.length() > 0) {
			MarkPathPair mpp = new MarkPathPair(key, markPath);
			res = mOrgFilePathList.indexOf(mpp);
			if (res == -1) {
				if (mOrgFilePathList.add(mpp)) {
					res = mOrgFilePathList.indexOf(mpp);
				}
			}
		}

		String ret = "";
		if (res != -1) {
			ret = String.valueOf(res);
		}
		else {
			ret = "9999";
		}

		return ret;
	}

	/**
	 * Writes an XML declaration plus the object's text document in UTF-8. An existing file is left
	 * untouched and still counts as success, so register marks that share an original name are
	 * written only once. An exception is printed and returns false.
	 */
	private boolean saveObjectFile(FWObject fo, String path) {
		File outputFile = new File(path);
		PrintWriter writer;
		boolean flag = true;
		if (!outputFile.exists()) {
			writer = null;
			try {
				writer = new PrintWriter(new BufferedWriter(
						new OutputStreamWriter(new FileOutputStream(
								outputFile), "UTF-8")));
				writer
						.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
								+ fo.makeTextDocument());
				writer.flush();
			} catch (Exception e) {
				e.printStackTrace();
				flag = false;
			}
			if (writer != null) {
				writer.close();
			}
		}
		return flag;
	}

	/**
	 * Under a Fold parent the name is type code + shared ID + extension, e.g. "Co0.xml.rgm";
	 * otherwise it is a numbered name.
	 */
	private String getRegisterMarkOrgFileName(RegisterMark reg) {
		String res = "";
		if (reg != null) {
			IFWObject parent = reg.getFWParent();
			if (parent != null && parent instanceof Fold) {
				res += getRegTypeText(reg);
				String tmp = getOriginalFileID(reg.getAttFilePath(), reg
						.getAttSrcMarkPath());
				res += tmp;
				res += FILEEXTENSION_REGISTERMARK;
			}
			else {
				res = getNextFileID() + FILEEXTENSION_REGISTERMARK;
			}
		}
		return res;
	}

	/**
	 * Combines the mark's own orientation prefix with the fold rotation. For example, a corner
	 * mark with "000H_" on a fold rotated 90 gives "090V_Co". Returns null for rotations other
	 * than 0, 90, 180 and 270.
	 */
	private String getRotateName(String rotateName, String regType, long i) {
		String rtn = null;
		if (regType.equals(REG_TYPE_CONER)) {
			switch ((int) i) {
			case 0:
				rtn = rotateName + regType;
				break;
			case 90:
				if (rotateName.equals("000N_")) {
					rtn = "090N_" + regType;
				}
				else if (rotateName.equals("000H_")) {
					rtn = "090V_" + regType;
				}
				else if (rotateName.equals("000V_")) {
					rtn = "090H_" + regType;
				}
				else {// 090,270,N,NF,NFV
					rtn = "270N_" + regType;
				}
				break;
			case 180:
				if (rotateName.equals("000N_")) {
					rtn = "180N_" + regType;
				}
				else if (rotateName.equals("000H_")) {
					rtn = "000V_" + regType;
				}
				else if (rotateName.equals("000V_")) {
					rtn = "000H_" + regType;
				}
				else {// 090,270,N,NF,NFV
					rtn = "000N_" + regType;
				}
				break;
			case 270:
				if (rotateName.equals("000N_")) {
					rtn = "270N_" + regType;
				}
				else if (rotateName.equals("000H_")) {
					rtn = "270V_" + regType;
				}
				else if (rotateName.equals("000V_")) {
					rtn = "270H_" + regType;
				}
				else {// 090,270,N,NF,NFV
					rtn = "090N_" + regType;
				}
				break;
			default:
				break;
			}
		}
		else {
			// Non-corner marks only test the "000N_", "000H_" and "090N_" prefixes; every other
			// prefix takes the last branch, e.g. "000N_" turned 180 gives "000H_" plus the code.
			switch ((int) i) {
			case 0:
				rtn = rotateName + regType;
				break;
			case 90:
				if (rotateName.equals("000N_")) {
					rtn = "090N_" + regType;
				}
				else if (rotateName.equals("000H_")) {
					rtn = "090V_" + regType;
				}
				else if (rotateName.equals("090N_")) {
					rtn = "000H_" + regType;
				}
				else {// 090,090F,090FV
					rtn = "000N_" + regType;
				}
				break;
			case 180:
				if (rotateName.equals("000N_")) {
					rtn = "000H_" + regType;
				}
				else if (rotateName.equals("000H_")) {
					rtn = "000N_" + regType;
				}
				else if (rotateName.equals("090N_")) {
					rtn = "090V_" + regType;
				}
				else {// 090,090F,090FV
					rtn = "090N_" + regType;
				}
				break;
			case 270:
				if (rotateName.equals("000N_")) {
					rtn = "090V_" + regType;
				}
				else if (rotateName.equals("000H_")) {
					rtn = "090N_" + regType;
				}
				else if (rotateName.equals("090N_")) {
					rtn = "000N_" + regType;
				}
				else {// 090,090F,090FV
					rtn = "000H_" + regType;
				}
				break;
			default:
				break;
			}
		}
		return rtn;
	}

	/**
	 * For a Fold parent the parts are orientation, type, shared ID, "_", next number and side.
	 * Angle 0, not mirrored, corner, fold rotation 0, ID "0", counter 3 and the front side give
	 * "000N_Co0_003F.xml.rgm".
	 */
	private String getRegisterMarkOutputFileName(RegisterMark reg) {
		String res = "";
		if (reg != null) {
			IFWObject parent = reg.getFWParent();
			if (parent != null && parent instanceof Fold) {
				long mRotate = ((Fold) parent).getMRotate();
				int angle = (int) reg.getAttAngle();
				// The angle is truncated to an int and padded to three digits, e.g. 90 becomes
				// "090".
				String tmpStr = String.format("%03d", (angle));
				if (reg.getAttMirror() == false) {
					tmpStr = tmpStr + "N_";
				}
				else {
					// When mirrored, a true mirror axis adds "H_" and false adds "V_".
					if (reg.getAttMirrorAxis()) {
						tmpStr = tmpStr + "H_";
					}
					else {
						tmpStr = tmpStr + "V_";
					}
				}

				String regType = getRegTypeText(reg);
				res = getRotateName(tmpStr, regType, mRotate);

				String tmp = getOriginalFileID(reg.getAttFilePath(), reg
						.getAttSrcMarkPath());

				res += tmp;
				res += "_";
				res += getNextFileID();
				// Any side other than "Front" is written as "B".
				res += ((Fold) parent).getMSide().equals("Front") ? "F" : "B";
				res += FILEEXTENSION_REGISTERMARK;
			}
			else {
				res = getNextFileID() + FILEEXTENSION_REGISTERMARK;
			}
		}
		return res;
	}

	/**
	 * Compares the mark info's type with the handler's type IDs; an unmatched type gives "Et".
	 */
	private String getRegTypeText(RegisterMark reg) {
		String typename = reg.getNodeMarkInfo().getNodeRegisterMarkInfo()
				.getAttType();

		String regType = REG_TYPE_ETC;
		if (typename.equals(RegisterMarkHandler.RegType.CONER.getPoID())) {
			regType = REG_TYPE_CONER;
		}
		else if (typename.equals(RegisterMarkHandler.RegType.CENTER.getPoID())) {
			// A centre mark with both grid coordinates zero or positive is a page centre ("Ce");
			// if either is negative it is a fold centre ("Cf").
			if ((reg.getAttGridPoint().x >= 0) && (reg.getAttGridPoint().y >= 0)) {
				regType = REG_TYPE_CENTER_PAGE;
			}
			else {
				regType = REG_TYPE_CENTER_FOLD;
			}
		}
		else if (typename.equals(RegisterMarkHandler.RegType.SPREAD.getPoID())) {
			regType = REG_TYPE_SPREAD;
		}
		else if (typename.equals(RegisterMarkHandler.RegType.CLOSS.getPoID())) {
			regType = REG_TYPE_CROSS;
		}
		else {
			regType = REG_TYPE_ETC;
		}
		return regType;
	}

	/**
	 * True only when the part is DCS and its DCS output is split into separate files.
	 */
	private boolean isMultiFile(Accessory p) {
		if (p != null) {
			if (p.isDCS() && p.isSeparateDCS()) {
				return true;
			}
		}
		return false;
	}

	private boolean isMultiFile(ColorBar p) {
		if (p != null) {
			if (p.isDCS() && p.isSeparateDCS()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Folio marks are serialised from the object rather than copied from a source file.
	 */
	private boolean copyFolioMarkFiles(FolioMark folioMark) {
		boolean rtn = false;
		if (folioMark != null) {
			String outputFileName = folioMark.getAttOutPutFileName();
			if (outputFileName != null && outputFileName.length() > 0) {
				String dstPath = getRootPath() + outputFileName;
				if (saveObjectFile(folioMark, dstPath)) {
					rtn = true;
				}
			}
		}
		return rtn;
	}

	/**
	 * ネイティブファイルをコピーする
	 */
	private boolean copyNativeFiles(FWObject node) {
		boolean ret = false;
		if(node != null){
			String myDstPath = getRootPath();
			String orgFileName = node.getAttFilePath();
			String outputFileName = node.getAttOutPutFileName();

			if(orgFileName != null && orgFileName.length() > 0 && outputFileName != null && outputFileName.length() > 0){
				File src = new File(orgFileName);
				File dst = new File(myDstPath+outputFileName);
				ret = copyFile(src, dst);
			}
		}
		return ret;
	}

	/**
	 * レジマークをコピーする
	 */
	private boolean copyRegisterMarkFiles(RegisterMark regMark) {
		// Writes two files: the mark itself at the relative AttFilePath set in notify, skipped
		// when it already exists, and then its output form at the unique output name.
		boolean rtn = false;
		if (regMark != null) {
			String orgFilePath = regMark.getAttFilePath();
			String outputFileName = regMark.getAttOutPutFileName();

			if (orgFilePath != null && orgFilePath.length() > 0
					&& outputFileName != null && outputFileName.length() > 0) {
				String myDstPath = getRootPath();
				String dstPath = myDstPath + orgFilePath;
				if (saveObjectFile(regMark, dstPath)) {
					RegisterMark newRegMark = regMark.getRegisterMarkForOutput();
					String dstMarkPath = myDstPath + outputFileName;
					if (saveObjectFile(newRegMark, dstMarkPath)) {
						rtn = true;
					}
				}
			}
		}
		return rtn;
	}

	private boolean copyAccessoryMarkFiles(AccessoryMark accmark) {
		boolean rtn = false;
		if (accmark != null) {
			String outputFileName = accmark.getAttOutPutFileName();
			if (outputFileName != null && outputFileName.length() > 0) {
				String outname = getRootPath() + outputFileName;
				if (saveObjectFile(accmark, outname)) {
					rtn = true;
				}
			}
		}
		return rtn;
	}

	private boolean copyInformationFiles(Information info) {
		boolean rtn = false;
		if (info != null) {
			String outputFileName = info.getAttOutPutFileName();
			if (outputFileName != null && outputFileName.length() > 0) {
				String dstPath = getRootPath() + outputFileName;
				if (saveObjectFile(info, dstPath)) {
					rtn = true;
				}
			}
		}
		return rtn;
	}

	private boolean copyAccessoryFiles(Accessory acc) {
		boolean ret = false;
		if (acc != null) {
			String myDstPath = getRootPath();
			String filePath = acc.getAttFilePath();
			String outputFileName = acc.getAttOutPutFileName();

			if (filePath != null && filePath.length() > 0
					&& outputFileName != null && outputFileName.length() > 0) {
				File src = new File(filePath);
				if (!isMultiFile(acc)) {
					// For a single PDF, a sibling ".eps" with the same base name is copied too;
					// that result is then replaced by the result of the main copy.
					if (filePath.endsWith(".pdf")) {
						String srcFile = filePath.substring(0, filePath
								.length() - 4)
								+ ".eps";
						File srcFile2 = new File(srcFile);
						if (srcFile2.exists()) {
							String dstEps = outputFileName.substring(0,
									outputFileName.length() - 4)
									+ ".eps";
							File dstEpsFile = new File(myDstPath + dstEps);
							ret = copyFile(srcFile2, dstEpsFile);
						}
					}
					File dst = new File(myDstPath + outputFileName);
					ret = copyFile(src, dst);
				}
				else {
					//必要なディレクトリを作成
					File newPath = new File(outputFileName);
					String sPath = newPath.getPath().substring(0,
							newPath.getPath().lastIndexOf(File.separator));
					File dstDir = new File(myDstPath + sPath);
					boolean res = dstDir.mkdirs();

					//メイン展開ファイルコピー
					res = FileUtil.copyFile(src, dstDir);
					if (!res) {
						return false;
					}

					String orgPath = "";
					// 分割ファイルを展開
					orgPath = src.getPath();

					//DCS分割ファイルコピー
					String[] sepFiles = acc.getSeparateFiles();
					if((sepFiles != null) && (sepFiles.length > 0)){
						// Separate files are looked up in the same folder as the main source file,
						// and the first failed copy ends the method with false.
						orgPath = orgPath.substring(0, orgPath.lastIndexOf(File.separator) + 1);
						for (String s : sepFiles) {
							File srcFile = new File(orgPath + s);
							if(!FileUtil.copyFile(srcFile, dstDir)){
								return false;
							}
						}
					}
					ret = true;
				}
			}
		}
		return ret;
	}

	private boolean copyColorBarFiles(ColorBar cb) {
		boolean ret = false;
		if (cb != null) {
			String myDstPath = getRootPath();
			String filePath = cb.getAttFilePath();
			String outputFileName = cb.getAttOutPutFileName();

			if (filePath != null && filePath.length() > 0
					&& outputFileName != null && outputFileName.length() > 0) {
				File src = new File(filePath);
				if (!isMultiFile(cb)) {
					File dst = new File(myDstPath + outputFileName);
					ret = copyFile(src, dst);
				}
				else {
					//必要なディレクトリを作成
					File newPath = new File(outputFileName);
					String sPath = newPath.getPath().substring(0,newPath.getPath().lastIndexOf(File.separator));
					File dstDir = new File(myDstPath + sPath);
					boolean res = dstDir.mkdirs();

					//メイン展開ファイルコピー
					res = FileUtil.copyFile(src, dstDir);
					if (!res) {
						return false;
					}

					String orgPath = "";
					// 分割ファイルを展開
					orgPath = src.getPath();

					//DCS分割ファイルコピー
					String[] sepFiles = cb.getSeparateFiles();
					if((sepFiles != null) && (sepFiles.length > 0)){
						// Separate files are taken from the main file's folder, and any failed
						// copy returns false at once.
						orgPath = orgPath.substring(0, orgPath.lastIndexOf(File.separator) + 1);
						for (String s : sepFiles) {
							File srcFile = new File(orgPath + s);
							if(!FileUtil.copyFile(srcFile, dstDir)){
								return false;
							}
						}
					}

					ret = true;
				}
			}
		}
		return ret;
	}

	/**
	 * Comments are serialised from the object rather than copied.
	 */
	private boolean copyCommentFiles(Comment c) {
		boolean rtn = false;
		if (c != null) {
			String outputFileName = c.getAttOutPutFileName();
			if (outputFileName != null && outputFileName.length() > 0) {
				String outPath = getRootPath() + outputFileName;
				if (saveObjectFile(c, outPath)) {
					rtn = true;
				}
			}
		}
		return rtn;
	}

	/**
	 * バーコードオブジェクトをコピーする
	 */
	private boolean copyBarcodeFiles(Barcode barcode) {
		boolean ret = false;
		if(barcode != null){
			String myDstPath = getRootPath();
			String filePath = barcode.getAttFilePath();	//テンプレートパス
			String outputFileName = barcode.getAttOutPutFileName();

			if(filePath != null && filePath.length() > 0 && outputFileName != null && outputFileName.length() > 0){
				File src = new File(filePath); // テンプレートパス
				File srcThumb = new File(src.getParent() + File.separator + "thumbnail" + File.separator
						+ src.getParentFile().getName() + ".png");
				File dstThumb = new File(myDstPath + outputFileName + ".png");

				//先にサムネイルをコピー
				ret =  copyFile(srcThumb, dstThumb);
				if(ret){
					File dst = new File(myDstPath + outputFileName);
					ret = copyFile(src, dst);
				}
			}
		}
		return ret;
	}

	/**
	 * ファイルのコピー
	 * @param srcFile
	 * @param dstFile
	 * @return
	 */
	private boolean copyFile(File srcFile, File dstFile) {
		// Copies the file under its own name into the destination folder, then renames it to the
		// destination name. Returns false when the source is missing or either step fails.
		boolean ret = false;

		if ((srcFile != null) && srcFile.exists() && (dstFile != null)) {
			File dstDir = new File(dstFile.getParent());
			File tmpFile = new File(dstDir, srcFile.getName());

			if (!tmpFile.exists()) {
				if (FileUtil.copyFile(srcFile, dstDir) && tmpFile.exists()) {
					if (tmpFile.renameTo(dstFile)) {
						ret = true;
					}
				}
			}
			// 同名ファイルが既に存在する場合はテンポラリディレクトリ経由でコピー
			else {
				// A file with the source's name already sits in the destination folder, so the
				// copy goes through "tmp" to keep it from being overwritten.
				File dstDirTMP = new File(dstDir, DIRNAME_TMP);
				File dstTmpFile = new File(dstDirTMP, srcFile.getName());
				if (!dstDirTMP.exists() ) {
					dstDirTMP.mkdirs();
				}

				if (FileUtil.copyFile(srcFile, dstDirTMP) && dstTmpFile.exists()) {
					if (dstTmpFile.renameTo(dstFile)) {
						ret = true;
					}
				}

				// delete removes a directory only when it is empty, so "tmp" stays if the rename
				// left the copy inside it.
				if(dstDirTMP != null && dstDirTMP.exists()){
					//テンポラリディレクトリ削除
					dstDirTMP.delete();
				}
			}
		}
		return ret;
	}

}
