/*
 * A button that holds focus only briefly. On a permanent focus gain it remembers which component
 * focus came from, and after firing its action it sends focus back there. A programmatic doClick
 * takes temporary focus for the click and then restores whichever component owned focus before.
 */
package jp.co.pelvalix.equios.ui.common.bean.button;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.Action;
import javax.swing.FocusManager;

public class TemporaryFocusableButton extends JButtonExAction {
    private Component mOppositeComponent;

    /**
     * コンストラクタ.
     * @param action アクション
     * @param isMnemonic ニーモニックのアクション反映の有効/無効
     * @param isName 名前のアクション反映の有効/無効
     * @param isShortDescription 短い説明のアクション反映の有効/無効
     * @param isSmallIcon 小さいアイコンのアクション反映の有効/無効
     * @param isCommandKey アクションコマンドのアクション反映の有効/無効
     * @param isEnabled 有効のアクション反映の有効/無効
     */
	public TemporaryFocusableButton(final Action action, final boolean isMnemonic, final boolean isName,
                final boolean isShortDescription, final boolean isSmallIcon, final boolean isCommandKey,
                final boolean isEnabled) {
	    super(action, isMnemonic, isName, isShortDescription, isSmallIcon, isCommandKey, isEnabled);
	    // Focusable is forced on so that the focus listener below actually receives focus gains.
	    setFocusable(true);
	    addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(final FocusEvent e) {
                // A temporary gain gives no component worth returning to, so it clears the
                // remembered one.
                if (e.isTemporary()) {
                    mOppositeComponent = null;
                } else {
                    mOppositeComponent = e.getOppositeComponent();
                }
            }
	    });
	}

	@Override
	public void doClick() {
	    Component owner = FocusManager.getCurrentManager().getFocusOwner();
	    // Because this request is temporary, the listener clears mOppositeComponent.
	    // fireActionPerformed therefore moves nothing, and the saved owner is restored below
	    // instead.
	    requestFocusInWindow(true);
	    super.doClick();
	    if (owner != null) {
	        owner.requestFocusInWindow();
	    }
	}

	@Override
    protected void fireActionPerformed(final ActionEvent event) {
        super.fireActionPerformed(event);
        // After a mouse click, the action runs and focus then goes back to the component the user
        // came from.
        if (mOppositeComponent != null) {
            mOppositeComponent.requestFocusInWindow();
        }
    }
}
