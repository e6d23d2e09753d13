/*
 * Wraps one toolbar command, identified by the attribute ID of a ComponentInfo, as Swing menu
 * items: one for the hidden-toolbar menu and, when a group button is given, one for the group
 * toolbar menu. The constructor reads the name, icons and menu type from ToolBarMap and builds
 * plain, radio or check items to match. Choosing either item calls setPushButton, which copies
 * this command's ID, tooltip, text, icon, enabled and selected state and action listeners onto the
 * shared ToolBarGroupButton. After that, the group button acts as the last chosen command. The
 * IToolBarItem setters forward each change to the items.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar.button;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.border.Border;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.reappear.ComponentInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.toolbar.IToolBarItem;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.ImageUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar.ToolBarData;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar.ToolBarMap;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar.ToolBarPanel;

/**
 * メインウィンドウで使用するメニューアイテムのCL
 */
public class ToolBarMenuItem implements IToolBarItem
{

    /**
     * 非表示ツールバーのボタン
     */
    private AbstractButton mHideMenuButton = null;

    /**
     * グループツールバーのボタン
     */
    private AbstractButton mGroupMenuButton = null;

    /**
     * ボタンの名称
     */
    private String mName = null;

    /**
     * 大アイコン
     */
    private Icon mLargeIcon = null;

    /**
     * 小アイコン
     */
    private Icon mSmallIcon = null;

    /**
     * 自分のボタンのグループアイテム
     */
    private ToolBarGroupButton mTargetButton = null;

    /**
     * グループ上のサイズ
     */
    private int mSize = -1;

    /**
     * 自分のID
     */
    private int mID = -1;

    /**
     * メニューのタイプ
     */
    private int mMenuType = -1;

    /**
     * コンストラクタ
     * @param targetComp
     * @param targetButton
     */
    public ToolBarMenuItem( ComponentInfo targetComp , ToolBarGroupButton targetButton )
    {
        mID = targetComp.getAttID();

        mTargetButton = targetButton;

        try
        {
            // If the lookup or any getter throws, the error is logged and the constructor returns
            // with both buttons still null, so the other methods depend on a successfully built
            // item.
            ToolBarData data = ToolBarMap.getData( mID );

            mMenuType = data.getMenuType();
            mName = data.getName();
            mLargeIcon = data.getLargeIcon();
            mSmallIcon = data.getSmallIcon();
        }
        catch ( Exception e )
        {
            // 失敗したら処理させない
            SystemManager.log().error( "The toolbar was not able to be made. ID=" + mID );
            return;
        }

        // メニュー毎に生成方法が変わる (1:通常 2:ラジオ 3:チェック)
        if ( mMenuType == 1 )
        {
            // Two separate items are built because a Swing component can have only one parent menu
            // at a time; the group item exists only when a target button was given.
            mHideMenuButton = new JMenuItem( mName, mSmallIcon );
            if ( mTargetButton != null )
            {
                mGroupMenuButton = new JMenuItem( mName, mSmallIcon );
            }
        }
        else if ( mMenuType == 2 )
        {
            mHideMenuButton = new JRadioButtonMenuItem( mName, mSmallIcon );
            if ( mTargetButton != null )
            {
                mGroupMenuButton = new JRadioButtonMenuItem( mName, mSmallIcon );
            }
        }
        else if ( mMenuType == 3 )
        {
            mHideMenuButton = new JCheckBoxMenuItem( mName, mSmallIcon );
            if ( mTargetButton != null )
            {
                mGroupMenuButton = new JCheckBoxMenuItem( mName, mSmallIcon );
            }
        }
        else
        {
            // Any type other than 1, 2 or 3, including the -1 default, logs and returns before
            // fonts, icons or listeners are set, again leaving the buttons null.
            SystemManager.log().error( "The type of the menu is not correct. The toolbar was not able to be made. ID="
                    + mID + " MenuType=" + mMenuType );
            return;
        }

        // フォントの設定
        mHideMenuButton.setFont( SystemManager.font().getDefaultFont() );
        if ( mTargetButton != null )
        {
            mGroupMenuButton.setFont( SystemManager.font().getDefaultFont() );
        }

        // The disabled icon is derived from the small icon's image through
        // ImageUtil.createPermeateImage with an argument of 30; the small icon must be an
        // ImageIcon or this cast throws ClassCastException.
        mHideMenuButton.setDisabledIcon( new ImageIcon( ImageUtil.createPermeateImage( ( ( ImageIcon )mSmallIcon )
            .getImage(), 30 ) ) );
        if ( mTargetButton != null )
        {
            mGroupMenuButton.setDisabledIcon( new ImageIcon( ImageUtil.createPermeateImage( ( ( ImageIcon )mSmallIcon )
                .getImage(), 30 ) ) );
        }

        // イベントリスナの登録
        mHideMenuButton.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent e )
            {
                // This listener stays on the hide item, so it is among the listeners setPushButton
                // copies to the group button; clicking the group button therefore runs
                // setPushButton for this item again.
                if ( mTargetButton != null )
                {
                    setPushButton();
                }
            }
        } );

        if ( mTargetButton != null )
        {

            mGroupMenuButton.addActionListener( new ActionListener()
            {
                @Override
                public void actionPerformed( ActionEvent e )
                {
                    if ( mTargetButton != null )
                    {
                        setPushButton();
                    }
                }
            } );
        }
    }

    /**
     * 内部のボタン情報を取得してセットします。
     * ToolBarMapから情報を直接セットします。
     */
    private void setPushButton()
    {
        // アイコンサイズ種別 (0:アイコンとテキスト 1:大 2:小)
        int iconSize = ToolBarPanel.getIconSizeType();
        // Example: with icon size type 1 only the large icon is chosen and text stays null, so the
        // group button keeps the text it already had; a type outside 0 to 2 returns after the ID
        // and tooltip are set, leaving icon, listeners and state as they were.
        String text = null;
        ImageIcon icon = null;

        // 自分のIDからMapにある情報を取得
        ToolBarData data = ToolBarMap.getData( mID );

        // ターゲットIDとツールチップの設定
        mTargetButton.setTargetID( mID );
        mTargetButton.setToolTipText( data.getName() );

        if ( iconSize == 0 )
        {
            text = data.getName();
            icon = data.getLargeIcon();
        }
        else if ( iconSize == 1 )
        {
            icon = data.getLargeIcon();
        }
        else if ( iconSize == 2 )
        {
            icon = data.getSmallIcon();
        }
        else
        {
            return;
        }

        // The group button's listeners are replaced wholesale by the hide item's listeners,
        // including any added through addActionListener, so clicking it fires this command's
        // actions and none of the previously shown command's.
        ActionListener[] listeners = getActionListeners();
        ActionListener[] nowListeners = mTargetButton.getActionListeners();

        // 無駄なListenerの削除
        for ( int i = 0; i < nowListeners.length; i++ )
        {
            mTargetButton.removeActionListener( nowListeners[ i ] );
        }

        for ( int i = 0; i < listeners.length; i++ )
        {
            mTargetButton.addActionListener( listeners[ i ] );
        }

        if ( text != null )
        {
            mTargetButton.setText( text );
        }

        mTargetButton.setIcon( icon );
        // The group item is non-null here because setPushButton only runs when a target button
        // exists, and the constructor then builds the group item; selection is copied only for
        // radio and check items.
        mTargetButton.setEnabled( mGroupMenuButton.isEnabled() );

        if ( mGroupMenuButton instanceof JRadioButtonMenuItem || mGroupMenuButton instanceof JCheckBoxMenuItem )
        {
            mTargetButton.setSelected( mGroupMenuButton.isSelected() );
        }
    }

    /**
     * メニューを強制的に更新して同期させます。
     */
    public void updateGroupButton()
    {
        // Re-applies this item's current name, icon, enabled and selected state to the group
        // button after they change; with no group button there is nothing to sync.
        if ( mTargetButton != null )
        {
            // メニューをSynchro
            setPushButton();
        }

    }

    /**
     * グループツールバー上のAbstractButtonを返します。
     */
    public AbstractButton getGroupButton()
    {
        return mGroupMenuButton;
    }

    /**
     * 非表示ツールバー上のAbstractButtonを返します。
     */
    public AbstractButton getHideButton()
    {
        return mHideMenuButton;
    }

    @Override
    public void addActionListener( ActionListener listener )
    {
        // A listener added here goes to both items, and because setPushButton copies the hide
        // item's listeners, it also reaches the group button once this item is chosen.
        mHideMenuButton.addActionListener( listener );
        if ( mGroupMenuButton != null )
        {
            mGroupMenuButton.addActionListener( listener );
        }
    }

    public int getID()
    {
        return mID;
    }

    public ToolBarGroupButton getTargetButton()
    {
        return mTargetButton;
    }

    public void setText( String text )
    {
        mHideMenuButton.setText( text );
        mGroupMenuButton.setText( text );
    }

    public void setToolTipText( String toolTipText )
    {
        mHideMenuButton.setToolTipText( toolTipText );
        mGroupMenuButton.setToolTipText( toolTipText );
    }

    public void setIcon( Icon icon )
    {
        mHideMenuButton.setIcon( icon );
        // Here the disabled icon comes from getGrayIcon, and icon must be an ImageIcon for the
        // cast.
        mHideMenuButton.setDisabledIcon( SystemManager.image().getGrayIcon( ( ImageIcon )icon ) );
        mGroupMenuButton.setIcon( icon );
        mGroupMenuButton.setDisabledIcon( SystemManager.image().getGrayIcon( ( ImageIcon )icon ) );
    }

    @Override
    public void setVisible( boolean visible )
    {
        mHideMenuButton.setVisible( visible );
        mGroupMenuButton.setVisible( visible );
    }

    public void setBorder( Border border )
    {
    }

    @Override
    public void setEnabled( boolean enabled )
    {
        mHideMenuButton.setEnabled( enabled );
        mGroupMenuButton.setEnabled( enabled );

    }

    @Override
    public void setSelected( boolean selected )
    {
        mHideMenuButton.setSelected( selected );
        mGroupMenuButton.setSelected( selected );
    }

    public boolean isEnabled()
    {

        // Enabled and selected state are read from the application menu item registered under the
        // same ID in SystemManager.menu(), not from the buttons here; that item must be a
        // JMenuItem for the cast.
        return ( ( JMenuItem )SystemManager.menu().getItem( mID ) ).isEnabled();
    }

    public boolean isSelected()
    {
        return ( ( JMenuItem )SystemManager.menu().getItem( mID ) ).isSelected();
    }

    @Override
    public ActionListener[] getActionListeners()
    {
        // Only the hide item's listeners are returned, and setPushButton uses this list to rebuild
        // the group button's listeners.
        return mHideMenuButton.getActionListeners();
    }

    @Override
    public void removeActionListener( ActionListener listener )
    {
        mGroupMenuButton.removeActionListener( listener );
        mHideMenuButton.removeActionListener( listener );
    }

}
