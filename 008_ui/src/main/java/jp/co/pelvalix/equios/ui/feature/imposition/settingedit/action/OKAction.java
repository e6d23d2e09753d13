/*
 * Handles the OK button. It runs the same flatten-size check and warning as Apply and then applies
 * the settings. On success it notifies every setting-board listener, sets the return code to OK
 * and closes the dialog. If applying fails, the dialog stays open and no listener is notified.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.settingedit.action;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SettingBoardListener;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.ImpSettingEditDlg;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * [OK]ボタンのActionイベント処理。<br>
 * <br>
 * 
 */
public class OKAction extends AbstractAuthorizedAction {
	
	private LangResource mResource = LangResourceHolder.getResource("/feature/imposition/imposition.res");
	private ImpSettingEditDlg mFrame;
	
	/**
	 * コンストラクタ。
	 * 
	 * @param frame
	 */
	public OKAction(ImpSettingEditDlg frame) {
		super(new AuthorizationKey(), LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Ok"));
		putValue(SHORT_DESCRIPTION, mResource.getProperty("word.Ok"));
		
		mFrame = frame;
	}
	
	/**
	 * {@inheritDoc}<br>
	 */
	public void actionPerformed(ActionEvent e) {
		LoggerHolder.getLogger().notice(new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "ImpSettingEditOKAction"));
		
		// Null when the model has no signature data; otherwise a one-element array.
		SignatureData[] signatureDataArray = null;
		if(mFrame.getModel().getSignatureData() != null) {
			signatureDataArray = new SignatureData[1];
			signatureDataArray[0] = mFrame.getModel().getSignatureData();
		}
		
		if (mFrame.getModel().getEQImpositionService().checkFlattingSize(signatureDataArray)) {
			// 展開時に最大所定メモリサイズを超えた場合は警告を発行
            int ret = JOptionPaneEx.showExDialog(mFrame,
                    LangResourceHolder.getResource("/feature/imposition/imposition.res")
                            .getProperty("msg.err.MaxFlattingMemorySize"),
                    2,
                    0,
                    mResource.getProperty("word.Warning"),
                    false,
                    false,
                    "",
                    null);
            // A dialog result of 1 aborts, and any other result continues to apply.
            if (ret == 1) {
                return;
            }
		}
		
		// パラメータを適用
		if (mFrame.applyParam(false)) {
			
	        // Listeners receive notifyOK only after a successful apply, in list order. The return
	        // code is set before the WINDOW_CLOSING event, so code reacting to the close already
	        // sees OK. The event takes the same path as the window's close button.
	        for (SettingBoardListener settingBoardListener : mFrame.getView().getListSettingBoradListner()) {
	            settingBoardListener.notifyOK();
	        }

	        // リターンコードの設定
	        mFrame.setReturnCode(ImpSettingEditDlg.RETURN.OK);
	        
	        // 閉じるボタンを押した時と同じ状態にする
	        mFrame.dispatchEvent(new WindowEvent(mFrame, WindowEvent.WINDOW_CLOSING));
		}
		
		// logging	
		LoggerHolder.getLogger().notice(new LogMessage("-- end --", "actionPerformed(ActionEvent)", "ImpSettingEditOKAction"));
	}
	
	/**
	 * {@inheritDoc}
	 * <br>
	 */
	@Override
	public void setEnabled(boolean flag) {
		// enabled() returns true, so the flag passes through unchanged.
		super.setEnabled(flag && enabled());
	}
	
	/**
	 * 当Actionが有効かどうかを判定する。<br>
	 * 
	 * @return 有効無効を返す。
	 * @li true : 有効
	 * @li false : 無効
	 */
	private boolean enabled() {
		return true;
	}
}
