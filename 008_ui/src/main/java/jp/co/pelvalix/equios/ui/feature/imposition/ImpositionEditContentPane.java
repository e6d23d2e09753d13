/*
 * Abstract Swing panel that lays out the imposition editing screen. A center area holds an
 * operation bar above a card panel, a button panel sits on the east side and a status bar runs
 * along the bottom. Subclasses supply the operation bar, the two boards in the card panel and the
 * mode and settings hooks. Child panels are created by their getters on first call and cached
 * after that. setControlState applies ImpUIStateSetting answers to a single component.
 */
package jp.co.pelvalix.equios.ui.feature.imposition;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;

import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.statusbar.StatusBar;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.ui.feature.imposition.view.progress.SigProgressBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.MainBoard;

/**
 * <p>製版編集画面</p>
 *
 */
public abstract class ImpositionEditContentPane extends JPanel {

    /**
     * These card keys are used both when the boards are added in getCardPanel and when
     * showCardPanel switches between them.
     */
    public static final String CARD_VIEW_PREVIEW = "ViewPreview";
    public static final String CARD_VIEW_PROGRESS = "ViewProgress";

    /** 中央ベースパネル */
    private JPanel mCenterBasePanel;
    /** カードパネル */
    private JPanel mCardPanel;
    /** 通常パネル */
    private JPanel mNormalPanel;
    /** ステータスバー */
    protected StatusBar mStatusBar;
    /** ボタンパネル */
    protected ButtonPanel mButtonPanel;
    /** 表示中のカード名 */
    protected String mCardName;
    /** プロパティ */
    private GUIProperties mGUIProp;


    /**
     * コンストラクタです。
     * @param prop プロパティ
     */
    public ImpositionEditContentPane(GUIProperties prop) {
        super();
        // Assigned before init(), so getGUIProp() already works while the layout is being built.
        this.mGUIProp = prop;
        // init() reaches the abstract getters through getCenterBasePanel. Subclass implementations
        // therefore run before the subclass's own field initializers and constructor body, and
        // must create what they return on demand.
        init();
    }

    /**
     * レイアウトを作成します。
     */
    private void init() {
        setOpaque(true);
        // レイアウト設定
        setLayout(new BorderLayout());
        add(getCenterBasePanel(), BorderLayout.CENTER);
        add(getButtonPanel(), BorderLayout.EAST);
        add(getStatusBar(), BorderLayout.SOUTH);
    }

    /**
     * 中央のベースパネルを取得します。
     *
     * @return  中央のベースパネル
     */
    public JPanel getCenterBasePanel() {
        if (mCenterBasePanel == null) {
            mCenterBasePanel = new JPanel();
            mCenterBasePanel.setLayout(new BorderLayout());
            mCenterBasePanel.add(getNormalPanel(), BorderLayout.CENTER);

        }
        return mCenterBasePanel;
    }

    public JPanel getNormalPanel() {
    	if (mNormalPanel == null) {
    		mNormalPanel = new JPanel();

    		mNormalPanel.setLayout(new BorderLayout());
    		mNormalPanel.add(getOperationBar(), BorderLayout.NORTH);
    		mNormalPanel.add(getCardPanel(), BorderLayout.CENTER);
    	}

    	return mNormalPanel;
    }

    public abstract JPanel getOperationBar();

    /**
     * カードパネルを取得します。
     *
     * @return カードパネル
     */
    public JPanel getCardPanel() {
        if (mCardPanel == null) {
            mCardPanel = new JPanel();
            // CardLayout initially shows the first card added, so the main board is visible before
            // any call to showCardPanel.
            mCardPanel.setLayout(new CardLayout());
            // プレビュー
            mCardPanel.add(getMainBoard(), CARD_VIEW_PREVIEW);
            // 進捗ボード
            mCardPanel.add(getSigProgressBoard(), CARD_VIEW_PROGRESS);
        }
        return mCardPanel;

    }

    /**
     * メイン画面ボードを取得します。
     * @return メイン画面ボード
     */
    public abstract MainBoard getMainBoard();

    /**
     * 進捗ボードを取得します。
     * @return 進捗ボード
     */
    public abstract SigProgressBoard getSigProgressBoard();

    /**
     * ボタンパネルを取得します。
     * @return ボタンパネル
     */
    public ButtonPanel getButtonPanel() {
        if (mButtonPanel == null) {
            mButtonPanel = new ButtonPanel();
        }
        return mButtonPanel;
    }

    /**
     * ステータスバーを取得します。
     * @return ステータスバー
     */
    public StatusBar getStatusBar() {
        if (mStatusBar == null) {
            mStatusBar = new StatusBar();
        }
        return mStatusBar;
    }

    /**
     * 指定したカードのみを表示します。
     * @param cardName カード名
     * <pre>
     * ImpositionEditContentPane.CARD_VIEW_PREVIEW
     * ImpositionEditContentPane.CARD_VIEW_PROGRESS
     * </pre>
     */
    public void showCardPanel(String cardName) {
        CardLayout c1 = (CardLayout) getCardPanel().getLayout();
        c1.show(getCardPanel(), cardName);
        // CardLayout.show does nothing for an unknown name, but the name is still recorded here.
        // It stays null until the first call.
        this.mCardName = cardName;
    }

    public String getShowingCardName() {
        return this.mCardName;
    }

    public abstract void setPreviewMode(boolean b);
    public abstract void setPropertyEditMode(boolean b);

    /**
     * 製版編集画面設定ファイルを取り込んで設定します。
     */
    public abstract void setImpUIStateSetting(ImpUIStateSetting impUIStateSetting);

    /**
     * 情報クリア
     */
    public void clear() {}

    /**
     * UIコントロールの使用可否可視状態の設定を行います。
     * <br/>
     * 1つでもVisible=true, 1つでもEnable=trueならtrueを設定します。その上で現在有効かつ可視状態とand演算します。
     *
     * @param impUIStateSetting 状態設定オブジェクト
     * @param component 設定対象コンポーネント
     * @param controlNames 設定コントロール名
     */
    public void setControlState(ImpUIStateSetting impUIStateSetting, final Component component, final String... controlNames) {
        if (component != null) {
            // 設定値
            boolean v = false;
            boolean e = false;
            // The names are combined with OR: the component is visible if any name is visible and
            // enabled if any is enabled. Example: A has Visible=false and B is not in the file, so
            // B defaults to true and v becomes true. With no names at all, both stay false and the
            // component is hidden.
            for (String name : controlNames) {
                v |= impUIStateSetting.isVisibleControl(name, component);
                e |= impUIStateSetting.isEnableControl(name, component);
            }
            // 現在の状態とand演算
            v &= component.isVisible();
            e &= component.isEnabled();
            component.setVisible(v);
            // The enabled state is applied only to visible components, so a hidden component keeps
            // its previous enabled flag.
            if (v) {
                component.setEnabled(e);
                // SimpleSettingPanel also takes its editable flag from the same combined result.
                if (component instanceof SimpleSettingPanel) {
                    ((SimpleSettingPanel) component).setEditable(e);
                }
            }
        }
    }

    protected GUIProperties getGUIProp() {
        return mGUIProp;
    }

}
