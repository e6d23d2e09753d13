/*
 * Runs macro conversion on a framework object by offering it to a list of converter proxies. The
 * constructor fills the list through init. execute then asks each proxy whether the object is its
 * target and converts it with the parameter set by setMMacroParam.
 */
package jp.co.pelvalix.equios.eqimp.proc;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.proc.macro.EQBarcodeMacroConverterProxy;
import jp.co.pelvalix.equios.eqimp.proc.macro.EQMacroConvertResult;
import jp.co.pelvalix.equios.eqimp.proc.macro.EQMacroParam;
import jp.co.pelvalix.equios.eqimp.proc.macro.IEQMacroConverterProxy;

/**
 * マクロの解析・変換の処理クラスです.<br>
 *<br>
 */
public class EQMacroConvertExecuter {

	/** マクロ変換パラメータ */
	private EQMacroParam mMacroParam = null;

	/** マクロ変換インスタンスリスト */
	private List<IEQMacroConverterProxy> mConverterList= new ArrayList<IEQMacroConverterProxy>();

	/**
	 * コンストラクタ<br>
	 *<br>
	 */
	public EQMacroConvertExecuter(){
		this.init();
	}

	/**
	 * マクロ変換パラメータを取得します。<br>
	 *<br>
	 * @return マクロ変換パラメータ
	 */
	public EQMacroParam getMMacroParam() {
		return mMacroParam;
	}

	/**
	 * マクロ変換パラメータを設定します。<br>
	 *<br>
	 * @param pMacroParam マクロ変換パラメータ
	 */
	public void setMMacroParam(EQMacroParam pMacroParam) {
		mMacroParam = pMacroParam;
	}

	/**
	 * 初期化処理<br>
	 *<br>
	 */
	public void init(){
		this.createMacroConverters();
	}

	/**
	 * マクロ変換インスタンスを生成します.<br>
	 *<br>
	 */
	public void createMacroConverters(){
		// Each call appends another proxy, so calling init again means a matching object is
		// converted once per added instance.
		mConverterList.add(new EQBarcodeMacroConverterProxy());
	}

	/**
	 * マクロ変換を実行します.<br>
	 *<br>
	 * @param pObj フレームワークオブジェクト
	 * @return EQMacroConvertResult 変換結果
	 */
	public EQMacroConvertResult execute(IFWObject pObj){
		EQMacroConvertResult result = null;

		if(mConverterList.size()>0){
			// マクロ変換実行
			for(IEQMacroConverterProxy converter : mConverterList){
				// Each matching converter replaces the previous result, so the last match wins.
				// Null comes back when no converter matches or the list is empty.
				if(converter.isTargetObject(pObj)){
					result = converter.convert(pObj, mMacroParam);
				}
			}
		}

		return result;
	}

}
