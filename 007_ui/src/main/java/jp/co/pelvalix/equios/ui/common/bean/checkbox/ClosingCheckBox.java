/*
 * A check box that shows or hides a linked component. Selected means open; unselected collapses
 * the linked component's preferred height to zero. Every constructor starts it selected and
 * installs one default listener, and passing flag as true clicks it once so it starts closed.
 * addActionListener keeps the default listener registered after all others. After resizing, the
 * listener revalidates the component set through setValidateComponent, or else the nearest
 * enclosing JViewport.
 */
package jp.co.pelvalix.equios.ui.common.bean.checkbox;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JViewport;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

/**
 * 開閉を行うチェックボックス.
 *
 */
public class ClosingCheckBox extends JCheckBox {
	/**リンクするコンポーネント.*/
	private Component mLinkedComponent;
	/**再バリデートするコンポーネント(リンクコンポーネントでは不足する場合).*/
	private Component mValidateComponent;
	/**デフォルトアクションリスナー.*/
	private ActionListener mDefaultActionListener;

	/**
	 * コンストラクタ.
	 * @param linkedComponent リンクするコンポーネント
	 */
	public ClosingCheckBox(final Component linkedComponent) {
		this(linkedComponent, false);
	}

	/**
	 * コンストラクタ.
	 * @param linkedComponent リンクするコンポーネント
	 * @param flag 初期状態を閉にするかどうか
	 */
	public ClosingCheckBox(final Component linkedComponent, boolean flag) {
		init(linkedComponent);
		if(flag) {
			// doClick runs the default listener, so the linked component is really collapsed, not
			// just the check mark changed.
			doClick();
		}
	}

	/**
	 * コンストラクタ.
	 * @param title チェックボックスに付加するテキスト
	 * @param linkedComponent リンクするコンポーネント
	 */
	public ClosingCheckBox(final String title, final Component linkedComponent) {
		this(title, linkedComponent, false);
	}

	/**
	 * コンストラクタ.
	 * @param title チェックボックスに付加するテキスト
	 * @param linkedComponent リンクするコンポーネント
	 * @param flag 初期状態を閉にするかどうか
	 */
	public ClosingCheckBox(final String title, final Component linkedComponent, boolean flag) {
		super(title);
		init(linkedComponent);
		if(flag) {
			doClick();
		}
	}

	/**
	 * 再バリデートを行うコンポーネントを設定します.
	 * @param component 再バリデートを行うコンポーネント
	 */
	public void setValidateComponent(final Component component) {
		mValidateComponent = component;
	}

	/**
	 * 初期化処理.
	 * @param linkedComponent リンクするコンポーネント
	 */
	private void init(final Component linkedComponent) {
		setSelected(true);//開(選択時)状態へ
		mLinkedComponent = linkedComponent;
		setIcon(ImageLoader.getImageIcon(IconKeyCommon.ARROW_NODE_CLOSE_21));
		setSelectedIcon(ImageLoader.getImageIcon(IconKeyCommon.ARROW_NODE_OPEN_21));
		setOpaque(false);
		setBorder(new EmptyBorder(0, 0, 0, 0));
		addActionListener(getDefaultActionListener());
	}

	/**
	 * ActionListenerを指定します.
	 * このメソッドで設定されたリスナーはデフォルトのリスナーよりも先に登録されます.
     * @param l l
	 */
    @Override
	public void addActionListener(final ActionListener l) {
		// The default listener is removed and added again after l, so it stays last in
		// registration order. For example, adding A and then B gives the order A, B, default.
		if (l != getDefaultActionListener()) {
			super.removeActionListener(getDefaultActionListener());
			super.addActionListener(l);
			super.addActionListener(getDefaultActionListener());
		} else {
			super.addActionListener(l);
		}
	}

	/**
	 * getter.
	 * @return ActionListener
	 */
	private ActionListener getDefaultActionListener() {
		// The listener is created once and reused, so the identity test and the removal in
		// addActionListener always see the same instance.
		if (mDefaultActionListener == null) {
			mDefaultActionListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Passing null restores the computed size. Closed keeps the width and zeroes
					// the height, so 300x120 becomes 300x0.
					mLinkedComponent.setPreferredSize(isSelected() ? null :
						new Dimension(mLinkedComponent.getPreferredSize().width, 0));//表示切替
					mLinkedComponent.setSize(mLinkedComponent.getPreferredSize());

					//再バリデート
					Component comp = mValidateComponent;
					// The search climbs parents only while no component has been chosen, so an
					// explicitly set component skips it entirely.
					for (Component component = ClosingCheckBox.this; component != null && comp == null;
						component = component.getParent()) {
						if (component instanceof JViewport) {
							comp = component;
						}
					}

					// If neither is found, for example before the box sits in a scroll pane, only
					// the size change takes effect.
					if (comp != null) {
						comp.validate();//再表示
						comp.repaint();//再表示
					}
				}
			};
		}
		return mDefaultActionListener;
	}

	/**
	 * 自身の状態を閉の状態にします.
	 */
	public void close() {
		// This clicks rather than calling setSelected so that the default listener and any added
		// listeners run.
		if(isSelected()) {
			doClick();
		}
	}

	/**
	 * 自身の状態を開の状態にします.
	 */
	public void open() {
		if(!isSelected()) {
			doClick();
		}
	}


}
