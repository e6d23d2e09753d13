package jp.co.pelvalix.equios.eqimp.impdetail.ui.common.menu;

import java.awt.Component;
import java.awt.event.ActionListener;

/**
 * メニュー項目事の共通インターフェース
 *
 */
public interface IMenuItem {

	/** 
	 * メニュー項目のIDを返す 
	 * 
	 * @return ID
	 */
	public int getID();
	/**
	 * メニュー項目の名前を返す
	 * 
	 * @return 名前
	 */
	public String getName();

    /**
     * ActionListenerの登録
     *
     * @param l アクションリスナー
     */
    public void addActionListener(ActionListener l);

    /**
     * ActionListenerの登録解除
     *
     * @param l アクションリスナー
     */
    public void removeActionListener(ActionListener l);

    /**
     * 使用有無の設定
     *
     * @param enabled 使用有無
     */
    public void setEnabled(boolean enabled);

    /**
     * 選択状態の設定
     *
     * @param selected 選択状態
     */
    public void setSelected(boolean selected);

    /**
     * 表示有無の設定
     *
     * @param visible 表示有無
     */
    public void setVisible(boolean visible);
    
    /**
	 * コンポネントを返す。
	 */
	public Component getComponent();

	/**
	 * メニューの種類を返す
	 * @return メニューの種類
	 */
	public int getDepType();
	/**
	 * Counterpart to addActionListener and removeActionListener. It lets a caller read the
	 * listeners currently registered, for example to hand each one to removeActionListener.
	 */
	public ActionListener[] getActionListeners();
}
