/*
 * Specializes an inherited delete action for media templates. canDelete admits an image only when
 * its Default option is present and is not the string true. enabled() turns the action on only
 * when at least one selected image has Default exactly false. getSelectResourceImage maps the
 * table's selected view rows to model entries for enabled(), and writeOperationLog records the
 * deleted names under the media template delete log key.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.action;

import java.util.ArrayList;

import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerPanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.AbstractDeleteResourceImageAction;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryPanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.model.AbstractResourceImageTableModel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.ResourceImageDeleteResponse;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;

/**
 * メディアテンプレート・削除アクションクラスです
 * 
 */
public class DeleteResourceMediaTplAction extends AbstractDeleteResourceImageAction {

	/**
	 * コンストラクタ
	 * 
	 * @param aPanel
	 * @param aAuthKey
	 */
	public DeleteResourceMediaTplAction(AbstractImpManagerPanel aPanel, AuthorizationKey aAuthKey) {
		super(aPanel, aAuthKey);
		// Starts disabled; the overridden setEnabled keeps false as false.
		setEnabled(false);
	}

	/**
	 * コンストラクタ
	 * 
	 * @param aPanel
	 * @param aAuthKey
	 * @param aActionCommand
	 */
	public DeleteResourceMediaTplAction(AbstractImpManagerPanel aPanel, AuthorizationKey aAuthKey, String aActionCommand) {
		super(aPanel, aAuthKey, aActionCommand);
		setEnabled(false);
	}

    /**
     * {@inheritDoc}
     */
    protected String getClassName() {
        return DeleteResourceMediaTplAction.class.getSimpleName();
    }    

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean canDelete(ResourceImage aImp) {
        // A null image, a missing Default or the exact string true all give false; any other
        // value, for example false or FALSE, gives true.
        boolean result = false;
        if (aImp != null) {
            String value = (String) aImp.getOptionData().get("Default");
            if ((value != null) && (!value.equals(Boolean.toString(true)))) {
                result = true;
            }
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected AbstractResourceImageOperationResponse createResponse() {
        return new ResourceImageDeleteResponse();
    }

    /**
	 * {@inheritDoc}
	 */
    @Override
    protected LangResource getLangResource() {
        return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res");
    }

    /**
     * コンポーネントの使用可能／使用不可を設定します
     * @param enabled
     */
    public void setEnabled(boolean enabled) {
        // Enabled only when the flag is true and enabled() finds a selected image marked as not
        // default.
        super.setEnabled(enabled && enabled());
    }
    
    /**
     * 処理の実行の可否
     * @return true であれば有効
     */
    protected boolean enabled() {
    	// With a null or empty selection the result stays false.
    	boolean result = false;
    	
        // 選択されたリソースイメージ一覧を取得
        ArrayList<ResourceImage> theTargetResourceImages = getSelectResourceImage();
        if (theTargetResourceImages != null) {
            // 選択されたリソース一覧のサイズを取得
            int theSize = theTargetResourceImages.size();
            // 取得されなかったときは無効化
            if (theSize != 0){
            	
            	// Defaultのオプションデータが "false" のリソースイメージが
            	// ひとつもない場合は false を返す。
            	boolean allDefault = true;
            	// Stops at the first image whose Default is exactly false, skipping null images
            	// and other values. A selection of A true and B false enables the action, but A
            	// true alone does not. This test is stricter than canDelete, which also accepts
            	// other values that are not true.
            	for (int i = 0; i < theSize; i++) {
            		ResourceImage theResourceImage = 
            		     theTargetResourceImages.get(i);
            		if (theResourceImage != null) {
            			String theDeftault = 
            			     (String)theResourceImage.getOptionData().get("Default");
            			if ((theDeftault != null) && 
                                 (theDeftault.equals(Boolean.toString(false)))) {
            				allDefault = false;
            				break;
            			}
            		}
            	}

            	if (!allDefault) {
            		result = true;
            	}

            }
        }
    	
        return result;
    }
    
    /**
     * 選択されたリソースイメージを取得します 
     * @return 選択されたリソースイメージ一覧
     */
    protected ArrayList<ResourceImage> getSelectResourceImage() {
        // 選択されたリソースの取得
        ArrayList<ResourceImage> theResourceImageList = new ArrayList<ResourceImage>();
        if (theResourceImageList != null) {
        
            // ディレクトリパネルの取得
            final AbstractDirectoryPanel thePanel = getTargetDirectoryPanel();
            // The returned list is never null; it is empty when the panel, table, model or model
            // list is missing or nothing is selected.
            if (thePanel != null) {
    
                // テーブルの取得
                final JXTableEx theTable = thePanel.getTable();
                
                if (theTable != null) {
                    // モデルの取得
                    AbstractResourceImageTableModel theModel = 
                            (AbstractResourceImageTableModel)theTable.getModel();
                    
                    if (theModel != null) {
                        // リソースイメージのリストを取得
                        final ArrayList<ResourceImage> theResourceImages = theModel.getResourceImage();
                        if (theResourceImages != null){
                            // テーブル上の選択された行を取得
                            int[] theRows = theTable.getSelectedRows();
                            // Walks the selected rows in the order getSelectedRows returns them.
                            // Each view index is bounds-checked, converted to the model index
                            // because the table may be sorted, and checked again; out-of-range
                            // rows are dropped silently.
                            final int theSize = theRows.length;
    
                            // テーブルで選択されている行についての処理
                            for (int i = 0; i < theSize; i++) {
                                // ソートされている可能性もあるので、TableModelでの正しい位置を取得しなおす
                                if (theResourceImages.size() > theRows[i]) {
                                    
                                    // ModelでのIndexを取得
                                    int modelIndex = theTable.convertRowIndexToModel(theRows[i]);
        
                                    // サイズの確認
                                    if (theResourceImages.size() > modelIndex) {
                                        // リスト上に追加
                                        theResourceImageList.add(theResourceImages.get(modelIndex));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return theResourceImageList;
    }

    /**
     * オペレーションログを出力します
     * @param theResultList 処理に成功したレコードの情報リスト
     */
    @Override
    protected void writeOperationLog(String[] theResultList) {
        // Passes the array straight through with the category, log key and description used for
        // deletes.
        writeOperationLog("Plate/Sheet Template", "eqlog.MediaTemplate.Delete", theResultList, "delete plate/sheet template");
    }
}
