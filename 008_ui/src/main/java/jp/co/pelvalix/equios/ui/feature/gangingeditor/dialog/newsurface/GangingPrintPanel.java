/*
 * Builds the print-settings panel of the ganging editor's new-surface dialog: printer, work style,
 * plate/paper template, plate and paper sizes, grain direction and sheet count. Every control is
 * created lazily by its getter, and the first call to getPnlPrint places them in one grid. The
 * work style combo decides which templates are offered. updateCmbPlatePaperTpl maps its value to a
 * template work style and refills the template combo. The list merges templates from the
 * imposition editor document with templates read from the server's offset or inkjet folder.
 * Picking a template copies its sizes and grain direction into the fields and shows or hides those
 * rows, after which the panel resizes itself to its preferred size.
 */
package jp.co.pelvalix.equios.ui.feature.gangingeditor.dialog.newsurface;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JLabel;

import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.eqimp.common.DoubleXyPair;
import jp.co.pelvalix.equios.eqimp.ifc.data.MediaTemplateData;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.data.WorkStyleEnum;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.layoutmgr.LineLayout2;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JComboBoxValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JNumberTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JUnitTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.RegularExpression;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.Validation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.ValidationSummary;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.common.util.PaperSizeUtil;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.MediaTplRepository;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.ResourceMediaTpl;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.ResourceMediaTplFactory;
import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;
import jp.co.pelvalix.equios.unit.ofa.remote.ServerFileAccessorHolder;
import jp.co.pelvalix.equios.unit.pmgr.DirectoryImage;
import jp.co.pelvalix.equios.unit.pmgr.DirectoryImageManager;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.equios.unit.pmgr.XMLTranslator;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.Reception;

/**
 * A SimpleSettingPanel whose controls register their Validation rules with the inner print panel
 * or the size sub-panels, and whose own ValidationSummary drives validation().
 */
public class GangingPrintPanel extends SimpleSettingPanel {

	private JLabel mLblPrinter;
	private JLabel mLblWorkStyle;

	private JLabel mLblPlateSize;
		private JLabel mLblPlateWidth;
		private JLabel mLblPlateHeight;
	private JLabel mLblPaperSize;
		private JLabel mLblPaperWidth;
		private JLabel mLblPaperHeight;
	private JLabel mLblGrainDirection;
	private JLabel mLblPlatePaperTemplate;
	private JLabel mLblPrintNum;

	private JComboBoxValidation mCmbPrinter;
	private JComboBoxValidation mCmbWorkStyle;
	private JComboBoxValidation mCmbPaperSize;
	private JComboBoxValidation mCmbGrainDirection;
	private JComboBoxValidation mCmbPlatePaperTemplate;

	private JUnitTextFieldValidation mTxtPlateWidth;
	private JUnitTextFieldValidation mTxtPlateHeight;
	private JUnitTextFieldValidation mTxtPaperWidth;
	private JUnitTextFieldValidation mTxtPaperHeight;

	private JNumberTextFieldValidation mTxtPrintNum;

	/**
	 * Lazily built containers. mPnlPrint holds every row, and the two XY panels hold a
	 * width/height pair of labels and fields each.
	 */
	private SimpleSettingPanel mPnlPrint;
	private SimpleSettingPanel mPnlDetail;
		private SimpleSettingPanel mPnlPlateSizeXY;
		private SimpleSettingPanel mPnlPaperSizeXY;

	/**
	 * Created on first use by getValidationSummary, so it is never read as null through that
	 * getter.
	 */
	private ValidationSummary mValidationSummary = null;

	/**
	 * Templates taken from the imposition editor document, set through setMediaTplDataListInImp.
	 * They may be null; readers skip them in that case, and they take precedence over server
	 * templates of the same name.
	 */
	private List<MediaTemplateData> mMediaTplDataListInImp;

	/**
	 * コンストラクタ
	 * 
	 * @param lineHelp
	 *            このパネルで使用する LineHelp
	 */
	public GangingPrintPanel(LineHelp lineHelp) {
		// Top, left and bottom insets are 20, and the right inset follows the shared layout
		// constant.
		super(lineHelp, new Insets(20, 20, 20, LAYOUT_VIEW_INSETS.right));

		init();
	}

	private void init() {
		// getPnlPrint builds the whole control tree on first call, so this single call creates
		// every combo, field and label and fills the template combo.
		addComponent(0, 1, getPnlPrint());

		// Gives the paper-size and grain-direction combos one common maximum width so the two rows
		// line up.
		ComponentUtilities.setAllCompWidthMaxSize(new JComponent[] { getCmbPaperSize(),
				getCmbGrainDirection() });
		// A template or paper-size change hides or shows rows and so changes the inner panel's
		// size. Matching this panel's size to its preferred size keeps the outer panel in step.
		getPnlPrint().addComponentListener(new ComponentAdapter() {
		    @Override
		    /**パネルが再描画された際にサイズを設定し直します。*/
			public void componentResized(ComponentEvent e) {
		        setSize(getPreferredSize());
		    }
		});
	}

	// Access //

	/**
	 * プリンタ選択ラベルを取得
	 * @return label
	 */
	public JLabel getLblPrinter() {
		// Each label getter creates its label once, with the localized word plus a colon from the
		// imposition language resource, and returns the same instance after that.
		if (mLblPrinter == null) {
			mLblPrinter = new JLabel(getLangResource().getPropertyAddColon("word.Printer"));
		}
		return mLblPrinter;
	}

	/**
	 * 作業タイプラベルを取得
	 * @return label
	 */
	public JLabel getLblWorkStyle() {
		if (mLblWorkStyle == null) {
			mLblWorkStyle = new JLabel(getLangResource().getPropertyAddColon(
					"word.WorkStyle"));
		}
		return mLblWorkStyle;
	}

	/**
	 * 版寸法ラベルを取得
	 * @return label
	 */
	public JLabel getLblPlateSize() {
		if (mLblPlateSize == null) {
			mLblPlateSize = new JLabel(getLangResource().getPropertyAddColon(
					"word.PlateSize"));
		}
		return mLblPlateSize;
	}

	/**
	 * 版寸法（幅）ラベルを取得
	 * @return label
	 */
	public JLabel getLblPlateWidth() {
		if (mLblPlateWidth == null) {
			mLblPlateWidth = new JLabel(getLangResource().getPropertyAddColon(
					"word.Width"));
		}
		return mLblPlateWidth;
	}

	/**
	 * 版寸法（高さ）ラベルを取得
	 * @return label
	 */
	public JLabel getLblPlateHeight() {
		if (mLblPlateHeight == null) {
			mLblPlateHeight = new JLabel(getLangResource().getPropertyAddColon(
					"word.Height"));
		}
		return mLblPlateHeight;
	}

	/**
	 * 用紙サイズラベルを取得
	 * @return label
	 */
	public JLabel getLblPaperSize() {
		if (mLblPaperSize == null) {
			mLblPaperSize = new JLabel(getLangResource().getPropertyAddColon(
					"word.PaperSize"));
		}
		return mLblPaperSize;
	}

	/**
	 * 用紙サイズ（幅）ラベルを取得
	 * @return label
	 */
	public JLabel getLblPaperWidth() {
		if (mLblPaperWidth == null) {
			mLblPaperWidth = new JLabel(getLangResource().getPropertyAddColon(
					"word.Width"));
		}
		return mLblPaperWidth;
	}

	/**
	 * 用紙サイズ（高さ）ラベルを取得
	 * @return label
	 */
	public JLabel getLblPaperHeight() {
		if (mLblPaperHeight == null) {
			mLblPaperHeight = new JLabel(getLangResource().getPropertyAddColon(
					"word.Height"));
		}
		return mLblPaperHeight;
	}

	/**
	 * 用紙目方向ラベルを取得
	 * @return label
	 */
	public JLabel getLblGrainDirection() {
		if (mLblGrainDirection == null) {
			mLblGrainDirection = new JLabel(getLangResource().getPropertyAddColon(
					"word.GrainDirection"));
		}
		return mLblGrainDirection;
	}

	/**
	 * 版紙テンプレートラベルを取得
	 * @return mLblPlatePaperTemplate
	 */
	public JLabel getLblPlatePaperTemplate() {
		if (mLblPlatePaperTemplate == null) {
			mLblPlatePaperTemplate = new JLabel(getLangResource().getPropertyAddColon(
					"word.PlatePaperTemplate"));
		}
		return mLblPlatePaperTemplate;
	}

	/**
	 * 印刷部数ラベルを取得
	 * @return mLblPrintNum
	 */
	public JLabel getLblPrintNum() {
		if (mLblPrintNum == null) {
			// Unlike the other labels, this text comes from the ganging language resource.
			mLblPrintNum = new JLabel(LangResourceHolder.getResource(
					"/feature/ganging/ganging.res").getPropertyAddColon(
					"word.sheetnum"));
		}
		return mLblPrintNum;
	}



	/**
	 * プリンタ選択コンボボックスを取得
	 *
	 * @return combobox
	 */
	public JComboBoxValidation getCmbPrinter() {
		// The printer combo is not null-checked against the field inside, so the first call also
		// registers its not-null rule with the print panel.
		if (mCmbPrinter == null) {
			mCmbPrinter = new JComboBoxValidation();
			mCmbPrinter.setEnabled(true);

			Validation validation = new Validation();
			validation.setNotNull(true);
			getPnlPrint().setValidateComponent(
					mCmbPrinter,
					validation,
					new String[] { getLangResource().getProperty("word.Printer")});

			// An empty model is the fallback: if reading the server printer list throws
			// OptionalFileException, the combo is left with no printers, and the not-null rule
			// then flags it.
			DefaultComboBoxModel model = new DefaultComboBoxModel();
			try {
				model = new DefaultComboBoxModel(ServerFileAccessorHolder
						.getPrinterList().getPrinterNameList());
			} catch (OptionalFileException e) {
				e.printStackTrace();
			}
			mCmbPrinter.setModel(model);
		}
		return mCmbPrinter;
	}

	/**
	 * 作業タイプコンボボックスを取得
	 *
	 * @return combobox
	 */
	public JComboBoxValidation getCmbWorkStyle() {
		if (mCmbWorkStyle == null) {
			mCmbWorkStyle = new JComboBoxValidation();
			mCmbWorkStyle.setEnabled(true);

			// The product code picks which three work styles are offered. Codes 101 and 301 get
			// WorkStyle_0, _1 and _4, code 201 gets _5, _6 and _7, and any other code gets none.
			// Each item pairs localized display text with the system-resource value that
			// convertWorkStyletoMediaTplWorkStyle later compares.
			switch (SystemProductInfoHolder.getSystemProductInfo()
					.getSystemProductCode()) {
			case 101:
				mCmbWorkStyle.addItem(new JComboBoxObject(getLangResource()
						.getProperty("item.WorkStyle_0"),
						SysResourceHolder.getResource("feature/imposition/imposition.res")
								.getPropertyString("item.WorkStyle_0")));
				mCmbWorkStyle.addItem(new JComboBoxObject(getLangResource()
						.getProperty("item.WorkStyle_1"),
						SysResourceHolder.getResource("feature/imposition/imposition.res")
								.getPropertyString("item.WorkStyle_1")));
				mCmbWorkStyle.addItem(new JComboBoxObject(getLangResource()
						.getProperty("item.WorkStyle_4"),
						SysResourceHolder.getResource("feature/imposition/imposition.res")
								.getPropertyString("item.WorkStyle_4")));

				break;
			case 201:
				mCmbWorkStyle.addItem(new JComboBoxObject(getLangResource()
						.getProperty("item.WorkStyle_5"),
						SysResourceHolder.getResource("feature/imposition/imposition.res")
								.getPropertyString("item.WorkStyle_5")));
				mCmbWorkStyle.addItem(new JComboBoxObject(getLangResource()
						.getProperty("item.WorkStyle_6"),
						SysResourceHolder.getResource("feature/imposition/imposition.res")
								.getPropertyString("item.WorkStyle_6")));
				mCmbWorkStyle.addItem(new JComboBoxObject(getLangResource()
						.getProperty("item.WorkStyle_7"),
						SysResourceHolder.getResource("feature/imposition/imposition.res")
								.getPropertyString("item.WorkStyle_7")));

				break;
			case 301:
				mCmbWorkStyle.addItem(new JComboBoxObject(getLangResource()
						.getProperty("item.WorkStyle_0"),
						SysResourceHolder.getResource("feature/imposition/imposition.res")
								.getPropertyString("item.WorkStyle_0")));
				mCmbWorkStyle.addItem(new JComboBoxObject(getLangResource()
						.getProperty("item.WorkStyle_1"),
						SysResourceHolder.getResource("feature/imposition/imposition.res")
								.getPropertyString("item.WorkStyle_1")));
				mCmbWorkStyle.addItem(new JComboBoxObject(getLangResource()
						.getProperty("item.WorkStyle_4"),
						SysResourceHolder.getResource("feature/imposition/imposition.res")
								.getPropertyString("item.WorkStyle_4")));

				break;
			default:
				break;
			}

			Validation validation = new Validation();
			validation.setNotNull(true);
			getPnlPrint().setValidateComponent(
					mCmbWorkStyle,
					validation,
					new String[] { getLangResource().getProperty(
							"word.WorkStyle") });

			// mCmbWorkStyle is already assigned here, so this call can read the chosen work style
			// without recursing. It also creates the template combo on first use and fills it for
			// the initial selection.
			updateCmbPlatePaperTpl(false);
			// Each work style action refills the template combo. updateCmbPlatePaperTpl skips the
			// refill when the selected template already has the mapped work style.
			mCmbWorkStyle.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					updateCmbPlatePaperTpl(false);
				}
			});
		}
		return mCmbWorkStyle;
	}

	/**
	 * 用紙サイズコンボボックスを取得
	 *
	 * @return combobox
	 */
	public JComboBoxValidation getCmbPaperSize() {
		if (mCmbPaperSize == null) {
			mCmbPaperSize = new JComboBoxValidation();
			mCmbPaperSize.setEnabled(true);

			JComboBoxObject[] list = PaperSizeUtil.createComboBoxObjects();
			for (JComboBoxObject obj : list) {
				mCmbPaperSize.addItem(obj);
			}

			Validation validation = new Validation();
			validation.setNotNull(true);
			getPnlPrint().setValidateComponent(
					mCmbPaperSize,
					validation,
					new String[] { getLangResource().getProperty("word.PaperSize") });

			mCmbPaperSize.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					// An item change fires once for the item deselected and once for the item
					// selected. Only the SELECTED event is handled, so the rows are updated once.
					if (e.getStateChange() != ItemEvent.SELECTED) {
						return;
					}
					Object obj = ((JComboBoxValidation) e.getSource()).getSelectedItem();
					String value = ((JComboBoxObject) obj).getValue();
					// The custom width and height fields show only for the CUSTOMIZE entry. For a
					// named paper size they are hidden, and their values are left as they are.
					boolean customizeVisible = value.equals(PaperSizeUtil.CUSTOMIZE);
					getLblPaperWidth().setVisible(customizeVisible);
					getTxtPaperWidth().setVisible(customizeVisible);
					getLblPaperHeight().setVisible(customizeVisible);
					getTxtPaperHeight().setVisible(customizeVisible);
					// validate lays out the rows again after the visibility change, then resize
					// fits the panel to the new preferred size.
					validate();

					resize();
				}
			});
		}
		return mCmbPaperSize;
	}

	/**
	 * 用紙目方向コンボボックスを取得
	 *
	 * @return combobox
	 */
	public JComboBoxValidation getCmbGrainDirection() {
		if (mCmbGrainDirection == null) {
			mCmbGrainDirection = new JComboBoxValidation();
			mCmbGrainDirection.setEnabled(true);

			Validation validation = new Validation();
			validation.setNotNull(true);
			getPnlPrint().setValidateComponent(
					mCmbGrainDirection,
					validation,
					new String[] { getLangResource().getProperty(
							"word.GrainDirection") });

			SysResourceHolder.getResource("feature/imposition/imposition.res").setCobmoBoxObject(
					mCmbGrainDirection, "/feature/imposition/imposition.res",
					"item.GrainDirection");
		}
		return mCmbGrainDirection;
	}

	/**
	 * 版紙テンプレート選択コンボボックスを取得
	 *
	 * @return combobox
	 */
	public JComboBoxValidation getCmbPlatePaperTemplate() {
		if (mCmbPlatePaperTemplate == null) {
			mCmbPlatePaperTemplate = new JComboBoxValidation();
			mCmbPlatePaperTemplate.setEnabled(true);


			// The field is assigned before this call, so the nested getCmbPlatePaperTemplate
			// inside updateCmbPlatePaperTpl returns it instead of building a second combo. The
			// item listener below is added only after this first fill, so the first fill does not
			// copy a template into the fields.
			updateCmbPlatePaperTpl(false);
			// Fixes the preferred size at the width computed from the first fill. Later refills
			// with longer or shorter names then do not change the combo's width or move the
			// layout.
			mCmbPlatePaperTemplate.setPreferredSize(mCmbPlatePaperTemplate.getPreferredSize());
			// Runs on both the deselect and the select event, reading the selected template each
			// time. While removeAllItems empties the combo, no template is selected and the size
			// rows are hidden.
			mCmbPlatePaperTemplate.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					//テンプレート選択時の項目変更
					MediaTemplateData mediaTemplateData = (MediaTemplateData) mCmbPlatePaperTemplate.getSubValue();

					// Template sizes are applied in points. When the template has no plate or
					// paper size array, 0 is written instead, and index 0 is the width and index 1
					// the height.
					if (mediaTemplateData != null) {
						//版寸法幅・高さ
						getTxtPlateWidth().setText(
								mediaTemplateData.getPlateSize() != null ? mediaTemplateData.getPlateSize()[0]
										: 0, UnitUtil.getPOINT());
						getTxtPlateHeight().setText(
								mediaTemplateData.getPlateSize() != null ? mediaTemplateData.getPlateSize()[1]
										: 0, UnitUtil.getPOINT());

						//用紙寸法幅・高さ
						getTxtPaperWidth().setText(
								mediaTemplateData.getPaperSize() != null ? mediaTemplateData.getPaperSize()[0]
										: 0, UnitUtil.getPOINT());
						getTxtPaperHeight().setText(
								mediaTemplateData.getPaperSize() != null ? mediaTemplateData.getPaperSize()[1]
										: 0, UnitUtil.getPOINT());

						//用紙目方向
						getCmbGrainDirection().selectItemInValue(mediaTemplateData.getPaperDirection());
					}

					//テンプレートが選択していなければ寸法コンポーネントを非表示にする
					getLblPlateSize().setVisible((mediaTemplateData != null) && (mediaTemplateData.getPlateSize() != null));
					getPnlPlateSizeXY().setVisible((mediaTemplateData != null) && (mediaTemplateData.getPlateSize() != null));
					getLblPaperSize().setVisible((mediaTemplateData != null));
					getCmbPaperSize().setVisible((mediaTemplateData != null));
					getPnlPaperSizeXY().setVisible((mediaTemplateData != null));
					getLblGrainDirection().setVisible((mediaTemplateData != null));
					getCmbGrainDirection().setVisible((mediaTemplateData != null));
					// The plate-size row shows only when a template with a plate size is selected.
					// The paper-size and grain-direction rows show whenever any template is
					// selected, so a template without a paper size shows paper fields set to 0.
					validate();

					resize();
				}
			});

			Validation validation = new Validation();
			validation.setNotNull(true);
			getPnlPrint().setValidateComponent(
					mCmbPlatePaperTemplate,
					validation,
					new String[] { getLangResource().getProperty("word.PlatePaperTemplate") });

		}
		return mCmbPlatePaperTemplate;
	}

	/**
	 * 版寸法（幅）テキストフィールドを取得
	 *
	 * @return textfield
	 */
	public JUnitTextFieldValidation getTxtPlateWidth() {
		if (mTxtPlateWidth == null) {
			// Ten columns wide. The same setup is repeated for the plate height and the paper
			// width and height fields, each with its own range keys.
			mTxtPlateWidth = new JUnitTextFieldValidation(10);

			Validation validation = new Validation();
			validation.setNotNull(true);
			// The value must be present and decimal, and it is range-checked in millimetres
			// against the common resource's min and max strings. Text written in points from a
			// template is therefore checked after conversion to millimetres.
			validation.setRegularExpression(RegularExpression.DECIMAL);

			validation.setRangeUnit(UnitUtil.getMM());

			validation.setRangeMaximumValue(SysResourceHolder.getCommonResource()
					.getPropertyString("range.max.imp.platesize.width"));
			validation.setRangeMinimumValue(SysResourceHolder.getCommonResource()
					.getPropertyString("range.min.imp.platesize.width"));
			// The rule is registered with the XY sub-panel that holds the field, not with the
			// print panel.
			getPnlPlateSizeXY().setValidateComponent(
					mTxtPlateWidth,
					validation,
					new String[] { getLangResource().getProperty("word.PlateSize"),
							getLangResource().getProperty("word.Width") });
		}
		return mTxtPlateWidth;
	}

	/**
	 * 版寸法（高さ）テキストフィールドを取得
	 *
	 * @return textfield
	 */
	public JUnitTextFieldValidation getTxtPlateHeight() {
		if (mTxtPlateHeight == null) {
			mTxtPlateHeight = new JUnitTextFieldValidation(10);

			Validation validation = new Validation();
			validation.setNotNull(true);
			validation.setRegularExpression(RegularExpression.DECIMAL);

			validation.setRangeUnit(UnitUtil.getMM());

			validation.setRangeMaximumValue(SysResourceHolder.getCommonResource()
					.getPropertyString("range.max.imp.platesize.height"));
			validation.setRangeMinimumValue(SysResourceHolder.getCommonResource()
					.getPropertyString("range.min.imp.platesize.height"));
			getPnlPlateSizeXY().setValidateComponent(
					mTxtPlateHeight,
					validation,
					new String[] { getLangResource().getProperty("word.PlateSize"),
							getLangResource().getProperty("word.Height") });
		}
		return mTxtPlateHeight;
	}

	/**
	 * 用紙サイズ（幅）テキストフィールドを取得
	 *
	 * @return textfield
	 */
	public JUnitTextFieldValidation getTxtPaperWidth() {
		if (mTxtPaperWidth == null) {
			mTxtPaperWidth = new JUnitTextFieldValidation(10);

			Validation validation = new Validation();
			validation.setNotNull(true);
			validation.setRegularExpression(RegularExpression.DECIMAL);

			validation.setRangeUnit(UnitUtil.getMM());

			validation.setRangeMaximumValue(SysResourceHolder.getCommonResource()
					.getPropertyString("range.max.imp.papersize.width"));
			validation.setRangeMinimumValue(SysResourceHolder.getCommonResource()
					.getPropertyString("range.min.imp.papersize.width"));
			getPnlPaperSizeXY().setValidateComponent(
					mTxtPaperWidth,
					validation,
					new String[] { getLangResource().getProperty("word.PaperSize"),
							getLangResource().getProperty("word.Width") });
		}
		return mTxtPaperWidth;
	}

	/**
	 * 用紙サイズ（高さ）テキストフィールドを取得
	 *
	 * @return textfield
	 */
	public JUnitTextFieldValidation getTxtPaperHeight() {
		if (mTxtPaperHeight == null) {
			mTxtPaperHeight = new JUnitTextFieldValidation(10);

			Validation validation = new Validation();
			validation.setNotNull(true);
			validation.setRegularExpression(RegularExpression.DECIMAL);

			validation.setRangeUnit(UnitUtil.getMM());

			validation.setRangeMaximumValue(SysResourceHolder.getCommonResource()
					.getPropertyString("range.max.imp.papersize.height"));
			validation.setRangeMinimumValue(SysResourceHolder.getCommonResource()
					.getPropertyString("range.min.imp.papersize.height"));
			getPnlPaperSizeXY().setValidateComponent(
					mTxtPaperHeight,
					validation,
					new String[] { getLangResource().getProperty("word.PaperSize"),
							getLangResource().getProperty("word.Height") });
		}
		return mTxtPaperHeight;
	}

	/**
	 * 刷了部数テキストフィールドを取得
	 *
	 * @return textfield
	 */
	public JNumberTextFieldValidation getTxtPrintNum() {
		if (mTxtPrintNum == null) {
			mTxtPrintNum = new JNumberTextFieldValidation(10);
			// A decimal point of 0 limits the sheet count to whole numbers, and the range comes
			// from the ganging system resource.
			mTxtPrintNum.setDecimalPoint(0);

			Validation validation = new Validation();
			validation.setNotNull(true);
			validation.setRegularExpression(RegularExpression.DECIMAL);
			validation.setRangeMaximumValue(SysResourceHolder.getResource(
					"feature/ganging/ganging.res").getPropertyString(
					"range.max.ganging.sheetnum"));
			validation.setRangeMinimumValue(SysResourceHolder.getResource(
					"feature/ganging/ganging.res").getPropertyString(
					"range.min.ganging.sheetnum"));

			// Registered with the print panel under the ganging-resource label, so its error
			// message uses the same word as its label.
			getPnlPrint().setValidateComponent(
							mTxtPrintNum,
							validation,
							new String[] { LangResourceHolder.getResource("/feature/ganging/ganging.res").getProperty("word.sheetnum") });
		}
		return mTxtPrintNum;
	}

	/**
	 * 設定パネルを取得
	 *
	 * @return simpleSettingPanel
	 */
	public SimpleSettingPanel getPnlDetail() {
		if (mPnlDetail == null) {
			mPnlDetail = new SimpleSettingPanel(getLineHelp(),
					new Insets(0, 0, 0, LAYOUT_VIEW_INSETS.right));
			((LineLayout2) mPnlDetail.getLayout()).getVerticalLineLayout2().setGap(2, 3, 20);


			mPnlDetail.addComponent(0, 0, getLblPlateSize());
			mPnlDetail.addComponent(1, 0, 4, getPnlPlateSizeXY());
			mPnlDetail.addComponent(0, 1, getLblPaperSize());
			mPnlDetail.addComponent(1, 1, getCmbPaperSize());
			mPnlDetail.addComponent(1, 2, 4, getPnlPaperSizeXY());
			mPnlDetail.addComponent(0, 3, getLblGrainDirection());
			mPnlDetail.addComponent(1, 3, getCmbGrainDirection());
		}
		return mPnlDetail;
	}

	/**
	 * 版寸法（幅・高さ）パネルを取得
	 * @return pnl
	 */
	private SimpleSettingPanel getPnlPlateSizeXY() {
		if (mPnlPlateSizeXY == null) {
			mPnlPlateSizeXY = new SimpleSettingPanel(getLineHelp(),
					new Insets(0, 0, 0, LAYOUT_VIEW_INSETS.right));

			mPnlPlateSizeXY.addComponent(0, 0, getLblPlateWidth());
			mPnlPlateSizeXY.addComponent(1, 0, getTxtPlateWidth());
			mPnlPlateSizeXY.addComponent(2, 0, getLblPlateHeight());
			mPnlPlateSizeXY.addComponent(3, 0, getTxtPlateHeight());
		}
		return mPnlPlateSizeXY;
	}

	/**
	 * 用紙サイズ（幅・高さ）パネルを取得
	 * @return pnl
	 */
	private SimpleSettingPanel getPnlPaperSizeXY() {
		if (mPnlPaperSizeXY == null) {
			mPnlPaperSizeXY = new SimpleSettingPanel(getLineHelp(),
					new Insets(0, 0, 0, LAYOUT_VIEW_INSETS.right));

			mPnlPaperSizeXY.addComponent(0, 0, getLblPaperWidth());
			mPnlPaperSizeXY.addComponent(1, 0, getTxtPaperWidth());
			mPnlPaperSizeXY.addComponent(2, 0, getLblPaperHeight());
			mPnlPaperSizeXY.addComponent(3, 0, getTxtPaperHeight());
		}
		return mPnlPaperSizeXY;
	}

	/**
	 * 設定パネルを取得
	 *
	 * @return simpleSettingPanel
	 */
	public SimpleSettingPanel getPnlPrint() {
		if (mPnlPrint == null) {
			mPnlPrint = new SimpleSettingPanel(getLineHelp(),
					new Insets(0, 10, 0, LAYOUT_VIEW_INSETS.right));
			// Only product code 101 omits the printer row. Its row index 0 then stays empty, and
			// the other rows keep indices 1 to 6.
			if (SystemProductInfoHolder.getSystemProductInfo()
					.getSystemProductCode() != 101) {
				mPnlPrint.addComponent(0, 0, getLblPrinter());
				mPnlPrint.addComponent(1, 0, getCmbPrinter());
				mPnlPrint.getLineHelp().add(getLblPrinter(),
						getLangResource().getProperty("word.Printer"));
				mPnlPrint.getLineHelp().add(getCmbPrinter(),
						getLangResource().getProperty("word.Printer"));
			}

			// Rows go label in column 0 and control in column 1. The plate-size and paper-size
			// rows hold the XY sub-panels, and their visibility is later switched by the template
			// listener.
			mPnlPrint.addComponent(0, 1, getLblWorkStyle());
			mPnlPrint.addComponent(1, 1, getCmbWorkStyle());

			mPnlPrint.addComponent(0, 2, getLblPlatePaperTemplate());
			mPnlPrint.addComponent(1, 2, getCmbPlatePaperTemplate());

			mPnlPrint.addComponent(0, 3, getLblPlateSize());
			mPnlPrint.addComponent(1, 3, getPnlPlateSizeXY());

			mPnlPrint.addComponent(0, 4, getLblPaperSize());
			mPnlPrint.addComponent(1, 4, getPnlPaperSizeXY());

			mPnlPrint.addComponent(0, 5, getLblGrainDirection());
			mPnlPrint.addComponent(1, 5, getCmbGrainDirection());

			mPnlPrint.addComponent(0, 6, getLblPrintNum());
			mPnlPrint.addComponent(1, 6, getTxtPrintNum());

			// Each label and its control get the same LineHelp text, so hovering either one shows
			// the same line of help.
			mPnlPrint.getLineHelp().add(getLblWorkStyle(),
					getLangResource().getProperty("word.WorkStyle"));
			mPnlPrint.getLineHelp().add(getCmbWorkStyle(),
					getLangResource().getProperty("word.WorkStyle"));
			mPnlPrint.getLineHelp().add(getLblPlateSize(),
					getLangResource().getProperty("word.PlateSize"));
			mPnlPrint.getLineHelp().add(getPnlPlateSizeXY(),
					getLangResource().getProperty("word.PlateSize"));
			mPnlPrint.getLineHelp().add(getLblPaperSize(),
					getLangResource().getProperty("word.PaperSize"));
			mPnlPrint.getLineHelp().add(getCmbPaperSize(),
					getLangResource().getProperty("word.PaperSize"));
			mPnlPrint.getLineHelp().add(getPnlPaperSizeXY(),
					getLangResource().getProperty("word.PaperSize"));
			mPnlPrint.getLineHelp().add(getLblGrainDirection(),
					getLangResource().getProperty("word.GrainDirection"));
			mPnlPrint.getLineHelp().add(getCmbGrainDirection(),
					getLangResource().getProperty("word.GrainDirection"));
			mPnlPrint.getLineHelp().add(getLblPlatePaperTemplate(),
					getLangResource().getProperty("word.PlatePaperTemplate"));
			mPnlPrint.getLineHelp().add(getCmbPlatePaperTemplate(),
					getLangResource().getProperty("word.PlatePaperTemplate"));
			mPnlPrint.getLineHelp().add(getLblPrintNum(),
					LangResourceHolder.getResource("/feature/ganging/ganging.res").getProperty(
							"word.sheetnum"));
			mPnlPrint.getLineHelp().add(
					getTxtPrintNum(),
					LangResourceHolder.getResource("/feature/ganging/ganging.res").getProperty(
							"word.sheetnum"));
		}
		return mPnlPrint;
	}

	/**
	 * 言語情報を取得
	 *
	 * @return langResource
	 */
	private LangResource getLangResource() {
		// Fetched again on every call; all imposition wording in this class is read through it.
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}

	// Parent
	@Override
	protected ValidationSummary getValidationSummary() {
		// Created on first request and then reused, so all rules added through the parent
		// framework end up in one summary.
		if (mValidationSummary == null) {
			mValidationSummary = new ValidationSummary();
		}
		return mValidationSummary;
	}

	@Override
	public void validation() {
		// Runs this panel's own rules, then repaints so the error marks are drawn.
		getValidationSummary().validate();
		repaint();
	}

	@Override
	public void validationAll() {

		// This panel's own summary runs first, then each direct child that is a SimpleSettingPanel
		// (such as mPnlPrint) runs its own full validation.
		validation();

		for (Component comp : getComponents()) {
			if (comp instanceof SimpleSettingPanel) {
				((SimpleSettingPanel) comp).validationAll();
			}
		}
	}

	/**
	 * 作業タイプに合わせて版紙テンプレートを更新
	 *
	 * @param isForce 作業タイプが変わらなくても更新するか
	 */
	private void updateCmbPlatePaperTpl(boolean isForce) {

		// The work style already stored in the selected template is the baseline. When nothing is
		// selected it is null.
		MediaTemplateData curIndicateMedia = (MediaTemplateData) getCmbPlatePaperTemplate()
				.getSubValue();
		String curWorkStyle = curIndicateMedia == null ? null : curIndicateMedia
				.getWorkStyle();
		String iWorkStyle = convertWorkStyletoMediaTplWorkStyle(getCmbWorkStyle()
				.getValue());
		// Refill when forced, or when the mapped work style differs from the selected template's.
		// For example, if the selected template is PERFECTING and the combo now maps to SIMPLEX,
		// the combo refills; if both are null, it does not.
		if (isForce || (iWorkStyle == null ? curWorkStyle != null : !iWorkStyle.equals(curWorkStyle))) {
			// 作業タイプが変更された場合
			boolean isOffset = true;
			// Only product code 201 reads from the inkjet template folder. Codes 101 and 301, and
			// any unlisted code through the default branch, keep the offset folder.
			switch (SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode()) {
			case 101:
				isOffset = true;
				break;
			case 201:
				isOffset = false;
				break;
			case 301:
				isOffset = true;
				break;
			default:
				break;
			}
			// Clears the combo and fills it again with the merged list. Any earlier selection is
			// dropped, and the first added item becomes the selection.
			setCmbPlatePaperTplItem(iWorkStyle, isOffset);
		}
	}

	/**
	 *
	 * @param workStyle WorkStyle
	 * @param isOffset boolean whether offset
	 * @return List<MediaTemplateData>
	 */
	private List<MediaTemplateData> getPlatePaperTplListInAll(String workStyle, boolean isOffset) {
		//ImpositionEditorドキュメント内テンプレートを取得
		List<String> listMediaNameInEditor = new ArrayList<String>();
		// Builds the result in order: editor templates with a matching work style first, then
		// server templates. The editor names are kept only to screen out server duplicates.
		List<MediaTemplateData> listMediaDataInAll = new ArrayList<MediaTemplateData>();
		// A null editor list adds nothing. A null work style also matches no editor entry, since
		// equals(null) is false.
		if(getMediaTplDataListInImp() != null){
			for (MediaTemplateData intMediaData : getMediaTplDataListInImp()) {
				if (intMediaData != null && intMediaData.getWorkStyle().equals(workStyle)) {
					listMediaDataInAll.add(intMediaData);
					listMediaNameInEditor.add(intMediaData.getName());
				}
			}
		}
		//サーバー上のテンプレートを取得
		List<MediaTemplateData> listMediaDataInServer = this.getPlatePaperTplListInServer(workStyle, isOffset);

		//印刷テンプレート名リストも取得
		if(listMediaDataInServer != null){
			// A null server list (a failed fetch) leaves only the editor templates.
			for (MediaTemplateData serverMediaData : listMediaDataInServer) {
				//ImpositionEditorドキュメント内テンプレートをリンクしているサーバー上のテンプレートはコンボボックスへ追加しない
				if (!listMediaNameInEditor.contains(serverMediaData.getName())) {
					listMediaDataInAll.add(serverMediaData);
				}
			}
		}

		//マージ版紙テンプレートリストを返す
		return listMediaDataInAll;
	}

	/**
	 * 作業タイプの版紙テンプレートをサーバーから取得
	 *
	 * @return List<MediaTemplateData> 版紙テンプレートリスト
	 */
	@SuppressWarnings("unchecked")
	private List<MediaTemplateData> getPlatePaperTplListInServer(String workStyle, boolean isOffset){
		// The folder URL is the repository target URL plus the offset or inkjet media template
		// path. Templates of both media kinds are never mixed in one list.
		DirectoryImage dir = null;

		//サーバー上のディレクトリ
		String downLoadDirPath = isOffset? ClientRepository.getInstance().getTargetURL() + WebDAVFolderStructure.getTemplatesImpositionMediaTplOffsetPath():
			ClientRepository.getInstance().getTargetURL() + WebDAVFolderStructure.getTemplatesImpositionMediaTplInkJetPath();

		// A trailing slash is added so that appending folder_index.xml below gives a path inside
		// the folder.
		if (!downLoadDirPath.endsWith("/")) {
			downLoadDirPath = downLoadDirPath + "/";
		}

		FileMgr.ReceptionFile rf = null;
		Reception reception = null;

		try {

			// The translator is built with a media template factory, so the parsed directory image
			// holds ResourceMediaTpl entries that the filter below can convert.
			XMLTranslator tranralator = new XMLTranslator(new ResourceMediaTplFactory());
			// The folder's contents are read from its folder_index.xml file rather than by listing
			// the folder.
			String folderIndexPath = downLoadDirPath + "folder_index.xml";
			rf = FileMgr.getResource(new URL(folderIndexPath), false);
			reception = rf.getReception();
			// No reception or a server error returns null, and so does any exception raised while
			// fetching or parsing. getPlatePaperTplListInAll then falls back to editor templates
			// only. A success or redirect parses the index, and any other reply builds the image
			// with DirectoryImageManager for the logged-in user.
			if (null == reception || true == reception.isServerError()) {
				// TODO エラー
				return null;
			} else if (reception.isSuccessed() || reception.isRedirected()) {
				if (tranralator != null) {
					dir = tranralator.makeDirectoryImage(rf);
				}
			} else {
				// TODO エラー
				// 方針:とりあえずディレクトリイメージを作成して返す
				DirectoryImageManager dim = new DirectoryImageManager(new ResourceMediaTplFactory(), ClientRepository.getInstance().getLoginInfo().getUserID());
				dir = dim.getDirectoryImage(downLoadDirPath);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		//サーバー上に格納されているテンプレートリストを取得
		List<MediaTemplateData> listMediaDataInServer = new ArrayList<MediaTemplateData>();
		// The raw cast reads the untyped resource list as ResourceImage, which is why the method
		// suppresses unchecked warnings.
		for (ResourceImage ri : (ArrayList<ResourceImage>) (ArrayList) dir.getResource()) {
			// A resource is kept only if its WorkStyle option equals the requested work style. A
			// missing option or a null request skips it.
			String allWorkStyle = (String) ri.getOptionData().get("WorkStyle");
			if(allWorkStyle == null || !allWorkStyle.equals(workStyle)){
				continue;
			}
			// Only media template resources are converted, and other resource types in the folder
			// are ignored.
			if (ri instanceof ResourceMediaTpl) {
				listMediaDataInServer.add(MediaTplRepository.createMediaTemplateData((ResourceMediaTpl) ri, isOffset));
			}
		}

		//取得サーバー上の版紙テンプレートリストを返す
		return listMediaDataInServer;
	}

	/**
	 * 版紙テンプレートの中の作業タイプに準ずる版紙テンプレートを設定する
	 * @param workStyle WorkStyle
	 * @param isOffset boolean whether offset
	 */
	private void setCmbPlatePaperTplItem(String workStyle, boolean isOffset) {
		//コンボボックス
		JComboBoxValidation cmbPlatePaperTplItem = getCmbPlatePaperTemplate();

		//コンボボックスのモデル・アイテムを設定
		cmbPlatePaperTplItem.removeAllItems();
		// Cleared before the lookup, so during the server fetch the combo is already empty.
		List<MediaTemplateData> listMedia = this.getPlatePaperTplListInAll(workStyle, isOffset);

		//テンプレートリスト→コンボボックスアイテム
		for(MediaTemplateData media : listMedia){
			// The name serves as both display text and value, and the template itself is the
			// sub-value that the item listener and updateCmbPlatePaperTpl read back.
			JComboBoxObject comboBoxObject = new JComboBoxObject(media.getName(), media.getName(), media);
			cmbPlatePaperTplItem.addItem(comboBoxObject);
		}
	}

	/**
	 * ResourceMediaTPLデータをMediaTemplateDataへ変換
	 *
	 * @param resMediaTpl resMediaTpl
	 * @param isOffset boolean whether offset
	 * @return MediaTemplateData MediaTemplateData
	 */
	private MediaTemplateData createMediaTemplateData(ResourceMediaTpl resMediaTpl, boolean isOffset){
		MediaTemplateData data = new MediaTemplateData();
		data.setType(isOffset ? MediaTemplateData.MediaType.OFFSET
				: MediaTemplateData.MediaType.INKJET);
		data.setName(resMediaTpl.getName());
		data.setWorkStyle((String) resMediaTpl.getOptionData().get("WorkStyle"));
		data.setMediaUnit((String) resMediaTpl.getOptionData().get("MediaUnit"));
		data.setPaperDirection((String) resMediaTpl.getOptionData().get("PaperDirection"));
		data.setPlateSize(toDoubleArray((String) resMediaTpl.getOptionData().get("PlateSize")));
		data.setPaperSize(toDoubleArray((String) resMediaTpl.getOptionData().get("PaperSize")));
		data.setPlateGripperWidth(Double.valueOf((String) resMediaTpl.getOptionData().get("PlateGripperWidth")));
		data.setPaperGripperWidth(Double.valueOf((String) resMediaTpl.getOptionData().get("PaperGripperWidth")));
		data.setPaperOffset(toDoubleArray((String) resMediaTpl.getOptionData().get("PaperOffset")));

		try {
			data.setReferenceURL(new URL(resMediaTpl.getResourceURL()));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		return data;
	}

	/**
	 * StringをDouble配列へ変換
	 *
	 * @param doubleArray double array
	 * @return double配列
	 */
	private double[] toDoubleArray(String doubleArray) {
		try {
			if(doubleArray == null || (!(doubleArray.length() > 0))){
				return null;
			}
			DoubleXyPair pair = DoubleXyPair.valueOf(doubleArray);
			return pair.toArray();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}


	private String convertWorkStyletoMediaTplWorkStyle(String workStyle){
		String mediaTplWorkStyle = null;
		// Compares the combo value with the system-resource values for WorkStyle_0 to _4 and maps
		// them to WORK_AND_BACK, PERFECTING, WORK_AND_TURN, WORK_AND_TUMBLE and SIMPLEX in that
		// order.
		if (SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyString("item.WorkStyle_0").equals(
				workStyle)) {
			mediaTplWorkStyle = WorkStyleEnum.WORK_AND_BACK.getTypeName();
		} else if (SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyString("item.WorkStyle_1").equals(
				workStyle)) {
			mediaTplWorkStyle = WorkStyleEnum.PERFECTING.getTypeName();
		} else if (SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyString("item.WorkStyle_2").equals(
				workStyle)) {
			mediaTplWorkStyle = WorkStyleEnum.WORK_AND_TURN.getTypeName();
		} else if (SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyString("item.WorkStyle_3").equals(
				workStyle)) {
			mediaTplWorkStyle = WorkStyleEnum.WORK_AND_TUMBLE.getTypeName();
		} else if (SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyString("item.WorkStyle_4").equals(
				workStyle)) {
			mediaTplWorkStyle = WorkStyleEnum.SIMPLEX.getTypeName();
		}
		// Stays null for WorkStyle_5 to _7 and for any unmatched or null value. A null result
		// yields an empty template list.
		return mediaTplWorkStyle;
	}

	/**
	 * ImpositionエディタドキュメントからMediaTplDataリストをセット
	 *
	 * @param listMediaTplData list media data
	 */
	public void setMediaTplDataListInImp(List<MediaTemplateData> listMediaTplData) {
		// The refresh is forced because the editor list changed even if the work style did not.
		this.mMediaTplDataListInImp = listMediaTplData;
		this.updateCmbPlatePaperTpl(true);
	}

	/**
	 * Impositionエディタドキュメント上のMediaTplDataリストを取得
	 *
	 * @return List<MediaTemplateData>
	 */
	public List<MediaTemplateData> getMediaTplDataListInImp() {
		return mMediaTplDataListInImp;
	}

	private void resize(){
		 // Fits this panel to its preferred size after rows are shown or hidden, as the resize
		 // listener in init does.
		 this.setSize(this.getPreferredSize());
	}
}
