/*
 * Stands in for another component inside a layout, reporting that component's visibility, showing
 * state and every size, so it takes the same space without being that component.
 * OverlapNumberPanel places two of these at one end to mirror its toggle buttons at the other end,
 * so the buttons in between stay centred.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea;

import java.awt.Component;
import java.awt.Dimension;

/**
 * レイアウト用ダミーコンポーネント。  
 * 表示状態とサイズを指定したComponentから中継します。  
 *
 */
@SuppressWarnings("serial")
public class DummyComponent extends Component {
	/** mComponent */
	private Component mComponent;
    
    /**
     * コンストラクタ
     * @param comp Component
     */
    public DummyComponent(Component comp) {
    	super();
    	mComponent = comp;
    }
    
    /** {@inheritDoc} */
	@Override
	public boolean isVisible() {
		return mComponent.isVisible();
	}

	/** {@inheritDoc} */
	@Override
	public boolean isShowing() {
		return mComponent.isShowing();
	}

	/** {@inheritDoc} */
	@Override
	public Dimension getPreferredSize() {
		return mComponent.getPreferredSize();
	}

	/** {@inheritDoc} */
	@Override
	public Dimension getSize() {
		return mComponent.getSize();
	}

	/** {@inheritDoc} */
	@Override
	public Dimension getMinimumSize() {
		return mComponent.getMinimumSize();
	}

	/** {@inheritDoc} */
	@Override
	public Dimension getMaximumSize() {
		return mComponent.getMaximumSize();
	}
}
