/*
 * Swing panel for the output step of a job workflow. A top bar holds a section-add button, a CMYK
 * ICC profile combo box and a prior-intent check box, above a scrollable list of OneSectionPanel
 * rows that can be reordered by dragging. The combo box and check box write user choices straight
 * into the model's total color setting, and refreshView copies model state back into them and
 * rebuilds the rows from the product's section links. Adding goes through a light-box
 * SectionSettingPanel whose save handler updates the model and animates a row in. Deleting
 * confirms, animates the row out, then removes the section from the model, and both paths end by
 * renumbering rows with bindSectionIndex.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.workflow;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.egleg.coreutil.ProfileList;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.ui.common.animation.AnimationTimingTarget;
import jp.co.pelvalix.equios.ui.common.animation.ExpandAndAddTimingTarget;
import jp.co.pelvalix.equios.ui.common.animation.ShrinkAndRemoveTimingTarget;
import jp.co.pelvalix.equios.ui.common.bean.combobox.ComboBoxPopupMenuResizer;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxEx;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.bean.icon.EmptyIcon;
import jp.co.pelvalix.equios.ui.common.bean.layer.EQHorizontalLayout;
import jp.co.pelvalix.equios.ui.common.bean.layer.ReorderCallBack;
import jp.co.pelvalix.equios.ui.common.bean.layer.RolloverMessageProvider;
import jp.co.pelvalix.equios.ui.common.bean.layer.VerticalReorderManager;
import jp.co.pelvalix.equios.ui.common.design.DropShadowPanelUI;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.common.util.NameUtilities;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jobdetail.IconKeyJobDetail;
import jp.co.pelvalix.equios.unit.ofa.remote.ServerFileAccessorHolder;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.swingx.VerticalLayout;

class OutputSettingPanel extends JPanel implements Refreshable {

	/** レイヤアクセサ */
	private LayerAccessor mLayerAccessor;

	/** モデル */
	private WorkflowModel mModel;

	/** リソース。 */
	private LangResource mResource = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");

	/** 上部パネル */
	private JPanel mPnlNorth;

	/** セクションリストパネル */
	private JPanel mPnlSection;

	/** セクション追加ボタンパネル */
	private JPanel mPnlAddButton;

	/** セクション追加ボタン */
	private JButton mBtnAdd;

	/** DnD管理オブジェクト */
	private VerticalReorderManager mDnDManager;

	/** 統合カラー設定のプロファイル変更コンボボックス */
	private JComboBoxEx mCmbIccProfile;

	/** プリプレスのインテントを優先するチェックボタン */
	private JCheckBox mChkPriorOutputIntent;

	/**
	 * The layer accessor must supply the operation-button, drag-image, rollover-message and
	 * light-box layers, all of which this constructor and the lazy getters use.
	 */
	public OutputSettingPanel(LayerAccessor layerAccessor, WorkflowModel model) {
		super();
		mLayerAccessor = layerAccessor;
		mModel = model;

		this.setLayout(new BorderLayout());
		this.setOpaque(false);
		this.setBackground(UIConstraints.BACK_SETTING);
		this.setUI(new DropShadowPanelUI());

		this.add(getPnlNorth(), BorderLayout.NORTH);
		JScrollPane scrSection = new JScrollPane(getPnlSection());
		scrSection.setBorder(new EmptyBorder(0, 0, 0, 0));
		GuiUtilities.installDefaultIncrement(scrSection);
		// Any change to either scroll bar's model clears everything on the operation button layer,
		// since whatever it shows was placed for the old scroll position.
		scrSection.getVerticalScrollBar().getModel().addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				mLayerAccessor.getOperationButtonLayer().removeAll();
			}
		});
		scrSection.getHorizontalScrollBar().getModel().addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				mLayerAccessor.getOperationButtonLayer().removeAll();
			}
		});
		this.add(scrSection, BorderLayout.CENTER);
		// The reorder hooks do nothing, so this panel takes no action of its own at the start, end
		// or target of a drag.
		ReorderCallBack callBack = new ReorderCallBack() {
			@Override
			public void reorder(int f, int t) {
			}
			@Override
			public void reorderStart() {
			}
			@Override
			public void reorderEnd() {
			}
		};
		mDnDManager = new VerticalReorderManager(getPnlSection(), callBack, mLayerAccessor.getDragImageRendererLayer());
		// setEnabled on this panel fires an "enabled" property change, and the new value is passed
		// to the drag manager so reordering follows the panel's enabled state.
		addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if(evt.getPropertyName().equals("enabled")) {
					mDnDManager.setEnabled((Boolean)evt.getNewValue());
				}
			}
		});
	}

	/**
	 * Built once on first call: the add-button panel sits at the left, and glue pushes the profile
	 * and intent block to the right edge of the bar.
	 */
	private JPanel getPnlNorth() {
		if(mPnlNorth == null) {
			mPnlNorth = new JPanel();
			mPnlNorth.setLayout(new BoxLayout(mPnlNorth, BoxLayout.X_AXIS));


			JLabel lblIccProfile = new JLabel(mResource.getPropertyAddColon("word.ColorProfile"));
			lblIccProfile.setForeground(Color.white);
			// Constraints are registered on the layout before the components are added; the later
			// add calls pass null constraints, which GridBagLayout ignores, so these positions
			// stay in force. setConstraints stores a copy, so reusing and mutating gbc is
			// harmless: label at (0,0), combo box at (1,0), check box on row 1 spanning both
			// columns, left-aligned.
			GridBagLayout layout = new GridBagLayout();
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0; gbc.gridy = 0;
			layout.addLayoutComponent(lblIccProfile, gbc);
			gbc.gridx = 1; gbc.gridy = 0;
			layout.addLayoutComponent(getCmbIccProfile(), gbc);
			gbc.gridx = 0; gbc.gridy = 1;
			gbc.gridwidth = 2;
			gbc.anchor = GridBagConstraints.WEST;
			layout.addLayoutComponent(getChkPriorOutputIntent(), gbc);

			JPanel mPnlIccProfileAndIntent = new JPanel();
			mPnlIccProfileAndIntent.setLayout(layout);
			mPnlIccProfileAndIntent.add(lblIccProfile);
			mPnlIccProfileAndIntent.add(getCmbIccProfile());
			mPnlIccProfileAndIntent.add(getChkPriorOutputIntent());
			// Capping the maximum size at the preferred size keeps the X-axis BoxLayout from
			// stretching this block beyond what it needs.
			mPnlIccProfileAndIntent.setMaximumSize(
					mPnlIccProfileAndIntent.getPreferredSize());

			mPnlNorth.add(getPnlAddButton());
            mPnlNorth.add(Box.createGlue());
            mPnlNorth.add(mPnlIccProfileAndIntent);
            mPnlNorth.setOpaque(false);
		}
		return mPnlNorth;
	}

	/**
	 * Built once. Items come from the server's ICC profile list: each CMYK profile name is shown,
	 * and its file name is the item value. If the list is null or OptionalFileException is thrown,
	 * the combo box stays empty.
	 */
	private JComboBoxEx getCmbIccProfile() {
		if(mCmbIccProfile == null) {
			mCmbIccProfile = new JComboBoxEx();

			// コンボボックスにアイテムを追加
			List<JComboBoxObject> items = new ArrayList<JComboBoxObject>();
		    ProfileList iccProfileList = null;
			try {
				iccProfileList = ServerFileAccessorHolder.getIccProfle();
			    if(iccProfileList != null) {
			    	String[] cmykProfileList = iccProfileList.getCMYKList();
			    	// pull-down 表示用にProfileListから情報をコピーして保存
					for(int j=0; j<cmykProfileList.length; j++) {
						items.add(new JComboBoxObject(cmykProfileList[j], iccProfileList.getFileName(1, cmykProfileList[j])));
					}
			    }
		    } catch (OptionalFileException e) {
		    }
			for(int i=0; i<items.size(); i++) {
				mCmbIccProfile.addItem(items.get(i));
			}
			
			mCmbIccProfile.setEnabled(true);
			// Fixing the preferred size to the size computed from the loaded items freezes the
			// width; the popup resizer lets the drop-down list grow past it instead.
			mCmbIccProfile.setPreferredSize(mCmbIccProfile.getPreferredSize());
			mCmbIccProfile.setMaximumSize(mCmbIccProfile.getPreferredSize());
			mCmbIccProfile.addPopupMenuListener(new ComboBoxPopupMenuResizer());
			mCmbIccProfile.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e){
					// Only SELECTED events are handled; the DESELECTED event for the previous item
					// is ignored. The value becomes the profile file path and the shown text
					// becomes the profile name.
					if(e.getStateChange() == ItemEvent.SELECTED){
						JComboBoxObject item = (JComboBoxObject)e.getItem();
						mModel.getTotalColorSettingModel().getTotalColorSetting().getTargetColorSpec().setProfileFilePath(item.getValue().toString());
						mModel.getTotalColorSettingModel().getTotalColorSetting().getTargetColorSpec().setProfileName(item.getView().toString());
					}
				}
			});
		}
		return mCmbIccProfile;
	}

	/**
	 * プリプレスのインテントを優先するチェックボタン
	 *
	 * @return component
	 */
	private JCheckBox getChkPriorOutputIntent() {
		if(mChkPriorOutputIntent == null) {
			mChkPriorOutputIntent = new JCheckBox();
			mChkPriorOutputIntent.setText(
					LangResourceHolder.getResource("/feature/jobproperty/jobproperty.res").getProperty("word.PriorOutputIntent"));
			// An ActionListener fires on user clicks but not on setSelected, so refreshView can
			// set the box from the model without writing the value back.
			mChkPriorOutputIntent.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					mModel.getTotalColorSettingModel().setPriorIntent(mChkPriorOutputIntent.isSelected());
				}
			});
		}
		return mChkPriorOutputIntent;
	}

	//追加ボタンの表示
	private JPanel getPnlAddButton() {
		if(mPnlAddButton == null) {
			mPnlAddButton = new JPanel(new EQHorizontalLayout());
			mPnlAddButton.add(getBtnAdd());

			mPnlAddButton.add(Box.createHorizontalStrut(10));

			JLabel lblStep = new JLabel();
			lblStep.setOpaque(false);
			lblStep.setForeground(Color.white);
			mPnlAddButton.add(lblStep);

			mPnlAddButton.setOpaque(false);
		}
		return mPnlAddButton;
	}

	/**
	 * Built once. VerticalLayout stacks the section rows top to bottom, and the overridden addImpl
	 * only delegates to the superclass.
	 */
	private JPanel getPnlSection() {
		if(mPnlSection == null) {
			mPnlSection = new JPanel() {
				protected void addImpl(Component comp, Object constraints, int index) {
					super.addImpl(comp, constraints, index);
				}
			};
			mPnlSection.setLayout(new VerticalLayout());
			mPnlSection.setOpaque(true);
			mPnlSection.setBackground(Color.white);
			// Registers a rollover hint about drag reordering for the whole section list, with
			// 3000 returned as its show delay.
			mLayerAccessor.getRolloverMessageLayer().addRolloverMessageProvider(new RolloverMessageProvider() {
				@Override
				public boolean isSensitive() {
					return false;
				}

				@Override
				public JComponent getTriggerComponent() {
					return mPnlSection;
				}

				@Override
				public long getTimeToShow() {
					return 3000;
				}

				@Override
				public String getMessage() {
					return mResource.getProperty("word.DnDReordable");
				}
			});
		}
		return mPnlSection;
	}

	/**
	 * セクション数を数えるインデックスを更新
	 */
	private void bindSectionIndex() {
		// The index is the component's position in the list, counting every component. For
		// example, rows at positions 0, 1 and 2 get indexes 0, 1 and 2. Each row is refreshed
		// after its index is set, and the delete path later uses that index to find both the row
		// and the model section.
		Component[] coms = getPnlSection().getComponents();
		for(int i=0; i<coms.length; i++) {
			if(coms[i] instanceof OneSectionPanel) {
				OneSectionPanel oneSectionPanel = (OneSectionPanel) coms[i];
				oneSectionPanel.setSectionIndex(i);
				oneSectionPanel.refreshView();
			}
		}
	}

	@Override
	public void refreshView() {
		// The add button, combo box and check box are enabled only while the model is in editing
		// mode.
		getBtnAdd().setEnabled(mModel.isEditing());
		getCmbIccProfile().setEnabled(mModel.isEditing());
		getChkPriorOutputIntent().setEnabled(mModel.isEditing());

		getCmbIccProfile().selectItemInValue(
				mModel.getTotalColorSettingModel().getTotalColorSetting().getTargetColorSpec().getProfileFilePath());
		getChkPriorOutputIntent().setSelected(mModel.getTotalColorSettingModel().isPriorIntent());

		// Rows are rebuilt from scratch, one per section link. Each new row is given the current
		// component count as its index, so three links yield 0, 1 and 2 before bindSectionIndex
		// assigns them again and refreshes each row.
		getPnlSection().removeAll();
		ProductProperty theProductProperty = mModel.getProductProperty();
		int count = theProductProperty.sizeSectionLink();
		for(int i=0; i<count; i++) {
			// セクションのパネル列を取得
			OneSectionPanel oneSectionPanel = new OneSectionPanel(mLayerAccessor, mModel);
			oneSectionPanel.setDeleteSectionActionListener(new DeleteSectionActionListener(oneSectionPanel));
			oneSectionPanel.setSectionIndex(getPnlSection().getComponentCount());
			getPnlSection().add(oneSectionPanel);
		}
		bindSectionIndex();
	}

	/**
	 * セクション追加ボタン表示
	 *
	 * @return component
	 */
	private JButton getBtnAdd() {
		if(mBtnAdd == null) {
			mBtnAdd = new JButton(ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_WF_ADD_32));
			mBtnAdd.setContentAreaFilled(false);
			mBtnAdd.setBorder(new EmptyBorder(0,0,0,0));
			mBtnAdd.setBorderPainted(false);
			mBtnAdd.setOpaque(false);
			mBtnAdd.addActionListener(new AddActionListener());
			mBtnAdd.setDisabledIcon(new EmptyIcon(mBtnAdd.getIcon()));
		}
		return mBtnAdd;
	}

	/**
	 * The new section's default name comes from NameUtilities.createNewName, using the
	 * "word.NewSection" text and the names of all existing sections. The same name list goes to
	 * SectionSettingPanel.
	 */
	private class AddActionListener implements ActionListener {
		public synchronized void actionPerformed(ActionEvent e) {
			List<String> sectionsName = new ArrayList<String>();
			final ProductProperty theProductProperty = mModel.getProductProperty();
			int i1 = theProductProperty.sizeSectionLink();
			for(int j=0; j < i1; j++) {
				sectionsName.add(theProductProperty.getSectionLink(j).getSectionName());
			}
			final SectionProperty theSectionProperty = new SectionProperty();
			theSectionProperty.setSectionName(
					NameUtilities.createNewName(mResource.getProperty("word.NewSection"), sectionsName));
			final SectionSettingPanel panel = new SectionSettingPanel(sectionsName, theSectionProperty);

			// 保存時
			panel.getPnlButtons().getBtnSave().addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if(!panel.hasError()) {
						panel.getPnlButtons().getBtnSave().setEnabled(false);
						panel.getPnlButtons().getBtnCancel().setEnabled(false);
						panel.setDataToSectionProperty();
						theSectionProperty.setPath("" + mModel.getLocalJobRootPath() + "/" + (new File(JobFolderStructure.getSectionXmlPath(
								mModel.getJobProperty().getJobName(),
								theProductProperty.getProductName(),
								theSectionProperty.getSectionName()))).getParent());
						// The model gets the section before the row is built, so the new row's
						// index (the current row count) matches the section just appended.
						mModel.addSection(theSectionProperty);

						// セクションのパネル列を取得
						final OneSectionPanel oneSectionPanel = new OneSectionPanel(mLayerAccessor, mModel);
						oneSectionPanel.setDeleteSectionActionListener(new DeleteSectionActionListener(oneSectionPanel));
						oneSectionPanel.setSectionIndex(getPnlSection().getComponentCount());

						// 広がる痕跡パネルに自分をいれる。
						ExpandAndAddTimingTarget et = new ExpandAndAddTimingTarget(AnimationTimingTarget.ResizeDirection.VERTICAL, oneSectionPanel, getPnlSection()) {
							@Override
							public void end() {
								super.end();
								getBtnAdd().setEnabled(true);
								bindSectionIndex();
							}
						};
						// The timing framework's Animator takes its duration in milliseconds, so
						// the animation runs for half a second while the light box is already
						// hidden.
						Animator animator = new Animator(500, et);
						animator.start();

						mLayerAccessor.getLightBoxLayer().invisibleLightBox();
					}
				}
			});

			// 取消時
			panel.getPnlButtons().getBtnCancel().addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					mLayerAccessor.getLightBoxLayer().invisibleLightBox();
				}
			});
			mLayerAccessor.getLightBoxLayer().setLightBoxContent(panel, mResource.getProperty("word.Section"));
			mLayerAccessor.getLightBoxLayer().visibleLightBox();
		}
	}

	/**
	 * Holds the row itself rather than a fixed number and reads its index when needed, so the
	 * listener follows any renumbering done by bindSectionIndex.
	 */
	private class DeleteSectionActionListener implements ActionListener {
		private SectionIndexAccessible mSectionIndex;
		public DeleteSectionActionListener(SectionIndexAccessible oneSectionPanel) {
			mSectionIndex = oneSectionPanel;
		}
		public void actionPerformed(ActionEvent e) {
			Window parent = SwingUtilities.getWindowAncestor(OutputSettingPanel.this);
			int result = JOptionPaneEx.showExDialog(
					parent,
					mResource.getProperty("msg.inf.ConfirmDelete"),
					1, 0,
					mResource.getProperty("word.Confirmation"), false, false, null, null);
			// Only a dialog result of 0 goes on to delete; any other result leaves the row and the
			// model as they are.
			if(0 == result) {
				// All layers are disabled for the length of the shrink. At the end, the model
				// section at the row's stored index is removed before bindSectionIndex runs, while
				// that index still holds the old value. For example, deleting row 1 of 3 removes
				// model section 1, and the two remaining rows become 0 and 1.
				Animator animator = ShrinkAndRemoveTimingTarget.createAnimator(500, new ShrinkAndRemoveTimingTarget(AnimationTimingTarget.ResizeDirection.VERTICAL, getPnlSection(), mSectionIndex.getSectionIndex()) {
					@Override
					public void begin() {
						super.begin();
						mLayerAccessor.setEnabledAll(false);
					}

					@Override
					public void end() {
						super.end();
						mModel.removeSection(mSectionIndex.getSectionIndex());
						bindSectionIndex();
						mLayerAccessor.setEnabledAll(true);
					}
				});
				animator.start();
			}
		}
	}
}
