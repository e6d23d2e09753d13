package jp.co.pelvalix.equios.eqimp.ifc;

import java.io.File;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.anyjdf.output.ImpJDFOutParam;
import jp.co.pelvalix.equios.eqimp.anyjdf.output.MacroDataParam;
import jp.co.pelvalix.equios.eqimp.ifc.impjdf.EQOutputIF;
import jp.co.pelvalix.equios.eqimp.ifc.impjdf.ImpJDF_Param;
import jp.co.pelvalix.equios.eqimp.ifc.impjdf.PO_Param;
import jp.co.pelvalix.equios.eqimp.ifc.impjdf.SectionKey;

/**
 * アニジェ出力インタフェース
 */
public interface EQImpOutputServInterface {

	/**
	 * 出力のためImpJDF+PDFを生成
	 */
    EQOutputIF createImpJDF(File outputFolder, PO_Param poParam, ImpJDFOutParam impJDFOutParam, 
    						Map<SectionKey, MacroDataParam> macroDataParamMap) throws Exception;

    /**
     * SectionKeyのリストを取得
     */
    List<SectionKey> getSectionKeyList();


    /**
     * ImpJDF→アニジェ向けImpJDFに変換
     */
    EQOutputIF convertImpJDFData(ImpJDFOutParam impJDFOutParam, PO_Param poParam, ImpJDF_Param impJDFParam)throws Exception;

}
