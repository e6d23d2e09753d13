/*
 * Builds the header form of the mark set editor on SimpleSettingPanel, with three labeled rows:
 * mark set name, comment and work style. The name is a read-only, borderless text field. The
 * comment field is validated to at most 255 bytes and may be empty. The work style combo lists the
 * WorkStyleEnum values except WORK_AND_TUMBLE and WORK_AND_TURN, and each item carries a display
 * text and its type ID as a string. setSelectWorkStyle and getSelectWorkStyle translate between
 * enum type names and those item values, and they recognize only SIMPLEX, PERFECTING and
 * WORK_AND_BACK.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.markset.editor.sub;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.data.WorkStyleEnum;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.Validation;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common.env.ComboBoxData;

/**
 * マークセット編集画面のヘッダ部分パネルのクラスです。<br>
 *
 */
public class MarkSetHeaderPanel extends SimpleSettingPanel {

    /**
     * マークセット名称<br>
     */
    private JTextField mMarkSetNameTxFd;

    /**
     * コメント<br>
     */
    private JTextFieldValidation mCommentTxFd;

    /**
     * ワークスタイル選択<br>
     */
    private JComboBox mWorkStyleComboBox = null;

    /**
     * コンストラクタ<br>
     * @param line マークセット名称のヘルプ
     */
    public MarkSetHeaderPanel(LineHelp line) {
        // The insets are 10 pixels at the top and 15 pixels on the left, bottom and right.
        super(line, new Insets(10, 15, 15, 15));
        init();
    }

    /**
     * パネル初期化
     */
    public void init() {
        // Each label uses first index 0 and its field uses index 1, and each pair shares a second
        // index that steps 0, 1, 2 down the form.
        addComponent(0, 0, new JLabel(getResource().getPropertyAddColon("word.MarksetName")));
        addComponent(1, 0, getMarkSetNameTxFd());

        addComponent(0, 1, new JLabel(getResource().getPropertyAddColon("word.Comment")));
        addComponent(1, 1, getCommentTxFd());

        addComponent(0, 2, new JLabel(getResource().getPropertyAddColon("word.WorkStyle")));
        addComponent(1, 2, getWorkStyleComboBox());

        setOpaque(true);

    }

    /**
     * マークセット名称を返します。<br>
     *
     * @return マークセット名称
     */
    public JTextField getMarkSetNameTxFd() {
        if (mMarkSetNameTxFd == null) {
            mMarkSetNameTxFd = new JTextField();
            // Only the width is forced to 450 pixels; the height is kept from the field's default
            // preferred size.
            mMarkSetNameTxFd.setPreferredSize(new Dimension(450, mMarkSetNameTxFd.getPreferredSize().height));
            // Being read-only, borderless and transparent makes the name look like plain text, not
            // an input box.
            mMarkSetNameTxFd.setEditable(false);
            mMarkSetNameTxFd.setBorder(new EmptyBorder(0, 0, 0, 0));
            mMarkSetNameTxFd.setOpaque(false);
        }
        return mMarkSetNameTxFd;
    }

    /**
     * コメントを返します。<br>
     *
     * @return コメント
     */
    public JTextFieldValidation getCommentTxFd() {
        if (mCommentTxFd == null) {
            mCommentTxFd = new JTextFieldValidation();
            // The same 450-pixel width as the name field keeps the two fields aligned.
            mCommentTxFd.setPreferredSize(new Dimension(450, mCommentTxFd.getPreferredSize().height));

            // setNotNull(false) lets the comment be empty; the limit counts bytes, not characters.
            // The word.Comment text is passed to setValidateComponent along with the field.
            Validation v = new Validation();
            v.setNotNull(false);
            v.setMaxByteLength(255);
            setValidateComponent(mCommentTxFd, v, new String[]{getResource().getProperty("word.Comment")});
        }
        return mCommentTxFd;
    }

    /**
     * ワークスタイルコンボボックスを返します。
     * @return ワークスタイルコンボボックス
     */
    public JComboBox getWorkStyleComboBox() {
        if (null == mWorkStyleComboBox) {
            mWorkStyleComboBox = new JComboBox() {
                @Override
                public Dimension getPreferredSize() {
                    // The preferred size is computed while holding the UI delegate's lock, and 4
                    // pixels are added to its width; for example, 120×22 becomes 124×22. A null
                    // size is returned as it is.
                    synchronized (getUI()) {
                        Dimension size = super.getPreferredSize();
                        if (size == null) {
                            return size;
                        } else {
                            return new Dimension(size.width + 4, size.height);
                        }
                    }
                }
            };

           WorkStyleEnum[] wsEnum = WorkStyleEnum.values();
            for (WorkStyleEnum wse : wsEnum) {
                // Every other enum value becomes an item: the display text comes from the entity
                // key resource under "WorkStyle" for its type ID, and the value is that ID as a
                // string.
                if(wse != WorkStyleEnum.WORK_AND_TUMBLE && wse != WorkStyleEnum.WORK_AND_TURN) {
                    ComboBoxData data = new ComboBoxData(SystemManager.getEntityKeyResource()
                            .getItemValue("WorkStyle", wse.getTypeID()), String.valueOf(wse.getTypeID()));

                    mWorkStyleComboBox.addItem(data);
                }

            }
        }

        return mWorkStyleComboBox;
    }

    /**
     * ワークスタイルを設定します。
     * @param workStyle ワークスタイル
     */
    public void setSelectWorkStyle(String workStyle) {

        // A name that matches none of the three branches, including null, leaves the code at 0.
        // The loop then selects an item only if one has the value "0"; otherwise the current
        // selection is kept.
        int workStyleCode = 0;

        if (WorkStyleEnum.SIMPLEX.getTypeName().equals(workStyle)) {
            workStyleCode = WorkStyleEnum.SIMPLEX.getTypeID();
        } else if (WorkStyleEnum.PERFECTING.getTypeName().equals(workStyle)) {
            workStyleCode = WorkStyleEnum.PERFECTING.getTypeID();
        } else if (WorkStyleEnum.WORK_AND_BACK.getTypeName().equals(workStyle)) {
            workStyleCode = WorkStyleEnum.WORK_AND_BACK.getTypeID();
        }

        JComboBox bx = getWorkStyleComboBox();

        // 選択状態を設定する
        for (int i = 0; i < bx.getItemCount(); i++) {
            ComboBoxData item = (ComboBoxData) bx.getItemAt(i);

            // Items are matched by the string form of the type ID, and the loop stops at the first
            // match.
            if (item.value().equals(String.valueOf(workStyleCode))) {
                bx.setSelectedItem(item);
                break;
            }
        }
    }

    /**
     * 選択状態のワークスタイルを返します。
     * @return ワークスタイル
     */
    public String getSelectWorkStyle() {
        // The method returns an empty string when the selected code matches none of the three work
        // styles it checks.
        String workStyle = "";

        // The combo is expected to have a selected item; its string value is parsed back into the
        // integer type ID.
        ComboBoxData selItem = (ComboBoxData) getWorkStyleComboBox().getSelectedItem();
        int workStyleCode = Integer.parseInt(selItem.value());

        if (WorkStyleEnum.SIMPLEX.getTypeID() == workStyleCode) {
            workStyle = WorkStyleEnum.SIMPLEX.getTypeName();
        } else if (WorkStyleEnum.PERFECTING.getTypeID() == workStyleCode) {
            workStyle = WorkStyleEnum.PERFECTING.getTypeName();
        } else if (WorkStyleEnum.WORK_AND_BACK.getTypeID() == workStyleCode) {
            workStyle = WorkStyleEnum.WORK_AND_BACK.getTypeName();
        }

        return workStyle;
    }

    /**
     * リソースファイルを取得します。<br>
     * @return リソースファイル
     */
    private LangResource getResource() {
        // Every label and validation name in this panel comes from this single imposition.res
        // resource.
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");
    }
}
