/*
 * A dialog that hosts the imposition configuration panel. On construction it gives the panel's
 * upper and lower accessory order table models the settings held by the shared
 * ImpositionConfiguration. It then binds the OK and Cancel buttons to actions that receive this
 * dialog, and packs to the panel's size. dispose calls load on the shared configuration before
 * closing the window. main is a standalone launcher: it reads the client configuration, sets up
 * logging, folder paths, network services and the repository, loads the configuration, and shows
 * the dialog modally over an empty frame.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.configuration;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.util.Locale;

import javax.swing.ActionMap;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.UIManager;

import jp.co.pelvalix.egleg.coreutil.WorkPathCreater;
import jp.co.pelvalix.egleg.ticket.ProcessPluginCreater;
import jp.co.pelvalix.egleg.util.fstr.FolderStructureReader;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionInterface;
import jp.co.pelvalix.equios.eqimp.ifc.data.config.ImpositionConfiguration;
import jp.co.pelvalix.equios.ui.common.design.BasicTabbedPaneUIEx;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.imposition.configuration.action.CancelAction;
import jp.co.pelvalix.equios.ui.feature.imposition.configuration.action.OkAction;
import jp.co.pelvalix.equios.unit.gk.client.accsessor.GatekeeperAccessor;
import jp.co.pelvalix.equios.unit.ofa.remote.ServerFileAccessorHolder;
import jp.co.pelvalix.swc.net.rac.cache.CacheFileMgr;
import jp.co.pelvalix.swc.net.rac.dav.HttpProtocolService;
import jp.co.pelvalix.swc.net.rac.dav.LocalProtocolService;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;
import jp.co.pelvalix.swc.util.DefaultColorResourceDef;
import jp.co.pelvalix.swc.util.HexaColorResourceDef;
import jp.co.pelvalix.swc.util.ProhibitConverter;
import jp.co.pelvalix.swc.util.log.LoggerAlreadyExistException;
import jp.co.pelvalix.swc.util.log.LoggerHolder;
import jp.co.pelvalix.swc.util.log.SimpleLogger;

public class ImpositionConfigurationDlg extends JDialog {

	/**面付け設定画面*/
	private ImpositionConfigurationPanel mPnlImpositionConfiguration = null;
	/**ボタンアクションリスト*/
	private ActionMap mActionMap = null;
	
	
	public ImpositionConfigurationDlg(Frame owner, String title){
		super(owner, title);
        
		// init runs inside the constructor, so the panel and button actions exist before the
		// dialog is shown.
		init();
	}

	public void init(){
		getContentPane().setLayout(new BorderLayout());

		// Both the lower and upper order models receive the same four settings (finished area,
		// fold, sheet and plate) from the singleton's accessory configuration.
		ImpositionConfiguration conf = ImpositionConfiguration.getInstance();
		
		// 配置設定画面に付属設定データを設定
		getPnlImpositionConfiguration().getPnlAccessoryConfiguration().getPnlAccessoryOrderTable().getTblModelLowerOrder().setMFinishedAreaAccessoryOrderSetting(conf.getmAccessoryConfiguration().getMFinishedAreaAccessoryOrderSetting());
		getPnlImpositionConfiguration().getPnlAccessoryConfiguration().getPnlAccessoryOrderTable().getTblModelLowerOrder().setMFoldAccessoryOrderSetting(conf.getmAccessoryConfiguration().getMFoldAccessoryOrderSetting());
		getPnlImpositionConfiguration().getPnlAccessoryConfiguration().getPnlAccessoryOrderTable().getTblModelUpperOrder().setMFinishedAreaAccessoryOrderSetting(conf.getmAccessoryConfiguration().getMFinishedAreaAccessoryOrderSetting());
		getPnlImpositionConfiguration().getPnlAccessoryConfiguration().getPnlAccessoryOrderTable().getTblModelUpperOrder().setMFoldAccessoryOrderSetting(conf.getmAccessoryConfiguration().getMFoldAccessoryOrderSetting());

		getPnlImpositionConfiguration().getPnlAccessoryConfiguration().getPnlAccessoryOrderTable().getTblModelLowerOrder().setMPaperAccessoryOrderSetting(conf.getmAccessoryConfiguration().getSheetAccessoryOrderSetting());
		getPnlImpositionConfiguration().getPnlAccessoryConfiguration().getPnlAccessoryOrderTable().getTblModelLowerOrder().setMPlateAccessoryOrderSetting(conf.getmAccessoryConfiguration().getPlateAccessoryOrderSetting());
		getPnlImpositionConfiguration().getPnlAccessoryConfiguration().getPnlAccessoryOrderTable().getTblModelUpperOrder().setMPaperAccessoryOrderSetting(conf.getmAccessoryConfiguration().getSheetAccessoryOrderSetting());
		getPnlImpositionConfiguration().getPnlAccessoryConfiguration().getPnlAccessoryOrderTable().getTblModelUpperOrder().setMPlateAccessoryOrderSetting(conf.getmAccessoryConfiguration().getPlateAccessoryOrderSetting());
        
		//アクション設定
		installActionsToButton();
		
		//メインパネル配置
		getContentPane().add(getPnlImpositionConfiguration(), BorderLayout.CENTER);

		//閉じるときに破棄
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		//リサイズを無効化
		setResizable(false);
		// Packing after the content is added and resizing is disabled fixes the dialog at the
		// panel's preferred size.
		pack();
	}
	
	
	
	private void installActionsToButton(){
		ActionMap actions = getBtnActionMap();
		
		// These keys must match the ones put in getBtnActionMap; an unknown key yields a null
		// action.
		getPnlImpositionConfiguration().getBtnOK().setAction(actions.get("OK"));
		getPnlImpositionConfiguration().getBtnCancel().setAction(actions.get("Cancel"));
	}
	
	/**
	 * ボタンアクションリストを返します。
	 * @return ActionMap ボタンアクション
	 */
	public ActionMap getBtnActionMap() {
		// Built once per dialog; both actions hold a reference to this dialog.
		if(mActionMap == null){
			mActionMap = new ActionMap();
			mActionMap.put("OK", new OkAction(this));
			mActionMap.put("Cancel", new CancelAction(this));
		}
		return mActionMap;
	}

	/**
	 * 面付け設定画面を返します。
	 * @return mPnlImpositionConfiguration 面付け設定画面
	 */
	public ImpositionConfigurationPanel getPnlImpositionConfiguration() {
		// Created once, so all the calls in init reach the same panel instance.
		if(mPnlImpositionConfiguration == null){
			mPnlImpositionConfiguration = new ImpositionConfigurationPanel();
			mPnlImpositionConfiguration.setOpaque(true);
		}
		return mPnlImpositionConfiguration;
	}
	
	@Override
	public void dispose() {

		// 設定データを初期化
		ImpositionConfiguration.getInstance().load();
		
		super.dispose();
	}

	/**
	 * args[0] is the product name and args[1] the client configuration file path; fewer than two
	 * arguments throws ArrayIndexOutOfBoundsException.
	 */
	public static void main(String[] args) {
		
		
		try {
			// A failure to set the system look and feel is only printed, and the launch continues
			// with the default.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		// JTreeの接続線を消す
		UIManager.put("Tree.paintLines", Boolean.FALSE);
		// TabbedPaneのUIを上書き
		UIManager.put("TabbedPaneUI", BasicTabbedPaneUIEx.class.getName());

		ClientConfigMap.setProductName(args[0]);
		ClientConfigMap.setClientConfigFilePath(args[1]);
		// Every later path comes from ClientConfigMap, so a failure to load the configuration file
		// ends the launch.
		try {
			//クライアント設定値を読み込む。
			ClientConfigMap.loadClientConfigFile();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		//コアロガーを設定する。
        try {
        	//シンプルログ設定
        	LoggerHolder.setLogger(
        			new SimpleLogger(0,
        					new File(ClientConfigMap.getCanonicalPath(
                        	ClientConfigMap.getWorkDirLog() + "/simplelog.txt")))
            );
			
		} catch (LoggerAlreadyExistException e) {
			// If a logger is already registered, the launch stops here.
			e.printStackTrace();
			return;
		}
        
		//各種フォルダパスを設定
        DefaultColorResourceDef.setDefaultColorResFolderPath(ClientConfigMap.getSysDirResource());
        HexaColorResourceDef.setHexaColorResFolderPath(ClientConfigMap.getSysDirResource());
        WorkPathCreater.setWorkFolderPath(ClientConfigMap.getWorkDirTemp());
        CacheFileMgr.setCacheFolderPath(ClientConfigMap.getWorkDirChache());
        ProhibitConverter.setResourceFolderPath(ClientConfigMap.getSysDirResource());
        ProcessPluginCreater.setPluginFolderPath(ClientConfigMap.getSysDirPlugin());
        // A failure to initialize the folder structure is only printed, and the launch continues.
        try {
			FolderStructureReader.initialize();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
        
		//ネットワークサービスを追加。
		PlayClient.addProtocolService(new HttpProtocolService());
		PlayClient.addProtocolService(new LocalProtocolService());

		//ロケールを設定。
		Locale.setDefault(Locale.JAPANESE);
		
		// The repository must be initialized before the getTargetURL calls below, which build the
		// gatekeeper URL, the server file target and the fold catalog reference.
		ClientRepository.initialize("vermont", "Guest");
		ClientRepository.getInstance().getLoginInfo();
		
		//Gatekeeperの送信先URLを設定
		GatekeeperAccessor.set_SendURL(ClientRepository.getInstance().getTargetURL() + WebDAVFolderStructure.getDbPath());
		
		ServerFileAccessorHolder.setTargetServer(ClientRepository.getInstance().getTargetURL());
		
		
		File f = new File(ClientConfigMap.getWorkDirChache() + File.separator + "folding");
		// The fold catalog gets the remote imposition folding templates path, with a trailing
		// slash, and a local folder named folding under the cache directory.
		EQImpositionInterface.foldCatalogHandler().setReferences(ClientRepository.getInstance().getTargetURL() + WebDAVFolderStructure.getTemplatesImpositionFoldingPath() + "/", f.getAbsolutePath());
		
		// The empty frame only serves as the dialog's owner; closing it exits the program.
		JFrame jf = new JFrame();
		jf.setVisible(true);
		jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		//テンポラリフォルダパス
        String tempFolderPath = ClientConfigMap.getCanonicalPath(ClientConfigMap.getWorkDirTemp());
        File tempFolder = new File(tempFolderPath + File.separator+SysResourceHolder.getCommonResource().getPropertyString("tempfolder.NewImposition"));
        
        
        
		ImpositionConfiguration ic = ImpositionConfiguration.getInstance();
		// The configuration reads from an Imposition folder under the user config directory and
		// one under the system config directory; it must be loaded before the dialog is built,
		// because init reads from it.
		ic.initFilePath(new File(ClientConfigMap.getWorkDirUerConfig(), "Imposition"), 
				new File(ClientConfigMap.getSysDirConfig(), "Imposition"));
		ic.load();
		
		ImpositionConfigurationDlg frame = new ImpositionConfigurationDlg(jf, "面付け環境設定");
		// A modal dialog makes setVisible block until the dialog closes, and only then is the
		// owner frame disposed.
		frame.setModal(true);
		frame.setVisible(true);
		
		jf.dispose();
	}
}
