/*
 * Controls the paper (media) setting element of the output workflow and shows the shared output
 * ticket workflow in a PaperView. Validation combines two sources: a profile check and the errors
 * reported by the view's paper setting. The profile check looks up the Print process's media in
 * the server media database and confirms that its ICC files exist on the server. On close, the
 * controller writes changes back to the ticket and fires paper, nickname and print style events
 * that other controllers such as OutputCtrl react to. Questions about paper limits and page feed
 * are forwarded to the grandparent controller.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.egleg.ofa.OfaException;
import jp.co.pelvalix.egleg.ofa.media.PrintCondition;
import jp.co.pelvalix.egleg.ticket.TicketProcess;
import jp.co.pelvalix.equios.ui.common.bean.dialog.ErrorMessage;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.AbstJobPropertyView;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.BindCtrl;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.ElementCtrl;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.PaperSettingChangeCheckable;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.WorkflowEvent;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.rec.MediaInformation;
import jp.co.pelvalix.equios.unit.ofa.remote.MediaDBRemoteAccessor;
import jp.co.pelvalix.equios.unit.ofa.remote.ServerFileAccessorHolder;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;

/**
 * 用紙設定のCtrl<br>
 */
public class PaperCtrl extends ElementCtrl {

	public PaperCtrl(JobPropertyDialog jobPropDlg, BindCtrl parent) {
		super(jobPropDlg, parent);
	}

	@Override
	protected AbstJobPropertyView createView() {
		return (new PaperView(getJobPropertyDialog(), this));
	}

	/**
	 * @return 用紙設定画面
	 */
	@Override
	public PaperView getView() {
		return (PaperView) super.getView();
	}

	@Override
	public boolean setDataToUI() {
		getView().setWorkFlow(getModel().getSectionModel().getOutputTargetModel().getTckOutput().getWorkFlow());
		// No plug type check is done here, unlike OutputCtrl, so this always returns true.
		return true;
	}

	@Override
	public boolean updateDataFromUI() {
		// UI→TckOutput→CtrlModel
		getModel().getSectionModel().getOutputTargetModel().getTckOutput().getWorkFlow().updateTicket();
		// The errors returned by updateTicket are not kept here; checkError reads errors from the
		// view's paper setting instead.
		return true;
	}

	/** プロファイル(iccファイル)が存在しているか */
	private boolean isProfileExists() {
		// Starts as true, so a missing printer name, a lookup exception or an empty condition list
		// all report the profile as present.
		boolean isExists = true;

		// MediaDBRemoteAccessorを取得する
		TicketProcess printTp = getModel().getSectionModel().
				getOutputTargetModel().getTckOutput().getTicketRoot().getTicketProcess(1);
		String printerID = printTp.getParam("FriendlyName");  // プリンタ
		String mediaid = printTp.getParam("DescriptiveName"); // メディア

		if (printerID != null) {
			try {
				MediaDBRemoteAccessor ofa = ServerFileAccessorHolder.getMediaDB(printerID);
				Map<String, String> params = new HashMap<String, String>();

				// Every media database parameter except TargetSides is matched against the Print
				// process's value of the same name.
				for (String param : ofa.getParamList()) {
					if (param.equals("TargetSides")) {
						continue;
					}
					params.put(param, printTp.getParam(param));
				}

				// 定義ファイル内を調べる
				List list = ofa.getMedias(mediaid, params).getPrintConditionList();

				// A single print condition whose ICC file cannot be confirmed is enough to fall
				// back to the customized media check.
				boolean iccMissing = false;
				for (Object pc : list) {
					if (!isExistParamICC((PrintCondition) pc)) {
						iccMissing = true;
						break;
					}
				}
				// 全てのICCファイルが存在すればOK
				if (!iccMissing) {
					return true;
				}

				// カスタマイズされたメディアの中を調べる
				List customizedMediaSettingList = getParentCtrl()
						.getModel().getSectionModel().getOutputTargetModel().getOutputColorModel()
						.getBoardModel().getOutputColorSetting().getCustomizedMediaSetting(mediaid, params);

				// Even with ICC files missing, the profile still counts as present if at least one
				// customized media setting exists for the same media and parameters.
				if (customizedMediaSettingList == null || customizedMediaSettingList.size() == 0) {
					isExists = false;
				}
			} catch (OptionalFileException e) {
				e.printStackTrace();
			} catch (OfaException e) {
				e.printStackTrace();
			}
		}

		return isExists;
	}

	/**
	 * ICCプロファイルの存在確認
	 */
	private boolean isExistParamICC(PrintCondition printCondition) {
		File iccFile = printCondition.getParamICCFile();
		if(iccFile != null) {
			// Only ICC files under the local work cache folder for the logged-in host can be
			// checked; any other path, or no file at all, gives false.
			String localPath = ClientConfigMap.getCanonicalPath(ClientConfigMap.getWorkDirChache()) +
				File.separator + ClientRepository.getInstance().getLoginInfo().getHostAddress();
			if (iccFile.getPath().indexOf(localPath) != -1) {
				// ローカルパスをサーバのURLに置き換えて存在確認する
				try {
					// The cache prefix and its separator are cut off and the rest is appended to
					// the target URL, so cache root /w/host with file /w/host/icc/a.icc gives the
					// target URL plus icc/a.icc; an HTTP HEAD request then decides whether the
					// file exists.
					return PlayClient.head(new URL(
							ClientRepository.getInstance().getTargetURL() +
							iccFile.getPath().substring(localPath.length() + 1)));
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (ProtocolException e) {
					e.printStackTrace();
				} catch (ConnectException e) {
					e.printStackTrace();
				}

				// Any URL, protocol or connection failure counts as a missing file.
				return false;
			}
		}

		return false;
	}

	@Override
	public void checkError(ErrorMessage errorMsg) {
		List<String> list = new ArrayList<String>();

		// プロファイルのエラーチェック
		if (!isProfileExists()) {
			list.add(mResource.getProperty("msg.err.ProfileNotFound"));
		}
		List errors = getUIPaperSetting().getErrors();
		if (errors != null) {
			for (Object object : errors) {
				String str = object.toString();
				try {
					// Drops the text up to the first "]" and the character after it, so "[E12]
					// Width too small" becomes "Width too small"; if substring throws, the raw
					// text is kept.
					str = str.substring(str.indexOf("]")+2);
				}catch(Exception e){
					// 想定外エラーメッセージの場合はそのままセット
				}
				list.add(str);
			}
		}
		// The Media group is added only when at least one message was collected, so a clean check
		// leaves errorMsg untouched.
		if(list.size() > 0) {
			errorMsg.add(mResource.getProperty("word.Media"), list);
		}
	}

	@Override
	public void close() {
		// The ticket is updated once, before any event fires, so the new paper and print style
		// values are already in the ticket when listeners run.
		if (getView().isChanged() || getView().isPrintStyleChanged()) {
			getModel().getSectionModel().getOutputTargetModel().getTckOutput().
					getWorkFlow().updateTicket();
		}
		if (getView().isChanged()) {
			fireEvent(WorkflowEvent.EVENT.PAPER_SETTING_CHANGED);
			// A nickname change is reported only as part of a paper setting change.
			if(getView().isNickNameChanged()) {
				fireEvent(WorkflowEvent.EVENT.NICKNAME_CHANGED);
			}
		}
		if(getView().isPrintStyleChanged()) {
			fireEvent(WorkflowEvent.EVENT.PRINTSTYLEG_CHANGED);
		}
		// The view is closed last, after all of its change flags have been read.
		getView().close();
	}

	@Override
	public boolean canClose() {
		return getView().canClose();
	}

	PaperSettingChangeCheckable.RETURN_TYPE canChangePaperTypeSetting() {
		// Paper limits are held two levels up, on the parent's parent controller; this method and
		// the ones below only forward to it.
		return getParentCtrl().getParentCtrl().canChangePaperSetting();
	}

	public MediaInformation getUIPaperSetting() {
		return getView().getUIPaperSetting();
	}

	public double getPageFeed() {
		return getParentCtrl().getParentCtrl().getPageFeed();
	}

	public boolean isPageFeedEditable() {
		return getParentCtrl().getParentCtrl().isPageFeedEditable();
	}

	public boolean isFinishAndMarginOutSideRange() {
		return getParentCtrl().getParentCtrl().isFinishAndMarginOutSideRange();
	}
}
