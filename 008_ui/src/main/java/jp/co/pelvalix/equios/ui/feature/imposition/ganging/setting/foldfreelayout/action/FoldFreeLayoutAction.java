/*
 * Base for the fold layout screen actions: it holds the edit command manager that every subclass
 * dispatches to, and loads labels from one shared resource. A subclass passes its label to this
 * constructor and sends a key from FoldFreeLayoutActionKey in actionPerformed. setEnabled combines
 * the caller's request with enabled(), which subclasses may narrow further.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.action;

import javax.swing.SwingUtilities;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpMainFrame;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command.ImpositionEditCommandManager;

/**
 * フォルドフリーレイアウト画面の抽象アクションクラス
 */
abstract public class FoldFreeLayoutAction extends AbstractAuthorizedAction {

	/** 面付コマンドマネージャ */
	private ImpositionEditCommandManager mEditCommandManager;

	/**
	 * コンストラクタ
	 * @param mgr コマンドマネージャ
	 * @param authKey 権限チェック用キー
	 * @param name 名前
	 */
	public FoldFreeLayoutAction(ImpositionEditCommandManager mgr, AuthorizationKey authKey, String name) {
		// The same name is given to the authorized base as the action name and, below, as the
		// tooltip.
		super(authKey, name);
		// Held for the life of the action; getEditCommandMgr returns this same reference, and
		// enabled() treats null as no restriction.
		mEditCommandManager = mgr;
		// Swing shows SHORT_DESCRIPTION as the tooltip, so the tooltip always matches the label.
		putValue(SHORT_DESCRIPTION, name);
	}

	/**
	 * リソースを取得
	 * @return リソース
	 */
	protected static LangResource getResource() {
		// Static so that subclasses can call it inside their super(...) arguments; every subclass
		// reads from this one resource path.
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}

	/**
     * 有効/無効を設定
     * <p>
     * apiで設定したfalseを優先
     * </p>
     * @param b 有効/無効
     */
    @Override
    public void setEnabled(boolean b) {
        // A true request is downgraded when enabled() fails, while false always stays false.
        // Because && short-circuits, enabled() runs only for true. For example, setEnabled(true)
        // while the main panel is maximized passes false to the base.
        super.setEnabled(b && enabled());
    }

    /**
     * 有効な状態かどうか確認
     * @return 有効な状態。メインパネルが最大化されている場合はfalse
     */
    protected boolean enabled() {

        // With no manager there is no event panel to look up, so the action stays enabled.
        if (getEditCommandMgr() != null) {
            // 面付メイン画面の取得
            ImpMainFrame frame = (ImpMainFrame)SwingUtilities.getAncestorOfClass(ImpMainFrame.class, getEditCommandMgr().getEventPanel());
            // getAncestorOfClass gives null when the event panel is not inside an ImpMainFrame;
            // then only the maximized state of a found frame can disable the action.
            if (frame != null && frame.isMaximizeMainPanel()) {
                return false;
            }
        }
        // Reached when there is no manager, no enclosing frame, or a frame whose main panel is not
        // maximized.
        return true;
    }

	/**
	 * 面付コマンドマネージャを返す
	 * @return 面付コマンドマネージャ
	 */
	public ImpositionEditCommandManager getEditCommandMgr() {
		// Returns the manager given to the constructor, unchanged, possibly null.
		return mEditCommandManager;
	}
}
