/*
 * Exposes one exposure recorder's settings, taken from the RecorderInfo loaded by the inherited
 * initialize(), together with whether each setting is shown in the edit UI. The constructor only
 * stores the nickname and accessor, so initialize() must run before the instance getters: most of
 * them read mRecorderInfo, and getEditModel needs the map that initialize() creates. Each
 * choice-list getter falls back to a fixed list when the recorder gives no items and the setting
 * is hidden. Visibility comes from edit models built per display type from sys_recordereditui.res.
 * The nested adapter turns JDF printing-mode and unit names into the integer codes RecorderInfo
 * takes.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.rec;

import jp.co.pelvalix.egleg.coreutil.OptionalFileAccessor;
import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 指定された露光装置の情報を保持するクラスです。
 */
public class DefaultRecorderModel extends AbstractRecorderModel
	implements RecorderEditManager, RecorderParamManager {

	/** 値一覧リスト（細幅モード） */
	public static final String LIST_FINE_SCREEN_MODE = "FineScreenModeList";

	/** 値一覧リスト（フィルム出力）*/
	public static final String LIST_OUTPUT_FILM = "OutputFilimList";

	/** 値一覧リスト（濃度テーブル）*/
	public static final String LIST_DENSITY_TABLE = "DensityTableList";

	/** 値一覧リスト（機能テーブル）*/
	public static final String LIST_FUNCTION_TABLE = "FunctionTableList";

	/** 値一覧リスト（プリロード）*/
	public static final String LIST_PRELOAD = "PreLoadList";

	/**
	 * @param nickName 露光装置のニックネーム
	 */
	public DefaultRecorderModel(String nickName, OptionalFileAccessor accessor) {
		// Does not call initialize(); the caller must do so, and initialize() throws when the
		// nickname has no RecorderInfo.
		super(nickName, accessor);
	}

	/**
	 * 濃度テーブル取得
	 * 
	 * @return 濃度テーブル
	 */
	public String getDensityTable() {
		return mRecorderInfo.getDensityTable();
	}

	/**
	 * 濃度テーブル一覧取得
	 * 
	 * @return 濃度テーブル一覧
	 */
	public String[] getDensityTableList() {
		String[] result = mRecorderInfo.getDensityTableList();
		// A list counts as missing when it is null, empty or starts with an empty string. Only
		// then is visibility checked: if the setting is shown, the recorder's missing list is
		// returned as it is. If it is hidden, or the check throws and the exception is swallowed,
		// the fixed defaults 0, 1 and 2 replace it.
		if(isNotItem(result)) {
			boolean isVisible = false;
			try{ isVisible = isDensityTableVisibled(); }catch(Exception e){}
			if(!isVisible) {result = getDefaultItemList(LIST_DENSITY_TABLE); }
		}
		return result;
	}

	/**
	 * 細幅モード取得
	 * 
	 * @return 細幅モード
	 */
	public String getFineScreenMode() {
		return mRecorderInfo.getFineScreenMode();
	}

	/**
	 * 細幅モード一覧取得
	 * 
	 * @return 細幅モード一覧
	 */
	public String[] getFineScreenModeList() {
		String[] result =  mRecorderInfo.getFineScreenModeList();
		// Same fallback as getDensityTableList, except that the visibility check here uses the
		// basic display type.
		if(isNotItem(result)) {
			boolean isVisible = false;
			try{ isVisible = isFineScreenModeVisibled(); }catch(Exception e){}
			if(!isVisible) { result = getDefaultItemList(LIST_FINE_SCREEN_MODE); }
		}
		return result;
	}

	/**
	 * 機能テーブル取得
	 * 
	 * @return 機能テーブル
	 */
	public String getFunctionTable() {
		return mRecorderInfo.getFunctionTable();
	}

	/**
	 * 機能テーブル一覧取得
	 * 
	 * @return 機能テーブル一覧
	 */
	public String[] getFunctionTableList() {
		String[] result = mRecorderInfo.getFunctionTableList();
		// Same fallback as getDensityTableList, but the defaults are the nine values 0 to 8.
		if(isNotItem(result)) {
			boolean isVisible = false;
			try{ isVisible = isFunctionTableVisibled(); }catch(Exception e){}
			if(!isVisible){ result = getDefaultItemList(LIST_FUNCTION_TABLE); }
		}
		return result;
	}

	/**
	 * フィルム有効領域高さ取得
	 * 
	 * @param magazineId マガジン識別情報
	 * @param units 単位（インチの場合はインチで取得する）
	 * 
	 * @return フィルム高さ
	 * @throws OptionalFileException 取得に失敗した場合
	 */
	public String getMagazineHeight(String magazineId, String units) throws OptionalFileException {
		String result = null;
		// units must not be null. Only a value equal to UnitUtil.getINCH() selects the inch
		// getter; anything else, such as mm, reads the plain height.
		if(units.equals(UnitUtil.getINCH())) {
			result = mRecorderInfo.getMagazineInchHeight(magazineId);
		} else {
			result = mRecorderInfo.getMagazineHeight(magazineId);
		}
		return result;
	}
  
	/**
	 * ひとつのマガジンにつき幅、高さをセットで
	 * 返す。0がwidth ,1がheight
	 * 
	 * @param magazineId
	 * @param printingMode
	 * @param units
	 * @return 
	 * @throws OptionalFileException
	 */
	public String[] getMagazineWH(String magazineId, String printingMode, String units) throws OptionalFileException {
		String[] result = new String[2];
	    // An unmatched printing mode or unit becomes -1 and is passed on unchanged to
	    // RecorderInfo.
	    int printingCode = JDFtoRecInfoAdapter.convertPrintingMode(printingMode);
	    int unitCode = JDFtoRecInfoAdapter.convertUnit(units);
	    result[0] = mRecorderInfo.getMagazineWidth(magazineId, printingCode, unitCode);
	    result[1] = mRecorderInfo.getMagazineHeight(magazineId, printingCode, unitCode);
	    return result;
	}
	/**
	 * フィルム有効領域幅取得
	 * 
	 * @param magazineId マガジン識別情報
	 * @param units 単位（インチの場合はインチで取得する）
	 * @return フィルム幅
	 */
	public String getMagazineWidth(String magazineId, String units) throws OptionalFileException {
		String result = null;
		// Same unit rule as the two-argument getMagazineHeight.
		if(units.equals(UnitUtil.getINCH())) {
			result = mRecorderInfo.getMagazineInchWidth(magazineId);
		} else {
			result = mRecorderInfo.getMagazineWidth(magazineId);
		}
		return result;
	}

	public String getMediaType(String magazineId) throws OptionalFileException {
		return mRecorderInfo.getMediaType(magazineId);
	}

	/**
	 * マガジン名一覧を取得<br>
	 * 
	 * @return  マガジン名一覧
	 * @throws OptionalFileException 取得に失敗した場合
	 */
	public String[] getMagazineModeList() throws OptionalFileException {
		return mRecorderInfo.getMagazineNameList();
	}
	/**
	 * フィルム出力取得
	 * 
	 * @return
	 */
	public String getOutputFilm() {
		return mRecorderInfo.getFilmOutType();
	}

	/**
	 * フィルム出力一覧取得
	 * 
	 * @return フィルム出力一覧
	 */
	public String[] getOutputFilmList() {
		String[] result = mRecorderInfo.getFilmOutTypeList();
		// Same fallback as getDensityTableList, with defaults 0, 1 and 2.
		if(isNotItem(result)) {
			boolean isVisible = false;
			try{ isVisible = isOutputFilmVisibled(); }catch(Exception e){}
			if(!isVisible) { result = getDefaultItemList(LIST_OUTPUT_FILM); }
		}
		return result;
	}

	/**
	 * プリロード取得
	 * 
	 * @return プリロード
	 */
	public String getPreLoad() {
		return mRecorderInfo.getPreload();
	}

	/**
	 * プリロード一覧取得
	 * 
	 * @return プリロード一覧
	 */
	public String[] getPreLoadList() {
		String[] result = mRecorderInfo.getPreLoadList();
		// Same fallback as getDensityTableList, with defaults 0, 1 and 2.
		if(isNotItem(result)) {
			boolean isVisible = false;
			try{ isVisible = isPreLoadVisibled(); }catch(Exception e){}
			if(!isVisible) { result = getDefaultItemList(LIST_PRELOAD); }
		}
		return result;
	}

	/**
	 * パンチ仕様取得
	 * 
	 * @return パンチ仕様
	 */
	public boolean getPunchSpecification() {
		// True only when the punch type string is exactly 1; null or any other value gives false.
		return bitStrToBoolean(mRecorderInfo.getPunchType());
	}

	/**
	 * コピー枚数の表示状態取得
	 * 
	 * @return コピー部数の表示状態
	 * @throws OptionalFileException
	 */
	public boolean isCopyCountVisibled()
		throws OptionalFileException {
		// Builds the key Visibility.CopuNumber.T for detail display type T and returns true only
		// if its value is Visible. The edit model for T is created on first use and reused
		// afterwards.
		String displayType = getRecorderDetailDisplayType();
		return getEditModel(displayType).isVisible("CopuNumber");
	}

	/**
	 * 濃度テーブル選択を表示するか否か
	 * 
	 * @return　true - 濃度テーブルを表示する。
	 */
	 public boolean isDensityTableVisibled()
		 throws OptionalFileException {
		 String displayType = getRecorderDetailDisplayType();
		 return getEditModel(displayType).isVisible("DensityTable");
	 }

	/**
	 * 細幅モード選択を表示するか否か
	 * 
	 * @return　true - 細幅モードを表示する。
	 */
	 public boolean isFineScreenModeVisibled()
		 throws OptionalFileException {
		 String displayType = getRecorderBasicDisplayType();
		 return getEditModel(displayType).isVisible("FineScreenMode");
	 }

	/**
	 * 機能テーブル選択を表示するか否か
	 * 
	 * @return　true - 機能テーブルを表示する。
	 */
	 public boolean isFunctionTableVisibled()
		 throws OptionalFileException {
		 String displayType = getRecorderDetailDisplayType();
		 return getEditModel(displayType).isVisible("FunctionTable");
	 }

	 /**
	  * マガジンモード選択を表示するか否か
	  * 
	  * @return　true - マガジンモードを表示する。
	  */
	  public boolean isMagazineVisibled()
		  throws OptionalFileException {
		  String displayType = getRecorderBasicDisplayType();
		  return getEditModel(displayType).isVisible("MagazineMode");
	  }

	/**
	 * 最大露光サイズの表示状態を取得
	 * 
	 *  @return  true - 表示する false - 表示しない
	 */
	public boolean isMaxExposeSizeVisibled()
		throws OptionalFileException {
		String displayType = getRecorderBasicDisplayType();
		return getEditModel(displayType).isVisible("MaxExposeSize");
	}

	/**
	 * フィルム出力形式選択を表示するか否か
	 * 
	 * @return　true - フィルム出力形式を表示する。
	 */
	 public boolean isOutputFilmVisibled()
		 throws OptionalFileException {
		 String displayType = getRecorderDetailDisplayType();
		 return getEditModel(displayType).isVisible("OutputFilm");
	 }

	/**
	 * パンチ仕様の表示状態を取得
	 * 
	 *  @return  true - 表示する false - 表示しない
	 */
	public boolean isPunchSpecificationVisibled()
		throws OptionalFileException {
		String displayType = getRecorderDetailDisplayType();
		return getEditModel(displayType).isVisible("PunchSpecification");
	}

	/**
	 * プリロード選択を表示するか否か
	 * 
	 * @return　true - プリロード選択を表示する。
	 */
	public boolean isPreLoadVisibled()
		throws OptionalFileException {
		String displayType = getRecorderDetailDisplayType();
		return getEditModel(displayType).isVisible("PreLoad");
	}

	/**
	 * 編集用の表示情報が記録されているResourceFileを返します。
	 */
	@Override
	protected String getResourceFile() {
		// RecorderEditModel passes this name to RecorderEditResourceDef.getInstance to load the
		// display properties that the visibility checks read.
		return "sys_recordereditui.res";
	}

	private String[] getDefaultItemList(String key) {
		// Each call returns a newly built array.
		String[] result = null;
		if(key.equals(LIST_FINE_SCREEN_MODE)) {
			result = new String[]{"0", "1", "2"};
		}
		else if(key.equals(LIST_OUTPUT_FILM)) {
			result = new String[]{"0", "1", "2"};
		}
		else if(key.equals(LIST_DENSITY_TABLE)) {
			result = new String[]{"0", "1", "2"};
		}
		else if(key.equals(LIST_FUNCTION_TABLE)) {
			result = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8"};
		}
		else if(key.equals(LIST_PRELOAD)) {
			result = new String[]{"0", "1", "2"};
		}
		else {
			// An unknown key logs a warning and yields null.
			LoggerHolder.getLogger().warning(
					new LogMessage(
							"Unknown Item Key.", "getDefaultItemList(String)",
							CLASS_NAME));
		}
		return result;
	}

	/**
	 * 基本設定用の表示形態を取得する
	 */
	private String getRecorderBasicDisplayType() throws OptionalFileException {
		// The basic display type serves the fine screen mode, magazine and maximum expose size
		// checks; the detail type serves the other visibility checks.
		return mRecorderInfo.getDisplayType(2, 1);
	}
	/**
	 * 詳細設定用の表示形態を取得する
	 */
	private String getRecorderDetailDisplayType() throws OptionalFileException {
		return mRecorderInfo.getDisplayType(2, 2);
	}
	/**
	 * 有効な項目が存在しているかを調べる
	 * 
	 * @param items ItemList
	 * @return 存在しないあるいは持っていないなら true
	 */
	private boolean isNotItem(String[] items) {
		boolean result = false;
		if(items == null) {
			result = true;
		} else if (items.length <= 0) {
			result = true;
		} else {
			// Only the first entry is examined, so an array whose first entry is the empty string
			// counts as having no items even if later entries are filled.
			result = items[0].equals("");
		}
		return result;	
	}
	
	/**
	 * フィルム有効領域高さ取得（印刷モード指定バージョン）
	 * @param magazineId マガジン識別情報
	 * @param printingMode 印刷方法指定
	 * @param units "inch"or"mm"。
	 * @return フィルム高さ
	 * @throws OptionalFileException 取得に失敗した場合
	 */
	public String getMagazineHeight(String magazineId,
			String printingMode, String units) throws OptionalFileException {
	    // Unlike the two-argument overload, the unit string is matched case-insensitively against
	    // mm and inch and passed on as a code, with -1 when there is no match.
	    int printingCode = JDFtoRecInfoAdapter.convertPrintingMode(printingMode);
	    int unitCode = JDFtoRecInfoAdapter.convertUnit(units);
		return mRecorderInfo.getMagazineHeight(magazineId, printingCode, unitCode);
	}
	/**
	 * フィルム有効領域幅を取得（印刷方法指定をするバージョン）
	 */
	public String getMagazineWidth(String magazineId,
			String printingMode, String units) throws OptionalFileException {
	    int printingCode = JDFtoRecInfoAdapter.convertPrintingMode(printingMode);
	    int unitCode = JDFtoRecInfoAdapter.convertUnit(units);
		return mRecorderInfo.getMagazineWidth(magazineId, printingCode, unitCode);
	}
	/**
	 * JDFでの定数値とRecInfoでの定数値の変換に用いられます。
	 * JDF <-> RecInfo
	 */
	public static class JDFtoRecInfoAdapter {
	    
	    /**
	     * Each entry pairs a JDF name with its RecorderInfo code; the converters scan in order and
	     * return the code of the first case-insensitive match.
	     */
	    public static final RelationalData[] PRINTING_MODE = {
			    new RelationalData("1color", 0),
			    new RelationalData("2color", 1),
			    new RelationalData("4color", 2)
		};
	    
	    public static final RelationalData[] UNIT = {
			    new RelationalData("mm", 0),
			    new RelationalData("inch", 1)
		};
	    
	    /**
	        * JDFの印刷方法で記述された定数を、RecInfoのものに変換します
	        * @param jdfPrintingMode
	        * @return -1 ：合致するものなし
	        */
	       public static int convertPrintingMode(String jdfPrintingMode) {
	           // Example: 4COLOR matches 4color and gives 2; a null or unknown name gives -1,
	           // because equalsIgnoreCase(null) is false.
	           for(int i = 0;i < PRINTING_MODE.length; i++) {
	               if(PRINTING_MODE[i].jdfCode.equalsIgnoreCase(jdfPrintingMode))
	                   return PRINTING_MODE[i].recCode;
	           }
	           return -1;
	       }
	       public static int convertUnit(String jdfUnit) {
	           // Inch gives 1, MM gives 0, and cm gives -1.
	           for(int i = 0; i < UNIT.length; i++) {
	               if(UNIT[i].jdfCode.equalsIgnoreCase(jdfUnit))
	                   return UNIT[i].recCode;
	           }
	           return -1;
	       }
	       
	       
	       /**
	        * Holds one JDF name and its RecorderInfo code; the fields are package-private and read
	        * directly by the converters.
	        */
	       static class RelationalData {
	           String jdfCode;
	           int recCode;
	           RelationalData(String jdfCode, int recCode) {
	               this.jdfCode = jdfCode;
	               this.recCode = recCode;
	           }
	       }
	}
}
