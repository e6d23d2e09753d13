/*
 * Base view for one property page. It holds the parent dialog and the controller passed at
 * construction, and exposes the Swing component that subclasses build. checkError and
 * setEditableAllItems do nothing here. Subclasses override them as needed, and the controller
 * reaches them through its own methods of the same names.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation;

import javax.swing.JComponent;

import jp.co.pelvalix.equios.ui.common.bean.dialog.ErrorMessage;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;

/**
 * JobPropertyパネル　基底ビュークラス<br/>
 *
 */
public abstract class AbstJobPropertyView {

	/**
	 * ダイアログ自身保持クラス
	 */
	private JobPropertyDialog mParentDlg;

	/**
	 * コントローラクラス
	 */
	private AbstJobPropertyCtrl mCtrl;

	/**
	 * 言語リソース
	 */
	protected static LangResource RESOURCE =
		LangResourceHolder.getResource("/feature/jobproperty/jobproperty.res");

	/**
	 * コンストラクタ
	 * @param parentDlg
	 * @param ctrl
	 */
	public AbstJobPropertyView(JobPropertyDialog parentDlg, AbstJobPropertyCtrl ctrl) {
		// Both references are fixed at construction and never reassigned in this class.
		mParentDlg = parentDlg;
		mCtrl = ctrl;
	}

	/**
	 * ダイアログを取得
	 */
	public JobPropertyDialog getParentDialog() {
		// The controller reads the template flag through this dialog when it computes the job root
		// path.
		return mParentDlg;
	}

	/**
	 * コントローラを取得
	 */
	protected AbstJobPropertyCtrl getCtrl() {
		return mCtrl;
	}

	/**
	 * JobProperty用ErrorMessage一貫チェック<br/>
	 *
	 * ・コントローラからの一貫チェック処理呼び出しの移譲処理
	 *
	 * @param err JobProperty用ErrorMessage情報
	 */
	protected void checkError(ErrorMessage err) {
	}

	/**
	 * Viewコンポーネントを取得
	 */
	public abstract JComponent getViewComponent() ;

    /**
     * JobPropertyのGUIコンテンツ（の一部）を編集可能にする
     * JobPropertyパネルごとに異なるため下位クラスで必要に応じ実装
     * @param isEditable 編集可能
     */
	protected void setEditableAllItems(boolean isEditable){
	}

}
