/*
 * Opens an imposition file off the event thread and builds a free-layout editing dialog for it
 * while a progress dialog is shown. The Dialog and Frame overloads of createDlg only cast their
 * owner and delegate to the Window overload. That overload builds the progress watcher and runs an
 * AbstractImpResponse on a new thread, which obtains an EQImpositionService and then the dialog.
 * It then hands that response to the watcher, starts the watcher and returns whatever dialog the
 * response holds at that point. Calls on one factory are serialized by locking the factory
 * instance.
 */
package jp.co.pelvalix.equios.ui.feature.imposition;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionInterface;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.DefaultJobResponseWatcher;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.FreeLayoutImpEditDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.ImpEditorFactory;

/**
 * ImpositionEditDlg の作成を担当するクラスです。
 * 呼出元からレスポンシブ実行しImpositionEditDlgを返します。
 *
 */
public class ImpositionEditDlgFactory implements ImpEditorFactory {

	public IImpEditor createDlg(Dialog owner, String path, String title,
			IImpEditor.MODE mode, Object... args) {
		// The cast selects the Window overload, and args is passed on as the same array.
		return createDlg((Window)owner, path, title, mode, args);
	}

	public IImpEditor createDlg(Frame owner, String path, String title,
			IImpEditor.MODE mode, Object... args) {
		return createDlg((Window)owner, path, title, mode, args);
	}

	/**
	 * DefaultJobResponseWatcher を生成する。
	 * @param owner 親コンポーネント
	 * @param title ダイアログのタイトル
	 * @return ジョブの進捗状況を表示する
	 */
	private DefaultJobResponseWatcher createDefaultJobResponseWatcher(Window owner, String title) {
		// Stays null when the owner is neither a JDialog nor a JFrame, for example a plain AWT
		// Dialog.
		DefaultJobResponseWatcher responseWatcher = null;
		if(owner instanceof JDialog) {
			responseWatcher = new DefaultJobResponseWatcher((JDialog)owner, getLangResource().getProperty("word.ShowEditImposition") );
		}
		if(owner instanceof JFrame) {
			responseWatcher = new DefaultJobResponseWatcher((JFrame)owner, getLangResource().getProperty("word.ShowEditImposition") );
		}
		// ダイアログ特有の設定
		if(null != responseWatcher) {
			// The job title goes in the target label and the bar is made determinate so the 25, 50
			// and 100 values set by the response show. The cancel button is hidden, so the job
			// cannot be cancelled from this dialog.
			responseWatcher.getProgressDialog().getLblTarget().setText(title);
			responseWatcher.getProgressDialog().getProgressBar().setIndeterminate(false);
			responseWatcher.getProgressDialog().getBtnCancel().setVisible(false);
		}
		return responseWatcher;
	}

	/**
	 * {@link ImpositionEditDlg}を作成し取得します。
	 * @param owner 親コンポーネント
	 * @param mode モード(新規または編集)
	 * @param service {@link EQImpositionService}
	 * @return {@link ImpositionEditDlg}
	 */
	private ImpositionEditDlg createImpositionEditDlg(
			Window owner, IImpEditor.MODE mode, EQImpositionService service, String title) {
		// A JDialog or JFrame owner matches the Dialog or Frame branch; any other Window leaves
		// dlg null.
		ImpositionEditDlg dlg = null;
		if(owner instanceof Dialog) {
			dlg = new FreeLayoutImpEditDlg((Dialog)owner, mode, service, title);
		} else
		if(owner instanceof Frame) {
			dlg = new FreeLayoutImpEditDlg((Frame)owner, mode, service, title);
		}
		return dlg;
	}

	public IImpEditor createDlg(Window owner, final String path, final String title, final IImpEditor.MODE mode, Object... args) {
		// Locks this factory, so two threads calling createDlg on the same instance run one after
		// the other.
		synchronized (ImpositionEditDlgFactory.this) {
			// 進捗表示を作成。
			final DefaultJobResponseWatcher responseWatcher = createDefaultJobResponseWatcher(owner, title);
			// Response
			final AbstractImpResponse response = new AbstractImpResponse() {
				public void run() {
					try {
						// Only CREATE makes a new free-layout imposition. EDIT and any other mode
						// open the existing file at path, and those other modes pass 0 instead of
						// 1 as the second EQImpositionPath argument.
						EQImpositionService service = null;
						// 面付を開く
						if(IImpEditor.MODE.CREATE == mode) {
							// 新規モードの場合はフリーレイアウト面付で面付を作成する。
							service = EQImpositionInterface.createImpositionService(
									new EQImpositionPath(new File(path), 1 ), ImpConst.Type.FREELAYOUT.getID());
							responseWatcher.getProgressDialog().getProgressBar().setValue(25);
						} else if(IImpEditor.MODE.EDIT == mode) {
							// 編集モードの場合は指定のパスにある面付を開く。
							service = EQImpositionInterface.openImposition(new EQImpositionPath(new File(path), 1 ));
							responseWatcher.getProgressDialog().getProgressBar().setValue(50);
						} else {
							// その他のモード
							service = EQImpositionInterface.openImposition(new EQImpositionPath(new File(path), 0 ));
							responseWatcher.getProgressDialog().getProgressBar().setValue(50);
						}
						// 面付を渡して面付編集ダイアログを生成
						mImpEditDlg  = createImpositionEditDlg(owner, mode, service, title);
						responseWatcher.getProgressDialog().getProgressBar().setValue(100);
						// COMPLETED is set only after the dialog is built. Any exception from
						// opening or building leaves mImpEditDlg null and sets ABORTED.
						mStatus = JobResponseInterface.Status.COMPLETED;
					} catch(Exception e) {
						e.printStackTrace();
						// 異常終了
						mStatus = JobResponseInterface.Status.ABORTED;
					}
				}
			};
			// Responseを実行。
			new Thread(response).start();
			// 進捗画面のレスポンスにセット。
			responseWatcher.setResponse(response);
			// 進捗画面実行開始。
			responseWatcher.start();
			// The dialog is read after start returns; it is null if the run aborted or the owner
			// was neither a Dialog nor a Frame.
			return response.mImpEditDlg;
		}
	}

	/**
	 * Supplies the localized progress title; a subclass can override it to read another resource.
	 */
	protected LangResource getLangResource() { return LangResourceHolder.getResource("/feature/imposition/imposition.res"); }

	/**
	 * 面付開始処理用のクラスです。
	 */
	abstract class AbstractImpResponse extends AbstractJobResponse {
		/** ImpositionEditDlg */
		public ImpositionEditDlg mImpEditDlg = null;

		// 引数を利用する場合はここで設定
		@SuppressWarnings("unchecked")
		public void setArgumentList(List arg0) {
		}

	}

}
