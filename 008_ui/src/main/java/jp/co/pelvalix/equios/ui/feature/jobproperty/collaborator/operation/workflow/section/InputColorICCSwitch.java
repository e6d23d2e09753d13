/*
 * Builds the colour-management panel: a leading checkbox and, indented beneath it, a combo box of
 * CMYK ICC profiles and a second checkbox. Each component is created on first request by its
 * getter and reused after that. This means initComponents lays out the same instances that callers
 * get back. The leading checkbox registers the other two as its coalition members. The combo is
 * filled from the server's profile list when it is first created.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.section;

import java.awt.FlowLayout;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.egleg.coreutil.ProfileList;
import jp.co.pelvalix.equios.ui.common.bean.combobox.ComboBoxPopupMenuResizer;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.bean.setting.coalition.JCheckBoxCoalition;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JComboBoxValidation;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.unit.ofa.remote.ServerFileAccessorHolder;

/**
 * JobProperty パネルクラス パネルインタフェース<br>
 *
 * <pre>
 * 担当ビュー
 * カラーマネージメント設定
 * </pre>
 *
 * @see SectionView
 */
@SuppressWarnings("serial")
class InputColorICCSwitch extends JPanel {
    /** リソースホルダ */
    private LangResource mResource = LangResourceHolder.getResource("/feature/jobproperty/jobproperty.res");
    /** ICC入力時オフィセット出力用プロファイルの使用 */
    private JCheckBoxCoalition mChkTargetProfile;
    /** ICC入力時オフィセット出力用プロファイル */
    private JComboBoxValidation mCmbICC;
    /** 中間プロファイルを優先 */
    private JCheckBox mChkPriorOutputIntent;
    
	/**
	 * Width in pixels of the strut placed before the combo box and the second checkbox, indenting
	 * both under the first checkbox.
	 */
	private static int INDENT_SIZE = 20;

    /** コンストラクタ */
    InputColorICCSwitch() {
        super();
        /** GUI初期化 */
        initComponents();
    }

    /**
     * GUI初期化 初期化する GUIコンポーネントは以下の通り.
     * <ul>
     * <li>チェックボックス:ICC入力時オフィセット出力用プロファイルの使用</li>
     * <li>コンボボックス:ICC入力時オフィセット出力用プロファイル</li>
     * <li>チェックボックス:中間プロファイルを優先</li>
     * </ul>
     */
    private void initComponents() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        JPanel panel = new JPanel();
        // Zero gaps keep the first checkbox flush with the left edge, so the indent below is
        // measured from that same edge.
        panel.setLayout(new FlowLayout(FlowLayout.LEFT, 0,0));
        // Calling this getter first also creates the combo box and the second checkbox, because it
        // registers them as coalition members.
        panel.add(getChkTargetProfile());
        this.add(panel);
        JPanel panel2 = new JPanel();
        panel2.setLayout(new BoxLayout(panel2, BoxLayout.X_AXIS));
        panel2.add(Box.createHorizontalStrut(INDENT_SIZE));
        panel2.add(getCmbICC());
        // Glue takes up the spare width to the right, keeping the combo against the indent.
        panel2.add(Box.createHorizontalGlue());
        this.add(panel2);
        JPanel panel3 = new JPanel();
        panel3.setLayout(new BoxLayout(panel3, BoxLayout.X_AXIS));
        panel3.add(Box.createHorizontalStrut(INDENT_SIZE));
        panel3.add(getChkPriorOutputIntent());
        panel3.add(Box.createHorizontalGlue());
        this.add(panel3);
        //規定サイズ以上に広がらないよう固定しておく。
        getCmbICC().setMaximumSize(getCmbICC().getPreferredSize());
        getChkPriorOutputIntent().setMaximumSize(getChkPriorOutputIntent().getPreferredSize());
        
        TitledBorder b = BorderFactory.createTitledBorder(
        		LangResourceHolder.getResource("/feature/jobproperty/jobproperty.res").getProperty("word.ColorManagement"));
        setBorder(b);
        // The colour is copied once, so a later change of this panel's foreground does not reach
        // the title.
        b.setTitleColor(getForeground());
    }

    /**
     * 中間プロファイルを優先 チェックボックスを取得する.
     * 
     * @return 中間プロファイルを優先 チェックボックス
     */
    JCheckBox getChkPriorOutputIntent() {
        if (mChkPriorOutputIntent == null) {
            mChkPriorOutputIntent = new JCheckBox();
            mChkPriorOutputIntent.setText(LangResourceHolder.getResource(
                    "/feature/jobproperty/jobproperty.res").getProperty("word.PriorOutputIntent"));
        }
        return mChkPriorOutputIntent;
    }
    
    /**
     * ICC入力時オフィセット出力用プロファイルの使用 チェックボックスを取得する.
     * 
     * @return ICC入力時オフィセット出力用プロファイルの使用 チェックボックス
     */
    JCheckBox getChkTargetProfile() {
        // Both members come from their getters here, so whichever getter runs first, the
        // registered instances are the ones laid out.
        if (mChkTargetProfile == null) {
            mChkTargetProfile = new JCheckBoxCoalition();
            mChkTargetProfile.setText(LangResourceHolder.getResource(
                    "/feature/jobproperty/jobproperty.res").getProperty("word.UseTargetICC"));
            mChkTargetProfile.addCoalition(getCmbICC());
            mChkTargetProfile.addCoalition(getChkPriorOutputIntent());
        }
        return mChkTargetProfile;
    }

    /**
     * ICC入力時オフィセット出力用プロファイル コンボボックスを取得する.
     * 
     * @return ICC入力時オフィセット出力用プロファイル コンボボックス
     */
    JComboBoxValidation getCmbICC() {
        if (mCmbICC == null) {
            // Both selection setters are overridden so that, whenever selection goes through them,
            // the tooltip shows the selected entry's text, or is cleared when nothing is selected.
            mCmbICC = new JComboBoxValidation() {
                public void setSelectedIndex(int index) {
                   super.setSelectedIndex(index);
                   setToolTipText(getSelectedItem() == null ? null : getSelectedItem().toString());
                }
                public void setSelectedItem(Object item){
                    super.setSelectedItem(item);
                    setToolTipText(getSelectedItem() == null ? null : getSelectedItem().toString());
                 }
               };
            mCmbICC.setEnabled(true);
            setICCListItems(mCmbICC);
            mCmbICC.addPopupMenuListener(new ComboBoxPopupMenuResizer());
        }
        return mCmbICC;
    }
    
	/**
	 * ICCプロファイルリストを追加.<br>
	 */
	private void setICCListItems(JComboBoxValidation cmb) {
	    // Entries are gathered first and added to the combo only after the whole list is read, so
	    // a failure partway through leaves the combo empty rather than half filled.
	    ArrayList<JComboBoxObject> list = new ArrayList<JComboBoxObject>();

	    // ICCプロファイルリスト設定
	    ProfileList profileList = null;
	    try {
	    	profileList = ServerFileAccessorHolder.getIccProfle();
		    // A null profile list leaves the combo empty without any error.
		    if (profileList != null) {
		    	String[] cmykList = profileList.getCMYKList();
			    for (int i = 0; i < cmykList.length; i++) {
				    list.add(new JComboBoxObject(cmykList[i],
						    profileList.getFileName(1, cmykList[i])));
				    // The tooltip starts as the name of the first profile, the entry listed first.
				    if (i == 0) {
				    	cmb.setToolTipText(cmykList[i]);
				    }
			    }
		    }
		} catch (OptionalFileException e) {
		    // Returning here skips adding any items, though a tooltip already set for the first
		    // entry stays.
		    return;
		}

	    for (int i = 0; i < list.size(); i++) {
	    	cmb.addItem(list.get(i));
	    }
	}
}
