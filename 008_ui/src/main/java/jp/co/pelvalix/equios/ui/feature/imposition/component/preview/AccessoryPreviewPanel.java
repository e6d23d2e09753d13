/*
 * Popup preview content for an accessory: a non-zoomable AccessoryDrawPanel with a preview drawer
 * and an AccessoryInfoPanel in a BorderLayout. setViewData hands an FWObject to both panels,
 * choosing the draw panel's minimum size and margins first, because the draw panel sizes itself
 * from them when it receives the object.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.component.preview;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.accinfo.AccessoryInfoPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.AccessoryPreviewDrawer;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.LayoutDrawGraphics;

/**
 * 付属物描画パネル
 */
public class AccessoryPreviewPanel extends PopupPreviewPanel {
	/** 描画パネルサイズ（インフォメーションつき） */
	static final Dimension DRAWPANELSIZE_WITH_INFO = new Dimension(AccessoryDrawPanel.MIN_PANELSIZE.width,  100);
	/** 描画マージン（インフォメーションつき） */
	public static final Insets DEFAULT_DRAW_MARGIN_WITH_INFO = new Insets(20, 40, 20, 40);
	/** 描画パネル */
	private AccessoryDrawPanel mDrawPanel;
	/** 情報パネル */
	private AccessoryInfoPanel mInfoPanel;
	/** 描画パネル最小サイズ */
	private Dimension mDrawPanelMinimumSize;

	/**
	 * 初期化
	 */
	public AccessoryPreviewPanel(){
		init();
	}

	/**
	 * 初期化
	 */
	private void init() {
		setLayout(new BorderLayout());
		add(getDrawPanel(), BorderLayout.NORTH);
		add(getInfoPanel(), BorderLayout.CENTER);
		setOpaque(true);
		setBackground(Color.WHITE);
	}

	/**
	 * 描画パネルの取得
	 * @return 描画パネル
	 */
	public AccessoryDrawPanel getDrawPanel(){
		if(mDrawPanel == null){
			mDrawPanel = new AccessoryDrawPanel();
			mDrawPanel.setDrawer(new AccessoryPreviewDrawer(new LayoutDrawGraphics(null, null, null)));
			// With zooming off the magnification stays at 1, so the draw panel's size is always
			// its minimum size.
			mDrawPanel.setIsZoomable(false);
		}
		return mDrawPanel;
	}	

	/**
	 * 情報パネルの取得
	 * @return 情報パネル
	 */
	public AccessoryInfoPanel getInfoPanel(){
		if(mInfoPanel == null){
			mInfoPanel = new AccessoryInfoPanel();
		}
		return mInfoPanel;
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.imposition.component.preview.PopupPreviewPanel#setViewData(java.lang.Object)
	 */
	@Override
	public void setViewData(Object viewdata) {
		// Data of any other type is ignored and the previous object stays shown.
		if(viewdata instanceof FWObject){
			getInfoPanel().setViewObject((FWObject)viewdata);
			// An explicit minimum size overrides both choices below and leaves the current margins
			// unchanged.
			if(mDrawPanelMinimumSize != null) {
				getDrawPanel().setMinimumSize(mDrawPanelMinimumSize);
			} else {
				if(getInfoPanel().isVisible()){
					getDrawPanel().setMinimumSize(DRAWPANELSIZE_WITH_INFO);
					getDrawPanel().setDrawMargin(DEFAULT_DRAW_MARGIN_WITH_INFO);
				} else {
					getDrawPanel().setMinimumSize(AccessoryDrawPanel.MIN_PANELSIZE);
					getDrawPanel().setDrawMargin(AccessoryDrawPanel.DEFAULT_DRAW_MARGIN);
				}
			}
			// Set last, since setViewObject resizes the draw panel from the minimum size and
			// margins chosen above.
			getDrawPanel().setViewObject((FWObject)viewdata);
		}
	}
		
	/**
	 * 表示中のデータの取得
	 * @return 描画オブジェクト
	 */
	public FWObject getViewData() {
		return getDrawPanel().getViewObject();
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.imposition.component.preview.PopupPreviewPanel#isVisiblePreview()
	 */
	@Override
	public boolean isVisiblePreview() {
		// True once an FWObject has been set.
		return  getViewData() != null;
	}

	/**
	 * 描画パネルの最小サイズを設定する
	 * @param dim 描画パネル最小サイズ
	 */
	public void setDrawPanelMinimumSize(Dimension dim) {
		mDrawPanelMinimumSize = dim;
	}

	/**
	 * インフォメーションの表示
	 * @param visible 表示するかどうか
	 */
	public void setInformationVisible(boolean visible){
		try{
			if(visible) {
				// Re-adding a component moves it, and BorderLayout keeps one per region, so hiding
				// puts the draw panel in CENTER and removes the information panel, while showing
				// restores both.
				add(getDrawPanel(), BorderLayout.NORTH);
				add(getInfoPanel(), BorderLayout.CENTER);
			} else {
				add(getDrawPanel(), BorderLayout.CENTER);
				remove(getInfoPanel());
			}
		} catch(Exception ex) {
			
		}
	}
}
