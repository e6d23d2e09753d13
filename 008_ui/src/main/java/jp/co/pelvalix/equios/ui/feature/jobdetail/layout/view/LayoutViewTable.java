/*
 * Shows a Swing panel that stacks one row per model entry vertically. Each row has a rotated
 * section label, a front surface, a thin vertical rule, a back surface, and horizontal rules
 * underneath. The model is created lazily from the job repository and supplies the row count,
 * plate types, section names and page components. fireChangedData(true) reconciles the rows
 * through buildComponents, then pushes model values, selection and zoom icons into them. A left
 * press on a surface selects that side of that row in the selection model and clears the other
 * side. Any press makes the table active, which notifies ActiveListeners and switches the
 * selection colours.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.layout.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;
import jp.co.pelvalix.equios.ui.common.bean.table.ActiveListener;
import jp.co.pelvalix.equios.ui.common.bean.table.TableCustum;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.PageProgressPanel;
import jp.co.pelvalix.equios.ui.feature.jobdetail.jobmodel.JobDetailRepository;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.view.LayoutViewTableModel.PLATE_TYPE;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jobdetail.IconKeyJobDetail;

import org.jdesktop.swingx.JXLabel;

public class LayoutViewTable extends JPanel {
	private LayoutViewTableModel model;

	private LayoutViewTableSelectionModel mSelectionModel;

	/**
	 * Shared by every surface; it turns left-button presses into selection changes.
	 */
	private SurfaceMouseListener mCellMouseListener = new SurfaceMouseListener();

	/**
	 * Optional listener from the constructor, attached to every surface created by
	 * createSurfacePanel; null means none is added.
	 */
	private MouseListener mSurfaceMaouseListener;

	private JobDetailRepository mJobRepository;

	// 横罫線の色
	private static final Color GRID_HORIZONTAL = new Color(132, 134, 134);
	// 縦罫線の色
	private static final Color GRID_VERTICAL = new Color(176, 188, 190);

	// 表面の枠　左余白
	private static final Border FRONT_MARGIN = new MatteBorder(new Insets(0, 10, 0, 0), Color.WHITE);

	// 裏面の枠　右余白
	private static final Border BACK_MARGIN = new MatteBorder(new Insets(0, 0, 0, 10), SurfacePanel.BACK_BACKGROUND);

	/**
	 * Returned by getFrontWidth and getBackWidth only while there are no rows.
	 */
	private int mDefaultFrontWidth = 300;

	private int mDefaultBackWidth = 300;

	/**
	 * When false, SurfaceMouseListener ignores presses, so the selection stays as it is, but the
	 * table still becomes active.
	 */
	private boolean mIsAllowSelection = true;

	/**
	 * Row components, where entry i belongs to model row i; created lazily by
	 * getSurfLineComponentList.
	 */
	private List<SurfLineComponent> mSurfLineComponentList;

	// ズームアイコン用カーソル
	private static final Cursor CURSOR_ZOOM = Toolkit.getDefaultToolkit().createCustomCursor(ImageLoader.getImageIcon(
			IconKeyJobDetail.JOBDETAIL_ZOOM_CURSOR_32).getImage(), new Point(0, 0), "Zoom");

	/**
	 * Changed only through setActive, which reacts only when the value actually differs.
	 */
	private boolean mIsActive = false;

	/**
	 * Notified on each active-state change; addActiveListener keeps duplicates out.
	 */
	private List<ActiveListener> mActiveListenerList = new ArrayList<ActiveListener>();

	/**
	 * テーブル
	 * @param jobRepository ジョブリポジトリ
	 * @param listener
	 */
	public LayoutViewTable(JobDetailRepository jobRepository, MouseListener listener) {
		// No rows are built here; they appear on the first fireChangedData(true).
		mSurfaceMaouseListener = listener;
		mJobRepository = jobRepository;

		// レイアウトマネージャ.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setOpaque(true);
		setBackground(Color.DARK_GRAY);

		// Replacing the selection model later through setSelectionModel does not refresh the
		// surfaces on its own.
		setSelectionModel(new LayoutViewTableSelectionModel());

	}

	@Override
	protected void processMouseEvent(MouseEvent e) {
		// Presses aimed at the table panel itself make it active before normal dispatch; presses
		// on surfaces do the same through the adapter added in createSurfacePanel.
		if (e.getID() == MouseEvent.MOUSE_PRESSED) {
			setActive(true);
		}
		super.processMouseEvent(e);
	}

	public LayoutViewTableModel getModel() {
		// Created once with the repository; later calls return the same model.
		if (model == null) {
			model = new LayoutViewTableModel(getJobDetailRepository());
		}
		return model;
	}

	public void setSelectionModel(LayoutViewTableSelectionModel selectionModel) {
		mSelectionModel = selectionModel;
	}

	public LayoutViewTableSelectionModel getSelectionModel() {
		return mSelectionModel;
	}

	public int getFrontWidth() {
		if (getSurfLineComponentList().size() > 0) {
			// Width is the widest front surface plus 1 plus the first row's section label width.
			// For example, a widest surface of 280 and a label of 20 give 301.
			return getMaximumSurfaceWidth(true) + 1
					+ getSurfLineComponentList().get(0).getSectionLabel().getPreferredSize().width;
		}
		return mDefaultFrontWidth;
	}

	public int getBackWidth() {
		if (getSurfLineComponentList().size() > 0) {
			// The back column has no label, so only the widest back surface plus 1 is used.
			return getMaximumSurfaceWidth(false) + 1;
		}
		return mDefaultBackWidth;
	}

	/**
	 * ページリストが無い場合のデフォルトの表サーフェス幅を設定します.
	 *
	 * @param defaultWidth デフォルト幅
	 */
	public void setFrontDefaultWidth(int defaultWidth) {
		mDefaultFrontWidth = defaultWidth;
	}

	/**
	 * ページリストが無い場合のデフォルトの裏サーフェス幅を設定します.
	 *
	 * @param defaultWidth デフォルト幅
	 */
	public void setBackDefaultWidth(int defaultWidth) {
		mDefaultBackWidth = defaultWidth;
	}

	/**
	 * 選択可能かどうかを取得します.
	 * @return true : 選択可能 false : 選択不可能
	 */
	public boolean isAllowSelection() {
		return mIsAllowSelection;
	}

	/**
	 * 選択可能かどうかを設定します.
	 * @param newValue true : 選択可能 false : 選択不可能
	 */
	public void setAllowSelection(boolean newValue) {
		mIsAllowSelection = newValue;
	}

	/**
	 * データに変更があったことを通知します.
	 *
	 * @param newModel 新しく生成したモデルの場合は true
	 */
	public void fireChangedData(boolean newModel) {
		// Rows are added or removed to match the model only when newModel is true; otherwise the
		// existing rows are refreshed in place.
		if (newModel) {
			buildComponents();
		}

		// コンポーネントにモデルの値を設定
		int num = getSurfLineComponentList().size();
		for (int i = 0; i < num; i++) {
			SurfLineComponent component = getSurfLineComponentList().get(i);

			// 表
			changeSurfaceData(component.getFrontSurface(), i, true, getModel().getPlateType(i) != PLATE_TYPE.BACK_ONLY,
					getModel().isZoomMode(), getModel().getViewMode());
			changeSurfaceData(component.getBackSurface(), i, false,
					getModel().getPlateType(i) != PLATE_TYPE.FRONT_ONLY, getModel().isZoomMode(), getModel()
							.getViewMode());

			// セクション名
			component.getSectionLabel().setText(getModel().getSectionName(i));
		}

		// Selection and zoom icons are reapplied after the data, because changeSurfaceData can
		// clear selections when it disables a side.
		fireChangedSelection();
		fireChangedZoomTarget();
		repaint();
	}

	/**
	 * ズームターゲットが変わった場合に呼び出します.
	 */
	public void fireChangedZoomTarget() {
		SurfacePanel target = null;
		// The zoom surface is mapped back to a row by section name, signature and sheet number; a
		// negative or out-of-range row leaves no target.
		if (getModel().getZoomSurface() != null) {
			int row = getModel().indexOf(getModel().getZoomSurface().getSectionName(),
					getModel().getZoomSurface().getSigNumber(), getModel().getZoomSurface().getSheetNumber());
			if (row >= 0 && row < getSurfLineComponentList().size()) {
				SurfLineComponent slc = getSurfLineComponentList().get(row);
				if (getModel().getZoomSurface().isFront()) {
					// A side becomes the target only if the row's plate type enables it.
					if (getModel().getPlateType(row) != PLATE_TYPE.BACK_ONLY) {
						target = slc.getFrontSurface();
					}
				} else {
					if (getModel().getPlateType(row) != PLATE_TYPE.FRONT_ONLY) {
						target = slc.getBackSurface();
					}
				}
			}
		}
		// At most one surface shows the zoom icon, and only while zoom mode is on; every other
		// surface has it hidden.
		for (SurfLineComponent slc : getSurfLineComponentList()) {
			slc.getFrontSurface()
					.setVisibleZoomIcon(getModel().isZoomMode() && null != target && target.equals(slc.getFrontSurface()));
			slc.getBackSurface()
					.setVisibleZoomIcon(getModel().isZoomMode() && null != target && target.equals(slc.getBackSurface()));
		}
	}

	public void fireChangedSelection() {
		// Front then back; each pass resets unselected surfaces on that side.
		fireChangedSelection(true);
		fireChangedSelection(false);
	}

	public List<LayoutViewTable.SurfLineComponent> getSurfLineComponentList() {
		if (mSurfLineComponentList == null) {
			mSurfLineComponentList = new ArrayList<LayoutViewTable.SurfLineComponent>();
		}
		return mSurfLineComponentList;
	}

	public JobDetailRepository getJobDetailRepository() {
		return mJobRepository;
	}

	public Color getSelectionBackground() {
		// Inactive tables use the unfocused selection colour.
		return (isActive() ? TableCustum.SELECTED_BG : TableCustum.SELECTED_UNFOCUS_BG);
	}

	public Color getSelectionForeground() {
		return (isActive() ? Color.white : SurfacePanel.SIG_FOREGROUND);
	}

	/**
	 * 選択状態の変更を画面に反映します.
	 *
	 * @param isFront true の場合は表、false の場合は裏
	 */
	private void fireChangedSelection(boolean isFront) {
		// Rows and selected indexes are walked together with one cursor that advances only on a
		// match, so the indexes are expected in ascending order. For example, {1, 3} selects rows
		// 1 and 3 and clears every other row.
		int[] targetIndexs = isFront ? getSelectionModel().getFrontSelectionIndexs() : getSelectionModel()
				.getBackSelectionIndexs();

		// モデルの選択状態をコンポーネントに反映
		int selectionIndex = 0;
		int num = getSurfLineComponentList().size();
		for (int i = 0; i < num; i++) {
			SurfacePanel surface = isFront ? getSurfLineComponentList().get(i).getFrontSurface()
					: getSurfLineComponentList().get(i).getBackSurface();

			boolean available = true;
			if ((isFront && getModel().getPlateType(i) == PLATE_TYPE.BACK_ONLY)
					|| (!isFront && getModel().getPlateType(i) == PLATE_TYPE.FRONT_ONLY)) {
				available = false;
			}

			// A row is selected only when its index matches and the plate type allows this side.
			if (targetIndexs != null && targetIndexs.length > selectionIndex && i == targetIndexs[selectionIndex]
					&& available) {
				surface.setSelected(true);
				selectionIndex++;

			} else {
				surface.setSelected(false);
				// Unselected surfaces get their default background and label colours back here.
				surface.setBackground(isFront ? SurfacePanel.FRONT_BACKGROUND : SurfacePanel.BACK_BACKGROUND);

				surface.getLblSigNumber().setForeground(SurfacePanel.SIG_FOREGROUND);
				surface.getLblSheetName().setForeground(SurfacePanel.SIG_FOREGROUND);
			}
		}
	}

	/**
	 * サーフェスのデータが変更されたことをサーフェスに通知します.
	 */
	private void changeSurfaceData(SurfacePanel surface, int index, boolean isFront, boolean enable, boolean isZoomMode,
			LayoutViewTableModel.MODE viewMode) {

		// The front always shows its status content; the back shows it only when hasBack reports
		// that a back was created for that sheet.
		if (isFront || hasBack(index)) {

			// 複写面作成有り
			surface.getApprove().setVisible(getModel().isUserApprove(index, isFront));
			surface.getDisapprove().setVisible(getModel().isUserDisapprove(index, isFront));
			surface.getApproveWating().setVisible(getModel().isUserAapproveWating(index, isFront));
			surface.getLayer().setVisible(getModel().hasLayer(index, isFront));
			surface.getOutputPlate().setVisible(getModel().getUseColorantOrder(index, isFront));
			// Plate-making and proof markers are always hidden in this view.
			surface.getPlateMaking().setVisible(false);
			surface.getImpProof().setVisible(false);
			surface.getCenterContainer().setVisible(true);
			// A null sheet name blanks both labels; otherwise the signature label shows, for
			// example, "3-" in front of the sheet name.
			if (getModel().getSheetName(index) == null) {
				surface.getLblSigNumber().setText("");
				surface.getLblSheetName().setText("");
			} else {
				surface.getLblSigNumber().setText(String.valueOf(getModel().getSigNumber(index)) + "-");
				surface.getLblSheetName().setText(String.valueOf(getModel().getSheetName(index)));
			}
			surface.getLblSigNumber().setVisible(true);
			surface.getLblSheetName().setVisible(true);
			// fireEvent is false, so disabling a side clears its selection without dispatching a
			// selection event.
			setEnableSurfacePanel(isFront, enable, surface, false);
		} else {
			// 複写面作成無し
			surface.getApprove().setVisible(false);
			surface.getDisapprove().setVisible(false);
			surface.getApproveWating().setVisible(false);
			surface.getLayer().setVisible(false);
			surface.getOutputPlate().setVisible(false);
			surface.getPlateMaking().setVisible(false);
			surface.getImpProof().setVisible(false);
			surface.getCenterContainer().setVisible(false);
			surface.getLblSigNumber().setVisible(false);
			surface.getLblSheetName().setVisible(false);
		}
		surface.setViewMode(viewMode);

		List<PageProgressPanel> list = surface.getPageProgressPanelList();
		// A null page list is skipped. Event mode is 1 in zoom mode and 0 otherwise, and the zoom
		// cursor appears only in zoom mode on an enabled surface.
		for (int i = 0; null != list && i < list.size(); i++) {
			PageProgressPanel component = list.get(i);
			component.setEventMode(isZoomMode ? 1 : 0);
			component.setCursor((isZoomMode && enable) ? CURSOR_ZOOM : Cursor.getDefaultCursor());
		}
	}

	/**
	 * コンポーネントを構築します.
	 */
	private void buildComponents() {
		// コンポーネントの構築
		int diffNum = getModel().getListCount() - getSurfLineComponentList().size();
		// Only rows that existed before and still exist get refreshed at the end. For example,
		// with model 5 and list 7, diffNum is -2 and num is 5. With model 7 and list 5, two rows
		// are built and num is 5.
		int num = Math.min(getSurfLineComponentList().size(), getModel().getListCount());
		if (diffNum < 0) {
			// モデルの行数が減っていた場合
			for (int i = 0; i < -diffNum; i++) {
				// Removing at index listCount each time works because the later entries shift down
				// after every removal.
				getSurfLineComponentList().remove(getModel().getListCount());
			}
			// The array is a snapshot, so removing children does not shift the indexes being
			// tested.
			Component[] components = this.getComponents();
			for (int i = 0; i < components.length; i++) {
				if (i >= getModel().getListCount()) {
					remove(components[i]);
				}
			}
		} else if (diffNum > 0) {
			// 十分な列数が無かった場合
			int current = getSurfLineComponentList().size();
			for (int i = 0; i < diffNum; i++) {
				// Grid row 0 holds the label, front, vertical rule and back in columns 0 to 3;
				// grid row 1 holds horizontal rules under columns 1 to 3.
				JPanel rowPanel = new JPanel();
				rowPanel.setLayout(new GridBagLayout());
				GridBagConstraints constraints = new GridBagConstraints();
				JXLabel sectionLabel = createSectionLabel();
				sectionLabel.setText(getModel().getSectionName(current));
				constraints.gridx = 0;
				constraints.gridy = 0;
				constraints.fill = GridBagConstraints.BOTH;
				((GridBagLayout) rowPanel.getLayout()).setConstraints(sectionLabel, constraints);
				rowPanel.add(sectionLabel);

				// 表サーフェス
				SurfacePanel frontSurface = createSurfacePanel(current, true,
						getModel().getPlateType(current) != PLATE_TYPE.BACK_ONLY);
				constraints.gridx = 1;
				// Both surfaces share the spare width equally, while the rules get none.
				constraints.weightx = 1.0;
				constraints.fill = GridBagConstraints.BOTH;
				((GridBagLayout) rowPanel.getLayout()).setConstraints(frontSurface, constraints);
				rowPanel.add(frontSurface);

				// 縦罫線
				constraints.gridx = 2;
				constraints.weightx = 0;
				GridPanel grid = new GridPanel(GRID_VERTICAL, 2);
				((GridBagLayout) rowPanel.getLayout()).setConstraints(grid, constraints);
				rowPanel.add(grid);

				// 裏サーフェス
				SurfacePanel backSurface = createSurfacePanel(current, false,
						getModel().getPlateType(current) != PLATE_TYPE.FRONT_ONLY);
				constraints.gridx = 3;
				constraints.weightx = 1.0;
				constraints.fill = GridBagConstraints.BOTH;
				((GridBagLayout) rowPanel.getLayout()).setConstraints(backSurface, constraints);
				// The back's preferred width is copied from the front so the two columns line up.
				backSurface.setPreferredSize(new Dimension(frontSurface.getPreferredSize().width, backSurface
						.getPreferredSize().height));
				rowPanel.add(backSurface);

				// Weight is reset so the rule cells take no spare width; HORIZONTAL fill still
				// stretches them across their columns.
				constraints.weightx = 0;

				// 罫線
				constraints.gridy = 1;
				constraints.fill = GridBagConstraints.HORIZONTAL;

				constraints.gridx = 1;
				grid = new GridPanel(GRID_HORIZONTAL, 2);
				// Front rules get a 10-pixel white left margin; back rules get a 10-pixel right
				// margin in the back background colour.
				grid.setBorder(FRONT_MARGIN);
				((GridBagLayout) rowPanel.getLayout()).setConstraints(grid, constraints);
				rowPanel.add(grid);

				constraints.gridx = 2;
				grid = new GridPanel(GRID_HORIZONTAL, 2);
				((GridBagLayout) rowPanel.getLayout()).setConstraints(grid, constraints);
				rowPanel.add(grid);

				constraints.gridx = 3;
				grid = new GridPanel(GRID_HORIZONTAL, 2);
				grid.setBorder(BACK_MARGIN);
				((GridBagLayout) rowPanel.getLayout()).setConstraints(grid, constraints);
				rowPanel.add(grid);

				getSurfLineComponentList().add(new SurfLineComponent(sectionLabel, frontSurface, backSurface));
				// An unbounded maximum size lets BoxLayout stretch each row to the panel width.
				rowPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
				add(rowPanel);

				current++;
			}
		}

		// 既存の行のパネルの内容やサイズを更新
		for (int i = 0; i < num; i++) {
			// コンポーネントの内容を更新
			updateSurfacePanel(i, true, getModel().getPlateType(i) != PLATE_TYPE.BACK_ONLY);
			updateSurfacePanel(i, false, getModel().getPlateType(i) != PLATE_TYPE.FRONT_ONLY);

			// A single-sided row copies the enabled side's preferred size onto the disabled side
			// so the columns stay aligned.
			if (getModel().getPlateType(i) == PLATE_TYPE.FRONT_ONLY) {
				// 表サーフェスのみの場合、裏サーフェスを表と同じサイズに設定します
				getSurfacePanel(i, false).setPreferredSize(getSurfacePanel(i, true).getPreferredSize());
			}

			if (getModel().getPlateType(i) == PLATE_TYPE.BACK_ONLY) {
				// 裏サーフェスのみの場合、表サーフェスを裏と同じサイズに設定します
				getSurfacePanel(i, true).setPreferredSize(getSurfacePanel(i, false).getPreferredSize());
			}

		}

		// Rows may have been added, removed or disabled, so the selection display is reapplied.
		fireChangedSelection();
	}

	/**
	 * サーフェスを生成します.
	 *
	 * @param index 行インデックス
	 * @param isFront true の場合は表、false の場合は裏
	 * @param enable true の場合は選択可能、false の場合は選択不可
	 * @return Surface
	 */
	private SurfacePanel createSurfacePanel(int index, boolean isFront, boolean enable) {
		// The surface content is the model's page components for this row and side.
		SurfacePanel surface = new SurfacePanel(getModel().getLayoutViewComponentList(index, isFront), isFront);
		surface.setBackground(isFront ? SurfacePanel.FRONT_BACKGROUND : SurfacePanel.BACK_BACKGROUND);
		// Pressing a surface makes the table active even when selection is not allowed.
		surface.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				setActive(true);
			}
		});
		if (null != mSurfaceMaouseListener) {
			surface.addMouseListener(mSurfaceMaouseListener);
		}
		surface.addMouseListener(mCellMouseListener);
		surface.setBorder(isFront ? SurfacePanel.FRONT_BORDER : SurfacePanel.BACK_BORDER);
		// A side created disabled clears the whole selection for that side straight away.
		setEnableSurfacePanel(isFront, enable, surface, false);

		return surface;
	}

	/**
	 * サーフェスの値を更新します.
	 *
	 * @param index 行インデックス
	 * @param isFront true の場合は表、false の場合は裏
	 * @param enable true の場合は選択可能、false の場合は選択不可
	 */
	private void updateSurfacePanel(int index, boolean isFront, boolean enable) {
		SurfacePanel surface = getSurfacePanel(index, isFront);
		// The surface is null only when there are no rows at all.
		if (surface != null) {
			surface.setPageProgressPanelList(getModel().getLayoutViewComponentList(index, isFront));
			setEnableSurfacePanel(isFront, enable, surface, false);
		}
	}

	/**
	 * サーフェスを無効にした時の処理です.
	 *
	 * @param isFront true : 表 false : 裏
	 * @param enable true : 有効 false : 無効
	 * @param surface サーフェス
	 * @param fireEvent サーフェス無効時に選択変更イベントを通知するかどうか
	 */
	private void setEnableSurfacePanel(boolean isFront, boolean enable, SurfacePanel surface, boolean fireEvent) {
		// Disabling one surface clears the selection of its whole side across all rows, then
		// refreshes the display.
		surface.setEnable(enable);
		if (!enable) {
			// サーフェスが無効になった場合
			if (isFront) {
				getSelectionModel().clearFrontSelection();
				if (fireEvent) {
					getSelectionModel().dispatchSelectionEvent();
				}
			} else {
				getSelectionModel().clearBackSelection();
				if (fireEvent) {
					getSelectionModel().dispatchSelectionEvent();
				}

			}
			fireChangedSelection();
			repaint();
		}
	}

	/**
	 * セクションラベルを生成します.
	 *
	 * @return JXLabel
	 */
	private JXLabel createSectionLabel() {
		JXLabel sectionLabel = new JXLabel();
		// Rotated by 3π/2 radians so the section name runs vertically beside the row.
		sectionLabel.setTextRotation(Math.PI * 3 / 2);
		sectionLabel.setHorizontalAlignment(SwingConstants.CENTER);
		return sectionLabel;
	}

	/**
	 * サーフェス情報を持つコンポーネントです.
	 */
	public class SurfLineComponent {
		private SurfacePanel mFrontSurface;

		private SurfacePanel mBackSurface;

		private JXLabel mSectionLabel;

		public SurfLineComponent(JXLabel sectionLabel, SurfacePanel frontSurface, SurfacePanel backSurface) {
			mFrontSurface = frontSurface;
			mBackSurface = backSurface;
			mSectionLabel = sectionLabel;
		}

		public SurfacePanel getBackSurface() {
			return mBackSurface;
		}

		public SurfacePanel getFrontSurface() {
			return mFrontSurface;
		}

		public JXLabel getSectionLabel() {
			return mSectionLabel;
		}
	}

	/**
	 * サーフェスのマウスリスナです.
	 */
	class SurfaceMouseListener extends MouseAdapter {
		public SurfaceMouseListener() {
		}

		/**
		 * Invoked when a mouse button has been pressed on a component.
		 */
		public void mousePressed(MouseEvent e) {
			// Only the left button counts, and only while selection is allowed.
			if (e.getButton() != MouseEvent.BUTTON1 || !isAllowSelection()) {
				return;
			}
			// The cast holds because this listener is attached only to SurfacePanels in
			// createSurfacePanel.
			updateSelection((SurfacePanel) e.getSource());
			fireChangedSelection();
		}

		/**
		 * 選択状態を更新します.
		 *
		 * @param surface サーフェス
		 */
		private void updateSelection(SurfacePanel surface) {
			LayoutViewTableSelectionModel model = getSelectionModel();
			// Front surfaces are searched first. A match selects that front row and clears the
			// back, so only one side holds a selection after a press.
			int index = findIndexOfSurface(surface, true);
			if (0 <= index) {
				if (getModel().getPlateType(index) != PLATE_TYPE.BACK_ONLY) {
					model.setFrontSelectionIndex(index);
					model.clearBackSelection();
					model.dispatchSelectionEvent();
				}
			} else {
				index = findIndexOfSurface(surface, false);
				if (0 <= index) {
					// A back press selects only when a back was created and the plate type is not
					// FRONT_ONLY; otherwise the selection is unchanged.
					if (hasBack(index) && getModel().getPlateType(index) != PLATE_TYPE.FRONT_ONLY) {
						model.setBackSelectionIndex(index);
						model.clearFrontSelection();
						model.dispatchSelectionEvent();
					}
				}
			}
		}

		/**
		 * Linear search by equals over one side's surfaces; returns -1 when the surface is not
		 * found.
		 */
		private int findIndexOfSurface(SurfacePanel surface, boolean isFront) {
			for (int i = 0; i < getSurfLineComponentList().size(); i++) {
				SurfacePanel rowSurface = isFront ? getSurfLineComponentList().get(i).getFrontSurface() : getSurfLineComponentList()
						.get(i).getBackSurface();
				if (rowSurface.equals(surface)) {
					return i;
				}
			}
			return -1;
		}
	}

	/**
	 * グリッド線用コンポーネントです.
	 */
	class GridPanel extends JPanel {
		/**
		 * A solid block of lineColor; size is used for both preferred width and height, so a 2
		 * gives a 2-pixel line.
		 */
		public GridPanel(Color lineColor, int size) {
			setOpaque(true);
			setBackground(lineColor);
			setPreferredSize(new Dimension(size, size));
		}
	}

	/**
	 * 複写面生成有無を判別します.
	 *
	 * @param rowIndex 行索引
	 * @return true : 複写面あり false : 複写面なし
	 */
	public boolean hasBack(int rowIndex) {
		// The imposition service is looked up by section name; a missing service or document makes
		// the answer false.
		EQImpositionService eqImpService = getJobDetailRepository().getJobModel()
				.getImposiService(getModel().getSectionName(rowIndex));

		if (null != eqImpService) {
			// ImposDocument取得
			ImpositionDocument document = eqImpService.impositionDocument(getModel().getSigNumber(rowIndex), true);
			if (null != document) {
				// Sheet numbers start at 1 while layouts are indexed from 0, so sheet 1 reads
				// layout 0.
				return document.getLayout((getModel().getSheetNumber(rowIndex)) - 1).getAttIsBackCreated();
			}
		}
		return false;
	}

	/**
	 * 指定された行と面に対応するサーフェスを返します.
	 *
	 * @param row 行インデックス
	 * @param isFront true の場合は表、false の場合は裏
	 * @return 指定した行と面に対応するサーフェス
	 */
	public SurfacePanel getSurfacePanel(int row, boolean isFront) {
		// An empty list returns null; otherwise row must be within range or get throws
		// IndexOutOfBoundsException.
		if (getSurfLineComponentList().size() == 0) {
			return null;
		}

		SurfLineComponent component = getSurfLineComponentList().get(row);
		if (component != null) {
			return isFront ? component.getFrontSurface() : component.getBackSurface();
		}
		return null;
	}

	/**
	 * アクティブ状態を設定します.
	 *
	 * @param isActive true : アクティブ false : 非アクティブ
	 */
	public void setActive(boolean isActive) {
		// Listeners, selection refresh and repaint run only on a real change.
		if (mIsActive != isActive) {
			mIsActive = isActive;
			for (ActiveListener listener : mActiveListenerList) {
				if (isActive) {
					listener.actived(this);
				} else {
					listener.deactived(this);
				}
			}
			fireChangedSelection();
			repaint();
		}
	}

	/**
	 * 指定されたテーブルのアクティブ状態を取得します.
	 *
	 * @return true : アクティブ false : 非アクティブ
	 */
	public boolean isActive() {
		return mIsActive;
	}

	/**
	 * アクティブリスナを追加します.
	 *
	 * @param listener アクティブリスナ
	 */
	public void addActiveListener(ActiveListener listener) {
		// Adding the same listener twice is ignored.
		if (!mActiveListenerList.contains(listener)) {
			mActiveListenerList.add(listener);
		}
	}

	/**
	 * アクティブリスナを削除します.
	 *
	 * @param listener アクティブリスナ
	 */
	public void removeActiveListener(ActiveListener listener) {
		mActiveListenerList.remove(listener);
	}

	/**
	 * パネルの表示範囲内か否かでPageProgressPanelのオフスクリーン作成の有無を切り替えます.
	 *
	 * @param viewRect viewport座標系での表示範囲
	 */
	public void setViewRect(Rectangle viewRect) {
		for (LayoutViewTable.SurfLineComponent slc : getSurfLineComponentList()) {
			// Only the front surface's bounds are tested; when they do not overlap, the off-screen
			// buffers of both the front and back page panels are cleared.
			Rectangle2D result = viewRect.createIntersection(slc.getFrontSurface().getBounds());
			// An empty intersection has zero or negative width or height.
			if (null == result || result.getWidth() <= 0 || result.getHeight() <= 0) {
				if (null != slc.getFrontSurface().getPageProgressPanelList()) {
					for (PageProgressPanel panel : slc.getFrontSurface().getPageProgressPanelList()) {
						panel.clearOffScreen();
					}
				}
				if (null != slc.getBackSurface() && null != slc.getBackSurface().getPageProgressPanelList()) {
					for (PageProgressPanel panel : slc.getBackSurface().getPageProgressPanelList()) {
						panel.clearOffScreen();
					}
				}
			}
		}
	}

	public void dispose() {
		// Removes all row panels and forgets the row components; the model and selection model are
		// kept.
		this.removeAll();

		if (mSurfLineComponentList != null) {
			mSurfLineComponentList.clear();
		}
	}

	/**
	 * サーフェスパネルの最大幅を返します.
	 *
	 * @param isFront 表/裏
	 * @return サーフェスパネルの最大幅
	 */
	public int getMaximumSurfaceWidth(boolean isFront) {
		// Returns 0 when there are no rows; disabled surfaces are included in the maximum.
		int maxToken = 0;

		for (int i = 0; i < getSurfLineComponentList().size(); i++) {
			int token = 0;
			SurfLineComponent surf = getSurfLineComponentList().get(i);
			if (isFront) {
				token = surf.getFrontSurface().getPreferredSize().width;
			} else {
				token = surf.getBackSurface().getPreferredSize().width;
			}
			maxToken = (maxToken < token) ? token : maxToken;
		}
		return maxToken;
	}
}
