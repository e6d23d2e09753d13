/*
 * Builds the preview object for the resource picked in a mark table.
 * ResourceImageSelectionListener.getPreviewData finds the selected ResourceImage and passes it to
 * convertToFWObj here. That method gets the resource file through FileMgr, trying the cache first.
 * It then picks the entity class from the resource's subclass, loads and repositions the entity,
 * and adjusts register marks and color bars. For barcode resources it also fetches a PNG thumbnail
 * from a thumbnail folder beside the file, but only when the server answers HTTP 200. The preview
 * panel given to the constructor is only held, to be returned by getPreviewPanel.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.common.listener;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import jp.co.pelvalix.egleg.log.MimePathConvertor;
import jp.co.pelvalix.equios.eqimp.flatting.stripmark.EQImpStripMarkCommon;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.RegisterMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.accessory.Accessory;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode.Barcode;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.colorbar.ColorBar;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.information.Information;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.AccessoryMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.RegisterMark;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.feature.imposition.component.preview.AccessoryPreviewPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.PopupPreviewManager;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceAccessory;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceAccessoryMark;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceBarcode;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceColorBar;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceInformation;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceRegisterMark;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.swc.net.rac.FileMgr;

/**
 * マーク選択イベントリスナークラス
 * 
 */
public class MarkSelectionListener extends ResourceImageSelectionListener {
	/** マークプレビューエリア */
	private AccessoryPreviewPanel mAccessoryPreview;

	/**
	 * マーク選択イベントリスナーコンストラクタ
	 * 
	 * @param target 適用テーブル
	 * @param poupManager ポップアッププレビューマネージャー
	 * @param preview マークプレビューエリア
	 */
	public MarkSelectionListener(JXTableEx target, PopupPreviewManager poupManager, AccessoryPreviewPanel preview){
		super(target, poupManager);

		this.mAccessoryPreview = preview;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.impositionmgr.common.listener.ResourceImageSelectionListener#convertToFWObj(jp.co.pelvalix.equios.unit.pmgr.ResourceImage)
	 */
    /* 
     * プレビューエリア表示用データの取得
     */
	protected FWObject convertToFWObj(ResourceImage resourcePaletteObject) {

		// Stays null, and is returned as null, when the input is null, when no local file can be
		// obtained, or when the resource is none of the six handled subclasses.
		FWObject fwObject = null;
		if(resourcePaletteObject != null){
			File f = null;
	    	URL url = null;
	    	try {
	    		url = new URL(resourcePaletteObject.getResourceURL());
				// The local cache copy is tried first, and the resource is fetched through
				// FileMgr.getResource only when that copy is missing on disk. Any exception here,
				// including a malformed URL, is swallowed and leaves f as it was, so the existence
				// check below decides what happens next.
				f = FileMgr.getCachePath(url);
				if(f == null || !f.exists()){
					f = FileMgr.getResource(url);
				}
	    	}
	    	catch (Exception e2) {
	    		// 例外を無視する
			}

			// Without a local file there is nothing to load, so no preview object is built.
			if (f == null || !f.exists()) {
				// マークファイル取得エラー時は処理を無視する
				return null;
			}

			// The concrete resource subclass decides which empty entity is created; the file
			// itself is loaded only after this chain.
			if(resourcePaletteObject instanceof ResourceRegisterMark){
				fwObject = new RegisterMark();
			}else if(resourcePaletteObject instanceof ResourceColorBar){
				fwObject = new ColorBar();
			}else if(resourcePaletteObject instanceof ResourceInformation){
				fwObject = new Information();
			}else if(resourcePaletteObject instanceof ResourceAccessory){
				fwObject = new Accessory();
			}else if(resourcePaletteObject instanceof ResourceAccessoryMark){
				fwObject = new AccessoryMark();
			}else if(resourcePaletteObject instanceof ResourceBarcode){
				ResourceBarcode resourceBarcode = (ResourceBarcode)resourcePaletteObject;
				fwObject = new Barcode();
				// サムネイルファイル取得
				if (url != null) {
					try {
						// The thumbnail sits in a thumbnail folder next to the barcode file. For a
						// URL path /a/b/X.xml and barcode name N, the probe path is
						// /a/b/thumbnail/N.png. File.getParent returns the platform separator (on
						// Windows \a\b), so replaceAll turns it back into URL slashes.
						File srcFile = new File(url.getPath());
						URL thumbnailUrl = new URL(url.getProtocol(), url.getHost(), url.getPort(),
							replaceAll(srcFile.getParent(), File.separator, "/")
							+ "/thumbnail/" + resourceBarcode.getName() + ".png");
						HttpURLConnection connection = null;
						connection = (HttpURLConnection) new URL(MimePathConvertor.encode(thumbnailUrl.toString())).
								openConnection();
						// The response code only tells whether the thumbnail exists. The
						// connection is closed at once, and the file is fetched through FileMgr
						// only on HTTP 200. Any failure here is printed, and the barcode still
						// loads below.
						int response = connection.getResponseCode();
						connection.disconnect();
						if (response == HttpURLConnection.HTTP_OK) {
							FileMgr.getResource(thumbnailUrl);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}

			if(fwObject != null){
				try {
					fwObject.load(f.getPath());

    		    	// Positions are updated right after loading and before the register-mark
    		    	// adjustment, which works on this loaded object.
    		    	fwObject.updatePositionData();

    				if(fwObject instanceof RegisterMark){
    					RegisterMarkDetailInfo info = new RegisterMarkDetailInfo();
    					info.setRegisterMark((RegisterMark)fwObject);
    					// The register mark is wrapped in detail info and replaced by the object
    					// that modifyRegisterMark returns; a null result drops the preview.
    					// Because fwObject is reassigned here, the ColorBar check below sees the
    					// final object.
    					fwObject = (new EQImpStripMarkCommon()).modifyRegisterMark(info);
    					if(fwObject == null)
    						return null;
    				}
    				if(fwObject instanceof ColorBar){
    					((ColorBar)fwObject).setAttAutoClip(false);
    				}
				} catch (Exception e1) {
					// A failed load or adjustment is only printed; the object created above is
					// still returned in whatever state it reached.
					e1.printStackTrace();
				}
			}
		}

		return fwObject;
	}

	/**
	 * 置き換え文字列に従って文字列を置換します。
	 * 
	 * @param source 置換対象文字列
	 * @param replace 置き換え対象文字
	 * @param with 置き換え文字
	 * @return 置換後文字列
	 */
	private String replaceAll(String source, String replace, String with){
		StringBuffer buf = new StringBuffer(source);

		// Without this early return, replacing a string with itself would loop forever, because
		// indexOf would keep finding it at the same place. Example: source \a\b with replace \ and
		// with / gives /a/b.
		if(replace.equals(with)){
			return buf.toString();
		}

		for(;;){
			int i = buf.indexOf(replace);
			if(i == -1){
				break;
			}else{
				buf = buf.replace(i, i + replace.length(), with);
			}
		}

		return buf.toString();
	}

	/**
	 * <p>既存URL下の、指定パス配下のURLを生成します
	 * <br>パスは、既存URLからの相対パスとなります
	 * <br>URLの末尾が"/"でない場合は、URLの末尾に"/"を付加して結合します
	 * <br>生成に成功した場合は、作成されたURLを返します
	 * <br>失敗した場合nullが返ります
	 * </p>
	 *
	 * @param parentUrl 既存URL
	 * @param path 生成パス
	 * @return 生成したURL
	 */
	private URL createChildURL(URL parentUrl, String path){

		// A missing trailing slash is added so the path becomes a child: parent .../dir with path
		// x.png gives .../dir/x.png. A malformed result is printed and null is returned.
		String pUrl = parentUrl.toString();
		if(!pUrl.endsWith("/")){
			pUrl += "/";
		}
		String targetUrl = pUrl + path;

		URL nurl = null;

		try {
			nurl = new URL(targetUrl);
		} catch (MalformedURLException e) {
			nurl=null;
			e.printStackTrace();
		}

		return nurl;
	}

    /**
     * マークプレビューエリア取得
     * 
     * @return マークプレビューエリア
     */
	public AccessoryPreviewPanel getPreviewPanel() {
		return mAccessoryPreview;
	}
}
