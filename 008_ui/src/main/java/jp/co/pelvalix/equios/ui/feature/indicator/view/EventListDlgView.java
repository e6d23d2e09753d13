/*
 * Wraps the event list view in a dialog that stacks the list above a right-aligned button row
 * holding a Close button. initialize builds the dialog, its DialogContainer and its
 * DialogButtonPanel, stores them in fields and attaches one CloseListener to both the window and
 * the Close button. showDialog, hideDialog and addDlgComponent read those stored fields, so
 * initialize has to run before them. Closing by either route is reported only to the single
 * registered EventDialogListener.
 */
package jp.co.pelvalix.equios.ui.feature.indicator.view;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.indicator.control.EventDialogListener;

/**
 *
 * イベント一覧ダイアログのビュー<br>
 *
 */
public class EventListDlgView extends  EventListView {

	/**
	 * Both stay null until initialize assigns them.
	 */
	private JDialog m_ListDialog = null;
	private DialogButtonPanel m_ButtonContainer = null;

	/**
	 * Holds a single listener: each registration replaces the previous one, and null means close
	 * events are ignored.
	 */
	private EventDialogListener m_DialogListener = null;

	/**
	 * Read through isModal when initialize creates the JDialog; true makes the dialog modal.
	 */
	private boolean m_IsModal = false;

	public EventListDlgView() {
		this(false);
	}

	public EventListDlgView(boolean isModal) {
		m_IsModal = isModal;
	}

	/**
	 * リスナを登録する<br>
	 *
	 * @param eventDialogListener 登録するリスナ
	 */
	public void addEventDialogListener(EventDialogListener eventDialogListener) {
		m_DialogListener = eventDialogListener;
	}

	/**
	 * Adds a component to the button row, to the left of the Close button and of any earlier
	 * additions. The panel is created in initialize, so that must run first.
	 */
	public void addDlgComponent(JComponent com){
		DialogButtonPanel container = null;
		container = getButtonPanel();
		container.addComponent(com);
	}


	/**
	 * 一覧ダイアログを返す<br>
	 *
	 * @return ダイアログ
	 */
	public JDialog getListDialog() {
		return m_ListDialog;
	}

	/**
	 * 一覧ダイアログのモダルを返す<br>
	 * @return true : モダル , false : モードレス
	 */
	public boolean isModal(){
		return m_IsModal;
	}

	/**
	 * 初期化を行う<br>
	 *
	 * @param parentFrame 親フレーム
	 */
	public void initialize(JFrame parentFrame) {
		DialogContainer container = null;
		JDialog dialog = null;
		LangResource res = null;
		DialogButtonPanel buttonPanel = null;
		int height = 0;
		int width = 0;
		Dimension size = null;
		// Must run first, because it creates the scroll pane that getViewComponent returns below.
		super.initialize();
		buttonPanel = new DialogButtonPanel();

		container = new DialogContainer(getViewComponent(), buttonPanel);
		// Width follows the content's preferred width, but height is forced to half the screen
		// height. For example, on a 1920x1080 screen the container asks for 540 pixels, whatever
		// the table's own height.
		width = container.getPreferredSize().width;
		height = getDialogSize().height;
		container.setPreferredSize(new Dimension(width, height));
		dialog = new JDialog(parentFrame, isModal());
		res = LangResourceHolder
				.getResource("/feature/indicator/indicator.res");
		dialog.setTitle(res.getProperty("word.Dialog.Title"));
		dialog.getContentPane().add(container);
		size = dialog.getPreferredSize();
		width = size.width;
		height = size.height;
		// The dialog is sized to its content's preferred size plus 10 extra pixels of width; the
		// += only feeds the argument.
		dialog.setSize(width += 10, height);
		dialog.validate();
		dialog.setLocationRelativeTo(parentFrame);
		setButtonPanel(buttonPanel);
		setListDialog(dialog);
		// Listeners go in last because installListeners reads the dialog and button panel fields
		// set just above.
		installListeners();

		return;
	}

	/**
	 * ダイアログを表示します。<br>
	 *
	 */
	public void showDialog() {
		JDialog dialog = getListDialog();
		// Calling this on a visible dialog only raises it instead of showing it again.
		if (dialog.isShowing()) {
			dialog.toFront();
			return;
		}

		dialog.show();
		return;
	}

	/**
	 * ダイアログを隠します。<br>
	 *
	 */
	public void hideDialog() {
		JDialog dialog = getListDialog();
		// Hiding a dialog that is already hidden does nothing.
		if (!dialog.isShowing()) {
			return;
		}
		dialog.hide();

		return;
	}

	/**
	 * イベント通知を行うイベントダイアログリスナを取得する
	 *
	 * @return イベントダイアログリスナ
	 */
	protected EventDialogListener getEventDialogListener() {
		return m_DialogListener;
	}

	/**
	 * リスナを登録する
	 *
	 */
	protected void installListeners() {
		JDialog dialog = null;
		DialogButtonPanel container = null;
		CloseListener listener = null;
		// One listener instance serves both the window-closing event and the Close button, so both
		// paths end in the same close call.
		listener = new CloseListener();
		dialog = getListDialog();
		container = getButtonPanel();
		dialog.addWindowListener(listener);
		container.addCloseActionListener(listener);
		return;
	}

    private DialogButtonPanel getButtonPanel() {
        return m_ButtonContainer;
    }

    /**
     * Derives 80% of the screen width and half of its height; initialize takes only the height.
     */
    private Dimension getDialogSize(){
		int dialogHeightScale = 2;
		double dialogWidthCoef = 0.80D;
    	int width = 0, height = 0;
    	Dimension size = getScreenSize();

    	width = (int) (size.width * dialogWidthCoef);
    	height = size.height / dialogHeightScale;

    	return new Dimension(width, height);
    }

    private Dimension getScreenSize() {
        return Toolkit.getDefaultToolkit().getScreenSize();
    }

    private void setListDialog(JDialog dialog) {
    	m_ListDialog = dialog;
    }

    private void setButtonPanel(DialogButtonPanel panel) {
    	m_ButtonContainer = panel;
    }


    /**
     * 一覧ダイアログ内のコンポーネントを保持するコンテナクラス
     *
     */
    public class DialogContainer extends JComponent {

    	/**
    	 * Lays out its two children by hand: the detail panel fills the top and the button panel
    	 * takes its preferred height at the bottom, both at full inner width.
    	 */
    	private JComponent m_DetailPanel = null;
    	private JComponent m_ButtonPanel = null;

    	public DialogContainer(JComponent detailPanel, JComponent buttonPanel) {
    		m_DetailPanel = detailPanel;
    		m_ButtonPanel = buttonPanel;

    		add(m_DetailPanel);
    		add(m_ButtonPanel);
    	}

    	/**
    	 * validate and validateTree both route to layoutContainer, so placement is done here and
    	 * not by a layout manager.
    	 */
    	public void validate() {
    		layoutContainer();
    	}

    	/**
    	 * Unless a size was set explicitly, the preferred size is the two children stacked:
    	 * heights summed, the wider child's width, plus insets. initialize sets an explicit size,
    	 * and after that this returns it.
    	 */
    	public Dimension getPreferredSize() {
    		int width = 0, height = 0;
    		Dimension size = null;

    		if (isPreferredSizeSet()) {
				return super.getPreferredSize();
			}

    		size = m_DetailPanel.getPreferredSize();
    		height += size.height;
    		if (width < size.width)
    			width = size.width;

    		size = m_ButtonPanel.getPreferredSize();
    		height += size.height;
    		if (width < size.width)
    			width = size.width;

    		Insets insets = getInsets();
    		height += insets.top + insets.bottom;
    		width += insets.left + insets.right;

    		return new Dimension(width, height);
    	}

    	protected void validateTree() {
    		layoutContainer();
    	}

    	private void layoutContainer() {
    		int x = 0, y = 0, width = 0, height = 0;
    		Insets insets = null;
    		JComponent detailPanel = m_DetailPanel;
    		JComponent buttonPanel = m_ButtonPanel;
    		Dimension size = getSize();
    		insets = getInsets();

    		x = insets.left;
    		y = insets.top;
    		width = size.width - (insets.left + insets.right);
    		height = size.height - (insets.top + insets.bottom);

    		// The button panel is sized first because the detail height is whatever remains after
    		// it. For example, an 800x540 container with no insets and a 45-pixel button row gives
    		// an 800x495 detail panel at y 0 and the buttons at y 495.
    		buttonPanel.setSize(width, buttonPanel.getPreferredSize().height);
    		detailPanel.setSize(width, height - buttonPanel.getHeight());

    		detailPanel.setLocation(x, y);
    		detailPanel.validate();
    		buttonPanel.setLocation(x, y + detailPanel.getHeight());
    		buttonPanel.validate();
    		return;
    	}

    }

    /**
     * 一覧ダイアログ内のボタンを保持するコンテナクラス
     *
     *
     */
    public class DialogButtonPanel extends JComponent{

    	/**
    	 * Used both as the empty border on every side and as the gap around each component in
    	 * layoutContainer.
    	 */
    	private static final int HORIZONTAL_MRGIN = 10;

    	private JButton m_CloseButton = null;

    	/**
    	 * The Close button is created here, so it is the first child and is placed rightmost.
    	 */
    	public DialogButtonPanel() {
    		setBorder(BorderFactory.createEmptyBorder(HORIZONTAL_MRGIN, HORIZONTAL_MRGIN, HORIZONTAL_MRGIN, HORIZONTAL_MRGIN));
    		initConstract();
    		return;
    	}

    	public void addCloseActionListener(ActionListener listener) {
    		JButton button = null;
    		button = getCloseButton();
    		button.addActionListener(listener);
    		return;
    	}

    	public void addComponent(JComponent com){
    		add(com);
    	}

    	/**
    	 * Applies the font to every current child as well as to the panel itself.
    	 */
    	public void setFont(Font font) {
    		Component [] components = null;
    		components = getComponents();
    		for (int i = 0; i < components.length; i++)
    			components[i].setFont(font);

    		super.setFont(font);
    		return;
    	}

    	public void validate() {
    		layoutContainer();
    	}

    	/**
    	 * Unless a size was set explicitly, the widths of all children are summed, the tallest
    	 * height is taken, and the border insets are added. For example, one 80x25 button gives
    	 * 100x45 with the 10-pixel border.
    	 */
    	public Dimension getPreferredSize() {
    		int width = 0, height = 0;
    		Dimension size = null;
    		Component [] components = null;

    		if(isPreferredSizeSet()) {
    			return super.getPreferredSize();
    		}

    		components = getComponents();
    		for (int i = 0; i < components.length; i++) {
    			size = components[i].getPreferredSize();
    			width += size.width;
    			if (height < size.height) {
    				height = size.height;
    			}
    		}
    		Insets insets = getInsets();
    		width += insets.left + insets.right;
    		height += insets.top + insets.bottom;

    		return new Dimension(width, height);
    	}

    	protected void validateTree() {
    		layoutContainer();
    	}

    	private void initConstract() {
    		JButton button = null;

    		LangResource res = LangResourceHolder.getResource("/feature/indicator/indicator.res");

    		// Close ボタン
    		button = createButton(res.getProperty("word.Close"));
    		setCloseButton(button);
    		add(button);
    		return;
    	}

    	// 右端から左へ向かって、縦中央揃えでコンポーネントを並べる
    	private  void layoutContainer() {
    		Component [] components = null;
    		Dimension size = null;
    		int x = 0, y = 0, gap = HORIZONTAL_MRGIN;

    		// Placement is measured from the full width, and each child is preceded and followed
    		// by a 10-pixel gap. For example, in a 400x45 panel an 80x25 Close button lands at x
    		// 310, y 10, and the next child's right edge stops at x 290.
    		size = getSize();
    		y = size.height  / 2;
    		x = size.width;

    		components = getComponents();
    		for (int i = 0; i < components.length; i++) {

    			components[i].setSize(components[i].getPreferredSize());
    			x -= gap + components[i].getWidth();
    			components[i].setLocation(x, y - components[i].getHeight() / 2);
    			components[i].validate();
    			x -= gap;
    		}

    		return;
    	}

    	private JButton createButton(String title) {
    		JButton button = new JButton(title);
    		button.setToolTipText(title);
    		return button;
    	}

    	private JButton getCloseButton() {
    		return m_CloseButton;
    	}

    	private void setCloseButton(JButton button) {
			m_CloseButton = button;
		}
    }

    /**
     * ウィンドウイベント、ボタンのアクションを処理するアダプタ<br>
     *
     *
     */
    public class CloseListener implements ActionListener, WindowListener{

    	/**
    	 * Handles the Close button: it only forwards to the registered listener, does nothing when
    	 * none is set, and does not hide the dialog itself.
    	 */
    	public void actionPerformed(ActionEvent e) {
    		EventDialogListener listener = null;
    		listener = getEventDialogListener();
    		if(listener == null){
    			return;
    		}
    		listener.close();
    		return;
    	}

		public void windowOpened(WindowEvent e) {
			return;
		}

		/**
		 * Forwards the window's close control the same way as the button; the other window
		 * callbacks are empty.
		 */
		public void windowClosing(WindowEvent e) {
			EventDialogListener listener = null;
    		listener = getEventDialogListener();
    		if(listener == null){
    			return;
    		}
    		listener.close();
    		return;
		}

		public void windowClosed(WindowEvent e) {
			return;
		}

		public void windowIconified(WindowEvent e) {
			return;
		}

		public void windowDeiconified(WindowEvent e) {
			return;
		}

		public void windowActivated(WindowEvent e) {
			return;
		}

		public void windowDeactivated(WindowEvent e) {
			return;
		}

    }

}
