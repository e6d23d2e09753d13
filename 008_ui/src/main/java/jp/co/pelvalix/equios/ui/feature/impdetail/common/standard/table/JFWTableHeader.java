/*
 * Table header whose constructors both install a JFWHeaderCellRenderer as the default renderer,
 * giving header cells the gradient painting.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.table;

import javax.swing.table.TableColumnModel;

/**
 * テーブルのヘッダーです。
 *
 */
public class JFWTableHeader extends ViewTableHeader {

    /**
     * コンストラクタです。
     */
    public JFWTableHeader() {
        super();

        initialize();
    }

    /**
     * コンストラクタです。
     * @param args TableColumnModel
     */
    public JFWTableHeader(TableColumnModel args) {
        super(args);

        initialize();
    }

    /**
     * 初期化処理です。
     */
    private void initialize() {
        setDefaultRenderer(createJFWHeaderCellRenderer());
    }

    /**
     * ヘッダーのレンダラーを返します。
     * @return ヘッダーのレンダラー
     */
    protected JFWHeaderCellRenderer createJFWHeaderCellRenderer() {
        // Overridable factory. It runs during construction, before any subclass field initializers
        // have run.
        return new JFWHeaderCellRenderer();
    }
}
