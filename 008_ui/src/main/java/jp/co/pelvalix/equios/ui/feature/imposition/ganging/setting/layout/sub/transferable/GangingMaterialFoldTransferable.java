/*
 * Carries a dragged fold item's detail info and a Boolean page flag through AWT drag and drop.
 * Each value has its own DataFlavor. getTransferData first checks that the flavor is supported and
 * then returns the field that matches it. The flag is stored boxed so that it can be handed back
 * as an Object.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.layout.sub.transferable;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import jp.co.pelvalix.equios.eqimp.ifc.data.FoldDetailInfo;

/**
 * 折物情報のドラッグデータ情報を保持するクラスです。
 *
 */
public class GangingMaterialFoldTransferable implements Transferable
{
    // DataFlavor
    public static final DataFlavor FOLD_DETAIL_INFO_DATAFLAVOR = new DataFlavor(FoldDetailInfo.class,
                                                                                "FoldDetailInfo");
    /**
     * Both flavors are built from a class, which gives a serialized-object MIME type.
     * DataFlavor.equals tells them apart by their representation class, FoldDetailInfo or Boolean.
     */
    public static final DataFlavor IS_ALLOCATE_PAGE1_ON_FRONT_DATAFLAVOR = new DataFlavor(Boolean.class,
                                                                                          "Boolean");

    private FoldDetailInfo mFoldDetailInfo;
    private Boolean mIsAllocatePage1OnFront;

    /**
     * 折物情報のドラッグデータ情報を保持するクラスのコンストラクタです。
     * 
     * @param foldDetailInfo FoldDetailInfoインスタンス
     * @param isAllocatePage1OnFront イン/アウトがtrueの折物/折手かどうか
     */
    public GangingMaterialFoldTransferable(final FoldDetailInfo foldDetailInfo,
                                           final boolean isAllocatePage1OnFront)
    {
        mFoldDetailInfo = foldDetailInfo;
        // The primitive boolean is autoboxed here, so getTransferData can return it as-is for the
        // Boolean flavor.
        mIsAllocatePage1OnFront = isAllocatePage1OnFront;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getTransferData(final DataFlavor flavor) throws UnsupportedFlavorException,
        IOException
    {
        Object data = null;
        // An unsupported flavor throws before any lookup. So the branches below only ever see one
        // of the two flavors listed in getTransferDataFlavors.
        if (!isDataFlavorSupported(flavor))
        {
            throw new UnsupportedFlavorException(flavor);
        }
        if (FOLD_DETAIL_INFO_DATAFLAVOR.equals(flavor))
        {
            data = mFoldDetailInfo;
        }
        else if (IS_ALLOCATE_PAGE1_ON_FRONT_DATAFLAVOR.equals(flavor))
        {
            data = mIsAllocatePage1OnFront;
        }
        return data;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DataFlavor[] getTransferDataFlavors()
    {
        return new DataFlavor[] { FOLD_DETAIL_INFO_DATAFLAVOR,
                                 IS_ALLOCATE_PAGE1_ON_FRONT_DATAFLAVOR };
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isDataFlavorSupported(final DataFlavor flavor)
    {
        // Compares the requested flavor with each entry from getTransferDataFlavors using
        // DataFlavor.equals. A null flavor matches nothing, so it gives false, and getTransferData
        // then throws UnsupportedFlavorException.
        for (int i = 0; i < getTransferDataFlavors().length; i++)
        {
            if (getTransferDataFlavors()[i].equals(flavor))
            {
                return true;
            }
        }
        return false;
    }
}
