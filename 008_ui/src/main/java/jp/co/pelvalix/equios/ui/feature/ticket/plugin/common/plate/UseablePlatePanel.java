/*
 * Shows the plates available to a ticket as a one-column table and keeps the plate records in
 * m_PlateDataList, which holds the real data. The table model carries only a row count, and the
 * cell renderer reads each row's name and colour straight from the list by row index. Adding a
 * plate sorts the list, resizes the model and selects the new row. The selection listener then
 * copies the selected rows into m_SelectedRows and notifies the mediator, and the getters and
 * delete read from that copy. Deletion also tells the CoreBase colour table to drop each removed
 * plate.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.plate;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import jp.co.pelvalix.egleg.coreutil.CoreBase;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableCustum;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.TableViewport;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.feature.ticket.common.ColorPanel;
import jp.co.pelvalix.equios.ui.feature.ticket.common.dialog.message.ErrorOKOptionMessageDialog;
import jp.co.pelvalix.equios.ui.feature.ticket.util.PlateUtilities;
import jp.co.pelvalix.equios.ui.feature.ticket.util.color.ColorSpecialCode;
import jp.co.pelvalix.equios.ui.resource.icon.feature.ticket.IconKeyTicket;

public class UseablePlatePanel extends JPanel {

	/**
	 * Kept in the order produced by sortPlate; row i of the table shows element i, so every change
	 * to the list must be followed by resetting the model's row count.
	 */
	private ArrayList m_PlateDataList = new ArrayList(); 
	/**
	 * Names that sortPlate never moves rightward on its own; static, so it is shared by all
	 * instances and is filled in initialize.
	 */
	private static ArrayList SPECIAL_COLOR_LIST = new ArrayList();
	private JScrollPane m_ScrollPane;
	private JXTableEx mTblUseablePlate;
	private DefaultTableModel mTableModelUseablePlate;
	private TableDefaultInfo mTableDefInfoUseablePlate;
	/**
	 * Static, so the owner passed to the most recent constructor is the one used for error dialogs
	 * from every instance.
	 */
	private static Dialog m_Owner;
	/**
	 * Copy of the table selection, refreshed by PlateTableAdapter.
	 */
	private int[] m_SelectedRows = {};
	private HashMap m_ImageMap = new HashMap();
	private ColorListMediatorInterface m_Mediator;
	private CoreBase mCoreBase;
	private ColorListDlgModel mColorListDlgModel;

	public UseablePlatePanel(ColorListDlgModel mColorListDlgModel, CoreBase coreBase) {

		super();
		this.m_Owner = mColorListDlgModel.getOwner();
		this.mColorListDlgModel = mColorListDlgModel;
		this.mCoreBase = coreBase;
		this.initialize();
	}

	public JXTableEx getTblUseablePlate(){
		if(mTblUseablePlate==null){
			// The getters build lazily in a chain: the table needs the model and the model needs
			// the column definitions, so any of them may be called first.
			mTblUseablePlate = new JXTableEx(
					getTableModelUseablePlate(),
					GUIPropHolder.getGUIProp("TicketEditDlg"),
					getTableDefaulInfo(),
					LangResourceHolder.getResource("/feature/ticket/ticket.res"));
			mTblUseablePlate.setColumnControlVisible(false);
			mTblUseablePlate.setSortable(false);
			mTblUseablePlate.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			mTblUseablePlate.getSelectionModel().addListSelectionListener(new PlateTableAdapter());
			mTblUseablePlate.setShowVerticalLines(false);
		}
		return mTblUseablePlate;
	}
	public DefaultTableModel getTableModelUseablePlate(){
		if(mTableModelUseablePlate==null){
			mTableModelUseablePlate = new DefaultTableModel();
			for(int i=0; i<getTableDefaulInfo().getColumnDataCount(); i++){
				mTableModelUseablePlate.addColumn(getTableDefaulInfo().getColumnData(i).getName());
			}
		}
		return mTableModelUseablePlate;
	}

	public TableDefaultInfo getTableDefaulInfo(){
		if(mTableDefInfoUseablePlate==null){
			mTableDefInfoUseablePlate = new TableDefaultInfo("Plugin.UseablePlate");
			mTableDefInfoUseablePlate.addColumnData(
					"word.PlateName",
					200,
					true,
					new PlateNameTableCellRenderer(), null);
		}
		return mTableDefInfoUseablePlate;
	}

	public void setMediator(ColorListMediatorInterface colleagueInterface) {
		this.m_Mediator = colleagueInterface;
	}

	/**
	 * Returns two parallel lists for the selected rows in selection order: colour info at index 0,
	 * and at index 1 the plate name converted back with the reverse function matching the isAppe
	 * mode. A selected row at or past the list size stops the loop, so any later rows are dropped.
	 */
	public List[] getSelectedPlate(){
		List[] list = new List[2];//0 : ColorData, 1 : PlateName
		list[0] = new Vector();
		list[1] = new Vector();
		String name = null;
		PlateData data = null;
		for(int i=0; i<this.m_SelectedRows.length; i++){
			int row = this.m_SelectedRows[i];
			if(row >= this.m_PlateDataList.size()) break;
			data = (PlateData)this.m_PlateDataList.get(row);
			list[0].add(data.getColorInfo());

			name = null;
			if(this.mColorListDlgModel.isAppe()){
				name = PlateUtilities.reverseAllArbitraryPlateName(data.getPlateName());
			}else{
				name = PlateUtilities.reversePlateName(data.getPlateName());
			}
			list[1].add(name);
		}
		return list;
	}

	public ArrayList getSelectedPlateToPlateData(){

		ArrayList list = new ArrayList();
		PlateData data = null;
		int row = 0;
		for(int i=0; i<this.m_SelectedRows.length; i++){
			row = this.m_SelectedRows[i];
			if(row >= this.m_PlateDataList.size()) break;
			data = (PlateData)this.m_PlateDataList.get(row);
			list.add(data);
		}
		return list;
	}

	public boolean addPlateData(PlateData data) {
		
		if(data == null) return false;

		String plateName = data.getPlateName();
		String color = data.getColorInfo();
		// A duplicate name shows the localized error in a dialog on the shared owner, and nothing
		// is added.
		String err = this.checkEntry(plateName);
		if(err != null){
			new ErrorOKOptionMessageDialog().showDlg(UseablePlatePanel.m_Owner, err);
			return false;
		}

		// Stores a fresh PlateData built from the name and colour, not the object that was passed
		// in.
		data = new PlateData(plateName, color);
		m_PlateDataList.add(data);
		m_PlateDataList = this.sortPlate(m_PlateDataList);
		this.getTableModelUseablePlate().setRowCount(this.m_PlateDataList.size());
		// Clears the whole selection first so that only the new row ends up selected; each
		// selection change notifies the mediator.
		if(this.getTblUseablePlate().getRowCount()!=0){
			this.getTblUseablePlate().removeRowSelectionInterval(0, this.getTblUseablePlate().getRowCount()-1);
		}
		int selectRow = 0;
		String temp = null;
		// Finds the new row by name after sorting; checkEntry has already rejected duplicates, so
		// the first match is the new entry.
		for(int i=0; i<this.m_PlateDataList.size(); i++){
			temp = ((PlateData)this.m_PlateDataList.get(i)).getPlateName();
			if(plateName.equals(temp)){
				selectRow = i;
				break;
			}
		}
		this.getTblUseablePlate().addRowSelectionInterval(selectRow, selectRow);
		this.scrollRect(1);
		return true;
	}
	
	public PlateData getSelectPlateData(){

		// Returns null unless exactly one row is selected and the list holds at least one plate.
		if(this.m_SelectedRows.length != 1){
			return null;
		}

		int index = this.m_SelectedRows[0];
		if(this.m_PlateDataList.size() < 1) {
			return null;
		}
		
		return (PlateData)this.m_PlateDataList.get(index);
		
	}

	public boolean addColorTable(String plateName, String color) {

		if(plateName == null || color == null) return false;

		String err = this.checkEntry(plateName);
		if(err != null){
			new ErrorOKOptionMessageDialog().showDlg(UseablePlatePanel.m_Owner, err);
			return false;
		}

		PlateData data = new PlateData(plateName, color);

		this.m_PlateDataList.add(data);
		this.m_PlateDataList = this.sortPlate(m_PlateDataList);
		this.getTableModelUseablePlate().setRowCount(this.m_PlateDataList.size());

		int selectRow = 0;
		String temp = null;
		for(int i=0; i<this.m_PlateDataList.size(); i++){
			temp = ((PlateData)this.m_PlateDataList.get(i)).getPlateName();
			if(plateName.equals(temp)){
				selectRow = i;
				break;
			}
		}
		// Unlike addPlateData, the current selection is not cleared, so the new row joins any rows
		// already selected.
		this.getTblUseablePlate().addRowSelectionInterval(selectRow, selectRow);
		this.scrollRect(1);
		return true;
	}

	public boolean deleteColorTable() {

		if(this.m_SelectedRows.length == 0) return false;

		CoreBase core = this.mCoreBase;
		ArrayList deleteList = new ArrayList();

		// Collects the selected objects before removing any, because each removal shifts later
		// indices; with rows 1 and 3 selected, removing row 1 first would make index 3 point at a
		// different plate.
		for(int i=0; i<this.m_SelectedRows.length; i++){
			deleteList.add(this.m_PlateDataList.get(this.m_SelectedRows[i]));
		}

		for(int i=0; i<deleteList.size(); i++){
			// Deletes each plate from the CoreBase colour table as well as from the local list;
			// the row count is reset afterwards so the table shrinks to match.
			core.deleteColorOnColorTable(
					((PlateData)deleteList.get(i)).getPlateName(),
					((PlateData)deleteList.get(i)).getColorInfo());
			this.m_PlateDataList.remove(deleteList.get(i));
		}
		this.getTableModelUseablePlate().setRowCount(this.m_PlateDataList.size());

		return true;
	}

	public void setColorTable(List list) {
		if(list == null) return;

		// The list must be an ArrayList and is sorted in place and kept, so the caller's list and
		// this panel share one object; a null list leaves the panel unchanged.
		this.m_PlateDataList = this.sortPlate((ArrayList)list);
		this.getTableModelUseablePlate().setRowCount(this.m_PlateDataList.size());
	}

	public void addTableMouseListener(MouseListener l) {
		this.getTblUseablePlate().addMouseListener(l);
	}


	private void initialize() {

		m_ScrollPane = new JScrollPane();
		TableViewport viewport = new TableViewport();
		viewport.setView(getTblUseablePlate());
		m_ScrollPane.setViewport(viewport);

		// 縦横ともスクロールバーを常に表示
		m_ScrollPane.setVerticalScrollBarPolicy(
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		m_ScrollPane.setHorizontalScrollBarPolicy(
				JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

		this.setLayout(new BorderLayout());
		this.add(m_ScrollPane, BorderLayout.CENTER);

		// The two special plate codes map to icons, which the renderer shows in place of a colour
		// swatch.
		ImageIcon app = ImageLoader.getImageIcon(IconKeyTicket.PLATE_ALL_13);
		ImageIcon apn = ImageLoader.getImageIcon(IconKeyTicket.PLATE_ARBITARY_13);

		this.m_ImageMap.put(ColorSpecialCode.ASTERISX, app);
		this.m_ImageMap.put(ColorSpecialCode.QUESTION, apn);

		UseablePlatePanel.SPECIAL_COLOR_LIST.add(ColorSpecialCode.ASTERISX);
		UseablePlatePanel.SPECIAL_COLOR_LIST.add(ColorSpecialCode.QUESTION);
		UseablePlatePanel.SPECIAL_COLOR_LIST.add("Cyan");
		UseablePlatePanel.SPECIAL_COLOR_LIST.add("Magenta");
		UseablePlatePanel.SPECIAL_COLOR_LIST.add("Yellow");
		UseablePlatePanel.SPECIAL_COLOR_LIST.add("Black");
	}

	/**
	 * カスタムのソート順
	 * <ol>
	 * <li>版名の辞書順．・・・(compareTo)</li>
	 * <li>特殊版名＊，？，Cyan,Magenta,Yellow,Blackは自ら後方へは移動しない．</li>
	 * </ol>
	 * @param list ソート対象の版データリスト
	 * @return ソート後のリスト
	 */
	private ArrayList sortPlate(ArrayList list){

		if(list==null||list.size()==0||list.size()==1) return list;

		PlateData o1 = null;
		PlateData o2 = null;

		// Repeated bubble passes swap a pair only when the left name is not special and compares
		// greater than the right by the case-sensitive String.compareTo. For example, [b, Cyan, a]
		// becomes [Cyan, b, a] and then [Cyan, a, b], since "b" sorts after "Cyan" and Cyan itself
		// never moves right.
		for(int i=0; i<list.size(); i++){
			for(int j=0; j<list.size()-1; j++){
				o1 = (PlateData)list.get(j);
				o2 = (PlateData)list.get(j+1);
				if(!UseablePlatePanel.SPECIAL_COLOR_LIST.contains(o1.getPlateName()) 
						&&(o1.getPlateName().compareTo(o2.getPlateName())>0)){
					list.remove(j);
					list.add((j+1), o1);
				}
			}
		}
		return list;

	}

	/**
	 * Returns the localized duplicate-name message when an existing plate has exactly the same
	 * name, and null when the name is new or is null.
	 */
	private String checkEntry(String plateName){
		
		if(plateName == null)  return null;

		String msg = null;
		String temp = null;
		for(int i=0; i<this.m_PlateDataList.size(); i++){
			temp = ((PlateData)m_PlateDataList.get(i)).getPlateName();
			if(temp.equals(plateName)){
				msg = LangResourceHolder.getResource(
						"/feature/ticket/ticket.res"
				).getProperty("msg.err.AddPlate.ExistsSameColor");
				break;
			}
		}
		return msg;
	}

	/**
	 * Asks the table to scroll so that the last size rows come into view; a size of 0 or less does
	 * nothing, and both callers pass 1, which targets the last row.
	 */
	private void scrollRect(int size){
		if(size<=0) return;

		Rectangle viewRect = new Rectangle();
		Rectangle firstRect = this.getTblUseablePlate().getCellRect(
				this.getTblUseablePlate().getRowCount() - size,
				this.getTblUseablePlate().getColumnCount(),
				true);
		Rectangle secondRect = this.getTblUseablePlate().getCellRect(
				this.getTblUseablePlate().getRowCount() - 1,
				this.getTblUseablePlate().getColumnCount(),
				true);
		viewRect.setBounds(
				firstRect.x,
				firstRect.y,
				firstRect.width,
				firstRect.y + secondRect.y + secondRect.height);

		this.getTblUseablePlate().scrollRectToVisible(viewRect);
		
	}

	/**
	 * 管理テーブルのプレートカラーセル用
	 */
	class PlateNameTableCellRenderer extends ColorPanel implements TableCellRenderer {
		/**
		 * Refreshed from the table on each render and used by getColorSize so that the swatch fits
		 * inside a row.
		 */
		private int mRowHeight = 13;

		PlateNameTableCellRenderer(){
			this.setBorder(BorderFactory.createEmptyBorder());
		}

		public Component getTableCellRendererComponent(
				JTable table,
				Object value,
				boolean isSelected,
				boolean hasFocus,
				int row,
				int column) {

			if (table != null) {
				// A row height of 18 with a margin of 1 gives 17, so getColorSize returns a 15 by
				// 15 swatch.
				this.mRowHeight = table.getRowHeight() - table.getRowMargin();
			}

			if (UseablePlatePanel.this.m_PlateDataList == null || UseablePlatePanel.this.m_PlateDataList.size() == 0) {
				return this;
			}

			// The value argument is ignored: row content comes from m_PlateDataList at the same
			// index, which lines up because the model's row count tracks the list size.
			String plateName = ((PlateData)UseablePlatePanel.this.m_PlateDataList.get(row)).getPlateName();
			String showName = null;
			if(UseablePlatePanel.this.mColorListDlgModel.isAppe()){
				showName = PlateUtilities.convertAllArbitraryPlateName(plateName);
			}else{
				showName = PlateUtilities.convertPlateName(plateName);
			}
			String color = ((PlateData)UseablePlatePanel.this.m_PlateDataList.get(row)).getColorInfo();

			// Special codes get their converted display name and icon; other plates show the raw
			// name with a colour built from the stored colour info.
			if(UseablePlatePanel.this.m_ImageMap.containsKey(plateName)){
				this.setName(showName);
				this.setShowImage(true);
				this.setImage(((ImageIcon)UseablePlatePanel.this.m_ImageMap.get(plateName)).getImage());
			}else{
				this.setName(plateName);
				this.setShowImage(false);
				this.setCMYK(GuiUtilities.getRGBfromString(" ", color));
			}

			// Selection is taken from m_SelectedRows rather than the isSelected argument, so
			// highlighting follows the panel's own copy of the selection.
			boolean isRowSelected = false;
			for(int i=0; i<UseablePlatePanel.this.m_SelectedRows.length; i++){
				if(UseablePlatePanel.this.m_SelectedRows[i] == row){
					isRowSelected = true;
					break;
				}
			}
			if (isRowSelected) {
				this.setBackground(table.getSelectionBackground());
				this.setForeground(table.getSelectionForeground());
			}else{
				// Rows alternate colours, with row 0 using ROWCOL_ODD.
				this.setBackground(row%2==0 ? TableCustum.ROWCOL_ODD : TableCustum.ROWCOL_EVEN);
				this.setForeground(table.getForeground());
			}
			return this;
		}

		public Dimension getColorSize() {
			return new Dimension(this.mRowHeight - 2, this.mRowHeight - 2);
		}

		public Insets getInsets(){
			return new Insets(2, 2, 2, 2);
		}
	}

	/**
	 * プレートテーブル用リスナー
	 *
	 */
	class PlateTableAdapter implements ListSelectionListener {

		public void valueChanged(ListSelectionEvent e) {
			//選択行を保持し，メディエータに通知する
			int[] rows = UseablePlatePanel.this.getTblUseablePlate().getSelectedRows();
			UseablePlatePanel.this.m_SelectedRows = rows;
			// There is no null check, so setMediator must be called before any selection change,
			// including the ones that addPlateData and addColorTable make.
			UseablePlatePanel.this.m_Mediator.changeCollegue();
		}
	}
}
