/*
 * Builds the modal dialog used by PostPressJDFCreator. It holds a status line whose text and
 * colour are set through setIsSetImpositionAll, a locked cutting and folding option, an output
 * folder field with a browse button, a file name template box, and a side column with execute and
 * close buttons. Each component comes from a getter that creates it on first call and returns the
 * same instance afterwards, so the layout code can call a getter several times safely. The
 * package-visible getters expose the output field, file name box and execute button so the creator
 * can read values and attach the execute action, while the dialog wires only browsing and closing
 * itself.
 */
package jp.co.pelvalix.equios.ui.feature.postpress;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import jp.co.pelvalix.equios.ui.common.design.LineBorderEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;

/**
 * PostPressJDFCreatorDialogクラスです
 */
class PostPressJDFCreatorDialog extends JDialog {
    /** 面付け条件表示ラベルタイトル */
    private JLabel mLblImpostionStatusTitle = null;
    /** 面付け条件表示ラベル */
    private JLabel mLblImpostionStatus = null;
    /** 後処理パネル */
    private JPanel mPnlPostPress = null;
    /** 切断・折り実行チェックボックス */
    private JCheckBox mChkCuttingFolding = null;
    /** 後処理(JDF作成)パネル */
    private JPanel mPnlPostPressJDF = null;
    /** 出力先ラベル */
    private JLabel mLblOutput = null;
    /** 出力先テキストフィールド */
    private JTextField mTxtOutput = null;
    /** 参照ボタン */
    private JButton mBtnReference = null;
    /** ファイル名ラベル */
    private JLabel mLblFileName = null;
    /** ファイル名コンボボックス */
    private JComboBox<String> mCmbFileName = null;
    /** ボタンパネル */
    private JPanel mPnlButton = null;
    /** 閉じるボタン */
    private JButton mBtnClose = null;
    /** 実行ボタン */
    private JButton mBtnExecute = null;
    /** 面付け状態 */
    private boolean mIsSetImpostionAll;
    /** 言語リソース */
    private LangResource mResource = LangResourceHolder.getResource("/feature/postpress/postpress.res");

    /**
     * コンストラクタです
     * @param owner オーナー
     */
    public PostPressJDFCreatorDialog(JDialog owner) {
        // The second argument makes the dialog modal, so setVisible(true) blocks its caller until
        // the dialog is hidden.
        super(owner, true);
        initialize();
    }

    /**
     * コンストラクタです
     * @param owner オーナー
     */
    public PostPressJDFCreatorDialog(JFrame owner) {
        // Same modal setup for a frame owner; initialize builds the whole layout before the dialog
        // is first shown.
        super(owner, true);
        initialize();
    }

    /**
     * 面付け状態を設定します
     * @param isSetImpostonAll 面付け状態
     */
    public void setIsSetImpositionAll(boolean isSetImpostonAll) {
        mIsSetImpostionAll = isSetImpostonAll;
        // Clearing the preferred size lets the label recompute it from the new text, so a longer
        // message is not cut off by a size fixed earlier.
        getLblImpostionStatus().setPreferredSize(null);
        // True shows the all-imposed message in blue; false shows the not-all message in red.
        if (mIsSetImpostionAll) {
            getLblImpostionStatus().setText(
                    mResource.getProperty("msg.inf.ImpositionCondition.All"));
            getLblImpostionStatus().setForeground(Color.blue);
        } else {
            getLblImpostionStatus().setText(
                    mResource.getProperty("msg.inf.ImpositionCondition.NotAll"));
            getLblImpostionStatus().setForeground(Color.red);
        }
    }

    /**
     * 後処理(JDF作成)ダイアログの生成を行います
     */
    private void initialize() {
        // コンテンツパネルの設定
        JPanel pnlContent = new JPanel();
        // Children stack from top to bottom: status row, post-press panel, JDF panel, then glue
        // that takes any spare height.
        pnlContent.setLayout(new BoxLayout(pnlContent, BoxLayout.Y_AXIS));
        pnlContent.setBorder(new EmptyBorder(10, 10, 10, 10));

        // 面付け状態の追加
        JPanel pnlImposition = new JPanel();
        pnlImposition.setLayout(new BoxLayout(pnlImposition, BoxLayout.X_AXIS));
        pnlImposition.add(getLblImpostionStatusTitle());
        pnlImposition.add(Box.createHorizontalStrut(10));
        pnlImposition.add(getLblImpostionStatus());
        pnlContent.add(pnlImposition);
        pnlContent.add(Box.createVerticalStrut(20));
        // 後処理パネル
        pnlContent.add(getPnlPostPress());
        pnlContent.add(Box.createVerticalStrut(20));

        // 後処理(JDF作成)パネル
        pnlContent.add(getPnlPostPressJDF());
        pnlContent.add(Box.createVerticalGlue());

        // 最大サイズ調整
        pnlImposition.setAlignmentX(LEFT_ALIGNMENT);
        getPnlPostPress().setAlignmentX(LEFT_ALIGNMENT);
        getPnlPostPressJDF().setAlignmentX(LEFT_ALIGNMENT);
        // Each row's maximum height is pinned to its preferred height while its width may grow up
        // to Short.MAX_VALUE, so enlarging the dialog widens the rows but never makes them taller;
        // the glue takes the extra height.
        pnlImposition.setMaximumSize(new Dimension(Short.MAX_VALUE,
				pnlImposition.getPreferredSize().height));
        getPnlPostPress().setMaximumSize(
                new Dimension(Short.MAX_VALUE, getPnlPostPress()
                        .getPreferredSize().height));
        getPnlPostPressJDF().setMaximumSize(
                new Dimension(Short.MAX_VALUE, getPnlPostPressJDF()
                        .getPreferredSize().height));

        // スクロールペインを設定
        JScrollPane scrollPane = new JScrollPane(pnlContent);
        // Scroll bars appear when the dialog is smaller than the content; removing the border
        // keeps the content flush with the dialog edge.
        scrollPane.setBorder(null);

        // ダイアログの設定
        JPanel pnlBase = new JPanel(new BorderLayout());
        pnlBase.setOpaque(true);
        pnlBase.add(scrollPane, BorderLayout.CENTER);
        // The button column sits to the east, outside the scroll pane, so execute and close stay
        // visible while the content scrolls.
        pnlBase.add(getPnlButton(), BorderLayout.EAST);
        add(pnlBase);
        setTitle(mResource.getProperty("word.PostPress.CreateJDF"));
    }

    /**
     * 参照ボタンを取得します。<br>
     * @return 参照ボタン
     */
    private JButton getBtnReference() {
        // The browse listener is attached only once, when the button is first created.
        if (mBtnReference == null) {
            // 参照ボタン
            mBtnReference = new JButton(mResource
                    .getProperty("word.PathReference.Browse"));
            mBtnReference.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // The chooser starts from the folder currently typed in the output field.
                    File start = new File(getTxtOutput().getText());
                    if (start.exists()) {
                        // TODO ファイルが存在する場合はどのようにするか？
                    }
                    // ファイルチューザの表示
                    JFileChooser fileChooser = new JFileChooser(start);
                    // Only folders can be chosen; approving writes the chosen folder's absolute
                    // path into the output field, and cancelling leaves the field as it was.
                    fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                    int ret = fileChooser.showSaveDialog(PostPressJDFCreatorDialog.this);
                    // 選択されたファイルをセット
                    if (ret == JFileChooser.APPROVE_OPTION) {
                        getTxtOutput().setText(fileChooser.getSelectedFile().getAbsolutePath());
                    }
                }
            });
        }
        return mBtnReference;
    }

    /**
     * 閉じるボタンを取得します。<br>
     * @return 閉じるボタン
     */
    private JButton getBtnClose() {
        if (mBtnClose == null) {
            mBtnClose = new JButton(mResource.getProperty("word.Close"));
            mBtnClose.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Close only hides the dialog; nothing is saved, and the creator's
                    // startMakingJDF resumes and records the window size.
                    setVisible(false);
                }
            });
        }
        return mBtnClose;
    }

    /**
     * 実行ボタンを取得します
     * @return 実行ボタン
     */
    JButton getBtnExecute() {
        if (mBtnExecute == null) {
            // No listener is attached here; PostPressJDFCreator adds the action that checks the
            // input and runs the job.
            mBtnExecute = new JButton(mResource.getProperty("word.Execute"));
        }
        return mBtnExecute;
    }

    /**
     * 切断・折り実行チェックボックス取得します<br>
     * @return 切断・折り実行チェックボックス
     */
    JCheckBox getChkCuttingFolding() {
        if (mChkCuttingFolding == null) {
            mChkCuttingFolding = new JCheckBox(mResource.getProperty("word.CuttingAndFolding"));
            // Cutting and folding is shown checked and disabled, so the user cannot turn it off in
            // this dialog.
            mChkCuttingFolding.setSelected(true);
            mChkCuttingFolding.setEnabled(false);
        }
        return mChkCuttingFolding;
    }

    /**
     * ファイル名コンボボックスを取得します
     * @return ファイル名コンボボックス
     */
    JComboBox<String> getCmbFileName() {
        if (mCmbFileName == null) {
            mCmbFileName = new JComboBox<String>();
            mCmbFileName.setMaximumSize(mCmbFileName.getPreferredSize());
            // Each item is a file name template from the common system resource with .jdf
            // appended, and the first item added becomes the selection. The creator replaces %B,
            // %J and %T in the selected template when building the output name.
            for (String fileNameMacro : SysResourceHolder.getResource(
                    "common/common.res").getPropertyItems("item.FileNameMacro")) {
                mCmbFileName.addItem(fileNameMacro + ".jdf");
            }
        }
        return mCmbFileName;
    }

    /**
     * ファイル名ラベルを取得します
     * @return ファイル名ラベル
     */
    private JLabel getLblFileName() {
        if (mLblFileName == null) {
            // ファイル名
            mLblFileName = new JLabel(
                    mResource.getPropertyAddColon("word.FileName"));
        }
        return mLblFileName;
    }

    /**
     * 面付け状態表示ラベルを取得します
     * @return 面付け状態表示ラベル
     */
    private JLabel getLblImpostionStatus() {
        // Created without text; its message and colour are set only by setIsSetImpositionAll.
        if (mLblImpostionStatus == null) {
            mLblImpostionStatus = new JLabel();
        }
        return mLblImpostionStatus;
    }

    /**
     * 面付け状態タイトルラベルを取得します
     * @return 面付け状態タイトルラベル
     */
    private JLabel getLblImpostionStatusTitle() {
        if (mLblImpostionStatusTitle == null) {
            mLblImpostionStatusTitle = new JLabel(mResource
                    .getPropertyAddColon("word.ImpositionCondition"));
        }
        return mLblImpostionStatusTitle;
    }

    /**
     * 出力先ラベルを取得します
     * @return 出力先ラベル
     */
    private JLabel getLblOutput() {
        if (mLblOutput == null) {
            // 出力先
            mLblOutput = new JLabel(mResource
                    .getPropertyAddColon("word.DestinationFolder"));
        }
        return mLblOutput;
    }

    /**
     * ボタンパネルを取得します
     * @return ボタンパネル
     */
    private JPanel getPnlButton() {
        if (mPnlButton == null) {
            mPnlButton = new JPanel();
            mPnlButton.setLayout(new BoxLayout(mPnlButton, BoxLayout.Y_AXIS));
            // 実行ボタン
            mPnlButton.add(getBtnExecute());
            mPnlButton.add(Box.createVerticalStrut(
                    ComponentUtilities.getVerticalMarginButtonPanel()));
            mPnlButton.add(getBtnClose());
            mPnlButton.add(Box.createHorizontalGlue());
            // A gray LineBorderEx of width 1, set up by its four flags, wraps 10 pixels of inner
            // padding on every side.
            mPnlButton.setBorder(new CompoundBorder(
                    new LineBorderEx(Color.gray, 1, false, true, false, false),
                    new EmptyBorder(10, 10, 10, 10)));

            // ボタンサイズを合わせる
            ComponentUtilities.setAllCompWidthMaxSize(new JComponent[] {
                    // 実行ボタン
                    getBtnExecute(),
                    // 閉じるボタン
                    getBtnClose() });
        }
        return mPnlButton;
    }

	/**
     * 後処理パネルを取得します<br>
     * @return 後処理パネル
     */
    private JPanel getPnlPostPress() {
        if (mPnlPostPress == null) {
            // 後処理(切断/折り)
            mPnlPostPress = new JPanel();
            mPnlPostPress.setLayout(new BoxLayout(mPnlPostPress, BoxLayout.Y_AXIS));
            // The cutting and folding checkbox is the only control in this panel; the zero-height
            // strut adds no space.
            mPnlPostPress.add(getChkCuttingFolding());
            mPnlPostPress.add(Box.createVerticalStrut(0));
            TitledBorder border = new TitledBorder(
                    mResource.getProperty("word.PostPress.Process"));
            // The border title takes the dialog's foreground colour instead of the look-and-feel
            // default.
            border.setTitleColor(getForeground());
            mPnlPostPress.setBorder(new CompoundBorder(border,
                    new EmptyBorder(10, 10, 10, 10)));
        }
        return mPnlPostPress;
    }

    /**
     * 後処理(JDF作成)パネルを取得します<br>
     * @return 後処理(JDF作成)パネル
     */
    private JPanel getPnlPostPressJDF() {
        if (mPnlPostPressJDF == null) {
            // 後処理(JDF作成)
            mPnlPostPressJDF = new JPanel();
            mPnlPostPressJDF.setLayout(new BoxLayout(mPnlPostPressJDF, BoxLayout.Y_AXIS));

            // 出力先エリアのサイズをそろえる
            ComponentUtilities.setAllCompWidthMaxSize(new JComponent[] {
                    // 出力先
                    getTxtOutput(), getCmbFileName() });

            // ラベルの長さをそろえる
            ComponentUtilities.setAllCompWidthMaxSize(new JComponent[] {
                    // 出力パス名
                    getLblOutput(),
                    // ファイル名
                    getLblFileName(), });

            // 出力パス名
            JPanel pnlOutput = new JPanel();
            pnlOutput.setLayout(new BoxLayout(pnlOutput, BoxLayout.X_AXIS));
            // 出力先
            pnlOutput.add(getLblOutput());
            pnlOutput.add(Box.createHorizontalStrut(10));
            pnlOutput.add(getTxtOutput());
            pnlOutput.add(Box.createHorizontalStrut(10));
            pnlOutput.add(getBtnReference());
            pnlOutput.add(Box.createHorizontalGlue());
            pnlOutput.setAlignmentX(LEFT_ALIGNMENT);
            // The row's maximum size equals its preferred size, so it keeps its width when the
            // panel widens, and the left alignment holds it against the left edge.
            pnlOutput.setMaximumSize(pnlOutput.getPreferredSize());

            // ファイル名
            JPanel pnlFileName = new JPanel();
            pnlFileName.setLayout(new BoxLayout(pnlFileName,
                    BoxLayout.X_AXIS));
            // 出力先ファイル名
            pnlFileName.add(getLblFileName());
            pnlFileName.add(Box.createHorizontalStrut(10));
            pnlFileName.add(getCmbFileName());
            pnlFileName.add(Box.createHorizontalGlue());
            pnlFileName.setAlignmentX(LEFT_ALIGNMENT);
            pnlFileName.setMaximumSize(pnlFileName.getPreferredSize());

            // PostPressJDF作成エリアの設定
            mPnlPostPressJDF.add(pnlOutput);
            mPnlPostPressJDF.add(Box.createVerticalStrut(10));
            mPnlPostPressJDF.add(pnlFileName);

            TitledBorder border = new TitledBorder(mResource
                    .getProperty("word.PostPress.JDF"));
            border.setTitleColor(getForeground());
            mPnlPostPressJDF.setBorder(new CompoundBorder(border,
                    new EmptyBorder(10, 10, 10, 10)));
        }
        return mPnlPostPressJDF;
    }

    /**
     * 出力先テキストフィールドを取得します
     * @return 出力先テキストフィールド
     */
    JTextField getTxtOutput() {
        if (mTxtOutput == null) {
            mTxtOutput = new JTextField();
            // Forty columns set the preferred width, and pinning the maximum to it stops BoxLayout
            // from stretching the field.
            int col = 40;
            mTxtOutput.setColumns(col);
            mTxtOutput.setMaximumSize(mTxtOutput.getPreferredSize());
        }
        return mTxtOutput;
    }
}
