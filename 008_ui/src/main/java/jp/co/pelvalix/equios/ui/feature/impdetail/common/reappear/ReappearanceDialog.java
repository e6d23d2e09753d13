/*
 * A dialog rebuilt from a ComponentInfo tree that can also write its current state back in the
 * same tag format. setComponentInfo sizes, titles and places the dialog, puts the button panel
 * east and the status bar south, then creates children through ReappearFactory: the child named
 * "MenuBar" becomes the menu bar and the one named "View" fills the centre. The OK and Cancel
 * buttons store a result and dispatch WINDOW_CLOSING. processWindowEvent then asks for
 * confirmation unless the result is OK, saves GUI state and lets the dialog close.
 * makeTextDocument writes the dialog's attributes, the main menu's document and each IReappear
 * child of the content pane.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.reappear;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuBar;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.reappear.IComponentInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.reappear.IReappear;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.reappear.ComponentInfo;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.bean.statusbar.StatusBar;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.VerticalButtonPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;

/**
 * 配置情報再現用Dialogクラスです。<br>
 * 
 * ・属性情報の保持<br>
 * ・IReappearを実装し、再現処理の対象になっている<br>
 * ・ボタンパネル(getButtonPanel)とステータスバーをcontentPaneに配置<br>
 * ・テキスト再現形Doc出力可能<br>
 */
public class ReappearanceDialog extends JDialog implements IReappear {

	/**
	 * ButtonPanel種類 <br>
	 */
	private int buttonPanelType = 2;
	/**
	 * ButtonPanel<br>
	 */
	private VerticalButtonPanel buttonPanel = null;

	/**
	 * ステータスバー<br>
	 */
	private StatusBar statusBar = null;
	
	/**
	 * 結果変数の定義<br>
	 */
	private IImpEditor.RETURN result = IImpEditor.RETURN.CANCEL;
	
	/**
	 * 閉じてよいかどうかの変数の定<br>
	 */
	private boolean canClose = true;
    
	/**
	 * ver. 取得&保存用
	 */
	private double mVersion = 1.0d;



	/**
	 * コンストラクタ <br>
	 *
	 * @param owner Ownerとなる親のコンポーネント
	 */
	public ReappearanceDialog(JDialog owner) {
		// Uses button panel type 2, the same value the field starts with.
		this(owner, 2);
	}

	/**
	 * コンストラクタ <br>
	 *
	 * @param owner Ownerとなる親のコンポーネント
	 */
	public ReappearanceDialog(JFrame owner) {
		this(owner, 2);
	}

	/**
	 * コンストラクタ<br>
	 *
	 * @param owner Ownerとなる親のコンポーネント
	 * @param buttonPanelType ButtonPanel種類
	 */
	public ReappearanceDialog(JDialog owner, int buttonPanelType) {
		super(owner);
		// ボタンのラベルのタイプ設定(OK,Cancel,HELP)
		this.buttonPanelType = buttonPanelType;
		
		// 初期化すべきモノは、コンストラクタ直後initializeメソッドで
		initialize();
	}

	/**
	 * コンストラクタ<br>
	 *
	 * @param owner Ownerとなる親のコンポーネント
	 * @param buttonPanelType ButtonPanel種類
	 */
	public ReappearanceDialog(JFrame owner, int buttonPanelType) {
		super(owner);
		// ボタンのラベルのタイプ設定(OK,Cancel,HELP)
		this.buttonPanelType = buttonPanelType;
		
		// 初期化すべきモノは、コンストラクタ直後initializeメソッドで
		initialize();
	}

	/**
	 * 初期化処理を行います。
	 *
	 */
	private void initialize() {
		// The listener only prints a trace line when a "componentInfo" property change is fired.
		addPropertyChangeListener("componentInfo", new PropertyChangeListener(){
			public void propertyChange(PropertyChangeEvent evt){
				System.out.println("propertyChange(componentInfo)");
			}
		});
	}

	/**
	 * Read by getButtonPanel when the panel is first built, so it decides the button labels once.
	 */
	public int getButtonPanelType() {
		return buttonPanelType;
	}
	
	/**
	 * Starts as CANCEL and is set by the button listeners. processWindowEvent reads it to decide
	 * whether closing needs confirmation.
	 */
	public IImpEditor.RETURN getResult() {
		return result;
	}
	
	/**
	 * 結果を設定します。<br>
	 */
	public void setResult(IImpEditor.RETURN result) {
		this.result = result;
	}

	public void setComponentInfo(IComponentInfo aComponentInfo) {
		// getAttVersion is called on the concrete ComponentInfo, so any other IComponentInfo
		// implementation fails this cast. The version is written back by makeTextDocument.
		mVersion = ((ComponentInfo)aComponentInfo).getAttVersion();

		// size.
		Point point = aComponentInfo.getAttSize();
		// The size point holds width in x and height in y, so a point of (640, 480) gives a
		// 640×480 dialog.
		this.setSize(point.x, point.y);
		
		// title
		this.setTitle( aComponentInfo.getAttTitle());

		// location.
		point = aComponentInfo.getAttLocation();
		this.setLocation(point.x, point.y);
		
		List childNodeList = aComponentInfo.getNodeChildList();
		// With no child list the dialog keeps its size, title and location but gets no layout,
		// button panel or status bar.
		if (childNodeList == null) {
			return;
		}
		
		ComponentInfo childComponentInfo = null;
		Component childComponent = null;
		
		IReappear reappear = null;

		// create childComponent.
		Container container = getContentPane();
		container.setLayout(new BorderLayout());
		
		// add buttons.
		container.add(getButtonPanel(), BorderLayout.EAST);
		
		// add statusbar.
		container.add(getStatusBar(), BorderLayout.SOUTH);

		// Children are matched by their Name attribute. A child with any other name is still
		// created and registered by the factory, but it is never added to this dialog.
		for (int i = 0; i < childNodeList.size(); i++) {
			childComponentInfo = (ComponentInfo) childNodeList.get(i);
			childComponent = ReappearFactory.createComponent(childComponentInfo);
	
			if ("MenuBar".equals(childComponentInfo.getAttName())) {
				// The MenuBar child must be both IReappear and a JMenuBar. It is configured before
				// it is installed.
				reappear = (IReappear) childComponent;
				reappear.setComponentInfo(childComponentInfo);
				setJMenuBar((JMenuBar)childComponent);
				
			} else if ("View".equals(childComponentInfo.getAttName())) {
				// The View child must be a ReappearancePanel so that it can receive this dialog as
				// its parent.
				reappear = (IReappear) childComponent;
				reappear.setComponentInfo(childComponentInfo);
				((ReappearancePanel)reappear).setParent(this);

				container.add(childComponent, BorderLayout.CENTER);
			}
		}
	}

	/**
	 * ButtonPanelを取得します。<br>
	 *
	 * @return ButtonPanel
	 */
	public VerticalButtonPanel getButtonPanel() {
		// The panel is created lazily, and listeners are attached only on that first call, so
		// repeated calls add no duplicate close listeners.
		if (buttonPanel == null) {
			buttonPanel = new VerticalButtonPanel(getButtonPanelType());
			
			// ActionListenerの設定 
			getOKYesButton().addActionListener(new DefaultCloseActionListener(IImpEditor.RETURN.OK));
			// resultの直接設定 
			getCancelButton().addActionListener(new DefaultCloseActionListener(IImpEditor.RETURN.CANCEL));
		}
		return buttonPanel;
	}
	
	public JButton getButton(String str) {
		return getButtonPanel().getButton(str);
	}
	public JButton getOKYesButton() {
		// Panels with a Yes button use the same "OK" key.
		return getButton("OK");  // Yesの場合も同じ
	}
	public JButton getCancelButton() {
		return getButton("CANCEL");
	}

	/**
	 * @param canClose
	 */
	public void setCanClose(boolean canClose) {
		// While this is false, the OK and Cancel listeners ignore clicks. The window's own close
		// request goes through canClose() instead.
		this.canClose = canClose;
	}
	public boolean isCanClose() {
		return canClose;
	}

	public StatusBar getStatusBar() {
		if (statusBar == null) {
			statusBar = new StatusBar();
		}
		return statusBar;
	}
	
	@Override
	protected void processWindowEvent(WindowEvent e) {
		// Only WINDOW_CLOSING is intercepted. Every other event goes straight to JDialog.
		if (WindowEvent.WINDOW_CLOSING == e.getID()) {
			//OKと判断の場合は、終了可否の判断を行わない<br>
			if (this.result != IImpEditor.RETURN.OK) {
				//結果がOKでない場合は、終了判断を行う<br>
				if (!canClose()) {
					// Returning without calling super swallows the close request, so the dialog
					// stays open.
					return;
				}
			}
			try {
				// GUI state is saved before the superclass handles the close. A failure here is
				// printed but does not stop the close.
				saveGUI();
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			super.processWindowEvent(e);
			return;
		}
		super.processWindowEvent(e);
	}
	
	/**
	 * GUIの状態（位置や大きさなど）を保存します。<br>
	 */
	public void saveGUI() {
		SystemManager.window().saveGUI();
	}

	/**
	 * テキスト再現形ドキュメントを生成
	 *
	 * @return テキスト再現形ドキュメント
	 */
	public String makeTextDocument() {
		// The output has the form <ComponentInfo version="1.0" ClassName="..." Size="640 480"
		// Location="100 50">, followed by the menu text, each child's document and the closing
		// tag.
		StringBuffer buffer = new StringBuffer();
		// ComponentInfo startタグ
		buffer.append("<ComponentInfo");

		buffer.append(" version=\"" + mVersion + "\"");

		buffer.append(" ClassName=\"" + ((Object)this).getClass().getName() + "\"");
		
		Dimension dimension = this.getSize();
		buffer.append(" Size=\"" + dimension.width + " " + dimension.height + "\"");
		
		Point point = this.getLocation();
		buffer.append(" Location=\"" + point.x + " " + point.y + "\"");
		
		buffer.append(">\n");

		// Menu text comes from the window manager's main menu, not from this dialog's own
		// JMenuBar.
		buffer.append(SystemManager.window().getMainMenu().makeTextDocument());

		Container container = getContentPane();
		int childComponentCount = container.getComponentCount();
		ComponentInfo childComponentInfo = null;
		Component childComponent = null;
		for (int i = 0; i < childComponentCount; i++) {
			childComponent = container.getComponent(i);
			// Content-pane children that do not implement IReappear are skipped, so only those
			// that do appear in the output.
			if( childComponent instanceof IReappear ) {
				buffer.append(((IReappear)childComponent).makeTextDocument());
			}
		}
		buffer.append("</ComponentInfo>\n");
		return buffer.toString();
	}

	@Override
	public void validate() {
		super.validate();
	}

	@Override
	protected void validateTree() {
		super.validateTree();
	}
    
    /** 画面を閉じていいか */
    public boolean canClose() {
    		// 確認ダイアログ表示
    		String msg =
    			getLangResource().getProperty("msg.inf.ConfirmOnClosingInEditMode");
    		String title =
    			getLangResource().getProperty("word.Confirmation");
    		
    		// Only an answer of 0 counts as consent to close. Any other return value keeps the
    		// dialog open.
    		int answer = JOptionPaneEx.showExDialog(this,
                                        			 msg, 1,
                                        			 0,
                                        			 title, false, false,
                                        			 JOptionPaneEx.TEXT_NO, null);
    		if (answer != 0) {
    			return false;
    		}

        return true;
    }
    private LangResource getLangResource() {
    	// Messages are read from the imposition language resource named by LANG_RES_PATH.
    	return LangResourceHolder.getResource(LANG_RES_PATH);
    }

	/**
	 * デフォルトのClose ActionListener <br>
	 *
	 */
	class DefaultCloseActionListener implements ActionListener {
		
		/**
		 * resulte code.<br>
		 */
		private IImpEditor.RETURN returnCode;
		
		
		/**
		 * コンストラクタ <br>
		 *
		 */
		public DefaultCloseActionListener(IImpEditor.RETURN returnCode) {
			super();
			setReturnCode(returnCode);
		}
		/**
		 * returneCodeを取得します。<br>
		 * 
		 * @return returnCode
		 */
		public IImpEditor.RETURN getReturnCode() {
			return returnCode;
		}
		/**
		 * returneCodeを設定します。<br>
		 * 
		 * @param code returneCode
		 */
		public void setReturnCode(IImpEditor.RETURN code) {
			returnCode = code;
		}
		/* 
		 *  resultに返却結果を設定します。<br>
		 * 
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent e) {
			// When closing is disallowed the click does nothing and the result stays unchanged.
			if (ReappearanceDialog.this.isCanClose()) {
				//閉じてよい場合
				ReappearanceDialog.this.setResult(getReturnCode());
				// Dispatching WINDOW_CLOSING routes the button through processWindowEvent, so an
				// OK result skips the confirmation while Cancel triggers it.
				ReappearanceDialog.this.dispatchEvent(new WindowEvent(ReappearanceDialog.this, WindowEvent.WINDOW_CLOSING));
			}
		}
	}

	/**
	 * 言語リソースのパス
	 * 
	 */
	private static final String LANG_RES_PATH   = "/feature/imposition/imposition.res";
}
