package jp.co.pelvalix.equios.form.jdfEx;

import jp.co.pelvalix.equios.form.jdfEx.impl.JdfAutoGangingParams;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfGangingJob;

import org.apache.commons.lang.enums.ValuedEnum;
import org.cip4.jdflib.core.JDFElement;
import org.cip4.jdflib.datatypes.JDFNumberList;

/**
 * JDFElement autoGangingParams 型の Interface
 *
 */
public interface IFJdfAutoGangingParams {

	/**
	 * @return layoutRule の valuedEnum
	 */
	ValuedEnum getLayoutRule();

	/**
	 * @return layoutDirection の valuedEnum
	 */
	ValuedEnum getLayoutDirection();

	/**
	 * @return gapSetting の valuedEnum
	 */
	ValuedEnum getGapSetting();

	/**
	 * @return overlapFolds の valuedEnum
	 */
	ValuedEnum getOverlapFolds();

	/**
	 * @return cutDirection の valuedEnum
	 */
	ValuedEnum getCutDirection();

	/**
	 * @return layoutOrder の valuedEnum
	 */
	ValuedEnum getLayoutOrder();

	/**
	 * @return usageSheets の valuedEnum
	 */
	ValuedEnum getUsageSheets();

	/**
	 * @return gapWidth の要素 x
	 */
	double getGapWidthX();

	/**
	 * @return gapWidth の要素 y
	 */
	double getGapWidthY();

	/**
	 * @return maxWastePage
	 */
	int getMaxWastePage();

	/**
	 * @return layoutBlocks の JDFNumberList
	 */
	JDFNumberList getLayoutBlocks();

	/**
	 * @return layoutArea の JDFNumberList
	 */
	JDFNumberList getLayoutArea();

	/**
	 * @return gapWidth の double
	 */
	double getGapWidth();

	/**
	 * @return protrudeFromLayoutArea
	 */
	boolean isProtrudeFromLayoutArea();

	/**
	 * @return jdfGangingJobList
	 */
	IFJdfGangingJob[] getGangingJobs();

	/**
	 * ジョブ定義に折り情報が記載されていない場合の取得方法
	 * @return gangingJobWithoutFlop
	 * @throws WrongElemeTypeException
	 */
	IFJdfGangingJob[] getGangingJobsWithoutFoldParams() throws WrongElemeTypeException;

	/**
	 * レイアウトルールを設定する。
	 * @param layoutRule
	 */
	void setLayoutRule(JdfAutoGangingParams.LayoutRuleEnum layoutRule);

	/**
	 * レイアウトの方向を設定する。
	 * @param layoutDirection
	 */
	void setLayoutDirection(JdfAutoGangingParams.LayoutDirectionEnum layoutDirection);

	/**
	 * ジョブ内でのページの並び方を設定する。
	 * @param layoutOrder
	 */
	void setLayoutOrder(JdfAutoGangingParams.LayoutOrderEnum layoutOrder);

	/**
	 * レイアウトするブロックの縦・横範囲を設定する。
	 * @param layoutBlocks
	 */
	void setLayoutBlocks(JDFNumberList layoutBlocks);

	/**
	 * レイアウトする領域の縦・横の長さを設定する。
	 * @param layoutArea
	 */
	void setLayoutArea(JDFNumberList layoutArea);

	/**
	 * ギャップ幅の設定値を設定する。
	 * @param gapSetting
	 */
	void setGapSetting(JdfAutoGangingParams.GapSettingEnum gapSetting);

	/**
	 * usageSheets を設定する。
	 * @param usageSheet
	 */
	void setUsageSheet(JdfAutoGangingParams.UsageSheetsEnum usageSheet);

	/**
	 * maxWastePage の値を設定する。
	 * @param maxWastePage
	 */
	void setMaxWastePage(int maxWastePage);

	/**
	 * X方向のギャップ幅を設定する。
	 * @param gapWidthX
	 */
	void setGapWidthX(double gapWidthX);

	/**
	 * Y方向のギャップ幅を設定する。
	 * @param gapWidthY
	 */
	void setGapWidthY(double gapWidthY);

	/** gangingJob 要素を削除する。   */
	void removeGangingJob();

	/** gangingJob 要素をセットする。*/
	void addGangingJob(IFJdfGangingJob gangingJob);

	/** gangingJob を JDFElementとして生成する。 */
	JdfGangingJob createGangingJob();

	/**
	 * 属性要素を JDFElement として取得する。
	 *
	 * @return　ルート要素
	 */
	JDFElement getRootElement();

	/**
	 * useTrimBoxを設定する。
	 * @param useTrimBox
	 */
	void setUseTrimBox(boolean useTrimBox);

	/**
	 * @return useTrimBox
	 */
	boolean getUseTrimBox();

	/**
	 * overlapFolds を設定する。
	 * @param overlapFolds
	 */
	void setOverlapFolds(JdfAutoGangingParams.OverlapFoldsEnum overlapFolds);

	/**
     * 裁断方向を設定する。
	 * @param cutDirection
	 */
	void setCutDirection(JdfAutoGangingParams.CutDirectionEnum cutDirection);

	/**
     * gapWidthの値を、縦横の値が同じであるものに設定する。
	 * @param gapWidth
	 */
	void setGapWidth(double gapWidth);
}
