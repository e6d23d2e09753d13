/*
 * Builds the Swing panel for editing a plate's name and its CMYK percentages, and keeps that panel
 * in step with a PlateSetUpDlgModel that it observes. The panel holds a colour swatch, four slider
 * and text-field pairs, and OK/Cancel buttons. Model changes come in through update(), which
 * copies the C/M/Y/K strings into the fields and sliders. It then either shows an icon for one of
 * the two special plate names or paints the swatch from the CMYK values. User edits come back
 * through the controllers attached in makeController(), which call updateColorPallet() and, on OK,
 * read getC() to getK() and getPlateName().
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.plate;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.feature.ticket.util.PlateUtilities;
import jp.co.pelvalix.equios.ui.feature.ticket.util.color.ColorSpecialCode;
import jp.co.pelvalix.equios.ui.resource.icon.feature.ticket.IconKeyTicket;

/**
 * プロパティビュークラス<p>
 */
public class PlateSetUpDlgView implements Observer {

	/**
	 * コンポーネント
	 */
	private PlateSetUpDlgModel m_Model;
	/**
	 * Root panel returned by getComponent(); setEnabled() walks its direct children, so every
	 * control and label added in initComponent() is toggled together.
	 */
	private JPanel m_ViewCmp;
	private ColorPallet m_ClrPnl;
	private JTextField m_PltNmFld;
	/**
	 * Sliders keep their default 0..100 range, which matches the percentages typed into the
	 * fields.
	 */
	private JSlider m_CSld;
	private JSlider m_MSld;
	private JSlider m_YSld;
	private JSlider m_KSld;
	private JTextField m_CFld;
	private JTextField m_MFld;
	private JTextField m_YFld;
	private JTextField m_KFld;
	private JButton m_OkBtn;
	private JButton m_CancelBtn;

	/**
	 * Byte cap for the plate name field, measured with String.getBytes() in the platform default
	 * charset, so a multi-byte character counts for more than one.
	 */
	private static final int INPUT_LIMIT = 32;

	/**
	 * 版Map
	 */
	private HashMap m_ImageMap = new HashMap();

	/**
	 * デフォルト背景色
	 */
	private static final Color DEFAULT_BACK_COLOR = new Color(200, 200, 200);

	/**
	 * コンストラクタ<p>
	 * 
	 * @param m モデル
	 */
	public PlateSetUpDlgView(PlateSetUpDlgModel m) {
		this.m_Model = m;
		m_Model.addObserver(this);
		// Order matters: initialize() fills the image map that update() reads, and initComponent()
		// must create the fields before makeController() hands them to the listeners.
		initialize();
		initComponent();
		makeController();
	}

	/**
	 * コンポーネントを取得します。<p>
	 */
	public JComponent getComponent() {
		return m_ViewCmp;
	}

	/**
	 * カラーパレットを更新します。<p>
	 */
	public void updateColorPallet() {
		// The fields hold percentages and getRGB takes fractions, so "50" becomes 0.5f. If any of
		// the four fields is empty or not a number, the method returns and the swatch keeps its
		// previous colour.
		float[] cmykArry = new float[4];
		try {
			cmykArry[0] = Float.parseFloat(m_CFld.getText()) / 100F;
			cmykArry[1] = Float.parseFloat(m_MFld.getText()) / 100F;
			cmykArry[2] = Float.parseFloat(m_YFld.getText()) / 100F;
			cmykArry[3] = Float.parseFloat(m_KFld.getText()) / 100F;
		} catch (NumberFormatException ne) {
			return;
		}
		m_ClrPnl.setBackground(GuiUtilities.getRGB(cmykArry[0], cmykArry[1],
				cmykArry[2], cmykArry[3]));
	}

	/**
	 * モデルを取得します。
	 */
	public PlateSetUpDlgModel getModel() {
		return this.m_Model;
	}

	/**
	 * エレメントの活性化を設定します。<p>
	 * 
	 * @param flag 活性化
	 */
	public void setEnabled(boolean flag) {

		// Only direct children are touched, which covers every control and label added to the
		// panel.
		Component[] cmps = m_ViewCmp.getComponents();
		if (cmps == null || cmps.length == 0) {
			return;
		}
		for (int i = 0; i < cmps.length; i++) {
			cmps[i].setEnabled(flag);
		}

		// OKボタンはパレット名がある場合のみ活性になる
		m_OkBtn.setEnabled(flag && m_PltNmFld.getText().length() > 0);
	}

	/**
	 * ダイアログ枠設定します。<p>
	 * 
	 * @param flag ダイアログ枠設定
	 */
	public void setEditMode(boolean flag) {
		setEnabled(flag);
		// With editing off, every control is disabled except Cancel, so the dialog can still be
		// closed.
		if (!flag) {
			m_CancelBtn.setEnabled(true);
		}
	}

	/**
	 * Cを取得します。<p>
	 */
	public String getC() {
		return m_CFld.getText();
	}

	/**
	 * Mを取得します。
	 */
	public String getM() {
		return m_MFld.getText();
	}

	/**
	 * Yを取得します。
	 */
	public String getY() {
		return m_YFld.getText();
	}

	/**
	 * Kを取得します。
	 */
	public String getK() {
		return m_KFld.getText();
	}

	/**
	 * パレット名を取得します。
	 */
	public String getPlateName() {
		return m_PltNmFld.getText();
	}

	/**
	 * モデルの内容に応じて更新します。<p>
	 * 
	 * @param o サブジェクト
	 * @param arg 自由引数
	 */
	public void update(Observable o, Object arg) {
		// The observer arguments are ignored; the model is read afresh on each notification.
		String c = m_Model.getC();
		String m = m_Model.getM();
		String y = m_Model.getY();
		String k = m_Model.getK();

		// A null value leaves that field and slider as they were. The slider takes only the
		// integer part, so "45.7" shows 45.7 in the field but puts the slider at 45.
		if (c != null) {
			m_CFld.setText(c);
			m_CSld.setValue(Float.valueOf(c).intValue());
		}

		if (m != null) {
			m_MFld.setText(m);
			m_MSld.setValue(Float.valueOf(m).intValue());
		}

		if (y != null) {
			m_YFld.setText(y);
			m_YSld.setValue(Float.valueOf(y).intValue());
		}

		if (k != null) {
			m_KFld.setText(k);
			m_KSld.setValue(Float.valueOf(k).intValue());
		}

		String plateName = m_Model.getPlateName();

		// Three cases: a special name with an icon, an ordinary name, or no name at all.
		if (plateName != null) {
			// Only the two codes put in initialize() are keys, so only they get an icon on the
			// grey background. The displayed name is converted first, with the converter chosen by
			// model.isAppe().
			if (m_ImageMap.containsKey(plateName)) {
				ImageIcon icon = (ImageIcon) m_ImageMap.get(plateName);
				if (icon != null) {
					m_ClrPnl.setImage(icon.getImage());
					m_ClrPnl.showImage(true);
				}

				String plateNameTmp = null;
				if (m_Model.isAppe()) {
					plateNameTmp = PlateUtilities
							.convertAllArbitraryPlateName(plateName);
				} else {
					plateNameTmp = PlateUtilities.convertPlateName(plateName);
				}
				m_PltNmFld.setText(plateNameTmp);
				m_ClrPnl.setBackground(DEFAULT_BACK_COLOR);
			} else {
				// The white background is only a fallback: updateColorPallet() then replaces it
				// with the CMYK colour whenever all four fields parse.
				m_ClrPnl.setImage(null);
				m_ClrPnl.showImage(false);
				m_PltNmFld.setText(plateName);
				m_ClrPnl.setBackground(Color.WHITE);
				this.updateColorPallet();
			}
		} else {
			// With no name, the name field's text is left as it was and only the swatch is reset.
			m_ClrPnl.setImage(null);
			m_ClrPnl.showImage(false);
			m_ClrPnl.setBackground(Color.WHITE);
		}

	}

	/**
	 * リソースからパレット名のラベルを取得します。<p>
	 */
	public String getLabelPalteName() {
		// Same resource key as the plate name label; the OK controller passes it into its rename
		// error message.
		LangResource res = LangResourceHolder
				.getResource("/feature/ticket/ticket.res");
		return res.getProperty("word.PlateName");
	}

	/**
	 * コンポーネント生成<p>
	 */
	private void initComponent() {

		//リソースファイル取得
		LangResource res = LangResourceHolder
				.getResource("/feature/ticket/ticket.res");

		m_ViewCmp = new JPanel();
		m_ViewCmp.setOpaque(true);

		// パレット名の32byte入力制限
		m_PltNmFld = new JTextField() {
			// Typed and pasted text arrives here. If the existing text, less any selection, plus
			// the insertion exceeds 32 bytes in the platform default charset, the whole insertion
			// is dropped rather than cut short. For example, with 30 bytes present, a 3-byte paste
			// inserts nothing.
			// setText() does not pass through this method, so names set from the model are not
			// limited.
			public void replaceSelection(String str) {
				// 入力の文字数が32byteを超えるようであれば、空文字を入力する。
				if (INPUT_LIMIT < (getText().substring(0, getSelectionStart()) + str
						+ getText().substring(getSelectionEnd())).getBytes().length) {
					str = "";
				}
				super.replaceSelection(str);
			}
		};

		// Opaque, so paintComponent fills the background colour set by update() and
		// updateColorPallet().
		m_ClrPnl = new ColorPallet();
		m_ClrPnl.setOpaque(true);
		m_CSld = new JSlider();
		m_MSld = new JSlider();
		m_YSld = new JSlider();
		m_KSld = new JSlider();
		m_CSld.setOpaque(false);
		m_MSld.setOpaque(false);
		m_YSld.setOpaque(false);
		m_KSld.setOpaque(false);

		m_CFld = new JTextField(3);
		m_MFld = new JTextField(3);
		m_YFld = new JTextField(3);
		m_KFld = new JTextField(3);
		m_OkBtn = new JButton(res.getProperty("word.Ok"));
		m_CancelBtn = new JButton(res
				.getProperty("word.Cancel"));

		JLabel pltNmLbl = new JLabel(res
				.getProperty("word.PlateName"));
		JLabel clrNmLbl = new JLabel(res
				.getProperty("word.ColorantName"));
		JLabel cParentLbl = new JLabel("%");
		JLabel mParentLbl = new JLabel("%");
		JLabel yParentLbl = new JLabel("%");
		JLabel kParentLbl = new JLabel("%");
		JLabel clbl = new JLabel(SysResourceHolder.getCommonResource()
				.getPropertyString("Color.C"));
		JLabel mlbl = new JLabel(SysResourceHolder.getCommonResource()
				.getPropertyString("Color.M"));
		JLabel ylbl = new JLabel(SysResourceHolder.getCommonResource()
				.getPropertyString("Color.Y"));
		JLabel klbl = new JLabel(SysResourceHolder.getCommonResource()
				.getPropertyString("Color.K"));

		// レイアウト
		m_ClrPnl.setPreferredSize(new Dimension(50, 50));

		// The width comes from the 3-column constructor; the height is taken from the scrollable
		// viewport size instead.
		m_CFld.setPreferredSize(new Dimension(m_CFld.getPreferredSize().width,
				m_CFld.getPreferredScrollableViewportSize().height));
		m_MFld.setPreferredSize(new Dimension(m_MFld.getPreferredSize().width,
				m_MFld.getPreferredScrollableViewportSize().height));
		m_YFld.setPreferredSize(new Dimension(m_YFld.getPreferredSize().width,
				m_YFld.getPreferredScrollableViewportSize().height));
		m_KFld.setPreferredSize(new Dimension(m_KFld.getPreferredSize().width,
				m_KFld.getPreferredScrollableViewportSize().height));
		m_CFld.setHorizontalAlignment(JTextField.RIGHT);
		m_MFld.setHorizontalAlignment(JTextField.RIGHT);
		m_YFld.setHorizontalAlignment(JTextField.RIGHT);
		m_KFld.setHorizontalAlignment(JTextField.RIGHT);
		// Each CMYK row is chained from the right edge leftwards: the % label sits 10px in from
		// the panel's east edge, the field 10px left of it, the slider 10px left of the field, and
		// the C/M/Y/K letter 10px left of the slider. Rows stack 10px apart below the colorant
		// label.
		SpringLayout sprMnLay = new SpringLayout();

		m_ViewCmp.setLayout(sprMnLay);
		sprMnLay.putConstraint(SpringLayout.NORTH, pltNmLbl, 10,
				SpringLayout.NORTH, m_ViewCmp);
		sprMnLay.putConstraint(SpringLayout.WEST, pltNmLbl, 10,
				SpringLayout.WEST, m_ViewCmp);
		sprMnLay.putConstraint(SpringLayout.NORTH, m_PltNmFld, 10,
				SpringLayout.NORTH, m_ViewCmp);
		sprMnLay.putConstraint(SpringLayout.WEST, m_PltNmFld, 10,
				SpringLayout.EAST, pltNmLbl);
		// Pinning the panel's east edge 30px past the name field makes the name field's width set
		// the panel's preferred width.
		sprMnLay.putConstraint(SpringLayout.EAST, m_ViewCmp, 30,
				SpringLayout.EAST, m_PltNmFld);

		sprMnLay.putConstraint(SpringLayout.NORTH, clrNmLbl, 10,
				SpringLayout.SOUTH, pltNmLbl);
		sprMnLay.putConstraint(SpringLayout.WEST, clrNmLbl, 10,
				SpringLayout.WEST, m_ViewCmp);

		sprMnLay.putConstraint(SpringLayout.NORTH, m_ClrPnl, 10,
				SpringLayout.SOUTH, clrNmLbl);
		sprMnLay.putConstraint(SpringLayout.WEST, m_ClrPnl, 10,
				SpringLayout.WEST, m_ViewCmp);

		sprMnLay.putConstraint(SpringLayout.NORTH, clbl, 0, SpringLayout.NORTH,
				m_CSld);
		sprMnLay.putConstraint(SpringLayout.EAST, clbl, -10, SpringLayout.WEST,
				m_CSld);

		sprMnLay.putConstraint(SpringLayout.NORTH, mlbl, 0, SpringLayout.NORTH,
				m_MSld);
		sprMnLay.putConstraint(SpringLayout.EAST, mlbl, -10, SpringLayout.WEST,
				m_MSld);

		sprMnLay.putConstraint(SpringLayout.NORTH, ylbl, 0, SpringLayout.NORTH,
				m_YSld);
		sprMnLay.putConstraint(SpringLayout.EAST, ylbl, -10, SpringLayout.WEST,
				m_YSld);

		sprMnLay.putConstraint(SpringLayout.NORTH, klbl, 0, SpringLayout.NORTH,
				m_KSld);
		sprMnLay.putConstraint(SpringLayout.EAST, klbl, -10, SpringLayout.WEST,
				m_KSld);

		sprMnLay.putConstraint(SpringLayout.NORTH, m_CSld, 10,
				SpringLayout.SOUTH, clrNmLbl);
		sprMnLay.putConstraint(SpringLayout.EAST, m_CSld, -10,
				SpringLayout.WEST, m_CFld);
		sprMnLay.putConstraint(SpringLayout.NORTH, m_MSld, 10,
				SpringLayout.SOUTH, m_CSld);
		sprMnLay.putConstraint(SpringLayout.EAST, m_MSld, -10,
				SpringLayout.WEST, m_MFld);
		sprMnLay.putConstraint(SpringLayout.NORTH, m_YSld, 10,
				SpringLayout.SOUTH, m_MSld);
		sprMnLay.putConstraint(SpringLayout.EAST, m_YSld, -10,
				SpringLayout.WEST, m_YFld);
		sprMnLay.putConstraint(SpringLayout.NORTH, m_KSld, 10,
				SpringLayout.SOUTH, m_YSld);
		sprMnLay.putConstraint(SpringLayout.EAST, m_KSld, -10,
				SpringLayout.WEST, m_KFld);

		sprMnLay.putConstraint(SpringLayout.NORTH, m_CFld, 0,
				SpringLayout.NORTH, m_CSld);
		sprMnLay.putConstraint(SpringLayout.EAST, m_CFld, -10,
				SpringLayout.WEST, cParentLbl);

		sprMnLay.putConstraint(SpringLayout.NORTH, m_MFld, 0,
				SpringLayout.NORTH, m_MSld);
		sprMnLay.putConstraint(SpringLayout.EAST, m_MFld, -10,
				SpringLayout.WEST, mParentLbl);

		sprMnLay.putConstraint(SpringLayout.NORTH, m_YFld, 0,
				SpringLayout.NORTH, m_YSld);
		sprMnLay.putConstraint(SpringLayout.EAST, m_YFld, -10,
				SpringLayout.WEST, yParentLbl);

		sprMnLay.putConstraint(SpringLayout.NORTH, m_KFld, 0,
				SpringLayout.NORTH, m_KSld);
		sprMnLay.putConstraint(SpringLayout.EAST, m_KFld, -10,
				SpringLayout.WEST, kParentLbl);

		sprMnLay.putConstraint(SpringLayout.NORTH, cParentLbl, 0,
				SpringLayout.NORTH, m_CSld);
		sprMnLay.putConstraint(SpringLayout.EAST, cParentLbl, -10,
				SpringLayout.EAST, m_ViewCmp);

		sprMnLay.putConstraint(SpringLayout.NORTH, mParentLbl, 0,
				SpringLayout.NORTH, m_MSld);
		sprMnLay.putConstraint(SpringLayout.EAST, mParentLbl, -10,
				SpringLayout.EAST, m_ViewCmp);

		sprMnLay.putConstraint(SpringLayout.NORTH, yParentLbl, 0,
				SpringLayout.NORTH, m_YSld);
		sprMnLay.putConstraint(SpringLayout.EAST, yParentLbl, -10,
				SpringLayout.EAST, m_ViewCmp);

		sprMnLay.putConstraint(SpringLayout.NORTH, kParentLbl, 0,
				SpringLayout.NORTH, m_KSld);
		sprMnLay.putConstraint(SpringLayout.EAST, kParentLbl, -10,
				SpringLayout.EAST, m_ViewCmp);

		// Both buttons sit 20px below the K slider; OK is 20px from the right edge and Cancel 10px
		// to its left.
		sprMnLay.putConstraint(SpringLayout.NORTH, m_CancelBtn, 20,
				SpringLayout.SOUTH, m_KSld);
		sprMnLay.putConstraint(SpringLayout.EAST, m_CancelBtn, -10,
				SpringLayout.WEST, m_OkBtn);
		sprMnLay.putConstraint(SpringLayout.NORTH, m_OkBtn, 20,
				SpringLayout.SOUTH, m_KSld);
		sprMnLay.putConstraint(SpringLayout.EAST, m_OkBtn, -20,
				SpringLayout.EAST, m_ViewCmp);

		// コンポーネントの追加
		m_ViewCmp.add(m_ClrPnl);
		// Every component must be added here for the SpringLayout constraints above to take
		// effect.
		m_ViewCmp.add(m_PltNmFld);
		m_ViewCmp.add(m_CSld);
		m_ViewCmp.add(m_MSld);
		m_ViewCmp.add(m_YSld);
		m_ViewCmp.add(m_KSld);
		m_ViewCmp.add(m_CFld);
		m_ViewCmp.add(m_MFld);
		m_ViewCmp.add(m_YFld);
		m_ViewCmp.add(m_KFld);
		m_ViewCmp.add(m_OkBtn);
		m_ViewCmp.add(m_CancelBtn);
		m_ViewCmp.add(pltNmLbl);
		m_ViewCmp.add(clrNmLbl);

		m_ViewCmp.add(cParentLbl);
		m_ViewCmp.add(mParentLbl);
		m_ViewCmp.add(yParentLbl);
		m_ViewCmp.add(kParentLbl);
		m_ViewCmp.add(clbl);
		m_ViewCmp.add(mlbl);
		m_ViewCmp.add(ylbl);
		m_ViewCmp.add(klbl);
	}

	/**
	 * 初期化処理<p>
	 */
	private void initialize() {
		// Only these two codes get an icon; update() matches the model's plate name against these
		// keys.
		m_ImageMap.put(ColorSpecialCode.ASTERISX, ImageLoader
				.getImageIcon(IconKeyTicket.PLATE_ALL_29));
		m_ImageMap.put(ColorSpecialCode.QUESTION, ImageLoader
				.getImageIcon(IconKeyTicket.PLATE_ARBITARY_29));
	}

	/**
	 * コントローラを生成します。<p>
	 */
	private void makeController() {
		// SLD Changed 
		PlateSetUpSliderCtrl Cc = new PlateSetUpSliderCtrl(this, m_CFld);
		// Each slider gets a PlateSetUpSliderCtrl bound to the text field in its own row,
		// registered as both key and change listener.
		PlateSetUpSliderCtrl Cm = new PlateSetUpSliderCtrl(this, m_MFld);
		PlateSetUpSliderCtrl Cy = new PlateSetUpSliderCtrl(this, m_YFld);
		PlateSetUpSliderCtrl Ck = new PlateSetUpSliderCtrl(this, m_KFld);

		m_CSld.addKeyListener(Cc);
		m_MSld.addKeyListener(Cm);
		m_YSld.addKeyListener(Cy);
		m_KSld.addKeyListener(Ck);
		m_CSld.addChangeListener(Cc);
		m_MSld.addChangeListener(Cm);
		m_YSld.addChangeListener(Cy);
		m_KSld.addChangeListener(Ck);

		// FIELD Data Mediator 
		PlateSetUpFieldMediator mCc = new PlateSetUpFieldMediator(this, m_CSld);
		// When a field loses focus for good, its mediator clamps the text to 0..100 (non-numbers
		// become 0), moves the slider and refreshes the swatch.
		PlateSetUpFieldMediator mMc = new PlateSetUpFieldMediator(this, m_MSld);
		PlateSetUpFieldMediator mYc = new PlateSetUpFieldMediator(this, m_YSld);
		PlateSetUpFieldMediator mKc = new PlateSetUpFieldMediator(this, m_KSld);

		m_CFld.addFocusListener(mCc);
		m_MFld.addFocusListener(mMc);
		m_YFld.addFocusListener(mYc);
		m_KFld.addFocusListener(mKc);

		// FIELD Plate Name Mediator 
		PlateSetUpPlateNameMediator mPlateNameMediator = new PlateSetUpPlateNameMediator(
				m_PltNmFld, m_OkBtn);
		// Listens to the name field's document and is given the OK button.
		m_PltNmFld.getDocument().addDocumentListener(mPlateNameMediator);

		// FIELD Controller 
		PlateSetUpFieldCtrl cc = new PlateSetUpFieldCtrl(this, m_CSld);
		// Up/Down arrow keys in a field step its value by one and move the slider in the same row.
		PlateSetUpFieldCtrl cm = new PlateSetUpFieldCtrl(this, m_MSld);
		PlateSetUpFieldCtrl cy = new PlateSetUpFieldCtrl(this, m_YSld);
		PlateSetUpFieldCtrl ck = new PlateSetUpFieldCtrl(this, m_KSld);

		m_CFld.addKeyListener(cc);
		m_MFld.addKeyListener(cm);
		m_YFld.addKeyListener(cy);
		m_KFld.addKeyListener(ck);

		// OKボタン Controller 
		PlateSetUpOkBtnCtrl ok = new PlateSetUpOkBtnCtrl(this);
		// OK validates the name and writes the values back to the model.
		m_OkBtn.addActionListener(ok);

		// キャンセルボタン Controller 
		PlateSetUpCancelBtnCtrl can = new PlateSetUpCancelBtnCtrl(this);
		m_CancelBtn.addActionListener(can);
	}

	/**
	 * カラーパレットクラスです。<p>
	 */
	class ColorPallet extends JPanel {

		/**
		 * Image drawn over the background; it may be null.
		 */
		private Image m_Image;
		private boolean m_Show;

		/**
		 * Top-left drawing position that centres the image in the preferred size; left unchanged
		 * when a null image is set.
		 */
		Point m_ImPt;

		/**
		 * イメージを設定します。<p>
		 * 
		 * @param image イメージ
		 */
		public void setImage(Image image) {
			// The image is stored even when null, and paintComponent then skips drawing it.
			m_Image = image;

			if (image == null) {
				return;
			}

			// 推奨サイズが取得できない場合は何もしない
			Dimension cmpDim = this.getPreferredSize();
			if (cmpDim == null) {
				return;
			}

			// Centres on the preferred size, not the current size: for a 50x50 preferred size and
			// a 20x20 image the point is (15, 15).
			int x = cmpDim.width / 2 - image.getWidth(this) / 2;
			int y = cmpDim.height / 2 - image.getHeight(this) / 2;

			m_ImPt = new Point(x, y);
		}

		/**
		 * イメージを表示するか否かを設定します。<p>
		 * 
		 * @param flag 表示
		 */
		public void showImage(boolean flag) {
			m_Show = flag;
		}

		/**
		 * コンポーネントを描画します。<p>
		 * 
		 * @param g グラフィックス
		 */
		public void paintComponent(Graphics g) {
			// The superclass fills the opaque background first, so the image is drawn on top of
			// the swatch colour.
			super.paintComponent(g);

			// イメージの表示
			if (m_Show && m_Image != null && m_ImPt != null) {
				g.drawImage(m_Image, m_ImPt.x, m_ImPt.y, this);
			}
		}
	}

}
