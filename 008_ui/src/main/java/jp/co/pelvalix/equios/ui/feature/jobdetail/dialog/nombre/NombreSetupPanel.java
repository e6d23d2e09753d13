/*
 * Lays out the nombre settings on a SimpleSettingPanel: a nested row holding the start and end
 * page fields, an include-page-number radio with prefix, suffix and start-number fields under it,
 * and a text-only radio with a fixed-text field. Every component is created lazily by its getter
 * and then kept, so the layout code, this panel's listener and the dialog's listeners all work on
 * the same instances. The two radios share a ButtonGroup, and this panel's item listener enables
 * only the fields of the selected mode. The minimum and maximum page numbers are only stored here;
 * the dialog reads them to color the range fields.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.dialog.nombre;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.textfield.AllSelectableFocusListener;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

/**
 * 「ノンブル」設定ダイアログ用のパネルです。
 *
 */
public class NombreSetupPanel extends SimpleSettingPanel {

    /** リソース */
    private LangResource mResource = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");

    /** ページ範囲パネル */
    private SimpleSettingPanel mRangePanel;

    /** ページ範囲ラベル */
    private JLabel mLblRange;

    /** ページ範囲「から」ラベル */
    private JLabel mLblRangeFrom;

    /** ページ範囲開始テキストフィールド */
    private JTextField mTxtStartPageNo;

    /** ページ範囲終了テキストフィールド */
    private JTextField mTxtEndPageNo;

    /** ページノンブル含むラジオボタン */
    private JRadioButton mRdoIncludePageNo;

    /** 接頭詞ラベル */
    private JLabel mLblPrefix;

    /** 接頭詞テキストフィールド */
    private JTextFieldValidation mTxtPrefix;

    /** 接尾詞ラベル */
    private JLabel mLblSuffix;

    /** 接尾詞テキストフィールド */
    private JTextFieldValidation mTxtSuffix;

    /** 開始ノンブル番号ラベル */
    private JLabel mLblStartNombreNo;

    /** 開始ノンブル番号テキストフィールド */
    private JTextField mTxtStartNombreNo;

    /** 固定文字ラジオボタン */
    private JRadioButton mRdoOnlyText;

    /** 固定文字テキストフィールド */
    private JTextField mTxtNombreText;

    /** 最小ページ番号 */
    private int mMinPageNo;

    /** 最大ページ番号 */
    private int mMaxPageNo;

    /**
     * コンストラクタ
     * 
     * @param minPageNo 最小ページ番号
     * @param maxPageNo 最大ページ番号
     */
    public NombreSetupPanel(int minPageNo, int maxPageNo) {
        super(null);
        // The bounds are kept unchanged; nothing here checks that minPageNo does not exceed
        // maxPageNo.
        mMinPageNo = minPageNo;
        mMaxPageNo = maxPageNo;
        init();
    }

    /**
     * 初期化します。
     */
    private void init() {
        // The range panel and both radio buttons are placed with a first argument of 0 and an
        // extra argument of 3. The prefix, suffix and start-number rows use positions 1 and 2,
        // which sets them apart beneath the include radio.
        addComponent(0, 0, 3, getRangePanel());
        addComponent(0, 1, 3, getRdoIncludePageNo());

        addComponent(1, 2, getLblPrefix());
        addComponent(2, 2, getTxtPrefix());
        addComponent(1, 3, getLblSuffix());
        addComponent(2, 3, getTxtSuffix());
        addComponent(1, 4, getLblStartNombreNo());
        addComponent(2, 4, getTxtStartNombreNo());

        addComponent(0, 5, 3, getRdoOnlyText());

        // The fixed-text field starts at position 1 with an extra argument of 2, matching the
        // label-plus-field width of the rows above it.
        addComponent(1, 6, 2, getTxtNombreText());

        // The ButtonGroup makes the radios mutually exclusive but starts with neither selected.
        // Fields keep their default enabled state until a selection event reaches
        // RadioButtonItemListener.
        ButtonGroup btnGp = new ButtonGroup();
        btnGp.add(getRdoIncludePageNo());
        btnGp.add(getRdoOnlyText());

        // Listeners are added after the radios exist and are grouped, so later selection changes
        // reach them.
        installListeners();
    }

    /**
     * @return 最小ページ番号
     */
    public int getMinPageNo() {
        return mMinPageNo;
    }

    /**
     * @return 最大ページ番号
     */
    public int getMaxPageNo() {
        return mMaxPageNo;
    }

    /**
     * リスナーを登録します。
     */
    private void installListeners() {
        // The listener keeps no state of its own, so the two separate instances behave the same.
        getRdoIncludePageNo().addItemListener((new RadioButtonItemListener()));
        getRdoOnlyText().addItemListener((new RadioButtonItemListener()));
    }

    /**
     * ページ範囲パネルを取得します。
     * 
     * @return 「ページ範囲」パネル
     */
    private SimpleSettingPanel getRangePanel() {
        // Built once; later calls return the same panel, so the start and end fields are never
        // added to a second container.
        if (mRangePanel == null) {
            mRangePanel = new SimpleSettingPanel(null);
            // Left to right the row holds the range label, the start field, the "from" label and
            // the end field.
            mRangePanel.addComponent(0, 0, getLblRange());
            mRangePanel.addComponent(1, 0, getTxtStartPageNo());
            mRangePanel.addComponent(2, 0, getLblRangeFrom());
            mRangePanel.addComponent(3, 0, getTxtEndPageNo());
        }
        return mRangePanel;
    }

    /**
     * 「ページ範囲」ラベルを取得します。
     * <p>
     * 存在しない場合作成して返します。
     * 
     * @return 「ページ範囲」ラベル
     */
    public JLabel getLblRange() {
        if (mLblRange == null) {
            mLblRange = new JLabel(mResource.getPropertyAddColon("word.PageRange"));
        }
        return mLblRange;
    }

    /**
     * 「ページ範囲　から」ラベルを取得します。
     * <p>
     * 存在しない場合作成して返します。
     * 
     * @return 「ページ範囲　から」ラベル
     */
    public JLabel getLblRangeFrom() {
        if (mLblRangeFrom == null) {
            mLblRangeFrom = new JLabel(mResource.getProperty("word.From"));
        }
        return mLblRangeFrom;
    }

    /**
     * ページ範囲の開始テキストフィールドを取得します。
     * <p>
     * 存在しない場合作成して返します。
     * 
     * @return ページ範囲の開始テキストフィールド
     */
    public JTextField getTxtStartPageNo() {
        if (mTxtStartPageNo == null) {
            // The width is 6 columns.
            mTxtStartPageNo = new JTextField(6);
            // One listener instance is registered for both focus and mouse events. Only the two
            // range fields get it; the start-number and fixed-text fields do not.
            AllSelectableFocusListener listener = new AllSelectableFocusListener();
            mTxtStartPageNo.addFocusListener(listener);
            mTxtStartPageNo.addMouseListener(listener);
        }
        return mTxtStartPageNo;
    }

    /**
     * ページ範囲の終了テキストフィールドを取得します。
     * <p>
     * 存在しない場合作成して返します。
     * 
     * @return ページ範囲の終了テキストフィールド
     */
    public JTextField getTxtEndPageNo() {
        if (mTxtEndPageNo == null) {
            mTxtEndPageNo = new JTextField(6);
            AllSelectableFocusListener listener = new AllSelectableFocusListener();
            mTxtEndPageNo.addFocusListener(listener);
            mTxtEndPageNo.addMouseListener(listener);
        }
        return mTxtEndPageNo;
    }

    /**
     * ページノンブル含むラジオボタンを取得します。
     * <p>
     * 存在しない場合作成して返します。
     * 
     * @return ページノンブル含むラジオボタン
     */
    public JRadioButton getRdoIncludePageNo() {
        if (mRdoIncludePageNo == null) {
            // The label comes from the "word.PageLayout" resource key.
            mRdoIncludePageNo = new JRadioButton(mResource.getProperty("word.PageLayout"));

        }
        return mRdoIncludePageNo;
    }

    /**
     * 接頭詞ラベルを取得します。
     * <p>
     * 存在しない場合作成して返します。
     * 
     * @return 接頭詞ラベル
     */
    public JLabel getLblPrefix() {
        if (mLblPrefix == null) {
            mLblPrefix = new JLabel(mResource.getPropertyAddColon("word.PrefixCharacterStrings"));
        }
        return mLblPrefix;
    }

    /**
     * 接頭詞テキストフィールドを取得します。
     * <p>
     * 存在しない場合作成して返します。
     * 
     * @return 接頭詞テキストフィールド
     */
    public JTextFieldValidation getTxtPrefix() {
        if (mTxtPrefix == null) {
            // Prefix and suffix use JTextFieldValidation with a width of 11 columns, unlike the
            // plain JTextField of the other inputs.
            mTxtPrefix = new JTextFieldValidation(11);
        }
        return mTxtPrefix;
    }

    /**
     * 接尾詞ラベルを取得します。
     * <p>
     * 存在しない場合作成して返します。
     * 
     * @return 接尾詞ラベル
     */
    public JLabel getLblSuffix() {
        if (mLblSuffix == null) {
            mLblSuffix = new JLabel(mResource.getPropertyAddColon("word.SuffixCharacterStrings"));
        }
        return mLblSuffix;
    }

    /**
     * 接尾詞テキストフィールドを取得します。
     * <p>
     * 存在しない場合作成して返します。
     * 
     * @return 接尾詞テキストフィールド
     */
    public JTextFieldValidation getTxtSuffix() {
        if (mTxtSuffix == null) {
            mTxtSuffix = new JTextFieldValidation(11);
        }
        return mTxtSuffix;
    }

    /**
     * 開始ノンブル番号ラベルを取得します。
     * <p>
     * 存在しない場合作成して返します。
     * 
     * @return 開始ノンブル番号ラベル
     */
    public JLabel getLblStartNombreNo() {
        if (mLblStartNombreNo == null) {
            mLblStartNombreNo = new JLabel(mResource.getPropertyAddColon("word.StartPageNumber"));
        }
        return mLblStartNombreNo;
    }

    /**
     * 開始ノンブル番号テキストフィールドを取得します。
     * <p>
     * 存在しない場合作成して返します。
     * 
     * @return 開始ノンブル番号テキストフィールド
     */
    public JTextField getTxtStartNombreNo() {
        if (mTxtStartNombreNo == null) {
            // The start-number field has no all-select listener attached, unlike the range fields.
            mTxtStartNombreNo = new JTextField(6);
        }
        return mTxtStartNombreNo;
    }

    /**
     * 固定文字ラジオボタンを取得します。
     * <p>
     * 存在しない場合作成して返します。
     * 
     * @return 固定文字ラジオボタン
     */
    public JRadioButton getRdoOnlyText() {
        if (mRdoOnlyText == null) {
            mRdoOnlyText = new JRadioButton(mResource.getProperty("word.OnlyCharacterStrings"));
        }
        return mRdoOnlyText;
    }

    /**
     * 固定文字テキストフィールドを取得します。
     * <p>
     * 存在しない場合作成して返します。
     * 
     * @return 固定文字テキストフィールド
     */
    public JTextField getTxtNombreText() {
        if (mTxtNombreText == null) {
            // At 23 columns, this field matches the span given to it in init.
            mTxtNombreText = new JTextField(23);
        }
        return mTxtNombreText;
    }

    /**
     * ラジオボタンのItemEvent用のリスナー
     */
    class RadioButtonItemListener implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            // Each call reads the current selection rather than the event, so the select and
            // deselect events fired by one switch both leave the same state. Prefix, suffix and
            // start number are enabled only in include mode, and the fixed text only in text-only
            // mode.
            getTxtPrefix().setEnabled(getRdoIncludePageNo().isSelected());
            getTxtSuffix().setEnabled(getRdoIncludePageNo().isSelected());
            getTxtStartNombreNo().setEnabled(getRdoIncludePageNo().isSelected());
            getTxtNombreText().setEnabled(getRdoOnlyText().isSelected());
        }
    }
}
