/*
 * Builds the Swing panel where a job section's variable printing is limited either to every page
 * of each usable document or to user-edited rows of file name, start page and end page. prepare()
 * resets the table and, through a simulated click on the all-pages radio button, fills one
 * full-range row per analyzed, Ready document that holds at least the section's imposition page
 * count; with no such document the whole panel is disabled. In specify mode, buttons, keyboard
 * navigation, custom cell editors and CSV import all change the shared
 * VariablePageRangeTableModel, whose change events keep the output page total current. Callers
 * check hasErrorPageRange before reading the rows out through getScrPageRanges.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.layout.printprocess;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListModel;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.filechooser.FileFilter;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrPageRange;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.ui.common.bean.combobox.ComboBoxPopupMenuResizer;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxEx;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.TableViewport;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.common.util.IntegerDocument;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.feature.jobdetail.jobmodel.JobDetailRepository;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jobdetail.IconKeyJobDetail;

/**
 * Child components are created lazily by the get methods and cached in fields, so initialize,
 * installListeners and every later access share one instance of each; the two radio buttons share
 * a ButtonGroup, so only one mode is selected at a time.
 */
class VariablePageRangePanel extends JPanel {
	
	private JButton mBtnImport;
	private JButton mBtnAdd;
	private JButton mBtnRemove;
	private JButton mBtnUp;
	private JButton mBtnDown;
	
	private JLabel mLblOutputPageCap;
	private JLabel mLblOutputPage;
	private JLabel mLblWarning;
	
	private JRadioButton mRdbAllPage;
	private JRadioButton mRdbSpecifyPage;
	
	private JPanel mPnlOutputPage;
	private JPanel mPnlOption;
	private JPanel mPnlTable;
	
	private JXTableEx mTable;
	
	/**
	 * Row store behind mTable; every action, editor and renderer reads and writes rows through
	 * getModel(), which builds it once with the four columns declared in getTableDefaulInfo.
	 */
	private VariablePageRangeTableModel mModel;
	/**
	 * Column layout keyed by resource names; the same keys are later passed to getColumnExt to
	 * find the file, start and end columns, so renaming one here means changing those lookups too.
	 */
	private TableDefaultInfo mTableDefault;
	
	private LangResource mResource = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");

	private JobDetailRepository mRepository;
	/**
	 * Supplies the imposition page count (nup) used by every range check, the cut-and-stack flag,
	 * and the section name used to fetch the imposition service.
	 */
	private SectionProperty mSectionProperty;
	
	/**
	 * The table is left empty here; rows appear only once prepare or a radio button action runs.
	 */
	public VariablePageRangePanel(JobDetailRepository repository, SectionProperty sectionProperty){
		this.mRepository = repository;
		this.mSectionProperty = sectionProperty;
		initialize();
		installListeners();
	}
	
	private void initialize(){
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		add(getPnlOutputPage());
		add(Box.createVerticalStrut(10));
		add(getPnlOption());
		add(Box.createVerticalStrut(10));
		add(getPnlTable());
		setBorder(new EmptyBorder(10,10,10,10));
		getPnlOutputPage().setAlignmentX(LEFT_ALIGNMENT);
		getPnlOption().setAlignmentX(LEFT_ALIGNMENT);
		getPnlTable().setAlignmentX(LEFT_ALIGNMENT);
		ButtonGroup group = new ButtonGroup();
		group.add(getRdbAllPage());
		group.add(getRdbSpecifyPage());
	}
	
	private void installListeners(){
		getBtnAdd().addActionListener(new AddAction());
		getBtnRemove().addActionListener(new RemoveAction());
		getBtnUp().addActionListener(new MoveAction(true));
		getBtnDown().addActionListener(new MoveAction(false));
		getBtnImport().addActionListener(new CSVImportListener());
	}
	
	/**
	 * Copies each row into a new ScrPageRange in table order, passing the record's start and end
	 * as they are; an empty table yields null rather than an empty list, so callers must treat
	 * null as no ranges.
	 */
	List<ScrPageRange> getScrPageRanges(){
		int rowCount = getModel().getRowCount();
		if (rowCount != 0){
			List<ScrPageRange> list = new ArrayList<ScrPageRange>();
			for(int i = 0; i < rowCount; i++){
				PageRangeRecord record = getModel().getRecord(i);
				ScrPageRange range = new ScrPageRange();
				range.setFileName(record.getFileName());
				range.setPageRange(record.getStartPage(),record.getEndPage());
				list.add(range);
			}
			return list;
		}else{
			return null;
		}
	}
	
	/**
	 * Clearing first means a repeated prepare never mixes old rows with new ones; the panel is
	 * enabled only when both document checks pass.
	 */
	void prepare(){
		clearTable();
		// 指定可能ドキュメントがなければ全て固定
		if(hasAnalyzedDoc() && hasMoreThanImpPagesDoc()){
			getRdbAllPage().setSelected(true);
			// setSelected alone fires no ActionEvent, so doClick is what runs RdbActionListener
			// and fills the table; it fires even when the button was already selected.
			getRdbAllPage().doClick();
		}else{
			// With nothing usable, every descendant of the panel, including the table and all
			// buttons, is disabled recursively.
			disableAllItems(this);
		}
	}
	
	/**
	 * Fills the all-pages table with one row per qualifying document, spanning 1 to that
	 * document's page count and appended in DocList order. The skip test is the same one getTable
	 * uses for its file combo, so the rows and the choosable files match.
	 */
	private void addInitialPageRangeData(){
		DocList docList = getJobDetailRepository().getJobModel().getJobDocumentModel().getDocList();
		for(int i=0;i<docList.sizeDocSummary();i++){
			DocSummary docSummary = docList.getDocSummary(i);
			// For an imposition page count of 4, an analyzed, Ready 3-page file is skipped while
			// an 8-page one becomes row 1..8.
			if(!docSummary.getIsAnalyzed() || !"Ready".equals(docSummary.getStatus()) || mSectionProperty.getNPages() > docSummary.getNPages()){
				continue;
			}
			getModel().add(new PageRangeRecord(docSummary.getFileName(), 1, docSummary.getNPages()), getModel().getRowCount());
		}
	}
	
	/**
	 * Returns true as soon as one row fails hasError, after showing a single error dialog; no
	 * dialog appears when every row passes, and an empty table passes.
	 */
	boolean hasErrorPageRange(){
		boolean b = false;
		int rowCount = getModel().getRowCount();
		OUTER:
		for(int row = 0; row < rowCount; row++){
			if(hasError(getModel().getRecord(row))){
				b = true;
				break OUTER;
			}
		}
		if(b){
			JOptionPaneEx.showExDialog(
					SwingUtilities.getWindowAncestor(VariablePageRangePanel.this),
					mResource.getProperty("msg.err.Variable.InvalidPageRange"),
					JOptionPane.ERROR_MESSAGE,
					-1,
					mResource.getProperty("word.Error"),
					false,
					false,
					null,
					null);
		}
		return b;
	}

	/** 読み込み済みのファイルがあるかどうか */
	private boolean hasAnalyzedDoc(){
		// Unlike hasMoreThanImpPagesDoc, this test ignores page counts; a null DocList counts as
		// having no documents.
		DocList docList = getJobDetailRepository().getJobModel().getJobDocumentModel().getDocList();
		if(docList != null){
			for(int i=0;i<docList.sizeDocSummary();i++){
				if(docList.getDocSummary(i).getIsAnalyzed() && "Ready".equals(docList.getDocSummary(i).getStatus())){
					return true;
				}
			}
		}
		return false;
	}

	/** 面付ページ数以上のページを持つ解析済みファイルがあるかどうか */
	private boolean hasMoreThanImpPagesDoc(){
		// This test checks only the analyzed flag and the page count, not the Ready status;
		// prepare needs both helpers to return true before it enables the panel.
		DocList docList = getJobDetailRepository().getJobModel().getJobDocumentModel().getDocList();
		if(docList != null){
			for(int i=0;i<docList.sizeDocSummary();i++){
				if(docList.getDocSummary(i).getIsAnalyzed() && mSectionProperty.getNPages() <= docList.getDocSummary(i).getNPages()){
					return true;
				}
			}
		}
		return false;
	}

	/** コンポーネントとその子を全て無効にする */
	private void disableAllItems(Component comp){
		// The recursion reaches every nested panel, every button and the table inside its scroll
		// pane, since each of them is a Container.
		comp.setEnabled(false);
		if(comp instanceof Container){
			Component[] comps = ((Container)comp).getComponents();
			for(Component comp2 : comps){
				disableAllItems(comp2);
			}
		}
	}
	
	/**
	 * Built once: sorting and column reordering are turned off so view rows line up with model
	 * rows for getRecord(row), and an open editor is stopped when the table loses focus so a typed
	 * value is not left pending.
	 */
	private JXTableEx getTable(){
		if(mTable == null){
			mTable = new JXTableEx(
					getModel(),
					GUIPropHolder.getGUIProp("JobDetailFrame"),
					getTableDefaulInfo(),
					LangResourceHolder.getResource("/common/common.res")
					);
			mTable.setColumnControlVisible(false);
			mTable.setVisibleRowCount(10);
			mTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
			mTable.setSortable(false);
			mTable.getTableHeader().setReorderingAllowed(false);
			mTable.setEditable(true);
			mTable.getColumnExt("word.FileName").setEditable(true);
			mTable.getColumnExt("word.Start").setEditable(true);
			mTable.getColumnExt("word.End").setEditable(true);

			// The file editor offers the same analyzed, Ready documents with at least nup pages
			// that addInitialPageRangeData uses; each item is built from the label name (pages)
			// and the bare file name, which FileCellEditor reads back as the new value.
			JComboBoxEx combo = new JComboBoxEx();
			combo.setEnabled(true);
			DocList docList = getJobDetailRepository().getJobModel().getJobDocumentModel().getDocList();
			if(docList != null && docList.sizeDocSummary() > 0){
				for(int i=0;i<docList.sizeDocSummary();i++){
					DocSummary docSummary = docList.getDocSummary(i);
					if(!docSummary.getIsAnalyzed() || !"Ready".equals(docSummary.getStatus()) || 
							mSectionProperty.getNPages() > docSummary.getNPages()){
						continue;
					}
					combo.addItem(new JComboBoxObject(docSummary.getFileName() + " (" + docSummary.getNPages() + ")",docSummary.getFileName()));
				}
			}
			combo.addPopupMenuListener(new ComboBoxPopupMenuResizer());
			FileCellEditor fileCellEditor = new FileCellEditor(combo);
			mTable.getColumnExt("word.FileName").setCellEditor(fileCellEditor);
			
			// One text field and one PageCellEditor serve both page columns; the editor tells them
			// apart by the header of the editing column. The allowed minus sign lets -1 be typed
			// into the end column, which PageCellEditor turns into the file's last page.
			JTextField field = new JTextField();
			field.setDocument(new IntegerDocument(5) {
	            @Override
	            protected Pattern createIntegerPattern() {
	                // マイナス記号と0～9（全角含む）のみ
	                return Pattern.compile("-?[0-9|\uff10-\uff19]*");
	            }
	        });
			PageCellEditor pageCellEditor = new PageCellEditor(field);
			mTable.getColumnExt("word.Start").setCellEditor(pageCellEditor);
			mTable.getColumnExt("word.End").setCellEditor(pageCellEditor);
			
			// Because Enter is mapped to the same action-map key as Tab, replacing the action
			// under that key gives both keys the skip-to-editable-cell behaviour at once;
			// Shift+Tab gets the backward version.
			InputMap inputMap = mTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
			// Tabキーでセルが抜け編集できない問題に対応
			KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
			KeyStroke keyShiftTab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK);
			// EnterキーもTabキーと同じ動作にする
			inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), inputMap.get(key));
			mTable.getActionMap().put(inputMap.get(key), new TableTabKeySkipAction(
                    mTable.getActionMap().get(inputMap.get(key))));
			mTable.getActionMap().put(inputMap.get(keyShiftTab), new TableTabShiftTabKeySkipAction(
                    mTable.getActionMap().get(inputMap.get(keyShiftTab))));

			// Single-interval selection keeps the selected rows contiguous, which MoveAction and
			// TableSelectionListener rely on when they look only at the first and last selected
			// index.
			mTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
			mTable.getSelectionModel().addListSelectionListener(new TableSelectionListener());
			
			// Each event the model fires refreshes the page total, but only in specify mode; in
			// all-pages mode mediate sets the label itself after refilling the table.
			mTable.getModel().addTableModelListener(new TableModelListener(){
				@Override
				public void tableChanged(TableModelEvent arg0) {
					if(getRdbSpecifyPage().isSelected()){
						getLblOutputPage().setText(countSpecifiedPages() + "");
					}
				}
			});
			
		}
		return mTable;
	}
	
	/**
	 * Column names come from TableDefaultInfo in declaration order, so model column 0 is the
	 * validation column and columns 1 to 3 are file, start and end.
	 */
	private VariablePageRangeTableModel getModel(){
		if(mModel == null){
			mModel = new VariablePageRangeTableModel();
			for(int i=0;i<getTableDefaulInfo().getColumnDataCount();i++){
				mModel.addColumn(getTableDefaulInfo().getColumnData(i).getName());
			}
		}
		return mModel;
	}
	
	/**
	 * ValidationCellRenderer picks its icon from the whole row's record rather than from the value
	 * of the underscore column.
	 */
	private TableDefaultInfo getTableDefaulInfo(){
		if(mTableDefault == null){
			mTableDefault = new TableDefaultInfo("VariablePageRangePanel");
			mTableDefault.addColumnData("_", 30, true , new ValidationCellRenderer(), null);
			mTableDefault.addColumnData("word.FileName", 300, true, new FileCellRenderer(), null);
			mTableDefault.addColumnData("word.Start", 100, true, new DefaultTableRendererEx(), null);
			mTableDefault.addColumnData("word.End", 100, true, new DefaultTableRendererEx(), null);
		}
		return mTableDefault;
	}
	
	private JButton getBtnImport(){
		if(mBtnImport == null){
			mBtnImport = new JButton(mResource.getProperty("word.Import"));
		}
		return mBtnImport;
	}
	
	private JButton getBtnAdd(){
		if(mBtnAdd == null){
			mBtnAdd = new JButton(mResource.getProperty("word.Add"));
		}
		return mBtnAdd;
	}
	
	private JButton getBtnRemove(){
		if(mBtnRemove == null){
			mBtnRemove = new JButton(mResource.getProperty("word.Delete"));
		}
		return mBtnRemove;
	}	
	
	private JButton getBtnUp(){
		if(mBtnUp == null){
			mBtnUp = new JButton(mResource.getProperty("word.ToUp"));
			// Up and Down start disabled; TableSelectionListener enables them once a selection
			// allows a move.
			mBtnUp.setEnabled(false);
		}
		return mBtnUp;
	}	
	
	private JButton getBtnDown(){
		if(mBtnDown == null){
			mBtnDown = new JButton(mResource.getProperty("word.ToDown"));
			mBtnDown.setEnabled(false);
		}
		return mBtnDown;
	}	

	private JLabel getLblOutputPageCap(){
		if(mLblOutputPageCap == null){
			mLblOutputPageCap = new JLabel(mResource.getPropertyAddColon("word.Variable.OutputPages"));
		}
		return mLblOutputPageCap;
	}
	
	private JLabel getLblOutputPage(){
		if(mLblOutputPage == null){
			mLblOutputPage = new JLabel();
		}
		return mLblOutputPage;
	}
	
	private JLabel getLblWarning(){
		if(mLblWarning == null){
			mLblWarning = new JLabel();
		}
		return mLblWarning;
	}
	
	private JRadioButton getRdbAllPage(){
		if(mRdbAllPage == null){
			mRdbAllPage = new JRadioButton(mResource.getProperty("word.Variable.AllPages"));
			// Both radio buttons get an RdbActionListener; mediate decides the mode from which
			// button fired the event.
			mRdbAllPage.addActionListener(new RdbActionListener());
		}
		return mRdbAllPage;
	}

	private JRadioButton getRdbSpecifyPage(){
		if(mRdbSpecifyPage == null){
			mRdbSpecifyPage = new JRadioButton(mResource.getProperty("word.Variable.SpecifyPages"));
			mRdbSpecifyPage.addActionListener(new RdbActionListener());
		}
		return mRdbSpecifyPage;
	}
	
	private JPanel getPnlOutputPage(){
		if(mPnlOutputPage == null){
			mPnlOutputPage = new JPanel();
			mPnlOutputPage.setLayout(new BoxLayout(mPnlOutputPage, BoxLayout.X_AXIS));
			mPnlOutputPage.add(getLblOutputPageCap());
			mPnlOutputPage.add(Box.createHorizontalStrut(10));
			mPnlOutputPage.add(getLblOutputPage());
			mPnlOutputPage.add(Box.createHorizontalStrut(10));
			mPnlOutputPage.add(getLblWarning());
			mPnlOutputPage.add(Box.createHorizontalGlue());
			// Capping the maximum height at the preferred height stops the vertical BoxLayout from
			// stretching this row, while its width can still grow.
			mPnlOutputPage.setMaximumSize(new Dimension(Short.MAX_VALUE, mPnlOutputPage.getPreferredSize().height));
		}
		return mPnlOutputPage;
	}
	
	private JPanel getPnlOption(){
		if(mPnlOption == null){
			mPnlOption = new JPanel();
			mPnlOption.setLayout(new BoxLayout(mPnlOption, BoxLayout.Y_AXIS));
			mPnlOption.add(getRdbAllPage());
			mPnlOption.add(Box.createHorizontalStrut(10));
			JPanel pnl = new JPanel();
			pnl.setLayout(new BoxLayout(pnl, BoxLayout.X_AXIS));
			pnl.add(getRdbSpecifyPage());
			pnl.add(Box.createVerticalStrut(10));
			pnl.add(getBtnImport());
			pnl.add(Box.createHorizontalGlue());
			mPnlOption.add(pnl);
			getRdbAllPage().setAlignmentX(LEFT_ALIGNMENT);
			pnl.setAlignmentX(LEFT_ALIGNMENT);
			// Pinning the maximum size at the preferred size keeps the vertical BoxLayout from
			// stretching the options block.
			mPnlOption.setMaximumSize(mPnlOption.getPreferredSize());
		}
		return mPnlOption;
	}
	
	private JPanel getPnlTable(){
		if(mPnlTable == null){
			mPnlTable = new JPanel();
			mPnlTable.setLayout(new BoxLayout(mPnlTable, BoxLayout.X_AXIS));
			JScrollPane scrollPane = new JScrollPane();
			TableViewport tableViewport = new TableViewport();
			tableViewport.setView(getTable());
			scrollPane.setViewport(tableViewport);
			
			mPnlTable.add(scrollPane);
			mPnlTable.add(Box.createHorizontalStrut(5));
			
			JPanel pnlButton = new JPanel();
			pnlButton.setLayout(new BoxLayout(pnlButton, BoxLayout.Y_AXIS));
			pnlButton.add(getBtnAdd());
			pnlButton.add(Box.createVerticalStrut(10));
			pnlButton.add(getBtnRemove());
			pnlButton.add(Box.createVerticalStrut(30));
			pnlButton.add(getBtnUp());
			pnlButton.add(Box.createVerticalStrut(10));
			pnlButton.add(getBtnDown());
			pnlButton.add(Box.createVerticalGlue());
			
			ComponentUtilities.setAllCompWidthMaxSize(new JComponent[]{getBtnAdd(), getBtnRemove(), getBtnUp(), getBtnDown()});
			pnlButton.setMaximumSize(pnlButton.getPreferredSize());
			
			mPnlTable.add(pnlButton);
			
			// Top alignment on both children keeps the buttons level with the top of the table
			// instead of centring them beside it.
			scrollPane.setAlignmentY(Component.TOP_ALIGNMENT);
			pnlButton.setAlignmentY(Component.TOP_ALIGNMENT);
		}
		return mPnlTable;
	}
	
	private JobDetailRepository getJobDetailRepository(){
		return mRepository;
	}
	
	/**
	 * Sums end - start + 1 over all rows; rows 1..20 and 5..8 give 20 + 4 = 24.
	 */
	private int countSpecifiedPages(){
		int pages = 0;
		int rowCount = getModel().getRowCount();
		for(int i = 0; i < rowCount; i++){
			PageRangeRecord record = getModel().getRecord(i);
			// A row whose values are missing or whose file lookup fails throws inside this block
			// and simply adds nothing to the total.
			try{
				int startPage = record.getStartPage();
				int endPage = record.getEndPage();
				// An end page of -1 means up to the last page, so the file's page count is looked
				// up and used instead.
				if(endPage == -1){
					endPage = getJobDetailRepository().getJobModel().getDocSummary(record.getFileName()).getNPages();
				}
				pages += (endPage - startPage) + 1;
			}catch(Exception e){}
		}
		return pages;
	}

	void clearTable(){
		getModel().clear();
	}
	
	/**
	 * Asks the table to store its GUI properties; going through getTable builds the table if it
	 * does not exist yet.
	 */
	void saveGUIProperties(){
		getTable().store();
	}
	
	/**
	 * A row is valid only when 1 <= start <= end <= its file's page count, start % nup == 1
	 * (waived when nup is 1) and end % nup == 0 or end is the file's last page. For nup 4 and a 20-page file, 5..8 and 1..20
	 * pass, while 2..8 and 5..10 fail. A null record counts as valid.
	 */
	private boolean hasError(PageRangeRecord record){
		// The file's DocSummary is looked up by the row's file name. The last-page exception lets
		// short tails pass: for nup 4 and an 18-page file, 17..18 is valid even though 18 % 4 is
		// 2.
		boolean b = false;
		if(record != null){
			DocSummary docSummary = getJobDetailRepository().getJobModel().getDocSummary(record.getFileName());
			int startPage = record.getStartPage();
			int endPage = record.getEndPage();
			int nup = mSectionProperty.getNPages();
			if(startPage < 1 || startPage > docSummary.getNPages() || 
					(startPage % nup != 1 && nup != 1) ||
					startPage > endPage || (endPage % nup != 0 && endPage != docSummary.getNPages()) ||
					endPage > docSummary.getNPages()){
				b = true;
			}
		}
		return b;
	}
	
	/**
	 * Shared by Up and Down; mUp picks the direction passed to the model's move.
	 */
	private class MoveAction implements ActionListener{
		private boolean mUp;
		
		public MoveAction(boolean up){
			mUp = up;
		}
		
		@Override
		public void actionPerformed(ActionEvent arg0) {
			// Selected records are remembered by hashCode before the move, because the move
			// changes their row indices; afterwards every row whose record hashCode is in the set
			// is added back to the selection, so two records with equal hash codes would both be
			// reselected.
			int[] selectedRowIndices = getTable().getSelectedRows();
			Set<Integer> hashSet = new TreeSet<Integer>();
			for(int i=0;i<selectedRowIndices.length;i++){
				PageRangeRecord record = getModel().getRecord(selectedRowIndices[i]);
				hashSet.add(record.hashCode());
			}
			getModel().move(selectedRowIndices, mUp);
			
			for(int i=0;i<getTable().getRowCount();i++){
				PageRangeRecord record = getModel().getRecord(i);
				if(hashSet.contains(record.hashCode())){
					getTable().getSelectionModel().addSelectionInterval(i, i);
				}
			}
			
			// Up scrolls to the first selected row and Down to the last, so the leading edge of
			// the moved block stays in view.
			int scrollTargetIndex = 0;
			if(mUp){
				scrollTargetIndex = getTable().getSelectedRows()[0];
			}else{
				scrollTargetIndex = getTable().getSelectedRows()[getTable().getSelectedRows().length - 1];
			}
			getTable().scrollRowToVisible(scrollTargetIndex);
		}
	}
	
	private class RemoveAction implements ActionListener{
		@Override
		public void actionPerformed(ActionEvent arg0) {
			// Removes every selected row in one model call; the button is enabled only in specify
			// mode while a selection exists.
			getModel().remove(getTable().getSelectedRows());
		}
	}
		
	/**
	 * Inserts a row that continues from the last selected row, or from the table's last row when
	 * nothing is selected, or seeds an empty table with the first usable file.
	 */
	private class AddAction implements ActionListener{

		@Override
		public void actionPerformed(ActionEvent arg0) {
			// 基準になる行
			int baseRow = 0;
			// 選択行があるかどうか
			int[] selectedIndices = getTable().getSelectedRows();
			String fileName = null;
			int startPage = 1;
			int endPage = -1;
			int insertIndex = 0;
			// nupPages is nup - 1, so start + nupPages ends one imposition block: start 9 with nup
			// 4 gives end 12.
			int nupPages = mSectionProperty.getNPages() - 1;
			// This branch runs whenever the table has rows, whether or not any are selected; the
			// null test guards the array returned by getSelectedRows.
			if(selectedIndices != null && (selectedIndices.length != 0 || getModel().getRowCount() != 0)){
				if(selectedIndices != null && selectedIndices.length != 0){
					baseRow = selectedIndices[selectedIndices.length - 1];
				}else{
					// 一番下の行を基準にする
					baseRow = getModel().getRowCount() - 1;
				}
				PageRangeRecord record = getModel().getRecord(baseRow);
				fileName = record.getFileName();
				Integer nPages = getJobDetailRepository().getJobModel().getDocSummary(fileName).getNPages();
				// A base row that has no end or already reaches its file's last page restarts that
				// file at 1..last; otherwise the next block follows it, capped at the last page.
				// With nup 4 and a 20-page file, base 1..8 gives 9..12, base 17..20 gives 1..20,
				// and base 1..18 gives 19..20.
				if(record.getEndPage() == null || record.getEndPage().intValue() == nPages.intValue()){
					// 終了ページが無い、または最終ページの場合は全ページ
					startPage = 1;
					endPage = nPages;
				}else{
					startPage = record.getEndPage() + 1;
					endPage = startPage + nupPages;
					if(endPage > nPages){
						endPage = nPages;
					}
				}
				insertIndex = baseRow + 1;
			}else{
				// 行が無い場合は面付ページ数以上の最初のファイルを使う
				DocList docList = getJobDetailRepository().getJobModel().getJobDocumentModel().getDocList();
				if(docList != null  && docList.sizeDocSummary() > 0){
					OUTER:
					for(int i=0;i<docList.sizeDocSummary();i++){
						if(mSectionProperty.getNPages() > docList.getDocSummary(i).getNPages()){
							// 面付ページ数より少ないファイルは選ばない
							continue;
						}
						fileName = docList.getDocSummary(i).getFileName();
						break OUTER;
					}
				}
				startPage = 1;
				endPage = startPage + nupPages;
			}
			// In cut-and-stack sections the end page is always replaced by the file's last page,
			// whichever branch computed the start.
			if(mSectionProperty.isCutAndStack()){
				Integer nPages = getJobDetailRepository().getJobModel().getDocSummary(fileName).getNPages();
				getModel().add(new PageRangeRecord(fileName, startPage, nPages), insertIndex);
			}else{
				getModel().add(new PageRangeRecord(fileName, startPage, endPage), insertIndex);
			}
			// The new row is scrolled into view and selected, which also updates the button states
			// through TableSelectionListener.
			getTable().scrollCellToVisible(insertIndex,0);
			getTable().getSelectionModel().addSelectionInterval(insertIndex, insertIndex);
		}
		
	}
	
	/**
	 * Runs the table's original Shift+Tab action first, which moves the selection, then walks
	 * backwards cell by cell from the new selection until it finds an editable cell; getting back
	 * to the starting cell ends the walk.
	 */
	private class TableTabShiftTabKeySkipAction extends AbstractAction {
        private Action m_OldAction;
        public TableTabShiftTabKeySkipAction(Action oldAction) {
            m_OldAction = oldAction;
        }

        private Action getOldAction() {
            return m_OldAction;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            getOldAction().actionPerformed(e);
            final JXTableEx table = (JXTableEx)e.getSource();
            VariablePageRangeTableModel model = (VariablePageRangeTableModel)table.getModel();
            int totalRow = model.getRowCount();
            int totalColumn = model.getColumnCount();
            int nextRow = table.getSelectedRow();
            int nextColumn = table.getSelectedColumn();
            // Wraps from column 0 to the previous row's last column and from row 0 to the last
            // row; with four columns, stepping back from row 2 column 0 lands on row 1 column 3.
            while(!table.isCellEditable(nextRow, nextColumn)){
            	nextColumn -= 1;
                if (nextColumn < 0) {
                	nextColumn = totalColumn - 1;
                    nextRow -= 1;
                }
                if (nextRow < 0) {
                	nextRow = totalRow - 1;
                }
                if (nextRow == table.getSelectedRow()
                        && nextColumn == table.getSelectedColumn())
                    break;
            }
            
            // Editing starts only when no editor is open yet. Focus and selection are deferred on
            // the event thread so they act after editCellAt has installed the editor; caret at 0
            // and then moved to the end selects all the text, so typing replaces the old number.
            if (!table.isEditing()) {
                table.editCellAt(nextRow, nextColumn);
                SwingUtilities.invokeLater(new Runnable(){
                    public void run() {
                        if(table.getEditorComponent() instanceof JTextField){
                            JTextField focused = (JTextField)table.getEditorComponent();
                            if (focused != null) {
                                focused.requestFocus();
                                focused.setCaretPosition(0);
                                focused.moveCaretPosition(focused.getDocument()
                                        .getLength());
                            }
                        }
                    }
                });
            }
            // changeSelection puts the lead cell on the target so the next key press starts from
            // there.
            table.changeSelection(nextRow, nextColumn, false, false);
        }
    }
	
	/**
	 * Forward twin of TableTabShiftTabKeySkipAction: after the original Tab action it scans to the
	 * right, wrapping past the last column to column 0 of the next row.
	 */
	private class TableTabKeySkipAction extends AbstractAction {
        private Action m_OldAction;
        public TableTabKeySkipAction(Action oldAction) {
            m_OldAction = oldAction;
        }

        private Action getOldAction() {
            return m_OldAction;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            getOldAction().actionPerformed(e);
            final JXTableEx table = (JXTableEx)e.getSource();
            VariablePageRangeTableModel model = (VariablePageRangeTableModel)table.getModel();
            int totalRow = model.getRowCount();
            int totalColumn = model.getColumnCount();
            int nextRow = table.getSelectedRow();
            int nextColumn = table.getSelectedColumn();
            while(!table.isCellEditable(nextRow, nextColumn)){
                nextColumn += 1;
                if (nextColumn >= totalColumn) {
                	nextColumn = 0;
                    nextRow += 1;
                }
                // Past the last row the scan wraps to row 0; with three rows, stepping beyond row
                // 2's last column lands on row 0 column 0.
                if (nextRow == totalRow) {
                	nextRow = 0;
                }
                if (nextRow == table.getSelectedRow()
                        && nextColumn == table.getSelectedColumn())
                    break;
            }
            
            if (!table.isEditing()) {
                table.editCellAt(nextRow, nextColumn);
                SwingUtilities.invokeLater(new Runnable(){
                    public void run() {
                        if(table.getEditorComponent() instanceof JTextField){
                            JTextField focused = (JTextField)table.getEditorComponent();
                            if (focused != null) {
                                focused.requestFocus();
                                focused.setCaretPosition(0);
                                focused.moveCaretPosition(focused.getDocument()
                                        .getLength());
                            }
                        }
                    }
                });
            }
            table.changeSelection(nextRow, nextColumn, false, false);
        }
	}
	
	/**
	 * Imports rows from a CSV file and replaces the whole table only when every referenced file
	 * exists in the job and has at least nup pages; otherwise the table is left untouched and the
	 * offending file names are listed.
	 */
	private class CSVImportListener implements ActionListener{
		@Override
		public void actionPerformed(ActionEvent arg0) {
			JFileChooser chooser = new JFileChooser();
			chooser.addChoosableFileFilter(new FileFilter(){
				@Override
				public String getDescription() {
					return mResource.getProperty("word.CSVFiles");
				}

				@Override
				public boolean accept(File f) {
					// Directories are accepted so the user can browse into folders; among files,
					// only names ending in .csv, in any letter case, are offered.
					if(f.isDirectory()){
						return true;
					}
					return f.getName().toLowerCase().endsWith(".csv");
				}

			});
			chooser.setAcceptAllFileFilterUsed(false);
			// The directory of the last error-free import is kept under the variable.csv GUI
			// property of JobDetailFrame and reopened here.
			String fileDir = GUIPropHolder.getGUIProp("JobDetailFrame").getPropertyString("variable.csv",null);
			if(fileDir != null){
				chooser.setCurrentDirectory(new File(fileDir));
			}
			int dialogResult = chooser.showOpenDialog(SwingUtilities.getWindowAncestor(VariablePageRangePanel.this));
			File selectedFile = dialogResult == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
			if(selectedFile != null){
				DocSummary docSummary = null;
				EQImpositionService impositionService = getJobDetailRepository().getJobModel().getImposiService(mSectionProperty.getSectionName());
				// The first DocList file with at least nup pages is picked, without checking its
				// analyzed or Ready state, and its name is handed to the parser.
				for(int i=0;i<getJobDetailRepository().getJobModel().getJobDocumentModel().getDocList().sizeDocSummary();i++){
					if(mSectionProperty.getNPages() > getJobDetailRepository().getJobModel().getJobDocumentModel().getDocList().getDocSummary(i).getNPages()){
						// 面付ページ数より少ないファイルは対象にしない
						continue;
					}
					docSummary = getJobDetailRepository().getJobModel().getJobDocumentModel().getDocList().getDocSummary(i);
					break;
				}
				// hasBack is taken from the first fold pair of this section's imposition service,
				// so that list needs at least one entry.
				boolean hasBack = impositionService.getFoldPairDataList().get(0).hasBack();
				List<PageRangeRecord> list = PageRangeCSVParser.parse(selectedFile,docSummary.getFileName(),hasBack);
				// A null list from the parser means the file's format was rejected; the table
				// stays as it was.
				if(list == null){
					JOptionPaneEx.showExDialog(
							SwingUtilities.getWindowAncestor(VariablePageRangePanel.this),
							mResource.getProperty("msg.err.Variable.InvalidFormat"),
							JOptionPane.ERROR_MESSAGE,
							-1,
							mResource.getProperty("word.Error"),
							false,
							false,
							null,
							null);
					return;
				}
				List<String> fileNotFoundErrorItem = new ArrayList<String>();
				List<String> pagesLessThanImpPages = new ArrayList<String>();
				// Each missing or too-short file name is collected once, however many rows mention
				// it; a file in the job with 3 pages against nup 4 goes to the second list.
				for(PageRangeRecord record : list){
					DocSummary doc = getJobDetailRepository().getJobModel().getDocSummary(record.getFileName());
					if(doc == null){
						if(!fileNotFoundErrorItem.contains(record.getFileName())){
							fileNotFoundErrorItem.add(record.getFileName());
						}
					}else if(doc.getNPages() < mSectionProperty.getNPages() && !pagesLessThanImpPages.contains(record.getFileName())){
						pagesLessThanImpPages.add(record.getFileName());
					}
				}
				// エラー項目の存在チェック
				if(fileNotFoundErrorItem.isEmpty() && pagesLessThanImpPages.isEmpty()){
					// エラーが無い場合
					getModel().clear();
					for(PageRangeRecord record : list){
						DocSummary doc = getJobDetailRepository().getJobModel().getDocSummary(record.getFileName());
						if(record.getEndPage() == -1){
							record.setEndPage(doc.getNPages());
						}
						getModel().add(record, getModel().getRowCount());
					}
					GUIPropHolder.getGUIProp("JobDetailFrame").setProperty("variable.csv", chooser.getCurrentDirectory().getAbsolutePath());
				}else{
					// エラーがある場合
					JPanel pnl = new JPanel();
					pnl.setLayout(new BoxLayout(pnl, BoxLayout.Y_AXIS));
					JTextArea lbl = new JTextArea(mResource.getProperty("msg.err.Variable.ImportErr"));
					lbl.setOpaque(false);
					lbl.setEditable(false);
					lbl.setLineWrap(true);
					lbl.setWrapStyleWord(true);
					pnl.add(lbl);
					lbl.setAlignmentX(LEFT_ALIGNMENT);
					pnl.add(Box.createVerticalStrut(10));
					JList list2 = new JList();
					DefaultListModel model = new DefaultListModel();
					list2.setModel(model);
					if(fileNotFoundErrorItem.size() != 0){
						model.addElement("[" + mResource.getProperty("msg.err.Variable.FileNotFound") + "]");
					}
					for(String fileName : fileNotFoundErrorItem){
						model.addElement(fileName);
					}
					if(pagesLessThanImpPages.size() != 0){
						if(0 < model.getSize()){
							model.addElement(" ");
						}
						model.addElement("[" + mResource.getProperty("msg.err.Variable.PageLessThanImp") + "]");
					}
					for(String fileName : pagesLessThanImpPages){
						model.addElement(fileName);
					}
					JScrollPane scp = new JScrollPane(list2);
					pnl.add(scp);
					scp.setAlignmentX(LEFT_ALIGNMENT);
					scp.setPreferredSize(new Dimension((int)scp.getPreferredSize().getWidth()+10,(int)scp.getPreferredSize().getHeight()));
					JOptionPaneEx.showExDialog(
							SwingUtilities.getWindowAncestor(VariablePageRangePanel.this),
							pnl,
							JOptionPane.ERROR_MESSAGE,
							-1,
							mResource.getProperty("word.Error"),
							true,
							false,
							null,
							null);
				}
			}
		}
	}
	
	/**
	 * Up is enabled unless the selection starts at row 0, and Down unless it ends at the last row;
	 * selecting rows 0..1 of 5 enables only Down. Remove follows the mode and stays disabled in
	 * all-pages mode.
	 */
	private class TableSelectionListener implements ListSelectionListener{

		@Override
		public void valueChanged(ListSelectionEvent e) {
			int[] selectedRowIndices = getTable().getSelectedRows();
			if(selectedRowIndices != null && selectedRowIndices.length != 0){
				getBtnUp().setEnabled(selectedRowIndices[0] == 0 ? false : true);
				getBtnDown().setEnabled(selectedRowIndices[selectedRowIndices.length - 1] == getTable().getRowCount() - 1 ? false : true);
				getBtnRemove().setEnabled(!getRdbAllPage().isSelected());
			}else{
				getBtnUp().setEnabled(false);
				getBtnDown().setEnabled(false);
				getBtnRemove().setEnabled(false);
			}
		}
	}
	
	private class RdbActionListener implements ActionListener{

		@Override
		public void actionPerformed(ActionEvent e) {
			// The mode depends only on the source: the all-pages button means true, any other
			// source means specify mode.
			mediate(e.getSource() == getRdbAllPage());
		}
		
		/**
		 * All-pages mode rebuilds the table from addInitialPageRangeData and locks it; specify
		 * mode keeps the current rows, so after prepare the user starts from the full-file ranges.
		 * In cut-and-stack sections the page columns and CSV import stay locked even in specify
		 * mode.
		 */
		private void mediate(boolean allPages){
			getTable().clearSelection();
			if(allPages){
				// 全ページを選択した場合
				getModel().clear();
				addInitialPageRangeData();
				getModel().setPageEditable(false);
				getModel().setFileNameEditable(false);
				getBtnAdd().setEnabled(false);
				getBtnRemove().setEnabled(false);
				getBtnUp().setEnabled(false);
				getBtnDown().setEnabled(false);
				getBtnImport().setEnabled(false);
			}else{
				// ページ指定をした場合
				getTable().clearSelection();
				getModel().setPageEditable(!mSectionProperty.isCutAndStack());
				getModel().setFileNameEditable(true);
				getBtnAdd().setEnabled(true);
				getBtnImport().setEnabled(!mSectionProperty.isCutAndStack());
				// 初期ページ数
				getLblOutputPage().setText(countSpecifiedPages() + "");
			}
			// The total is recomputed on both paths; in all-pages mode the table-model listener
			// skips the update, so this line is what sets the label there.
			getLblOutputPage().setText(countSpecifiedPages() + "");
		}
		
	}
	
	/**
	 * Editing starts on a double click. When the chosen file changes, the row's current start and
	 * end are checked against the new file and, after a Yes/No warning, pulled into range;
	 * answering No keeps the editor open.
	 */
	private class FileCellEditor extends DefaultCellEditor{
		public FileCellEditor(JComboBox combo) {
			super(combo);
			this.setClickCountToStart(2);
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			// Preselects the combo item whose value matches the cell's current file name.
			Component comp = super.getTableCellEditorComponent(table, value, isSelected, row, column);
			if(comp instanceof JComboBoxEx){
				if(value != null){
					((JComboBoxEx)comp).selectItemInValue(value.toString());
				}
			}
			return comp;
		}

		@Override
		public boolean stopCellEditing() {
			int startIndex = getTable().getColumnExt("word.Start").getModelIndex();
			int endIndex = getTable().getColumnExt("word.End").getModelIndex();
			// With no editing row there is nothing to validate, so the default stop runs directly.
			if(getTable().getEditingRow() < 0){
				return super.stopCellEditing();
			}
			Object oldValue = getTable().getValueAt(getTable().getEditingRow(), getTable().getEditingColumn());
			Object startPageValue = getModel().getValueAt(getTable().getEditingRow(),startIndex);
			Object endPageValue = getModel().getValueAt(getTable().getEditingRow(),endIndex);
			int startPage = new Integer(startPageValue.toString());
			int endPage = new Integer(endPageValue.toString());
			int nup = mSectionProperty.getNPages();
			JComboBoxEx editor = (JComboBoxEx)getComponent();
			String newValue = editor.getValue();
			int nPages = getJobDetailRepository().getJobModel().getDocSummary(newValue).getNPages();
			// Only a change of file triggers the checks. A row 1..6 switched to a 20-page file
			// with nup 4 fails the end test, since 6 % 4 is 2 and 6 is not the last page, so the
			// warning appears.
			if(!oldValue.toString().equals(newValue)){
				String errorMessage = null;
				if(startPage > nPages || endPage > nPages){
					errorMessage = mResource.getProperty("msg.war.Variable.PageRange.OutOfRange");
				}else if(endPage % nup != 0 && endPage != nPages){
					errorMessage = mResource.getProperty("msg.war.Variable.PageRange.InvalidEndPage");
				}
				if(errorMessage != null){
					int result = JOptionPaneEx.showExDialog(
							SwingUtilities.getWindowAncestor(VariablePageRangePanel.this),
							errorMessage,
							JOptionPane.WARNING_MESSAGE,
							JOptionPane.YES_NO_OPTION,
							mResource.getProperty("word.Warning"),
							false,
							false,
							null,
							null);
					// On Yes, the start moves down to the nearest block start at or below the page
					// count, and the end is clamped to the page count or rounded up to the next
					// multiple of nup. For nup 4, row 13..16 moved to a 10-page file: the start
					// scan tries 10, then stops at 9 because 9 % 4 is 1; end 16 exceeds 10, so it
					// becomes 10.
					if(result == JOptionPane.YES_OPTION){
						if(startPage > nPages){
							for(int i=nPages;0<i;i--){
								if(i==1 || (i % nup == 1)){
									startPage = i;
									break;
								}
							}
						}
						if(endPage > nPages){
							endPage = nPages;
						}else{
							if(endPage % nup != 0){
								for(int i=endPage;i<Integer.MAX_VALUE;i++){
									if(i % nup == 0){
										endPage = i;
										break;
									}
								}
							}
						}
						getModel().setValueAt(startPage, getTable().getEditingRow(), startIndex);
						getModel().setValueAt(endPage, getTable().getEditingRow(), endIndex);
					}else{
						return false;
					}
				}
			}
			// The row is captured before super.stopCellEditing ends editing; reselecting and
			// repainting are queued on the event thread so they run after the edit completes and
			// redraw the row's validation icon.
			final int targetRow = getTable().getEditingRow();
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					getTable().getSelectionModel().setSelectionInterval(targetRow, targetRow);
					getTable().repaint();
				}
			});
			return super.stopCellEditing();
		}
	}
	
	private class PageCellEditor extends DefaultCellEditor{

		public PageCellEditor(JTextField field) {
			super(field);
		}

		@Override
		public boolean stopCellEditing() {
			// Normalises the typed text before the default stop takes it: blank reverts to the old
			// value, values below 1 become 1, except -1 in the end column, which means the file's
			// last page; then the value is aligned to nup blocks and kept within the file.
			Object oldValue = getTable().getValueAt(getTable().getEditingRow(), getTable().getEditingColumn());
			// Start versus end is decided by the header value of the editing column, which is the
			// resource key set in getTableDefaulInfo.
			boolean isStartPage = getTable().getColumnExt(getTable().getEditingColumn()).getHeaderValue().equals("word.Start");
			int nup = mSectionProperty.getNPages();
			JTextField field = (JTextField)getComponent();
			// 編集されたテキスト
			String textValue = field.getText();
			Integer nPages = null;
			// The row's file supplies nPages; without a file name nPages stays null, and any step
			// that unboxes it throws, which the catch below turns into a refused stop.
			Object fileValue = getModel().getValueAt(getTable().getEditingRow(), getTable().getColumnExt("word.FileName").getModelIndex());
			if(fileValue != null){
				nPages = getJobDetailRepository().getJobModel().getDocSummary(fileValue.toString()).getNPages();
			}
			if(textValue == null || textValue.length() == 0){
				textValue = oldValue.toString();
			}else{
				try{
					boolean changed = false;
					Integer newValue = new Integer(textValue);
					int basePage = newValue.intValue();
					if(basePage < 1){
						// 1未満の値が入力されている場合
						if(!isStartPage && basePage == -1){
							// 終了ページの-1は最終ページ指定
							basePage = nPages;
						}else{
							// それ以外は補正
							basePage = 1;
						}
					}
					// nupレベルでチェックする
					if(!changed){
						if(isStartPage){
							// For nup 4 and a 20-page file whose end is 12, a typed 7 is aligned
							// down to 5; a typed 15 is past the end and not the last page, so it
							// becomes 11 and is then aligned down to 9.
							try{
								// 終了ページとの比較
								int editingColumn = getTable().getColumnExt("word.End").getModelIndex();
								Object value = getTable().getValueAt(getTable().getEditingRow(), editingColumn);
								if(value instanceof Integer){
									int basePage2 = ((Integer)value).intValue();
									if(basePage2 < basePage && basePage != nPages){
										// 開始が終了を超えた場合は終了ページより小さい値
										basePage = basePage2 - 1;
									}else if(basePage > nPages){
										// 開始ページがnPagesより大きい場合
										basePage = nPages;
									}
									// A start pushed to 0, as when the end is 1, is raised to 1
									// and marked changed, which skips the final clamp.
									if(basePage == 0){
										basePage = 1;
										textValue = "1";
										changed = true;
									}
								}
							}catch(Exception e){}
							// 開始ページの妥当性チェック
							if(basePage % nup != 1){
								for(int i=basePage;1<=i;i--){
									if((i % nup) == 1){
										textValue = i + "";
										changed = true;
										break;
									}
								}
							}
						}else{
							// For nup 4, a 20-page file and start 5: typed 10 rounds up to 12;
							// typed 3 is below the start, so it becomes 6 and then 8; typed 22
							// rounds to 24 and the final clamp gives 20; typed -1 becomes 20.
							try{
								// 開始ページとの比較
								int editingColumn = getTable().getColumnExt("word.Start").getModelIndex();
								Object value = getTable().getValueAt(getTable().getEditingRow(), editingColumn);
								if(value instanceof Integer){
									int basePage2 = ((Integer)value).intValue();
									if(basePage2 > basePage){
										// 終了が開始より前の場合は開始より大きい値
										basePage = basePage2 + 1;
									}
								}
							}catch(Exception e){}
							// 終了ページの妥当性チェック
							if(basePage % nup != 0 && basePage != nPages){
								for(int i=basePage;i<Integer.MAX_VALUE;i++){
									if((i % nup) == 0){
										textValue = i + "";
										basePage = i;
										break;
									}
								}
							}
						}
					}
					// Final clamp: a start past the file's last page reverts to the old value, an
					// end past it becomes the page count; otherwise the adjusted number is written
					// back as text.
					if(!changed){
						if(basePage > nPages){
							// nPagesを超える場合は補正
							if(isStartPage){
								textValue = oldValue.toString();
								changed = true;
							}else{
								textValue = nPages + "";
								changed = true;
							}
						}else{
							textValue = basePage + "";
						}
					}
				}catch(Exception e){
					// Any exception, such as a lone minus sign that cannot be parsed, returns
					// false and keeps the editor open.
					e.printStackTrace();
					return false;
				}
			}
			// The normalised text replaces the field's content, so the default stop stores it
			// instead of what was typed.
			field.setText(textValue);
			return super.stopCellEditing();
		}
	}
	
	/**
	 * Draws the error icon in the underscore column for each row that hasError rejects; the view
	 * row can be passed to getRecord because sorting is disabled.
	 */
	private class ValidationCellRenderer extends DefaultTableRendererEx{

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			JLabel lbl = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			PageRangeRecord record = getModel().getRecord(row);
			if(hasError(record)){
				lbl.setIcon(ImageLoader.getImageIcon(IconKeyJobDetail.ERROR_16));
			}else{
				lbl.setIcon(null);
			}
			return lbl;
		}
		
	}
	
	/**
	 * Shows file names as name (pages), matching the combo labels; names not found in the job are
	 * shown bare.
	 */
	private class FileCellRenderer extends DefaultTableRendererEx{

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			if(value != null && value instanceof String){
				DocSummary docSummary = getJobDetailRepository().getJobModel().getDocSummary(value.toString());
				if(docSummary != null){
					value = value.toString() + " (" + docSummary.getNPages() + ")";
				}
			}
			return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		}
		
	}
}
