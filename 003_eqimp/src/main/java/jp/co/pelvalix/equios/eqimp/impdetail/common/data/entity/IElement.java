package jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity;

import javax.swing.Icon;

import jp.co.pelvalix.equios.eqimp.impdetail.common.ILogicalAge;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.ICloneable;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.data.CheckFWObjectParamInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.IInputConfig;

/**
 * 画面で編集できる属性や表示されるテキストを持ちます。<br>
 */
public interface IElement extends ICloneable {

	/**
	 * 選択時の色を取得します。
	 *
	 * @param logicalAge 選択しているか、そのロジカルエイジ
	 *
	 * @return 対応したアイコン
	 */
	public Icon getIcon( ILogicalAge logicalAge );

	/**
	 * 選択の利用可否と選択時の色を取得します。
	 *
	 * @param logicalAge 選択しているか、そのロジカルエイジ
	 *
	 * @return 対応したアイコン
	 */
	public Icon getDisabledIcon( ILogicalAge logicalAge );

	/**
	 * オブジェクトを表す文字列を取得します。ビジュアルエディタでの表示文字列はこのメソッドの実装に依存します。
	 *
	 * @return オブジェクトを表す文字列
	 */
	public String getText();

	/**
	 * ツールチップに表示する文字列を取得します。
	 *
	 * @return ツールチップに表示する文字列
	 */
	public String getToolTipText();

	/**
	 * オブジェクトの表示名を変更します。
	 *
	 * @param text オブジェクトの表示名
	 *
	 */
	public void setText( String text );

	/**
	 * オブジェクトが選択されているか否かを設定します。<br>
	 *
	 * @param isSelected オブジェクトが選択されている場合はtrue、選択されていない場合はfalse
	 */
	public void setSelected( boolean isSelected );

	/**
	 * オブジェクトが選択されているか否かを取得します。<br>
	 *
	 * @return オブジェクトが選択されている場合はtrue、選択されていない場合はfalse
	 */
	public boolean isSelected();

	/**
	 * 該当FWObject用のInputConfigを返します。<br>
	 *
	 * @return セットされたIInputConfigを返します
	 */
	public IInputConfig getInputConfig();

	/**
	 * 該当FWObjectオブジェクトが正しい情報か否かを取得します。<br>
	 *
	 * @return trueはチェックOK、falseはチェックNG
	 */
	public boolean isValid();

	/**
	 * 該当FWObjectオブジェクトの正当性をチェックします。<br>
	 *
	 * @param nodeName ノード名
	 *
	 * @return チェック結果情報
	 */
	public CheckFWObjectParamInfo check( String nodeName );
}
