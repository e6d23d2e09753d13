package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition;

import java.util.Map;

import jp.co.pelvalix.egleg.ofa.media.Media;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.unit.ofa.remote.PrinterInfoRemoteAccessor;

/**
 * 面付け編集で使用するセクション・プリンタ情報のインターフェース
 */
public interface EditImpositionInterface {

	/**
	 * セクション情報の設定
	 * 
	 * @param sectionProperty セクション情報
	 */
	public void setSectionInfo(SectionProperty sectionProperty);

	/**
	 * セクション情報のクリア
	 * 
	 * @param sectionProperty セクション情報
	 */
	public void clearSectionInfo(SectionProperty sectionProperty);

	/**
	 * セクションIDマップの作成
	 * 
	 * @return セクションIDマップ
	 */
	public Map<String, Integer> createSectionIDMap();

	/**
	 * セクションプロパティーマップの作成
	 * 
	 * @return セクションプロパティーマップ
	 */
	public Map<Integer, SectionProperty> createSectionPropertyMap();

	/**
	 * プリンタ情報を取得する
	 * 
	 * @return プリンタ情報
	 */
	public PrinterInfoRemoteAccessor getPrinterInfo();


	/**
	 * セクションに設定されているメディアを返す
	 * 
	 * @return メディアオブジェクト
	 */
	public Media getMedia();

	/**
	 * セクションに設定されているプリントスタイルを返す
	 * 
	 * @return プリントスタイル
	 */
	public String getPrintStyle();

	/**
	 * 紙送り量を返す
	 * @return 紙送り量
	 */
	public double getFeedLength();
}
