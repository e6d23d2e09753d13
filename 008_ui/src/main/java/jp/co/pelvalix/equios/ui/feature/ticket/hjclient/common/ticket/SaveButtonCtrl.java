/*
 * Handles the save button of the ticket edit window: it copies the view's edits into the model,
 * checks the ticket name, writes the hot folder property file and then the ticket, and closes the
 * window only when all of these succeed. save() keeps a fixed order: view.save() fills the model,
 * the name is checked, the display name and comment go into the HFprop, and updateTicket() and
 * checkWorkFlow() collect errors. Only when both report nothing are the files written. Otherwise a
 * single WorkFlowErrDlg, built on first need, shows the errors, and its size and position are
 * stored in the "TicketEditErrDlg" GUI properties when it closes.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.hjclient.common.ticket;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import jp.co.pelvalix.egleg.coreutil.EglUtil;
import jp.co.pelvalix.egleg.rlx.hfprop.HFprop;
import jp.co.pelvalix.egleg.ticket.TicketRoot;
import jp.co.pelvalix.egleg.ticket.tec.IllegalWorkFlowException;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.ui.feature.ticket.common.dialog.message.ErrorOKOptionMessageDialog;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.errordlg.WorkFlowErrDlg;
import jp.co.pelvalix.equios.ui.feature.ticket.util.ErrorChecker;
import jp.co.pelvalix.swc.util.ConverterCreater;
import jp.co.pelvalix.swc.util.ProhibitConverter;

/**
 * 保存ボタンの押下を処理するクラス
 *
 */
public class SaveButtonCtrl implements ActionListener {
	private AbsTicketCreatorView m_View;

	/**
	 * Built on the first failed save and reused afterwards, so its listener, accessor and
	 * placement are set up once.
	 */
	private WorkFlowErrDlg mWorkFlowErrDlg;
	/**
	 * Read for the error dialog's initial size and location, and written back from windowClosing.
	 */
	GUIProperties mTicketEditErrDlgProp = GUIPropHolder
			.getGUIProp("TicketEditErrDlg");
	/**
	 * コンストラクタ
	 * @param p_View チケット作成のView
	 */
	public SaveButtonCtrl(AbsTicketCreatorView p_View)
			{
		m_View = p_View;
	}

	/* (非 Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent p_Event)
			 {
		// A false result returns early, which leaves the edit window open so the user can correct
		// the input.
		if (!save()) {
			return;
		}
		// 2 : 保存して閉じる
		m_View.getModel().setReturnMode(2);
		// The return mode is already 2 here, so anything reading getReturnMode after the window
		// hides sees a save rather than the default 1.
		m_View.getModel().dispose();
	}

	/**
	 * 保存
	 * @return <code>true</code> : 保存成功 <code>false</code> : 保存失敗
	 */
	boolean save() {
		// Must come first: it copies name, color order and comments into the model, and the name
		// check below reads the model's name.
		m_View.save();
		// An empty name, a period error, or a declined prohibited-string warning stops here,
		// before any file is written.
		if (!getErrTicketName()) {
			return false;
		}
		// The display name is replaced only when a converter exists; with none, the HFprop keeps
		// its earlier display name.
		ProhibitConverter converter = ConverterCreater.getConverter();
		if (converter != null) {
			m_View.getModel().getHFprop().setDisplayname(
					converter.encode(m_View.getModel().getTicketName()));
		}
		m_View.getModel().getHFprop().setComment(
				m_View.getModel().getComments());
		// A null list means no update errors; any non-null list, even an empty one, leads to the
		// error dialog.
		List errorList = m_View.updateTicket();
		TicketRoot root = m_View.getTicket();
		IllegalWorkFlowException e = null;
		try{
			// The workflow exception is captured instead of propagated so it can be shown together
			// with the update errors.
			root.checkWorkFlow();
		} catch (IllegalWorkFlowException e1){
	    	e = e1;
	    }
		Window ticketEditWindow = m_View.getModel().getTicketEditWindow();
        // The property file is written before the ticket, so a failed property write leaves the
        // ticket unsaved.
        if (e==null && errorList==null){
        	if (savePropFile() == false){
        		new ErrorOKOptionMessageDialog().showDlg(ticketEditWindow,
        				LangResourceHolder.getResource("/feature/ticket/ticket.res").getProperty(
        					"msg.err.FaildedToWriteProperty"));
        		return false;
        	}
	    	// The model's result becomes this method's result, so a failed ticket write keeps the
	    	// window open.
	    	return m_View.getModel().save(root);
	    }
	    if (mWorkFlowErrDlg == null) {
	      if ((ticketEditWindow instanceof JDialog)){
	        mWorkFlowErrDlg = new WorkFlowErrDlg((JDialog)ticketEditWindow);
	      } else if ((ticketEditWindow instanceof JFrame)) {
	        mWorkFlowErrDlg = new WorkFlowErrDlg((JFrame)ticketEditWindow);
	      }
	      // Saving geometry on close lets the next creation of this dialog restore it through
	      // getWindowSize and getWindowLocation.
	      mWorkFlowErrDlg.addWindowListener(new WindowAdapter(){
	    	  public void windowClosing(WindowEvent e) {
	    		  mTicketEditErrDlgProp.setWindowLocation(
	  		    		mWorkFlowErrDlg.getLocation());
	  		    	mTicketEditErrDlgProp.setWindowSize(mWorkFlowErrDlg.getSize());
	  		    }
	    	  });
	      mWorkFlowErrDlg.setWorkFlowAccessor(m_View);
	      // Falls back to 340 by 220 when no size has been stored.
	      mWorkFlowErrDlg.setSize(mTicketEditErrDlgProp.getWindowSize(
		      new Dimension(340, 220)));
	      // Centering first makes the centered position the default location when none is stored.
	      mWorkFlowErrDlg.setLocationRelativeTo(ticketEditWindow);
	      mWorkFlowErrDlg.setLocation(mTicketEditErrDlgProp.getWindowLocation(
		      mWorkFlowErrDlg.getLocation()));
	    }
	    //エラーのあるプロセスの表示
	    mWorkFlowErrDlg.setTicketError(errorList, e);
	    mWorkFlowErrDlg.setVisible(true);
		// Always false after showing errors, so the edit window is never closed on this path.
		return false;
	}
	/**
	 * チケット名をチェック
	 * @return <code>true</code> : OK <code>false</code> : NG
	 */
	private boolean getErrTicketName(){
		String ticketName = m_View.getModel().getTicketName();
		// A null or empty name fails silently, without any dialog.
		if (ticketName == null || ticketName.length() <= 0) {
			return false;
		}
		// A non-null message here is a hard error: it is shown with only a single button, and the
		// save stops.
		String str = ErrorChecker.getBothEndPeriodError(ticketName);
		if (str != null) {
			String caption = LangResourceHolder.getResource("/common/common.res").getProperty("word.Error");
			JOptionPaneEx.showExDialog(m_View.getModel().getTicketEditWindow(),
					str, JOptionPane.ERROR_MESSAGE, -1, caption, false, true,
					JOptionPaneEx.TEXT_YES, null);
			return false;
		}
		// Unlike the check above, this one is only a warning: the user may choose to save anyway.
		str = ErrorChecker.getProhibitStringError(ticketName);
		if (str != null) {
			String caption = LangResourceHolder.getResource("/common/common.res").getProperty("word.Error");
			int ret = JOptionPaneEx.showExDialog(
					m_View.getModel().getTicketEditWindow(), str,
					JOptionPane.INFORMATION_MESSAGE,
					JOptionPane.YES_NO_OPTION, caption, false, true,
					JOptionPaneEx.TEXT_YES, null);

			// 0 is the Yes option of YES_NO_OPTION, so Yes continues the save; No or closing the
			// dialog returns false.
			if (ret == 0) {
				return true;
			} else {
				return false;
			}
		}
		return true;
	}

	/**
	 * プロパティを保存
	 * @return <code>true</code> : 保存成功 <code>false</code> : 保存失敗
	 */
	private boolean savePropFile() {
		HFprop hfprop = m_View.getModel().getHFprop();
		String pf = m_View.getModel().getHFPropPath();
		// A missing property object or path counts as failure, which save() reports as a property
		// write error.
		if (hfprop == null || pf == null)
			return false;
	    int mode = m_View.getModel().getMode();
	    // The creation time is stamped only in mode 1, while the modification time below is
	    // updated on every save.
	    if( mode == 1)
	      hfprop.setCreated(System.currentTimeMillis());

	    hfprop.setLastModified(System.currentTimeMillis());
		
		OutputStreamWriter osw = null;
		try{
			// The parent directory is created when missing; if creation fails, opening the stream
			// throws and the method returns false.
			String dir = EglUtil.getHigherURL(pf);
			File fdir = new File(dir);
			if(!fdir.exists()){
				fdir.mkdirs();
			}
			// The writer encodes the text as UTF-8, whatever the platform default charset is.
			osw = new OutputStreamWriter(new FileOutputStream(new File(pf)),
				"UTF-8");
			
			String text = hfprop.makeTextDocument();
			text = new String(text.getBytes("UTF-8"), "UTF-8");
			osw.write(text);

			osw.flush();
			return true;
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}finally{
			// Close errors are ignored because the result has already been decided.
			try{
				if(osw!=null){
					osw.close();
				}
			}catch(Exception e){}
		}
	}

}
