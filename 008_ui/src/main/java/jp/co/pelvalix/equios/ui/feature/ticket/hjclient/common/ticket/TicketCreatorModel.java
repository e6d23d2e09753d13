/*
 * Holds the state of one ticket edit window and saves its ticket. The view and the save controller
 * store the ticket root, the hot folder property object and its file path, the ticket name,
 * comments and color order here, and read them back when saving. setHotFolder, save and
 * loadColorOrder call notifyObserver so that observers refresh. save() attaches a JDFRootInfo,
 * writes the ticket and, for ticket types 6 and 26, also writes the color order. As a
 * PluginAccessor it returns TicketProcessUIEx entries cloned from the process map rather than the
 * map's own entries.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.hjclient.common.ticket;

import java.awt.Window;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JRootPane;

import jp.co.pelvalix.egleg.rlx.hfprop.HFprop;
import jp.co.pelvalix.egleg.ticket.ColorInfo;
import jp.co.pelvalix.egleg.ticket.JDFRootInfo;
import jp.co.pelvalix.egleg.ticket.TicketColorEditor;
import jp.co.pelvalix.egleg.ticket.TicketProcess;
import jp.co.pelvalix.egleg.ticket.TicketRoot;
import jp.co.pelvalix.egleg.ticket.jdflib.JdfColor;
import jp.co.pelvalix.egleg.ticket.jdflib.JdfColorPool;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.ticket.common.dialog.message.ErrorOKOptionMessageDialog;
import jp.co.pelvalix.equios.ui.feature.ticket.hjclient.common.AbstractJobModel;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.PluginAccessor;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUIEx;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.plate.PlateData;

/**
 * チケット作成のModelクラス
 *
 */
public class TicketCreatorModel extends AbstractJobModel implements
		PluginAccessor {
	private JRootPane mRootPane;
	/**
	 * Template entries keyed by string; this class only reads them and hands out clones.
	 */
	private Map<String,TicketProcessUIEx> mProcessMap;

	private HFprop mHFprop;
	private String mHFPropPath;
	protected TicketRoot mTicket;

	private Window mTicketEditWindow;

	/**
	 * Edit mode from the constructor; savePropFile sets the creation time only when it is 1.
	 */
	private int mMode = 2;
	//チケット編集画面での終了方法の判定（1 : 保存せずに閉じる、2 : 保存して閉じる）
	private int m_ReturnMode = 1;

	/**
	 * Filled by loadColorOrder or setColorOrder and written into the ticket by saveColorOrder
	 * during save.
	 */
	private PlateData[] mColorOrder;

	private String mTicketName;

	private String mComments;

	/**
	 * プレート名
	 */
	private static final String[] DEF_PLATENAME = { "Cyan", "Magenta",
		"Yellow", "Black" , "*"};
	/**
	 * プレート色情報
	 */
	private static HashMap<String,String> DEF_PLATECOLOINFO = new HashMap<String,String>();

	static{
		// Each default plate has 1.0 in its own CMYK channel, and "*" has all four channels at
		// 0.0.
		DEF_PLATECOLOINFO.put(DEF_PLATENAME[0], "1.0 0.0 0.0 0.0");
		DEF_PLATECOLOINFO.put(DEF_PLATENAME[1], "0.0 1.0 0.0 0.0");
		DEF_PLATECOLOINFO.put(DEF_PLATENAME[2], "0.0 0.0 1.0 0.0");
		DEF_PLATECOLOINFO.put(DEF_PLATENAME[3], "0.0 0.0 0.0 1.0");
		DEF_PLATECOLOINFO.put(DEF_PLATENAME[4], "0.0 0.0 0.0 0.0");
	}

	/**
	 * コンストラクタ
	 * @param p_TicketEditWindow チケット編集画面のWindow
	 * @param p_RootPane Windowのルートペイン
	 * @param p_ProcessMap プロセスマップ
	 * @param p_mode チケット編集画面のモード
	 */
	public TicketCreatorModel(Window p_TicketEditWindow,
			JRootPane p_RootPane, Map<String,TicketProcessUIEx> p_ProcessMap,
			int p_mode) {
		mRootPane = p_RootPane;
		mTicketEditWindow = p_TicketEditWindow;
		mMode = p_mode;
		mProcessMap = p_ProcessMap;
	}

	/**
	 * ウィンドウを閉じる
	 */
	void dispose() {
		// Only hides the window, so it can still be shown again and its state read afterwards.
		mTicketEditWindow.setVisible(false);
	}

	/**
	 * ルートペインの取得
	 * @return ルートペイン
	 */
	JRootPane getRootPane() {
		return mRootPane;
	}

	/**
	 * @return TicketEditWindow ウィンドウ
	 */
	Window getTicketEditWindow() {
		return mTicketEditWindow;
	}

	/**
	 * @param p_processMap TicketProcessUIExのマップ
	 * @return TicketProcessUIExのリスト
	 */
	private Vector<TicketProcessUIEx> createTicketProcessUIExListOnClone(
			Map<String, TicketProcessUIEx> p_processMap) {
		// A null map gives null rather than an empty list.
		if (p_processMap == null)
			return null;
		Vector<TicketProcessUIEx> list = new Vector<TicketProcessUIEx>();
		// Each entry is cloned, and the clone is given a separately cloned TicketProcess.
		for (TicketProcessUIEx p:p_processMap.values()){
			TicketProcessUIEx pCopy =
				(TicketProcessUIEx)p.clone();
			TicketProcess pro = ((TicketProcess)p.getTicketProcessUI().
					getTicketProcess().clone());
			pCopy.getTicketProcessUI().
			setTicketProcess(pro);
			list.add(pCopy);
		}
		return list;
	}

	/**
	 * @return TicketProcessUIExのリストを返す
	 */
	Vector<TicketProcessUIEx> getTicketProcessUIExList() {
		// A new list of clones is built on every call.
		return createTicketProcessUIExListOnClone(mProcessMap);
	}

	/**
	 * @return HFpropの取得
	 */
	HFprop getHFprop() {
		return mHFprop;
	}

	/**
	 * ホットフォルダ設定とホットフォルダプロパティの値をセットする
	 * @param p_hotFolder ホットフォルダプロパティ
	 */
	void setHotFolder(HFprop p_hotFolder) {
		if (p_hotFolder == null)
			return;
		// A null argument returns above, keeping the previous HFprop and notifying no observers.
		mHFprop = p_hotFolder;
		notifyObserver();
	}


	/**
	 * @param p_hfPropPath タグファイルパスをセット
	 */
	void setHFPropPath(String p_hfPropPath) {
		mHFPropPath = p_hfPropPath;
	}

	/**
	 * @return タグファイルパス
	 */
	String getHFPropPath() {
		return mHFPropPath;
	}

	/**
	 * チケットのセット
	 * @param p_TicketRoot ルートチケット
	 */
	public void setTicket(TicketRoot p_TicketRoot) {
		mTicket = p_TicketRoot;
	}

	/**
	 * @return ティケット
	 */
	public TicketRoot getTicket() {
		return mTicket;
	}

	/**
	 * カラーオーダーをセット
	 * @param p_colorOrder カラーオーダー
	 */
	void setColorOrder(PlateData[] p_colorOrder) {
		mColorOrder = p_colorOrder;
	}

	/**
	 * ティケット名のセット
	 * @param p_ticketName ティケット名
	 */
	void setTicketName(String p_ticketName) {
		mTicketName = p_ticketName;
	}

	/**
	 * コメントのセット
	 * @param p_comments コメント
	 */
	void setComments(String p_comments) {
		mComments = p_comments;
	}

	/**
	 * チケットを保存
	 * @param p_root ルートチケット
	 * @return <code>true</code> : 保存成功 <code>false</code> : 保存失敗
	 */
	public boolean save(TicketRoot p_root) {
		// A null root fails without showing a message.
		if (p_root == null)
			return false;
		// Root info is rebuilt and replaced before every write.
		p_root.setJDFRootInfo(createJDFRootInfo());
		try {
			p_root.saveExTicket();
		} catch (Exception e) {
			new ErrorOKOptionMessageDialog().showDlg(getTicketEditWindow(),
					LangResourceHolder.getResource("/feature/ticket/ticket.res").getProperty(
						"msg.err.FaildedToWriteTicket"));
       		 return false;
		}

		// Color order is written only for types 6 and 26, and its result is ignored, so save still
		// returns true after saveColorOrder shows its own error.
		if (p_root.getTicketType() == 6
				|| p_root.getTicketType() == 26) {
			saveColorOrder(p_root, mColorOrder);
		}
		// Observers are notified only after the ticket was written.
		notifyObserver();
		return true;
	}

	/**
	 * JDFRootInfoの生成
	 * @return JDFRootインフォ
	 */
	private JDFRootInfo createJDFRootInfo() {
		String leah_url = "http://";
		String agentv = "";
		String authorName = null;
		try {
			// The author is the local host name; if the lookup fails, author stays null.
			authorName = InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException exc) {
			exc.printStackTrace();
		}
		JDFRootInfo jdf_root = new JDFRootInfo();
		jdf_root.setServerRootURL(leah_url);
		jdf_root.setAgentVersion(agentv);
		jdf_root.setAuthor(authorName);
		return jdf_root;
	}

	/**
	 * 戻りのモードを返す
	 * チケット編集ダイアログでキャンセルの場合は1が返され、
	 * 保存ボタン押下の場合は2が返される。
	 * @return 戻りのモード
	 */
	int getReturnMode() {
		return m_ReturnMode;
	}

	/**
	 * 終了後のモードをセット
	 * @param p_ReturnMode 終了後のモード
	 */
	public void setReturnMode(int p_ReturnMode) {
		m_ReturnMode = p_ReturnMode;
	}

	/**
	 * GUIで設定されるTicketProcessUIExを取得する
	 * @param p_ticketProcess チケットプロセス
	 * @return プラグイン種別が一致するTicketProcessUIEx、無い場合は<code>null</code>
	 */
	public TicketProcessUIEx getTicketProcessUIEx(TicketProcess p_ticketProcess) {
		TicketProcessUIEx pROOriginal = null;
		// getTicketProcessUIExList builds a new cloned list on each call, so the condition and the
		// body both clone the whole map again on every pass.
		for (int i = 0; i < getTicketProcessUIExList().size(); i++) {
			TicketProcessUIEx pUIEx = getTicketProcessUIExList().get(i);
			// Matches on plugin type, and the first match in map iteration order wins.
			if (pUIEx.getTicketProcessUI().getTicketProcess().getPluginType()
					.equals(p_ticketProcess.getPluginType())) {
				// The match is cloned again and given the caller's own process object, not a copy
				// of it.
				pROOriginal = (TicketProcessUIEx)pUIEx.clone();
				// このUIExにはTicketProcessがセットされていることが前提である
				pROOriginal.getTicketProcessUI().setTicketProcess(p_ticketProcess);
				break;
			}
		}
		// null when no entry has the same plugin type.
		return pROOriginal;
	}

	/**
	 * カラーオーダーの読み込み
	 */
	public void loadColorOrder() {
		PlateData[] datas = null;
		if(mTicket != null){
			JdfColorPool pool = mTicket.getColorPool();
			if (pool != null) {
				JdfColor[] colors = pool.getJdfColors();
				// One PlateData per pool color, keeping the pool's order, name and CMYK string.
				datas = new PlateData[colors.length];
				for (int ii = 0; ii < colors.length; ii++) {
					datas[ii] = new PlateData(colors[ii].getName(), colors[ii]
							.getCMYKString());
				}
			}
		}
		// No ticket, no color pool or an empty pool all end here; for example an empty pool gives
		// length 0 and is replaced by the five default plates from Cyan to "*".
		if(datas == null || datas.length <= 0){
			//チケットが存在しないとき、データーがないときデフォルト値をセットする
			datas = new PlateData[DEF_PLATENAME.length];
			for(int i=0; i<DEF_PLATENAME.length; i++){
				datas[i] = new PlateData(DEF_PLATENAME[i], DEF_PLATECOLOINFO.get(DEF_PLATENAME[i]));
			}
		}
		mColorOrder = datas;
		notifyObserver();
	}

	/**
	 * カラーオーダーの取得
	 * @return カラーオーダー
	 */
	public PlateData[] getColorOrder() {
		return mColorOrder;
	}

	/**
	 * ティケット名の取得
	 * @return ティケット名
	 */
	String getTicketName() {
		return mTicketName;
	}

	/**
	 * 概要の取得
	 * @return 概要
	 */
	String getComments() {
		return mComments;
	}

	public int getMode() {
		return mMode;
	}

	/**
	 * 出力インテントのカラーオーダーを保存
	 * @param p_root ルートチケット
	 * @param p_colorOrder カラーオーダー
	 * @return <code>true</code> : 保存成功 <code>false</code> : 保存失敗
	 */
	private boolean saveColorOrder(TicketRoot p_root,
			PlateData[] p_colorOrder) {
		// A null color order fails without any message.
		if (p_colorOrder == null)
			return false;
		ArrayList<ColorInfo> colors = new ArrayList<ColorInfo>();
		for (int ii = 0; ii < p_colorOrder.length; ii++) {
			// Each plate becomes a ColorInfo in the same order.
			ColorInfo colorInfo = new ColorInfo(p_colorOrder[ii]
					.getPlateName(), p_colorOrder[ii].getColorInfo());
			colors.add(colorInfo);
		}
		TicketColorEditor ticket_color_editor = new TicketColorEditor(p_root);
		try {
			ticket_color_editor.setColor(colors
				.toArray(new ColorInfo[0]));
		} catch (Exception e) {
			new ErrorOKOptionMessageDialog().showDlg(getTicketEditWindow(),
					LangResourceHolder.getResource("/feature/ticket/ticket.res").getProperty(
						"msg.err.FaildedToWriteTicket"));
			return false;
		}
		// Flushed only after setColor succeeded; on failure the method has already returned.
		ticket_color_editor.flush();
		return true;
	}

}
