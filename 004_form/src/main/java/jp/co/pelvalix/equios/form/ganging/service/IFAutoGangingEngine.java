package jp.co.pelvalix.equios.form.ganging.service;

import java.util.zip.DataFormatException;

import jp.co.pelvalix.equios.form.ganging.datatypes.SignatureInfo;
import jp.co.pelvalix.equios.form.ganging.util.GangingException;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfGangingRoot;

import org.cip4.jdflib.datatypes.JDFRectangle;

/**
 * 自動面付けModule処理実装 Interface
 * 
 *
 */
public interface IFAutoGangingEngine {
	/**
	 * 自動面付け処理
	 * 
	 * @param cantDivideGang 不足分JDF
	 * @param mediaArea 面付け対象Mediaのエリア
	 * @return 印刷の必要な最小の刷数
	 * @throws GangingException 
	 */
	public SignatureInfo execute(IFJdfGangingRoot cantDivideGang, JDFRectangle mediaArea) throws DataFormatException, GangingException;
}
