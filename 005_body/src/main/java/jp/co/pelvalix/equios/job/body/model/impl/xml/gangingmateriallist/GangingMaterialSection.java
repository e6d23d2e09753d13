package jp.co.pelvalix.equios.job.body.model.impl.xml.gangingmateriallist;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JOBArrayList;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.MacroValues;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ○ElementName : GangingMaterialSection
 * 「印刷JOBにおけるSectionレベルのGangingMaterialListを表現する。」
 */
public class GangingMaterialSection implements DataObjectInterface {

	// ElementName
	/** GangingMaterialSection */
	public static final String       ELEMENT_NAME = "GangingMaterialSection";
                                                                                       
	// Attribute
	/** ProductName */
	private static final String ATTRIBUTE_NAME_PRODUCT_NAME = "ProductName";
	/** SectionName */
	private static final String ATTRIBUTE_NAME_SECTION_NAME = "SectionName";
	/** SectionID */
	private static final String ATTRIBUTE_NAME_SECTION_ID   = "SectionID";

	/** Attribute */
    // attribute	
    private String mProductName = null;
    private String mSectionName = null;
    private int mSectionID = 0;
    // addChild
    private JOBArrayList<GangingMaterialSignature> mGangingMaterialSignatureList = null;
    private MacroValues mMacroValues = null;
    private UpdateManagerInterface mUpdateManager = null;

    /**
     * コンストラクタ
     *
     * @param UpdateManagerInterface updateManager
     */
    public GangingMaterialSection(UpdateManagerInterface updateManager) {
        // The same update manager is also given to the child list. It must not be null, because
        // every public setter calls setIsUpdate on it.
        mUpdateManager = updateManager;
    	// UpdateManagerによる変更検知が必要な子要素はこの時点で実体化させる
        mGangingMaterialSignatureList = new JOBArrayList<GangingMaterialSignature>(updateManager);
    }
    
    /**
     * ProductName Setterの実体
     *
     * @param String productName
     * @see #setProductName(String)
     */
    private void setProductNameBase(String productName) {
    	mProductName = productName;
    }
    /**
     * ProductName Setter<br>
     * ProductName (A) : [Required]<br>
     * Product名<p>
     * 属性名  ProductName<br>
     * XPath   /GangingMaterialJobList/GangingMaterialJob/GangingMaterialSection/<br>
     *
     * @param String productName
     */
    public void setProductName(String productName) {
    	// Public setters store the value and then raise the update flag. parseElement calls the
    	// Base setters directly, so values loaded from XML do not mark the model as changed.
    	setProductNameBase(productName);
    	// 変更検知フラグ更新
        mUpdateManager.setIsUpdate(true);
    }
    /**
     * ProductName Getter<br>
     * ProductName (A) : [Required]<br>
     * Product名<p>
     * 属性名  ProductName<br>
     * XPath   /GangingMaterialJobList/GangingMaterialJob/GangingMaterialSection/<br>
     *
     * @return String productName
     */
    public String getProductName() {
        return mProductName;
    }
    /**
     * SectionName Setterの実体
     *
     * @param String sectionName
     * @see #setSectionName(String)
     */
    private void setSectionNameBase(String sectionName) {
    	mSectionName = sectionName;
    }
    /**
     * SectionName Setter<br>
     * Section名<p>
     * 属性名  SectionName<br>
     * XPath   /GangingMaterialJobList/GangingMaterialJob/GangingMaterialSection/<br>
     *
     * @param String sectionName
     */
    public void setSectionName(String sectionName) {
    	setSectionNameBase(sectionName);
    	// 変更検知フラグ更新
        mUpdateManager.setIsUpdate(true);
    }
    /**
     * SectionName Getter<br>
     * Section名<p>
     * 属性名  SectionName<br>
     * XPath   /GangingMaterialJobList/GangingMaterialJob/GangingMaterialSection/<br>
     *
     * @return String sectionName
     */
    public String getSectionName() {
        return mSectionName;
    }
    /**
     * SectionID Setterの実体
     *
     * @param int sectionID
     * @see #setSectionID(int)
     */
    private void setSectionIDBase(int sectionID) {
    	// parseElement passes Integer.parseInt of the SectionID attribute here, so a missing or
    	// non-numeric SectionID throws NumberFormatException.
    	mSectionID = sectionID;
    }
    /**
     * SectionID Setter<br>
     * SectionID (A) : [Required]<br>
     * SectionのID<p>
     * 属性名  SectionID<br>
     * XPath   /GangingMaterialJobList/GangingMaterialJob/GangingMaterialSection/<br>
     *
     * @param int sectionID
     */
    public void setSectionID(int sectionID) {
    	setSectionIDBase(sectionID);
    	// 変更検知フラグ更新
        mUpdateManager.setIsUpdate(true);
    }
    /**
     * SectionID Getter<br>
     * SectionID (A) : [Required]<br>
     * SectionのID<p>
     * 属性名  SectionID<br>
     * XPath   /GangingMaterialJobList/GangingMaterialJob/GangingMaterialSection/<br>
     *
     * @return int sectionID
     */
    public int getSectionID() {
        return mSectionID;
    }
    /**
    * GangingMaterialSignature List AddControler(default END)<br>
    *
    * @param GangingMaterialSignature gangingMaterialSignature
    */
    public void addGangingMaterialSignature(GangingMaterialSignature gangingMaterialSignature) {
    	// The public list methods all go through the *Update variants. appendChild uses plain add
    	// while parsing.
    	mGangingMaterialSignatureList.addUpdate(gangingMaterialSignature);
    }
    /**
    * GangingMaterialSignature List AddControler(from=0)<br>
    *
    * @param int i
    * @param GangingMaterialSignature gangingMaterialSignature
    */
    public void addGangingMaterialSignature(int i, GangingMaterialSignature gangingMaterialSignature) {
    	mGangingMaterialSignatureList.addUpdate(i, gangingMaterialSignature);
    }
	
    /**
    * GangingMaterialSignature List getterControler<br>
    *
    * @param int i
    * @return GangingMaterialSignature gangingMaterialSignature
    */
    public GangingMaterialSignature getGangingMaterialSignature(int i) {
    	return mGangingMaterialSignatureList.get(i);
    }
	
    /**
    * GangingMaterialSignature List setterControler<br>
    *
    * @param int i
    * @param GangingMaterialSignature gangingMaterialSignature
    */
	public void setGangingMaterialSignature(int i, GangingMaterialSignature gangingMaterialSignature) {
		mGangingMaterialSignatureList.setUpdate(i, gangingMaterialSignature);
    }

    /**
    * GangingMaterialSignature List removeControler<br>
    *
    * @param int i
    * @return GangingMaterialSignature gangingMaterialSignature
    */
	public GangingMaterialSignature removeGangingMaterialSignature(int i) {
    	return mGangingMaterialSignatureList.removeUpdate(i);
    }

	/**
	* GangingMaterialSignature List clearControler<br>
	*
	*/
	public void clearGangingMaterialSignature() {
    	mGangingMaterialSignatureList.clearUpdate();
    }

	/**
    * GangingMaterialSignature List sizeControler<br>
    *
    * @return int size
    */
	public int sizeGangingMaterialSignature() {
    	return mGangingMaterialSignatureList.size();
    }

	/**
	 * GangingMaterialSignature配列 toArrayControler<br>
	 *
	 * @return GangingMaterialSignature[] gangingMaterialSignatureArray
	 */
	public GangingMaterialSignature[] getGangingMaterialSignatureArray() {
		// Returns null, not an empty array, when there are no signatures, so callers must check
		// for null before iterating.
		return (0 == sizeGangingMaterialSignature())? null: mGangingMaterialSignatureList.toArray(new GangingMaterialSignature[0]);
	}
	
	/**
     * MacroValues Getter<br>
     *
     * @return MacroValues macroValues
     */
    public MacroValues getMacroValues() {
        return mMacroValues;
    }
	
    /**
     * MacroValues Setter<br>
     *
     * @param MacroValues macroValues
     */
    public void setMacroValues(MacroValues macroValues) {
        // Passing null is allowed and drops MacroValues from the output and from the hasChild
        // test.
        setMacroValuesBase(macroValues);
        // 変更検知フラグ更新
        mUpdateManager.setIsUpdate(true);
    }
	
    /**
     * MacroValues Setterの実体<br>
     *
     * @param MacroValues macroValues
     */
    private void setMacroValuesBase(MacroValues macroValues) {
        mMacroValues = macroValues;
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
		boolean hasChild = ((0 != sizeGangingMaterialSignature()) || (null != mMacroValues));

		// Tag作成
		Properties p = new Properties();
		
		// 属性リスト追加
		p.setProperty(ATTRIBUTE_NAME_PRODUCT_NAME, mProductName);
		// Properties rejects null values, so ProductName must be set before output, or this
		// throws NullPointerException. SectionName is optional and is written only when set,
		// like SheetName in GangingMaterialSurface.
		if (null != mSectionName) {
			p.setProperty(ATTRIBUTE_NAME_SECTION_NAME, mSectionName);
		}
		// SectionID is an int and is always written; an ID that was never set is written as "0".
		p.setProperty(ATTRIBUTE_NAME_SECTION_ID  , Integer.toString(mSectionID));
		
		String[] ret = JobModelUtility.createElementString(ELEMENT_NAME, p, hasChild);
		
		try {
	        w.write(ret[0]);// 開始タグ
	        
			// 子要素呼び出し
			if (hasChild) {
		        // addChild
				for (int i = 0; i < sizeGangingMaterialSignature(); i++) {
					// Children are written grouped by type: every signature first, then
					// MacroValues, regardless of the order in which they were appended.
					mGangingMaterialSignatureList.get(i).makeTextElement(w);
				}
				if (null != mMacroValues) {
					mMacroValues.makeTextElement(w);
				}
		        // The closing part ret[1] is written only when there are children. An element
		        // without children is output from ret[0] alone.
		        w.write(ret[1]);// 終了タグ
			}
			
		} catch (IOException ioe) {
			// The failure is printed and logged, then rethrown so the caller still sees it.
			// Whatever was already written to w is not undone.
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
		
		// ProductName
		setProductNameBase(p.getProperty(ATTRIBUTE_NAME_PRODUCT_NAME));
		// SectionName
		setSectionNameBase(p.getProperty(ATTRIBUTE_NAME_SECTION_NAME));
		// SectionID
		setSectionIDBase(Integer.parseInt(p.getProperty(ATTRIBUTE_NAME_SECTION_ID)));
		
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

		// Only GangingMaterialSignature and MacroValues are kept. Any other child, such as a
		// DummyDataObject for an unknown tag, is discarded and is not written back by
		// makeTextElement.
		if (child instanceof GangingMaterialSignature) {
			// Plain add, not addUpdate, to match the Base setters used while loading.
			mGangingMaterialSignatureList.add((GangingMaterialSignature) child);
		}
		else if (child instanceof MacroValues) {
			// Only one MacroValues is held, so a later one replaces an earlier one. It is assigned
			// directly, without the update flag that setMacroValues raises.
			mMacroValues = (MacroValues) child; 
		}
		else {
            // DummyDataObject(内容不明なタグを示す)
		}		
		return;
	}

}
