/*
 * Action that switches the toolbar between three button sizes, chosen by the type given at
 * construction (0, 1 or 2). It then checks the matching one of three menu items and clears the
 * other two. The items are fetched from SystemManager.menu() by fixed ids on first use and kept in
 * fields for later calls.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JMenuItem;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;

/**
 * ツールバー変更アクションクラス
 */
public class ToolBarChangeAction extends AbstractAction {

	/**
	 * アクションの種類
	 */
	private int mType = -1;

	/**
	 * 大ボタンメニュー
	 */
	private JMenuItem mLargeItem = null;

	/**
	 * 中ボタンメニュー
	 */
	private JMenuItem mMiddleItem = null;

	/**
	 * 小ボタンメニュー
	 */
	private JMenuItem mSmallItem = null;

	/**
	 * コンストラクタ。テキストを指定した時の
	 * 
	 * @param name
	 *            名前
	 */
	public ToolBarChangeAction( String name, int type ) {
		super( name );
		this.mType = type;

	}

	/**
	 * コンストラクタ。アイコンを指定した時の
	 * 
	 * @param name
	 *            名前
	 * @param icon
	 *            アイコン
	 */
	public ToolBarChangeAction( String name, Icon icon, int type ) {
		super( name, icon );
		this.mType = type;
	}

    /**
     * 大ボタン項目を返す。
     *
     * @return 大ボタン項目
     */
	private JMenuItem getLargeItem() {
		// The lookup repeats on each call while getItem returns null; once an item is found, it is
		// reused. The result must be a JMenuItem for the cast to succeed.
		if ( null == mLargeItem ){
			mLargeItem = (JMenuItem) SystemManager.menu().getItem( 30611 );
		}
		return mLargeItem;
	}

    /**
     * 中ボタン項目を返す。
     *
     * @return 中ボタン項目
     */
	private JMenuItem getMiddleItem() {
		if ( null == mMiddleItem ){
			mMiddleItem = (JMenuItem) SystemManager.menu().getItem( 30612 );
		}
		return mMiddleItem;
	}

    /**
     * 小ボタン項目を返す。
     *
     * @return 小ボタン項目
     */
	private JMenuItem getSmallItem() {
		if ( null == mSmallItem ){
			mSmallItem = (JMenuItem) SystemManager.menu().getItem( 30613 );
		}
		return mSmallItem;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed( ActionEvent e ) {
        //大ボタン
		if ( mType == 0 ) {
			// The toolbar is rebuilt before the menu checks change. Type 1, for example, calls
			// updateToolBar(1) and leaves only the middle item selected; a type outside 0 to 2
			// does nothing at all.
			SystemManager.window().getToolBarPanel().updateToolBar( 0 );

			getLargeItem().setSelected( true );
			getMiddleItem().setSelected( false );
			getSmallItem().setSelected( false );
		} else if ( mType == 1 ) {
            //中ボタン
			SystemManager.window().getToolBarPanel().updateToolBar( 1 );

			getLargeItem().setSelected( false );
			getMiddleItem().setSelected( true );
			getSmallItem().setSelected( false );
		} else if ( mType == 2 ) {
            //小ボタン
			SystemManager.window().getToolBarPanel().updateToolBar( 2 );

			getLargeItem().setSelected( false );
			getMiddleItem().setSelected( false );
			getSmallItem().setSelected( true );
		}
	}
}
