/*
 * Validates the extension options of the job property dialog and collects every problem into one
 * group added to the ErrorMessage passed in. When the hot-folder option is checked, it queries the
 * job template hot folder over WebDAV for stray files and then checks the output job name. When
 * automatic deletion is checked, it range-checks the day count against limits from the system
 * resource. One OptionSettingPanel is created lazily and shared by the validation, the returned
 * view component and the enable/disable switch.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.optionsetting;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.ui.common.bean.dialog.ErrorMessage;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResource;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.AbstJobPropertyCtrl;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.AbstJobPropertyView;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileProperties;
import jp.co.pelvalix.swc.net.rac.FileProperty;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;
import jp.co.pelvalix.swc.util.ConverterCreater;

/**
 * ジョブの詳細設定画面（拡張）のView。
 */
class OptionSettingView extends AbstJobPropertyView {

	/** ジョブの詳細設定画面（拡張） */
	private OptionSettingPanel mPnl;
	
	/** リソース(システム依存) */
	private SysResource mSysResource = 
			SysResourceHolder.getResource("feature/jobproperty/jobproperty.res");

	public OptionSettingView(JobPropertyDialog parentDialog, AbstJobPropertyCtrl ctrl) {
		super(parentDialog, ctrl);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void checkError(ErrorMessage em) {
		// Messages from every check gather here and are added to em once at the end, so a single
		// call can report several problems.
		List<String> messageList = new ArrayList<String>();
		OptionSettingPanel pnl = getPnlOptionSetting();
		if (pnl.getChkFrmHotFolderForJobTPL().isSelected()) {
			try {
				// The hot folder URL is the client's target URL with the job template hot-folder
				// path for the current job name appended.
				URL url = new URL(ClientRepository.getInstance().getTargetURL() + WebDAVFolderStructure.getJobTemplateHotFolder(
						getCtrl().getJobName()));
				// The folder is inspected only when PlayClient reports it active; otherwise this
				// check adds no message.
				if (PlayClient.isActive(url)) {
					FileProperties fps = PlayClient.requestProperties(url).getFileProperties();
					/* ホットフォルダ内にジョブとプロパティファイル以外のファイルが存在している時、エラーにする */
					boolean otherExist = false; 
					// Scanning stops at the first entry that is neither the folder itself nor a
					// .property or .lock file, since one such entry is enough to report the error.
					while (fps.hasNextFileProperty()) {
						FileProperty fp = fps.getNextFileProperty();
						// ホットフォルダ自体と、拡張子が".property"か".lock"のものは除く
						if (!url.equals(fp.getHref()) && 
								!fp.getHref().getFile().endsWith(".property") && !fp.getHref().getFile().endsWith(".lock")) {
							otherExist = true;
							break;
						}
					}
					if (otherExist) {
						messageList.add(RESOURCE.getPropertyAddBracket("word.UseHotFolder.DFE.CENTER") + " " 
								+ RESOURCE.getProperty("msg.err.UseHotFolder.DFE.CENTER"));
					}
				}
			} catch (ProtocolException e) {
				// Protocol, connection and URL errors are printed and passed over, so a failed
				// lookup adds no message and the remaining checks still run.
				e.printStackTrace();// 無視
			} catch (ConnectException e) {
				e.printStackTrace();// 無視
			} catch (MalformedURLException e) {
				e.printStackTrace();// 無視
			}
		}
		/* 出力ジョブ名のチェック */
		if (pnl.getChkFrmHotFolderForJobTPL().isSelected()) {
			String name = pnl.getTxtJobNameMacro().getText();
			if (name == null || name.length() == 0) {
				messageList.add(RESOURCE.getPropertyAddBracket("word.OutputJobName") + " " 
						+ RESOURCE.getProperty("msg.err.Value.NotNull"));
			} else {
				// The prohibited-character test runs on the name with macros removed, while the
				// leading space or period test below runs on the full name as typed.
				String noMacroName = removeMacro(name);
				if (ConverterCreater.getConverter().contain(noMacroName)) {
					String[] strs = ConverterCreater.getConverter().getProhibitStrList();
					// The prohibited strings are joined with no separator and shown in parentheses
					// after the message.
					StringBuffer sb = new StringBuffer();
					for (int i = 0; i < strs.length; i++) {
						sb.append(strs[i]);
					}
					messageList.add(RESOURCE.getPropertyAddBracket("word.OutputJobName") + " " 
							+ RESOURCE.getProperty("msg.err.Name.ContainsProhibitedChar.Simple") + " ( " + sb.toString() + " )");
				}
				if (ConverterCreater.getConverter().checkSpaceOrPeriod(name)) {
					messageList.add(RESOURCE.getPropertyAddBracket("word.OutputJobName") + " " 
							+ RESOURCE.getProperty("msg.err.Start.PriodOrSpace"));
				}
			}
		}
		
		/* 自動削除のチェック */
		if (pnl.getChkFrmAutomaticDeletion().isSelected()) {
			String days = pnl.getTxtElapsedDays().getText();
			if (days == null || days.length() == 0) {
				messageList.add(RESOURCE.getPropertyAddBracket("word.Expiration.Days") + " " 
						+ RESOURCE.getProperty("msg.err.Value.NotNull"));
			} else {
				// 範囲チェック
				int min = mSysResource.getPropertyInt("automatic.delete.days.min");
				int max = mSysResource.getPropertyInt("automatic.delete.days.max");
				// The text must parse as a decimal int, or new Integer throws
				// NumberFormatException. Bounds are inclusive: with min 1 and max 30, 0 and 31 are
				// reported while 1 and 30 pass.
				int num = new Integer(days);
				if (num < min || num > max) {
					String errMsg = RESOURCE.getProperty("msg.inf.OutRange");
					// The %MINVAL% and %MAXVAL% placeholders in the resource text are replaced
					// with the actual limits.
					errMsg = errMsg.replace("%MINVAL%", min + "");
					errMsg = errMsg.replace("%MAXVAL%", max + "");
					messageList.add(RESOURCE.getPropertyAddBracket("word.Expiration.Days") + " " + errMsg);
				}
			}
		}
		if (!messageList.isEmpty()) {
			em.add(LangResourceHolder.getResource(
					"/feature/jobproperty/jobproperty.res").getProperty("word.OptionSetting"), 
					messageList);
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public JComponent getViewComponent() {
		return getPnlOptionSetting();
	}

	/**
	 * ジョブの詳細設定画面（拡張）パネルを取得する。 
	 */
	OptionSettingPanel getPnlOptionSetting() {
		// Created on first use with the dialog's job-template flag and then reused, so every
		// caller works on the same panel.
		if (mPnl == null) {
			mPnl = new OptionSettingPanel(getParentDialog().isJobTemplate());
		}
		return mPnl;
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void setEditableAllItems(boolean isEdit) {
		// Only the two option checkboxes are toggled; other fields of the panel keep their state.
		getPnlOptionSetting().getChkFrmHotFolderForJobTPL().setEnabled(isEdit);
		getPnlOptionSetting().getChkFrmAutomaticDeletion().setEnabled(isEdit);
	}
	/**
	 * マクロを削除する。
	 * @param name
	 * @return
	 */
	private String removeMacro(String name) {
		// Entries come from a semicolon-separated resource list and are matched, exactly as
		// written, against the lowercased name. Example: with an entry "%x%", "Out%X%1" becomes
		// "out%x%1" and then "out1".
		String[] macroList = SysResourceHolder.getResource("feature/jobproperty/jobproperty.res")
				.getPropertyString("macro.hotfolder.jobname").split(";");
		StringBuffer sb = new StringBuffer(name.toLowerCase());
		for (int i = 0; i < macroList.length; i++) {
			String macro = macroList[i];
			int ret = -1;
			// After each deletion the search resumes at the same index, so repeated occurrences of
			// a macro are all removed.
			while ((ret = sb.indexOf(macro, ret)) != -1) {
				sb.delete(ret, ret + macro.length());
			}
		}
		return sb.toString();
	}
}
