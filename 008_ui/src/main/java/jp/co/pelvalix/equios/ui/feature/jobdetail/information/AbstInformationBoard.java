package jp.co.pelvalix.equios.ui.feature.jobdetail.information;

import javax.swing.JComponent;

/**
 * ジョブの表示テーブルを提供するクラス<p>
 * 
 *
 */
public abstract class AbstInformationBoard {
	/**
	 * このクラスが表示する情報名を返す<p>
	 *
	 * @return 情報名
	 */
	public abstract String getInfoName();
	/**
	 * 表示情報を構築し表示可能な状態にする<p>
	 *
	 */
	public abstract void open();
	/**
	 * 表示情報を非表示にする<p>
	 *
	 */
	public abstract void hide();
	/**
	 * 情報表示用のコンポーネントを返す<p>
	 *
	 * @return 表示コンポーネント
	 */
	public abstract JComponent getInfoComponent();

}
