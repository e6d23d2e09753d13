/*
 * Base controller for one property page. It holds the preset model that identifies the job,
 * creates its view lazily and caches the job root path. It also keeps a saving flag and a list of
 * loading error messages. Subclasses implement view creation and the load, show, read-back and
 * save steps. setPresetModel must run before getJobRootPath or any of the preset getters, because
 * they read mPresetModel without a null check.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.ui.common.bean.dialog.ErrorMessage;
import jp.co.pelvalix.equios.ui.common.jobmodel.util.JobModelUtil;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPresetModel;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;

/**
 * JobPropertyパネルの基底コントローラクラス<br/>
 *
 */
public abstract class AbstJobPropertyCtrl {

	/**
	 * ダイアログ用ビュークラス
	 */
	protected AbstJobPropertyView mView ;

	/**
	 * JobPropertyテーブルモデル
	 */
	private JobPresetModel mPresetModel;

	/**
	 * Jobプロジェクトルートパス
	 */
	protected String mJobRootPath;

	/**
	 * JobPropertyのダイアログ自身
	 */
	protected JobPropertyDialog mDialog;

	/**
	 * 保存処理中かどうかのフラグ
	 */
	private boolean mSavingPorcess;

	/**
	 * データ取得中にエラー発生した場合のエラーメッセージ
	 * */
	private List<String> mErrorMessagesOnLoading = new ArrayList<String>();

	/**
	 * 言語リソース
	 */
	protected LangResource mResource =
		LangResourceHolder.getResource("/feature/jobproperty/jobproperty.res");

	/**
	 * コンストラクタ
	 */
	public AbstJobPropertyCtrl(JobPropertyDialog dialog){
		mDialog = dialog;
	}

	/**
	 * 当コントローラを持つ当JobPropertyDialogクラスのインスタンスを取得
	 * @return mDialog
	 */
	protected JobPropertyDialog getJobPropertyDialog() {
		return mDialog;
	}

	/**
	 * View取得
	 * @return ダイアログ用ビュークラス
	 */
	public AbstJobPropertyView getView() {

		// The first call runs createView; every later call, including those made by checkError and
		// setEditableAllItems, reuses that view.
		if (mView == null) {
			mView = createView();
		}

		return mView;
	}

	/**
	 * View生成
	 */
	protected abstract AbstJobPropertyView createView();

	/**
	 * Jobプロジェクトールパスを取得する
	 * @return Jobプロジェクトールパス
	 */
	public String getJobRootPath() {

		// The path is computed once and cached, so a change of edit mode after the first call does
		// not recompute it. Both branches pass the preset's job root and the template flag of the
		// view's parent dialog. The edit mode itself is read from this controller's own dialog.
		if (mJobRootPath == null) {

			//エディットモードがDISPLAY状態以外の場合は
			//Jobプロジェクトルートパスを取得
			if(getJobPropertyDialog().getEditMode() !=
										JobPropertyDialog.EDITMODE.DISPLAY){
				mJobRootPath =
						JobModelUtil.getJobRootPath(getJobroot(),
								getView().
								getParentDialog().isJobTemplate());
			}
			//エディットモードがDISPLAY状態の場合は
			//キャッシュ用Jobプロジェクトルートパスを取得
			else{

				// In DISPLAY mode the cache path is used instead of the project root path.
				mJobRootPath=
						JobModelUtil.getCachePath(getJobroot(),
								getView().getParentDialog().isJobTemplate());

			}
		}
		return mJobRootPath;
	}

	/**
	 * 下位クラスにファイルの読み込みを委託する
	 * @return file 成功:true/失敗:false
	 */
	public abstract boolean loadData();

	/**
	 * 下位クラスにGUIへセットする処理を委託する
	 * @return file 成功:true/失敗:false
	 */
	public abstract boolean setDataToUI();

	/**
	 * 下位クラスにGUIから情報を取得して保持しておく処理を委託する
	 * @return file 成功:true/失敗:false
	 */
	public abstract boolean updateDataFromUI();

	/**
	  * 各々のOperation側のビューが保持しているGUIコンポーネントから
	  * 情報を取得してファイルの出力を行う
	  * @return file 成功:true/失敗:false
	  */
	public abstract boolean saveData();

	/**
	 * Preデータを設定
	 * @param presetModel JobPresetModelの値
	 */
	public void setPresetModel(JobPresetModel presetModel) {
		// Must be called before the getters below, each of which dereferences mPresetModel.
		mPresetModel = presetModel;
	}

	/**
	 * Preデータ:ジョブ名取得
	 * @return ジョブ名
	 */
	public String getJobName(){
		return mPresetModel.getJobName();
	}

	/**
	 * Preデータ:ジョブルートパス取得
	 * @return ジョブルートパス
	 */
	public String getJobroot(){
		return mPresetModel.getJobRoot();
	}

	/**
	 * Preデータ:ジョブ ルート名取得
	 * @return ジョブ ルート名
	 */
	public String getJobrootName(){
		return mPresetModel.getJobRootName();
	}

	/**
	 * Preデータ:ジョブID取得
	 * @return ジョブID
	 */
	public String getJobID(){
		return mPresetModel.getJobID();
	}

	/**
	 * Preデータ:テンプレ名取得
	 * @return テンプレ名
	 */
	public String getTemplateName(){
		return mPresetModel.getTemplateName();
	}

	/**
	 * 更新対象ファイルの絶対パススを返す
	 * @return 更新対象ファイルの絶対パス
	 */
	public List<String> getUpdateTargetFile(){
		// By default a new empty list is returned on each call; subclasses override this to report
		// their files.
		return new ArrayList<String>();
	}

	/**
	 * 更新対象フォルダの絶対パスを返す
	 * @return 更新対象フォルダの絶対パス
	 */
	public List<String> getUpdateTargetFolder(){
		return new ArrayList<String>();
	}

	/**
	 * 退避用一時格納フォルダ情報を取得
	 * @return List 退避対象フォルダの絶対パスリスト
	 */
	public List<String> getTemporaryList(){

	  // A null list from the model becomes a new empty list, so callers can iterate without a null
	  // check; a non-null list is returned as is.
	  if(mPresetModel.getTemporaryList() == null){
		  return new ArrayList<String>();
	  }
	  else{
		  return mPresetModel.getTemporaryList();
	  }
	}

	/**
	 * JobProperty用ErrorMessage<br/>
	 * 各JobPropertyパネルで親クラスがViewに渡して一貫チェック
	 * @param err JobProperty用ErrorMessage情報
	 */
	public void checkError(ErrorMessage err){
		// Forwards the check to the view, whose base implementation does nothing.
		getView().checkError(err);
	}

	/**
	 * 保存処理フラグを設定する
	 * @param savingProcess 保存処理フラグ
	 */
	public void setSavingProcess(boolean savingProcess){
		// A plain flag; this class only stores it and hands it back.
		mSavingPorcess = savingProcess;
	}

	/**
	 * 保存処理フラグの値を取得する
	 * @return 保存処理フラグ
	 */
	public boolean isSavingProcess(){
		return mSavingPorcess;
	}

	/**
	 * 各コンポーネントの編集可否を設定する
	 * @param isEditable 各コンポーネント編集可否
	 */
	public void setEditableAllItems(boolean isEditable){

		getView().setEditableAllItems(isEditable);
	}

	/**
	 * データ取得中にエラー発生した場合のエラーメッセージをリストに追加する
	 * @param errorMessage エラーメッセージ
	 */
	public void addErrorMessagesOnLoading(String errorMessage){
		// Duplicates are kept. The removal below uses List.remove(Object), which drops only the
		// first equal entry.
		mErrorMessagesOnLoading.add(errorMessage);
	}

	/**
	 * データ取得中にエラー発生した場合のエラーメッセージリストから要素を削除する
	 * @param errorMessage
	 */
	public void removeErrorMessagesOnLoading(String errorMessage){
		mErrorMessagesOnLoading.remove(errorMessage);
	}

	/**
	 * データ取得中にエラー発生した場合のエラーメッセージリストをクリア
	 */
	public void clearErrorMessagesOnLoading(){
		mErrorMessagesOnLoading.clear();
	}

	/**
	 * データ取得中にエラー発生した場合のエラーメッセージを取得する
	 * @return エラーメッセージリストのコピー
	 */
	public List<String> getErrorMessagesOnLoading() {
		// A copy is returned, so callers such as initSetting cannot change the stored list by
		// editing the result.
		return new ArrayList<String>(mErrorMessagesOnLoading);
	}
}
