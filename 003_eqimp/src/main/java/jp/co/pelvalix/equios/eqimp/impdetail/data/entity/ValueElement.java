/*
 * An element that also records the key element it belongs to and an edit state. The edit state is
 * kept as bit flags. The copy constructor and cloneValueElement carry both values over.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity;

import javax.swing.Icon;

import jp.co.pelvalix.equios.eqimp.impdetail.common.ILogicalAge;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IElement;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.IInputConfig;

public class ValueElement extends Element {
	
	/**
	 * The non-zero flags are separate bits (1, 2 and 4), so more than one can be combined with OR
	 * in the edit state.
	 */
	public static final int EDIT_STATE_NONEDITED = 0;
	public static final int EDIT_STATE_EDITED = 1;
	public static final int EDIT_STATE_CHILD_EDITED = 1<<1;
	public static final int EDIT_STATE_RELATION_EDITED = 1<<2;
	
	private IElement mKeyElement;
	
	private int mEditedState = EDIT_STATE_NONEDITED;
	
	/**
	 * Shares the same key element reference rather than copying it.
	 */
	public ValueElement(ValueElement value) {
		super(value);
		mKeyElement = value.mKeyElement;
		mEditedState = value.mEditedState;
	}
	
	public ValueElement(IInputConfig inputConf, IElement keyElement) {
		super(inputConf);
		mKeyElement = keyElement;
		mEditedState = EDIT_STATE_NONEDITED;
	}

	public IElement getKeyElement() {
		return mKeyElement;
	}

	/**
	 * Returns the property-edit icon only when an input config is set, and null otherwise.
	 */
	public Icon getIcon(ILogicalAge age) {
		if (getInputConfig() == null) {
			return null;
		}
		return SystemManager.getPartsResourceMap().getPropEditIcon();
	}
	
	public ValueElement cloneValueElement() {
		return new ValueElement(this);
	}
	
	public int getEditedState() {
		return mEditedState;
	}

	/**
	 * Replaces the whole flag value. To add or clear a single flag, combine it with the current
	 * value first.
	 */
	public void setEditedState(int editedState) {
		mEditedState = editedState;
	}
	
}
