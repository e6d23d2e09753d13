/*
 * Builds the signature work area, in which a front and a back WorkArea are shown alone or side by
 * side in a JSplitPane, with an operation toolbar above and an overlap-number bar below. Each
 * child is created lazily by its getter, so all methods share the same instances. The constructor
 * wires listeners and actions, then uses fireChangedData to place the center component for the
 * chosen WORKAREA_LAYOUT. Most public methods forward the same call to the LayoutScrollPane of
 * both sides. Only one side is current at a time; setCurrentWorkArea switches it and notifies the
 * registered ChangeListeners.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import jp.co.pelvalix.equios.eqimp.EQImpositionDataService;
import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpFlattingError;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureErrorData;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_CellParams;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.GutterDrawParam;
import jp.co.pelvalix.equios.eqimp.impdetail.data.selector.FWObjectSelector;
import jp.co.pelvalix.equios.ui.common.bean.button.JToggleButtonExAction;
import jp.co.pelvalix.equios.ui.common.design.WhiteSplitPaneUI;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.LayoutScrollPane;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.IEditTargetSelectEventListener;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.IObjectSelectEventListener;
import jp.co.pelvalix.equios.ui.feature.imposition.action.BackLayoutViewAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.BothHorizontalLayoutViewAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.BothVerticalLayoutViewAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.DimensionsAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.ExpansionAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.FrontLayoutViewAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.HandAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.LoupeAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.NextAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.PageCellToolAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.PrevAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.ReductionAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.RulerAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.SelectToolAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.ZoomWholeAction;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.ToolBarMgr;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.navi.NaviManager;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.listener.LayoutScrollPaneUpdateListener;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.listener.MagnificationActionListener;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.layout.ViewLayoutChangeButton;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.listener.PageCellOffsetListener;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.listener.PageCellToolChangeListener;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.listener.WorkAreaEdgeMouseListener;

/**
 * Panel holding the front and back work areas with their operation and overlap number panels.
 */
public class WorkAreaPanel extends JPanel {

	/** Front work area */
	private WorkArea mFrontWorkArea;
	/** Back work area */
	private WorkArea mBackWorkArea;
	/** Operation panel above the work areas */
	private WorkAreaOperationPanel mWorkAreaOperationPanel;
	/** Overlap number panel below the work areas */
	private OverlapNumberPanel mOverlapNumberPanel;
	/** ActionMap */
	private ActionMap mActionMap;
	/** Work area layout */
	private WORKAREA_LAYOUT mWorkAreaLayout;
	/** Split pane used when both sides are shown */
	private JSplitPane mSplitPane;
	/** Component currently placed in the center */
	private Component mCurrentCenterPanel;
	/**
	 * Property keys for the saved divider location. Each split orientation keeps its own value, so
	 * switching between the vertical and horizontal layouts restores the right position.
	 */
	private static final String KEY_SEPARATOR_V = "workarea.separator.vertical";
	private static final String KEY_SEPARATOR_H = "workarea.separator.horizontal";
	/**
	 * Property key for the ruler toggle state, saved by saveGUIInfo and read back by
	 * restoreGUIInfo.
	 */
	private static final String KEY_RULER = "workarea.ruler";
	/** GUI properties */
	private GUIProperties mGuiProp;
	/** Listeners notified when the current work area changes */
	private List<ChangeListener> mChangeListenerList = new ArrayList<ChangeListener>();
	/** NaviManager */
	private NaviManager mNaviManager;

	/**
	 * Constructor
	 * @param guiProp GUI properties
	 */
	public WorkAreaPanel(GUIProperties guiProp) {
		// Must be set before anything else, because saveGUIInfo and restoreGUIInfo read and write
		// through it.
		this.mGuiProp = guiProp;
		setLayout(new BorderLayout());
		// Calling the getters here creates the panels. They are added to NORTH and SOUTH, which
		// leaves CENTER free for fireChangedData to fill.
		add(getWorkAreaOperationPanel(), BorderLayout.NORTH);
		add(getOverlapNumberPanel(), BorderLayout.SOUTH);
		setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createMatteBorder(0, 0, 0, 1,
						new Color(150, 150, 150)),
				BorderFactory.createMatteBorder(0, 10, 3, 10, Color.WHITE)));
		setBackground(Color.WHITE);
		// Listeners go in before actions, and both before the first fireChangedData, so the
		// magnification combo and the layout buttons already respond when fireChangedData selects
		// a button and sets the scale.
		installListeners();
		installActions();
		// The layout must be non-null before fireChangedData, because that method switches on it
		// and a null enum value throws NullPointerException.
		setWorkAreaLayout(WORKAREA_LAYOUT.BOTH_HORIZONTAL);
		// In the both-sides layouts fireChangedData does not choose a current side, so the front
		// is made current here. No ChangeListener can be registered yet, so nobody is notified.
		setCurrentWorkArea(true);
		fireChangedData();
	}

	/**
	 * Registers the listeners
	 */
	private void installListeners() {
		// Keep the magnification combo box in sync with the view area
		getFrontWorkArea().getLayoutScrollPane().addViewAreaUpdateListener(
				new LayoutScrollPaneUpdateListener(getWorkAreaOperationPanel()
						.getCmbMagnification()));
		// Both scroll panes feed the same magnification combo box, so the combo follows whichever
		// side last updated its view area.
		getBackWorkArea().getLayoutScrollPane().addViewAreaUpdateListener(
				new LayoutScrollPaneUpdateListener(getWorkAreaOperationPanel()
						.getCmbMagnification()));
		// Changes the user makes in the combo flow back through this panel to the views.
		getWorkAreaOperationPanel().getCmbMagnification().addActionListener(
				new MagnificationActionListener(this));
		// mouseListener on the work areas
		getFrontWorkArea().addMouseListener(new WorkAreaMouseListener(getFrontWorkArea()));
		// The same selection listener is put on the work area and on its scroll pane, so a press
		// on either makes that side current.
		getBackWorkArea().addMouseListener(new WorkAreaMouseListener(getBackWorkArea()));
		// mouseListener on the LayoutScrollPanes
		getFrontWorkArea().getLayoutScrollPane().addMouseListener(new WorkAreaMouseListener(getFrontWorkArea()));
		getBackWorkArea().getLayoutScrollPane().addMouseListener(new WorkAreaMouseListener(getBackWorkArea()));
		// One edge listener instance is shared by both sides and gets this panel, not a single
		// work area.
		WorkAreaEdgeMouseListener edgeMouseListener = new WorkAreaEdgeMouseListener(this);
		getFrontWorkArea().addMouseListener(edgeMouseListener);
		getBackWorkArea().addMouseListener(edgeMouseListener);
		getOverlapNumberPanel().getTxtOverlapNum().addActionListener(new OverlapActionListener());
		// The X and Y offset toggles share one listener class and differ only by the TYPE passed
		// in.
		getOverlapNumberPanel().getTglBtnPageCellOffsetX().addActionListener(new PageCellOffsetListener(this, PageCellOffsetListener.TYPE.X));
		getOverlapNumberPanel().getTglBtnPageCellOffsetY().addActionListener(new PageCellOffsetListener(this, PageCellOffsetListener.TYPE.Y));
		getWorkAreaOperationPanel().getToggleBtnPageCellSelectTool().addChangeListener(new PageCellToolChangeListener(this));
	}

	/**
	 * @return FrontWorkArea
	 */
	public WorkArea getFrontWorkArea() {
		// Lazy creation keeps this getter usable from installListeners and from the field
		// accessors, whatever the call order. The true argument marks this instance as the front
		// side.
		if (mFrontWorkArea == null) {
			mFrontWorkArea = new WorkArea(true);
		}
		return mFrontWorkArea;
	}

	/**
	 * @return BackWorkArea
	 */
	public WorkArea getBackWorkArea() {
		if (mBackWorkArea == null) {
			mBackWorkArea = new WorkArea(false);
		}
		return mBackWorkArea;
	}

	/**
	 * @return the current work area
	 */
	public WorkArea getCurrentWorkArea() {
		// Only the front's flag is checked. The back is returned whenever the front is not
		// current, so setCurrentWorkArea must keep the two flags opposite.
		if (getFrontWorkArea().isCurrent()) {
			return getFrontWorkArea();
		} else {
			return getBackWorkArea();
		}
	}

	/**
	 * @return WorkAreaOperationPanel
	 */
	public WorkAreaOperationPanel getWorkAreaOperationPanel() {
		if (mWorkAreaOperationPanel == null) {
			mWorkAreaOperationPanel = new WorkAreaOperationPanel();
		}
		return mWorkAreaOperationPanel;
	}

	/**
	 * @return OverlapNumberPanel
	 */
	public OverlapNumberPanel getOverlapNumberPanel() {
		if (mOverlapNumberPanel == null) {
			mOverlapNumberPanel = new OverlapNumberPanel();
		}
		return mOverlapNumberPanel;
	}

	/**
	 * Assigns the actions to the buttons
	 */
	private void installActions() {
		// The map is stored as this component's Swing ActionMap, so getActionMap() below returns
		// the same instances that createActionMap registered.
		setActionMap(createActionMap());

		getOverlapNumberPanel().getBtnNext().setAction(getActionMap().get("Next"));
		getOverlapNumberPanel().getBtnPrev().setAction(getActionMap().get("Prev"));

		WorkAreaOperationPanel workAreaOperationPanel = getWorkAreaOperationPanel();
		workAreaOperationPanel.getToggleBtnRuler().setAction(getActionMap().get("Ruler"));
		workAreaOperationPanel.getToggleBtnMeasure().setAction(getActionMap().get("Dimension"));
		workAreaOperationPanel.getToggleBtnLoupe().setAction(getActionMap().get("Loupe"));
		workAreaOperationPanel.getToggleBtnHand().setAction(getActionMap().get("Hand"));
		workAreaOperationPanel.getToggleBtnExpansion().setAction(getActionMap().get("Expansion"));
		// The key must match the spelling used in createActionMap exactly. A different string
		// returns null and would leave the button without an action.
		workAreaOperationPanel.getToggleBtnReduction().setAction(getActionMap().get("Reducation"));
		workAreaOperationPanel.getToggleBtnSelectTool().setAction(getActionMap().get("Select Tool"));
		// The select tool button is forced visible after its action is set.
		workAreaOperationPanel.getToggleBtnSelectTool().setVisible(true);
		workAreaOperationPanel.getToggleBtnPageCellSelectTool().setAction(getActionMap().get("Page Cell Tool"));
		workAreaOperationPanel.getBtnZoomWhole().setAction(getActionMap().get("Fit"));
		// View layout buttons
		workAreaOperationPanel.getBtnViewChangeLayout().getBtnBothHorizontal().setAction(getActionMap().get("View Layout Both Horizontal"));
		workAreaOperationPanel.getBtnViewChangeLayout().getBtnBothVertical().setAction(getActionMap().get("View Layout Both Vertical"));
		workAreaOperationPanel.getBtnViewChangeLayout().getBtnFront().setAction(getActionMap().get("View Layout Front"));
		workAreaOperationPanel.getBtnViewChangeLayout().getBtnBack().setAction(getActionMap().get("View Layout Back"));
	}

	/**
	 * Creates the ActionMap on first use
	 * @return ActionMap
	 */
	public ActionMap createActionMap() {
		// The map is built only once. Later calls return the same Action objects, so enabling or
		// disabling one affects every button bound to it.
		if (mActionMap == null) {
			mActionMap = new ActionMap();
			mActionMap.put("Expansion", new ExpansionAction(this));
			mActionMap.put("Ruler", new RulerAction(this));
			mActionMap.put("Hand", new HandAction(this));
			// This is the only action built without a reference to the panel.
			mActionMap.put("Loupe", new LoupeAction());
			mActionMap.put("View Layout Front", new FrontLayoutViewAction(this));
			mActionMap.put("View Layout Back", new BackLayoutViewAction(this));
			mActionMap.put("View Layout Both Vertical",	new BothVerticalLayoutViewAction(this));
			mActionMap.put("View Layout Both Horizontal",new BothHorizontalLayoutViewAction(this));
			mActionMap.put("Next", new NextAction(this));
			mActionMap.put("Prev", new PrevAction(this));
			mActionMap.put("Reducation", new ReductionAction(this));
			mActionMap.put("Dimension", new DimensionsAction(this));
			mActionMap.put("Fit", new ZoomWholeAction(this));
			mActionMap.put("Select Tool", new SelectToolAction(this));
			mActionMap.put("Page Cell Tool", new PageCellToolAction(this));
		}
		return mActionMap;
	}

	/**
	 * Enables or disables the given actions
	 * @param enable enabled state
	 * @param actionlists action keys
	 */
	public void setActionEnabled(boolean enable, String... actionlists) {
		for (String tmpKey : actionlists) {
			// Each key must be one registered in createActionMap. An unknown key yields null from
			// the map and the call then throws NullPointerException.
			getActionMap().get(tmpKey).setEnabled(enable);
		}
	}

	/**
	 * @return JSplitPane
	 */
	public JSplitPane getSplitPane() {
		if (mSplitPane == null) {
			// Starts as a horizontal split. fireChangedData resets the orientation every time a
			// both-sides layout is shown.
			mSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
			mSplitPane.setDividerSize(12);
			mSplitPane.setOneTouchExpandable(false);
			mSplitPane.setBorder(BorderFactory.createEmptyBorder());
			mSplitPane.setUI(new WhiteSplitPaneUI());
			// A weight of 0.5 gives each side half of any extra space when the pane is resized.
			mSplitPane.setResizeWeight(0.5);
		}
		return mSplitPane;
	}

	/**
	 * @param layout work area layout
	 */
	public void setWorkAreaLayout(WORKAREA_LAYOUT layout) {
		// Only stores the value. Nothing changes on screen until fireChangedData is called.
		this.mWorkAreaLayout = layout;
	}

	/**
	 * @return work area layout
	 */
	public WORKAREA_LAYOUT getWorkAreaLayout() {
		return this.mWorkAreaLayout;
	}

	/**
	 * Rebuilds the center area according to the layout and refreshes the views
	 */
	public void fireChangedData() {
		// Each case replaces the center component only when it differs from the one already shown,
		// so repeated calls with the same layout keep the existing component and its state.
		switch (mWorkAreaLayout) {
			case FRONT:
				if (mCurrentCenterPanel != getFrontWorkArea()) {
					if (mCurrentCenterPanel != null) {
						// The previous center is removed first, because BorderLayout keeps only
						// the most recently added CENTER component.
						remove(mCurrentCenterPanel);
					}
					mCurrentCenterPanel = getFrontWorkArea();
					// add with no constraint puts the component in BorderLayout.CENTER.
					add(mCurrentCenterPanel);
					// A single-side layout forces that side to be current and notifies the
					// listeners. The both-sides case below leaves the current side as it was.
					setCurrentWorkArea(true);
					getFrontWorkArea().setHedaerPosition(WorkArea.HEADER_POSITION.TOP);
				}
				break;
			case BACK:
				if (mCurrentCenterPanel != getBackWorkArea()) {
					if (mCurrentCenterPanel != null) {
						remove(mCurrentCenterPanel);
					}
					mCurrentCenterPanel = getBackWorkArea();
					add(mCurrentCenterPanel);
					setCurrentWorkArea(false);
					getBackWorkArea().setHedaerPosition(WorkArea.HEADER_POSITION.TOP);
				}
				break;
			case BOTH_HORIZONTAL:
			case BOTH_VERTICAL:
				if (mCurrentCenterPanel != getSplitPane()) {
					if (mCurrentCenterPanel != null) {
						remove(mCurrentCenterPanel);
					}
					// In a horizontal split, top means left and bottom means right, so the front
					// always comes first in either orientation.
					getSplitPane().setTopComponent(getFrontWorkArea());
					getSplitPane().setBottomComponent(getBackWorkArea());
					mCurrentCenterPanel = getSplitPane();
					add(mCurrentCenterPanel);
				}
				// This runs on every call, even when the split pane was already in place, so
				// switching between the two both-sides layouts only changes the orientation.
				// BOTH_HORIZONTAL puts the sides next to each other with headers on top.
				// BOTH_VERTICAL stacks them with headers on the left.
				if (mWorkAreaLayout == WORKAREA_LAYOUT.BOTH_HORIZONTAL) {
					getSplitPane().setOrientation(JSplitPane.HORIZONTAL_SPLIT);
					getFrontWorkArea().setHedaerPosition(WorkArea.HEADER_POSITION.TOP);
					getBackWorkArea().setHedaerPosition(WorkArea.HEADER_POSITION.TOP);
				} else {
					getSplitPane().setOrientation(JSplitPane.VERTICAL_SPLIT);
					getFrontWorkArea().setHedaerPosition(WorkArea.HEADER_POSITION.LEFT);
					getBackWorkArea().setHedaerPosition(WorkArea.HEADER_POSITION.LEFT);
				}
				break;
		}
		// Revalidates after any add or remove so the new center is laid out before sizes and scale
		// are read below.
		validate();
		// Select the layout button unless it is already selected
		JToggleButtonExAction btn = getLayoutChangeButton(this.mWorkAreaLayout);
		// doClick fires the button's action, so it is skipped when the button is already selected.
		// This keeps an already-active layout action from running again.
		if (btn != null && !btn.isSelected()) { btn.doClick(); }

		LayoutScrollPane scrollPane = getCurrentWorkArea().getLayoutScrollPane();
		// In whole-view mode, entry 0 of the combo is selected. Otherwise the combo shows the
		// current side's actual draw scale.
		if (scrollPane.isWholeViewMode()) {
			getWorkAreaOperationPanel().getCmbMagnification().setSelectedIndex(0);
		} else {
			getWorkAreaOperationPanel().setScale(scrollPane.getDrawScale());
		}

		// Both sides are refreshed whether or not they are visible, so a hidden side is up to date
		// when a layout change shows it.
		getFrontWorkArea().fireChangedData();
		getBackWorkArea().fireChangedData();
		// The tooltip is looked up in CAPTIONS by the button's current index, so the caption array
		// must have an entry for every index the button can report.
		getWorkAreaOperationPanel().getBtnViewChangeLayout().setToolTipText(
				ViewLayoutChangeButton.CAPTIONS[getWorkAreaOperationPanel().getBtnViewChangeLayout().getCurrentIndex()]);
		repaint();
	}

	/**
	 * @param layout layout
	 * @return the button for the layout
	 */
	private JToggleButtonExAction getLayoutChangeButton(WORKAREA_LAYOUT layout) {
		// Maps each layout constant to its toggle button. The default branch returns null, which
		// fireChangedData checks before clicking.
		ViewLayoutChangeButton btn = getWorkAreaOperationPanel().getBtnViewChangeLayout();
		switch (layout) {
			case FRONT:
				return btn.getBtnFront();
			case BACK:
				return btn.getBtnBack();
			case BOTH_HORIZONTAL:
				return btn.getBtnBothHorizontal();
			case BOTH_VERTICAL:
				return btn.getBtnBothVertical();
			default:
				return null;
		}
	}

	/**
	 * Sets the current work area and notifies the listeners
	 * @param isRecto true for the front work area
	 */
	public void setCurrentWorkArea(boolean isRecto) {
		// The two flags are always set to opposite values, which getCurrentWorkArea relies on.
		getFrontWorkArea().setIsCurrent(isRecto);
		getBackWorkArea().setIsCurrent(!isRecto);
		// Listeners are told on every call, even when the current side did not change. The flag is
		// true when the front became current.
		for (int idx = 0; idx < mChangeListenerList.size(); idx++) {
			mChangeListenerList.get(idx).changeCurrent(this, isRecto);
		}
	}

	/**
	 * Clears the page selection on both sides, not just the current one.
	 */
	public void clearPageSelection() {
		getFrontWorkArea().getLayoutScrollPane().clearPageSelection();
		getBackWorkArea().getLayoutScrollPane().clearPageSelection();
	}

	/**
	 * @param service service
	 */
	public void setImpDataService(EQImpositionDataService service) {
		// Both scroll panes get the same service instance.
		getFrontWorkArea().getLayoutScrollPane().setImpDataService(service);
		getBackWorkArea().getLayoutScrollPane().setImpDataService(service);
	}

	/**
	 * @param doc doc
	 */
	public void setImpositionDocument(ImpositionDocument doc) {
		// Both sides are bound to the same document.
		getFrontWorkArea().getLayoutScrollPane().setImpositionDocument(doc);
		getBackWorkArea().getLayoutScrollPane().setImpositionDocument(doc);
	}

	/**
	 * Fits both sides to their view, so leaving whole-view mode on one side does not affect the
	 * other.
	 */
	public void zoomWhole() {
		getFrontWorkArea().getLayoutScrollPane().zoomWhole();
		getBackWorkArea().getLayoutScrollPane().zoomWhole();
	}

	public void clearHighlightGutterDrawParam() {
		getFrontWorkArea().getLayoutScrollPane().clearHighlightGutterDrawParam();
		getBackWorkArea().getLayoutScrollPane().clearHighlightGutterDrawParam();
	}

	/**
	 * @param layout layout index
	 */
	public boolean setDrawLayout(int layout) {
		// The && short-circuits. If the front returns false, the back's setDrawLayout is not
		// called and the result is false. Both sides switch only when the front succeeds.
		return getFrontWorkArea().getLayoutScrollPane().setDrawLayout(layout) &&
			getBackWorkArea().getLayoutScrollPane().setDrawLayout(layout);
	}

	/**
	 * @param index index
	 */
	public void setImpositionDocument(int index) {
		// Selects the document by index on both sides, with the same index for each.
		getFrontWorkArea().getLayoutScrollPane().setImpositionDocument(index);
		getBackWorkArea().getLayoutScrollPane().setImpositionDocument(index);
	}

	/**
	 * Registers the listener with both scroll panes, so one listener hears selections from either
	 * side.
	 */
	public void entryObjectSelectEventListener(IObjectSelectEventListener listener) {
		getFrontWorkArea().getLayoutScrollPane().entryObjectSelectEventListener(listener);
		getBackWorkArea().getLayoutScrollPane().entryObjectSelectEventListener(listener);
	}
	public void entryObjectSelectEventListener(IEditTargetSelectEventListener listener) {
		getFrontWorkArea().getLayoutScrollPane().entryObjectSelectEventListener(listener);
		getBackWorkArea().getLayoutScrollPane().entryObjectSelectEventListener(listener);
	}
	/**
	 * Removes the listener from both scroll panes, undoing the registration above.
	 */
	public void removeObjectSelectEventListener(IEditTargetSelectEventListener listener) {
		getFrontWorkArea().getLayoutScrollPane().removeObjectSelectEventListener(listener);
		getBackWorkArea().getLayoutScrollPane().removeObjectSelectEventListener(listener);
	}

	/**
	 * @param targets targets
	 */
	public void notifyListenerSelectObjectFromEventPanel(List<IFWObject> targets) {
		// Forwards the same target list to both sides.
		getFrontWorkArea().getLayoutScrollPane().notifyListenerSelectObjectFromEventPanel(targets);
		getBackWorkArea().getLayoutScrollPane().notifyListenerSelectObjectFromEventPanel(targets);
	}

	public void setHighlightGutterDrawParam(GutterDrawParam.HighlightGutterType type,
			String remarks, ArrayList<Long> pageList, int layout) {
		// Both sides get identical highlight parameters. clearHighlightGutterDrawParam resets them
		// on both.
		getFrontWorkArea().getLayoutScrollPane().setHighlightGutterDrawParam(type, remarks, pageList, layout);
		getBackWorkArea().getLayoutScrollPane().setHighlightGutterDrawParam(type, remarks, pageList, layout);
	}

	/**
	 * @param cellParams cellParams
	 */
	public void selectPageBox(DS_CellParams cellParams, boolean isFront, boolean particularIndex) {
		// Both sides receive the same arguments, isFront included.
		getFrontWorkArea().getLayoutScrollPane().selectPageBox(cellParams, isFront, particularIndex);
		getBackWorkArea().getLayoutScrollPane().selectPageBox(cellParams, isFront, particularIndex);
	}

	/**
	 * @param selector selector
	 */
	public void setSelector(FWObjectSelector selector) {
		// Both sides share one selector instance.
		getFrontWorkArea().setSelector(selector);
		getBackWorkArea().setSelector(selector);
	}

	/**
	 * Both sides build their popup menu from the same ToolBarMgr.
	 */
	public void setPopupMenu(ToolBarMgr toolBarMgr) {
		getFrontWorkArea().setPopupMenu(toolBarMgr);
		getBackWorkArea().setPopupMenu(toolBarMgr);
	}

	/**
	 * Sets the error and warning flags of both sides
	 * @param data error data
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void setImpositionErrorData(SignatureErrorData data) {
		// All four flags start false, so a null argument or an empty error list clears every error
		// and warning marker.
		boolean isFrontError = false, isFrontWarning = false, isBackError = false, isBackWarning = false;
		if (data != null) {
			// The list is cast through a raw List without checking its elements. An element that
			// is not an EQImpFlattingError would only fail inside the loop.
			for (EQImpFlattingError error : (List<EQImpFlattingError>) (List) data.getFlattingErrorList()) {
				// warning; side 0 is front, 1 is back
				if (error.getErrorType() == 16777216) {
					// Side 0 is the front and side 1 is the back. Any other side value sets no
					// flag. Example: one entry with type 268435456 and side 1 leaves only the
					// back's error flag true.
					if (error.getSide() == 0) {
						isFrontWarning = true;
					} else if (error.getSide() == 1) {
						isBackWarning = true;
					}
				}
				// error
				if (error.getErrorType() == 268435456) {
					// The type is compared for exact equality, so only an exact match with this
					// constant raises the flag.
					if (error.getSide() == 0) {
						isFrontError = true;
					} else if (error.getSide() == 1) {
						isBackError = true;
					}
				}
			}
		}
		// Flags are applied to both sides every time, so a side with no entries is reset to false.
		getFrontWorkArea().setHasError(isFrontError);
		getFrontWorkArea().setHasWarning(isFrontWarning);
		getBackWorkArea().setHasError(isBackError);
		getBackWorkArea().setHasWarning(isBackWarning);

		repaint();
	}

	/**
	 * Saves the divider location, view layout and ruler state
	 */
	public void saveGUIInfo() {
		// Nothing is saved while the divider size is 0. A location of 0 or less is never stored,
		// so the previously saved value stays in place.
		if (getSplitPane().getDividerSize() != 0) {
			switch (getSplitPane().getOrientation()) {
			case JSplitPane.VERTICAL_SPLIT:
				if (getSplitPane().getDividerLocation() > 0) {
					mGuiProp.setProperty(KEY_SEPARATOR_V, getSplitPane().getDividerLocation());
				}
				break;
			case JSplitPane.HORIZONTAL_SPLIT:
				if (getSplitPane().getDividerLocation() > 0) {
					mGuiProp.setProperty(KEY_SEPARATOR_H,	getSplitPane().getDividerLocation());
				}
				break;
			}
		}

		// The layout button stores its own state through the same properties object.
		getWorkAreaOperationPanel().getBtnViewChangeLayout().saveGUIInfo(mGuiProp);
		mGuiProp.setProperty(KEY_RULER, getWorkAreaOperationPanel().getToggleBtnRuler().isSelected());
	}

	/**
	 * Restores the divider location, view layout and ruler state
	 */
	public void restoreGUIInfo() {
		// The split pane's preferred width is the fallback when no location was saved. The key is
		// chosen by the orientation current at the time of the call, so the layout should be
		// applied before restoring.
		int width = (int) getSplitPane().getPreferredSize().getWidth();
		switch (getSplitPane().getOrientation()) {
		case JSplitPane.VERTICAL_SPLIT:
			getSplitPane().setDividerLocation(mGuiProp.getPropertyInt(KEY_SEPARATOR_V, width));
			break;
		case JSplitPane.HORIZONTAL_SPLIT:
			getSplitPane().setDividerLocation(mGuiProp.getPropertyInt(KEY_SEPARATOR_H, width));
			break;
		}
		// When nothing is saved, the button falls back to "BothVertical", the same string
		// getDefaultBothWorkAreaLayout checks for.
		getWorkAreaOperationPanel().getBtnViewChangeLayout().restoreGUIInfo(mGuiProp, "BothVertical");
		boolean def = mGuiProp.getPropertyBoolean(KEY_RULER, true);
		// The ruler defaults to on. The button is clicked only when its state differs, so the
		// ruler action runs just when a toggle is needed.
		if (getWorkAreaOperationPanel().getToggleBtnRuler().isSelected() != def) {
			getWorkAreaOperationPanel().getToggleBtnRuler().doClick();
		}
	}

	public void addChangeListener(ChangeListener listener) {
		// Duplicates are ignored, as found by equals, so a listener added twice is notified only
		// once per change.
		if (!mChangeListenerList.contains(listener)) {
			mChangeListenerList.add(listener);
		}
	}

	public void removeChangeListener(ChangeListener listener) {
		mChangeListenerList.remove(listener);
	}

	/**
	 * @return default layout when both sides are shown
	 */
	public WORKAREA_LAYOUT getDefaultBothWorkAreaLayout() {
		// Only the exact string "BothVertical" gives the vertical layout. Any other value gives
		// BOTH_HORIZONTAL.
		if (getWorkAreaOperationPanel().getBtnViewChangeLayout().getDefaultBothLayout().equals("BothVertical")) {
			return WORKAREA_LAYOUT.BOTH_VERTICAL;
		} else {
			return WORKAREA_LAYOUT.BOTH_HORIZONTAL;
		}
	}

	public boolean hasBack() {
		return getWorkAreaOperationPanel().getBtnViewChangeLayout().hasBack();
	}

	public void setNaviManager(NaviManager naviManager) {
		mNaviManager = naviManager;
	}

	public NaviManager getNaviManager() {
		return mNaviManager;
	}

	/**
	 * Work area layout type
	 */
	public enum WORKAREA_LAYOUT {
		FRONT, BACK, BOTH_VERTICAL, BOTH_HORIZONTAL
	}

	/**
	 * Listener for changes of the current work area
	 */
	public static interface ChangeListener {
		/**
		 * current is true when the front work area became current and false when the back did.
		 */
		public abstract void changeCurrent(WorkAreaPanel panel, boolean current);
	}

	/**
	 * Applies the entered overlap number
	 */
	class OverlapActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// The entered overlap number counts from 1 while the draw layout counts from 0. For
			// example, an entry of 3 calls setDrawLayout(2), and an entry of 0 gives -1, which is
			// ignored.
			int index = getOverlapNumberPanel().getModel().getOverlapIndex() - 1;
			if (index >= 0) {
				setDrawLayout(index);
			}
		}
	}

	/**
	 * Makes the pressed work area the current one
	 */
	class WorkAreaMouseListener extends MouseAdapter {

		private WorkArea mWorkArea;

		/**
		 * @param workArea workArea
		 */
		public WorkAreaMouseListener(WorkArea workArea) {
			this.mWorkArea = workArea;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void mousePressed(MouseEvent e) {
			// left button
			if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
				// Only a press with the left button, on a side that is not yet current, switches
				// sides. The whole panel is then repainted so both sides redraw their current
				// state.
				if (!mWorkArea.isCurrent()) {
					setCurrentWorkArea(mWorkArea.isFront());
					repaint();
				}
			}
		}
	}
}
