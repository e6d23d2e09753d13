/*
 * Holds one SimpleBasicPanel for a category and forwards edit mode, frame widths, limited mode,
 * initialization and error collection to it. The panel comes from the subclass's createBasicPanel
 * during construction, with a placeholder panel showing a message when that returns null;
 * setBasicPanel can replace it later. initialize keeps the accessor so getSimpleInitializeAccessor
 * can return it afterwards. Grayed, visible and ticket-update flags are kept here too; the
 * one-argument setVisible always clears the update flag.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin;

import java.awt.Component;
import java.util.List;
import java.util.Vector;

import javax.swing.JLabel;

import jp.co.pelvalix.equios.ui.feature.ticket.common.help.SimpleHelp;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.GrayzingInterface;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.UIPluginManagerInterface;
import jp.co.pelvalix.equios.ui.feature.ticket.util.UIProperties;

/**
 * 汎用プラグインから呼ばれる管理クラスです。 このクラスを継承し管理をします。
 * このクラスはpublic abstract class として 提供されます。
 *
 *
 */
public abstract  class SimplePanelManager implements UIPluginManagerInterface,
		GrayzingInterface {

	/**
	 * Only stored and returned here.
	 */
	private boolean mGrayzing;

	protected SimpleBasicPanel mSimpleBasicPanel = null;
	private boolean mIsVisible = true;
	/**
	 * True until setVisible changes it.
	 */
	private boolean mIsUpdateTicketProcess = true;

	// Interfaceでシステムを起動する際に提供.
	private SimpleInitializeAccessor accessor;

	// ------------------------------------------------------------//
	// constructor
	// ------------------------------------------------------------//

	/**
	 * コンストラクタ  mSimpleBasicPanel　がnullのとき、エラーメッセージを表示します。
	 * 継承する場合、サブクラスのコンストラクタの呼び出し前に、サブクラスが持つフィールドを初期化して下さい。
	 */
	public SimplePanelManager() {
			// Called from this constructor before subclass field initializers run, so any subclass
			// field read inside createBasicPanel still holds its default value.
			mSimpleBasicPanel = createBasicPanel();

		if (mSimpleBasicPanel == null) {
			// Placeholder panel that only shows a message label.
			mSimpleBasicPanel = new SimpleBasicPanel() {
				protected void initConstract(UIProperties cond,
						SimpleHelp simpleHelp) {
					addComponent(new JLabel("The basic panel is not set up."));
				}
			};
		}
	}

	/**
	 * カテゴリー名の取得.
	 * @return カテゴリー名
	 */
	public String getName() {
		// Returns "No Name" when the panel has no category name and an empty string when no panel
		// is set.
		SimpleBasicPanel basic = mSimpleBasicPanel;
		if (basic != null) {
			String categoryName = basic.getCategoryName();
			if (categoryName == null) {
				return "No Name";
			}
			return categoryName;
		}
		return "";
	}

	public Component getComponent() {
		return mSimpleBasicPanel;
	}

	/**
	 * 編集モードの設定を行います。
	 * @param editMode 使用可能か設定します<tt>true</tt>の場合、設定可能です。
	 */
	public void setEditMode(boolean editMode) {
		mSimpleBasicPanel.setEditable(editMode);
	}

	/**
	 * 情報の更新を行います。
	 */
	public void updateSystem() {
	}

	/**
	 * 画面サイズから割り出される１画面最大のフレームサイズの取得.
	 * @return １画面に収めることのできる画面フレームパネルの最大サイズ
	 */
	public int getMaxFrameSize() {
		return mSimpleBasicPanel.getMaxFramePreWidth();
	}

	public int getMaxWitdhPanelSize() {
		return mSimpleBasicPanel.getMaxWidthSize();
	}

	/**
	 * このカテゴリーのフレームサイズを設定します。
	 * @param size フレームの最大幅（リサイズイベントで使用）
	 */
	public void setFrameSize(int size) {
		// マネージャーは自分が持っているパネルのみフレームサイズを更新する
		mSimpleBasicPanel.setAllFramePanelPreferredWidth(size);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isGrayzing() {
		return mGrayzing;
	}

	/**
	 * パネルをグレイ設定を行います。 trueをセットした場合パネルはグレイ化します。
	 * @param mGrayzing グレイ設定
	 */
	public void setGrayzing(boolean mGrayzing) {
		this.mGrayzing = mGrayzing;
	}

	/**
	 * 任意のベースパネルを設定します（Managerが持つベースパネルを置き換えます）。
	 * @param panel ベースパネル
	 */
	public void setBasicPanel(SimpleBasicPanel panel) {
		mSimpleBasicPanel = panel;
	}

	/**
	 * 現在持っているベースパネルを返します。
	 * @return ベースパネル
	 */
	public SimpleBasicPanel getBasicPanel() {
		return mSimpleBasicPanel;
	}

	/**
	 * 設定情報の初期化を行います。
	 */
	public void initialize(SimpleInitializeAccessor accessor) {
		// The accessor is kept even when no panel is set.
		this.accessor = accessor;
		if (mSimpleBasicPanel != null) {
			mSimpleBasicPanel.initialize(this.accessor);
		}
	}

	// ------------------------------------------------------------//
	// other task
	// ------------------------------------------------------------//

	/**
	 * ベースパネルの名前設定.
	 * @param category カテゴリー
	 */
	public void setCategoryName(String category) {
		if (mSimpleBasicPanel != null) {
			// An existing non-empty name is kept; the category only fills in a missing name.
			if (mSimpleBasicPanel.getName() == null || mSimpleBasicPanel.getName().length() == 0) {
				mSimpleBasicPanel.setName(category);
			}
		}
	}

	/**
	 * エラーを取り出します。
	 * @return 発生したエラー一覧
	 */
	public Vector getErrors() {
		List errorList = null;

		if (mSimpleBasicPanel != null) {
			errorList = mSimpleBasicPanel.getErrors();
			// A Vector from the panel is returned as is, so the caller shares it; other lists are
			// copied.
			if(errorList instanceof Vector) {
				return (Vector) errorList;
			}
			return new Vector<>(errorList);
		}

		// Without a panel the result is an empty Vector.
		return new Vector<>(0);
	}

	/**
	 * 本クラスを継承し管理をします。 SimpleBasicPanel　を継承したクラスを返します。
	 * @return ベースパネル
	 */
	protected abstract SimpleBasicPanel createBasicPanel();

	/**
	 * 制限モードの通知.
	 */
	public void notifyLimitedMode() {
		mSimpleBasicPanel.notifyLimitedEditMode();
	}

	/**
	 * 処理中に保持しているアクセッサを返します。 利用者はこのアクセッサを利用して利用者とやりとりを行います。
	 *
	 * @return 利用者とやりとりするためのアクセッサ
	 */
	public SimpleInitializeAccessor getSimpleInitializeAccessor() {
		return accessor;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isVisible(SimpleInitializeAccessor accessor,
			SimpleTicketProcessUI ui) {
		// Always true, whatever the arguments, and independent of the mIsVisible flag.
		return true;
	}

	/**
	 * 表示・非表示を返す.
	 * @return true:表示、false:非表示
	 */
	public boolean isVisible() {
		return mIsVisible;
	}

	/**
	 * チケット作成・更新を受け付けるかを返す.
	 * @return true:チケット更新対象、false:チケット更新非対象
	 */
	public boolean isUpdateTicketProcess() {
		return mIsUpdateTicketProcess;
	}

	/**
	 * 表示・非表示を制御する. チケット更新対象は常に非対象になる
	 * @param visible true:表示、false:非表示
	 */
	public void setVisible(boolean visible) {
		// 表示・非表示に関わらずチケット更新を許可しない。
		mIsVisible = visible;
		// Whatever the visibility, the category is taken out of ticket create and update.
		mIsUpdateTicketProcess = false;
	}

	/**
	 * 表示・非表示とチケット作成・更新の対象非対象を制御する.
	 * @param visible true:表示、false:非表示
	 * @param isUpdate true:チケット更新対象、false:チケット更新非対象
	 */
	public void setVisible(boolean visible, boolean isUpdate) {
		// Unlike the one-argument form, the update flag is set from the caller's value.
		mIsVisible = visible;
		mIsUpdateTicketProcess = isUpdate;
	}
}
