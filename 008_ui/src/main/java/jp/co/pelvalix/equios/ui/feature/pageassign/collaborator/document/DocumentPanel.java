/*
 * Shows a job's documents in a sortable table and the pages of the selected document next to it in
 * a split pane, either as a wrapped detail or thumbnail list or as a page table. Choosing a
 * document runs fireChangedData. It reloads the document list from the job model, reselects the
 * earlier document by file name, and loads that document's pages and preview root path into the
 * list, table and renderers. A toolbar at the north switches between list and thumbnail views and
 * between detail, big and small scales. It also holds a page range input that document selection
 * turns on and off. Components are built lazily by their getters. Clicking a view marks it active,
 * deactivates the others and moves the highlighted border to it.
 */
package jp.co.pelvalix.equios.ui.feature.pageassign.collaborator.document;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.net.URL;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.ui.common.bean.list.JXListEx;
import jp.co.pelvalix.equios.ui.common.bean.table.InitialLetterSearchableKeyListener;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.TableViewport;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.AlignRightRenderer;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.ColorInfoRenderer;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.IconAndTextRenderer;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.PageSizeRenderer;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ThreadImageLoader;
import jp.co.pelvalix.equios.ui.common.util.comparator.XPStringComparator;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.feature.pageassign.collaborator.ifc.AssignedStatusGetter;
import jp.co.pelvalix.equios.ui.feature.pageassign.collaborator.pagedata.AbstPageDataPanel;
import jp.co.pelvalix.equios.ui.feature.pageassign.collaborator.pagedata.ColorEntryLabel;
import jp.co.pelvalix.equios.ui.feature.pageassign.collaborator.pagedata.PageDataDetailPanel;
import jp.co.pelvalix.swc.net.rac.FileMgr;

import org.jdesktop.swingx.decorator.Filter;
import org.jdesktop.swingx.decorator.FilterPipeline;
import org.jdesktop.swingx.table.TableColumnExt;

public class DocumentPanel extends JPanel
{
	/**
	 * Property set name given to both JXTableEx instances for their column settings; it is
	 * separate from mPropKey, which saveGUIInfo and restoreGUIInfo use for the divider and scale
	 * mode.
	 */
	public static final String GUIPROP_NAME = "PageAssign";

	private JXTableEx mDocumentList;
	private JScrollPane mDocumentListScrollPane;
	private DocumentListModel mDocumentListModel;
	private TableDefaultInfo mDocumentTableDefaultInfo;

	private JXListEx mPageDataList;
	private JScrollPane mPageDataListScrollPane;
	private PageDataListModel mPageDataListModel;

	private JXTableEx mPageDataTable;
	private PageDataTableModel mPageDataTableModel;
	private JScrollPane mPageDataTableScrollPane;
	private TableDefaultInfo mPageDataTableDefaultInfo;

	private JSplitPane mSplitPane;
	private PageRangeAndViewChangerPanel mPageRangeAndViewChangerPanel;

	private DocumentPanelModel mModel;

	private String mPropKey;

	/**
	 * Keys inside the property set named by mPropKey: the split pane divider location and the
	 * chosen thumbnail scale.
	 */
	private final String KEY_SEPARATOR = "doc_separator";
	private final String KEY_SCALEMODE = "scale_mode";

	/**
	 * Codes stored under KEY_SCALEMODE; restoreGUIInfo falls back to SCALE_MODE_DETAIL when
	 * nothing is stored and treats any value other than 0 or 1 as small.
	 */
	private static final int SCALE_MODE_DETAIL = 0;
	private static final int SCALE_MODE_BIG = 1;
	private static final int SCALE_MODE_SMALL = 2;

	private PageDataListCellRenderer mPageDataListCellRenderer;
	private PageDataIconCellRenderer mPageDataBigIconCellRenderer;
	private DocumentListFileCellRenderer mDocumentListFileCellRenderer;
	private DocumentListStatusCellRenderer mDocumentListStatusCellRenderer;
	private ThreadImageLoader mThreadImageLoader;

	private LangResource mResource =
		LangResourceHolder.getResource("/feature/pageassign/pageassign.res");

	/**
	 * 稼働状態
	 */
	private boolean mIsFireChangedDataRunning = false;

	/**
	 * The 1 px empty inset plus the 1 px line make 2 px, the same width as the two 1 px lines of
	 * BORDER_SELECTED, so content does not shift when the active area's border is swapped.
	 */
	public static final Border BORDER_DEFAULT =
		new CompoundBorder(new EmptyBorder(1, 1, 1, 1), new LineBorder(new Color(70, 70, 70)));
	/**
	 * Dark outer line with a blue inner line; set on the document scroll pane or on the split
	 * pane's bottom wrapper, whichever area is active.
	 */
	public static final Border BORDER_SELECTED =
		new CompoundBorder(new LineBorder(new Color(70, 70, 70)), new LineBorder(new Color(66, 132, 241)));

	public DocumentPanel(String key, ThreadImageLoader threadImageLoader)
	{
		init(key, threadImageLoader);
	}

	private void init(String key, ThreadImageLoader threadImageLoader)
	{
		mPropKey = key;
		// Must be stored before installListeners, because building the page list there creates the
		// list cell renderer, which takes this loader.
		mThreadImageLoader = threadImageLoader;

		// Most components come into being here through their lazy getters, before the layout below
		// adds them.
		installListeners();

		//初期フォーカスはドキュメントテーブル。ページリストは制御しておく
		getDocumentList().setActive(true);
		getPageDataList().setActive(false);

		this.setLayout(new BorderLayout());
		this.add(getPageRangeAndViewChangerPanel(), BorderLayout.NORTH);
		this.add(getSplitPane(), BorderLayout.CENTER);
	}

	/**
	 * UI部品にリスナを設置します。
	 */
	private void installListeners()
	{
		// ドキュメントテーブル選択時
		getDocumentList().getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			// Adjusting events are skipped so one selection change reloads once. Page selections
			// are cleared first, so fireChangedData captures empty selections and the newly loaded
			// pages start unselected.
			public void valueChanged(ListSelectionEvent e)
			{
				if (e.getValueIsAdjusting()) return;

				getPageDataList().clearSelection();
				getPageDataTable().clearSelection();
				fireChangedData();
			}
		});

		// List cells are painted by a renderer, not live components, so the tooltip is found by
		// asking the renderer for the hovered cell's component and hit-testing its color entry
		// label by hand.
		getPageDataList().addMouseMotionListener(new MouseMotionAdapter()
		{
			public void mouseMoved(MouseEvent e)
			{
				// Returns -1 on an empty list. A non-negative index is not proof that the point is
				// inside that cell, so the rectangle test below still decides.
				int selectedIndex = getPageDataList().locationToIndex(e.getPoint());
				if (selectedIndex >= 0)
				{
					Object obj = getPageDataListModel().getElementAt(selectedIndex);
					if (obj instanceof PageProperty)
					{
						// The component is obtained only to measure the label's position; it is
						// requested as unselected and unfocused.
						AbstPageDataPanel renderComp =
							(AbstPageDataPanel) getPageDataList().getCellRenderer().getListCellRendererComponent(
									getPageDataList(), obj, selectedIndex, false, false);

						if (renderComp instanceof PageDataDetailPanel)
						{
							ColorEntryLabel clrEntry = ((PageDataDetailPanel) renderComp).getColorEntryLabel();
							// Moves the label's location from its parent's coordinates into the
							// cell's. Example: a label at (10,5) in a parent placed at (20,30)
							// gives (30,35), and a cell origin of (200,0) then makes (230,35) in
							// list coordinates.
							Point uiPoint =
								SwingUtilities.convertPoint(
										clrEntry.getParent(),
										clrEntry.getLocation(),
										renderComp);

							Point cellLocPoint = getPageDataList().indexToLocation(selectedIndex);
							uiPoint.translate(cellLocPoint.x, cellLocPoint.y);

							Rectangle rect = new Rectangle(uiPoint, clrEntry.getSize());
							if (rect.contains(e.getPoint()))
							{
								getPageDataList().setToolTipText(
										((PageDataDetailPanel) renderComp).getColorEntryLabel().getColorNames());
								return;
							}
						}
					}
				}
				// Reached whenever the pointer is not over a color label, so a stale tooltip is
				// removed.
				getPageDataList().setToolTipText(null);
			}
		});

		// 拡大率・表示切替
		ItemListener ltnrView = new ItemListener()
		{
			// Switching toggles in a group fires both a DESELECTED and a SELECTED event; handling
			// only SELECTED makes changeView run once. It gets true when the list toggle (table
			// view) was chosen.
			public void itemStateChanged(ItemEvent e)
			{
				if (e.getStateChange() == ItemEvent.SELECTED)
				{
					changeView(e.getSource() == getPageRangeAndViewChangerPanel()
							.getTglList());
				}
			}
		};
		getPageRangeAndViewChangerPanel().getTglList().addItemListener(ltnrView);
		getPageRangeAndViewChangerPanel().getTglThumbnail().addItemListener(ltnrView);

		ItemListener ltnrScale = new ItemListener()
		{
			// Same SELECTED filter; the chosen toggle itself is passed so changeScale can compare
			// it to each scale button.
			public void itemStateChanged(ItemEvent e)
			{
				if (e.getStateChange() == ItemEvent.SELECTED)
				{
					changeScale(e.getSource());
				}
			}
		};
		getPageRangeAndViewChangerPanel().getTglDetail().addItemListener(ltnrScale);
		getPageRangeAndViewChangerPanel().getTglBig().addItemListener(ltnrScale);
		getPageRangeAndViewChangerPanel().getTglSmall().addItemListener(ltnrScale);

		// ドキュメントテーブル選択時
		getDocumentList().getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			// The range input is enabled only for exactly one selected row, and its maximum
			// becomes that document's page count. Column 0 of the table holds the DocSummary.
			public void valueChanged(ListSelectionEvent e)
			{
				if (e.getValueIsAdjusting()) return;

				// 行の選択状態から、レンジの設定可否を決める
				if (getDocumentList().getSelectedRowCount() != 1)
				{
					getPageRangeAndViewChangerPanel().setRangeEnabled(false);
				}
				else
				{
					getPageRangeAndViewChangerPanel().setRangeEnabled(true);
					DocSummary docSmmry =
						(DocSummary) getDocumentList().getValueAt(
								getDocumentList().getSelectedRow(), 0);
					getPageRangeAndViewChangerPanel().setMaxPage(docSmmry.getNPages());
				}
			}
		});

	}

	/**
	 * GUI情報を保存します。
	 */
	public void saveGUIInfo()
	{
		// Saves the divider position, then the scale mode from whichever toggle is selected (small
		// when neither detail nor big), then each table's column layout through store.
		GUIPropHolder.getGUIProp(getPropKey()).setSeparatorLocation(KEY_SEPARATOR,
				getSplitPane().getDividerLocation());

		if (getPageRangeAndViewChangerPanel().getTglDetail().isSelected())
		{
			GUIPropHolder.getGUIProp(getPropKey()).setProperty(KEY_SCALEMODE,
					SCALE_MODE_DETAIL);
		}
		else if (getPageRangeAndViewChangerPanel().getTglBig().isSelected())
		{
			GUIPropHolder.getGUIProp(getPropKey()).setProperty(KEY_SCALEMODE,
					SCALE_MODE_BIG);
		}
		else
		{
			GUIPropHolder.getGUIProp(getPropKey()).setProperty(KEY_SCALEMODE,
					SCALE_MODE_SMALL);
		}

		getDocumentList().store();
		getPageDataTable().store();
	}

	/**
	 * GUI情報を復元します。
	 */
	public void restoreGUIInfo()
	{
		// Uses 215 as the divider location when none is stored. Selecting a toggle that was not
		// already selected fires its item listener, which calls changeScale and installs the
		// matching renderer.
		getSplitPane().setDividerLocation(
				GUIPropHolder.getGUIProp(getPropKey()).getSeparatorLocation(
						KEY_SEPARATOR, 215));

		if (GUIPropHolder.getGUIProp(getPropKey()).getPropertyInt(KEY_SCALEMODE,
				SCALE_MODE_DETAIL) == SCALE_MODE_DETAIL)
		{
			getPageRangeAndViewChangerPanel().getTglDetail().setSelected(true);
		}
		else if (GUIPropHolder.getGUIProp(getPropKey()).getPropertyInt(KEY_SCALEMODE,
				SCALE_MODE_DETAIL) == SCALE_MODE_BIG)
		{
			getPageRangeAndViewChangerPanel().getTglBig().setSelected(true);
		}
		else
		{
			getPageRangeAndViewChangerPanel().getTglSmall().setSelected(true);
		}
	}

	/**
	 * @return GUIプロパティキー
	 */
	protected String getPropKey()
	{
		return mPropKey;
	}

	/**
	 * @return ドキュメントリストモデル
	 */
	public DocumentListModel getDocumentListModel()
	{
		// Columns are added by name in the order the default info defines them: the status column
		// "_" first, then "word.File".
		if (mDocumentListModel == null)
		{
			// ドキュメントリストモデルの生成
			mDocumentListModel = new DocumentListModel();
			// リストモデルに対するカラムの追加
			for (int loop = 0; loop < getDocumentTableDefaultInfo()
					.getColumnDataCount(); loop++)
			{
				mDocumentListModel.addColumn(getDocumentTableDefaultInfo()
						.getColumnData(loop).getName());
			}
		}
		return mDocumentListModel;
	}

	/**
	 * @return ドキュメントリスト
	 */
	public JXTableEx getDocumentList()
	{
		if (mDocumentList == null)
		{
			// Shares the resource path and GUIPROP_NAME property set with the page table.
			mDocumentList =
				new JXTableEx(getDocumentListModel(), GUIPropHolder
						.getGUIProp(GUIPROP_NAME), getDocumentTableDefaultInfo(),
						LangResourceHolder.getResource("/feature/pageassign/pageassign.res"));

			mDocumentList.setRowHeight(20);
			// With single selection getSelectedRowCount is 0 or 1, so the range checks elsewhere
			// reduce to whether any document is selected.
			mDocumentList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			mDocumentList.setVisibleColumnCount(2);
			mDocumentList.setSortable(true);
			mDocumentList.setColumnControlVisible(false);

			// Rows can be filtered and sorted, so model and view row indices differ;
			// fireChangedData converts between them.
			mDocumentList.setFilters(new FilterPipeline(
					new Filter[] { new DocumentFileFilter() }));

			mDocumentList.addMouseListener(new MouseAdapter()
			{
				// Makes the document table the active area: highlights its border, resets the
				// bottom wrapper's border and deactivates both page views. The range input follows
				// the single-row rule.
				public void mousePressed(MouseEvent e)
				{
					mDocumentList.setActive(true);
					getDocumentListScrollPane().setBorder(BORDER_SELECTED);
					getPageRangeAndViewChangerPanel().setRangeEnabled(
							mDocumentList.getSelectedRowCount() == 1);

					getPageDataList().setActive(false);
					((JComponent) getSplitPane().getBottomComponent()).setBorder(
							BORDER_DEFAULT);
					getPageDataTable().setActive(false);
				}
			});
		}
		return mDocumentList;
	}

	/**
	 * @return ページデータリストモデル
	 */
	public PageDataListModel getPageDataListModel()
	{
		if (mPageDataListModel == null)
		{
			mPageDataListModel = new PageDataListModel();
		}
		return mPageDataListModel;
	}

	/**
	 * @return ページデータリスト
	 */
	public JXListEx getPageDataList()
	{
		if (mPageDataList == null)
		{
			mPageDataList = new JXListEx();
			mPageDataList.setModel(getPageDataListModel());
			mPageDataList.setCellRenderer(getPageDataListCellRenderer());
			// HORIZONTAL_WRAP with a visible row count of 0 lays cells left to right and wraps
			// them by the list's width, like a thumbnail grid.
			mPageDataList.setLayoutOrientation(JXListEx.HORIZONTAL_WRAP);
			mPageDataList.setVisibleRowCount(0);
			mPageDataList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			mPageDataList.setOpaque(false);

			mPageDataList.addMouseListener(new MouseAdapter()
			{
				public void mousePressed(MouseEvent e)
				{
					// Mirror of the document table handler: this list becomes active, the bottom
					// wrapper is highlighted and the range input is disabled.
					mPageDataList.setActive(true);
					((JComponent) getSplitPane().getBottomComponent()).setBorder(
							BORDER_SELECTED);

					getDocumentList().setActive(false);
					getDocumentListScrollPane().setBorder(BORDER_DEFAULT);
					getPageRangeAndViewChangerPanel().setRangeEnabled(false);
					getPageDataTable().setActive(false);

				}
			});
		}

		return mPageDataList;
	}

	/**
	 * @return ページデータテーブル
	 */
	public JXTableEx getPageDataTable()
	{
		if (mPageDataTable == null)
		{
			mPageDataTable =
				new JXTableEx(getPageDataTableModel(), GUIPropHolder
						.getGUIProp(GUIPROP_NAME), getPageDataTableDefaultInfo(),
						LangResourceHolder.getResource("/feature/pageassign/pageassign.res"));

			mPageDataTable.setRowHeight(20);
			// Single-interval selection lets fireChangedData restore a selection as one range from
			// first to last row.
			mPageDataTable.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
			mPageDataTable.setSortable(false);
			mPageDataTable.setColumnControlVisible(false);
			mPageDataTable.addKeyListener(new InitialLetterSearchableKeyListener(
					"word.NumberAbbr"));

			mPageDataTable.addMouseListener(new MouseAdapter()
			{
				public void mousePressed(MouseEvent e)
				{
					// Same activation as the page list handler, with this table as the active page
					// view.
					mPageDataTable.setActive(true);
					((JComponent) getSplitPane().getBottomComponent()).setBorder(
							BORDER_SELECTED);

					getDocumentList().setActive(false);
					getDocumentListScrollPane().setBorder(BORDER_DEFAULT);
					getPageRangeAndViewChangerPanel().setRangeEnabled(false);
					getPageDataList().setActive(false);

				}

				@Override
				public void mouseClicked(MouseEvent e)
				{
					// Only a double click opens a preview, and only while a document is selected,
					// because the image path needs that document's file name.
					if (e.getClickCount() != 2) return;

					if (getDocumentList().getSelectedRow() >= 0)
					{
						DocSummary docSmmry =
							(DocSummary) getDocumentList().getValueAt(
									getDocumentList().getSelectedRow(), 0);
						String docName = docSmmry.getFileName();

						JXTableEx t = (JXTableEx) e.getComponent();
						int row = t.rowAtPoint(e.getPoint());
						// rowAtPoint is negative when the click falls below the last row.
						if (row < 0) return;

						int col = t.columnAtPoint(e.getPoint());
						Rectangle cellRect = t.getCellRect(row, col, false);
						// The view row is mapped to the model row so the page property matches the
						// row that was clicked.
						PageProperty pageProperty =
							getPageDataTableModel().getPageProperty(
									t.convertRowIndexToModel(row));

						try
						{
							JPopupMenu pop = new JPopupMenu();
							JLabel lbl = new JLabel();

							// The path is the job root, then the document's preview folder, then
							// the page's rough image name, joined by slashes. It is parsed as a
							// URL, and parse or load failures are caught and printed below, so no
							// popup appears.
							final String imageURL =
								getModel().getJobModel().getJobProperty().getJobRoot()
										+ "/"
										+ JobFolderStructure.getPreviewFilenamePath(
												getModel().getJobModel().getJobProperty().getJobName(),
												docName)
										+ "/" + pageProperty.getPreviewImage().getRoughImage();

							lbl.setIcon(new ImageIcon(FileMgr.getResource(new URL(imageURL)).getAbsolutePath()));

							// Paints a gradient from lighter gray at the top left to darker gray
							// at the bottom right. It then paints four translucent rounded
							// rectangles offset 7 to 10 px behind the image label as a drop
							// shadow. Where all four overlap the shadow is darkest; the label,
							// being a child, is drawn over it.
							JPanel pnl = new JPanel(new BorderLayout())
							{
								@Override
								protected void paintComponent(Graphics g)
								{
									super.paintComponent(g);

									GradientPaint gp =
										new GradientPaint(0, 0, new Color(130, 130, 130), getWidth(),
												getHeight(), new Color(100, 100, 100));
									Graphics2D g2d = (Graphics2D) g;
									g2d.setPaint(gp);
									g2d.fillRect(0, 0, getWidth(), getHeight());

									if (getComponentCount() > 0)
									{
										Rectangle bounds = getComponent(0).getBounds();
										for (int loop = 0; loop < 4; loop++)
										{
											g2d.setColor(new Color(0, 0, 0, 15));
											g2d.fillRoundRect(bounds.x + loop + 7,
													bounds.y + loop + 7, bounds.width, bounds.height, 10, 10);
										}
									}
								}
							};
							pnl.add(lbl);

							// 枠線をセット
							pnl.setBorder(new CompoundBorder(BorderFactory
									.createCompoundBorder(BorderFactory
											.createLineBorder(Color.BLACK, 1), BorderFactory
											.createBevelBorder(BevelBorder.RAISED,
													Color.WHITE, Color.LIGHT_GRAY, Color.DARK_GRAY,
													Color.BLACK)), new EmptyBorder(15, 15, 15, 15)));
							pop.setBorder(new EmptyBorder(0, 0, 0, 0));
							pop.add(pnl);

							// Shown at the click's x and just below the bottom edge of the clicked
							// cell.
							pop.show(t, e.getPoint().x, cellRect.y + cellRect.height);
						}
						catch (Exception e2)
						{
							e2.printStackTrace();
						}
					}
				}
			});

			// Even if saved column settings hid the status column, it is shown again and moved to
			// directly after the file name column. Example: file name at index 1 and status at 4
			// gives moveColumn(4, 2), leaving status at index 2.
			TableColumnExt colStatus = mPageDataTable.getColumnExt("word.Status");
			TableColumnExt colName = mPageDataTable.getColumnExt("word.FileName");
			if (!colStatus.isVisible())
			{
				colStatus.setVisible(true);
				int fromIdx = 0, toIdx = 0;
				for (int loop = 0; loop < mPageDataTable.getColumnCount(); loop++)
				{
					if (colName == mPageDataTable.getColumnExt(loop))
					{
						toIdx = loop;
					}
					if (colStatus == mPageDataTable.getColumnExt(loop))
					{
						fromIdx = loop;
					}
				}
				mPageDataTable.moveColumn(fromIdx, toIdx + 1);
			}
		}
		return mPageDataTable;
	}

	/**
	 * @return ページデータテーブルデフォルト情報
	 */
	private TableDefaultInfo getPageDataTableDefaultInfo()
	{
		if (mPageDataTableDefaultInfo == null)
		{
			// Five columns with default widths, sorted by page number ascending by default; the
			// status and color columns have no comparator.
			mPageDataTableDefaultInfo = new TableDefaultInfo("PageDataTable");

			mPageDataTableDefaultInfo.addColumnData("word.NumberAbbr", 50,
					true, new AlignRightRenderer(), new XPStringComparator());
			mPageDataTableDefaultInfo.addColumnData("word.FileName", 100, true,
					new PageFileCellRenderer(), new XPStringComparator());
			mPageDataTableDefaultInfo.addColumnData("word.Status", 75, true,
					new IconAndTextRenderer(null), null);
			mPageDataTableDefaultInfo.addColumnData("word.ColorInfo", 100, true,
					new ColorInfoRenderer(), null);
			mPageDataTableDefaultInfo.addColumnData("word.PageSize", 180, true,
					new PageSizeRenderer(), new XPStringComparator());

			mPageDataTableDefaultInfo.setSortColumnName("word.NumberAbbr");
			mPageDataTableDefaultInfo.setAscending(true);
		}
		return mPageDataTableDefaultInfo;
	}

	/**
	 * @return ページデータテーブルモデル
	 */
	private PageDataTableModel getPageDataTableModel()
	{
		if (mPageDataTableModel == null)
		{
			mPageDataTableModel = new PageDataTableModel();

			// Columns are named in the same order as the default info, so model columns line up
			// with their renderers.
			for (int loop = 0; loop < getPageDataTableDefaultInfo()
					.getColumnDataCount(); loop++)
			{
				mPageDataTableModel.addColumn(getPageDataTableDefaultInfo()
						.getColumnData(loop).getName());
			}
		}
		return mPageDataTableModel;
	}

	/**
	 * @return スプリットパネル
	 */
	private JSplitPane getSplitPane()
	{
		if (mSplitPane == null)
		{
			// Every bottom component is wrapped in one reused panel, mBase, so getBottomComponent
			// always returns that wrapper and the active border set on it persists when the table
			// and list views are swapped. removeAll makes sure only the new view is inside.
			mSplitPane = new JSplitPane()
			{
				private JPanel mBase;

				@Override
				public void setBottomComponent(Component co)
				{
					if (mBase == null)
					{
						mBase = new JPanel(new BorderLayout());
						mBase.setOpaque(true);
						mBase.setBorder(BORDER_DEFAULT);
					}
					mBase.removeAll();
					mBase.add(co, BorderLayout.CENTER);

					super.setBottomComponent(mBase);
				}
			};
			// The document table takes the first pane of the split and the page view the second;
			// the wrapped list view is shown first.
			mSplitPane.setTopComponent(getDocumentListScrollPane());
			mSplitPane.setBottomComponent(getPageDataListScrollPane());
		}
		return mSplitPane;
	}

	/**
	 * @return モデル
	 */
	public DocumentPanelModel getModel()
	{
		if (mModel == null)
		{
			mModel = new DocumentPanelModel();
		}
		return mModel;
	}

	/**
	 * ドキュメントテーブル選択時
	 */
	public void fireChangedData()
	{
		// See mIsFireChangedDataRunning; the flag is cleared at the end so later calls run
		// normally.
		if (mIsFireChangedDataRunning) return;
		mIsFireChangedDataRunning = true;

		try
		{
			// Page selections are captured before the document list is reloaded, so they can be
			// restored if the same document ends up selected.
			int[] selectedPageDataIndices = getPageDataList().getSelectedIndices();
			int[] selectedPageDataTableRows = getPageDataTable().getSelectedRows();

			String preDocFileName = null;
			String selectedDocFileName = null;

			{
				// 以前選択されていたドキュメント
				if (getDocumentList().getSelectedRow() >= 0)
				{
					// Read from the view row before setDocList replaces the list contents.
					preDocFileName =
						((DocSummary) getDocumentList().getValueAt(
								getDocumentList().getSelectedRow(), 0)).getFileName();
				}
				// ドキュメントリストを更新する
				getDocumentListModel().setDocList(
						getModel().getJobModel().getJobDocumentModel().getDocList());

				// 以前とおなじ選択内容にする
				for (int loop = 0; preDocFileName != null && loop < getDocumentListModel().getRowCount(); loop++)
				{
					// Finds the earlier document by file name among the reloaded model rows and
					// converts the index to a view row, since rows are sorted and filtered; the
					// first match is selected.
					if (((DocSummary) getDocumentListModel().getValueAt(loop, 0)).getFileName().equals(
							preDocFileName))
					{
						int rowIdx = getDocumentList().convertRowIndexToView(loop);
						getDocumentList().setRowSelectionInterval(rowIdx, rowIdx);
						break;
					}
				}
			}

			// 以前選択されていたドキュメントと、今現在選択されているドキュメントを比較します。
			// 同じドキュメントが選択されている場合は、ページデータの選択状態を元に戻します。
			// 今回新たに別のドキュメントが選択されている場合は、選択状態をクリアします。

			// 再選択されているドキュメント
			if (getDocumentList().getSelectedRow() >= 0)
			{
				// Read again after the reload; this is the document that is selected now.
				selectedDocFileName =
					((DocSummary) getDocumentList().getValueAt(
							getDocumentList().getSelectedRow(), 0)).getFileName();
			}

			// When the reselected document equals the earlier one, the page list selection,
			// preview root and pages are set for it. Otherwise the document selection is cleared
			// and the page list emptied.
			if (selectedDocFileName != null)
			{
				// 選択されているドキュメントがある場合：

				if (selectedPageDataIndices != null
						&& preDocFileName != null && preDocFileName.equals(selectedDocFileName))
				{
					// 以前選択されていたドキュメントと、今現在選択されているドキュメントが同じである場合
					// 選択状態を元に戻す

					// 全ページリスト
					getPageDataList().setSelectedIndices(selectedPageDataIndices);

					// プレビューイメージに対するルートパスをセットする
					String rootPath = getModel().getJobModel().getJobProperty().getJobRoot()
							+ "/" + JobFolderStructure.getPreviewFilenamePath(
									getModel().getJobModel().getJobProperty().getJobName(),
									selectedDocFileName);
					// Both renderers get the same preview folder root and resolve each page's
					// preview image against it.
					getPageDataListCellRenderer().setPreviewRootURL(rootPath);
					getPageDataIconCellRenderer().setPreviewRootURL(rootPath);

					// The list renderer's model also needs the document name for the pages it
					// paints.
					getPageDataListCellRenderer().getModel().setDocumentName(
							selectedDocFileName);

					getPageDataListModel().setDocPages(
							getModel().getJobModel().getJobDocumentModel().getDocPages(
									selectedDocFileName));
				}
				else
				{
					// 選択状態をクリアする
					getDocumentList().clearSelection();

					// プレビューイメージに対するルートパスをクリアする
					getPageDataListCellRenderer().setPreviewRootURL(null);
					getPageDataIconCellRenderer().setPreviewRootURL(null);

					getPageDataListCellRenderer().getModel().setDocumentName(null);

					getPageDataListModel().setDocPages(null);
				}

				// The table selection is restored as one interval from the first to the last saved
				// row, matching single-interval mode; for example, rows {3,4,5} become 3 to 5.
				if (selectedPageDataTableRows != null
						&& selectedPageDataTableRows.length > 0
						&& preDocFileName != null && preDocFileName.equals(selectedDocFileName))
				{
					getPageDataTable().setRowSelectionInterval(
							selectedPageDataTableRows[0],
							selectedPageDataTableRows[selectedPageDataTableRows.length - 1]);
				}
				// The table model receives the selected document's pages whether or not it is the
				// same document as before.
				getPageDataTableModel().setDocPages(
						selectedDocFileName,
						getModel().getJobModel().getJobDocumentModel().getDocPages(
								selectedDocFileName));
			}
			else
			{
				// プレビューイメージに対するルートパスをクリアする
				getPageDataListCellRenderer().setPreviewRootURL(null);
				// No document is selected: both renderers lose their preview root and document
				// name, and both page models are emptied with nulls.
				getPageDataIconCellRenderer().setPreviewRootURL(null);

				getPageDataListCellRenderer().getModel().setDocumentName(null);

				getPageDataListModel().setDocPages(null);
				getPageDataTableModel().setDocPages(null, null);
			}
		}
		catch (Exception ex)
		{
			// Any failure is only printed; the guard flag is still reset below, so the next call
			// is not blocked.
			ex.printStackTrace();
		}

		mIsFireChangedDataRunning = false;
	}

	/**
	 * @return ドキュメントリストスクロールペイン
	 */
	private JScrollPane getDocumentListScrollPane()
	{
		if (mDocumentListScrollPane == null)
		{
			mDocumentListScrollPane = new JScrollPane();
			// The table goes into a TableViewport instead of the scroll pane's default viewport.
			TableViewport vp = new TableViewport();
			vp.setView(getDocumentList());

			mDocumentListScrollPane.setViewport(vp);
			mDocumentListScrollPane.setBorder(BORDER_DEFAULT);
		}
		return mDocumentListScrollPane;
	}

	/**
	 * @return ページリストペーン
	 */
	private JScrollPane getPageDataListScrollPane()
	{
		if (mPageDataListScrollPane == null)
		{
			mPageDataListScrollPane =
				new JScrollPane(getPageDataList());

			// No border here, because the split pane's wrapper panel carries the border for the
			// bottom area.
			mPageDataListScrollPane.setBorder(BorderFactory.createEmptyBorder());
		}
		return mPageDataListScrollPane;
	}

	/**
	 * @return ページテーブルペーン
	 */
	private JScrollPane getPageDataTableScrollPane()
	{
		if (mPageDataTableScrollPane == null)
		{
			mPageDataTableScrollPane = new JScrollPane();
			TableViewport vp = new TableViewport();
			vp.setView(getPageDataTable());

			mPageDataTableScrollPane.setViewport(vp);
			// Borderless for the same reason as the page list scroll pane.
			mPageDataTableScrollPane.setBorder(new EmptyBorder(0, 0, 0, 0));
		}
		return mPageDataTableScrollPane;
	}

	/**
	 * @return リストセルレンダラ
	 */
	private PageDataListCellRenderer getPageDataListCellRenderer()
	{
		if (mPageDataListCellRenderer == null)
		{
			// Built with the image loader stored by init; the icon renderer below uses the same
			// loader.
			mPageDataListCellRenderer = new PageDataListCellRenderer(mThreadImageLoader);
		}
		return mPageDataListCellRenderer;
	}

	/**
	 * @return アイコンセルレンダラ
	 */
	private PageDataIconCellRenderer getPageDataIconCellRenderer()
	{
		if (mPageDataBigIconCellRenderer == null)
		{
			mPageDataBigIconCellRenderer = new PageDataIconCellRenderer(mThreadImageLoader);
		}
		return mPageDataBigIconCellRenderer;
	}

	private DocumentListFileCellRenderer getDocumentListFileCellRenderer()
	{
		if (mDocumentListFileCellRenderer == null)
		{
			mDocumentListFileCellRenderer = new DocumentListFileCellRenderer();
		}
		return mDocumentListFileCellRenderer;
	}

	private DocumentListStatusCellRenderer getDocumentListStatusCellRenderer()
	{
		if (mDocumentListStatusCellRenderer == null)
		{
			mDocumentListStatusCellRenderer = new DocumentListStatusCellRenderer();
		}
		return mDocumentListStatusCellRenderer;
	}

	/**
	 * One getter is shared by three users: the document status renderer (which
	 * DocumentStatusComparator also queries), the page list renderer and the page table model.
	 */
	public void setAssignedStatusGetter(AssignedStatusGetter r)
	{
		getDocumentListStatusCellRenderer().setAssignedStatusGetter(r);
		getPageDataListCellRenderer().setAssignedStatusGetter(r);
		getPageDataTableModel().setAssignedStatusGetter(r);
	}

	/**
	 * The range checks and the page range come straight from the toolbar panel's input.
	 */
	public boolean isValidPageRange()
	{
		return getPageRangeAndViewChangerPanel().isValidPageRange();
	}

	public boolean isValidPageRelation()
	{
		return getPageRangeAndViewChangerPanel().isValidPageRelation();
	}

	public int[] getPageRange()
	{
		return getPageRangeAndViewChangerPanel().getPageRange();
	}

	/**
	 * @return ドキュメントテーブルデフォルト情報
	 */
	private TableDefaultInfo getDocumentTableDefaultInfo()
	{
		if (mDocumentTableDefaultInfo == null)
		{
			mDocumentTableDefaultInfo = new TableDefaultInfo("DocumentTable");
			// A 24 px status column and a 185 px file column, sorted by file ascending by default.
			// Both comparators expect DocSummary cell values.
			mDocumentTableDefaultInfo.addColumnData("_", 24, true,
					getDocumentListStatusCellRenderer(), new DocumentStatusComparator());
			mDocumentTableDefaultInfo.addColumnData("word.File", 185,
					true, getDocumentListFileCellRenderer(),
					new DocumentFileComparator());

			mDocumentTableDefaultInfo.setSortColumnName("word.File");
			mDocumentTableDefaultInfo.setAscending(true);
		}
		return mDocumentTableDefaultInfo;
	}

	/**
	 * @param isView
	 *            true: リスト（テーブル）表示 false: サムネイル表示
	 */
	private void changeView(boolean isView)
	{
		// ページデータテーブルの有効状態を切り替える
		getPageDataTable().setActive(isView);
		// ページリストの有効状態を切り替える
		getPageDataList().setActive(!isView);
		((JComponent) getSplitPane().getBottomComponent()).setBorder(BORDER_SELECTED);
		// ドキュメントリストは非アクティブにする
		getDocumentList().setActive(false);
		getDocumentListScrollPane().setBorder(BORDER_DEFAULT);
		// ページレンジ入力を無効にする
		getPageRangeAndViewChangerPanel().setRangeEnabled(false);

		// The divider location is captured before the bottom component is replaced and reapplied
		// at the end, so switching views leaves the divider where it was.
		int loc = getSplitPane().getDividerLocation();
		if (isView)
		{
			getSplitPane().setBottomComponent(getPageDataTableScrollPane());
			// A synthetic press at (0,0) runs the view's own mousePressed handler, so the shown
			// view is marked active and its wrapper highlighted by the same code as a real click.
			getPageDataTable().dispatchEvent(
					new MouseEvent(getPageDataTable(), MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 0, 0, 0, false));
		}
		else
		{
			getSplitPane().setBottomComponent(getPageDataListScrollPane());
			getPageDataList().dispatchEvent(
					new MouseEvent(getPageDataList(), MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 0, 0, 0, false));
		}

		// サムネイル表示時のみ拡大率切替を表示する
		getPageRangeAndViewChangerPanel().getPnlScaleChange().setVisible(
				!isView);
		getSplitPane().setDividerLocation(loc);
	}

	/**
	 * 拡大率を変更します。
	 *
	 * @param value 選択されたトグルボタン
	 */
	private void changeScale(Object value)
	{
		// Detail uses the list cell renderer. Big and small share the one icon renderer and differ
		// only in the maximum thumbnail size read from the system resource before it is installed.
		if (value == getPageRangeAndViewChangerPanel().getTglDetail())
		{
			getPageDataList().setCellRenderer(getPageDataListCellRenderer());
		}
		else
		{
			if (value == getPageRangeAndViewChangerPanel().getTglBig())
			{
				int maxWidth = SysResourceHolder.getCommonResource().getPropertyInt("thumbnail.width");
				int maxHeight = SysResourceHolder.getCommonResource().getPropertyInt("thumbnail.height");
				getPageDataIconCellRenderer().setThumbnailMaximumSize(new Dimension(maxWidth, maxHeight));
			}
			else
			{
				int maxWidth = SysResourceHolder.getCommonResource().getPropertyInt("thumbnail.small.width");
				int maxHeight = SysResourceHolder.getCommonResource().getPropertyInt("thumbnail.small.height");
				getPageDataIconCellRenderer().setThumbnailMaximumSize(new Dimension(maxWidth, maxHeight));
			}
			getPageDataList().setCellRenderer(getPageDataIconCellRenderer());
		}

		// ドキュメントリストの表示を更新する
		getDocumentListModel().fireTableRowsUpdated();
	}

	/**
	 * @return ページレンジ＆ビューチェンジャーパネル
	 */
	private PageRangeAndViewChangerPanel getPageRangeAndViewChangerPanel()
	{
		// Built on first use; the listeners, save and restore all reach the toggles through this
		// getter.
		if (mPageRangeAndViewChangerPanel == null)
		{
			mPageRangeAndViewChangerPanel =
				new PageRangeAndViewChangerPanel();
		}
		return mPageRangeAndViewChangerPanel;
	}

	/**
	 * DocSummaryをファイル名で比較するコンパレータ
	 */
	private class DocumentFileComparator extends XPStringComparator
	{
		/**
		 * Compares the file names with the inherited string ordering; a null summary compares as
		 * an empty file name.
		 */
		public int compare(Object doc, Object pageFileNameString)
		{
			DocSummary docSmmry = (DocSummary) doc;
			DocSummary docSmmry2 = (DocSummary) pageFileNameString;

			String value1 = (docSmmry != null) ? docSmmry.getFileName() : "";
			String value2 =
				(docSmmry2 != null) ? docSmmry2.getFileName() : "";

			return super.compare(value1, value2);
		}
	}

	/**
	 * DocSummaryを割当状態で比較するコンパレータ
	 */
	private class DocumentStatusComparator implements Comparator
	{
		/**
		 * Orders documents by the ordinal of the assigned status the renderer reports, which
		 * depends on the getter given to setAssignedStatusGetter. Example: ordinals 2 and 0 give
		 * 2, so the first sorts after the second.
		 */
		public int compare(Object docSmmry, Object docSmmry2)
		{
			DocumentListStatusCellRenderer.ASSIGN_STATUS status1 =
				getDocumentListStatusCellRenderer().getAssignedStatus(
						(DocSummary) docSmmry);
			DocumentListStatusCellRenderer.ASSIGN_STATUS status2 =
				getDocumentListStatusCellRenderer().getAssignedStatus(
						(DocSummary) docSmmry2);

			return status1.ordinal() - status2.ordinal();
		}
	}
}
