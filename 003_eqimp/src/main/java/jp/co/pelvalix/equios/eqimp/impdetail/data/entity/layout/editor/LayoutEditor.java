/*
 * Abstract base for layout editors: it keeps the layout being edited and the inkjet flag, while
 * subclasses implement the editing commands.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.editor;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.TargetLayout;

/**
 * レイアウト構造を編集するクラスの基底クラス
 */
public abstract class LayoutEditor implements ILayoutEditor 
{
	/**
	 * ターゲットレイアウト
	 */
	protected TargetLayout mTargetLayout = null;

	private boolean mIsInkJet = false;
	
	/**
	 * コンストラクタ
	 * @param targetLayout 編集対象のレイアウト
	 */
	public LayoutEditor( TargetLayout targetLayout )
	{
		mTargetLayout = targetLayout;
	}

	/**
	 * リソースの解放を行う
	 */
	public void clear()
	{
		// After this the layout reference is null, so subclasses must not use mTargetLayout
		// without checking it.
		mTargetLayout = null;
	}

	public void setIsInkJet( boolean bIsInkJet )
	{
		mIsInkJet = bIsInkJet;
	}
	
	public boolean isInkJet()
	{
		return mIsInkJet;
	}
	
}
