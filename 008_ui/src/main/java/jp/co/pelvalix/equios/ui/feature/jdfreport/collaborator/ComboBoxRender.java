/*
 * Renders each combo box list entry as an icon plus a translated status label, treating the cell
 * value as an Integer index from 0 to 2 into a fixed table of waiting, in-progress and completed
 * states. Labels and icons are looked up by that index on every render call, and the same JLabel
 * is reconfigured and returned for every cell.
 */
package jp.co.pelvalix.equios.ui.feature.jdfreport.collaborator;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jdfreport.IconKeyJdfReport;

/**
 * このクラスはComboBoxにカスタムレンダラーを作成します.
 */
public class ComboBoxRender extends JLabel implements ListCellRenderer {
    /**
     * Must stay declared above StatusStrings, because field initializers run in order and
     * StatusStrings reads this resource to build its labels.
     */
    private LangResource mResource = LangResourceHolder
            .getResource("/feature/jdfreport/jdfreport.res");

    private ImageIcon images[];

    private String[][] StatusStrings = {
        {mResource.getProperty("word.Waiting"), "Waiting"},
        {mResource.getProperty("word.InProgress"), "InProgress"},
        {mResource.getProperty("word.Completed"), "Completed"} };

    /** 
     * コンストラクタ
     */
    public ComboBoxRender() {
        // A JLabel is transparent by default, so without this the selection and list backgrounds
        // set for each cell would not be painted.
        setOpaque(true);
        setHorizontalAlignment(LEFT);
        setVerticalAlignment(CENTER);
    }

    /**
     * セルを描画するコンポーネントを返します
     * @param list
     * @param value
     * @param index
     * @param isSelected
     * @param cellHasFocus
     * @return このレンダラー
     */
    public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean cellHasFocus) {
        images = new ImageIcon[StatusStrings.length];

        Integer[] intArray = new Integer[StatusStrings.length];

        intArray[0] = new Integer(0);
        images[0] = ImageLoader.getImageIcon(IconKeyJdfReport.KEY_SJ_WAITING_SINGLE);
        intArray[1] = new Integer(1);
        images[1] = ImageLoader.getImageIcon(IconKeyJdfReport.KEY_SJ_INPROGRESS_SINGLE);
        intArray[2] = new Integer(2);
        images[2] = ImageLoader.getImageIcon(IconKeyJdfReport.KEY_SJ_COMPLETED_SINGLE);

        JComboBox<Integer> comboBox2 = new JComboBox<Integer>(intArray);
        // The value must be a non-null Integer from 0 to 2. For example, 1 gives the in-progress
        // icon and the word.InProgress text, while 3 throws ArrayIndexOutOfBoundsException at the
        // lookups below.
        int selectedIndex = ((Integer) value).intValue();

        if (isSelected) {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        } else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }

        ImageIcon icon = images[selectedIndex];
        String status = StatusStrings[selectedIndex][0];
        setIcon(icon);
        setText(status);

        return this;
    }
    
}
