/*
 * Builds a settings panel for one kind of imposition accessory: a closing checkbox, a title
 * checkbox, and a sub-panel holding a list of accessory entries with add, detail and delete
 * buttons. The panel type picks the title text and the line-help label, and the inner renderer
 * shows each entry's file name. Components are created lazily by their getters and wired in init.
 * Asking for the closing checkbox first builds the sub-panel and everything in it. The title
 * checkbox decides whether the sub-panel is editable. setMode swaps the editing buttons for the
 * detail button, and setEditable reads the stored mode, so setMode must be called first for the
 * title checkbox to reflect it.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.OtherAccessoryDetailInfo;
import jp.co.pelvalix.equios.ui.common.bean.checkbox.ClosingCheckBox;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.layoutmgr.LineLayout2;
import jp.co.pelvalix.equios.ui.common.bean.list.JXListEx;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.table.TableCustum;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.ImpSettingEditDlg;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

/**
 * 접을 수 있는 액세서리 설정 패널.
 *
 */
public class FoldAccessoryListPanel extends SimpleSettingPanel {
	/** 체크 박스 타이틀 */
	private JCheckBox mChkTitle;
	/** 리스트 스크롤 페인 */
	private JScrollPane mJScrollPane;
	/** 리스트 */
	private JXListEx mJList;
	/** 리스트 모델 */
	private DefaultListModel mDefaultListModel;
	/** 추가 */
	private JButton mBtnAdd = null;
	/** 편집 */
	private JButton mBtnEdit = null;
	/** 삭제 */
	private JButton mBtnDelete = null;
	/** 상세  */
	private JButton mBtnDetai = null;
	/** 접기 버튼 */
	private ClosingCheckBox mClosingChkBox;
	/** 단순 설정 패널 */
	private SimpleSettingPanel mSimpleSettingPanel;
	/** 패널의 종류 */
	private PANELTYPE mPanelType;
	/** 모드 */
	private ImpSettingEditDlg.MODE mMode = ImpSettingEditDlg.MODE.EDIT;

	/**
	 * Chooses the title checkbox text and the line-help label; the list renderer treats all four
	 * values alike.
	 */
	public static enum PANELTYPE {

		/** 색상바의 설정 패널 */
		COLORBAR,

		/** 정보 마크의 설정 패널*/
		INFORMATION,

		/** 기타 액세서리의 설정 패널 */
		OTHERACCESSORY,

		/** 바 코드의 설정 패널 */
		BARCODE;
	}

	/**
	 * <p>
	 * 새로운 FoldAccessoryListPanel 인스턴스를 작성합니다.（ LineLayout 경유）
	 * </p>
	 *
	 * @param panelType 패널의 종류
	 * @param help 라인 도움말
	 */
	public FoldAccessoryListPanel(PANELTYPE panelType, LineHelp help) {
		super(help, new Insets(0, 0, 0, 0));
		// The type is stored before init because init and getChkTitle switch on it.
		mPanelType = panelType;
		init();
	}

	/**
	 * 초기화.<br>
	 */
	private void init() {
		// 보이지 않는 컴포넌트의 크기는 계산하지 않습니다.
		((LineLayout2) getLayout()).setCalcSizeOfUnvisibleComponent(false);
		((LineLayout2) getLayout()).setInsets(new Insets(0, 0, 0, 0));
		((LineLayout2) getLayout()).getVerticalLineLayout2().setGap(0, 1, -12);

		// getClosingChkBox passes getSimpleSettingPanel() to its constructor, so this call builds
		// the sub-panel, scroll pane, list and buttons before the rows below are added.
		addComponent(0, 0, getClosingChkBox());
		addComponent(1, 0, getChkTitle());
		addComponent(1, 1, getSimpleSettingPanel());
		//Title 체크박스의 선택 상태에 따라 setEditable 처리
		if (getChkTitle().isSelected()) {
			// getChkTitle selects itself when created, so on a fresh panel this branch is the one
			// taken.
			getSimpleSettingPanel().setEditable(true);
		} else {
			getSimpleSettingPanel().setEditable(false);
		}

		// The edit button is not in this group and is not placed in the sub-panel either.
		ArrayList componentList = new ArrayList();
		componentList.add(getBtnAdd());
		componentList.add(getBtnDelete());
		componentList.add(getBtnDetail());
		ComponentUtilities.setAllCompWidthMaxSize(componentList);

		getJScrollPane().setViewportView(getAccessoryList());

		// Each type registers this panel with line help under the same resource key that
		// getChkTitle uses for its text.
		switch (mPanelType) {
		case COLORBAR:
			this.getLineHelp().add(this, getLangResource().getProperty("word.ColorBar"));
			break;
		case INFORMATION:
			this.getLineHelp().add(this, getLangResource().getProperty("word.InformationMark"));
			break;
		case OTHERACCESSORY:
			this.getLineHelp().add(this, getLangResource().getProperty("word.OtherAccessory"));
			break;
		case BARCODE:
			this.getLineHelp().add(this, getLangResource().getProperty("word.Barcode"));
			break;
		default:
			break;
		}
	}

	/**
	 * 리스트 스크롤 페인을 돌려줍니다.<br>
	 *
	 * @return 스크롤 페인을
	 */
	public JScrollPane getJScrollPane() {
		if (mJScrollPane == null) {
			// The list is created here if needed, so the scroll pane and the list can be asked for
			// in either order.
			mJScrollPane = new JScrollPane(getAccessoryList());
		}
		return mJScrollPane;
	}

	/**
	 * 액세서리 리스트를 돌려줍니다.<br>
	 *
	 * @return アクセサリーリスト
	 */
	public JList getAccessoryList() {
		if (mJList == null) {
			mJList = new JXListEx();
			// Mirrors keyboard focus into the list's active flag: set on focus gained, cleared on
			// focus lost.
			mJList.addFocusListener(new FocusListener() {
				@Override
				public void focusGained(FocusEvent e) {
					mJList.setActive(true);
				}

				@Override
				public void focusLost(FocusEvent e) {
					mJList.setActive(false);
				}
			});
			mJList.setCellRenderer(new AccessoryListCellRenderer());
			mJList.setModel(getDefaultListModel());
			mJList.setFixedCellWidth(290);
			// The height is measured once by rendering " " with a spare renderer. That probe takes
			// the "???" branch, so the height is one line of text in the list font. With 7 visible
			// rows, the viewport asks for 7 times that height and 290 pixels of width.
			int cellHeignt = new AccessoryListCellRenderer()
					.getListCellRendererComponent(mJList, " ", 0, false, false).getPreferredSize().height;
			mJList.setFixedCellHeight(cellHeignt);
			mJList.setVisibleRowCount(7);
			mJList.setSelectionForeground(TableCustum.SELECTED_FR);
			mJList.setSelectionBackground(TableCustum.SELECTED_BG);
			// Asks all three buttons to enable on any selection change, and their setEnabled
			// overrides reduce that to the real selection. Two rows selected: delete on, edit and
			// detail off. Selection cleared: all three off.
			mJList.addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					getBtnDelete().setEnabled(true);
					getBtnDetail().setEnabled(true);
					getBtnEdit().setEnabled(true);
				}
			});
		}
		return mJList;
	}

	/**
	 * 액세서리 리스트 모델을 돌려줍니다.<br>
	 *
	 * @return アクセサリーリスト
	 */
	public DefaultListModel getDefaultListModel() {
		if (mDefaultListModel == null) {
			mDefaultListModel = new DefaultListModel();

		}
		return mDefaultListModel;
	}

	/**
	 * Title 의 체크 박스를 돌려줍니다.<br>
	 *
	 * @return Title 의 체크 박스
	 */
	public JCheckBox getChkTitle() {
		if (mChkTitle == null) {
			mChkTitle = new JCheckBox();

			switch (mPanelType) {
			case COLORBAR:
				mChkTitle.setText(getLangResource().getProperty("word.ColorBar"));
				break;
			case INFORMATION:
				mChkTitle.setText(getLangResource().getProperty("word.InformationMark"));
				break;
			case OTHERACCESSORY:
				mChkTitle.setText(getLangResource().getProperty("word.OtherAccessory"));
				break;
			case BARCODE:
				mChkTitle.setText(getLangResource().getProperty("word.Barcode"));
				break;
			default:
				break;
			}

			mChkTitle.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					// The sub-panel is editable only while the title is both checked and enabled.
					// An unchecked title, or one disabled by setEditable, locks the list and
					// buttons.
					getSimpleSettingPanel().setEditable(mChkTitle.isSelected() && mChkTitle.isEnabled());

				}

			});
			// Selecting after the listener is attached fires it once, making the sub-panel
			// editable from the start.
			mChkTitle.setSelected(true);
			mChkTitle.setOpaque(false);
		}

		return mChkTitle;
	}

	/**
	 * 추가 버튼을 돌려줍니다.<br>
	 *
	 * @return 추가 버튼
	 */
	public JButton getBtnAdd() {
		if (mBtnAdd == null) {
			mBtnAdd = new JButton();
			mBtnAdd.setIcon(ImageLoader.getImageIcon(IconKeyCommon.ADD_32_16));
			mBtnAdd.setRolloverIcon(ImageLoader.getImageIcon(IconKeyCommon.ADD_32_16));
			mBtnAdd.setPressedIcon(ImageLoader.getImageIcon(IconKeyCommon.ADD_PRS_32_16));
			mBtnAdd.setBorder(new EmptyBorder(0, 0, 0, 0));
			mBtnAdd.setContentAreaFilled(false);
			mBtnAdd.setBorderPainted(false);
			mBtnAdd.setToolTipText(getLangResource().getProperty("word.Add"));
			mBtnAdd.setOpaque(false);
		}
		return mBtnAdd;
	}

	/**
	 * 상세 버튼을 돌려줍니다.<br>
	 * 선택된 소재가 한개의 경우만 활성화됩니다.
	 *
	 * @return 상세 버튼
	 */
	public JButton getBtnDetail() {
		if (mBtnDetai == null) {
			mBtnDetai = new JButton() {
				// Whatever value is passed, the button is enabled only when exactly one list row
				// is selected, so a plain setEnabled(true) can still leave it disabled.
				public void setEnabled(boolean newValue) {
					int[] selectIndices = getAccessoryList().getSelectedIndices();
					boolean enableEditButton = false;
					if (selectIndices != null && selectIndices.length == 1) {
						enableEditButton = true;
					}

					super.setEnabled(newValue && enableEditButton);
				}

			};
			mBtnDetai.setIcon(ImageLoader.getImageIcon(IconKeyCommon.EDIT_32_16));
			mBtnDetai.setRolloverIcon(ImageLoader.getImageIcon(IconKeyCommon.EDIT_32_16));
			mBtnDetai.setPressedIcon(ImageLoader.getImageIcon(IconKeyCommon.EDIT_PRS_32_16));
			mBtnDetai.setBorder(new EmptyBorder(0, 0, 0, 0));
			mBtnDetai.setContentAreaFilled(false);
			mBtnDetai.setBorderPainted(false);
			mBtnDetai.setToolTipText(getLangResource().getProperty("word.Detail"));
			// With nothing selected yet, this leaves the button disabled until the list selection
			// changes.
			mBtnDetai.setEnabled(false);
			mBtnDetai.setOpaque(false);
		}
		return mBtnDetai;
	}

	/**
	 * 편집 버튼을 돌려줍니다.<br>
	 * 선택된 소재가 한개의 경우만 활성화됩니다.
	 *
	 * @return 편집 버튼
	 */
	public JButton getBtnEdit() {
		if (mBtnEdit == null) {
			mBtnEdit = new JButton() {
				// Same gate as the detail button: enabled only for exactly one selected row.
				public void setEnabled(boolean newValue) {
					int[] selectIndices = getAccessoryList().getSelectedIndices();
					boolean enableEditButton = false;
					if (selectIndices != null && selectIndices.length == 1) {
						enableEditButton = true;
					}

					super.setEnabled(newValue && enableEditButton);
				}

			};
			mBtnEdit.setIcon(ImageLoader.getImageIcon(IconKeyCommon.EDIT_32_16));
			mBtnEdit.setRolloverIcon(ImageLoader.getImageIcon(IconKeyCommon.EDIT_32_16));
			mBtnEdit.setPressedIcon(ImageLoader.getImageIcon(IconKeyCommon.EDIT_PRS_32_16));
			mBtnEdit.setBorder(new EmptyBorder(0, 0, 0, 0));
			mBtnEdit.setContentAreaFilled(false);
			mBtnEdit.setBorderPainted(false);
			mBtnEdit.setToolTipText(getLangResource().getProperty("word.Edit"));
			mBtnEdit.setEnabled(false);
			mBtnEdit.setOpaque(false);
		}
		return mBtnEdit;
	}

	/**
	 * 삭제 버튼을 돌려줍니다.<br>
	 *
	 * @return 삭제 버튼
	 */
	public JButton getBtnDelete() {
		if (mBtnDelete == null) {
			mBtnDelete = new JButton() {
				public void setEnabled(boolean newValue) {
					// Delete accepts any non-empty selection, so several rows can be removed
					// together, unlike edit and detail.
					int[] selectIndices = getAccessoryList().getSelectedIndices();
					boolean enableEditButton = false;
					if (selectIndices != null && selectIndices.length > 0) {
						enableEditButton = true;
					}

					super.setEnabled(newValue && enableEditButton);
				}
			};
			mBtnDelete.setIcon(ImageLoader.getImageIcon(IconKeyCommon.DELETE_32_16));
			mBtnDelete.setRolloverIcon(ImageLoader.getImageIcon(IconKeyCommon.DELETE_32_16));
			mBtnDelete.setPressedIcon(ImageLoader.getImageIcon(IconKeyCommon.DELETE_PRS_32_16));
			mBtnDelete.setBorder(new EmptyBorder(0, 0, 0, 0));
			mBtnDelete.setContentAreaFilled(false);
			mBtnDelete.setBorderPainted(false);
			mBtnDelete.setToolTipText(getLangResource().getProperty("word.Delete"));
			mBtnDelete.setEnabled(false);
			mBtnDelete.setOpaque(false);
		}
		return mBtnDelete;
	}

	/**
	 * 접기 버튼 컴포넌트를 돌려줍니다.
	 *
	 * @return 접기 버튼 컴포넌트
	 */
	public ClosingCheckBox getClosingChkBox() {
		if (mClosingChkBox == null) {
			mClosingChkBox = new ClosingCheckBox(getSimpleSettingPanel(), false);
		}
		return mClosingChkBox;
	}

	/**
	 * 단순 설정 패널를 돌려줍니다.<br>
	 *
	 * @return 단순 설정 패널
	 */
	public SimpleSettingPanel getSimpleSettingPanel() {
		if (mSimpleSettingPanel == null) {
			// The sub-panel shares this panel's line help. The 20-pixel left inset indents the
			// list under the title checkbox.
			mSimpleSettingPanel = new SimpleSettingPanel(getLineHelp());
			((LineLayout2) mSimpleSettingPanel.getLayout()).setInsets(new Insets(0, 20, 0, 0));
			((LineLayout2) mSimpleSettingPanel.getLayout()).setGap(1, 2, -9);
			((LineLayout2) mSimpleSettingPanel.getLayout()).setGap(2, 3, -9);
			mSimpleSettingPanel.addComponent(1, 1, 1, 3, 0, 0, getJScrollPane());
			mSimpleSettingPanel.addComponent(2, 1, 1, 0, getBtnAdd());
			mSimpleSettingPanel.addComponent(2, 1, 1, 0, getBtnDetail());
			mSimpleSettingPanel.addComponent(2, 2, getBtnDelete());
		}
		return mSimpleSettingPanel;
	}

	/**
	 * 적용 리소스를 돌려줍니다.<br>
	 *
	 * @return 적용 리소스를
	 */
	private LangResource getLangResource() {
		// Each call fetches the imposition language resource from LangResourceHolder again;
		// nothing is cached in this class.
		return LangResourceHolder
				.getResource("/feature/imposition/imposition.res");

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setEditable(boolean editable) {
		// The title checkbox stays disabled outside EDIT mode even when editable is true, which
		// blocks toggling the accessory on or off there.
		getChkTitle().setEnabled(
				editable && getMode() == ImpSettingEditDlg.MODE.EDIT);
		// Uses the checkbox's selection, not its enabled state. In EDIT mode, setEditable(true) on
		// an unchecked title still leaves the sub-panel locked.
		getSimpleSettingPanel().setEditable(editable && getChkTitle().isSelected());
	}

	/**
	 * 모드를 설정합니다.<br>
	 *<br>
	 *
	 * @param mode ダイアログのモード
	 */
	public void setMode(ImpSettingEditDlg.MODE mode) {
		mMode = mode;

		// EDIT shows add, edit and delete and hides detail; any other mode shows only detail.
		// Enabled state is left to the list selection.
		boolean isEdit = (mode == ImpSettingEditDlg.MODE.EDIT);
		getBtnAdd().setVisible(isEdit);
		getBtnEdit().setVisible(isEdit);
		getBtnDelete().setVisible(isEdit);
		getBtnDetail().setVisible(!isEdit);
	}
	public ImpSettingEditDlg.MODE getMode() {
		return mMode;
	}
	/**
	 * <p>
	 * 액세서리 리스트셀 렌더러입니다.
	 * </p>
	 *
	 */
	public class AccessoryListCellRenderer extends JLabel implements ListCellRenderer {

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index,
				boolean isSelected, boolean cellHasFocus) {
			//액세서리의 파일명을 표시합니다.
			switch (mPanelType) {
			case COLORBAR:
			case INFORMATION:
			case OTHERACCESSORY:
			case BARCODE:
				// The four types share one branch. Any non-blank element must be an
				// OtherAccessoryDetailInfo, or the cast throws ClassCastException.
				if (value == null || value == "" || value == " ") {
					this.setText("???");
				} else {
					OtherAccessoryDetailInfo otherAccessoryDetailInfo = (OtherAccessoryDetailInfo) value;

					this.setText(otherAccessoryDetailInfo.getFileName());
				}
				break;
			default:
				break;
			}

			// Selection colours apply only while the list is enabled. A disabled list draws every
			// row, selected or not, in light grey on the normal background.
			if (isSelected && list.isEnabled()) {
				this.setBackground(list.getSelectionBackground());
				this.setForeground(list.getSelectionForeground());
			} else {
				this.setBackground(list.getBackground());
				this.setForeground(list.isEnabled() ? list.getForeground() : Color.LIGHT_GRAY);
			}
			this.setFont(list.getFont());
			// Opaque is needed, or the JLabel would not paint the background colour set above.
			this.setOpaque(true);
			// This one label instance is reconfigured and returned for every row, so all its
			// properties are set again on each call.
			return this;
		}
	}

}
