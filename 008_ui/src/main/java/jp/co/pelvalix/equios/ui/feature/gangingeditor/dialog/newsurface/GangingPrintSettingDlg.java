/*
 * Dialog for entering print settings for a new ganging sheet. A GangingPrintPanel sits above a
 * line-help area, with an OK/Cancel button column on the right. Its parts are built lazily by
 * getters. init wires them together, fills the panel from default PrintSettingData through
 * GangingPrintManager.setParam, then packs the window. OK validates the panel and shows any errors
 * in an ErrorMessageDialog; otherwise it writes the panel back through updateParam, records
 * success and hides. Cancel or Escape records failure and hides. Callers read the outcome with
 * getResult and the data through getGangingPrintManager.
 */
package jp.co.pelvalix.equios.ui.feature.gangingeditor.dialog.newsurface;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ComponentInputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.MatteBorder;

import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.eqimp.ifc.data.GangingSignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.DefaultSettingCreator;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.FontManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.IButtonPanel;
import jp.co.pelvalix.equios.ui.common.bean.dialog.ErrorMessageDialog;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelpTextArea;
import jp.co.pelvalix.equios.ui.common.design.LineBorderEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.ButtonPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;

/**
 * 単面印刷設定ＤＬＧクラス
 *
 *
 */
public class GangingPrintSettingDlg extends JDialog implements IButtonPanel {
  // 表示パネル
  private JPanel mainPanel = null;

  /**
   * Created by getButtonPanel, which also assigns okButton and cancelButton, so those stay null
   * until it has run.
   */
  private ButtonPanel buttonPanel = null;

  /**
   * Built once by getContents, which also triggers creation of the main panel and the button
   * panel.
   */
  private JPanel contentPane = null;

  // ボタン
  private JButton okButton = null;

  private JButton cancelButton = null;

  // フォント
  private Font defaultFont = null;

  // DLG結果(OKボタンが押されたかどうか)
  private boolean mbResultOK = false;

  // エラーメッセージ格納ＤＬＧ生成
  private ErrorMessageDialog mDlgErrorMessage;

  /** フォーカス時説明テキストエリア */
  private LineHelp mLineHelp;

  /** ガンギングプリント設定マネージャー **/
  private GangingPrintManager mGangingPrintManager;

  /** ガンギングプリント設定パネル **/
  private GangingPrintPanel mGangingPrintPanel;

  /** ガンギング下部テキストエリア **/
  private LineHelpTextArea mLineHelpTextArea;

  /**
   * Both constructors differ only in the owner type and run the same init.
   */
  public GangingPrintSettingDlg(JDialog dialog) {

    super(dialog);

    this.init();
  }

  public GangingPrintSettingDlg(JFrame frame) {
    super(frame);
    this.init();
  }



  // 初期化（基本的なDLGの内部状態をセットアップ）
  private void init() {

    // リサイズ不可にする
    this.setResizable(false);

    // フォントマネージャー生成
    defaultFont = new FontManager().getDefaultFont();

    // コンテントPaneセット
    this.setContentPane(this.getContents());


    // タイトル名を取得、DLGタイトル名セット
    String strTitle = LangResourceHolder.getResource("/feature/ganging/ganging.res").getProperty("word.newsheet");
    // The OK label is set just below, directly on the button. This comes after getContents has
    // already registered the OK action.
    this.setTitle(strTitle);
    // OKボタンの表示を「OK」に設定
    this.okButton.setText("OK");

    // The first call to getGangingPrintManager creates the manager with its default data. setParam
    // then copies that data into the panel before pack measures the dialog.
    this.getGangingPrintManager().setParam();

    // サイズの調整
    this.pack();
    this.setSize(this.getWidth(),this.getHeight());

    // When the content pane is resized, the dialog is reset to its preferred size, so the
    // non-resizable window still follows layout changes of its contents.
    this.getContents().addComponentListener(new ComponentAdapter() {
      @Override
      public void componentResized(ComponentEvent evt) {
        GangingPrintSettingDlg.this.setSize(
            GangingPrintSettingDlg.this.getPreferredSize());
      }
    });
  }

  private JPanel getContents() {
    if (this.contentPane == null) {
      this.contentPane = new JPanel();
      this.contentPane.setOpaque(true);

      this.contentPane.setLayout(new BorderLayout());
      this.contentPane.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
      // メインパネルの追加
      this.contentPane.add(this.getMainPanel(),
          BorderLayout.CENTER);
      this.contentPane.add(this.getButtonPanel(),
          BorderLayout.EAST);

      // This is one link in a resize chain. A resized print panel snaps the main panel to its
      // preferred size, that snaps the content pane, and the listener in init then snaps the
      // dialog.
      this.getMainPanel().addComponentListener(new ComponentAdapter() {
        @Override
        public void componentResized(ComponentEvent evt) {
          GangingPrintSettingDlg.this.contentPane.setSize(
              GangingPrintSettingDlg.this.contentPane.getPreferredSize());
        }
      });
    }

    return this.contentPane;
  }

  /**
   * ＤＬＧに表示されるパネルの取得を行います。
   *
   * @return ＤＬＧに表示されるパネル群の値
   */
  private JPanel getMainPanel() {
    // The print panel goes in the centre and the help text area below it; both come from lazy
    // getters, so the same instances are reused elsewhere.
    if (this.mainPanel == null) {
      this.mainPanel = new JPanel();
      this.mainPanel.setLayout(new BorderLayout());
      this.mainPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
      this.mainPanel.add(this.getGangingPrintPanel(),
          BorderLayout.CENTER);
      this.mainPanel.add(this.getLineHelpTextArea(),
          BorderLayout.SOUTH);

      // This line border replaces the empty border set above, because setBorder keeps only the
      // last border given.
      this.mainPanel.setBorder(new LineBorderEx(new Color(135, 135, 135),
          1, false, false));

      // A one-pixel bottom line, a shade darker than the help area's background, separates the
      // print panel from the help text.
      this.getGangingPrintPanel().setBorder(
          new MatteBorder(0, 0, 1, 0, this.getLineHelpTextArea()
              .getBackground().darker()));

      this.getGangingPrintPanel().addComponentListener(
          new ComponentAdapter() {

            @Override
            public void componentResized(ComponentEvent e) {
              GangingPrintSettingDlg.this.mainPanel
              .setSize(GangingPrintSettingDlg.this.mainPanel
                  .getPreferredSize());
            }
          });
    }

    return this.mainPanel;
  }

  /**
   * ＤＬＧ下部の決定ボタンなどを配置するパネルの初期化を行います。
   *
   * @return ＤＬＧ下部の決定ボタンなどを配置するパネル値
   */
  private ButtonPanel getButtonPanel() {
    if (this.buttonPanel == null) {

      this.buttonPanel = new ButtonPanel();
      this.buttonPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
      this.buttonPanel.setParent(this);

      this.buttonPanel.setLayout(new BoxLayout(this.buttonPanel,
          BoxLayout.Y_AXIS));

      // OKボタン
      this.okButton = this.buttonPanel.getButton1();
      // キャンセルボタン
      this.cancelButton = this.buttonPanel.getButton2();

      // フォントの設定
      this.okButton.setFont(this.defaultFont);
      // The Cancel label must be set before setCancelAction, which copies the button text into the
      // action's NAME; setAction then relabels the button with that name.
      this.cancelButton.setFont(this.defaultFont);
      this.cancelButton.setText(ImpDetailResource.getValue("word.Cancel"));

      // ボタンのサイズ調整
      ArrayList buttons = new ArrayList();

      buttons.add(this.okButton);
      buttons.add(this.cancelButton);

      // 同じ幅に設定
      ComponentUtilities.setAllCompWidthMaxSize(buttons);

      // Each button's maximum size is copied into its preferred size, and BoxLayout uses the
      // preferred size when stacking the buttons vertically.
      Iterator iterator = buttons.iterator();

      while (iterator.hasNext()) {
        JComponent comp = (JComponent) iterator.next();
        // 同じ幅に設定
        comp.setPreferredSize(comp.getMaximumSize());
      }

      // それぞれのボタンにアクションを登録
      this.setOKAction();
      this.setCancelAction();

    }

    return this.buttonPanel;
  }

  /**
   * 決定ボタンに何の動作を与えるかを設定します。
   *
   */
  private void setOKAction() {
    // OKボタンに対するアクション
    Action tmpAction = new AbstractAction() {
      public void actionPerformed(ActionEvent evt) {

        // 一旦エラーをクリア
        GangingPrintSettingDlg.this.getDlgErrorMessage().clear();

        // バリデーションを実行
        GangingPrintSettingDlg.this.getGangingPrintPanel().validation();

        // エラーリストがあるかどうかを判定
        ArrayList pErrStrArray = GangingPrintSettingDlg.this.getGangingPrintPanel().getErrors();
        // An empty error list records success, copies the panel into the model and hides the
        // dialog, which lets a modal setVisible call in the caller return.
        if (pErrStrArray.isEmpty()) {
          GangingPrintSettingDlg.this.mbResultOK = true;

          GangingPrintSettingDlg.this.getGangingPrintManager().updateParam();

          GangingPrintSettingDlg.this.setVisible(false);
        }
        else {
          // エラーが存在する場合
          GangingPrintSettingDlg.this.getDlgErrorMessage().setMessage(
              GangingPrintSettingDlg.this.getTitle(), pErrStrArray);
          // With errors, only the error dialog is shown; this dialog stays open and mbResultOK
          // keeps its previous value.
          GangingPrintSettingDlg.this.getDlgErrorMessage().setVisible(true);
        }
      }
    };

    // ボタンに登録
    tmpAction.putValue(Action.NAME, this.okButton.getText());

    // As default button, OK fires on Enter anywhere in the dialog, except while Cancel has focus.
    this.getRootPane().setDefaultButton(this.okButton);
    this.okButton.setAction(tmpAction);
  }

  /**
   * キャンセルボタンに何の動作を与えるかを設定します。
   *
   */
  private void setCancelAction() {
    // キャンセルボタンに対するアクション
    Action tmpAction = new AbstractAction() {
      public void actionPerformed(ActionEvent evt) {
        GangingPrintSettingDlg.this.mbResultOK = false;
        GangingPrintSettingDlg.this.setVisible(false);
      }
    };

    // While Cancel holds focus it becomes the default button, so Enter cancels; on losing focus
    // the default returns to OK.
    this.cancelButton.addFocusListener(new FocusAdapter() {

      @Override
      public void focusLost(FocusEvent pEvent) {
        GangingPrintSettingDlg.this.getRootPane().setDefaultButton(
            GangingPrintSettingDlg.this.okButton);
      }

      @Override
      public void focusGained(FocusEvent pEvent) {
        GangingPrintSettingDlg.this.getRootPane().setDefaultButton(
            GangingPrintSettingDlg.this.cancelButton);
      }

    });

    // ボタンに登録
    tmpAction.putValue(Action.NAME, this.cancelButton.getText());

    this.cancelButton.setAction(tmpAction);

    // キャンセルボタンをESCAPEキーで実行可能にする
    ActionMap tmpActionMap = new ActionMap();

    // アクションを追加
    tmpActionMap.put(tmpAction.getValue(Action.NAME), tmpAction);

    // インプットマップを新しく作成
    ComponentInputMap inputMap = new ComponentInputMap(this.cancelButton);

    // The Escape key is mapped to the action's NAME, which is the Cancel label text; the action
    // map uses the same key, so the two maps meet.
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
        tmpAction.getValue(Action.NAME));

    // アクションマップとインプットマップとを関連付け
    SwingUtilities.replaceUIActionMap(this.cancelButton, tmpActionMap);
    // Swing accepts only a ComponentInputMap for WHEN_IN_FOCUSED_WINDOW, which is why that type is
    // built above. It lets Escape fire Cancel wherever focus is inside the dialog.
    SwingUtilities.replaceUIInputMap(this.cancelButton,
        JComponent.WHEN_IN_FOCUSED_WINDOW, inputMap);
  }

  /**
   * OKが押されたかどうかを取得します。
   *
   * @return OKが押されたかどうか
   */
  public boolean getResult() {
    // false until OK passes validation; Cancel or Escape sets it back to false.
    return this.mbResultOK;
  }

  /**
   * Does nothing; the buttons act through the Actions installed by setOKAction and
   * setCancelAction.
   */
  public void buttonPerformed(int button) {

  }

  /**
   * 説明テキスト領域オブジェクトの取得を行います。
   *
   * @return 作成した説明テキスト領域オブジェクト値
   */
  public LineHelpTextArea getLineHelpTextArea() {
    // One text area is shared by the main panel, where it is laid out, and by LineHelp, which
    // writes into it.
    if (this.mLineHelpTextArea == null) {
      this.mLineHelpTextArea = new LineHelpTextArea();
    }
    return this.mLineHelpTextArea;
  }

  /**
   * プロパティ変更時に説明テキストを表示するためのobserverとなるラインヘルプオブジェクトを取得する。
   *
   * @return ラインヘルプオブジェクト
   */
  public LineHelp getLineHelp() {

    if (this.mLineHelp == null) {

      // The LineHelp wraps the shared text area; getGangingPrintPanel hands it to the panel so
      // focus help appears below.
      this.mLineHelp = new LineHelp(this.getLineHelpTextArea());
    }

    return this.mLineHelp;
  }

  /**
   * ガンギングプリント設定マネージャー取得
   *
   * @return ガンギングプリント設定マネージャー
   */
  public GangingPrintManager getGangingPrintManager() {
    if (this.mGangingPrintManager == null) {
      // The model is seeded with the imposition's default print settings, grain direction Y.
      // setParam and updateParam skip their work when this data is null.
      this.mGangingPrintManager = new GangingPrintManager(
          this.getGangingPrintPanel());

      // Only the grain direction of these defaults is changed here before they are shown.
      PrintSettingData pData = DefaultSettingCreator.createDefaultPrintSettingData();

      // 紙目方向の初期値をY方向に設定
      pData.setPaperDirection(PressConst.GrainDirection.Y_DIRECTION.getName());

      // A new GangingSignatureData is attached so that the
      // getModel().getSignatureData().getPrintSettingData() chain used by setParam, updateParam
      // and the caller resolves to pData.
      this.mGangingPrintManager.getModel().setSignatureData(new GangingSignatureData());
      this.mGangingPrintManager.getModel().getSignatureData().setPrintSettingData(pData);
    }
    return this.mGangingPrintManager;
  }

  /**
   * ガンギングプリント設定パネルの取得を行います。
   *
   * @return ガンギングプリント設定パネル値
   */
  public GangingPrintPanel getGangingPrintPanel() {
    if (this.mGangingPrintPanel == null) {
      // The first call also creates the LineHelp and its text area through getLineHelp.
      this.mGangingPrintPanel = new GangingPrintPanel(this.getLineHelp());
    }
    return this.mGangingPrintPanel;
  }

  /**
   * エラーメッセージ格納ダイアログを取得、無ければ生成
   *
   * @return エラーメッセージダイアログ値
   */
  public ErrorMessageDialog getDlgErrorMessage() {
    if (this.mDlgErrorMessage == null) {
      // Owned by this dialog and created once; the OK action clears it before each validation, so
      // messages from an earlier attempt do not pile up.
      this.mDlgErrorMessage = new ErrorMessageDialog(this);
    }
    return this.mDlgErrorMessage;
  }

}
