package jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.reappear;

import java.awt.Point;
import java.util.List;

import javax.swing.tree.TreeNode;

import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

/**
 * コンポーネント情報のインターフェースです。<BR>
 * コンポーネントの定義のストレージです。<BR>
 */
public interface IComponentInfo extends TreeNode{

	/**
	 * 自要素のクラス名を取得する。<BR>
	 * 
	 * @return クラス名
	 */
	public String getAttClassName();

	/**
	 * 自要素に対応するタイトルを取得する。
	 * 
	 * @return	タイトル
	 */
	public String getAttTitle();

	/**
	 * 自要素のレイアウトを返します。
	 * 
	 * @return	レイアウト
	 */
	public String getAttLayout();

	/**
	 * 自要素のサイズを返します。
	 * 
	 * @return	サイズ
	 */
	public Point getAttSize();

	/**
	 * 自要素のロケーションを返します。
	 * 
	 * @return	ロケーション
	 */
	public Point getAttLocation();

	/**
	 * 自要素のコンストレイントを取得する。
	 * 
	 * @return	コンストレイント
	 */
	public String getAttConstraint();

	/**
	 * 自要素のディバイダーロケーションを取得する。
	 * 
	 * @return	ディバイダーロケーション
	 */
	public int getAttDividerLocation();

	/**
	 * 自要素の配置を取得する。
	 * 
	 * @return	配置
	 */
	public int getAttOrientation();

	/**
	 * 自要素の子要素を返します。
	 * 
	 * @return	子要素
	 */
	public List getNodeChildList();

	/**
	 * 選択タイプを取得する<BR>
	 * 
	 * @return 選択タイプ
	 */
	public int getAttSelectType();

	/**
	 * 自要素の名称を取得する。
	 * 
	 * @return	名称
	 */
	public String getAttName();
	
	/**
	 * 自要素のIDを返します。
	 * 
	 * @return	ID
	 */
	public int getAttID();

	/**
	 * ツールバープラグイン属性を返します。
	 * 
	 * @return	プラグインフラグ
	 */
	public boolean getAttIsPlugin();

	/**
	 * プライオリティを取得する<BR>
	 * 
	 * @return プライオリティ
	 */
	public int getAttPriority();

	/**
	 * 自クラスの要素のクラス名を設定する<BR>
	 * 
	 * @param className クラス名
	 */
	public void setAttClassName(String className);

	/**
	 * 自クラスの要素のタイトルを設定する。<BR>
	 * 
	 * @param	title	タイトル
	 */
	public void setAttTitle(String title);

	/**
	 * 自クラスの要素のレイアウトを設定する。<BR>
	 * 
	 * @param	layout	レイアウト
	 */
	public void setAttLayout(String layout);

	/**
	 * 自クラスの要素のサイズを設定する。<BR>
	 * 
	 * @param	size	サイズ
	 */
	public void setAttSize(Point size);

	/**
	 * 自クラスの要素のサイズを文字列から設定する。<BR>
	 * 
	 * @param	value	サイズ
	 */
	public void setAttSize(String value);

	/**
	 * 自クラスの要素のロケーションを設定する。<BR>
	 * 
	 * @param	location	ロケーション
	 */
	public void setAttLocation(Point location);

	/**
	 * 自クラスの要素のロケーションを文字列から設定する。<BR>
	 * 
	 * @param	location	ロケーション
	 */
	public void setAttLocation(String location);

	/**
	 * 自クラスの要素のコンストレイントを設定する。<BR>
	 * 
	 * @param	value	コンストレイント
	 */
	public void setAttConstraint(String value);

	/**
	 * 自要素のディバイダーロケーションを設定する。
	 * 
	 * @param	value	ディバイダーロケーション
	 */
	public void setAttDividerLocation(int value);

	/**
	 * 自要素のディバイダーロケーションを文字列から設定する。
	 * 
	 * @param	dividerlocation	ディバイダーロケーション
	 */
	public void setAttDividerLocation(String dividerlocation);

	/**
	 * 自要素の配置を設定する。<BR>
	 * 
	 * @param	orientation	配置
	 */
	public void setAttOrientation(int orientation);

	/**
	 * 自要素の配置を文字列から設定する。<BR>
	 * 
	 * @param	orientation	配置
	 */
	public void setAttOrientation(String orientation);

	/**
	 * 自要素の子要素を設定する。<BR>
	 * 
	 * @param	childlist	子要素
	 */
	public void setNodeChildList(List childlist);

	/**
	 * 選択タイプを設定する<BR>
	 * 
	 * @param value 選択タイプ
	 */
	public void setAttSelectType(int value);

	/**
	 * 選択タイプを文字列から設定する<BR>
	 * 
	 * @param seltype 選択タイプ
	 */
	public void setAttSelectType(String seltype);

	/**
	 * 名称を設定する<BR>
	 * 
	 * @param name 名称
	 */
	public void setAttName(String name);

	/**
	 * IDを設定する<BR>
	 * 
	 * @param _id ID
	 */
	public void setAttID(int _id);

	/**
	 * IDを文字列から設定する<BR>
	 * 
	 * @param value ID
	 */
	public void setAttID(String value);

	/**
	 * 自クラスのプラグインフラグを設定する<BR>
	 * @param isPlugin true:プラグイン false：固定コンポーネント
	 */
	public void setAttIsPlugin(boolean isPlugin);

	/**
	 * 自クラスのプラグインフラグを文字列から設定する<BR>
	 * @param isPlugin "true":プラグイン それ以外：固定コンポーネント
	 */
	public void setAttIsPlugin(String isPlugin);

	/**
	 * 自クラスのプライオリティを設定する<BR>
	 * @param priority プライオリティ
	 */
	public void setAttPriority(String priority);

	/**
	 * XMLのTEXTデータを作成します。<BR>
	 * 
	 * @return XMLのTEXTデータ
	 * @throws ServiceException XML作成処理中に異常が発生した
	 */
	public String makeTextDocument() throws ServiceException;

	/**
	 * 指定した属性の値を返す。<BR>
	 *
	 * @param key 属性の名前
	 * @return 属性値文字列
	 */
	public String getValue(String key);

	/**
	 * 指定した属性の値を設定する。<BR>
	 *
	 * @param key 属性の名前
	 * @param value 属性値文字列
	 */
	public void setValue(String key, String value);

}
