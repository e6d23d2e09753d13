/*
 * Handles product property changes in two parts. When the update needs restructuring, updateUI
 * reloads the job table, clears the thumbnail cache, rebuilds the section list and restores its
 * row selection. On every notification, the "postpress" action is enabled only when at least one
 * section linked from the product property has pages.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.observer;

import java.util.ArrayList;
import java.util.Iterator;

import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTreeTableEx;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.observer.UpdateObserver;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.updateinfo.UpdateInfo;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * XmlModelの製品プロパティの変更を通知する UpdateObserver。<br>
 *
 */
public class ProductPropertyUpdateObserver implements UpdateObserver {
	
	/** フレーム */
	private JobDetailFrame mFrame;
	
	/**
	 * コンストラクタ。<br>
	 * @param frame フレーム
	 */
	public ProductPropertyUpdateObserver(final JobDetailFrame frame) {
		// The frame supplies the view, the repository and the action map, and all three are
		// reached on every notification.
		this.mFrame = frame;
	}

	/**
	 * {@inheritDoc}
	 * 
     * <p>
     * 変更通知のあった製品プロパティの更新を画面上で行います。
     * </p>
     */
	public void notifyUpdated(final UpdateInfo info) {
        
		// 開始ログ出力
		LoggerHolder.getLogger().verbose(
			new LogMessage("-- begin --", "notifyUpdated()",
					       ProductPropertyUpdateObserver.class.getSimpleName()));

        // Without restructuring, the displayed tables stay as they are, but the postpress action
        // state below is still recomputed.
        if (info.isNeedsRestructuring()) {
    		// ＵＩ更新
            this.updateUI();
        }

        // 「後加工」ボタンの有効/無効
        this.mFrame.getJobDetailActionMap().get("postpress").setEnabled(this.isEnabledPostPress());

		// 終了ログ出力
		LoggerHolder.getLogger().verbose(
			new LogMessage("-- end --", "notifyUpdated()",
					       ProductPropertyUpdateObserver.class.getSimpleName()));
	}
    
	
	// 以下 PrivateMethod

    /**
     * ＵＩ更新します。
     */
    private void updateUI() {
        // ジョブテーブル更新
		this.mFrame.getView().getInfomationBoard().getJobInfo().updateData();

        // サムネイルマネージャクリア
        this.mFrame.getJobDetailRepository().getThumbnailManager().clear();
        
        // リスト更新
		this.mFrame.getView().getLayoutBoard().getSectionList().updateSectionListData();
        
		// セクションリストのテーブル取得
		JXTreeTableEx table = this.mFrame.getView().getLayoutBoard().getSectionList().getTable();
		
		// 選択イベント無効
		table.getSelectionModel().setValueIsAdjusting(true);
		
		// セクションの選択状態保存・復元
		table.saveSelectedRowData("word.Section");
		// The save and the restore run back to back while the selection model is marked as
		// adjusting. Setting the flag back to false afterwards lets selection listeners tell these
		// interim events from the final settled state.
		table.restoreSelectRow();
		
		// 選択イベント有効
		table.getSelectionModel().setValueIsAdjusting(false);
    }

    /**
     * 「後加工」ボタンを有効にするかを判定します。
     * @return リンクされているセクションにページを持っていればtrue
     */
    private boolean isEnabledPostPress() {
    	
    	// リンクの数を取得
    	int sectionLinkSize = 
    		this.mFrame.getJobDetailRepository().getJobModel().getProductProperty().sizeSectionLink();
    	
    	// 各リンク先のセクションプロパティを取得
    	ArrayList<SectionProperty> props = new ArrayList<SectionProperty>();
    	// Looks up the section property for each link by section name, in link order. With zero
    	// links the list stays empty and the method returns false.
    	for (int i = 0; i < sectionLinkSize; i++) {
            // The lookup runs through the job model on every pass, so every linked section name
            // must resolve to a property for the page check below.
            props.add(
            		this.mFrame.getJobDetailRepository().getJobModel()
            		.getSectionProperty(
            				this.mFrame.getJobDetailRepository().getJobModel().getProductProperty()
            				.getSectionLink(i).getSectionName()));
    	}
    	// The lookup is finished before any page count is read, so every link is resolved even
    	// when the first section already has pages.
    	Iterator<SectionProperty> it = props.iterator();
    	while (it.hasNext()){
    		SectionProperty sp = it.next();
    		// Returns at the first linked section with a positive page count. For example, links
    		// to sections with 0 and 4 pages give true at the second one.
    		if (sp.getNPages() > 0) {
    			return true;
    		}
    	}
    	// Reached only when no linked section has more than zero pages, including when there are
    	// no links at all.
    	return false;
    }
}
