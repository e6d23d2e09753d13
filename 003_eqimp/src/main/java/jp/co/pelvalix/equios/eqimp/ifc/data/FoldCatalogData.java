/*
 * Holds one fold catalog entry: its page count, two-part number-up, preview and catalog file
 * names, define type, page direction and flags, plus the parsed catalog map and a sheet array map.
 * An entry is filled either from a server reference through initialize or from a local property
 * file through loadPropertyInfo. Paths are built by joining the local cache folder with the
 * relative names. The catalog map stays null until downloadFoldCatalog parses the catalog XML, and
 * isFirstPageOnFront needs that map loaded first.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.equios.eqimp.data.PageBlockData;
import jp.co.pelvalix.equios.eqimp.data.SheetArray;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.IntUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.FoldCatalogProperty;
import jp.co.pelvalix.equios.eqimp.make.EQImpSignatureProgressMaker;
import jp.co.pelvalix.equios.eqimp.make.FoldProgressMain;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader;
import jp.co.pelvalix.swc.net.rac.FileMgr;

import org.xml.sax.SAXException;

/**
 * <p>
 * 折カタデータクラス
 * </P>
 * 
 */
public class FoldCatalogData extends DocData {
	/** シリアルバージョン */
	private static final long serialVersionUID = 7456708007298188233L;

	/** 折カタリストのファイル拡張子 */
	public static final String FILE_EXTENSION = ".xml";

	/** 折カタログののページ数 */
	private int mPageNum = 0;

	/** 折カタログNumber-Up */
	private int[] mNumberUp = {0, 0};

	/** プレビュー画像のパス（相対パス） */
	private String mPreviewPath = "";

	/** 折カタログデータフォルダ内にある折カタログデータファイル名(ローカル時のパス) */
	private String mFoldCatalogFileName = "";

	/** 折カタDefiletype */
	private String mDefineType = "";

	/** 編集カタにより生成されたか？ */
	private boolean mIsEditTime = false;

	/** ２枚重ねで使用するか？ */
	private boolean mIsMultiSheet = false;

	/** 中綴じ禁止かどうか？ */
	private boolean mProhibitSaddleStitch = false;

	/** ページの向き */
	private String mPageDirection = "";

	/** カタログデータ情報 */
	private Map<String, List<EnumMap<FoldCatalogLoader.Mapkey, Object>>> mCatalogMap = null;

	/** 面付け情報 */
	private SheetArrayMap mSheetArrayMap = null;

	public FoldCatalogData() {
		// Without arguments the sheet array map is keyed by an empty name, so the field is never
		// null after construction.
		mSheetArrayMap = new SheetArrayMap("");
	}

	/**
	 * コンストラクタ
	 * @param name
	 * @param pageNum
	 * @param numberup
	 * @param referenceURL 折カタ情報ファイルサーバURL
	 * @param previewPath
	 * @param defineType
	 * @param modifieddate
	 */
	public FoldCatalogData(String name, long pageNum, int[] numberup, URL referenceURL, String previewPath, String defineType, long modifieddate) {
		// All work is done by initialize, so a default-constructed instance can be filled the same
		// way later.
		initialize(name, pageNum, numberup, referenceURL, previewPath, defineType, modifieddate);
	}

	public void initialize(String name, long pageNum, int[] numberup, URL referenceURL, String previewPath, String defineType, long modifieddate) {
		// The local folder comes from the cache path of referenceURL and is set before the URL
		// itself is stored.
		setLocalFile(FileMgr.getCachePath(referenceURL));
		setName(name);
		// The long page count is narrowed to int by the cast, so values above the int range wrap.
		mPageNum = (int)pageNum;
		// Copies the first two elements, so numberup must have length of at least two.
		setNumberUp(numberup);
		setReferenceURL(referenceURL);
		mPreviewPath = previewPath;
		// The catalog file name is always derived from the name here, e.g. name "A" gives "A.xml",
		// which getFoldCatalogFilePath later joins to the local folder.
		mFoldCatalogFileName = name + FILE_EXTENSION;
		mDefineType = defineType;
		mSheetArrayMap = new SheetArrayMap(name);
		setModifiedDate(modifieddate);
	}

	@Override
	public FoldCatalogData clone() {
		FoldCatalogData result = null;

		// The copy comes from the superclass clone, so the cast relies on it returning the runtime
		// type.
		result = (FoldCatalogData)super.clone();
		return result;
	}

	public int getPageNum() {
		return mPageNum;
	}

	public int[] getNumberUp() {
		return mNumberUp;
	}

	public String getPreviewPath() {
		// Joins the local cache folder and the relative preview path with the platform separator;
		// with an empty preview path the result ends in the separator.
		return getLocalFile() + File.separator + mPreviewPath;
	}
	
	public URL getPreviewURL() {
		URL previewURL = null;
		
		// Without a server reference there is no remote preview, so null is returned.
		if (getReferenceURL() == null) {
			return previewURL;
		}
		
		try {
			// Builds the URL as the reference URL text plus "/" plus the relative preview path; if
			// that text is malformed, the exception is printed and null is returned.
			previewURL = new URL ( getReferenceURL().toString() + "/" + mPreviewPath );
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		
		return previewURL;
	}

	public String getFoldCatalogFilePath() {
		return getLocalFile() + File.separator + mFoldCatalogFileName;
	}

	public String getDefineType() {
		return mDefineType;
	}

	public boolean isEditTime() {
		return mIsEditTime;
	}

	public boolean isMultiSheet() {
		return mIsMultiSheet;
	}

	public boolean isProhibitSaddleStitch() {
		return mProhibitSaddleStitch;
	}

	public String getPageDirection() {
		return mPageDirection;
	}

	public Map<String, List<EnumMap<FoldCatalogLoader.Mapkey, Object>>> getCatalogMap() {
		return mCatalogMap;
	}

	public SheetArrayMap getSheetArrayMap() {
		return mSheetArrayMap;
	}

	public void setPageNum(int pageNum) {
		this.mPageNum = pageNum;
	}

	public void setNumberUp(int[] numberup) {
		// Copies into a new array so that later changes to the caller's array do not reach this
		// object.
		mNumberUp = new int[]{numberup[0], numberup[1]};
	}

	public void setPreviewPath(String previewPath) {
		this.mPreviewPath = previewPath;
	}

	public void setFoldCatalogFileName(String foldCatalogDataFileName) {
		mFoldCatalogFileName = foldCatalogDataFileName;
	}

	public void setDefineType(String defineType) {
		this.mDefineType = defineType;
	}

	public void setIsEditTime(boolean isEditTime) {
		mIsEditTime = isEditTime;
	}

	public void setIsMultiSheet(boolean isMultiSheet) {
		mIsMultiSheet = isMultiSheet;
	}

	public void setIsMultiSheet() {
		// Two sheets' worth of positions is numberUp[0] * numberUp[1] * 2; with number-up {2, 2}
		// that is 8, so 16 pages set the flag to true and 8 pages set it to false. Page count and
		// number-up must be set before this call.
		if (mNumberUp[0] * mNumberUp[1] * 2 < mPageNum) {
			mIsMultiSheet = true;
		}
		else {
			mIsMultiSheet = false;
		}
	}

	public void setProhibitSaddleStitch(boolean prohibitSaddleStitch) {
		this.mProhibitSaddleStitch = prohibitSaddleStitch;
	}

	public void setPageDirection(String pageDirection) {
		mPageDirection = pageDirection;
	}

	public void setCatalogMap(Map<String, List<EnumMap<FoldCatalogLoader.Mapkey, Object>>> catalogMap) {
		mCatalogMap = catalogMap;
	}

	@Override
	public DocType getDocType() {
		return DocType.FOLD_CATALOG;
	}

	@Override
	public boolean update(DocData data) {
		// Any other document type is rejected with false and nothing is copied.
		if (!(data instanceof FoldCatalogData)) return false;
		_update(data);
		
		FoldCatalogData dst = (FoldCatalogData)data;

		// Only the scalar properties and number-up are copied; the catalog map and sheet array map
		// of this object stay as they were.
		mPageNum = dst.mPageNum;
		this.setNumberUp(dst.mNumberUp);
		mPreviewPath = dst.mPreviewPath;
		mFoldCatalogFileName = dst.mFoldCatalogFileName;
		mDefineType = dst.mDefineType;
		mIsEditTime = dst.mIsEditTime;
		mIsMultiSheet = dst.mIsMultiSheet;
		mProhibitSaddleStitch = dst.mProhibitSaddleStitch;
		mPageDirection = dst.mPageDirection;

		return true;
	}

	@Override
	public boolean saveDocument() {
		return false;
	}

	/**
	 * ファイルパスより各種情報を取得する。
	 * @param localFile
	 */
	public boolean loadPropertyInfo(File localFile) {
		try {
			FoldCatalogProperty foldCatalogProperty = new FoldCatalogProperty();
			// Parsing comes first, so if it throws, none of this object's fields have been changed
			// yet.
			foldCatalogProperty.loadFoldCatalogProperty(localFile.toString());

			this.setLocalFile(localFile);
			// Entries loaded from a local property file are marked as edit-time entries.
			this.setIsEditTime(true);
			this.setDefineType(foldCatalogProperty.getDefineType().getValue());
			this.setName(foldCatalogProperty.getFoldCatalogName());
			this.setFoldCatalogFileName(foldCatalogProperty.getFoldCatalogName() + FoldCatalogData.FILE_EXTENSION);
			this.setPreviewPath(foldCatalogProperty.getPreviewPath());
			this.setPageNum((int)foldCatalogProperty.getPageNum());
			this.setNumberUp(foldCatalogProperty.getNumberUp().toArray());
			// Called after setPageNum and setNumberUp because it derives the flag from both.
			this.setIsMultiSheet();
			this.setProhibitSaddleStitch(foldCatalogProperty.isProhibitSaddleStitch());
			this.setPageDirection(foldCatalogProperty.getPageDirection().getValue());
			this.setModifiedDate(foldCatalogProperty.getModifiedDate());
		} catch (SAXException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			return false;
		}
		// Parse, I/O and parser-configuration errors are printed and reported as false; any other
		// exception propagates to the caller.
		return true;
	}

	public boolean isFirstPageOnFront(int sheetX,int sheetY,boolean isDoubleFold) {
		// Needs the catalog map from downloadFoldCatalog; without it the stack trace is printed
		// and false is returned.
		if(null == getCatalogMap()) {
			new NullPointerException("CatalogMap is null.").printStackTrace();
			return false;
		}
		List sheetArrays = FoldProgressMain.initFoldArrays(getCatalogMap());
		if(null == sheetArrays || 0 == sheetArrays.size()) return false;

		// The come-and-go setting is worked out from the freshly built arrays and passed to the
		// layout step together with the grid size and the inverted double-fold flag.
		boolean IsComeandGo = EQImpSignatureProgressMaker.isComeandGo(sheetArrays);
    if(!EQImpSignatureProgressMaker.execFoldCatalogProcess(sheetArrays, 
        sheetX, sheetY, FoldProgressMain.FirstPage.BACK_PAGE, IsComeandGo, false, !isDoubleFold)) return false;
		// After layout, only the first sheet array is inspected; each grid cell's first page block
		// is checked for front page number 1.
		SheetArray sheetArray_Front = (SheetArray)sheetArrays.get(0);
		List[][] sheets = sheetArray_Front.getSheet();
		boolean isFirstPageOnFront = false;
		for (int i = 0; i < sheets.length; i++) {
			for (int j = 0; j < sheets[i].length; j++) {
				if( 0 < sheets[i][j].size() ) {
					PageBlockData pageBlockData =
						(PageBlockData)sheets[i][j].get(0);
					if(null != pageBlockData
						&& pageBlockData.getPageNumFront() == 1) {
						isFirstPageOnFront=true;
						// This break leaves only the inner loop; the outer loop continues, but the
						// result has already been set to true.
						break;
					}
				}
			}
		}
		return isFirstPageOnFront;
	}

	public boolean downloadFoldCatalog() {
		// 既にロード済みであるか？
		if(getCatalogMap() != null) {
			// A non-null map means the catalog has already been parsed, so no download or parse is
			// repeated.
			return true;
		}

		// DLは必要か？
		try {
			if(getReferenceURL() != null) {
				// Called only when a server reference exists; entries from local files go straight
				// to parsing.
				FileMgr.getZipResource(getReferenceURL());
			}
			File unzipDir = new File(getLocalFile().getPath());
			// The catalog XML is expected inside the local folder under that folder's own name,
			// e.g. folder "cat" gives "cat/cat.xml".
			File unzippedFoldCatalogFile = new File(getLocalFile().getPath() + File.separator + unzipDir.getName() + ".xml");
			FoldCatalogLoader loader = new FoldCatalogLoader();
			this.setCatalogMap(loader.loadFoldCatalog(unzippedFoldCatalogFile, FoldCatalogLoader.FoldCatalog.NECESSARY_VERSION.getValue(), false));
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the map stays null, so a later call tries again.
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append("FilePath=" + getFoldCatalogFilePath());
		buff.append(", ");
		buff.append("NumberUp=[" + IntUtil.toStr(getNumberUp()) + "]");
		buff.append(", ");
		buff.append("PageDirection=" + getPageDirection());
		buff.append(", ");
		buff.append("PageNum=" + getPageNum());
		buff.append(", ");
		buff.append("isEditTime=" + isEditTime());
		buff.append(", ");
		buff.append("isMultiSheet=" + isMultiSheet());
		buff.append(", ");
		buff.append("isProhibitSaddleStitch=" + isProhibitSaddleStitch());
		return buff.toString();
	}

	public boolean isValid() {
		// An entry is invalid when either number-up count is zero, the page direction is null or
		// blank, or the page count is zero.
		if(getNumberUp()[0] == 0 || getNumberUp()[1] == 0 ||
			getPageDirection() == null || getPageDirection().trim().length() == 0 ||
			getPageNum() == 0) {
			return false;
		} else return true;
	}
}
