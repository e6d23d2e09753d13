/*
 * Lays out a vertical panel for imposition information: a top row with a type selector, a card
 * area with edit and select buttons, and a square icon preview, then an info panel that each
 * subclass builds. The constructor stores the editable flag and builds the whole layout once,
 * calling the subclass's getInfoPanelTitleLabels and createInfoPanel along the way. Each child
 * widget is created on first request by its getter and cached in a field, so layout code and
 * outside callers share the same instances. Changing the type combo repaints the preview, which
 * picks its icon from a map keyed by the combo's value. The stack depth and page feed inputs each
 * register with their own validation summary, and getErrorList or getErrorListPageFeed runs that
 * summary and returns its messages.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.geom.RoundRectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxEx;
import jp.co.pelvalix.equios.ui.common.bean.frame.ChkFramePanel;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelpTextArea;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JNumberTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JUnitTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.RegularExpression;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.Validation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.ValidationSummary;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.PrintingStylePanel;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jobproperty.IconKeyJobProperty;
import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;

/**
 * @brief 面付け情報パネルの基底クラス<br>
 * <pre>
 * AbstImposiInfoFrameではレイアウトを行う
 * </pre>
 */
public abstract class AbstImposiInfoFrame extends JPanel {

	/** ラベル：種類 */
	private JLabel mLblImpositionType;

	/** コンボボックス：種類 */
	private JComboBoxEx mCmbImpositionType;

	/** スタック深さ指定 */
	private ChkFramePanel mChkFrmStack;

	/**
	 * Text field for stack depth, created by getTxtStackDepth with a length cap and registered in
	 * mValidationSummary.
	 */
	private JNumberTextFieldValidation mTxtStackDepth;

	/** ラベル：面付け名 */
	private JLabel mLblImposiName;

	/** ラベル：面付け名テキスト */
	private JLabel mLblImposiNameTitle;

	/** ラベル：コメント */
	private JLabel mLblComment;

	/** ラベル：コメントテキスト */
	private JLabel mLblCommentTitle;

	/** ラベル：合計折数 */
	private JLabel mLblTotalSignature;

	/** ラベル：合計折数テキスト */
	private JLabel mLblTotalSignatureTitle;

	/** ラベル：合計フラット数 */
	private JLabel mLblTotalFlat;

	/** ラベル：合計フラット数テキスト */
	private JLabel mLblTotalFlatTitle;

	/** ラベル：総ページ数 */
	private JLabel mLblPageNum;

	/** ラベル：総ページ数テキスト */
	private JLabel mLblPageNumTitle;

	/** ラベル：綴じ辺 */
	private JLabel mLblStichType;

	/** ラベル：綴じ辺テキスト */
	private JLabel mLblStichTypeTitle;

	/** ラベル：用紙サイズ */
	private JLabel mLblPageSize;

	/** ラベル：用紙サイズテキスト */
	private JLabel mLblPageSizeTitle;

	/** ラベル：綴じタイプ */
	private JLabel mLblBindingType;

	/** ラベル：綴じタイプテキスト */
	private JLabel mLblBindingTypeTitle;

	/** ラベル：クリープフラグ */
	private JLabel mLblCreepFlg;

	/** ラベル：クリープフラグテキスト */
	private JLabel mLblCreepTitle;

	/** ラベル：流れ設定 */
	private JLabel mLblTumble;

	/** ラベル：流れ設定テキスト */
	private JLabel mLblTumbleTitle;

	/**
	 * Square preview panel that paints a framed icon for the selected type; built and sized by
	 * getPnlViewArea.
	 */
	private JPanel mPnlViewArea;

	/**
	 * @brief 編集カードと面付け編集・選択ボタンを包括するパネル
	 */
	private JPanel mPnlEditArea;

	/**
	 * @brief 種類ラベル、種類コンボボックスを包括するパネル
	 */
	private JPanel mPnlType;

	/**
	 * @brief 印刷スタイルパネル
	 */
	private PrintingStylePanel mPnlPrintStyle;

	/**
	 * Card shown under the "CutAndStack" name, holding only the stack depth check frame.
	 */
	private JPanel mPnlCutAndStackArea;

	/**
	 * @brief 面付けなし用のエリア
	 */
	private JPanel mPnlImpNoneArea;

	/**
	 * @brief ページフィード指定チェックボックス
	 */
	private ChkFramePanel mChkSetPageFeed;

	/**
	 * @brief ページフィード指定テキストフィールド
	 */
	private JUnitTextFieldValidation mTxtPageFeed;

	/**
	 * Card container whose CardLayout switches between the cut-and-stack card and the none card by
	 * name.
	 */
	private JPanel mPnlEditCard;

	/** ボタン：面付け編集 */
	private JButton mBtnImpEdit;

	/** ボタン：面付け選択 */
	private JButton mBtnImpSelect;

	/**
	 * @brief 編集可能フラグ
	 */
	protected boolean mIsEditable;

	/**
	 * Validation summary holding only the stack depth rule; read through getErrorList.
	 */
	private ValidationSummary mValidationSummary;

	/**
	 * Separate summary for the page feed field, so its errors are gathered apart from stack depth;
	 * read through getErrorListPageFeed.
	 */
	private ValidationSummary mValidationSummary_PageFeed;

	/**
	 * @brief 選択中の種類をキーとするImageIconのMap
	 */
	private Map<String, ImageIcon> mMapTypeIcon;

	/**
	 * @brief 値が無い場合の区切り文字
	 */
	public static String DELIMIT_STR = "";

	/**
	 * @brief スタック深さ入力欄に入力可能な最大文字数
	 */
	private static int MAX_LENGTH_STACKBOX = 6;

	/**
	 * @brief 縦方向の設定項目の間隔
	 */
	protected static final int ITEM_V_INTERVAL = 5;

	/**
	 * @brief 横方向の設定項目の間隔
	 */
	protected static final int ITEM_H_INTERVAL = 15;

	/**
	 * Pixel gap between the preview frame and the icon; it sets the icon's drawing offset and,
	 * doubled, the padding added to the preview's side.
	 */
	private static final int ICON_AREA_MARGIN = 15;

	/**
	 * @brief 部品間に配置する何もない領域（Rigid Area）のサイズ(プラットフォーム毎の部品サイズから算出)
	 */
	protected static final Dimension RIGID_SIZE = new JLabel(" ").getPreferredSize();

	/**
	 * @brief リソースハンドラ
	 */
	protected static LangResource mResource = LangResourceHolder.getResource("/feature/jobproperty/jobproperty.res");

	/**
	 * 面付け情報パネルをセットアップする。<br>
	 * @param editable 面付け選択ボタンを加えるかどうか
	 */
	public AbstImposiInfoFrame(boolean editable) {

		// The flag has to be stored before initComponent runs, because getPnlEditArea reads it
		// during layout to decide whether the select button is added.
		mIsEditable = editable;

		// initComponent calls the abstract getInfoPanelTitleLabels and createInfoPanel from this
		// constructor, so subclass overrides run before the subclass's own field initializers and
		// constructor body and must not depend on state set there.
		initComponent();
	}

	/**
	 * Builds the panel once: a top row with the type column, a 10-pixel gap and the preview, then
	 * the subclass's info panel, with 5-pixel struts around the top row and vertical glue at the
	 * bottom taking any spare height.
	 */
	private void initComponent() {

		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		// Hands the subclass's title labels to the same width helper used further down to match
		// the two button sizes, before createInfoPanel places them.
		ComponentUtilities.setAllCompWidthMaxSize(getInfoPanelTitleLabels());

		// 種類関連
		JPanel typePnl = new JPanel();
		typePnl.setLayout(new BoxLayout(typePnl, BoxLayout.Y_AXIS));
		typePnl.add(getPnlType());
		typePnl.add(getPnlEditArea());
		// Capping the type column at its preferred size stops the row's horizontal BoxLayout from
		// stretching it when the panel widens.
		typePnl.setMaximumSize(typePnl.getPreferredSize());

		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		panel.add(typePnl);
		panel.add(Box.createHorizontalStrut(10));
		panel.add(getPnlViewArea());
		// The glue after the preview takes the remaining width, so the type column and preview
		// stay packed at the left.
		panel.add(Box.createHorizontalGlue());
		// Width may grow without limit but height is pinned to the preferred height, so the
		// vertical layout gives this row no extra space; the glue after the info panel absorbs it
		// instead.
		panel.setMaximumSize(new Dimension(Short.MAX_VALUE, panel.getPreferredSize().height));
		add(Box.createVerticalStrut(ITEM_V_INTERVAL));
		add(panel);
		add(Box.createVerticalStrut(ITEM_V_INTERVAL));

		JPanel infoPanel = createInfoPanel();
		add(infoPanel);
		add(Box.createVerticalGlue());

		// 縦方向の並びでパネルの両端の揃え方を左揃えにする
		for (Component comp : getComponents()) {
			// A Y-axis BoxLayout positions children by their alignmentX, and children with
			// different values are offset against each other; giving every direct child, struts
			// and glue included since Box fillers are JComponents, LEFT_ALIGNMENT lines them up on
			// the left edge.
			if (comp instanceof JComponent) {
				JComponent jcomp = (JComponent) comp;
				jcomp.setAlignmentX(JComponent.LEFT_ALIGNMENT);
			}
		}
	}

	/**
	 * 各インフォパネルを組み立て、適切なパネルを返す。
	 * @return インフォパネル
	 */
	abstract public JPanel createInfoPanel();

	/**
	 * インフォパネルに配置するタイトルラベルを返す
	 * @return	実際に使用しているタイトルラベル
	 */
	abstract public List<JComponent> getInfoPanelTitleLabels();

	/**
	 * Builds the type-to-icon map on first use with three keys; a combo value with no entry here
	 * leaves the preview showing only its frame.
	 */
	private Map<String, ImageIcon> getMapTypeIcon() {
		if (mMapTypeIcon == null) {
			mMapTypeIcon = new HashMap<String, ImageIcon>();
			mMapTypeIcon.put("FreeLayout",
					ImageLoader.getImageIcon(IconKeyJobProperty.IMPOSITION_FREELAYOUT_96));
			mMapTypeIcon.put("Normal",
					ImageLoader.getImageIcon(IconKeyJobProperty.IMPOSITION_NORMAL_96));
			mMapTypeIcon.put("CutAndStack",
					ImageLoader.getImageIcon(IconKeyJobProperty.IMPOSITION_CUTANDSTACK_96));
		}
		return mMapTypeIcon;
	}

	/**
	 * Value labels like this start empty; the getter creates the label on the first call and
	 * returns that same instance afterwards.
	 */
	public JLabel getLblImposiName() {
		if (mLblImposiName == null) {
			mLblImposiName = new JLabel();
		}
		return mLblImposiName;
	}

	/**
	 * Title labels take their text from the job property resource with a colon appended; the other
	 * title getters below follow the same pattern with their own keys.
	 */
	public JLabel getLblImposiNameTitle() {
		if (mLblImposiNameTitle == null) {
			mLblImposiNameTitle = new JLabel(mResource.getPropertyAddColon("word.ImpositionName"));
		}
		return mLblImposiNameTitle;
	}

	public JLabel getLblComment() {
		if (mLblComment == null) {
			mLblComment = new JLabel();
		}
		return mLblComment;
	}

	public JLabel getLblCommentTitle() {
		if (mLblCommentTitle == null) {
			mLblCommentTitle = new JLabel(mResource.getPropertyAddColon("word.Comment"));
		}
		return mLblCommentTitle;
	}

	public JLabel getLblTotalSignature() {
		if (mLblTotalSignature == null) {
			mLblTotalSignature = new JLabel();
		}
		return mLblTotalSignature;
	}

	public JLabel getLblTotalSignatureTitle() {
		if (mLblTotalSignatureTitle == null) {
			mLblTotalSignatureTitle = new JLabel(mResource.getPropertyAddColon("word.TotalSignature"));
		}
		return mLblTotalSignatureTitle;
	}

	public JLabel getLblTotalFlat() {
		if (mLblTotalFlat == null) {
			mLblTotalFlat = new JLabel();
		}
		return mLblTotalFlat;
	}

	public JLabel getLblTotalFlatTitle() {
		if (mLblTotalFlatTitle == null) {
			mLblTotalFlatTitle = new JLabel(mResource.getPropertyAddColon("word.TotalFlat"));
		}
		return mLblTotalFlatTitle;
	}

	public JLabel getLblPageNum() {
		if (mLblPageNum == null) {
			mLblPageNum = new JLabel();
		}
		return mLblPageNum;
	}

	public JLabel getLblPageNumTitle() {
		if (mLblPageNumTitle == null) {
			mLblPageNumTitle = new JLabel(mResource.getPropertyAddColon("word.NumberOfPages"));
		}
		return mLblPageNumTitle;
	}

	public JLabel getLblStichType() {
		if (mLblStichType == null) {
			mLblStichType = new JLabel();
		}
		return mLblStichType;
	}

	public JLabel getLblStichTypeTitle() {
		if (mLblStichTypeTitle == null) {
			mLblStichTypeTitle = new JLabel(mResource.getPropertyAddColon("word.BindingSide"));
		}
		return mLblStichTypeTitle;
	}

	public JLabel getLblPageSize() {
		if (mLblPageSize == null) {
			mLblPageSize = new JLabel();
		}
		return mLblPageSize;
	}

	public JLabel getLblPageSizeTitle() {
		if (mLblPageSizeTitle == null) {
			mLblPageSizeTitle = new JLabel(mResource.getPropertyAddColon("word.PageSize"));
		}
		return mLblPageSizeTitle;
	}

	public JLabel getLblBindingType() {
		if (mLblBindingType == null) {
			mLblBindingType = new JLabel();
		}
		return mLblBindingType;
	}

	public JLabel getLblBindingTypeTitle() {
		if (mLblBindingTypeTitle == null) {
			mLblBindingTypeTitle = new JLabel(mResource.getPropertyAddColon("word.BindingType"));
		}
		return mLblBindingTypeTitle;
	}

	public JLabel getLblCreepFlg() {
		if (mLblCreepFlg == null) {
			mLblCreepFlg = new JLabel();
		}
		return mLblCreepFlg;
	}

	public JLabel getLblCreepFlgTitle() {
		if (mLblCreepTitle == null) {
			mLblCreepTitle = new JLabel(mResource.getPropertyAddColon("word.CreepSetting"));
		}
		return mLblCreepTitle;
	}

	public JLabel getLblTumble() {
		if (mLblTumble == null) {
			mLblTumble = new JLabel();
		}
		return mLblTumble;
	}

	public JLabel getLblTumbleTitle() {
		if (mLblTumbleTitle == null) {
			mLblTumbleTitle = new JLabel(mResource.getPropertyAddColon("word.TumblePages"));
		}
		return mLblTumbleTitle;
	}

	public JButton getBtnImpEdit() {
		if (mBtnImpEdit == null) {
			mBtnImpEdit = new JButton(mResource.getProperty("word.EditImposition"));
		}

		return mBtnImpEdit;
	}

	public JButton getBtnImpSelect() {
		if (mBtnImpSelect == null) {
			mBtnImpSelect = new JButton(mResource.getProperty("word.SelectImposition"));
		}

		return mBtnImpSelect;
	}

	/**
	 * Creates the type combo once, loads its items from the common system resource, caps its size
	 * at the preferred size and repaints the preview on every item change so the icon follows the
	 * selection.
	 */
	public JComboBoxEx getCmbImpositionType() {
		if (mCmbImpositionType == null) {
			mCmbImpositionType = new JComboBoxEx();
			mCmbImpositionType.setEnabled(true);

			mCmbImpositionType.setEditable(false);

			SysResourceHolder.getResource("common/common.res")
					.setCobmoBoxObject(mCmbImpositionType, "/common/common.res", "item.ImpositionType");
			mCmbImpositionType.setMaximumSize(new Dimension(mCmbImpositionType.getPreferredSize()));

			mCmbImpositionType.addItemListener(new ItemListener() {

				public void itemStateChanged(ItemEvent e) {
					// The preview is looked up when the event fires, so it need not exist yet when
					// the combo is created.
					getPnlViewArea().repaint();
				}

			});
		}
		return mCmbImpositionType;
	}

	private JLabel getLblImpositionType() {
		if (mLblImpositionType == null) {
			mLblImpositionType = new JLabel(mResource.getPropertyAddColon("word.Type"));
		}
		return mLblImpositionType;
	}

	/**
	 * Page feed check frame holding a labelled page feed field, with inner insets of 5 at top and
	 * bottom and 10 at the sides, selected from the start and capped at its preferred size so
	 * BoxLayout does not stretch it.
	 */
	public ChkFramePanel getChkSetPageFeed() {
		if (mChkSetPageFeed == null) {
			mChkSetPageFeed = new ChkFramePanel(mResource.getProperty("word.SpecifyPageFeed"));
			mChkSetPageFeed.setInnerInsets(new Insets(5, 10, 5, 10));
			mChkSetPageFeed.setLayout(new BoxLayout(mChkSetPageFeed.getInnerPanel(), BoxLayout.X_AXIS));

			JPanel wrap = new JPanel();
			wrap.setLayout(new BoxLayout(wrap, BoxLayout.X_AXIS));
			wrap.add(new JLabel(mResource.getPropertyAddColon("word.PageFeed")));
			wrap.add(Box.createHorizontalStrut(5));
			wrap.add(getTxtPageFeed());
			wrap.setMaximumSize(wrap.getPreferredSize());

			mChkSetPageFeed.add(wrap);
			mChkSetPageFeed.setSelected(true);
			mChkSetPageFeed.setMaximumSize(mChkSetPageFeed.getPreferredSize());
		}
		return mChkSetPageFeed;
	}

	/**
	 * Ten-column page feed field fixed at its preferred size; its rule requires a value matching
	 * the DECIMAL pattern and is registered under the page feed label so error messages name this
	 * field.
	 */
	public JUnitTextFieldValidation getTxtPageFeed() {
		if (mTxtPageFeed == null) {
			mTxtPageFeed = new JUnitTextFieldValidation(10);
			mTxtPageFeed.setMaximumSize(mTxtPageFeed.getPreferredSize());
			mTxtPageFeed.setMinimumSize(mTxtPageFeed.getPreferredSize());

			Validation v_WorksFlat = new Validation();
			v_WorksFlat.setNotNull(true);
			v_WorksFlat.setRegularExpression(RegularExpression.DECIMAL);
			getValidationSummaryPageFeed().addValidation(mResource.getProperty("word.PageFeed"), mTxtPageFeed,
					v_WorksFlat);
		}

		return mTxtPageFeed;
	}

	/**
	 * @brief 面付けのタイプを表示する領域を持ったパネル<br>
	 * 中身の描画は、getMapTypeIcon()で保持しているMapから適切なImageIconを取得している。
	 */
	private JPanel getPnlViewArea() {
		// The preview is a fixed square whose side is the FreeLayout icon height plus the margin
		// on both sides, e.g. an icon 96 pixels high gives 96 + 15 * 2 = 126; preferred, minimum
		// and maximum sizes are all set to it so no layout resizes it.
		if (mPnlViewArea == null) {
			mPnlViewArea = new JPanel() {
				@Override
				protected void paintComponent(Graphics g) {
					Graphics2D g2 = (Graphics2D) g;

					g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

					Rectangle titlearea;
					// The frame follows the preferred size, which getPnlViewArea fixes as the
					// square side.
					titlearea = new Rectangle(getPreferredSize());

					g2.setColor(new Color(200, 200, 200));
					// Width and height minus one keep the right and bottom edges of the outline
					// inside the component, with 9-pixel corner arcs; the light grey fill is
					// painted first and the darker outline over it.
					g2.fill(new RoundRectangle2D.Double(titlearea.x, titlearea.y, titlearea.width - 1,
							titlearea.height - 1, 9, 9));
					g2.setColor(new Color(136, 136, 136));
					g2.draw(new RoundRectangle2D.Double(titlearea.x, titlearea.y, titlearea.width - 1,
							titlearea.height - 1, 9, 9));

					// 選択中の種類に応じたアイコン描画
					if (getMapTypeIcon().get(getCmbImpositionType().getValue()) != null) {
						// The icon is drawn at its own size with its top-left corner 15 pixels in
						// from the frame's corner.
						g2.drawImage(getMapTypeIcon().get(getCmbImpositionType().getValue()).getImage(),
								ICON_AREA_MARGIN, ICON_AREA_MARGIN, this);
					}
				}
			};

			int iconHeight = ImageLoader.getImageIcon(IconKeyJobProperty.IMPOSITION_FREELAYOUT_96).getIconHeight();
			int height = iconHeight + ICON_AREA_MARGIN * 2;

			Dimension paneSize = new Dimension(height, height);
			mPnlViewArea.setPreferredSize(paneSize);
			mPnlViewArea.setMinimumSize(paneSize);
			mPnlViewArea.setMaximumSize(paneSize);
		}
		return mPnlViewArea;
	}

	/**
	 * 種類を包括するパネルを設定し返します。
	 * 
	 * @return mPnlType 面付けの種類
	 * 
	 */
	private JPanel getPnlType() {
		// Built once, so the product-code check and item removal below run a single time per
		// panel; removeItemAt(1) expects the resource to have loaded at least two items.
		if (mPnlType == null) {
			mPnlType = new JPanel();
			mPnlType.setLayout(new BoxLayout(mPnlType, BoxLayout.X_AXIS));
			mPnlType.add(getLblImpositionType());
			mPnlType.add(Box.createHorizontalStrut(5));

			JComboBoxEx cmbCombo = getCmbImpositionType();
			// 製品コード201では2番目の種類を選択肢から外す
			if (SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode() == 201) {
				cmbCombo.removeItemAt(1);
			}
			mPnlType.add(cmbCombo);
			mPnlType.add(Box.createHorizontalGlue());
			// The glue lets the row fill its width while the rigid area, the size of a blank
			// label, keeps a gap at the right end.
			mPnlType.add(Box.createRigidArea(RIGID_SIZE));
			mPnlType.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		}
		return mPnlType;
	}

	/**
	 * 編集カードと面付け編集ボタン、面付け選択ボタンを包括するパネルを返します。
	 * 
	 * @return mPnlEditArea
	 * 
	 */
	private JPanel getPnlEditArea() {
		// Column under the type selector holding the edit card, the edit button and, only when
		// editable, the select button, with 5-pixel gaps and a trailing 5-pixel strut.
		if (mPnlEditArea == null) {
			// 編集カードと面付け編集ボタンのパネル
			mPnlEditArea = new JPanel();
			mPnlEditArea.setLayout(new BoxLayout(mPnlEditArea, BoxLayout.Y_AXIS));
			mPnlEditArea.add(getPnlEditCard());
			getPnlEditCard().setAlignmentX(JComponent.LEFT_ALIGNMENT);
			mPnlEditArea.add(Box.createVerticalStrut(5));
			mPnlEditArea.add(getBtnImpEdit());
			getBtnImpEdit().setAlignmentX(JComponent.LEFT_ALIGNMENT);
			if (mIsEditable) {
				mPnlEditArea.add(Box.createVerticalStrut(5));
				mPnlEditArea.add(getBtnImpSelect());
				getBtnImpSelect().setAlignmentX(JComponent.LEFT_ALIGNMENT);
			}

			// 面付け編集ボタンと面付け選択ボタンのサイズを合わせる
			List<JComponent> components = new ArrayList<JComponent>();
			// Both buttons are passed to the width helper whether or not the select button was
			// added to the column.
			components.add(getBtnImpEdit());
			components.add(getBtnImpSelect());
			ComponentUtilities.setAllCompWidthMaxSize(components);

			mPnlEditArea.add(Box.createVerticalStrut(5));
			// Pins the preferred size to the size computed now, so later changes inside the cards
			// do not change it.
			mPnlEditArea.setPreferredSize(mPnlEditArea.getPreferredSize());
			mPnlEditArea.setAlignmentX(JComponent.LEFT_ALIGNMENT);
			// The left inset equals the type label's width plus 5, matching the label and the
			// 5-pixel strut in the type row, so the card and buttons start directly under the
			// combo box; a label 40 pixels wide gives a 45-pixel inset.
			mPnlEditArea.setBorder(new EmptyBorder(0, (int) getLblImpositionType().getPreferredSize().getWidth() + 5, 0,
					0));
		}
		return mPnlEditArea;
	}

	/**
	 * 面付けを包括するパネルを設定し返します。
	 * 
	 * @return mPnlEditCard
	 * 
	 */
	public JPanel getPnlEditCard() {
		// The names "CutAndStack" and "None" are the keys callers must pass to CardLayout.show;
		// the first card added, cut-and-stack, is the one shown until a switch.
		if (mPnlEditCard == null) {
			mPnlEditCard = new JPanel();
			CardLayout cardLayout = new CardLayout();
			mPnlEditCard.setLayout(cardLayout);
			mPnlEditCard.add(getPnlCutAndStackArea(), "CutAndStack");
			mPnlEditCard.add(getPnlImpNoneArea(), "None");
		}

		return mPnlEditCard;
	}

	/**
	 * 面付けなし用のパネルを設定し返します。
	 * 
	 * @return mPnlImpNoneArea
	 * 
	 */
	public JPanel getPnlImpNoneArea() {
		if (mPnlImpNoneArea == null) {

			// Card for the "None" name: the print style panel above the page feed check frame,
			// with vertical glue taking any extra height.
			mPnlImpNoneArea = new JPanel();
			mPnlImpNoneArea.setLayout(new BoxLayout(mPnlImpNoneArea, BoxLayout.Y_AXIS));

			mPnlImpNoneArea.add(getPnlPrintStyle());

			mPnlImpNoneArea.add(getChkSetPageFeed());
			mPnlImpNoneArea.add(Box.createVerticalGlue());

			getChkSetPageFeed().setAlignmentX(JComponent.LEFT_ALIGNMENT);
		}

		return mPnlImpNoneArea;
	}

	public JPanel getPnlCutAndStackArea() {
		// A left-aligned FlowLayout with zero gaps keeps the stack depth frame at its preferred
		// size in the card's top-left corner.
		if (mPnlCutAndStackArea == null) {
			mPnlCutAndStackArea = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
			mPnlCutAndStackArea.add(getChkFrmStack());
		}

		return mPnlCutAndStackArea;
	}

	/**
	 * 印刷スタイルパネルを設定し返します。
	 * 
	 * @return mPnlPrintStyle
	 * 
	 */
	public PrintingStylePanel getPnlPrintStyle() {
		// Print style panel with a titled etched border padded by 5 pixels; the title uses this
		// panel's foreground color, and the maximum size keeps the preferred height while allowing
		// any width.
		if (mPnlPrintStyle == null) {
			mPnlPrintStyle = new PrintingStylePanel(new LineHelp(new LineHelpTextArea()));
			TitledBorder tb = new TitledBorder(mResource.getProperty("word.WorkStyle"));
			CompoundBorder bdr = new CompoundBorder(new EtchedBorder(EtchedBorder.LOWERED), new EmptyBorder(5, 5, 5, 5));
			tb.setBorder(bdr);
			tb.setTitleColor(getForeground());

			mPnlPrintStyle.setBorder(tb);
			mPnlPrintStyle.setPrintSettingVisible(true);
			mPnlPrintStyle.setMaximumSize(new Dimension(Short.MAX_VALUE, mPnlPrintStyle.getPreferredSize().height));
		}
		return mPnlPrintStyle;
	}

	public ChkFramePanel getChkFrmStack() {
		// Stack depth check frame holding the label, depth field and unit label in one row capped
		// at its preferred size; unlike the page feed frame it is not marked selected here.
		if (mChkFrmStack == null) {
			mChkFrmStack = new ChkFramePanel(mResource.getProperty("word.SpecifyStackDepth"));
			mChkFrmStack.setInnerInsets(new Insets(5, 10, 5, 10));
			mChkFrmStack.setLayout(new BoxLayout(mChkFrmStack.getInnerPanel(), BoxLayout.X_AXIS));

			JPanel wrap = new JPanel();
			wrap.setLayout(new BoxLayout(wrap, BoxLayout.X_AXIS));
			wrap.add(new JLabel(mResource.getPropertyAddColon("word.Depth")));

			wrap.add(Box.createHorizontalStrut(5));
			wrap.add(getTxtStackDepth());

			// 単位ラベル
			wrap.add(Box.createHorizontalStrut(5));
			wrap.add(new JLabel(mResource.getProperty("word.unit.Paper")));
			wrap.setMaximumSize(wrap.getPreferredSize());

			mChkFrmStack.add(wrap);
		}

		return mChkFrmStack;
	}

	public JNumberTextFieldValidation getTxtStackDepth() {
		if (mTxtStackDepth == null) {
			// 入力制限量のチェックに対して柔軟に対処する
			mTxtStackDepth = new JNumberTextFieldValidation(MAX_LENGTH_STACKBOX + 2) {
				@Override
				public void replaceSelection(String str) {
					// -1の場合は指定無し
					if (MAX_LENGTH_STACKBOX == -1) {
						return;
					}

					// 入力を終えた結果を算出
					String aLastText = getText().substring(0, getSelectionStart()) + str
							+ getText().substring(getSelectionEnd());
					// 入力が出来ないようにこの入力自体を無視する
					if (MAX_LENGTH_STACKBOX < aLastText.length()) {
						// Typed text arrives through replaceSelection, and the whole insertion is
						// dropped rather than cut short: with "12345" and the caret at the end,
						// typing "67" would give 7 characters, so nothing is inserted and the
						// field stays "12345".
						str = "";
					}

					super.replaceSelection(str);
				}
			};
			// Zero decimal places, while the rule below checks a range of 1 to 100000; six digits
			// allow up to 999999, so larger numbers pass the length cap and are rejected by the
			// range check.
			mTxtStackDepth.setDecimalPoint(0);
			mTxtStackDepth.setMaximumSize(mTxtStackDepth.getPreferredSize());
			mTxtStackDepth.setMinimumSize(mTxtStackDepth.getPreferredSize());

			Validation v_CutAndStackFlat = new Validation();
			v_CutAndStackFlat.setNotNull(true);
			v_CutAndStackFlat.setRegularExpression(RegularExpression.DECIMAL);
			v_CutAndStackFlat.setRangeMinimumValue(1);
			v_CutAndStackFlat.setRangeMaximumValue(100000);
			// Registered under the depth label so its messages name the depth field.
			getValidationSummary().addValidation(mResource.getProperty("word.Depth"), mTxtStackDepth,
					v_CutAndStackFlat);
		}

		return mTxtStackDepth;
	}

	/**
	 * @brief スタック深さのチェックを行う為のオブジェクトを生成する事が目的<br>
	 * 
	 */
	private ValidationSummary getValidationSummary() {
		// Created lazily because getTxtStackDepth, which can run first during layout, registers
		// into it.
		if (mValidationSummary == null) {
			mValidationSummary = new ValidationSummary();
		}

		return mValidationSummary;
	}

	/**
	* @brief ページフィードのチェックを行う為のオブジェクトを生成する事が目的<br>
	*/
	private ValidationSummary getValidationSummaryPageFeed() {
		if (mValidationSummary_PageFeed == null) {
			mValidationSummary_PageFeed = new ValidationSummary();
		}

		return mValidationSummary_PageFeed;
	}

	/**
	 * @brief スタック深さのチェックにおける返却処理<br>
	 * 
	 * @return エラーがある場合、エラーリストを返す
	 */
	public List<String> getErrorList() {
		// Validate呼び出し要
		getValidationSummary().validate();
		// The list reflects the field contents at the moment of this call, since the summary is
		// validated immediately before it is read.
		return getValidationSummary().getInVaildErrorMessageList();
	}

	/**
	 * @brief ページフィードのチェックにおける返却処理<br>
	 */
	public List<String> getErrorListPageFeed() {
		// Validate呼び出し要
		getValidationSummaryPageFeed().validate();
		// Runs only the page feed summary, so stack depth errors never appear in this list.
		return getValidationSummaryPageFeed().getInVaildErrorMessageList();
	}

	/*
	 * 引数のコンポーネントを同じインフォパネル行内に横並びで配置するパネルを返す。
	 */
	protected JPanel createLine(JComponent... components) {

		// Each component is followed by a 15-pixel strut, the last one included; two components
		// yield component, gap, component, gap.
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));

		for (JComponent comp : components) {
			panel.add(comp);
			panel.add(Box.createHorizontalStrut(ITEM_H_INTERVAL));
		}
		panel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		Dimension max = panel.getPreferredSize();
		// The row may widen without limit but keeps its preferred height, so a vertical BoxLayout
		// in the info panel does not stretch it.
		max.width = Short.MAX_VALUE;
		panel.setMaximumSize(max);

		return panel;
	}
}
