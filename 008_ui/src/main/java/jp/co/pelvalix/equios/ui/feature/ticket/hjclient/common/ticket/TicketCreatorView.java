/*
 * Job-editing view that keeps the hot folder property panel and the model in step. update() picks
 * the folder icon from the ticket type and gives the panel the current process list and color
 * order. save() copies the panel's name, color order and comments into the model; SaveButtonCtrl
 * calls it before validating. All panel access casts getHotFolderProperty() to HotFolderProperty,
 * which createHotFolderProperty supplies.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.hjclient.common.ticket;

import java.awt.Window;
import java.util.Vector;

import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.parameter.IPluginParamMng;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.plate.PlateData;
import jp.co.pelvalix.equios.ui.resource.icon.feature.ticket.IconKeyTicket;

/**
 * ジョブ編集のViewクラス
 *
 */
public class TicketCreatorView extends AbsTicketCreatorView{

	/**
	 * コンストラクタ
	 * @param p_model ModelObject
	 */
	public TicketCreatorView(TicketCreatorModel p_model) {
		super(p_model);

		//  ワークフローの変更を受け取るコントローラを登録する
		JWorkflowController jwc = new JWorkflowController((HotFolderProperty)getHotFolderProperty());
		getWorkflow().addWorkFlowListener(jwc);
	}

	/**
	 * チケット名を取得
	 */
	public String getTicketName() {
		return ((HotFolderProperty)getHotFolderProperty()).getTicketName();
	}

	/**
	 * 概要を取得
	 */
	public String getComments() {
		return ((HotFolderProperty)getHotFolderProperty()).getComments();
	}

	/**
	 * 新しいカラーオーダーを取得
	 * @return カラーオーダーの配列
	 */
	public PlateData[] getNewColorOrder() {
		return ((HotFolderProperty)getHotFolderProperty()).getNewColorOrder();
	}

	/**
	 *Window表示の時に、表示状態を更新するメソッド.
	 * インプット、アウトプットを識別するアイコンを設定する
	 */
	@Override
	public boolean update() {

		super.update();
		//  インプット、アウトプットの識別のためにアイコンを変更する
		switch (getModel().getTicket().getTicketType()) {
			// Types 5 and 25 get the input icon, and types 6 and 26 get the output icon. Any other
			// type keeps the current icon.
			case 5:
			case 25:
				getWorkflow().setFolderIcon(ImageLoader.getImageIcon(IconKeyTicket.TICKET_INPUT_54));
				break;
			case 6:
			case 26:
				getWorkflow().setFolderIcon(ImageLoader.getImageIcon(IconKeyTicket.TICKET_OUTPUT_54));
				break;
			default:
				break;
		}

		// The list is rebuilt in workflow order on each update.
		Vector processes = new Vector();
		for (int i=0; i<getWorkflow().getProcessSize(); i++) {
			processes.add(getWorkflow().getProcess(i));
		}
		((HotFolderProperty)getHotFolderProperty()).setProcessList(processes);
		((HotFolderProperty)getHotFolderProperty()).setColorOrder(getModel().getColorOrder());

		// Always true, whatever the superclass update returned.
		return true;
	}

	@Override
	protected AbsHotFolderProperty createHotFolderProperty(Window p_ownerWin,
			IPluginParamMng p_PluginParamMng) {
		return new HotFolderProperty(p_ownerWin, p_PluginParamMng);
	}

	/**
	 * チケットを保存
	 */
	@Override
	protected void save() {
		getModel().setTicketName(getTicketName());
		getModel().setColorOrder(getNewColorOrder());
		getModel().setComments(getComments());
	}
}
