/*
 * Provides the shared base for input-file registration dialogs: a file-list table with its model,
 * cell editors and input-colour renderers, plus Enter, Cancel, Add and Delete controls that
 * getters build on first use and then reuse. The constructor runs init, which calls the subclass
 * hook initContentPane, then installListeners, then the subclass hook restoreGUIInfo. Enter,
 * Cancel, Add and window closing are forwarded to a RegisterFileDlgOperationListener. Delete
 * removes the selected rows from the model directly, and a model listener enables Enter only while
 * rows remain. The Tab and Shift+Tab wrapper actions move editing to the next editable cell.
 */
package jp.co.pelvalix.equios.ui.feature.registerfile.dialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.InputColorSpec;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxEx;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.bean.icon.FillOvalIcon;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.TableViewport;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.IconAndTextData;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.IconAndTextRenderer;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.common.util.IntegerDocument;
import jp.co.pelvalix.equios.ui.feature.registerfile.dialog.dnd.DataObjectTransferHandler;
import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;

/**
 * 入力ファイルの設定ダイアログ用の抽象クラス<br>
 */
public abstract class AbstRegisterFileDialog extends JDialog {

	/**
	 * 単位：ドラッグ＆ドロップ
	 */
	public static DataFlavor listFlavor = new DataFlavor(
			DataFlavor.javaJVMLocalObjectMimeType + ";class=java.util.List",
			"List");

	/**
	 * D&Dステータス
	 */
	public static boolean mIsDragged = false;

	private JScrollPane mScrollPane;							// ScrollPane
	/**
	 * Subclasses supply the table through getTblFileList. The scroll pane, drop target, delete
	 * handling and other getters here reach the table through that method, not through this field.
	 */
	protected JXTableEx mTblFileList;							// ファイル一覧

	/**
	 * getTableModel builds this on its first call with one column per entry of getTableDefaulInfo.
	 * Deletion and the Enter-enabling listener both act on this instance.
	 */
	private RegisterFileTableModel mTblModelFileList;	// Tableモデル

	protected TableDefaultInfo mTblDefInfoFileList;		// ファイル一覧の属性情報
	private JButton mBtnCancel;									// 取消ボタン
	private JButton mBtnEnter;									// 確定ボタン
	private JButton mBtnDelete;									// 削除ボタン
	private JButton mBtnFileChooser;							// ファイルチューザーボタン
	private JPanel mButtonPanel;								// ボタン群
	private JPanel mPnlOperationBtn;							// 操作ボタン群

	private DefaultCellEditor mCellEditor;						// セルエディター(整数入力)
	private DefaultCellEditor mColorInputCellEditor;			// セルエディター(入力色コンボボックス)
	private JPopupMenu mPopupmenu;								// ポップアップ
	private JMenuItem mMItemDelete;								// 削除メニュー

	/**
	 * Set only through setOwner. When it is non-null it replaces the JDialog owner in what
	 * getOwner returns.
	 */
	private JFrame mParent;										// 親

	private RegisterFileDlgOperationListener mOperationListener;	// 入力の設定ダイアログの操作イベント

	private DataObjectTransferHandler mDataObjectTransferHandler;
	private DropTarget mDropTarget;

	/**
	 * getColorInputCellEditor wraps this one combo box, so every cell given that editor edits
	 * through the same instance.
	 */
	private JComboBox mCmbInputColor;					// 入力色コンボボックス

	/** 色アイコンのサイズ */
	private static int COLORICON_SIZE = 12;

	// 入力カラーの種類ごとの「マーク」の色
	private static Color INPUT_COLOR_UNIFIED = new Color(0, 128, 0);
	/**
	 * getMarkColor maps usage "Direct" to this red and "Unified" to the green above. Any other
	 * usage gets no mark colour.
	 */
	private static Color INPUT_COLOR_DIRECT = Color.RED;

	/**
	 * コンストラクタ
	 *
	 * @param parent	親
	 * @param listener	入力の設定ダイアログの操作リスナー
	 */
	public AbstRegisterFileDialog(JFrame parent,
			RegisterFileDlgOperationListener listener) {
		// super(parent) makes the frame the real dialog owner. A later setOwner changes only what
		// getOwner reports.
		super(parent);

		mOperationListener = listener;

		// Because init runs from the constructor, initContentPane and restoreGUIInfo execute
		// before any subclass field initializer or subclass constructor body. Their
		// implementations therefore cannot rely on state set there.
		init();
	}

	/**
	 * 取消ボタン<br>
	 *
	 * @return 取消ボタン
	 */
	public JButton getBtnCancel() {
		if (mBtnCancel == null) {
			mBtnCancel = new JButton(LangResourceHolder.getResource(
					"/common/common.res")
					.getProperty("word.Cancel"));
		}
		return mBtnCancel;
	}

	/**
	 * 確定ボタン<br>
	 *
	 * @return 確定ボタン
	 */
	public JButton getBtnEnter() {
		if (mBtnEnter == null) {
			mBtnEnter = new JButton(LangResourceHolder.getResource(
					"/common/common.res")
					.getProperty("word.Enter"));
			// The button starts disabled. The table-model listener added in installListeners
			// enables it once the list has at least one row.
			mBtnEnter.setEnabled(false);
		}
		return mBtnEnter;
	}
	
	/**
	 * 削除ボタン<br>
	 *
	 * @return 削除ボタン
	 */
	public JButton getBtnDelete() {
		if (mBtnDelete == null) {
			mBtnDelete = new JButton(LangResourceHolder.getResource(
					"/common/common.res")
					.getProperty("word.Delete"));
		}
		return mBtnDelete;
	}
	
	/**
	 * ポップアップメニューを取得する<br>
	 * @return ポップアップ
	 */
	public JPopupMenu getPopupmenu() {
		if (mPopupmenu == null) {
			mPopupmenu = new JPopupMenu();
			mPopupmenu.add(getMenuItemDelete());
		}
		return mPopupmenu;
	}
	
	/**
	 * 削除メニューを取得する<br>
	 * @return 削除メニューJMenuItem
	 */
	public JMenuItem getMenuItemDelete() {
		if (mMItemDelete == null) {
			mMItemDelete = new JMenuItem(LangResourceHolder.getResource(
					"/common/common.res").getProperty(
					"word.Delete"));
		}
		return mMItemDelete;
	}

	/**
	 * 追加ボタン<br>
	 *
	 * @return 追加ボタン
	 */
	public JButton getBtnFileChooser() {
		if (mBtnFileChooser == null) {
			mBtnFileChooser = new JButton(LangResourceHolder.getResource(
					"/common/common.res")
					.getPropertyAdd3Period("word.Add"));
		}
		return mBtnFileChooser;
	}

	/**
	 * 操作ボタン群<br>
	 *
	 * @return 操作ボタン群
	 */
	public JPanel getPnlOperationBtn() {
		if (mPnlOperationBtn == null) {
			mPnlOperationBtn = new JPanel();
			mPnlOperationBtn.setLayout(new BoxLayout(mPnlOperationBtn,
					BoxLayout.X_AXIS));
			// A Swing component has only one parent. So whichever of this panel or getButtonPanel
			// adds the Delete and Add buttons last is where those buttons appear.
			mPnlOperationBtn.add(getBtnDelete());
			mPnlOperationBtn.add(Box.createHorizontalStrut(5));
			mPnlOperationBtn.add(getBtnFileChooser());
		}
		return mPnlOperationBtn;
	}
	
	/**
	 * 入力色用コンボボックス<br>
	 *
	 * @return コンボボックス
	 */
	public JComboBox getCmbInputColor() {
		if (mCmbInputColor == null) {
			mCmbInputColor = new JComboBoxEx();
			mCmbInputColor.setBorder(BorderFactory.createEmptyBorder());
			// The renderer draws a coloured mark beside each item, using the item's InputColorSpec
			// usage.
			mCmbInputColor.setRenderer(new InputColorComboBoxRenderer());
		}
		return mCmbInputColor;
	}

	/**
	 * ファイル一覧用DropTargetを取得する<br>
	 *
	 * @return mDropTarget
	 */
	public java.awt.dnd.DropTarget getTblFileListDropTarget() {
		if (mDropTarget == null) {
			// The DropTarget constructor registers itself on the table it is given. The drop
			// handler therefore takes effect as soon as this getter is first called.
			mDropTarget = new java.awt.dnd.DropTarget(getTblFileList(),
					DataObjectTransferHandler.getDropHandler());
		}
		return mDropTarget;
	}

	/**
	 * Created on first request and then reused. The drop target above uses the static
	 * DataObjectTransferHandler.getDropHandler rather than this instance.
	 */
	public DataObjectTransferHandler getDataObjectTransferHandler() {
		if (mDataObjectTransferHandler == null) {
			mDataObjectTransferHandler = new DataObjectTransferHandler();
		}
		return mDataObjectTransferHandler;
	}

	/**
	 * 整数入力用CellEditor<br>
	 *
	 * @return セルエディター
	 */
	public DefaultCellEditor getDefaultCellEditor() {
		if (mCellEditor == null) {
			JTextField textField = new JTextField();
			// The text field's content goes through an IntegerDocument, so every cell given this
			// editor filters typing by that document's rules.
			textField.setDocument(new IntegerDocument(0));
			mCellEditor = new DefaultCellEditor(textField);
		}
		return mCellEditor;
	}

	/**
	 *  対象Table用のセルエディター<br>
	 *
	 * @return セルエディター
	 */
	public DefaultCellEditor getColorInputCellEditor() {
		if (mColorInputCellEditor == null) {
			// The editor wraps the shared combo from getCmbInputColor, so its items and renderer
			// are those of that single instance.
			mColorInputCellEditor = new DefaultCellEditor(getCmbInputColor());
		}
		return mColorInputCellEditor;
	}

	/**
	 * スクロールペインを取得する<br>
	 *
	 * @return ScrollPane
	 */
	public JScrollPane getScrollPanel() {
		if (mScrollPane == null) {
			mScrollPane = new JScrollPane();
			// A TableViewport replaces the scroll pane's default viewport and hosts the table as
			// its view.
			final TableViewport tableViewport = new TableViewport();
			tableViewport.setView(getTblFileList());
			mScrollPane.setViewport(tableViewport);
		}
		return mScrollPane;
	}

	/**
	 * 対象のTableModelを取得する<br>
	 *
	 * @return RegisterFileTableModel
	 */
	public RegisterFileTableModel getTableModel() {
		if (mTblModelFileList == null) {
			mTblModelFileList = new RegisterFileTableModel();
			// Column names come from the subclass's TableDefaultInfo in index order, so that info
			// must be ready on the first call. Later calls return the cached model unchanged, even
			// if the info has since changed.
			for (int i = 0; i < getTableDefaulInfo().getColumnDataCount(); i++) {
				mTblModelFileList.addColumn(getTableDefaulInfo()
						.getColumnData(i).getName());
			}
		}
		return mTblModelFileList;
	}

	/**
	 * ボタンパネルを取得する<br>
	 *
	 * @return ButtonPanel
	 */
	public JPanel getButtonPanel() {
		if (mButtonPanel == null) {
			mButtonPanel = new JPanel();

			// Only the buttons and the separator go into this list, not the struts.
			// setButtonPanelComponentsProperties therefore applies its settings to just those five
			// components.
			ArrayList<Component> componentsList = new ArrayList<Component>();

			mButtonPanel.setBorder(ComponentUtilities.getButtonPanelBorder());
			mButtonPanel.setLayout(new BoxLayout(mButtonPanel, BoxLayout.Y_AXIS));
			mButtonPanel.add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel()));

			mButtonPanel.add(getBtnEnter());
			componentsList.add(getBtnEnter());
			mButtonPanel.add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel()));

			mButtonPanel.add(getBtnCancel());
			componentsList.add(getBtnCancel());
			mButtonPanel.add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel()));

			JLabel mSeparator=ComponentUtilities.getLabelSeparatorHorizon();
			mButtonPanel.add(mSeparator);
			componentsList.add(mSeparator);

			mButtonPanel.add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel()));
			mButtonPanel.add(getBtnFileChooser());
			componentsList.add(getBtnFileChooser());
			mButtonPanel.add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel()));
			mButtonPanel.add(getBtnDelete());
			componentsList.add(getBtnDelete());
			ComponentUtilities.setButtonPanelComponentsProperties(componentsList);
		}
		return mButtonPanel;
	}

	/**
	 * 親を設定する。<br>
	 *
	 * @param parent 親
	 */
	public void setOwner(final JFrame parent) {
		mParent = parent;
	}

	/**
	 * 親を取得する。<br>
	 *
	 * @return mParent 親
	 */
	public Window getOwner() {
		// Returns the frame given to setOwner if there is one; otherwise it returns the owner that
		// was passed to the constructor.
		return (mParent == null ? super.getOwner() : mParent);
	}

	/**
	 * ファイル一覧用のTableを取得する<br>
	 *
	 * @return JXTableEx
	 */
	public abstract JXTableEx getTblFileList();

	/**
	 * TableDefaultInfoを取得する<br>
	 *
	 * @return TableDefaultInfo
	 */
	public abstract TableDefaultInfo getTableDefaulInfo();

	/**
	 * GUI情報復元処理
	 */
	public abstract void restoreGUIInfo();

	/**
	 * GUI情報保存処理
	 */
	public abstract void saveGUIInfo();

	/**
	 * ダイアログの中身を構築
	 */
	public abstract void initContentPane();

	// 初期化処理
	protected void init() {
		// The content pane is built first, so the getter-built buttons and model exist before
		// listeners are attached to them. Saved GUI information is restored last, after layout and
		// listeners are in place.
		initContentPane();
		installListeners();
		restoreGUIInfo();

		// Closing hides the dialog instead of disposing of it, so it can be shown again.
		// processWindowEvent has already sent cancel to the listener for the same closing event.
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
	}

	/**
	 * ウィンドウを閉じる際にキャンセル処理を行う<br>
	 */
	@Override
	protected void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			// cancel runs before the superclass handles the event, so the operation listener sees
			// the cancel while the dialog is still visible.
			cancel();
		}
		super.processWindowEvent(e);
	}

	/**
	 * イベントリスナーを追加
	 */
	protected void installListeners() {
		// ［実行］ボタン
		getBtnEnter().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enter();
			}
		});

		// ［キャンセル］ボタン
		getBtnCancel().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancel();
			}
		});
		
		// ［削除］ボタン
		getBtnDelete().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				deleteSelectedRows();
			}
		});

		// 追加ボタン
		getBtnFileChooser().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showFileChooserDlg();
			}
		});

		// 「削除」メニュー
		getMenuItemDelete().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				deleteSelectedRows();
			}
		});
		
		// ウィンドウ
		this.addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				// 追加ボタンが有効な場合、ファイル選択ダイアログを開く
				if(getBtnFileChooser().isEnabled()) {
					// When the window is first opened, doClick fires the Add button's listener.
					// The file chooser therefore appears straight away through the operation
					// listener.
					getBtnFileChooser().doClick();
				}
				super.windowOpened(e);
			}
		});

		getTableModel().addTableModelListener(new TableModelListener() {
			/**
			 * ファイル一覧が空じゃない場合に、実行ボタンを有効にする。
			 */
			public void tableChanged(TableModelEvent e) {
				// This is recomputed on every model change. Adding a first row enables Enter, and
				// deleting the last row disables it again.
				getBtnEnter().setEnabled(0 < getTableModel().getRowCount());
			}
		});
	}

	/**
	 * 入力カラーの設定を有効にするかの判定を行う。
	 * @return 入力カラーの設定が有効な場合はtrue
	 */
	protected boolean isUsableColorSetting() {
		boolean ret;
		switch (SystemProductInfoHolder
				.getSystemProductInfo().getSystemProductCode()) {
		case 101 :
			ret = false;
			break;
		case 201 :
			ret = false;
			break;
		case 301 :
			ret = false;
			break;
		default:
			ret = false;
			break;
		}
		return ret;
	}

	// ファイルを選択するダイアログを表示
	private void showFileChooserDlg() {
		// With no listener, the Add, Enter and Cancel actions and window closing have no effect
		// beyond what this class does itself.
		if (mOperationListener != null) {
			mOperationListener.showFileChooserDlg(this, false);
		}
	}

	// ［実行］ボタンにより
	private void enter() {
		if (mOperationListener != null) {
			mOperationListener.enter();
		}
	}

	// ［キャンセル］ボタンにより
	private void cancel() {
		if (mOperationListener != null) {
			mOperationListener.cancel();
		}
	}
	
	 // ［削除］を実行
    private void deleteSelectedRows(){
    	
        // getSelectedRows returns the selected indices in ascending order. An empty selection ends
        // the method without touching the model.
        int selectedRows[] = getTblFileList().getSelectedRows();
        if (selectedRows == null || selectedRows.length <= 0) {
        	// ファイル一覧に選択行が存在しない場合
            return;
        }
        
        // ファイル一覧から選択行を後ろから削除
        for (int row = selectedRows.length; row > 0; row--) {
        	// Rows are removed from the highest index down so the lower indices stay valid. With
        	// rows 1 and 3 selected, row 3 goes first and then row 1; ascending order would shift
        	// the old row 3 to index 2 and remove the wrong row.
        	getTableModel().removeRow(selectedRows[row-1]);
        }
    }

	/** テーブルセル用の「マーク」のベースクラス */
	protected class InputColorTableCellRenderer extends IconAndTextRenderer {
		/**
		 * This one data object is reused for every cell. Each call overwrites its text and icon
		 * colour before delegating to the superclass.
		 */
		private IconAndTextData mValue = null;

		/**
		 * コンストラクタ
		 * @param iconSize アイコンの大きさ
		 */
		public InputColorTableCellRenderer(Dimension iconSize) {
			super(iconSize);
			// COLORICON_SIZE sets the size of the mark itself, while iconSize goes to the
			// superclass.
			mValue = new IconAndTextData(new FillOvalIcon(COLORICON_SIZE),null);
		}

		/**
		 * 入力カラー名と「マーク」の描画を行う。
		 */
		public Component getTableCellRendererComponent(JTable table,
				Object value,
				boolean isSelected,
				boolean hasFocus,
				int row,
				int column) {
			// Any value that is not an InputColorSpec, including null, renders as empty text with
			// no mark colour.
			String text = "";
			Color color = null;
			if (value instanceof InputColorSpec) {
				InputColorSpec colorSpec = (InputColorSpec)value;
				text = colorSpec.getName();
				color = getMarkColor(colorSpec);
			}
			mValue.setText(text);
			((FillOvalIcon)mValue.getIcon()).setColor(color);
			return super.getTableCellRendererComponent(table, mValue, isSelected, hasFocus, row, column);
		}
	}

	/** 「マーク」のベースクラス */
	private class InputColorComboBoxRenderer extends BasicComboBoxRenderer {

		/**
		 * A single icon is installed once as this label's icon, and each list-cell call only
		 * recolours it.
		 */
		private FillOvalIcon mIcon = null;

		public InputColorComboBoxRenderer() {

			// Leaves a 10-pixel gap between the mark and the text and a 10-pixel left inset.
			setIconTextGap(10);
			mIcon = new FillOvalIcon(COLORICON_SIZE);
			this.setIcon(mIcon);
			this.setBorder(new EmptyBorder(0, 10, 0, 0));
		}

		@Override
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			Color color = null;
			if (value instanceof JComboBoxObject) {
				JComboBoxObject comboBoxObject = (JComboBoxObject)value;
				// Each combo item's sub-value is read as an InputColorSpec to choose the colour.
				// The visible text comes from the superclass rendering the item itself.
				InputColorSpec colorSpec = (InputColorSpec)comboBoxObject.getSubValue();
				color = getMarkColor(colorSpec);
			}
			mIcon.setColor(color);
			return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		}
	}

	// 入力カラーの種類に応じた「マーク」の色を取得
	private Color getMarkColor(final InputColorSpec colorSpec) {
		Color color = null;
		// A null spec yields a null colour, and both renderers pass that value straight to
		// FillOvalIcon.setColor.
		if (colorSpec != null) {
			String usage = colorSpec.getUsage();
			// Only the exact strings "Unified" and "Direct" are matched; any other usage leaves
			// the colour null.
			if (usage.equals("Unified")) {
				// 緑
				color = INPUT_COLOR_UNIFIED;
			} else if (usage.equals("Direct")) {
				// 赤
				color = INPUT_COLOR_DIRECT;
			}
		}
		return color;
	}

    /**
     * Shift + Tab キーのアクションを入り替える＜br＞
     */
    class FileListTblShiftTabKeySkipAction extends AbstractAction {
        /**
         * Holds the table's original action for the key, which is run first so the default
         * selection move happens before the skipping below.
         */
        private Action m_OldAction;
        public FileListTblShiftTabKeySkipAction(final Action action) {
            m_OldAction = action;
        }
        private Action getOldAction() {
            return m_OldAction;
        }
        public void actionPerformed(final ActionEvent e) {

            // After this call the selection has already moved one cell backwards, and the search
            // below starts from there.
            getOldAction().actionPerformed(e);

            JXTableEx table = (JXTableEx)e.getSource();
            RegisterFileTableModel model =
            		(RegisterFileTableModel)table.getModel();
            int rows = model.getRowCount();
            int columns = model.getColumnCount();
            int row = table.getSelectedRow();
            int col = table.getSelectedColumn();
            // 編集可能なセルまで前方へ移動する
            while (!table.isCellEditable(row, col)) {
                col -= 1;
                if (col < 0) {
                    col = columns - 1;
                    row -= 1;
                }
                // Stepping back from the first row wraps to the last row.
                if (row < 0) {
                    row = rows - 1;
                }
                // The loop stops after a full circuit back to the selected cell, so a table with
                // no editable cell ends the search there.
                if (row == table.getSelectedRow()
                        && col == table.getSelectedColumn()) {
                    break;
                }
            }
            // Editing starts only if no cell is already being edited.
            if (!table.isEditing()) {
            	{
                    table.editCellAt(row, col);
                    // This is deferred so the editor component installed by editCellAt is in place
                    // and can take focus. Moving the caret from 0 to the document length selects
                    // all the text, so typing replaces it.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            if (table.getEditorComponent() instanceof 
                            		JTextField) {
                                JTextField field = 
                                		(JTextField) table.
                                		getEditorComponent();
                                if (field != null) {
                                    field.requestFocus();
                                    field.setCaretPosition(0);     
									field.moveCaretPosition(field.getDocument()
                                        	.getLength());
                                }
                            }
                        }
                    });
                }
            }
            // Moves the selection to the chosen cell without toggling or extending it.
            table.changeSelection(row, col, false, false);

        }
    }

    /**
     * Tab キーのアクションを入り替える＜br＞
     */
    class FileListTblTabKeySkipAction extends AbstractAction {
        private Action m_OldAction;
        public FileListTblTabKeySkipAction(final Action action) {
            m_OldAction = action;
        }
        private Action getOldAction() {
            return m_OldAction;
        }
        public void actionPerformed(final ActionEvent e) {

            // After this call the selection has already moved one cell forward, and the search
            // below starts from there.
            getOldAction().actionPerformed(e);

            JXTableEx table = (JXTableEx)e.getSource();
            RegisterFileTableModel model =
            		(RegisterFileTableModel)table.getModel();
            int rows = model.getRowCount();
            int columns = model.getColumnCount();
            int row = table.getSelectedRow();
            int col = table.getSelectedColumn();
            // 編集可能なセルまで後方へ移動する
            while (!table.isCellEditable(row, col)) {
                col += 1;
                if (col >= columns) {
                    col = 0;
                    row += 1;
                }
                if (row == rows) {
                    row = 0;
                }
                // The loop stops after a full circuit back to the selected cell, so the search
                // cannot run forever.
                if (row == table.getSelectedRow()
                        && col == table.getSelectedColumn()) {
                    break;
                }
            }
            if (!table.isEditing()) {
            	{
                    table.editCellAt(row, col);
                    // As in the Shift+Tab action, this waits until the editor is installed, then
                    // focuses it and selects all of its text.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            if (table.getEditorComponent() 
                            		instanceof JTextField) {
                                JTextField field = 
                                		(JTextField) table.
                                		getEditorComponent();
                                if (field != null) {
                                    field.requestFocus();
                                    field.setCaretPosition(0);     
									field.moveCaretPosition(field.getDocument()
                                        	.getLength());
                                }
                            }
                        }
                    });
                }
            }
            // Selects the found cell as a single cell, replacing any previous selection.
            table.changeSelection(row, col, false, false);

        }
    }
}
