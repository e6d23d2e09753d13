package jp.co.pelvalix.equios.ui.common.bean.button;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JToggleButton;

/**
 * ActionをAccelaratorKeyを除いて反映更新するEx型JToggleButton拡張.
 *
 */
public class JToggleButtonExAction extends JToggleButton {
	/**ニーモニックのアクション反映します.*/
	private boolean mIsMnemonic = false;
	/**名前のアクション反映します.*/
	private boolean mIsName = false;
	/**短い説明のアクション反映します.*/
	private boolean mIsShortDescription = false;
	/**小さいアイコンのアクション反映します.*/
	private boolean mIsSmallIcon = false;
	/**アクションコマンドのアクション反映します.*/
	private boolean mIsCommandKey = false;
	/**有効のアクション反映します.*/
	private boolean mIsEnabled = false;

	/**
	 * Constructor.
	 */
	public JToggleButtonExAction() {
    		super();
    }

    /**
     * Constructor.
     * @param icon アイコン
     */
    public JToggleButtonExAction(final Icon icon) {
        super(icon);
    }

    /**
     * Constructor.
     * @param text テキスト
     */
    public JToggleButtonExAction(final String text) {
        super(text);
    }

    /**
     * Constructor.
     * @param action アクション
     */
    public JToggleButtonExAction(final Action action) {
        // super(action) runs configurePropertiesFromAction before this class's field initializers,
        // so every flag reads false and nothing is copied from the action at this point.
        super(action);
    }

    /**
     * Constructor.
	 * @param a a
	 * @param isMnemonic ニーモニックのアクション反映の有効/無効
	 * @param isName 名前のアクション反映の有効/無効
	 * @param isShortDescription 短い説明のアクション反映の有効/無効
	 * @param isSmallIcon 小さいアイコンのアクション反映の有効/無効
	 * @param isCommandKey アクションコマンドのアクション反映の有効/無効
	 * @param isEnabled 有効のアクション反映の有効/無効
     */
    public JToggleButtonExAction(final Action a, final boolean isMnemonic, final boolean isName,
			final boolean isShortDescription, final boolean isSmallIcon, final boolean isCommandKey, final boolean isEnabled) {
        this();
        // The flags must be stored before setAction, which calls configurePropertiesFromAction,
        // which reads them.
        setAction(a, isMnemonic, isName, isShortDescription, isSmallIcon, isCommandKey, isEnabled);
    }

    /**
     * Constructor.
     * @param text テキスト
     * @param icon アイコン
     */
    public JToggleButtonExAction(final String text, final Icon icon) {
        super(text, icon);
    }

	/**
	 * Actionから各プロパティを反映するかの設定をします.
	 * @param a a
	 * @param isMnemonic ニーモニックのアクション反映の有効/無効
	 * @param isName 名前のアクション反映の有効/無効
	 * @param isShortDescription 短い説明のアクション反映の有効/無効
	 * @param isSmallIcon 小さいアイコンのアクション反映の有効/無効
	 * @param isCommandKey アクションコマンドのアクション反映の有効/無効
	 * @param isEnabled 有効のアクション反映の有効/無効
	 */
	public void setAction(final Action a, final boolean isMnemonic, final boolean isName,
			final boolean isShortDescription, final boolean isSmallIcon, final boolean isCommandKey, final boolean isEnabled) {
		mIsMnemonic = isMnemonic;
		mIsName = isName;
		mIsShortDescription = isShortDescription;
		mIsSmallIcon = isSmallIcon;
		mIsCommandKey = isCommandKey;
		mIsEnabled = isEnabled;
		// This must come after the flags are assigned, since it copies the action's properties
		// using them.
		setAction(a);
	}

	/**
	 * ActionからプロパティをButtonに設定します.
	 * @param a アクション
	 */
	@Override
	protected void configurePropertiesFromAction(final Action a) {
		// Here every flag, including enabled, defaults to false. A plain setAction therefore
		// copies nothing until the seven-flag setAction is used.
		configurePropertiesFromAction(a, mIsMnemonic, mIsName, mIsShortDescription, mIsSmallIcon, mIsCommandKey, mIsEnabled);
	}

	/**
	 * ActionからプロパティをButtonに設定します.
	 * ただし再定義がが含まれるため、下位クラスではsuperを呼んではいけません。
	 * @param a アクション
	 * @param isMnemonic ニーモニックのアクション反映の有効/無効
	 * @param isName 名前のアクション反映の有効/無効
	 * @param isShortDescription 短い説明のアクション反映の有効/無効
	 * @param isSmallIcon 小さいアイコンのアクション反映の有効/無効
	 * @param isCommandKey アクションコマンドのアクション反映の有効/無効
	 * @param isEnabled 有効のアクション反映の有効/無効
	 */
	protected void configurePropertiesFromAction(final Action a, final boolean isMnemonic, final boolean isName,
			final boolean isShortDescription, final boolean isSmallIcon, final boolean isCommandKey, final boolean isEnabled) {
		if(isMnemonic) {
			//キーのアクセスとニーモニック(ALT+x)の設定
			Integer mn = a == null ? null : (Integer) a.getValue(Action.MNEMONIC_KEY);
			int mMnemonic = mn == null ? 0 : mn.intValue();
			// An action without a mnemonic sets 0, which clears any mnemonic set before.
			setMnemonic(mMnemonic);
		}
		if(isName) {
			//ボタンテキストの設定
			Boolean hide = (Boolean) getClientProperty("hideActionText");
			// If the hideActionText client property is Boolean.TRUE, or there is no action, the
			// text is set to null.
			String text = a != null && hide != Boolean.TRUE ? (String) a.getValue(Action.NAME) : null;
			setText(text);
		}
		if(isShortDescription) {
			//短い説明の設定
			String text = a != null ? (String) a.getValue(Action.SHORT_DESCRIPTION) : null;
			setToolTipText(text);
		}
		if(isSmallIcon) {
    			//アイコンの設定
    			Icon icon = a != null ? (Icon) a.getValue(Action.SMALL_ICON) : null;
			setIcon(icon);
		}
		if(isCommandKey) {
			//コマンドキーの設定
			String actionCommand = a != null ? (String) a.getValue(Action.ACTION_COMMAND_KEY) : null;
			setActionCommand(actionCommand);
		}
		if(isEnabled) {
			//有効の設定
			boolean enabled = a != null ? a.isEnabled() : true;
			setEnabled(enabled);
		}
	}
}
