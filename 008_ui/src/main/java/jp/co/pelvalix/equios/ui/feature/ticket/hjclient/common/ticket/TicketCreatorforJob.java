/*
 * Ticket edit window for a job that builds a TicketCreatorView and titles the dialog from the hot
 * folder display name plus a word for the ticket kind. setTicket lets the base class store the
 * ticket first, then sets the title.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.hjclient.common.ticket;

import java.awt.Dialog;
import java.awt.Frame;
import java.util.Map;

import jp.co.pelvalix.egleg.rlx.hfprop.HFprop;
import jp.co.pelvalix.egleg.ticket.TicketRoot;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUIEx;

/**
 * ジョブ編集画面
 *
 */
public class TicketCreatorforJob extends AbsTicketCreator {
	/**
	 * コンストラクタ
	 * @param p_frame 親フレーム
	 * @param p_processMap プロセスマップ
	 * @param p_mode チケット作成モード
	 */
	public TicketCreatorforJob(Frame p_frame, Map<String, TicketProcessUIEx> p_processMap, int p_mode) {
		super(p_frame,p_processMap,p_mode);
	}

	/**
	 * コンストラクタ
	 * @param p_frame 親ダイアログ
	 * @param p_processMap プロセスマップ
	 * @param p_mode チケット作成モード
	 */
	public TicketCreatorforJob(Dialog p_frame, Map<String, TicketProcessUIEx> p_processMap, int p_mode) {
		super(p_frame,p_processMap,p_mode);
	}

	@Override
	public void setTicket(TicketRoot p_root, HFprop p_hotFolder){
		// p_hotFolder is dereferenced below, so it must not be null here.
		super.setTicket(p_root, p_hotFolder);
		//チケット編集の設定画面でのタイトル出力
		String strTitle = p_hotFolder.getDisplayname() + "-";
		// For example, display name "A" with type 6 gives "A-" plus the print-process word. Any
		// type other than 5, 25, 6 or 26 leaves just "A-".
		switch(p_root.getTicketType()){
		case 5:
		case 25:
			strTitle += LangResourceHolder.getResource("/common/common.res").getProperty(
				"word.PageProcesTicket");
			break;
		case 6:
		case 26:
			strTitle += LangResourceHolder.getResource("/common/common.res").getProperty(
				"word.PrintProcesTicket");
			break;
		}
		getDialog().setTitle(strTitle);
	}

	@Override
	protected AbsTicketCreatorView createView(TicketCreatorModel p_model) {
		// Factory hook through which the base class gets this job view.
		return new TicketCreatorView(p_model);
	}
}
