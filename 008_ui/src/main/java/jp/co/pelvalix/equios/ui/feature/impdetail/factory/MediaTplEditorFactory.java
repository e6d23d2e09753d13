/*
 * Supplies the media template variant of ImpEditExecuterFactory. It reports the MEDIA_TPL system
 * type, creates a MediaTplSystemLoader to locate that system's configuration, and builds a
 * MediaTplEditExecuter as the editor. Only a Dialog parent produces an editor; the Frame overload
 * returns null, so callers holding a Frame get nothing back.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.factory;

import java.awt.Dialog;
import java.awt.Frame;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.ISystemLoader;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemTypeEnum;
import jp.co.pelvalix.equios.ui.feature.impdetail.launcher.MediaTplEditExecuter;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor.MODE;

/**
 * 資材テンプレート編集用ファクトリ
 */
public class MediaTplEditorFactory extends ImpEditExecuterFactory {

    /* (非 Javadoc)
     * @see jp.co.pelvalix.equios.ui.feature.impdetail.factory.ImpEditExecuterFactory#getSystemType()
     */
    @Override
    protected SystemTypeEnum getSystemType() {
        // Same constant that MediaTplSystemLoader reports, so this factory and its loader describe
        // the same system.
        return SystemTypeEnum.MEDIA_TPL;
    }
    /* (非 Javadoc)
     * @see jp.co.pelvalix.equios.ui.feature.impdetail.factory.ImpEditExecuterFactory#createSystemLoader()
     */
    @Override
    protected ISystemLoader createSystemLoader() {
        // A fresh loader on each call; its context is filled only when load is run.
        return new MediaTplSystemLoader();
    }
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.impdetail.factory.ImpEditExecuterFactory#createDlg(java.awt.Dialog, java.lang.String, java.lang.String, jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor.MODE, java.lang.Object[])
	 */
	@Override
	public IImpEditor createDlg(
		Dialog parnet,
		String title,
		String type,
		MODE mode,
		Object... args) {
		// Parent, title, type, mode and extra arguments are handed to the executer unchanged.
		return new MediaTplEditExecuter(parnet,title,type,mode,args);
	}
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.impdetail.factory.ImpEditExecuterFactory#createDlg(java.awt.Frame, java.lang.String, java.lang.String, jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor.MODE, java.lang.Object[])
	 */
	@Override
	public IImpEditor createDlg(
		Frame parnet,
		String title,
		String type,
		MODE mode,
		Object... args) {
		// No editor is built for a Frame parent, so callers must handle a null result.
		return null;
	}
}
