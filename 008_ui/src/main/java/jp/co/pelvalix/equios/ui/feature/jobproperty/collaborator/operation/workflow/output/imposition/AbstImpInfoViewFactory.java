/*
 * Holds the model, the editable flag and the resources shared by imposition info views, and fills
 * a view from the model. setImpositionDataToUI shows or hides each title/value label pair
 * depending on whether the model reports an imposition, and it writes formatted values only when
 * one exists. Subclasses supply the view through getView; mModel is never assigned here, so
 * getModel returns null until a subclass sets it.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition;

import jp.co.pelvalix.equios.ui.common.resource.ItemResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.PageSizeUtil;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;

/**
 * インポジションのビューを共通化するためのクラス<BR>
 * 
 */
public abstract class AbstImpInfoViewFactory
{
    /**
     * 抽象フレームアイテム
     */
    protected AbstImposiInfoFrame mView;

    /**
     * インポジションモデル
     */
    protected ImpositionViewData mModel;

    /**
     * 編集可能か否か
     */
    protected boolean mIsEditable;

    /**
     * 各アイテムを文字列に変換するコンバータ
     */
    protected ItemResource mItemResource = new ItemResource("common/common.res", "/common/common.res");

    /**
     * リソース
     */
    protected LangResource mResource = LangResourceHolder.getResource("/feature/jobproperty/jobproperty.res");

    /**
     * コンストラクタ
     * 
     * @param editmode ジョブプロパティ編集モード
     */
    public AbstImpInfoViewFactory(JobPropertyDialog.EDITMODE editmode)
    {
        // Editable for every edit mode except DISPLAY.
        mIsEditable = (editmode != JobPropertyDialog.EDITMODE.DISPLAY);
    }

    /**
     * コンストラクタ
     * 
     * @param isEditable 編集可能か否か
     */
    public AbstImpInfoViewFactory(boolean isEditable)
    {
        mIsEditable = isEditable;
    }

    /**
     * 生成したViewの参照をクリアする
     */
    public void clearView()
    {
        // Drops only this factory's reference to the view; the model is kept.
        mView = null;
    }

    /**
     * インポジションモデルを取得
     * 
     * @return 生成したモデルデータ
     */
    public ImpositionViewData getModel()
    {
        return mModel;
    }

    /**
     * インポジションのViewにデータのUIセット
     */
    public void setImpositionDataToUI()
    {
        // Requires a non-null model and view; the existence flag is read once and used for every
        // visibility switch below.
        boolean isImpositionExists = getModel().isExistImposition();
        AbstImposiInfoFrame impInfoFrame = getView();
        ImpositionViewData model = getModel();

        // Hiding both the title and the value of each pair keeps the layout consistent; when no
        // imposition exists, the old texts stay in the labels but are not visible.
        getView().getLblImposiNameTitle().setVisible(isImpositionExists);
        getView().getLblImposiName().setVisible(isImpositionExists);

        impInfoFrame.getLblPageNumTitle().setVisible(isImpositionExists);
        impInfoFrame.getLblPageNum().setVisible(isImpositionExists);

        impInfoFrame.getLblPageSizeTitle().setVisible(isImpositionExists);
        impInfoFrame.getLblPageSize().setVisible(isImpositionExists);

        impInfoFrame.getLblStichTypeTitle().setVisible(isImpositionExists);
        impInfoFrame.getLblStichType().setVisible(isImpositionExists);

        impInfoFrame.getLblBindingTypeTitle().setVisible(isImpositionExists);
        impInfoFrame.getLblBindingType().setVisible(isImpositionExists);

        impInfoFrame.getLblTotalFlatTitle().setVisible(isImpositionExists);
        impInfoFrame.getLblTotalFlat().setVisible(isImpositionExists);

        impInfoFrame.getLblTotalSignatureTitle().setVisible(isImpositionExists);
        impInfoFrame.getLblTotalSignature().setVisible(isImpositionExists);

        impInfoFrame.getLblComment().setVisible(isImpositionExists);
        impInfoFrame.getLblCommentTitle().setVisible(isImpositionExists);

        impInfoFrame.getLblCreepFlg().setVisible(isImpositionExists);
        impInfoFrame.getLblCreepFlgTitle().setVisible(isImpositionExists);

        impInfoFrame.getLblTumble().setVisible(isImpositionExists);
        // From here on each value is formatted for display: counts go through String.valueOf, page
        // size and binding items are looked up in the resources, and most values get DELIMIT_STR
        // appended, while binding type and total sheets do not.
        impInfoFrame.getLblTumbleTitle().setVisible(isImpositionExists);

        // インポジの存在フラグがtrue
        if (isImpositionExists)
        {
            // 名称
            impInfoFrame.getLblImposiName().setText(getModel().getName());

            // コメント
            impInfoFrame.getLblComment().setText(getModel().getComment());

            // ページ数
            impInfoFrame.getLblPageNum().setText(String.valueOf(model.getPageNum()) + ImposiInfoFrame.DELIMIT_STR);

            // 本文用紙サイズ
            impInfoFrame.getLblPageSize().setText(PageSizeUtil.getResource(model.getPageSizeType())
                    + ImposiInfoFrame.DELIMIT_STR);

            // とじ方向
            impInfoFrame.getLblStichType().setText(
                    mItemResource.getResource("item.BindingSide", model.getStichType())
                            + ImposiInfoFrame.DELIMIT_STR);

            // 綴じタイプ
            impInfoFrame.getLblBindingType().setText(
                    mItemResource.getResource("item.BindingType", model.getBindingType()));

            // 折帖数
            impInfoFrame.getLblTotalSignature().setText(
                    String.valueOf(model.getTotalFoldNum()) + ImposiInfoFrame.DELIMIT_STR);
            // 総シート数
            impInfoFrame.getLblTotalFlat().setText(String.valueOf(model.getTotalSheetNum()));

            // クリープの有無
            String strCreep = model.getCreepFlg() ? mResource.getProperty("word.Do") : mResource
                    .getProperty("word.DoNot");
            // タンブルの有無
            String strTumble = model.getIsTumble() ? mResource.getProperty("word.Do") : mResource
                    .getProperty("word.DoNot");

            // Creep and tumble booleans are shown as the localized word.Do or word.DoNot text,
            // each followed by the delimiter.
            impInfoFrame.getLblCreepFlg().setText(strCreep + ImposiInfoFrame.DELIMIT_STR);
            impInfoFrame.getLblTumble().setText(strTumble + ImposiInfoFrame.DELIMIT_STR);
        }
    }

    /**
     * インポジションビューレイアウト
     * 
     * @return ビュー
     */
    public abstract AbstImposiInfoFrame getView();
}
