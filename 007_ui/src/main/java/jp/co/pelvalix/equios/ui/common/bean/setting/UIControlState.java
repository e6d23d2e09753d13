/*
 * Holds a named component's visible and enabled flags, each combined by logical AND with an
 * optional parent's flags, so a hidden or disabled parent forces the child hidden or disabled. The
 * parent's values are read only when a constructor sets the parent and whenever setVisible or
 * setEnable is called. A later change to the parent therefore does not reach the child until one
 * of those setters runs again.
 */
package jp.co.pelvalix.equios.ui.common.bean.setting;

/**
 * 親を持ち得る形でのコンポーネントの有効・無効・表示・非表示のを設定クラスです
 *
 */
public class UIControlState {

	private String mName;
	private UIControlState mParentState = null;
	private boolean mIsVisible = true;
	private boolean mIsEnable = true;

	/**
	 * コンストラクタ
	 * @param componentName
	 */
	public UIControlState(String componentName) {
		mName = componentName;
	}

	/**
	 * コンストラクタ
	 * @param componentName
	 * @param parentState
	 */
	public UIControlState(String componentName, UIControlState parentState) {
		mName = componentName;
		setParentState(parentState);
	}

	/**
	 * コンストラクタ
	 * @param componentName
	 * @param initVisible
	 */
	public UIControlState(String componentName, boolean initVisible) {
		mName = componentName;
		setVisible(initVisible);
		setEnable(initVisible); //初期化時は表示=有効とする。
	}

	/**
	 * コンストラクタ
	 * @param componentName
	 * @param parentState
	 * @param initVisible
	 */
	public UIControlState(String componentName, UIControlState parentState, boolean initVisible) {
		mName = componentName;
		setParentState(parentState);
		setVisible(initVisible);
		// Example: with a parent that is visible but disabled and initVisible true, the child ends
		// visible and disabled.
		setEnable(initVisible);//初期化時は表示=有効とする。(親も同時に設定されている場合は親の有効・非有効設定に依存される。)
	}

	/**
	 * コンストラクタ
	 * @param componentName
	 * @param initVisible
	 * @param initEnable
	 */
	public UIControlState(String componentName, boolean initVisible, boolean initEnable) {
		mName = componentName;
		setVisible(initVisible);
		setEnable(initEnable);
	}

	/**
	 * コンストラクタ
	 * @param componentName
	 * @param parentState
	 * @param initVisible
	 * @param initEnable
	 */
	public UIControlState(String componentName, UIControlState parentState, boolean initVisible, boolean initEnable) {
		mName = componentName;
		setParentState(parentState);
		setVisible(initVisible);
		setEnable(initEnable);
	}

	/**
	 * 親を設定し、親の表示・有効状態を引き継ぐ
	 * 親がnullの場合は保持している状態の値をそのまま使う
	 */
	private void setParentState(UIControlState parentState) {
		// Copies the parent's current flags as the starting values; with a null parent the field
		// defaults of true are kept.
		mParentState = parentState;
		if(mParentState != null) {
			mIsVisible = mParentState.isVisible();
			mIsEnable = mParentState.isEnable();
		}
	}

	public String getName() {
		return mName;
	}

	public void setVisible(boolean isVisible) {

		if(mParentState != null) {
			mIsVisible = mParentState.isVisible() && isVisible;
		}
		else {
			mIsVisible = isVisible;
		}
	}

	public boolean isVisible() {
		return mIsVisible;
	}

	public void setEnable(boolean isEnable) {
		if(mParentState != null) {
			mIsEnable = mParentState.isEnable() && isEnable;
		}
		else {
			mIsEnable = isEnable;
		}
	}

	public boolean isEnable() {
		return mIsEnable;
	}
}
