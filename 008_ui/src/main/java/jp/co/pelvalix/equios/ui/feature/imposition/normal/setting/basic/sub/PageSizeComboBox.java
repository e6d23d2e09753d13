/*
 * A validated combo box of page sizes that drives a CustomPageSizePanel. Selecting the
 * PageSizeUtil.CUSTOMIZE entry shows the panel's width and height fields. Any other entry hides
 * the fields and fills them with that size's width and height strings, or clears them. A custom
 * renderer can replace the text shown in the closed box with a placeholder while a flag is set,
 * and the drop-down entries keep their normal rendering.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.basic.sub;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JList;

import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JComboBoxValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.Validation;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.PageSizeUtil;

/**
 * ページサイズコンボボックス
 */
public class PageSizeComboBox extends JComboBoxValidation {

    /**
     * The item listener writes into this panel, so it must be non-null before the user makes a
     * selection.
     */
    private CustomPageSizePanel   mCustomPageSizePanel;

    /**
     * Placeholder text for the closed box. It is drawn only while mIsDummyTextVisible is true.
     */
    private String                mDummyText = "-------------------------";
    private boolean               mIsDummyTextVisible = false;

    /**
     * ページサイズコンボボックスクラスのコンストラクタ 
     * 
     * @param pageSizePanel カスタムページサイズパネル
     * 
     */
    public PageSizeComboBox(SimpleSettingPanel panel, CustomPageSizePanel pageSizePanel) {
        mCustomPageSizePanel = pageSizePanel;
        setRenderer(new DummyTextRenderer());
        setEnabled(true);

        // 用紙サイズをリソースから取得する
        JComboBoxObject[] pagesizeItems = PageSizeUtil.createComboBoxObjects(); 
        // The listener is added only after the items, so any selection made while filling the list
        // does not reach the custom page size panel.
        for (JComboBoxObject item : pagesizeItems) {
            addItem(item);
        }
        // チェック内容の追加
        Validation vali = new Validation();
        vali.setNotNull(true);
        // Registers a not-null check with the owning panel, labeled by the localized page-size
        // word.
        panel.setValidateComponent(this, vali, new String[] {getResource().getProperty("word.PageSize")});                

        addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                // A change of selection also fires a DESELECTED event for the old item. Only the
                // SELECTED event for the new item is handled.
                if (e.getStateChange() != ItemEvent.SELECTED) {
                    return;
                }

                JComboBoxValidation source = (JComboBoxValidation) e.getSource();
                // Every item is expected to be a JComboBoxObject. Its value string is compared
                // with PageSizeUtil.CUSTOMIZE to decide between the two branches.
                String value = ((JComboBoxObject) source.getSelectedItem()).getValue();
                
                if (value.equals(PageSizeUtil.CUSTOMIZE)) {
                    // 独自の場合は、テキストボックスを表示する
                    mCustomPageSizePanel.setVisible(true);
                } else {
                    // 独自以外の場合は、テキストボックスを非表示にする
                    mCustomPageSizePanel.setVisible(false);
                    
                    // When getValueWithUnit returns an array, index 0 becomes the width text and
                    // index 1 the height text. When it returns null, both fields are cleared.
                    // Either way the hidden fields then match the chosen standard size.
                    String[] values = PageSizeUtil.getValueWithUnit(value);
                    mCustomPageSizePanel.getTxtWidth().setText((values != null)? values[0]:"");
                    mCustomPageSizePanel.getTxtHeight().setText((values != null)? values[1] :"");                   
                }
            }
        });
    }
    
    /**
     * リソースを返す
     * 
     * @return  リソース
     */
    private LangResource getResource () {
        return LangResourceHolder.getResource( "/feature/imposition/imposition.res" );
    }
    
    /**
     * コンボボックスに表示されるダミーテキストを指定する。
     * @param dummyText
     */
    public void setDummyText(String dummyText) {
        // The new text appears only while the visible flag set by setDummyTextVisible is true.
        mDummyText = dummyText;
    }
    
    /**
     * setDummyText()のダミーテキストが選択時に描画されるように変更する。
     * @param isDummyTextVisible
     */
    public void setDummyTextVisible(boolean isDummyTextVisible) {
        // While true, the closed box shows the placeholder instead of the selected item. The
        // selection itself is unchanged.
        mIsDummyTextVisible = isDummyTextVisible;
    }
    
    class DummyTextRenderer extends CustomComboBoxLenderer {

        @Override
        public Component getListCellRendererComponent(JList list, Object value,
                int index, boolean isSelected, boolean cellHasFocus) {
            
            // While the flag is set, only the selected display (index -1) shows the dummy text;
            // list entries render normally.
            if (mIsDummyTextVisible && index == -1) {
                // The renderer returns itself without calling super, so the selected item's value
                // is not rendered in the closed box.
                setText(mDummyText);
                return this;
            }
            
            // List entries, and the closed box when the flag is off, use the inherited rendering.
            return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        }
        
    }
}
