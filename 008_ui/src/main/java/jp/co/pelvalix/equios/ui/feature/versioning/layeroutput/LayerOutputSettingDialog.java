/*
 * A modal Swing dialog that lists layers in two groups, each under a grey header row, and lets the
 * user choose an output setting for each versioning layer. The user can set layers one cell at a
 * time through a combo box editor, or all at once with a button and a second combo box. On OK, the
 * hex codes of every row marked for output are collected, and the number of versioning layers is
 * checked against a configured maximum. Callers construct the dialog, call setLayerInfo, call
 * setVisible(true), then read getReturnObj. The row indices of the two header rows are shared by
 * the model, the renderers, the editability check and the button handlers.
 */
package jp.co.pelvalix.equios.ui.feature.versioning.layeroutput;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.LayerInfo;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxEx;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.bean.table.AbstractTableModelEx;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.TableViewport;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.comparator.XPStringComparator;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.feature.ticket.util.GraphicUtilities;

/**
 * バージョニングするレイヤを設定するダイアログ
 */
public class LayerOutputSettingDialog extends JDialog {

	private JLabel mLblLayer;
	private JXTableEx mTable;
	private TableDefaultInfo mTableDefInfo;
	private OutputTableModel mTableModel;
	private JScrollPane mScroll;
	private JButton mBtnCancel;
	private JButton mBtnOk;
	private JButton mBtnSetOutput;
	/**
	 * Two separate combo boxes are kept: this one drives the set-all button, and mCmbOutputEditor
	 * serves as the cell editor, so editing a cell never changes the set-all selection.
	 */
	private JComboBoxEx mCmbOutput;
	private JComboBoxEx mCmbOutputEditor;

	/**
	 * Row indices of the base and versioning header rows. They stay -1 until setLayerInfo runs,
	 * and while they are -1 the table has no rows.
	 */
	private int m_BaseLine = -1;
	private int m_VersioningLine = -1;

	/** バージョニング画面へ返却するオブジェクト */
	private List<String> mReturnObj;

	/**
	 * Stored value meaning "output this layer". It is the initial setting of every layer row, and
	 * OK selects rows by comparing against it.
	 */
	private final String OUTPUT = SysResourceHolder.getResource("feature/versioning/versioning.res").
			getPropertyString("item.VersioingOutput_0");

	private LangResource mResource = LangResourceHolder
			.getResource("/feature/versioning/versioning.res");

	/**
	 * Key under which the window size and table settings are loaded and stored, both here and
	 * inside the table.
	 */
	private static final String PROP_KEY = "LayerOutputSetting";

	/**
	 * コンストラクタ
	 * @param parent 親のダイアログ
	 */
	public LayerOutputSettingDialog(JDialog parent){
		// Modal, so setVisible(true) blocks the caller until the dialog is hidden or disposed.
		super(parent, true);
		initialize();
	}

	/**
	 * コンストラクタ
	 * @param parent 親のフレーム
	 */
	public LayerOutputSettingDialog(JFrame parent){
		super(parent, true);
		initialize();
	}

	/**
	 * 子コンポーネントの生成
	 */
	private void initialize(){

		JPanel _PanelLbl = new JPanel();
		_PanelLbl.setLayout(new BoxLayout(_PanelLbl, BoxLayout.Y_AXIS));
		_PanelLbl.add(getLblLayer());
		_PanelLbl.add(Box.createRigidArea(new Dimension(0, 3)));

		JPanel _PanelSetButton = new JPanel();
		_PanelSetButton.setLayout(new BoxLayout(_PanelSetButton, BoxLayout.X_AXIS));
		_PanelSetButton.add(getBtnSetOutput());
		_PanelSetButton.add(Box.createRigidArea(new Dimension(10, 0)));
		_PanelSetButton.add(getCmbOutput());
		_PanelSetButton.add(Box.createGlue());

		JPanel _PanelFooterButton = new JPanel();
		BoxLayout _boxButton = new BoxLayout(_PanelFooterButton, BoxLayout.X_AXIS);
		getBtnCancel().setAlignmentY(JButton.BOTTOM_ALIGNMENT);
		getBtnOk().setAlignmentY(JButton.BOTTOM_ALIGNMENT);

		_PanelFooterButton.setLayout(_boxButton);
		_PanelFooterButton.add(Box.createGlue());
		_PanelFooterButton.add(getBtnCancel());
		_PanelFooterButton.add(Box.createRigidArea(new Dimension(10, 0)));
		_PanelFooterButton.add(getBtnOk());

		//下ボタン部
		JPanel _PanelButton = new JPanel();
		_PanelButton.setLayout(new BoxLayout(_PanelButton, BoxLayout.Y_AXIS));
		_PanelButton.add(Box.createRigidArea(new Dimension(10, 10)));
		_PanelButton.add(_PanelSetButton);
		_PanelButton.add(Box.createRigidArea(new Dimension(10, 10)));
		_PanelButton.add(_PanelFooterButton);

		JPanel _Panel = new JPanel(new BorderLayout());
		_Panel.add(getScrollPane(), BorderLayout.CENTER);
		_Panel.add(_PanelLbl, BorderLayout.NORTH);
		_Panel.add(_PanelButton, BorderLayout.SOUTH);

		_Panel.setBorder(new EmptyBorder(10, 10, 10, 10));
		getContentPane().add(_Panel);

		// Button widths must be equalised before pack(), or the layout would be computed from the
		// unequal sizes.
		resetBtnSize();

		pack();
		// The packed preferred size plus the frame insets is only the fallback; a window size
		// previously stored under PROP_KEY takes precedence.
		int winWidth = getInsets().left + getInsets().right + getPreferredSize().width;
		int winHeight = getInsets().bottom + getInsets().top + getPreferredSize().height;
		setSize(GUIPropHolder.getGUIProp(PROP_KEY).getWindowSize(new Dimension(winWidth, winHeight)));

		setLocationRelativeTo(getOwner());

		//タイトル設定
		setTitle(mResource.getProperty("word.VersioingOutput.Setting"));

		// Closing the window goes through dispose(), so the size and table settings are saved
		// then, just as with Cancel.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

	}

	/**
	 * ダイアログの戻り値である出力設定リストを取得します
	 * @return 出力するレイヤのリスト
	 */
	public List<String> getReturnObj() {
		// Null after Cancel, after closing the window, or when the table had no rows. Otherwise it
		// holds the hex codes of the output rows, in table order.
		return mReturnObj;
	}

	/**
	 * レイヤリストをセットします.
	 * @param layerInfos レイヤ情報
	 */
	public void setLayerInfo(List<LayerInfo> layerInfos){

		// With null input nothing is loaded, so the table stays empty and OK returns null.
		if (layerInfos != null) {
			OutputTableModel model = (OutputTableModel) getTable().getModel();

			List<String[]> _BaseLayers = new ArrayList<String[]>();
			List<String[]> _Layers = new ArrayList<String[]>();
			List<String[]> _AllLayers = new ArrayList<String[]>();

			// A layer that is neither base nor versioning is dropped. Base layers come first
			// because they go into their own list.
			for (LayerInfo layerInfo : layerInfos) {
				String[] _Row = new String[] { layerInfo.getHexUnicode(),
						layerInfo.getLayerName(), OUTPUT };
				if (layerInfo.isBaseLayer()) {
					_BaseLayers.add(_Row);
				} else if (layerInfo.isVersionLayer()) {
					_Layers.add(_Row);
				}
			}
			// Example: 2 base and 3 versioning layers give the base header at row 0, base layers
			// at rows 1–2, the versioning header at 0+2+1=3 and versioning layers at rows 4–6, 7
			// rows in all.
			m_BaseLine = 0;
			// Header rows hold an empty code and an empty setting, with the group title as the
			// layer name.
			_AllLayers.add(m_BaseLine, new String[] { "", mResource.getProperty("word.Versioning.Type_Base"), "" });
			_AllLayers.addAll(_BaseLayers);
			m_VersioningLine = m_BaseLine + _BaseLayers.size() + 1;
			_AllLayers.add(m_VersioningLine, new String[] { "", mResource.getProperty("word.Versioning.Type_Versioning"), "" });
			_AllLayers.addAll(_Layers);
			// Replaces the model's whole row list rather than appending, so a second call discards
			// the earlier rows.
			model.addRow(_AllLayers);
		}
	}

	@Override
	public void dispose(){
		// Saves before super.dispose() so the current size is still read from the live window.
		saveDialogInfo();
		super.dispose();
	}

	/**
	 * ボタンのサイズを合わせます
	 */
	private void resetBtnSize(){

		JComponent[] _Components = {
				getBtnOk(),
				getBtnCancel() };

		// Finds the widest preferred width; both buttons then get it as preferred, actual and
		// maximum width, which keeps BoxLayout from stretching either one.
		int _Width = 0;
		for (int i = 0; i < _Components.length; i++) {
			_Width = Math.max(_Width, _Components[i].getPreferredSize().width);
		}

		for (int i = 0; i < _Components.length; i++) {
			Dimension _Dim = _Components[i].getPreferredSize();
			_Dim.width = _Width;
			_Components[i].setPreferredSize(_Dim);
			_Components[i].setSize(_Dim);
			_Components[i].setMaximumSize(_Dim);
		}
	}

	/**
	 * キャンセルボタンの取得.
	 * @return キャンセルボタン
	 */
	private JButton getBtnCancel() {
		if(mBtnCancel == null) {
			mBtnCancel = new JButton(mResource.getProperty("word.Cancel"));
			mBtnCancel.setSize(mBtnCancel.getPreferredSize());
			mBtnCancel.addActionListener(new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent e){
					// mReturnObj was reset to null when the dialog was shown, so Cancel leaves the
					// caller with null.
					dispose();
				}
			});
		}
		return mBtnCancel;
	}

	/**
	 * 設定するボタンの取得.
	 * @return 設定ボタン
	 */
	private JButton getBtnSetOutput() {
		if(mBtnSetOutput == null){
			mBtnSetOutput = new JButton(mResource.getProperty("word.VersioingOutput.SetAll"));
			mBtnSetOutput.setSize(mBtnSetOutput.getPreferredSize());
			mBtnSetOutput.addActionListener(new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent e){
					for(int i = 0; i < getTable().getModel().getRowCount(); i++){
						// Only rows below the versioning header are set, so base layers and both
						// header rows keep their values.
						if (-1 != m_VersioningLine && i > m_VersioningLine) {
							getTable().setValueAt(
									getCmbOutput().getValue(),
									i,
									getTable().getColumn("word.VersioingOutput.OutputSetting").getModelIndex());
						}
					}
					// Repaints explicitly because the table is updated in place.
					getTable().repaint();
				}
			});
		}

		return mBtnSetOutput;
	}


	/**
	 * OKボタンの取得.
	 * @return OKボタン
	 */
	private JButton getBtnOk() {
		if(mBtnOk == null){
			mBtnOk = new JButton(mResource.getProperty("word.Ok"));
			mBtnOk.setSize(mBtnOk.getPreferredSize());
			mBtnOk.addActionListener(new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent e){
					// An empty table means setLayerInfo was never given layers, and the result is
					// null.
					if(getTable().getModel().getRowCount()>0){

						int _layerMax = SysResourceHolder.getResource("feature/versioning/versioning.res")
								.getPropertyInt("OutputLayer.Max");
						int _versionLayer = 0;

						OutputTableModel _tableModel = (OutputTableModel) getTable().getModel();
						final List<String[]> _datas = _tableModel.getData();
						mReturnObj = new ArrayList<String>();
						// Base-layer rows are also collected when marked for output. Header rows
						// hold an empty setting.
						for (int i = 0; i < _datas.size(); i++) {
							String[] layers = _datas.get(i);
							if (OUTPUT.equals(layers[2])) {
								mReturnObj.add(layers[0]);
								// Only versioning rows count toward the limit. In the 7-row
								// example, rows 4–6 count and rows 1–2 do not.
								if (i > m_VersioningLine) {
									_versionLayer++;
								}
							}
						}

						// Over the limit, the result is cleared, an error is shown and the dialog
						// stays open so the user can correct it.
						if(_versionLayer > _layerMax) {
							mReturnObj = null;
							// Substitutes the configured maximum for every %s in the message.
							String _message = mResource.getProperty("msg.err.VersionLayerMax").replaceAll("%s", Integer.toString(_layerMax) + "");
							JOptionPaneEx.showExDialog(LayerOutputSettingDialog.this, _message,
									JOptionPane.ERROR_MESSAGE,
									JOptionPane.CLOSED_OPTION,
									mResource.getProperty("word.Error"),
									false,
									false,
									null,
									null
									);
							return;
						}

						// Only hides the dialog, which releases the modal caller. The dialog is
						// not disposed, so settings are not saved on this path.
						setVisible(false);
					} else {
						mReturnObj = null;
						setVisible(false);
					}
				}
			});
		}
		return mBtnOk;
	}

	/**
	 * コンボボックスの取得.
	 * @return 出力設定コンボボックス
	 */
	private JComboBoxEx getCmbOutput() {
		if(mCmbOutput == null){
			mCmbOutput = new JComboBoxEx();
			mCmbOutput.setEnabled(true);
			SysResourceHolder.getResource("feature/versioning/versioning.res").setCobmoBoxObject(mCmbOutput,
					"/feature/versioning/versioning.res", "item.VersioingOutput");
			// Caps the width at the preferred size so the glue after it, rather than the combo,
			// takes the extra width in the row.
			mCmbOutput.setMaximumSize(mCmbOutput.getPreferredSize());
		}
		return mCmbOutput;
	}

	/**
	 * Cell editor combo, loaded with the same items as the set-all combo but kept as a separate
	 * instance.
	 */
	private JComboBoxEx getCmbOutputEditor() {
		if (mCmbOutputEditor == null) {
			mCmbOutputEditor = new JComboBoxEx();
			mCmbOutputEditor.setEnabled(true);
			SysResourceHolder.getResource("feature/versioning/versioning.res").setCobmoBoxObject(mCmbOutputEditor,
					"/feature/versioning/versioning.res", "item.VersioingOutput");
		}
		return mCmbOutputEditor;
	}

	/**
	 * 出力レイヤ一覧ラベルの取得.
	 * @return 出力レイヤ一覧ラベル
	 */
	private JLabel getLblLayer() {
		if(mLblLayer == null){
			mLblLayer = new JLabel(mResource.getProperty("word.VersioingOutput.List"));
			mLblLayer.setSize(mLblLayer.getPreferredSize());
		}
		return mLblLayer;
	}

	/**
	 * スクロールペインの取得.
	 * @return スクロールペイン
	 */
	private JScrollPane getScrollPane() {
		if (mScroll == null) {
			mScroll = new JScrollPane();
			TableViewport viewport = new TableViewport();
			viewport.setView(getTable());
			mScroll.setViewport(viewport);
			mScroll.setBorder(BorderFactory.createEmptyBorder());
			// Initial viewport size, which determines the packed dialog size before any stored
			// size is applied.
			mScroll.setPreferredSize(new Dimension(560, 380));
		}
		return mScroll;
	}

	/**
	 * テーブルを取得します。
	 * @return テーブル
	 */
	private JXTableEx getTable() {
		if (mTable == null) {
			mTable = new JXTableEx(getTableModel(), GUIPropHolder.getGUIProp(
					PROP_KEY), getTableDefaulInfo(),
					LangResourceHolder.getResource("/feature/versioning/versioning.res")) {
				TableCellRenderer mRenderer = new LayerTypeLineCellRenderer();

				public TableCellRenderer getCellRenderer(int row, int column) {
					// Header rows use the grey banded renderer in every column.
					if (row == m_BaseLine || row == m_VersioningLine) {
						return mRenderer;
					} else {
						return super.getCellRenderer(row, column);
					}
				}

				@Override
				public boolean isCellEditable(int rowIndex, int columnIndex) {

					// Header rows and the base-layer rows above the versioning header are
					// read-only. Only the output column of versioning rows can be edited.
					if (rowIndex == m_BaseLine || rowIndex == m_VersioningLine) {
						return false;
					} else if (rowIndex < m_VersioningLine) {
						return false;
					}

					// Looks the column up by its identifier, so the check follows the column
					// wherever it sits in the view.
					int _index = getTable().getColumnModel().getColumnIndex(
							"word.VersioingOutput.OutputSetting");
					return columnIndex == _index;
				}
			};
			// Commits or cancels an edit when focus leaves the table, so clicking OK does not
			// leave a combo value unsaved.
			mTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
			mTable.setColumnControlVisible(false);
			mTable.getColumn("word.VersioingOutput.OutputSetting").setCellEditor(
					new DefaultCellEditor(getCmbOutputEditor()) {

						@Override
						public Object getCellEditorValue() {
							// Returns the combo's stored value, not its displayed text, so the
							// model and the OUTPUT comparison see stored values.
							return getCmbOutputEditor().getValue();
						}

						@Override
						public Component getTableCellEditorComponent(
								JTable table, Object value, boolean isSelected,
								int row, int column) {
							// Pre-selects the cell's current value in the combo. The value comes
							// only from editable data rows, never from headers.
							getCmbOutputEditor().selectItemInValue(value.toString());
							return super.getTableCellEditorComponent(table, value, isSelected, row, column);
						}
					});
			mTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			mTable.getTableHeader().setReorderingAllowed(false);
			mTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			mTable.setShowHorizontalLines(false);

			// Enterキーを追加
			final InputMap _InputMap = mTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
			// Enter is mapped to the same action key as Tab, so both keys reach the replacement
			// action installed below.
			final KeyStroke _TabKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
			_InputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), _InputMap.get(_TabKeyStroke));
			// The existing Tab action is wrapped rather than discarded, because the skip action
			// calls it first to move the selection.
			final Action _OldAction = mTable.getActionMap().get(
					_InputMap.get(_TabKeyStroke));
			mTable.getActionMap().put(_InputMap.get(_TabKeyStroke),
					new OutputTableTabKeySkipAction(_OldAction));
			mTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
		}
		return mTable;
	}

	/**
	 * {@link #getTable()}使用時のテーブルモデル取得.
	 * @return テーブルモデル
	 */
	private OutputTableModel getTableModel() {
		if (mTableModel == null) {
			mTableModel = new OutputTableModel();
			// Adds the model columns in the order of the table's default info, so model column
			// names match the identifiers used elsewhere.
			for (int i = 0; i < getTableDefaulInfo().getColumnDataCount(); i++) {
				mTableModel.addColumn(getTableDefaulInfo().getColumnData(i)
						.getName());
			}
		}
		return mTableModel;
	}

	/**
	 * テーブルのデフォルト情報を取得します.
	 * @return テーブルのデフォルト情報
	 */
	private TableDefaultInfo getTableDefaulInfo() {
		if (mTableDefInfo == null) {
			mTableDefInfo = new TableDefaultInfo("LayerTypeSetting");

			// Column names are resource keys, and they are also the names the model and the
			// editability check match against.
			mTableDefInfo.addColumnData("word.LayerName", 100, true,
					new DefaultTableRendererEx(), null);
			mTableDefInfo.addColumnData("word.VersioingOutput.OutputSetting", 100, true,
					new LayerOutputCellRenderer(), new XPStringComparator());
		}

		return mTableDefInfo;
	}

	/**
	 * ダイアログの情報を保存します.
	 */
	private void saveDialogInfo() {
		// Stores table settings and then the window size, both under PROP_KEY.
		getTable().store();
		GUIPropHolder.getGUIProp(PROP_KEY).setWindowSize(getSize());
	}

	/**
	 * 表形式でのレイヤの出力設定モデル
	 */
	private static class OutputTableModel extends AbstractTableModelEx {
		/** 表示レイヤリスト */
		private List<String[]> mRowList;

		public int getRowCount() {
			// Zero rows before addRow, so the table can be shown empty.
			return mRowList != null ? mRowList.size() : 0;
		}

		public Object getValueAt(int rowIndex, int columnIndex) {

			// Columns are chosen by name. Element 0, the hex code, is never displayed; it is only
			// returned from OK.
			if (getColumnName(columnIndex).equals("word.LayerName")) {
				return mRowList.get(rowIndex)[1];
			}
			if (getColumnName(columnIndex).equals("word.VersioingOutput.OutputSetting")) {
				return mRowList.get(rowIndex)[2];
			}
			return null;
		}

		@Override
		public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
			String columnName = getColumnName(columnIndex);
			if (columnName.equals("word.VersioingOutput.OutputSetting")) {
				String[] datas = mRowList.get(rowIndex);
				// Writes into the row array in place, so the list later returned by getData
				// reflects every edit and set-all change.
				datas[2] = aValue.toString();
			}
		}

		/**
		 * 行リストを設定します
		 * @param rowList 行リスト
		 */
		public void addRow(List<String[]> rowList) {
			// Keeps the caller's list itself as the row store, then notifies listeners through the
			// base class.
			mRowList = rowList;
			notifyDataUpdate();
		}

		/**
		 * 編集テーブルのデータ
		 * @return　row データ
		 */
		public List<String[]> getData() {
			return mRowList;
		}

	}

	/**
	 * 表形式でのレイヤの出力設定のセルレンダラ
	 */
	private class LayerOutputCellRenderer extends DefaultTableRendererEx {

		/**
		 * Value/view pairs for the output setting, loaded from the same resource key as both
		 * combos.
		 */
		JComboBoxObject[] mCmbObjects = SysResourceHolder.getResource("feature/versioning/versioning.res")
		.getComboBoxViewsValues("/feature/versioning/versioning.res", "item.VersioingOutput");

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {

			if (value != null) {
				for (JComboBoxObject obj : mCmbObjects) {
					// Shows the view text for a stored value. A value with no match is shown as
					// stored.
					if (obj.getValue().toString().equals(value)) {
						value = obj.getView();
					}
				}
			}

			JLabel _LabelRenderer = (JLabel) super.getTableCellRendererComponent(
					table, value, isSelected, hasFocus, row, column);
			// Greys the base-layer rows to mark them read-only. They use the selection colour when
			// selected.
			if (row < m_VersioningLine) {
				if (isSelected) {
					_LabelRenderer.setForeground(table.getSelectionForeground());
				} else {
					_LabelRenderer.setForeground(Color.gray);
				}
			}
			return _LabelRenderer;
		}
	}

	/**
	 * 出力レイヤ設定一覧、ベースレイヤ、バージョニングレイヤの行のセル描画
	 * クラス.
	 */
	private class LayerTypeLineCellRenderer extends DefaultTableCellRenderer {
		/**
		 * One border instance is reused for every header cell.
		 */
		private Border BORDER = new LayerTypeLineCellBorder();

		public LayerTypeLineCellRenderer() {
			setHorizontalAlignment(SwingConstants.LEFT);
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {

			setText(value == null ? "" : String.valueOf(value));
			// Header cells ignore selection and focus and always paint the same way.
			setForeground(Color.BLUE);
			setBackground(Color.LIGHT_GRAY);
			setBorder(BORDER);
			setOpaque(true);

			return this;
		}

		/**
		 * Overridden so any later setBackground call, such as one for selection, still yields
		 * light grey.
		 */
		public void setBackground(Color bg) {
			super.setBackground(Color.LIGHT_GRAY);
		}

	}

	/**
	 * 出力レイヤ設定一覧、ベースレイヤ、バージョニングレイヤの行のボーダー描
	 * 画クラス.<br>
	 */
	private class LayerTypeLineCellBorder implements Border {

		/**
		 * Four lines are drawn at the top and two at the bottom of each header cell.
		 */
		private final Color[] TOP_COLOR = { new Color(131, 130, 255),
				new Color(77, 76, 114), new Color(96, 97, 91),
				new Color(160, 160, 160) };

		private final Color[] BOTTOM_COLOR = { new Color(208, 208, 208),
				new Color(215, 215, 215) };

		/**
		 * The top and bottom insets match the line counts so text is not painted over the lines.
		 * The left inset of 35 indents the header title.
		 */
		private final Insets INSETS = new Insets(TOP_COLOR.length, 35,
				BOTTOM_COLOR.length, 0);

		public void paintBorder(Component c, Graphics g, int x, int y,
				int width, int height) {

			for (int i = 0; i < TOP_COLOR.length; i++) {
				g.setColor(TOP_COLOR[i]);
				GraphicUtilities.drawHorizontalLine(g, x, y + i, width);
			}
			for (int i = 0; i < BOTTOM_COLOR.length; i++) {
				g.setColor(BOTTOM_COLOR[i]);
				// Example: at a height of 20, the bottom lines fall at y+18 and y+19.
				GraphicUtilities.drawHorizontalLine(g, x, y + height
						- BOTTOM_COLOR.length + i, width);
			}
		}

		public Insets getBorderInsets(Component c) {
			return INSETS;
		}

		public boolean isBorderOpaque() {
			return true;
		}
	}

	/**
	 * オーバーライド：指定されたフラグによりダイアログの表示・消去を行う.
	 *
	 * @param b
	 *            表示可能はtrue / 不可はfalse
	 */
	public void setVisible(boolean b) {
		if (b) {
			// Clears any earlier result on show, so a result from a previous showing is not
			// returned after Cancel.
			mReturnObj = null;
		}
		super.setVisible(b);
	}

	/**
	 * タブ押下時に次の編集可能なセルへ移動するためのアクション
	 *
	 */
	private class OutputTableTabKeySkipAction extends AbstractAction {
		private Action m_OldAction;

		public OutputTableTabKeySkipAction(Action oldAction) {
			m_OldAction = oldAction;
		}

		private Action getOldAction() {
			return m_OldAction;
		}

		public void actionPerformed(ActionEvent e) {
			// The original Tab action runs first and moves the selection one cell; the search for
			// an editable cell starts from there.
			getOldAction().actionPerformed(e);
			JTable _Table = (JTable) e.getSource();

			OutputTableModel _Model = (OutputTableModel) _Table.getModel();
			int _RowMax = _Model.getRowCount();
			int _ColumnMax = _Model.getColumnCount();

			int _RowChecked = _Table.getSelectedRow();
			int _ColumnChecked = _Table.getSelectedColumn();
			// Scans column by column, then row by row. Example in the 7-row table: from (3,0) it
			// checks (3,1), then wraps to (4,0), then stops at editable (4,1).
			while (!_Table.isCellEditable(_RowChecked, _ColumnChecked)) {
				_ColumnChecked++;
				if (_ColumnChecked >= _ColumnMax) {
					_ColumnChecked = 0;
					_RowChecked++;
				}
				// Wraps from the last row back to row 0.
				if (_RowChecked == _RowMax) {
					_RowChecked = 0;
				}
				// Stops after a full cycle back to the starting cell, so the loop ends even when
				// no cell is editable.
				if (_RowChecked == _Table.getSelectedRow()
						&& _ColumnChecked == _Table.getSelectedColumn()) {
					break;
				}
			}
			// Editing starts only when no edit is active. editCellAt returns false for a read-only
			// cell.
			if (!_Table.isEditing()) {
				_Table.editCellAt(_RowChecked, _ColumnChecked);
			}
			_Table.changeSelection(_RowChecked, _ColumnChecked, false, false);
		}
	}
}
