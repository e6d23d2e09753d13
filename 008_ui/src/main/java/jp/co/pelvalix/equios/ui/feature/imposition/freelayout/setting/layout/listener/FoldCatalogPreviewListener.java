/*
 * Supplies fold catalog previews for rows of the catalog table and flips the preview on a
 * configured shortcut key. Preview data is read from the table model after converting the view row
 * to a model row. The preview panel is created lazily and reused. On each key press the shortcut
 * is read from the system resource, and the preview is reversed when the key and modifiers match.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.listener;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.KeyStroke;

import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResource;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ShortCutKeyCreator;
import jp.co.pelvalix.equios.ui.feature.imposition.component.preview.FoldCatalogPreviewPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.component.preview.PreviewListSelectionListener;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.sub.FoldCatalogListTableModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.PopupPreviewManager;

/**
 * 折カタログのプレビューを行うためのリスナーです。
 *
 */
public class FoldCatalogPreviewListener extends PreviewListSelectionListener
						implements KeyListener {

	/** リスナー取得対象 */
	private JXTableEx mTarget;

	/** プレビューパネル */
	private FoldCatalogPreviewPanel mPreviewPanel;

	/**
	 * コンストラクタ
	 * @param target リスナ取得対象
	 * @param manager プレビューマネージャ
	 */
	public FoldCatalogPreviewListener(JXTableEx target, PopupPreviewManager manager) {
		super(manager);
		mTarget = target;
	}

	@Override
	public Object getPreviewData(int row) {
		// A negative row means there is no row, so no preview is produced.
		if (row < 0) {
			return null;
		}

		FoldCatalogListTableModel model =
			(FoldCatalogListTableModel) mTarget.getModel();
		// The view row is converted to a model row so that sorting or filtering does not show the
		// wrong catalog.
		return model.getValueAt(mTarget.convertRowIndexToModel(row));
	}

	@Override
	public int getSelectIndex(Object data) {
		// The data argument is ignored, and the current view selection is returned.
		return mTarget.getSelectedRow();
	}

	@Override
	public FoldCatalogPreviewPanel getPreviewPanel() {
		// The panel is created on first use, and later calls return the same panel.
		if (mPreviewPanel == null) {
			mPreviewPanel = new FoldCatalogPreviewPanel();
		}
		return mPreviewPanel;
	}

	@Override
	public JXTableEx getTarget() {
		return mTarget;
	}

	public void keyPressed(KeyEvent e) {
		SysResource sysResource = getSysResource();
		// The shortcut text is read again on every key press instead of being cached.
		String contrlKey = sysResource.getPropertyString("ShortCutKey.ReversePreview");
		if (isEqual(e, ShortCutKeyCreator.createShortCutKey(contrlKey))) {
			getPreviewPanel().reverse();
		}
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	private boolean isEqual(KeyEvent e, KeyStroke key) {
		if (e.getKeyCode() != key.getKeyCode()) {
			return false;
		}
		// Shift and Alt must match both ways. A pressed modifier that the shortcut lacks fails the
		// match, and so does a missing modifier that the shortcut requires.
		if (e.isShiftDown()) {
			if ((key.getModifiers() & KeyEvent.SHIFT_MASK) <= 0) {
				return false;
			}
		} else {
			if ((key.getModifiers() & KeyEvent.SHIFT_MASK) > 0) {
				return false;
			}
		}
		if (e.isAltDown()) {
			if ((key.getModifiers() & KeyEvent.ALT_MASK) <= 0) {
				return false;
			}
		} else {
			if ((key.getModifiers() & KeyEvent.ALT_MASK) > 0) {
				return false;
			}
		}
		// Ctrl and Meta are treated as one modifier. For example, a shortcut defined with Ctrl
		// also matches Meta+key, and the reverse also holds.
		boolean isMacroDown = e.isControlDown() || e.isMetaDown();
		boolean isKeyDown = (key.getModifiers() & KeyEvent.CTRL_MASK) > 0 ||
			(key.getModifiers() & KeyEvent.META_MASK) > 0;
		if (isMacroDown != isKeyDown) {
			return false;
		}
		return true;
	}

	/**
	 * システムリソースを取得します。
	 * @return システムリソース
	 */
	protected SysResource getSysResource() {
		return SysResourceHolder.getResource(
				"feature/imposition/imposition.res");
	}
}
