/*
 * Builds a dialog around a FileSelectPanel that lets the user pick local or server files and
 * register them with an entry button, recording the outcome in mOperation. Construction lays out
 * the panel and buttons, wires the listeners, then restores size, location, output format and
 * start folders from the GUIProp group named by getGUIPropKey(). close() writes these values back
 * before hiding. The server side depends on mConnectedServer, which setServerInfomation sets, and
 * a saved server folder is reused only when its host resolves to that server. Several public
 * methods are hooks that subclasses override to change paths, the settings key and whether the
 * local side is shown.
 */
package jp.co.pelvalix.equios.ui.common.bean.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.InetAddress;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jp.co.pelvalix.egleg.coreutil.FileInfo;
import jp.co.pelvalix.egleg.coreutil.FileInfoCreater;
import jp.co.pelvalix.egleg.coreutil.LocalFileInfo;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;

/***********************************************************************
 * <pre>
 * ファイル選択ダイアログ。ローカルおよびサーバ上のファイルを登録するための機能を提供する。
 * このダイアログは、ファイルを登録すると、ダイアログの operation フィールドを「1（エントリー）」
 * に設定する（モーダルの場合は閉じられる）。operation を検知して独自処理すること。
 *
 * </pre>
 ***********************************************************************
 */
public class FileSelectDialog extends JDialog {
	/** ダイアログの操作：不明*/
	public static final int OPERATION_UNKNOWN = -1;
	/** ダイアログの操作：キャンセル*/
	public static final int OPERATION_CANCEL = 0;
	/** ダイアログの操作：登録*/
	public static final int OPERATION_ENTRY = 1;

	/** ローカルをデフォルトのディレクトリとしたい場合に指定*/
	public static final String LOCAL = "Local";
	/** サーバをデフォルトのディレクトリとしたい場合に指定*/
	public static final String SERVER = "Server";

	/** このクラスが利用するGUIPropertiesのキー*/
	public static final String KEY_GUI_PROP = "FileSelectDialog";

	// GUIPropertiesのキーに対応した値
	private static final String KEY_GUI_PROP_DISPLAYDIR_LOCAL = "DisplayDir.Local";
	/**
	 * Property names inside the GUIProp group; this one holds the last server folder shown, as a
	 * URL string that getServerFileInfo parses again.
	 */
	private static final String KEY_GUI_PROP_DISPLAYDIR_SERVER = "DisplayDir.Server";
	/**
	 * Holds LOCAL or SERVER. saveGUIInfo writes it from the type of the selected folder's
	 * FileInfo, and it is read to decide which start folder gets selected.
	 */
	private static final String KEY_GUI_PROP_DISPLAYDIR_SELECT = "DisplayDir.Select";
	/**
	 * Holds the getValue() of the selected format combo item; restoreGUIInfo matches it against
	 * the item values.
	 */
	private static final String KEY_GUI_PROP_FILEFORMAT = "FileFormats";

	/** ファイル選択のパネル*/
	private FileSelectPanel mPnlFiles;
	/** 閉じるボタン*/
	private JButton mBtnClose;
	/** 登録ボタン*/
	private JButton mBtnEntry;
	/** 現在接続しているサーバ*/
	private String mConnectedServer;

	/**
	 * Outcome of the last interaction. The entry button sets it to OPERATION_ENTRY, and the close
	 * button or the window's close box sets it to OPERATION_CANCEL; until one of these happens it
	 * stays OPERATION_UNKNOWN.
	 */
	private int mOperation = OPERATION_UNKNOWN;

	/**
	 * コンストラクタ（親ダイアログあり）
	 */
	public FileSelectDialog(Dialog parent) {
		super(parent);
		// init() builds the whole dialog, so the owner only matters for ownership and, when no
		// location was saved, as the window the dialog is centred over.
		init();
	}

	/**
	 * コンストラクタ（親フレームあり）
	 */
	public FileSelectDialog(Frame frame) {
		super(frame);
		init();
	}

	/**
	 * ファイル選択のパネルを取得する。
	 *
	 * @return mPnlFiles
	 */
	public FileSelectPanel getPnlFiles() {
		// Created on first use with this dialog as owner. Every other method reaches the panel
		// through this getter, so the panel exists whichever step of init touches it first.
		if (mPnlFiles == null) {
			mPnlFiles = new FileSelectPanel(this);
		}
		return mPnlFiles;
	}

	/**
	 * 閉じるボタンを返す。
	 *
	 * @return mBtnClose
	 */
	public JButton getBtnClose() {
		if (mBtnClose == null) {
			mBtnClose = new JButton(LangResourceHolder.getResource("/common/common.res").getProperty("word.Close"));
			mBtnClose.setAlignmentX(JButton.RIGHT_ALIGNMENT);
		}
		return mBtnClose;
	}

	/**
	 * 登録ボタンを返す。
	 *
	 * @return mBtnEntry
	 */
	public JButton getBtnEntry() {
		if (mBtnEntry == null) {
			mBtnEntry = new JButton(LangResourceHolder.getResource("/common/common.res").getProperty("word.Enter"));
			mBtnEntry.setAlignmentX(JButton.RIGHT_ALIGNMENT);
		}
		return mBtnEntry;
	}

	/**
	 * 初期化を行う。
	 *
	 */
	private void init() {
		// コンテンツペインの初期化
		initContentPane();
		// 各種イベントのセット
		installListeners();
		// GUI情報の復元
		restoreGUIInfo();
		// ローカルにある情報の設定
		setLocalInfomation();

		// Hiding rather than disposing keeps the dialog reusable. The window listener installed
		// earlier still runs close(), so the state is saved either way.
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

		// 登録ボタンのEnable/Disable切り替え
		changeEnabledEntryBtn();
	}

	/**
	 * 指定されたコンポーネントに対するドロップターゲットを取得する。
	 *
	 * @param dropTarget ドロップ対象のコンポーネント
	 */
	public DropTarget getDropTarget(Component dropTarget) {
		// Delegates to the panel's drop-target factory, so an outside component can accept dropped
		// files.
		return getPnlFiles().getDropTarget(dropTarget);
	}

	/**
	 * ダイアログの操作結果を返す。
	 *
	 * @return ダイアログの操作結果
	 */
	public int getOperation() {
		return mOperation;
	}

	/**
	 * ダイアログのレイアウトやパラメータなどの値を保持し、ダイアログを閉じる。
	 *
	 * ■overwrite
	 *   オーバーライドして、拡張する場合は、このメソッドをオーバーライドして拡張してね。
	 */
	public void close() {
		// Saving first captures the location and size while the dialog is still shown. All three
		// closing paths (close button, close box, and entry on a modal dialog) go through here, so
		// an override covers each of them.
		saveGUIInfo();
		this.setVisible(false);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setVisible(boolean b) {
		// Refreshes the folder lists only on a change from hidden to visible. Passing
		// mConnectedServer back in makes setServerInfomation return at once when a server is
		// already set, so the server side is rebuilt only after a call with a different name.
		if (b && !isVisible()) {
			// ローカルにある情報の設定
			setLocalInfomation();
			// サーバにある情報の設定
			setServerInfomation(mConnectedServer);
		}
		super.setVisible(b);
	}

	/**
	 * 選択されているファイルの登録を行う。
	 *
	 */
	private void entry() {
		getPnlFiles().entry();
	}

	/**
	 * コンテンツペインの初期化を行う。
	 *
	 */
	private void initContentPane() {
		// リソースから、タイトル取得
		setTitle(LangResourceHolder.getResource("/common/common.res").getProperty("word.Add"));
		// ボタンパネルの作成
		JPanel pnlButtons = new JPanel();
		pnlButtons.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
		pnlButtons.setLayout(new BoxLayout(pnlButtons, BoxLayout.X_AXIS));
		// The glue pushes both buttons to the right edge, giving close, a 5-pixel gap, then entry.
		pnlButtons.add(Box.createGlue());
		pnlButtons.add(getBtnClose());
		pnlButtons.add(Box.createHorizontalStrut(5));
		pnlButtons.add(getBtnEntry());
		// コンテンツペインにボタンを貼り付け
		JPanel pnl = new JPanel();
		pnl.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		pnl.setLayout(new BorderLayout());
		pnl.add(getPnlFiles(), BorderLayout.CENTER);
		pnl.add(pnlButtons, BorderLayout.SOUTH);
		getContentPane().add(pnl);
	}

	/**
	 * 各種イベントのセットを行う。
	 *
	 */
	private void installListeners() {
		// 登録ボタン押下
		getBtnEntry().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Registration runs before closing. A modeless dialog stays open so more files can
				// be added, and the result code is set last in either case.
				entry();
				// モーダルの場合、自動で閉じる
				if (isModal()) {
					close();
				}
				mOperation = OPERATION_ENTRY;
			}
		});
		// 閉じるボタン押下
		getBtnClose().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				close();
				mOperation = OPERATION_CANCEL;
			}
		});
		// ウィンドウクローズ
		this.addWindowListener(new WindowAdapter() {
			// Listeners run before HIDE_ON_CLOSE hides the window, so the close box saves state
			// and reports cancel like the close button does.
			public void windowClosing(WindowEvent e) {
				close();
				mOperation = OPERATION_CANCEL;
			}
		});
		getPnlFiles().getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Ignores the intermediate events of a drag selection, so the entry button is
				// re-evaluated once per finished change.
				if (!e.getValueIsAdjusting()) {
					// 登録ボタンのEnable/Disableを切り替える
					changeEnabledEntryBtn();
				}
			}
		});
	}

	/**
	 * GUI情報の復元を行う。
	 *
	 */
	private void restoreGUIInfo () {
		// ダイアログのサイズ
		Dimension size = GUIPropHolder.getGUIProp(getGUIPropKey()).getWindowSize(null);
		if (size == null) {
			// No size was saved, so pack() sizes the dialog to its contents.
			pack();
		} else {
			setSize(size);
		}
		// ウィンドウの場所
		Point point = GUIPropHolder.getGUIProp(getGUIPropKey()).getWindowLocation(null);
		if (point == null) {
			// No position was saved, so the dialog is centred over the owner.
			setLocationRelativeTo(getParent());
		} else {
			setLocation(point);
		}
		// 出力形式
		String formatValue = GUIPropHolder.getGUIProp(getGUIPropKey()).getPropertyString(KEY_GUI_PROP_FILEFORMAT, SysResourceHolder.getCommonResource().getPropertyString("FileSelectDlg.item.FileFormat_0"));
		// Selects the first format item whose value equals the saved value, or the resource
		// default when nothing was saved. When no item matches, the combo keeps its own selection.
		for (int i = 0; i < getPnlFiles().getCmbFormats().getItemCount(); i++) {
			JComboBoxObject item = (JComboBoxObject)getPnlFiles().getCmbFormats().getItemAt(i);
			if (item.getValue().equals(formatValue)) {
				getPnlFiles().getCmbFormats().setSelectedIndex(i);
				break;
			}
		}
	}

	/**
	 * GUI情報の保存を行う。
	 *
	 */
	private void saveGUIInfo() {
		// ダイアログの場所
		// ダイアログのサイズ
		GUIPropHolder.getGUIProp(getGUIPropKey()).setWindowLocation(getLocation());
		GUIPropHolder.getGUIProp(getGUIPropKey()).setWindowSize(getSize());
		// 出力形式
		JComboBoxObject item = (JComboBoxObject)getPnlFiles().getCmbFormats().getSelectedItem();
		// Stores an empty string when no format item is selected.
		GUIPropHolder.getGUIProp(getGUIPropKey()).setProperty(KEY_GUI_PROP_FILEFORMAT, item == null ? "" : item.getValue());
		// ディレクトリ（ローカル）
		GUIPropHolder.getGUIProp(getGUIPropKey()).setProperty(KEY_GUI_PROP_DISPLAYDIR_LOCAL, getPnlFiles().getSelectedLocalItemCmbSelectFolder());
		// ディレクトリ（サーバ）
		GUIPropHolder.getGUIProp(getGUIPropKey()).setProperty(KEY_GUI_PROP_DISPLAYDIR_SERVER, getPnlFiles().getSelectedServerItemCmbSelectFolder());
		// 選択
		FileInfo info = ((FileSelectPanel.JComboBoxObjectEx)getPnlFiles().getCmbSelectFolder().getSelectedItem()).getFileInfo();
		// A LocalFileInfo records LOCAL; any other FileInfo records SERVER.
		if (info instanceof LocalFileInfo) {
			GUIPropHolder.getGUIProp(getGUIPropKey()).setProperty(KEY_GUI_PROP_DISPLAYDIR_SELECT, LOCAL);
		} else {
			GUIPropHolder.getGUIProp(getGUIPropKey()).setProperty(KEY_GUI_PROP_DISPLAYDIR_SELECT, SERVER);
		}
		// テーブル情報
		getPnlFiles().getTable().store();
	}

	/**
	 * ローカルパネルにある情報を設定する。
	 *
	 */
	private void setLocalInfomation() {
		// A subclass that hides the local side skips building the local folders and selecting one.
		if (!isLocalVisible()) {
			return;
		}
		// ローカルパネルの親フォルダのセット
		getPnlFiles().setCmbSelectFolderItems(getPnlFiles().getFileInfosToParents(getLocalFileInfo()));
		// ディレクトリ（ローカル）
		if (GUIPropHolder.getGUIProp(getGUIPropKey()).getPropertyString(KEY_GUI_PROP_DISPLAYDIR_SELECT, LOCAL).equals(LOCAL)) {
			// Selects the local start folder only when the saved choice is LOCAL, which is also
			// the default when nothing was saved. setSelectedItem finds the listed item that
			// equals this new wrapper.
			getPnlFiles().getCmbSelectFolder().setSelectedItem(getPnlFiles().new JComboBoxObjectEx(getLocalFileInfo()));
		}
	}

	/**
	 * サーバパネルにある情報を設定する。
	 *
	 * ■overwrite
	 *   オーバーライドして、拡張する場合は、このメソッドをオーバーライドして拡張してね。
	 */
	public void setServerInfomation(String inServerName) {
		// A null name keeps the current server and only rebuilds its folders.
		if (inServerName != null) {
			// 対象サーバが変更されていなければ何もしない。
			if (mConnectedServer != null && mConnectedServer.equalsIgnoreCase(inServerName)) {
				// The server names are compared ignoring case; for the same server nothing is
				// rebuilt.
				return;
			}
			// GUI情報の保存
			if (mConnectedServer != null) {
				// Saves the state shown for the outgoing server before mConnectedServer changes.
				// This is skipped on the first connection.
				saveGUIInfo();
			}
			// 接続しているサーバ
			mConnectedServer = inServerName;
		}

		// サーバパネルの親フォルダのセット
		getPnlFiles().setCmbSelectFolderItems(getPnlFiles().getFileInfosToParents(getServerFileInfo()));

		// ディレクトリ（サーバ）
		if (GUIPropHolder.getGUIProp(getGUIPropKey()).getPropertyString(KEY_GUI_PROP_DISPLAYDIR_SELECT, isLocalVisible() ? LOCAL : SERVER).equals(SERVER)) {
			// The default for the saved choice is LOCAL when the local side is shown and SERVER
			// otherwise. With the local side hidden and nothing saved, the server start folder is
			// therefore selected.
			getPnlFiles().getCmbSelectFolder().setSelectedItem(getPnlFiles().new JComboBoxObjectEx(getServerFileInfo()));
		}
	}

	/**
	 * ローカル側の表示の初期値を取得する。
	 *
	 * @return FileInfo ローカル側の表示の初期値
	 */
	private FileInfo getLocalFileInfo() {
		// デフォルトのパス
		String defaultPath = System.getProperty("user.home");
		// ファイル情報の取得
		String path = GUIPropHolder.getGUIProp(getGUIPropKey()).getPropertyString(KEY_GUI_PROP_DISPLAYDIR_LOCAL, defaultPath);
		File file = new File(path);
		// ディレクトリが存在しない場合
		if (!file.exists()) {
			// A saved folder that no longer exists falls back to user.home.
			path = defaultPath;
		}

		return FileInfoCreater.getTopFileInfo(path);
	}

	/**
	 * サーバ側の表示の初期値を取得する。
	 *
	 * @return FileInfo サーバ側の表示の初期値
	 */
	private FileInfo getServerFileInfo() {
		String path = "http://" +
				mConnectedServer +
				":" +
				ClientRepository.getInstance().getLoginInfo().getPort() +
				"/" +
				getServerDefaultRootPath() +
				getServerDefaultOutputPath();

		// ファイル情報の取得
		String prop = GUIPropHolder.getGUIProp(getGUIPropKey()).getPropertyString(KEY_GUI_PROP_DISPLAYDIR_SERVER, path);

		// 前回表示時と現在表示するサーバとの判定
		boolean isEquipmentUrl = false;
		if (mConnectedServer != null) {
			try {
				// A saved value that is not a valid URL throws here, and the default path is kept.
				URL historyUrl = new URL(prop);
				// ヒストリのHostが、接続しているサーバと一致する場合
				isEquipmentUrl = historyUrl.getHost().equals(mConnectedServer);
				// ホスト名が一致しない場合、名前解決したIPアドレスで比較する
				if (!isEquipmentUrl) {
					// Different host strings can still name the same machine, such as a host name
					// and its IP address, so both are resolved and their addresses compared. A
					// lookup failure also counts as no match.
					InetAddress hostForHistoryUrl = InetAddress.getByName(historyUrl.getHost());
					InetAddress hostForConnectedServer = InetAddress.getByName(mConnectedServer);
					isEquipmentUrl = hostForHistoryUrl.getHostAddress().equals(hostForConnectedServer.getHostAddress());
				}
			} catch (Exception e) {
				isEquipmentUrl = false;
			}
		}

		if (isEquipmentUrl) {
			// 同じサーバであればヒストリを使う
			path = prop;
		}

		return FileInfoCreater.getTopFileInfo(path);
	}

	/**
	 * 登録するファイルの有無に応じて登録ボタンのEnable/Disableを切り替える。
	 *
	 */
	private void changeEnabledEntryBtn() {
		// Enabled only while the panel reports files to register. It is rerun on each finished
		// table selection and once at the end of init.
		getBtnEntry().setEnabled(getPnlFiles().isExistEntryFiles());
	}

	/**
	 * ローカルに表示するかどうかを取得する。
	 *
	 * ■overwrite
	 *   オーバーライドして、ローカル側の表示をOFFにしたい場合は、このメソッドをオーバーライドして返り値を変更してね。
	 *
	 * @return true：表示する
	 */
	public boolean isLocalVisible () {
		// Hook read by setLocalInfomation and setServerInfomation. Returning false also changes
		// the default start choice to SERVER.
		return true;
	}

	/**
	 * 登録された場合、ディレクトリの階層を取り除くかどうかを取得する。
	 *
	 * ■overwrite
	 *   オーバーライドして、ディレクトリの階層を取り除きたくない場合は、このメソッドをオーバーライドして返り値を変更してね。
	 *
	 * @return true：取り除く
	 */
	public boolean isTrimDirectory() {
		return true;
	}

	/**
	 * このクラスが利用するGUIPropertiesのキーを取得する。
	 *
	 * ■overwrite
	 *   オーバーライドして、クラスによってキーを変えたい場合は、このメソッドをオーバーライドして拡張してね。
	 *
	 * @return このクラスが利用するGUIPropertiesのキー
	 */
	public String getGUIPropKey() {
		// Every saved value lives under this group key, so a subclass that returns its own key
		// keeps separate sizes, folders and format.
		return KEY_GUI_PROP;
	}

	/**
	 * デフォルトのサーバ側の出力先を取得する。
	 *
	 * ■overwrite
	 *   オーバーライドして、変更したい場合は、このメソッドをオーバーライドして拡張してね。
	 *
	 * @return サーバ側の出力先
	 */
	public String getServerDefaultOutputPath () {
		// Appended directly after the root path in the default server URL.
		return "";
	}

	/**
	 * デフォルトのサーバ側のルートパスを取得する。
	 *
	 * ■overwrite
	 *   オーバーライドして、変更したい場合は、このメソッドをオーバーライドして拡張してね。
	 *
	 * @return サーバ側のルートパス
	 */
	public String getServerDefaultRootPath() {
		// Default root path, placed after the port and slash in the server URL.
		return WebDAVFolderStructure.getImagePath();
	}
}
