/*
 * A setting panel of width and height fields, each with a label, used to enter a custom page size.
 * Both fields are required, must match the decimal pattern and must fall within minimum and
 * maximum values read from the system resource. Every component is built lazily by its getter and
 * starts hidden, so the constructor, setVisible and callers all share one instance of each. The
 * panel's setVisible shows or hides all four components together. getPageSize and setPageSize move
 * values between the fields and a two-element double array, with index 0 for width and index 1 for
 * height, using the UnitUtil.getPOINT() unit.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.basic.sub;

import javax.swing.Box;
import javax.swing.JLabel;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JUnitTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.RegularExpression;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.Validation;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;

/**
 * 独自ページサイズパネルクラス 
 */
public class CustomPageSizePanel extends SimpleSettingPanel {
    
    //ブック用紙の幅ラベル
    private JLabel            mLblWidth;
    //ブック用紙の幅テキストボックス
    private JUnitTextFieldValidation mTxtWidth;
    //ブック用紙の高さラベル
    private JLabel            mLblHeight;
    //ブック用紙の高さテキストボックス
    private JUnitTextFieldValidation mTxtHeight;
    
    /**
     * 独自ページサイズパネルクラスのコンストラクタ 
     *
     */
    public CustomPageSizePanel(LineHelp help) {
        super(help);
        // コンポーネントの配置
        addComponent(1, 0, getTxtWidth());
        // A one-pixel strut in column 2 keeps the width field and the height label from touching.
        addComponent(2, 0, Box.createHorizontalStrut(1));
        addComponent(3, 0, getLblHeight());
        addComponent(4, 0, getTxtHeight());
        // ヘルプの設定
        help.add(getLblWidth(), getResource().getProperty("help.PageSize"));
        // The label and field for each dimension share the single help.PageSize text, so both
        // dimensions show the same help.
        help.add(getTxtWidth(), getResource().getProperty("help.PageSize"));
        help.add(getLblHeight(), getResource().getProperty("help.PageSize"));
        help.add(getTxtHeight(), getResource().getProperty("help.PageSize"));
    }

    /**
     * ブック用紙の幅ラベルの取得
     * 
     * @return  ブック用紙の幅ラベル
     */
    public JLabel getLblWidth() {
        // The component is created on the first call only. Later calls from the constructor, the
        // help setup and setVisible return the same label.
        if (mLblWidth == null) {
            mLblWidth = new JLabel(getResource().getPropertyAddColon("word.Width"));
            // The component starts hidden. Because each child keeps its own visible flag, the
            // panel's setVisible override is what shows it again.
            mLblWidth.setVisible(false);
            mLblWidth.setHorizontalAlignment(JLabel.RIGHT);
        }
        return mLblWidth;
    }
    
    /**
     * ブック用紙の幅テキストボックスの取得
     * 
     * @return  ブック用紙の幅テキストボックス
     */
    public JUnitTextFieldValidation getTxtWidth() {
        if (mTxtWidth == null) {
            // The field is 10 columns wide. The validation rules are attached once, at creation,
            // so they are not added again on later getter calls.
            mTxtWidth = new JUnitTextFieldValidation(10);
            // チェック内容の追加
            Validation vali = new Validation();
            vali.setNotNull(true);
            vali.setRegularExpression(RegularExpression.DECIMAL);
            // The range limits are taken as strings from the system resource keys for width, so
            // the allowed range changes with the resource file and not with this code.
            vali.setRangeMinimumValue(getSysResource("range.min.imp.pagesize.width"));
            vali.setRangeMaximumValue(getSysResource("range.max.imp.pagesize.width"));
            // The localized word for width goes in the String array that setValidateComponent
            // receives along with the rules.
            setValidateComponent(mTxtWidth, vali, new String[] {getResource().getProperty("word.Width")});
            mTxtWidth.setVisible(false); 
        }
        return mTxtWidth;
    }

    /**
     * ブック用紙の高さラベルの取得
     * 
     * @return  ブック用紙の高さラベル
     */
    public JLabel getLblHeight() {
        if (mLblHeight == null) {
            mLblHeight = new JLabel(getResource().getPropertyAddColon("word.Height"));
            mLblHeight.setVisible(false);
        }
        return mLblHeight;
    }
    
    /**
     * ブック用紙の高さテキストボックスの取得
     * 
     * @return  ブック用紙の高さテキストボックス
     */
    public JUnitTextFieldValidation getTxtHeight() {
        if (mTxtHeight == null) {
            mTxtHeight = new JUnitTextFieldValidation(10);
            // チェック内容の追加
            Validation vali = new Validation();
            vali.setNotNull(true);
            vali.setRegularExpression(RegularExpression.DECIMAL);
            // The rules match the width field, but the range keys are for height.
            vali.setRangeMinimumValue(getSysResource("range.min.imp.pagesize.height"));
            vali.setRangeMaximumValue(getSysResource("range.max.imp.pagesize.height"));
            setValidateComponent(mTxtHeight, vali, new String[] {getResource().getProperty("word.Height")});
            mTxtHeight.setVisible(false);  
        }
        return mTxtHeight;
    }    
    
    /**
     * パネルの表示・非表示の設定
     * 
     * @param isVisible true :表示、false :非表示
     */
    @Override
    public void setVisible(boolean isVisible) {
        // Each child is toggled separately because each was created with setVisible(false).
        // Calling super.setVisible(true) alone would leave the children hidden inside a visible
        // panel.
        getLblWidth().setVisible(isVisible);
        getTxtWidth().setVisible(isVisible);
        getLblHeight().setVisible(isVisible);
        getTxtHeight().setVisible(isVisible);     
        super.setVisible(isVisible);
    }
    
    /**
     * ブック用紙サイズの取得
     * 
     * @return  ブック用紙サイズ
     */    
    public double[] getPageSize() {
        // 画面に表示されているブック用紙を取得する
        double[] size = new double[2];
        // Each field's text is converted by getPrecisionDouble in the point unit. For example, the
        // width goes in size[0] and the height in size[1].
        size[0] = getTxtWidth().getPrecisionDouble(UnitUtil.getPOINT());
        size[1] = getTxtHeight().getPrecisionDouble(UnitUtil.getPOINT());
        return size;
    }
    
    /**
     * ブック用紙サイズの設定
     * 
     * @param size  ブック用紙サイズ
     */     
    public void setPageSize(double[] size) {
        // The size array must hold at least two values. Index 0 is written to the width field and
        // index 1 to the height field, both in the point unit.
        getTxtWidth().setText(size[0], UnitUtil.getPOINT());
        getTxtHeight().setText(size[1], UnitUtil.getPOINT());        
    }
    
    /**
     * リソースを返す
     * 
     * @return  リソース
     */
    private LangResource getResource () {
        // Labels and field names come from the language resource, while range limits come from the
        // system resource through getSysResource.
        return LangResourceHolder.getResource( "/feature/imposition/imposition.res" );
    }    
    
    /**
     * システムリソースの値の取得
     * 
     * @param key   キー
     * @return      システムリソースから取得した値
     */  
    private String getSysResource(String key) {
        return SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyString(key);
    }
}
