/*
 * Reacts to row selection changes in the file list table by refreshing the page list model, the
 * enabled state of two ticket dialogs, the frame's actions and the information board. All state is
 * read through the JobDetailFrame passed in: the selected documents and pages, the current focus
 * and the table itself. valueChanged runs these steps in a fixed order because the page ticket
 * check reads the page list model that the first step rebuilds.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.TreePath;

import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.ui.feature.jobdetail.filelist.FilePageInfo;

import org.jdesktop.swingx.treetable.TreeTableNode;

/**
 * ファイルリスト上でのテーブル行の選択イベントを、関係する個所に伝達する.
 */
public class FileListSelectionMediator implements ListSelectionListener {
	
	/**
	 * Frame that supplies every view, action map and selection list this mediator reads and
	 * updates.
	 */
	private JobDetailFrame mFrame;

	/**
	 * コンストラクタ.
	 * @param frame JobDetailFrameクラス
	 */
	public FileListSelectionMediator(JobDetailFrame frame) {
		mFrame = frame;
	}
	
	public void valueChanged(ListSelectionEvent event) {
		// Skipping events while the selection is still being dragged means the refresh runs once
		// per settled selection.
		if(event.getValueIsAdjusting()) {
			return;
		}
		
        //テーブルでの選択が変更された時に
		mFrame.getView().getFileListBoard().updateFilePageListModel();
		
		// Runs after the page list model update because it reads that model's page entries.
		resetPgaeTicketExeDlgBtnEnabled();
		resetFileReinputTicketExeDlgBtnEnabled();
		resetActionsEnabled();
		resetInfomation();
	}
	
	/**
	 * 各種アクションの使用可否を再定義する.
	 */
	public void resetActionsEnabled() {
		// The four keyed actions are set from this class's own checks; the rest are delegated to
		// the frame's setEnable methods.
		mFrame.getJobDetailActionMap().get("delete").setEnabled(isEnabledDelete());
		mFrame.getJobDetailActionMap().get("registerallfile").setEnabled(isEnabledRegisterAllFile());
		mFrame.getJobDetailActionMap().get("stop ticket").setEnabled(isEnabledStopTicket());
		mFrame.getJobDetailActionMap().get("open page PDF").setEnabled(isEnabledOpenPagePDF());
		
		mFrame.setEnableApproveActions();
		mFrame.setEnableOffsetAdjustmentAction();
		mFrame.setEnableNombreSetupAction();
		mFrame.setEnableBlankSetAction();
		mFrame.setEnableReleaseAssignAction();
		mFrame.setEnableEndEditingAction();
		mFrame.setEnableEditAndSelectImpositionAction();
		mFrame.setEnableEditSectionAction();
		mFrame.setEnableLayerTypeAction();
		mFrame.setEnableVersioningPlanning();
	}
	
	/**
	 * 内容ボード周りを再定義する.
	 */
	public void resetInfomation() {
		
		//現在フォーカス状態がページの場合か、どこも選択されていない場合以外は更新しない
		if( mFrame.getCurrentFocus() != JobDetailFrame.CURRENT_FOCUS.PAGE &&
				mFrame.getCurrentFocus() != JobDetailFrame.CURRENT_FOCUS.NONE){
			
			// Selection changes made while another part of the frame has focus leave the
			// information board as it is.
			return;
		}				
		
		// Only a single selected row is shown; zero rows or several rows clear the board.
		if(mFrame.getView().getFileListBoard().getTable().getSelectedRowCount() != 1){
			// 1つも無選択もしくは2つ以上選択の場合は、表示をクリアする。
			mFrame.getView().getInfomationBoard().clearFileInfoBoard();
			return;
		}
		int selectedIdx = mFrame.getView().getFileListBoard().getTable().getSelectedRow();
		
		// 選択行からテーブルの構造を取得する。
		TreePath path = mFrame.getView().getFileListBoard().getTable().getPathForRow(selectedIdx);
		if((path==null)||(!(path.getLastPathComponent() instanceof TreeTableNode))){
			return;
		}
		TreeTableNode node = (TreeTableNode) path.getLastPathComponent();
			
		switch(mFrame.getView().getFileListBoard().getTable().getPathForRow(selectedIdx).getPathCount()){
			// The path count includes the root, so 2 means a file node directly under the root and
			// 3 a page under a file; any other depth, or a user object of another type, changes
			// nothing.
			case 2:	// ファイルレベルの行
				if(node.getUserObject() instanceof DocSummary){
					mFrame.getView().getInfomationBoard().updateFileInfo((DocSummary)node.getUserObject());
				}
				break;
			case 3:	// ページレベルの行
				if(node.getUserObject() instanceof PageProperty){
					mFrame.getView().getInfomationBoard().updatePageInfo((PageProperty)node.getUserObject());
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * "削除系"処理(ファイルの削除など)が使用可能か否かを調べる.
	 * @return 使用可能ならtrue
	 */
	private boolean isEnabledDelete() {
		// True as soon as at least one document is selected.
		return !mFrame.getSelectedDocSummeryList().isEmpty();
	}
	
	/**
	 * 選択中ファイルを停止するチケットの実行ができるか否かを調べる.
	 * @return 使用可能ならtrue
	 */
	private boolean isEnabledStopTicket() {
		// Any selected row, file or page, enables stopping.
		if(mFrame.getView().getFileListBoard().getTable().getSelectedRowCount() > 0) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * 選択中ファイルを追加するチケットの実行ができるか否かを調べる.
	 * @return 使用可能ならtrue
	 */
	private boolean isEnabledRegisterFile() {
		return true;
	}
	
	/**
	 * 全ファイルを追加するチケットの実行ができるか否かを調べる.
	 * @return 使用可能ならtrue
	 */
	private boolean isEnabledRegisterAllFile() {
		// Returns true whatever the selection.
		return true;
	}
	
	/**
	 * PDFオープンが出来るか否かを調べる.
	 * @return 使用可能ならtrue
	 */
	private boolean isEnabledOpenPagePDF() {
		// Enabled only for exactly one selected page, with no document selected and that page not
		// running; one idle page gives true, but the same page plus a file row gives false.
		if(mFrame.getSelectedDocSummeryList().size() > 0) {
			return false;
		}
		
		if(mFrame.getSelectedPagePropertyList().size() != 1) {
			return false;
		}
		
		if(mFrame.getSelectedPagePropertyList().get(0).getIsRunning()){
			return false;
		}
		
		return true;
	}
	/**
	 * ページチケット実行ダイアログにおよぶファイル選択に関する状態を変化させる.
	 * <p>
	 * チケット実行ダイアログへの反映はパネルのコールバックメソッドにおいて実行される.
	 */
	public void resetPgaeTicketExeDlgBtnEnabled() {
		
		//ページチケット実行ダイアログが起動中のみ反応させる
		if(!mFrame.getPageProcessOperation().isValid()){
			return;
		}
		
		//選択結果の取得
		List<DocSummary> selectedDocList = mFrame.getSelectedDocSummeryList();
		
		// The TreeSet removes duplicate names, so its size counts the distinct files across the
		// selected documents and the listed pages.
		Set<String> fileName = new TreeSet<String>();
		for(DocSummary doc : selectedDocList) {
			fileName.add(doc.getFileName());
		}
		
		boolean bEnable = false;
		if(!mFrame.getSelectedPagePropertyList().isEmpty()) {
			
			List<FilePageInfo> filePageList = mFrame.getView().getFileListBoard().getFilePageListModel().getFIlePageInfo();
			if(filePageList != null && !filePageList.isEmpty()) {
				
				// Each listed page adds its owning file's name; bEnable turns true at the first
				// page that is neither processing nor running.
				for(FilePageInfo info : filePageList) {
					fileName.add(info.getDocSummary().getFileName());
					
					//pdf出力中、チケット処理中でないページが1つでもあれば有効
					if(!bEnable && !info.getPageProperty().getIsProcessing() &&
							!info.getPageProperty().getIsRunning()) {
						bEnable = true;
					}
				}
			}
		}
		// Both conditions must hold: two idle pages of a.pdf give {a.pdf} and true, but adding a
		// selected b.pdf row makes the set size 2 and the result false.
		bEnable = fileName.size() == 1 && bEnable;
		
		mFrame.getPageProcessOperation().getPnlPageProcess().setTargetFileSelected( bEnable);
	}

	/**
	 * 選択中ファイル再入力ダイアログにおよぶファイル選択に関する状態を変化させる.
	 * <p>
	 */
	public void resetFileReinputTicketExeDlgBtnEnabled() {
		
		//ファイル再入力ダイアログが起動中のみ反応させる
		if(!mFrame.getFileReinputProcessOperation().isValid()){
			return;
		}
		
		// The file reinput panel is updated only while its operation is valid, and it is enabled
		// whenever at least one document is selected.
		boolean bEnable = false;
		//選択結果の取得
		List<DocSummary> selectedDocList = mFrame.getSelectedDocSummeryList();
		if(!selectedDocList.isEmpty()) {
			bEnable = true;
		}
		
		mFrame.getFileReinputProcessOperation().getPnlFileReinputProcess().setTargetFileSelected( bEnable);
	}
}
