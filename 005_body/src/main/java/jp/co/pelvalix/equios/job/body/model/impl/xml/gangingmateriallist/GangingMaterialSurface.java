package jp.co.pelvalix.equios.job.body.model.impl.xml.gangingmateriallist;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JOBArrayList;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.ColorEntry;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ○ElementName : GangingMaterialSurface
 * 「印刷JobのSectionにおける版できを決めるある面のリファレンス定義を表現する。」
 */
public class GangingMaterialSurface implements DataObjectInterface {

	// ElementName
	/** GangingMaterialSurface */
	public static final String       ELEMENT_NAME = "GangingMaterialSurface";
                                                                                       
	// Attribute
	/** SheetID */
	private static final String ATTRIBUTE_NAME_SHEET_ID = "SheetID";
	/** Side */
	private static final String ATTRIBUTE_NAME_SIDE = "Side";
	/** SheetName */
	private static final String ATTRIBUTE_NAME_SHEET_NAME = "SheetName";
	/** ColorantControlRef */
	private static final String ATTRIBUTE_NAME_COLORANT_CONTROL_REF = "ColorantControlRef";
	/** AssignStatus */
	private static final String ATTRIBUTE_NAME_ASSIGN_STATUS = "AssignStatus";
	
	// 面種別
    /** Side FRONT*/
    public static final String SIDE_FRONT = "Front";
    /** Side BACK*/
    public static final String SIDE_BACK = "Back";
	// 割り当て状態
    /** AssignStatus NONE*/
    public static final String ASSIGN_STATUS_NONE = "None";
    /** AssignStatus PARTIAL*/
    public static final String ASSIGN_STATUS_PARTIAL = "Partial";
    /** AssignStatus FULL*/
    public static final String ASSIGN_STATUS_FULL = "Full";

	/** Attribute */
    // attribute	
    private int mSheetID = 0;
    private String mSide = null;
    private String mSheetName = null;
    private int mColorantControlRef = 0;
    private String mAssignStatus = null;
    // addChild
    private JOBArrayList<ColorEntry> mColorEntryList = null;
    private JOBArrayList<GangingMaterialFold> mGangingMaterialFoldList = null;
    private UpdateManagerInterface mUpdateManager = null;

    /**
     * コンストラクタ
     *
     * @param UpdateManagerInterface updateManager
     */
    public GangingMaterialSurface(UpdateManagerInterface updateManager) {
        // Both child lists receive the same update manager. It must be non-null, because every
        // public setter calls setIsUpdate on it.
        mUpdateManager = updateManager;
    	// UpdateManagerによる変更検知が必要な子要素はこの時点で実体化させる
        mColorEntryList = new JOBArrayList<ColorEntry>(updateManager);
        mGangingMaterialFoldList = new JOBArrayList<GangingMaterialFold>(updateManager);
    }
    
    /**
     * SheetID Setterの実体
     *
     * @param int sheetID
     * @see #setSheetID(int)
     */
    private void setSheetIDBase(int sheetID) {
    	// parseElement passes Integer.parseInt of SheetID here, and does the same for
    	// ColorantControlRef. A missing or non-numeric value for either throws
    	// NumberFormatException.
    	mSheetID = sheetID;
    }
    /**
     * SheetID Setter<br>
     * SheetID (A) : [Required]<br>
     * Jobの面用シートID<p>
     * 属性名  SheetID<br>
     * XPath   /GangingMaterialJobList/GangingMaterialJob/GangingMaterialSection/GangingMaterialSignature/GangingMaterialSurface/<br>
     *
     * @param int sheetID
     */
    public void setSheetID(int sheetID) {
    	setSheetIDBase(sheetID);
    	// 変更検知フラグ更新
        mUpdateManager.setIsUpdate(true);
    }
    /**
     * SheetID Getter<br>
     * SheetID (A) : [Required]<br>
     * Jobの面用シートID<p>
     * 属性名  SheetID<br>
     * XPath   /GangingMaterialJobList/GangingMaterialJob/GangingMaterialSection/GangingMaterialSignature/GangingMaterialSurface/<br>
     *
     * @return int sheetID
     */
    public int getSheetID() {
        return mSheetID;
    }
    /**
     * Side Setterの実体
     *
     * @param String side
     * @see #setSide(String)
     */
    private void setSideBase(String side) {
    	mSide = side;
    }
    /**
     * Side Setter<br>
     * Side (A) : [Required]<br>
     * Sectionにおける面の種類<p>
     * 属性名  Side<br>
     * XPath   /GangingMaterialJobList/GangingMaterialJob/GangingMaterialSection/GangingMaterialSignature/GangingMaterialSurface/<br>
     *
     * @param String side
     */
    public void setSide(String side) {
    	// No check is made against SIDE_FRONT or SIDE_BACK; any string is stored and later written
    	// unchanged.
    	setSideBase(side);
    	// 変更検知フラグ更新
        mUpdateManager.setIsUpdate(true);
    }
    /**
     * Side Getter<br>
     * Side (A) : [Required]<br>
     * Sectionにおける面の種類<p>
     * 属性名  Side<br>
     * XPath   /GangingMaterialJobList/GangingMaterialJob/GangingMaterialSection/GangingMaterialSignature/GangingMaterialSurface/<br>
     *
     * @return String side
     */
    public String getSide() {
        return mSide;
    }
    /**
     * SheetName Setterの実体
     *
     * @param String sheetName
     * @see #setSheetName(String)
     */
    private void setSheetNameBase(String sheetName) {
    	mSheetName = sheetName;
    }
    /**
     * SheetName Setter<br>
     * SheetName (D) : [Optional]<br>
     * 印刷用の面の用紙名／用紙サイズ<p>
     * 属性名  SheetName<br>
     * XPath   /GangingMaterialJobList/GangingMaterialJob/GangingMaterialSection/GangingMaterialSignature/GangingMaterialSurface/<br>
     *
     * @param String sheetName
     */
    public void setSheetName(String sheetName) {
    	setSheetNameBase(sheetName);
    	// 変更検知フラグ更新
        mUpdateManager.setIsUpdate(true);
    }
    /**
     * SheetName Getter<br>
     * SheetName (D) : [Optional]<br>
     * 印刷用の面の用紙名／用紙サイズ<p>
     * 属性名  SheetName<br>
     * XPath   /GangingMaterialJobList/GangingMaterialJob/GangingMaterialSection/GangingMaterialSignature/GangingMaterialSurface/<br>
     *
     * @return String sheetName
     */
    public String getSheetName() {
        return mSheetName;
    }
    /**
     * ColorantControlRef Setterの実体
     *
     * @param int colorantControlRef
     * @see #setColorantControlRef(int)
     */
    private void setColorantControlRefBase(int colorantControlRef) {
    	mColorantControlRef = colorantControlRef;
    }
    /**
     * ColorantControlRef Setter<br>
     * ColorantControlRef (A) : [Required]<br>
     * 面が参照するColorantControlRefにおけるColorantContorolID<p>
     * 属性名  ColorantControlRef<br>
     * XPath   /GangingMaterialJobList/GangingMaterialJob/GangingMaterialSection/GangingMaterialSignature/GangingMaterialSurface/<br>
     *
     * @param int colorantControlRef
     */
    public void setColorantControlRef(int colorantControlRef) {
    	setColorantControlRefBase(colorantControlRef);
    	// 変更検知フラグ更新
        mUpdateManager.setIsUpdate(true);
    }
    /**
     * ColorantControlRef Getter<br>
     * ColorantControlRef (A) : [Required]<br>
     * 面が参照するColorantControlRefにおけるColorantContorolID<p>
     * 属性名  ColorantControlRef<br>
     * XPath   /GangingMaterialJobList/GangingMaterialJob/GangingMaterialSection/GangingMaterialSignature/GangingMaterialSurface/<br>
     *
     * @return int colorantControlRef
     */
    public int getColorantControlRef() {
        return mColorantControlRef;
    }
    /**
     * AssignStatus Setterの実体
     *
     * @param String assignStatus
     * @see #setAssignStatus(String)
     */
    private void setAssignStatusBase(String assignStatus) {
    	mAssignStatus = assignStatus;
    }
    /**
     * AssignStatus Setter<br>
     * AssignStatus (A) : [Required]<br>
     * flat化パターンの決定状態<p>
     * 属性名  AssignStatus<br>
     * XPath   /GangingMaterialJobList/GangingMaterialJob/GangingMaterialSection/GangingMaterialSignature/GangingMaterialSurface/<br>
     *
     * @param String assignStatus
     */
    public void setAssignStatus(String assignStatus) {
    	// Any string is accepted; the ASSIGN_STATUS_* constants are not enforced here.
    	setAssignStatusBase(assignStatus);
    	// 変更検知フラグ更新
        mUpdateManager.setIsUpdate(true);
    }
    /**
     * AssignStatus Getter<br>
     * AssignStatus (A) : [Required]<br>
     * flat化パターンの決定状態<p>
     * 属性名  AssignStatus<br>
     * XPath   /GangingMaterialJobList/GangingMaterialJob/GangingMaterialSection/GangingMaterialSignature/GangingMaterialSurface/<br>
     *
     * @return String assignStatus
     */
    public String getAssignStatus() {
        return mAssignStatus;
    }
    /**
    * ColorEntry List AddControler(default END)<br>
    *
    * @param ColorEntry colorEntry
    */
    public void addColorEntry(ColorEntry colorEntry) {
    	mColorEntryList.addUpdate(colorEntry);
    }
    /**
    * ColorEntry List AddControler(from=0)<br>
    *
    * @param int i
    * @param ColorEntry colorEntry
    */
    public void addColorEntry(int i, ColorEntry colorEntry) {
    	mColorEntryList.addUpdate(i, colorEntry);
    }
	
    /**
    * ColorEntry List getterControler<br>
    *
    * @param int i
    * @return ColorEntry colorEntry
    */
    public ColorEntry getColorEntry(int i) {
    	return mColorEntryList.get(i);
    }
	
    /**
    * ColorEntry List setterControler<br>
    *
    * @param int i
    * @param ColorEntry colorEntry
    */
	public void setColorEntry(int i, ColorEntry colorEntry) {
		mColorEntryList.setUpdate(i, colorEntry);
    }

    /**
    * ColorEntry List removeControler<br>
    *
    * @param int i
    * @return ColorEntry colorEntry
    */
	public ColorEntry removeColorEntry(int i) {
    	return mColorEntryList.removeUpdate(i);
    }

	/**
	* ColorEntry List clearControler<br>
	*
	*/
	public void clearColorEntry() {
    	mColorEntryList.clearUpdate();
    }

	/**
    * ColorEntry List sizeControler<br>
    *
    * @return int size
    */
	public int sizeColorEntry() {
    	return mColorEntryList.size();
    }

	/**
	 * ColorEntry配列 toArrayControler<br>
	 *
	 * @return ColorEntry[] colorEntryArray
	 */
	public ColorEntry[] getColorEntryArray() {
		// Returns null, not an empty array, when there are no color entries.
		return (0 == sizeColorEntry())? null: mColorEntryList.toArray(new ColorEntry[0]);
	}
	/**
    * GangingMaterialFold List AddControler(default END)<br>
    *
    * @param GangingMaterialFold gangingMaterialFold
    */
    public void addGangingMaterialFold(GangingMaterialFold gangingMaterialFold) {
    	mGangingMaterialFoldList.addUpdate(gangingMaterialFold);
    }
    /**
    * GangingMaterialFold List AddControler(from=0)<br>
    *
    * @param int i
    * @param GangingMaterialFold gangingMaterialFold
    */
    public void addGangingMaterialFold(int i, GangingMaterialFold gangingMaterialFold) {
    	mGangingMaterialFoldList.addUpdate(i, gangingMaterialFold);
    }
	
    /**
    * GangingMaterialFold List getterControler<br>
    *
    * @param int i
    * @return GangingMaterialFold gangingMaterialFold
    */
    public GangingMaterialFold getGangingMaterialFold(int i) {
    	return mGangingMaterialFoldList.get(i);
    }
	
    /**
    * GangingMaterialFold List setterControler<br>
    *
    * @param int i
    * @param GangingMaterialFold gangingMaterialFold
    */
	public void setGangingMaterialFold(int i, GangingMaterialFold gangingMaterialFold) {
		mGangingMaterialFoldList.setUpdate(i, gangingMaterialFold);
    }

    /**
    * GangingMaterialFold List removeControler<br>
    *
    * @param int i
    * @return GangingMaterialFold gangingMaterialFold
    */
	public GangingMaterialFold removeGangingMaterialFold(int i) {
    	return mGangingMaterialFoldList.removeUpdate(i);
    }

	/**
	* GangingMaterialFold List clearControler<br>
	*
	*/
	public void clearGangingMaterialFold() {
    	mGangingMaterialFoldList.clearUpdate();
    }

	/**
    * GangingMaterialFold List sizeControler<br>
    *
    * @return int size
    */
	public int sizeGangingMaterialFold() {
    	return mGangingMaterialFoldList.size();
    }

	/**
	 * GangingMaterialFold配列 toArrayControler<br>
	 *
	 * @return GangingMaterialFold[] gangingMaterialFoldArray
	 */
	public GangingMaterialFold[] getGangingMaterialFoldArray() {
		// Returns null, not an empty array, when there are no folds.
		return (0 == sizeGangingMaterialFold())? null: mGangingMaterialFoldList.toArray(new GangingMaterialFold[0]);
	}

    // DataObjectInterface
    
	/**
	 * 文章生成（String出力型）
	 * 
     * @return XML文章
     * @throws IOException 入出力エラー
	 * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#makeTextElement()
	 */
	public String makeTextElement() throws IOException {
		
		StringWriter strW = new StringWriter();
		// 文章生成（専用Writer型）
		makeTextElement(strW);
		
		return strW.toString();
	}

	/**
	 * 文章生成（Writer出力型）
	 * 
	 * @param w 出力Writer
     * @throws IOException 入出力エラー
	 * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#makeTextElement(java.io.Writer)
	 */
	public void makeTextElement(Writer w) throws IOException {
		
		// 子インスタンス数確認
		boolean hasChild = (0 != sizeColorEntry() || 0 != sizeGangingMaterialFold()) ;

		// Tag作成
		Properties p = new Properties();
		
		// 属性リスト追加
		p.setProperty(ATTRIBUTE_NAME_SHEET_ID, Integer.toString(mSheetID));
		// Side is required: a null value makes Properties.setProperty throw NullPointerException,
		// so it must be set before output.
		p.setProperty(ATTRIBUTE_NAME_SIDE, mSide);
		// SheetName is the only optional attribute. When it is null it is left out of the element
		// instead of failing.
		if (null != mSheetName) { // 条件付き属性
            p.setProperty(ATTRIBUTE_NAME_SHEET_NAME, mSheetName);
        }
		// ColorantControlRef is an int and is always written, as "0" if never set.
		p.setProperty(ATTRIBUTE_NAME_COLORANT_CONTROL_REF, Integer.toString(mColorantControlRef));
		// AssignStatus is required for the same reason as Side: a null value throws
		// NullPointerException here.
		p.setProperty(ATTRIBUTE_NAME_ASSIGN_STATUS, mAssignStatus);
		
		String[] ret = JobModelUtility.createElementString(ELEMENT_NAME, p, hasChild);
		
		try {
	        // The end part ret[1] is written only when there are children; otherwise ret[0] alone
	        // forms the element.
	        w.write(ret[0]);// 開始タグ
	        
			// 子要素呼び出し
			if (hasChild) {
		        // addChild
				for (int i = 0; i < sizeColorEntry(); i++) {
					// All ColorEntry children are written before all GangingMaterialFold children,
					// whatever order they were appended in. Interleaved input is therefore
					// regrouped on output.
					mColorEntryList.get(i).makeTextElement(w);
				}
				for (int i = 0; i < sizeGangingMaterialFold(); i++) {
					mGangingMaterialFoldList.get(i).makeTextElement(w);
				}
		        w.write(ret[1]);// 終了タグ
			}
			
		} catch (IOException ioe) {
			// Printed and logged, then rethrown. Partial output already in w is not removed.
			ioe.printStackTrace();
			// Loggerに記録
			LoggerHolder.getLogger().error(new LogMessage(
					"IOException：writing Writer failed", "makeTextElement(Writer)", ELEMENT_NAME));
			throw ioe;
		}
	}

	/**
	 * Element解析<br>
	 * 自身のaddChild結果、及び属性リスト通りのParseとListへの追加を行う。
	 * 
	 * @param p Elementを解析したAttribute
	 * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#parseElement(java.util.Properties)
	 */
	public void parseElement(Properties p) {
		// 属性反映
		
		// SheetID
		setSheetIDBase(Integer.parseInt(p.getProperty(ATTRIBUTE_NAME_SHEET_ID)));
		// Side
		setSideBase(p.getProperty(ATTRIBUTE_NAME_SIDE));
		// SheetName
		String strSheetName = p.getProperty(ATTRIBUTE_NAME_SHEET_NAME);
		// A missing SheetName leaves the field unchanged rather than setting it to null. On a
		// freshly built surface it stays null, so the attribute is omitted again on output.
		if (null != strSheetName) { // 条件付き属性
		    setSheetNameBase(strSheetName);
        }
		// ColorantControlRef
		setColorantControlRefBase(Integer.parseInt(p.getProperty(ATTRIBUTE_NAME_COLORANT_CONTROL_REF)));
		// AssignStatus
		setAssignStatusBase(p.getProperty(ATTRIBUTE_NAME_ASSIGN_STATUS));
		
		// 子要素(addChild)はModelのメソッドにより追加するのでこの段階では反映できない。
		return;
	}

	/**
	 * 子要素追加<br>
	 * parseElement時の子要素追加処理。<br>
	 * 型判別を行い、対応する子要素として追加する。
	 * 
	 * @param child Objectの子要素
	 * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#appendChild(DataObjectInterface)
	 */
	public void appendChild(DataObjectInterface child) {

		// ColorEntry is the class from the docpages package, shared with other models. Children of
		// other types, including DummyDataObject, are discarded.
		if (child instanceof ColorEntry) {
			mColorEntryList.add((ColorEntry) child);
		}
		else if (child instanceof GangingMaterialFold) {
			// Plain add, not addUpdate, so parsing does not raise the update flag.
			mGangingMaterialFoldList.add((GangingMaterialFold) child);
		}
		else {
            // DummyDataObject(内容不明なタグを示す)
		}		
		return;
	}

}
