package jp.co.pelvalix.equios.job.body.model.impl.xml.gangingmateriallist;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JOBArrayList;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ○ElementName : GangingMaterialSignature
 * 「印刷JobのSectionにおける版できを決めるGangingパターンのSignatureを表現する。」
 */
public class GangingMaterialSignature implements DataObjectInterface {

	// ElementName
	/** GangingMaterialSignature */
	public static final String       ELEMENT_NAME = "GangingMaterialSignature";
                                                                                       
	// Attribute
	/** SingnatureID */
	private static final String ATTRIBUTE_NAME_SINGNATURE_ID = "SingnatureID";

	/** Attribute */
    // attribute	
    private int mSingnatureID = 0;
    // addChild
    private JOBArrayList<GangingMaterialSurface> mGangingMaterialSurfaceList = null;
    private UpdateManagerInterface mUpdateManager = null;

    /**
     * コンストラクタ
     *
     * @param UpdateManagerInterface updateManager
     */
    public GangingMaterialSignature(UpdateManagerInterface updateManager) {
        // The update manager is shared with the surface list and must be non-null for the public
        // setter.
        mUpdateManager = updateManager;
    	// UpdateManagerによる変更検知が必要な子要素はこの時点で実体化させる
        mGangingMaterialSurfaceList = new JOBArrayList<GangingMaterialSurface>(updateManager);
    }
    
    /**
     * SingnatureID Setterの実体
     *
     * @param int singnatureID
     * @see #setSingnatureID(int)
     */
    private void setSingnatureIDBase(int singnatureID) {
    	// parseElement passes Integer.parseInt of the SingnatureID attribute here, so a missing or
    	// non-numeric value throws NumberFormatException. This Base setter does not raise the
    	// update flag.
    	mSingnatureID = singnatureID;
    }
    /**
     * SingnatureID Setter<br>
     * SingnatureID (A) : [Required]<br>
     * JobのSignatureのトップ面ID<p>
     * 属性名  SingnatureID<br>
     * XPath   /GangingMaterialJobList/GangingMaterialJob/GangingMaterialSection/GangingMaterialSignature/<br>
     *
     * @param int singnatureID
     */
    public void setSingnatureID(int singnatureID) {
    	// Stores the value and then marks the model as changed; the attribute name keeps the
    	// spelling SingnatureID in both the XML and the API.
    	setSingnatureIDBase(singnatureID);
    	// 変更検知フラグ更新
        mUpdateManager.setIsUpdate(true);
    }
    /**
     * SingnatureID Getter<br>
     * SingnatureID (A) : [Required]<br>
     * JobのSignatureのトップ面ID<p>
     * 属性名  SingnatureID<br>
     * XPath   /GangingMaterialJobList/GangingMaterialJob/GangingMaterialSection/GangingMaterialSignature/<br>
     *
     * @return int singnatureID
     */
    public int getSingnatureID() {
        return mSingnatureID;
    }
    /**
    * GangingMaterialSurface List AddControler(default END)<br>
    *
    * @param GangingMaterialSurface gangingMaterialSurface
    */
    public void addGangingMaterialSurface(GangingMaterialSurface gangingMaterialSurface) {
    	mGangingMaterialSurfaceList.addUpdate(gangingMaterialSurface);
    }
    /**
    * GangingMaterialSurface List AddControler(from=0)<br>
    *
    * @param int i
    * @param GangingMaterialSurface gangingMaterialSurface
    */
    public void addGangingMaterialSurface(int i, GangingMaterialSurface gangingMaterialSurface) {
    	mGangingMaterialSurfaceList.addUpdate(i, gangingMaterialSurface);
    }
	
    /**
    * GangingMaterialSurface List getterControler<br>
    *
    * @param int i
    * @return GangingMaterialSurface gangingMaterialSurface
    */
    public GangingMaterialSurface getGangingMaterialSurface(int i) {
    	return mGangingMaterialSurfaceList.get(i);
    }
	
    /**
    * GangingMaterialSurface List setterControler<br>
    *
    * @param int i
    * @param GangingMaterialSurface gangingMaterialSurface
    */
	public void setGangingMaterialSurface(int i, GangingMaterialSurface gangingMaterialSurface) {
		mGangingMaterialSurfaceList.setUpdate(i, gangingMaterialSurface);
    }

    /**
    * GangingMaterialSurface List removeControler<br>
    *
    * @param int i
    * @return GangingMaterialSurface gangingMaterialSurface
    */
	public GangingMaterialSurface removeGangingMaterialSurface(int i) {
    	return mGangingMaterialSurfaceList.removeUpdate(i);
    }

	/**
	* GangingMaterialSurface List clearControler<br>
	*
	*/
	public void clearGangingMaterialSurface() {
    	mGangingMaterialSurfaceList.clearUpdate();
    }

	/**
    * GangingMaterialSurface List sizeControler<br>
    *
    * @return int size
    */
	public int sizeGangingMaterialSurface() {
    	return mGangingMaterialSurfaceList.size();
    }

	/**
	 * GangingMaterialSurface配列 toArrayControler<br>
	 *
	 * @return GangingMaterialSurface[] gangingMaterialSurfaceArray
	 */
	public GangingMaterialSurface[] getGangingMaterialSurfaceArray() {
		// Returns null, not an empty array, when there are no surfaces.
		return (0 == sizeGangingMaterialSurface())? null: mGangingMaterialSurfaceList.toArray(new GangingMaterialSurface[0]);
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
		boolean hasChild = ((0 != sizeGangingMaterialSurface()));

		// Tag作成
		Properties p = new Properties();
		
		// 属性リスト追加
		p.setProperty(ATTRIBUTE_NAME_SINGNATURE_ID, Integer.toString(mSingnatureID));
		
		// The only attribute is an int, so it is always present in the output. A signature that
		// was never given an ID is written with "0".
		String[] ret = JobModelUtility.createElementString(ELEMENT_NAME, p, hasChild);
		
		try {
	        w.write(ret[0]);// 開始タグ
	        
			// 子要素呼び出し
			if (hasChild) {
		        // addChild
				for (int i = 0; i < sizeGangingMaterialSurface(); i++) {
					mGangingMaterialSurfaceList.get(i).makeTextElement(w);
				}
		        // The end part ret[1] is needed only when surfaces were written. With no surfaces,
		        // ret[0] alone forms the element.
		        w.write(ret[1]);// 終了タグ
			}
			
		} catch (IOException ioe) {
			// Printed and logged, then rethrown. Output already sent to w stays there.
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
		
		// SingnatureID
		setSingnatureIDBase(Integer.parseInt(p.getProperty(ATTRIBUTE_NAME_SINGNATURE_ID)));
		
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

		// Only GangingMaterialSurface children are kept. Everything else, including
		// DummyDataObject, is silently dropped and lost on the next write.
		if (child instanceof GangingMaterialSurface) {
			// Plain add during parsing, so loading does not go through addUpdate like the public
			// adder.
			mGangingMaterialSurfaceList.add((GangingMaterialSurface) child);
		}
		else {
            // DummyDataObject(内容不明なタグを示す)
		}		
		return;
	}

}
