/*
 * A Swing settings panel offers a combo box of media templates and a button that opens the
 * template manager dialog. The combo list merges the server templates from MediaTplRepository,
 * filtered by work style and by offset or inkjet type, with the templates held in the imposition's
 * parts management data. An imposition entry replaces a server entry of the same name, and the
 * result is sorted by name ignoring case. Work style, media unit and the plate flag only take
 * effect on the next refresh. setMediaTplDataListInImp and the manager button force a rebuild.
 * When the manager closes, updated templates are written back to the parts data and the earlier
 * selection is restored.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.MediaTemplateData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PartsManagementData;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JComboBoxValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.Validation;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impdetail.factory.MediaTplEditorFactory;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.ImpSimpleSettingPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.dialog.MediaTplManagerDlg;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;
import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;

/**
 * Holds the combo and button as lazily created fields. The server cache is shared through
 * MediaTplRepository's static lists.
 */
public class MediaTplPanel extends ImpSimpleSettingPanel {

    private JComboBoxValidation mCmbPlatePaperTemplate;

    private JButton mBtnPlatePaperTemplate;

    /**
     * Work style that list entries must match; while it is null no refresh fills the combo.
     */
    private String mWorkStyle;

    /**
     * Media unit handed on to the list builders with each refresh.
     */
    private String mMediaUnit;

    private List<MediaTemplateData> mMediaTplDataListInImp;

    private EQImpositionService mEQImpositionService;

    private boolean mHasPlate = true; // プレート無し構成の場合はfalse

    /**
     * Only read when the product code is 102, where it selects offset versus inkjet templates.
     * Setting it does not refresh the combo by itself.
     */
    public void setHasPlate(boolean hasPlate) {
        mHasPlate = hasPlate;
    }

    /**
     * Creating the combo here runs an unforced refresh that does nothing, because mWorkStyle is
     * still null. The items therefore stay empty until a forced refresh. The three parts sit in
     * columns 0 to 2 of row 0, with a one-pixel strut between the combo and the button.
     */
    public MediaTplPanel(EQImpositionService service, LineHelp lineHelp) {
        super(lineHelp, new Insets(0,0,0,0));
        mEQImpositionService = service;
        // 組版コンボボックスと管理ボタンの追加
        addComponent(0, 0, getCmbPlatePaperTemplate());
        addComponent(1, 0, Box.createHorizontalStrut(1));
        addComponent(2, 0, getBtnPlatePaperTemplate());
    }

    /**
     * Only stores the value; the combo is rebuilt on the next updateCmbPlatePaperTpl or
     * setMediaTplDataListInImp call.
     */
    public void setWorkStyle(String workStyle) {
        mWorkStyle = workStyle;
    }

    public void setMediaUnit(String mediaUnit) {
        mMediaUnit = mediaUnit;
    }

    // 組版テンプレート管理ボタン
    public JButton getBtnPlatePaperTemplate() {
        // Created once and reused. Normal and rollover share one icon, and with no border or
        // content fill only the icon is drawn.
        if (mBtnPlatePaperTemplate == null) {
            mBtnPlatePaperTemplate = new JButton();
            mBtnPlatePaperTemplate.setIcon(ImageLoader
                                .getImageIcon(IconKeyImposition.PLATE_PAPER_32_16));
            mBtnPlatePaperTemplate.setRolloverIcon(ImageLoader
                                .getImageIcon(IconKeyImposition.PLATE_PAPER_32_16));
            mBtnPlatePaperTemplate
                                .setPressedIcon(ImageLoader
                                                    .getImageIcon(IconKeyImposition.PLATE_PAPER_PRESSED_32_16));
            mBtnPlatePaperTemplate.setBorder(new EmptyBorder(0, 0, 0, 0));
            mBtnPlatePaperTemplate.setContentAreaFilled(false);
            mBtnPlatePaperTemplate.setBorderPainted(false);
            mBtnPlatePaperTemplate.setToolTipText(getLangResource().getProperty(
                                "word.ManageMediaTpl"));
            mBtnPlatePaperTemplate.addActionListener(new MediaTplMgrBtnActionListener());
        }
        return mBtnPlatePaperTemplate;
    }

    /**
     * 組版テンプレートリストコンボボックスを更新します。
     * 
     * @param workstyle
     *            再設定対象のワークスタイル名
     * @param reload
     *            サーバから再取得するかどうかのフラグ（true：再取得する、false：キャッシュのものを使う）
     */
    public void updateCmbPlatePaperTplWithReplaseCheck(String workstyle, boolean reload) {

        // Offset is the default, so any family other than 200 (or 100 with code 102) gets offset
        // templates. For example, family 100 with product code 102 and mHasPlate false gives the
        // inkjet list.
        boolean isOffsetMedia = true;
        switch (SystemProductInfoHolder.getSystemProductInfo().getSystemProductFamilyCode()) {
        case 100:
            // 製品コード102の場合はプレートの有無で切り替える
            if (SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode() == 102) {
                if (mHasPlate) {
                    isOffsetMedia = true;
                } else {
                    isOffsetMedia = false;
                }
            } else {
                isOffsetMedia = true;
            }
            break;
        case 200:
            isOffsetMedia = false;
            break;
        case 300:
            isOffsetMedia = true;
            break;
        default:
            break;
        }

        // インポジションコンポーネント内部の組版テンプレートリストを取得する。
        List<MediaTemplateData> impValueList = getMediaTplDataListInImp();

        // サーバ上の組版テンプレートリストを取得する。
        List<MediaTemplateData> serverValueList = MediaTplRepository.getPlatePaperTplListInServerAll(isOffsetMedia, reload);

        // 全ての組版テンプレート情報のマップを作成し、リスト上の組版テンプレートを全てこのマップに登録する。
        //（インポジション内部にも同名のテンプレートがある場合はインポジション内部のテンプレートが優先される）。
        Map<String, MediaTemplateData> candidateReplaseMap = new HashMap<String, MediaTemplateData>();
        if (serverValueList != null) {
            for (MediaTemplateData serverMediaTpl : serverValueList) {
                candidateReplaseMap.put(serverMediaTpl.getName(), serverMediaTpl);
            }
        }
        // インポジション内部にある組版テンプレートリストも上書きする。
        for (MediaTemplateData impMediaTpl : impValueList) {
            candidateReplaseMap.put(impMediaTpl.getName(), impMediaTpl);
        }
        // 組版選択コンボを更新する。
        replaseCmbPlatePaperTplItem(workstyle, isOffsetMedia, mMediaUnit, candidateReplaseMap, reload);
    }

    /**
     * Returns the server templates whose name matches an imposition template but whose modified
     * dates differ by more than 2000 ms. For example, imposition 10000 and server 12500 give sub =
     * -2500, a candidate; server 11500 gives -1500, not a candidate. A null list on either side
     * yields an empty map.
     */
    private Map<String, MediaTemplateData> getCandidateReplaseMap(List<MediaTemplateData> impValueList,
                        List<MediaTemplateData> serverValueList) {

        Map<String, MediaTemplateData> candidateReplaseMap = new HashMap<String, MediaTemplateData>();

        if ((impValueList == null) || (serverValueList == null))
            return candidateReplaseMap;

        for (MediaTemplateData impMediaTpl : impValueList) {

            if (impMediaTpl == null)
                continue;

            for (MediaTemplateData serverMediaTpl : serverValueList) {

                if (serverMediaTpl == null) {
                    continue;
                }
                // 同じテンプレート名、かつ更新日付が2秒を超えて異なる場合のみテンプレート入替候補とする。
                if (serverMediaTpl.getName().equals(impMediaTpl.getName())) {
                    long sub = (impMediaTpl.getModifiedDate() - serverMediaTpl.getModifiedDate());
                    if (sub > 2000 || sub < -2000) {
                        // 入れ替え候補として登録
                        candidateReplaseMap.put(serverMediaTpl.getName(), serverMediaTpl);
                    }
                }
            }
        }
        return candidateReplaseMap;
    }

    /**
     * Rebuilds the combo from getPlatePaperTplListInAll using the caller's reload flag.
     */
    private void replaseCmbPlatePaperTplItem(String workstyle, boolean isOffsetMedia, String mediaUnit,
                        Map<String, MediaTemplateData> replaseMap, boolean reload) {
        List<MediaTemplateData> serverValueList = getPlatePaperTplListInAll(workstyle, isOffsetMedia, mediaUnit, reload);
        setCmbPlatePaperTemplateItems(serverValueList);
    }

    /**
     * The list must not be null; getPlatePaperTplListInAll always returns a list. Each item uses
     * the name as both label and value and carries the template as its sub value, which other
     * methods read back through getSubValue.
     */
    private void setCmbPlatePaperTemplateItems(List<MediaTemplateData> mTplsForMedia) {
        JComboBoxValidation cmb = getCmbPlatePaperTemplate();
        cmb.removeAllItems();
        for (MediaTemplateData mediaTemplateData : mTplsForMedia) {
            JComboBoxObject obj = new JComboBoxObject(mediaTemplateData.getName(), mediaTemplateData.getName(),
                                mediaTemplateData);
            cmb.addItem(obj);
        }
        // default選択
        for (MediaTemplateData mediaTemplateData : mTplsForMedia) {
            // Only the first template flagged as default is selected. If none is flagged, no
            // explicit selection is made.
            if (mediaTemplateData.isDefault()) {
                cmb.selectItemInValue(mediaTemplateData.getName());
                break;
            }
        }
    }


    public JComboBoxValidation getCmbPlatePaperTemplate() {
        if (mCmbPlatePaperTemplate == null) {
            // Keeps the combo at least 250 px wide; a natural width of 180 becomes 250, while 320
            // stays 320.
            mCmbPlatePaperTemplate = new JComboBoxValidation() {

                @Override
                public Dimension getPreferredSize() {
                    Dimension dim = super.getPreferredSize();
                    if (dim != null) {
                        dim.width = Math.max(dim.width, 250);
                    }
                    return dim;
                }

            };
            mCmbPlatePaperTemplate.setEnabled(true);
            // The field is assigned before this call, so the nested getCmbPlatePaperTemplate
            // inside the refresh returns this instance instead of creating another.
            updateCmbPlatePaperTpl(false);
            // Pins the preferred size to the value computed after loading items; the manager
            // button later resets and pins it again.
            mCmbPlatePaperTemplate.setPreferredSize(mCmbPlatePaperTemplate.getPreferredSize());
            Validation valid = new Validation();
            // A selection is required. The label from the resource names the field in validation
            // messages.
            valid.setNotNull(true);
            setValidateComponent(mCmbPlatePaperTemplate, valid, new String[] { getLangResource().getProperty(
                                "word.PlatePaperTemplate") });
        }
        return mCmbPlatePaperTemplate;
    }

    /**
     * Without force, the combo is rebuilt only when the selected template's work style differs
     * from mWorkStyle. For example, selection in work style "A" with mWorkStyle "A" leaves it
     * alone, while "B" rebuilds it. Reload is always false, so the repository cache is used.
     */
    private void updateCmbPlatePaperTpl(boolean forceUpdate) {
        // 現在の選択情報を保持する
        MediaTemplateData selected = (MediaTemplateData)getCmbPlatePaperTemplate().getSubValue();
        String currentWorkStyle = (selected == null ? null : selected.getWorkStyle());

        // workStyleが存在し、かつ強制更新か現在の選択のワークスタイルと異なる場合のみ
        // コンボボックスのTplリストを更新する。
        if ((mWorkStyle != null)
                            && (forceUpdate || !mWorkStyle.equals(currentWorkStyle))) {

            // Here the product code alone decides: code 102 follows mHasPlate, and every other
            // code follows the family-based choice in MediaTplRepository.
            if (SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode() == 102) {
                // プレートの有無で切り替える
                setCmbPlatePaperTplItem(mWorkStyle, mHasPlate, mMediaUnit, false);
            } else {
                setCmbPlatePaperTplItem(mWorkStyle, MediaTplRepository.isOffsetMediaTemplate(), mMediaUnit, false);
            }
        }
    }

    private void setCmbPlatePaperTplItem(String workstyle, boolean isOffsetMedia, String mediaUnit, boolean reload) {
        List<MediaTemplateData> serverValueList = getPlatePaperTplListInAll(workstyle, isOffsetMedia, mediaUnit, reload);
        setCmbPlatePaperTemplateItems(serverValueList);
    }

    /**
     * サーバから取得した、指定したワークスタイルを持つ全ての組版テンプレートと、インポジションコンポーネント内の
     * 組版テンプレートのリストを作成します。
     * 
     * @param workstyle
     *            取得対象のワークスタイル名
     * @param isOffsetMedia
     *            Offsetのテンプレートを取得するか（falseならInkjetのテンプレートを取得）
     * @param mediaUnit
     *            未使用
     * @param reload
     *            サーバから再取得するかどうかのフラグ（true：再取得する、false：キャッシュのものを使う）
     * @return 指定ワークスタイルの組版テンプレートを名前順にソートしたリスト
     */
    private List<MediaTemplateData> getPlatePaperTplListInAll(String workstyle, boolean isOffsetMedia,
                        String mediaUnit, boolean reload) {

    	// まずサーバから取得したものを登録し、同名のものがインポジションコンポーネント中に有れば、それを優先する。
    	// マップに入れて、名前で重複防止
    	Map<String, MediaTemplateData> mapTpls = new HashMap<String, MediaTemplateData>();
        // The repository returns an empty list, not null, when the fetch fails or the work style
        // is null.
        List<MediaTemplateData> serverPlatePaperTplList = MediaTplRepository.getPlatePaperTplListInServer(workstyle, isOffsetMedia, reload);
        if (serverPlatePaperTplList != null) {
        	for (MediaTemplateData mediaTemplateData : serverPlatePaperTplList) {
            	mapTpls.put(mediaTemplateData.getName(), mediaTemplateData);
			}
        }
        List<MediaTemplateData> impMediaTemplateDataList = getMediaTplDataListInImp();
        if (impMediaTemplateDataList != null) {
        	// Imposition templates of every work style go into the map; the work style filter
        	// below removes the others. Each merged template must carry a work style, since it is
        	// dereferenced in that filter.
        	for (MediaTemplateData mediaTemplateData : impMediaTemplateDataList) {
            		mapTpls.put(mediaTemplateData.getName(), mediaTemplateData);
        		}
        }

        List<MediaTemplateData> serviceTpls = new ArrayList<MediaTemplateData>();

        // Mapからワークスタイルが一致するものをリストに戻す
        for (MediaTemplateData mediaTplData : mapTpls.values()) {
        	if (mediaTplData.getWorkStyle().equals(workstyle)) {
        		serviceTpls.add(mediaTplData);
        	}
		}

        // ソートする。
        Collections.sort(serviceTpls, new MediaTemplateDataSort());
        return serviceTpls;
    }

    /**
     * Raw comparator over MediaTemplateData. Mode 1 sorts ascending with nulls last; any negative
     * mode reverses both the name order and the null placement.
     */
    class MediaTemplateDataSort implements Comparator {

        int mSortMode = 1;

        public MediaTemplateDataSort() {
        }

        public MediaTemplateDataSort(int sortMode) {
            mSortMode = sortMode;
        }

        public int compare(Object obj1, Object obj2) {
            if (obj1 == null && obj2 == null)
                return 0;
            if (obj1 == null)
                return 1 * mSortMode;
            if (obj2 == null)
                return -1 * mSortMode;
            return ((MediaTemplateData)obj1).getName().compareToIgnoreCase(((MediaTemplateData)obj2).getName())
                                * mSortMode;
        }
    }

    /**
     * インポジション内部の組版リストのうちワークスタイルが一致するものに、サーバ上の組版リストの要素を追加して返します。
     * 同じ名前の組版がインポジション内部にあり、入替候補マップにも含まれる場合は入替候補のものに置き換えます。
     * @param workstyle
     *            ワークスタイル名
     * @param isOffsetMedia
     *            Offsetのテンプレートを取得するか（falseならInkjetのテンプレートを取得）
     * @param replaseMap
     *            入替候補の組版テンプレートのマップ
     * @param reload
     *            サーバから再取得するかどうかのフラグ
     * @return 条件を満たす組版テンプレートのリスト
     */
    private List<MediaTemplateData> getPlatePaperTplPriorityToServerList(String workstyle, boolean isOffsetMedia,
                        Map<String, MediaTemplateData> replaseMap, boolean reload) {

        // Imposition templates of the work style come first in their own order, then server
        // templates without a name clash are appended. No sort is applied. With imposition [X],
        // server [Y, X] and X in replaseMap, Y is appended to give [X, Y], then X is removed and
        // the replacement appended to give [Y, X'].
        List<MediaTemplateData> resultList = new ArrayList<MediaTemplateData>();

        // インポジション内部の組版を名前で引けるようにする
        Map<String, MediaTemplateData> mapMedia = new HashMap<String, MediaTemplateData>();

        List<MediaTemplateData> inpImpMedia = getMediaTplDataListInImp();
        if (inpImpMedia != null) {
            for (MediaTemplateData medimgr : inpImpMedia) {
                if (medimgr != null) {
                    if (medimgr.getWorkStyle().equals(workstyle)) {
                        resultList.add(medimgr);
                        mapMedia.put(medimgr.getName(), medimgr);
                    }
                }
            }
        }

        List<MediaTemplateData> serverList = MediaTplRepository.getPlatePaperTplListInServer(workstyle, isOffsetMedia, reload);
        // 既に同じ名前のものが入っている可能性もあるので要チェック
        MediaTemplateData medimgr;
        if (serverList != null) {
            for (Iterator<MediaTemplateData> iter = serverList.iterator(); iter.hasNext();) {
                medimgr = iter.next();
                String mediaTplName = medimgr.getName();
                if (mapMedia.containsKey(mediaTplName)) {
                    // When the name clashes but has no replacement, the imposition copy stays and
                    // the server copy is dropped. replaseMap must be non-null once any name
                    // clashes.
                    if (replaseMap.containsKey(mediaTplName))
                        {
                        // インポジション内部のテンプレートを削除し、代わりに入替候補のテンプレートを追加する。
                        resultList.remove(mapMedia.get(mediaTplName));
                        resultList.add(replaseMap.get(mediaTplName));
                        }
                }else{
                	resultList.add(medimgr);
                }
            }
        }

        return resultList;
    }

    /**
     * インポジションコンポーネント内のMediaTplのリストを返します。
     * 
     */
    public List<MediaTemplateData> getMediaTplDataListInImp() {
        // A list given through the setter takes precedence. Otherwise the list is read anew from
        // the service on every call, and is empty when there is no service.
        if (mMediaTplDataListInImp != null) {
            return mMediaTplDataListInImp;
        }
        PartsManagementData partsManagementData = getPartsManagementData();
        if (partsManagementData == null) {
            return Collections.emptyList();
        }
        return partsManagementData.getMediaTemplateDataList();
    }

    /**
     * Forces a rebuild even when the work style is unchanged. Passing null makes later lookups
     * read from the service again.
     */
    public void setMediaTplDataListInImp(List<MediaTemplateData> mediaTplDataListInImp) {
        mMediaTplDataListInImp = mediaTplDataListInImp;
        updateCmbPlatePaperTpl(true);
    }

    /**
     * 言語リソースを返します。
     * 
     * @return 言語リソース
     */
    private LangResource getLangResource() {
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");
    }

    /**
     * Null when the panel was built without a service; callers treat that as an empty imposition
     * list.
     */
    private PartsManagementData getPartsManagementData() {
        if (mEQImpositionService == null) {
            return null;
        }
        return mEQImpositionService.getPartsManagementData();
    }

    /**
     * 組版テンプレートマネージャ起動ボタンに対する、アクションリスナ
     */
    class MediaTplMgrBtnActionListener implements ActionListener {

        /**
         * Captures the selection before the dialog opens so it can be restored afterwards. The
         * window ancestor must be a JDialog for the cast to succeed. A modal dialog makes
         * setVisible block until the manager closes.
         */
        public void actionPerformed(ActionEvent arg0) {
            JComboBoxValidation cmb = getCmbPlatePaperTemplate();
            MediaTemplateData temp = (MediaTemplateData)cmb.getSubValue();

            // 組版テンプレートのマネージャを表示
            MediaTplManagerDlg dlg = new MediaTplManagerDlg((JDialog)SwingUtilities
                                .getWindowAncestor(MediaTplPanel.this), new MediaTplEditorFactory());
            dlg.setModal(true);
            dlg.setVisible(true);

            PartsManagementData partManage = getPartsManagementData();
            if (partManage != null) {
                List<String> updNameList = dlg.getUpdateNameList();
                for (String updName : updNameList) {
                    // Reload is true, so every updated name triggers a full re-fetch of the server
                    // list, which also refreshes the cache that the later combo rebuild reads.
                    MediaTemplateData data = MediaTplRepository.getMediaTemplate(updName, true);

                    if (partManage.isExistence(data)) {
                    	// インポジションのワークスタイルが同じときだけ反映可
                    	if (partManage.getMediaTemplate(updName).getWorkStyle().equals(data.getWorkStyle())) {
                    		partManage.setMediaTempleteData(data, true);
						}else{
                            JOptionPaneEx.showExDialog(SwingUtilities.getWindowAncestor(MediaTplPanel.this),
                        			getLangResource().getProperty("msg.err.UpdateMediaTemplateWorkStyle"),
                			        0, -1,
                			        getLangResource().getProperty("word.Error"), false, false, JOptionPaneEx.TEXT_OK, null);
						}
                    }
                }
            }

            // コンボボックスの更新
            cmb.invalidItemListener(true);

            // Forced so that changed templates replace the old items even when the work style
            // stays the same.
            updateCmbPlatePaperTpl(true);

            // Clearing the preferred size lets the combo recompute it from the new items; the
            // overridden getter still keeps it at least 250 wide.
            cmb.setPreferredSize(null);
            cmb.setPreferredSize(cmb.getPreferredSize());

            // 選択状態を更新する
            int ind = (temp == null) ? -1 : cmb.getItemIndexInValue(temp.getName());
            // -1 means the earlier template is gone or nothing was selected, and the rebuilt
            // default selection stays in place.
            if (ind >= 0)
            {
                cmb.setSelectedIndex(ind);
                ((MediaTemplateData)cmb.getSubValue()).setMediaData(null);
            }
            // Item events were suppressed during the rebuild. The single selectedItemChanged below
            // fires only when the name or modified date of the selection actually changed.
            cmb.invalidItemListener(false);

            if (!isEqual(temp, ((MediaTemplateData)cmb.getSubValue()))) {
                cmb.selectedItemChanged();
            }
        }

        /**
         * 変更前後のMedia比較
         * 
         * @param orig
         *            元のMedia
         * @param dest
         *            変更後のMedia
         * @return 比較結果
         */
        private boolean isEqual(MediaTemplateData orig, MediaTemplateData dest) {

            // 両者とも設定されていない場合は同じ
            if (orig == null && dest == null) {
                return true;
            }
            // 片方でも未設定の場合は同じでない
            if (orig == null || dest == null) {
                return false;
            }

            // 名前比較
            if (!orig.getName().equals(dest.getName())) {
                return false;
            }
            // 変更時間も比較する
            if (orig.getModifiedDate() != dest.getModifiedDate()) {
                return false;
            }

            return true;
        }
    }
}
