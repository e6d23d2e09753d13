/*
 * Base for editor factories: construction runs initialize, which prepares the shared SystemManager
 * before any editor dialog is created. initialize runs its steps in a fixed order. It registers
 * the client default loader and the subclass's loader, loads the subclass's system type, and
 * applies defaults: setup file revision, default font, unit and file-name limits. It then
 * registers entity class names with the plugin manager and creates the parts document. Subclasses
 * supply the system type, the loader and the Dialog and Frame variants of createDlg; the Window
 * variant chooses between those two.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.factory;

import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Window;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.JFWUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.ISystemLoader;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemTypeEnum;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.unit.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.ImpEditorFactory;

public abstract class ImpEditExecuterFactory implements ImpEditorFactory {

    /**
     * initialize runs inside the superclass constructor, so subclass overrides of getSystemType
     * and createSystemLoader execute before the subclass fields are initialized and must not rely
     * on them.
     */
    public ImpEditExecuterFactory() {
        initialize();
    }

    /**
     * イニシャライズ
     */
    protected void initialize() {
        registSystemLoader();
        // Loading follows registration so that the type's loader is already present.
        SystemManager.load(getSystemType());
        setupDefaultSetting();
        loadFWObject();
        
        // パーツドキュメントを作成する
        SystemManager.document().createPartsDocument(); 
    }

    /**
     * システムタイプ取得
     * @return システムタイプ
     */
    protected abstract SystemTypeEnum getSystemType();

    /**
     * システムローダークライアント取得
     * @return システムローダークライアント
     */
    protected abstract ISystemLoader createSystemLoader();
    
    /**
     * システムローダー登録
     */
    protected void registSystemLoader() {
        // The client's DEFAULT loader holds the managers every system type reads; registered and
        // loaded first, so that loading a type does not fall back to the plain default loader.
        if (SystemManager.getSystemLoader(SystemTypeEnum.DEFAULT) == null) {
            ISystemLoader defaultLoader = new ClientDefaultSystemLoader();
            SystemManager.addSystemLoader(SystemTypeEnum.DEFAULT, defaultLoader);
            defaultLoader.load();
        }
        // The type's loader is created and registered only when absent; it is not loaded here, and
        // initialize calls SystemManager.load for this type next.
        ISystemLoader systemLoader = SystemManager.getSystemLoader(getSystemType());
        if (systemLoader == null) {
            systemLoader = createSystemLoader();
            SystemManager.addSystemLoader(getSystemType(), systemLoader);
        }
    }

    /**
     * デフォルトセットアップ情報設定
     */
    protected void setupDefaultSetting() {
        // A failure to revise the user setup file is printed and does not stop the remaining
        // defaults.
        try {
            SystemManager.setup().reviseUserSetupFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The font manager's default is kept only when the look and feel has no label.font key.
        Font defaultFont = SystemManager.font().getDefaultFont();
        UIDefaults defaults = UIManager.getLookAndFeel().getDefaults();
        
        for (Object key: defaults.keySet()) {
            // Keys are matched case-insensitively, so Label.font qualifies; its value is cast to
            // FontUIResource and copied into a plain Font with the same name, style and size.
            if (key.toString().toLowerCase().equals("label.font")) {
                FontUIResource uiRes = (FontUIResource) defaults.get(key);
                defaultFont = new Font(uiRes.getFontName(), uiRes.getStyle(), uiRes.getSize());
                break;
            }
        }
        UiUtil.setDefaultSystemFont(defaultFont);

        String unitString = CommonSystemEnvGetter.getSystemUnit();
        // The unit from the common getter is copied into the editor's own UnitUtil.
        UnitUtil.setSystemUnit(unitString);
        
        // ファイル名最大文字数と変更禁止文字を設定する
        JFWUtil.setSupportedFileNameLength(ImpDetailResource.getSysPropertyInt("max.byte.length.FileName"));
        // The prohibited characters come from the NotAvailableCharacters system property; the
        // file-name byte limit was set just above from max.byte.length.FileName.
        JFWUtil.setProhibitionChars(ImpDetailResource.getSysPropertyString("NotAvailableCharacters"));
    }

    protected void loadFWObject() {
        // All registered objects are removed first, so building a second factory does not register
        // the same class names twice.
        SystemManager.plugin().removeAllFWObject();
        SystemManager.plugin().putIFWObject("jp.co.pelvalix.equios.eqimp.impdetail.data.entity.plate.Plate");
        SystemManager.plugin().putIFWObject("jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.Paper");
        SystemManager.plugin().putIFWObject("jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.RegisterMark");
        SystemManager.plugin().putIFWObject("jp.co.pelvalix.equios.eqimp.impdetail.data.entity.colorbar.ColorBar");
        SystemManager.plugin().putIFWObject("jp.co.pelvalix.equios.eqimp.impdetail.data.entity.accessory.Accessory");
        SystemManager.plugin().putIFWObject("jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.AccessoryMark");
        SystemManager.plugin().putIFWObject("jp.co.pelvalix.equios.eqimp.impdetail.data.entity.information.Information");

        SystemManager.plugin().putIFWObject("jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.Surface");
        SystemManager.plugin().putIFWObject("jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold");
        SystemManager.plugin().putIFWObject("jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold");
        SystemManager.plugin().putIFWObject("jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.Gutter");
        
    }

    public abstract IImpEditor createDlg(Dialog owner, String title, String ownerTask, IImpEditor.MODE mode, Object... params);

    public abstract IImpEditor createDlg(Frame owner, String title, String ownerTask, IImpEditor.MODE mode, Object... params);
    
    /**
     * A JFrame owner goes to the Frame variant; anything else, including null, is cast to Dialog,
     * so a Frame that is not a JFrame, or another Window type, fails the cast.
     */
    public IImpEditor createDlg(Window owner, String title, String ownerTask, IImpEditor.MODE mode, Object... params) {
        if (owner instanceof JFrame)  {
            return createDlg((Frame) owner, title, ownerTask, mode, params);
        } else {
            return createDlg((Dialog) owner, title, ownerTask, mode, params);
        }
    }

}
