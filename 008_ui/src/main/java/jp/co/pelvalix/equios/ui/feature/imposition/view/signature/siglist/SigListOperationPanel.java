/*
 * Builds a toolbar strip of seven icon buttons for the fold-process list: add, copy, delete, set
 * and release the increase/decrease target, move up and move down. The constructor runs init(),
 * which lays out the content and then calls installActions and installListeners, both empty, so
 * the buttons do nothing until a caller gets them through their getters and attaches behaviour.
 * Each button getter creates its button once, with identical constructor arguments, an icon from
 * ImageLoader and a ToolbarButtonUI, and returns that instance afterwards. getPanel lines the
 * buttons up left to right with a margin strut before each one, and the toolbar's height is pinned
 * to the button panel's preferred height.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.view.signature.siglist;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.bean.button.JButtonExAction;
import jp.co.pelvalix.equios.ui.common.design.ToolbarButtonUI;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;

/**
 * 折工程の操作ツールバーです。
 */
public class SigListOperationPanel extends JPanel {

    /**
     * ボタンパネル
     */
    private JPanel mPanel;
    /**
     * ボタン（追加）
     */
    private JButtonExAction mBtnAdd;
    /**
     * ボタン（複写）
     */
    private JButtonExAction mBtnCopy;
    /**
     * ボタン（削除）
     */
    private JButtonExAction mBtnDelete;
    /**
     * ボタン（増減折対象設定）
     */
    private JButtonExAction mBtnSetIncreaseAndDecreaseTarget;
    /**
     * ボタン（増減折対象解除）
     */
    private JButtonExAction mBtnReleaseIncreaseAndDecreaseTarget;
    /**
     * ボタン（上移動）
     */
    private JButtonExAction mBtnUp;
    /**
     * ボタン（下移動）
     */
    private JButtonExAction mBtnDown;

    /**
     * コンストラクタ
     */
    public SigListOperationPanel() {
    	// All building happens here, so the buttons exist as soon as construction returns.
    	this.init();
    }


    /**
     *初期化
     */
    private void init() {
    	// The content pane goes first because it builds the button panel and, through it, every
    	// button; the action and listener hooks run after it, so they would find the buttons
    	// already created.
    	initContentPane();
    	installActions();
    	installListeners();
    }

    /**
     * コンテントペインの初期化
     */
    private void initContentPane() {
    	// ツールバーは不透明となる
    	setOpaque(true);
    	// ボーダーを付けない。
        setBorder(BorderFactory.createEmptyBorder());
        // The background colour is visible only because the toolbar is made opaque just above,
        // while the inner button panel is transparent.
        setBackground(ComponentUtilities.getToolbarBackgroundColor());

        this.setLayout(new BorderLayout());
        // In the WEST region the button panel keeps its preferred width at the left, and any extra
        // width stays empty to its right.
        this.add(getPanel(), BorderLayout.WEST);

        // ツールバー高さをボタンパネルの高さに固定する。
        this.setMaximumSize(new Dimension(
        		(int)getMaximumSize().getHeight(),
        		(int)getPanel().getPreferredSize().getHeight()
        		));
        // The maximum was replaced just before, so its height read here is the button panel's
        // preferred height, which makes the minimum a square of that size; maximum and minimum
        // share that height, so a vertical BoxLayout parent can neither stretch nor squeeze the
        // toolbar vertically.
        this.setMinimumSize(new Dimension(
        		(int)getMaximumSize().getHeight(),
        		(int)getPanel().getPreferredSize().getHeight()
        		));
    }

    /**
     * ボタンパネル生成
     * @return mPanel ボタンを集約したパネル
     */
    public JPanel getPanel() {
        // Created once; made transparent so the toolbar's own background shows through between the
        // buttons.
        if (mPanel == null) {

            // mPanalの生成
            mPanel = new JPanel();
            // mPanalのプロパティ設定
            // mPanelを透明にする。
            mPanel.setOpaque(false);

            mPanel.setLayout(new BoxLayout(mPanel, BoxLayout.X_AXIS));
            // The strut comes before every button, including the first, and none follows the last:
            // seven struts for seven buttons, all as wide as the shared toolbar margin.
            mPanel.add(Box.createHorizontalStrut(
                    ComponentUtilities.getHorizonMarginToolbar()));
            mPanel.add(getBtnAdd());
            mPanel.add(Box.createHorizontalStrut(
                    ComponentUtilities.getHorizonMarginToolbar()));
            mPanel.add(getBtnCopy());
            mPanel.add(Box.createHorizontalStrut(
                    ComponentUtilities.getHorizonMarginToolbar()));
            mPanel.add(getBtnDelete());
            mPanel.add(Box.createHorizontalStrut(
                    ComponentUtilities.getHorizonMarginToolbar()));
            mPanel.add(getBtnSetIncreaseAndDecreaseTarget());
            mPanel.add(Box.createHorizontalStrut(
                    ComponentUtilities.getHorizonMarginToolbar()));
            mPanel.add(getBtnReleaseIncreaseAndDecreaseTarget());
            mPanel.add(Box.createHorizontalStrut(
                    ComponentUtilities.getHorizonMarginToolbar()));
            mPanel.add(getBtnUp());
            mPanel.add(Box.createHorizontalStrut(
                    ComponentUtilities.getHorizonMarginToolbar()));
            mPanel.add(getBtnDown());

        }
        return mPanel;
    }

    /**
     * メインパネルの各アクションリスナーの登録
     */
    private void installListeners() {
    }

    /**
     * ActionListerを生成します
     */
    private void installActions() {
    }

    /**
     * ボタン（追加）
     * @return ボタン
     */
    public JButtonExAction getBtnAdd() {
        // Every button in this class gets the same seven constructor arguments, so changing one
        // button's behaviour means editing only its own getter.
        if (mBtnAdd == null) {
        	mBtnAdd = new JButtonExAction(null,false,false,
        			true, false,false, true);
        	// The icon is the button's only visual content set here; no setText call is made.
        	mBtnAdd.setIcon(ImageLoader.getImageIcon(IconKeyImposition.NEW_FOLD_20));
        	// カスタムレンダラを使用する
        	mBtnAdd.setUI(new ToolbarButtonUI());
        }
        return mBtnAdd;
    }

    /**
     * ボタン（複写）
     * @return ボタン
     */
    public JButtonExAction getBtnCopy() {
        // Built the same way as the add button, but with the copy icon.
        if (mBtnCopy == null) {
        	mBtnCopy = new JButtonExAction(null,false,false,
        			true, false,false, true);
            mBtnCopy.setIcon(ImageLoader.getImageIcon(IconKeyImposition.COPY_20));
        	// カスタムレンダラを使用する
        	mBtnCopy.setUI(new ToolbarButtonUI());
        }
        return mBtnCopy;
    }

    /**
     * ボタン（削除）
     * @return ボタン
     */
    public JButtonExAction getBtnDelete() {
        // The delete button follows the same pattern, with the trash icon.
        if (mBtnDelete == null) {
        	mBtnDelete = new JButtonExAction(null,false,false,
        			true, false,false, true);
        	mBtnDelete.setIcon(ImageLoader.getImageIcon(IconKeyImposition.TRASH_20));
        	// カスタムレンダラを使用する。
        	mBtnDelete.setUI(new ToolbarButtonUI());
        }
        return mBtnDelete;
    }

    /**
     * ボタン（増減折対象設定）
     * @return ボタン
     */
    public JButtonExAction getBtnSetIncreaseAndDecreaseTarget() {
        // Sets the increase/decrease target; the same key family supplies the 16-sized status icon
        // that SigListPanel's renderer shows for a flagged row.
        if (mBtnSetIncreaseAndDecreaseTarget == null) {
        	mBtnSetIncreaseAndDecreaseTarget = new JButtonExAction(null,false,false,
        			true, false,false, true);
            mBtnSetIncreaseAndDecreaseTarget.setIcon(ImageLoader.getImageIcon(
            		IconKeyImposition.SET_INCREASE_AND_DECREASE_TARGET_20));
        	// カスタムレンダラを使用する
        	mBtnSetIncreaseAndDecreaseTarget.setUI(new ToolbarButtonUI());
        }
        return mBtnSetIncreaseAndDecreaseTarget;
    }

    /**
     * ボタン（増減折対象解除）
     * @return ボタン
     */
    public JButtonExAction getBtnReleaseIncreaseAndDecreaseTarget() {
        // Counterpart of the set-target button, with its own release icon.
        if (mBtnReleaseIncreaseAndDecreaseTarget == null) {
        	mBtnReleaseIncreaseAndDecreaseTarget = new JButtonExAction(null,false,false,
        			true, false,false, true);
            mBtnReleaseIncreaseAndDecreaseTarget.setIcon(ImageLoader.getImageIcon(
            		IconKeyImposition.RELEASE_INCREASE_AND_DECREASE_TARGET_20));
        	// カスタムレンダラを使用する
        	mBtnReleaseIncreaseAndDecreaseTarget.setUI(new ToolbarButtonUI());
        }
        return mBtnReleaseIncreaseAndDecreaseTarget;
    }

    /**
     * ボタン（折移動：上）
     * @return ボタン
     */
    public JButtonExAction getBtnUp() {
        // Move-up button, using the list-up icon.
        if (mBtnUp == null) {
        	mBtnUp = new JButtonExAction(null,false,false,
        			true, false,false, true);
            mBtnUp.setIcon(ImageLoader.getImageIcon(IconKeyImposition.LIST_UP_20));
        	// カスタムレンダラを使用する
        	mBtnUp.setUI(new ToolbarButtonUI());
        }
        return mBtnUp;
    }

    /**
     * ボタン（折移動：下）
     * @return ボタン
     */
    public JButtonExAction getBtnDown() {
        // Move-down button, last in the strip; getPanel adds no strut after it.
        if (mBtnDown == null) {
        	mBtnDown = new JButtonExAction(null,false,false,
        			true, false,false, true);
            mBtnDown.setIcon(ImageLoader.getImageIcon(IconKeyImposition.LIST_DOWN_20));
        	// カスタムレンダラを使用する
        	mBtnDown.setUI(new ToolbarButtonUI());
        }
        return mBtnDown;
    }

}
