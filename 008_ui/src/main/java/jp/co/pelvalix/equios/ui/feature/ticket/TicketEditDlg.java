/*
 * Shows a job-ticket edit dialog. Each constructor wraps its owner window in a TicketCreatorforJob
 * that receives the plugin map from PluginHolder, so plugins must be loaded before construction.
 * show loads a ticket template and a property file chosen by the creator's mode, then runs the
 * dialog. Afterwards it stores the dialog size under one of two keys and records the display name
 * when the dialog returns a saving mode. main is a standalone harness that downloads files from a
 * server and opens the dialog from a button.
 */
package jp.co.pelvalix.equios.ui.feature.ticket;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;

import jp.co.pelvalix.egleg.coreutil.ServerInfoAccessor;
import jp.co.pelvalix.egleg.rlx.hfprop.HFprop;
import jp.co.pelvalix.egleg.ticket.TicketRoot;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.ticket.hjclient.common.ticket.AbsTicketCreator;
import jp.co.pelvalix.equios.ui.feature.ticket.hjclient.common.ticket.TicketCreatorforJob;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.UIPluginOption;
import jp.co.pelvalix.equios.ui.feature.ticket.util.UIProcessInitInfo;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.dav.HttpProtocolService;
import jp.co.pelvalix.swc.net.rac.dav.LocalProtocolService;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;

/**
 * チケット編集ダイアログ
 */
public class TicketEditDlg {

	/** ウィンドウサイズプロパティ名 */
	public static final String GUIPROP_NAME = "TicketEditDlg";

	/**
	 * GUI property key for the window size in every mode except 4 and 5.
	 */
	private static final String KEY_WINDOW_SIZE = "windowSize";

	/**
	 * GUI property key for the window size in modes 4 and 5.
	 */
	private static final String KEY_WINDOW_SIZE_EDITABLE = "windowSize.nonEditable";

	//GUIプロパティ
	private GUIProperties mGuiProperties = null;

	/**カスタムルートパス*/
	private static final String DEFAULT_TICKET_ROOT =ClientConfigMap.getCanonicalPath
			(ClientConfigMap.getSysDirResource() + "/system/template") +
			System.getProperty("file.separator");

	/** ファイル名 テンプレートファイル */
	private static final String TEMPLATE_FILENAME = ".template"; //$NON-NLS-1$

	/** ファイル名 固有情報ファイル */
	private static final String PROPERTY_FILENAME = ".property"; //$NON-NLS-1$

	/**ジョブ用チケット作成ダイアログ*/
	private AbsTicketCreator mTicketCreator;

	/**
	 * Passed to each TicketRoot that show creates, so tickets load through this accessor.
	 */
	private ServerInfoAccessor mServerInfoAccessor;

	/**保存されたジョブ用チケットに対応する帳票ケース*/
	private String mSavedTicketName;

	/**
	 * The plugin map is read at this point, so a map loaded later is not seen by this instance.
	 */
	public TicketEditDlg(Frame frame, int aMode, ServerInfoAccessor aServerInfoAccessor) {
		//チケット編集ダイアログの初期化
		mGuiProperties = GUIPropHolder.getGUIProp(GUIPROP_NAME);
		//ジョブ用ダイアログでインスタンス化する
		mTicketCreator = new TicketCreatorforJob(frame,
				PluginHolder.getTicketProcessExMap(), aMode);
		mServerInfoAccessor = aServerInfoAccessor;
	}

	public TicketEditDlg(Dialog aDialog, int aMode,
			ServerInfoAccessor aServerInfoAccessor) {
		mGuiProperties = GUIPropHolder.getGUIProp(GUIPROP_NAME);
		mTicketCreator = new TicketCreatorforJob(aDialog,
				PluginHolder.getTicketProcessExMap(), aMode);
		mServerInfoAccessor = aServerInfoAccessor;
	}

	/**
	 * Any Window that is not a JFrame is cast to JDialog, so the owner must be one of these two
	 * types.
	 */
	public TicketEditDlg(Window aWindow, int aMode,
			ServerInfoAccessor aServerInfoAccessor) {
		mGuiProperties = GUIPropHolder.getGUIProp(GUIPROP_NAME);
		if(aWindow instanceof JFrame)
			mTicketCreator = new TicketCreatorforJob((JFrame)aWindow, PluginHolder.getTicketProcessExMap(), aMode);
		else
			mTicketCreator = new TicketCreatorforJob((JDialog)aWindow, PluginHolder.getTicketProcessExMap(), aMode);
		mServerInfoAccessor = aServerInfoAccessor;
	}

	/**
	 * チケット編集ダイアログを表示する。
	 * @param aRootPath チケットパス（提供サーバ上かクライアント上かは問わない）
	 * @param aTicketType TicketRoot.TICKET_TYPE_***** のいずれかの値。
	 * @param aDisplayName アプレットに表示する帳票ケース
	 * @return 見るだけ、設定、キャンセルのモード。
	 */
	public int show(String aRootPath, int aTicketType, String aDisplayName) {

		// A new TicketRoot is built on every call, so nothing carries over from an earlier show.
		TicketRoot root = new TicketRoot(mServerInfoAccessor);
		HFprop fprop = null;
		//チケット編集ダイアログを設定ファイルパスを決定
		String hfprop = null;

		//チケット作成方法指定をここに記述
		int mode = mTicketCreator.getModel().getMode();
		// Mode 1 loads the default template and property file from the client's system directory
		// but points the ticket and property paths at aRootPath. Modes 2 to 5 read both files from
		// aRootPath. Any other mode leaves the root unloaded and both fprop and hfprop null.
		switch(mode) {
		case 1:
			//レイアウトを直接読み込む
			String defaultTicketPath = DEFAULT_TICKET_ROOT +"/" + TEMPLATE_FILENAME;
			root.load(new File(defaultTicketPath).getAbsolutePath());
			// setPath is called after load, so the default content is kept while the ticket's path
			// becomes aRootPath.
			root.setPath(aRootPath + "/" + TEMPLATE_FILENAME);

			String defaultHfpropPath = DEFAULT_TICKET_ROOT +"/" + PROPERTY_FILENAME;
			fprop = loadHFprop(new File(defaultHfpropPath));
			// The caller's display name replaces the one read from the default property file.
			fprop.setDisplayname(aDisplayName);
			hfprop = aRootPath + "/" + PROPERTY_FILENAME;

			break;

		case 2:
		case 3:
		case 4:
		case 5:
			//チケットを読み取る
			root.load(aRootPath + "/" + TEMPLATE_FILENAME); //$NON-NLS-1$

			//HFpropを読み取る
			hfprop = aRootPath + "/" + PROPERTY_FILENAME; //$NON-NLS-1$
			// loadHFprop returns null when the file cannot be read.
			fprop = loadHFprop(new File(hfprop));
			break;

		}

		// The ticket type is set after loading, whatever the mode.
		root.setTicketType(aTicketType);

		// The ticket, color order and property path are all handed to the creator before its
		// dialog is fetched and shown.
		mTicketCreator.setTicket(root, fprop);
		mTicketCreator.loadColorOrder(null);
		mTicketCreator.setHFPropPath(hfprop);

		JDialog dialog = mTicketCreator.getDialog();

		// ダイアログを表示する
		Dimension windowSize = null;
		// This default size is used when no size has been saved under the chosen key.
		Dimension prop = SysResourceHolder.getCommonResource().getPropertyDimension("gui.WindowSize.Default");
		if (mode == 4 || mode == 5) {
			windowSize = mGuiProperties.getPropertyDimension(
					TicketEditDlg.KEY_WINDOW_SIZE_EDITABLE, prop);
		}
		else {
			windowSize = mGuiProperties.getPropertyDimension(
					TicketEditDlg.KEY_WINDOW_SIZE, prop);
		}
		// The size is read back from the dialog once this call returns, and is then saved.
		mTicketCreator.showTicketCreator(new Dimension(windowSize));

		// ダイアログサイズを設定する
		Dimension dlgSize = dialog.getSize();
		// The same mode test as the read above, so modes 4 and 5 keep a size separate from the
		// other modes.
		if (mode == 4 || mode == 5) {
			mGuiProperties.setProperty(TicketEditDlg.KEY_WINDOW_SIZE_EDITABLE, dlgSize);
		}
		else {
			mGuiProperties.setProperty(TicketEditDlg.KEY_WINDOW_SIZE, dlgSize);
		}

		//保存するときのみ帳票ケース名を取得するようにする。
		int returnMode = mTicketCreator.getReturnMode();
		// Only return modes 2 and 3 record the display name, taken from fprop after the dialog has
		// closed. Any other return mode clears the field to null.
		if(returnMode == 2 ||
		   returnMode == 3) {
			mSavedTicketName = fprop.getDisplayname();
		}
		else {
			mSavedTicketName = null;
		}
		
		// ダイアログから戻ったモードを返す。
		return mTicketCreator.getReturnMode();
	}

	/**
	 * Null unless the last call to show returned mode 2 or 3.
	 */
	public String getSavedTicketName() {
		return mSavedTicketName;
	}
	
	/**
	 * Any exception while reading is printed and null is returned.
	 */
	private HFprop loadHFprop(File aHfpropPath) {
		HFprop hfprop = null;
		try {
			hfprop = new HFprop(aHfpropPath);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return hfprop;
	}
	
	
	/**
	 * Takes three arguments: host, port and a ticket path that is appended directly after the
	 * port, so the path should start with "/". The protocol services are registered before any
	 * download.
	 */
	public static void main(String[] args) {
		
		//1.プロトコルサービスの設定
		PlayClient.addProtocolService(new HttpProtocolService());
		PlayClient.addProtocolService(new LocalProtocolService());

		String host = args[0];
		// A non-numeric port throws NumberFormatException.
		int port = Integer.valueOf(args[1]);
		String path = args[2];

		//2.チケットデフォルト値テンプレートの取得
		File defaultTicketFile = PluginHolder.casheDefaultTicket(host, port);
		
		//3.チケットの取得
		File ticketFile = null;
		try {
			// If the download fails, the exception is printed and ticketFile stays null.
			ticketFile = FileMgr.getCollections(new URL("http://" + host + ":"+ port + path));
		} catch(Exception e) {
			e.printStackTrace();
		}
	
		//4.DummyServerInfoAccesorでサービスを作成
		final DummyServerInfoAccessor accessor = new DummyServerInfoAccessor(
				host, port, defaultTicketFile);

		//5.プラグインのロード
		PluginHolder.loadPlugins(createUIPluginOption(accessor));
		
		//6.ダミーアプリケーションの作成
		final JFrame frame = new JFrame("dummy");
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		
		//7.コンポーネントの作成
		JButton button = new JButton("Show Ticket Edit Dialog.");
		final String path2 = ticketFile.getAbsolutePath();
		button.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Each click builds a new dialog in mode 1, so the default template is loaded and
				// then retargeted at path2.
				new TicketEditDlg(frame, 
						1, 
						accessor).show(path2, 
								25, 
								"チケットだよ");
			}
		});

		//8.コンポーネントのアタッチ
		frame.getContentPane().setLayout(new BoxLayout(frame.getContentPane(), BoxLayout.Y_AXIS));
		frame.getContentPane().add(button);
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}

	/**
	 * Copies the accessors into a new option and gives it a fresh UIProcessInitInfo. The getters
	 * are called on aAccessor, so aAccessor must not be null.
	 */
	public static UIPluginOption createUIPluginOption(ServerInfoAccessor aAccessor) {
		UIPluginOption option = new UIPluginOption();
		option.setCoreRapiAccessor(aAccessor.getCoreRapiAccessor());
		option.setOptionalFileAccessor(aAccessor.getOptionalFileAccessor());
		option.setServerInfoAccessor(aAccessor);
		option.setUIProcessInitInfo(new UIProcessInitInfo());
		option.setCoreBase(aAccessor.getCoreBase());
		return option;
	}

}
