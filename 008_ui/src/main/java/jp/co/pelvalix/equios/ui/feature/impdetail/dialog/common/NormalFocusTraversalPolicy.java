package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.Window;
import java.util.List;

import javax.swing.text.JTextComponent;

/**
 * プロパティパネル（通常）に関するフォーカストラバーサルポリシ
 * 
 * 
 */
public class NormalFocusTraversalPolicy extends FocusTraversalPolicy
{
	// 対象コンポーネントのリスト
	private java.util.List components;

	// 明示的に設定するコンポーネント
	private Component firstComponent;
	private Component lastComponent;
	private Component defaultComponent;
	private Component initialComponent;

	public NormalFocusTraversalPolicy()
	{

	}

	/**
	 * The list is kept by reference, so later changes to it change traversal. getComponentAfter
	 * and getComponentBefore need it non-empty.
	 */
	public NormalFocusTraversalPolicy(java.util.List components)
	{
		this.components = components;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see java.awt.FocusTraversalPolicy#getComponentAfter(java.awt.Container,
	 * java.awt.Component)
	 */
	public Component getComponentAfter(Container root, Component component)
	{
		// コンポーネントのインデックスを取得する
		int idx = components.indexOf(component);

		// 指定されたコンポーネントの次を取得
		Component next = null;
		// An unknown component (idx -1) or the last entry wraps to the first, so traversal is
		// cyclic.
		if (idx >= 0 && idx != components.size() - 1)
		{
			// 指定されたコンポーネントの次を返す
			next = (Component) components.get(idx + 1);
		}
		else
		{
			// 戻す場合は先頭を返す
			next = (Component) components.get(0);
		}

		// 無効か、読み取り専用のテキストコンポーネントの場合
		if (!next.isEnabled() || this.isTextComponentAndNotEditable(next))
		{
			// スキップする
			next = getComponentAfter(root, next);
		}

		// A disabled or read-only text component is passed over by recursing from it, so the
		// result is the next usable one in cycle order.
		return next;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see java.awt.FocusTraversalPolicy#getComponentBefore(java.awt.Container,
	 * java.awt.Component)
	 */
	public Component getComponentBefore(Container root, Component component)
	{
		int idx = components.indexOf(component);

		// 指定されたコンポーネントの前を取得する
		Component previous = null;
		// The first entry or an unknown component wraps to the last; unusable entries are skipped
		// by recursing backwards.
		if (idx >= 0 && idx != 0)
		{
			// 指定されたコンポーネントの前を返す
			previous = (Component) components.get(idx - 1);
		}
		else
		{
			// 巻き戻す場合最終を取得し返す
			previous = (Component) components.get(components.size() - 1);
		}

		// 無効か、読み取り専用のテキストコンポーネントの場合はスキップする
		if (!previous.isEnabled() || this.isTextComponentAndNotEditable(previous))
		{
			previous = getComponentBefore(root, previous);
		}

		return previous;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see java.awt.FocusTraversalPolicy#getDefaultComponent(java.awt.Container)
	 */
	public Component getDefaultComponent(Container root)
	{
		Component component = null;

		// Returns the first enabled, non-read-only entry; if none qualifies the last entry is
		// still returned, and null only for an empty list.
		int size = components.size();
		for (int i = 0; i < size; i++)
		{
			component = (Component) components.get(i);

			// 有効で編集可能なコンポーネントが見つかったら抜ける。
			// 見つからなかった時は最後のコンポーネントが返される
			if (component.isEnabled() && !this.isTextComponentAndNotEditable(component))
			{
				break;
			}
		}
		return component;
	}

	/**
	 * TextComponentのすべてのサブクラスで編集不可のコンポーネントを判定します。
	 * 
	 * @param component
	 *            判断コンポーネント
	 * @return true:TextComponentで編集不可 false:TextComponentでない又は編集可能
	 */
	private boolean isTextComponentAndNotEditable(Component component)
	{
		// Non-text components are never read-only here, so only their enabled state decides.
		return ((component instanceof JTextComponent) && !((JTextComponent) component).isEditable());
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see java.awt.FocusTraversalPolicy#getFirstComponent(java.awt.Container)
	 */
	public Component getFirstComponent(Container root)
	{
		// デフォルトコンポーネントを最初の項目とする
		return getDefaultComponent(root);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see java.awt.FocusTraversalPolicy#getInitialComponent(java.awt.Window)
	 */
	public Component getInitialComponent(Window window)
	{
		return getDefaultComponent(window);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see java.awt.FocusTraversalPolicy#getLastComponent(java.awt.Container)
	 */
	public Component getLastComponent(Container root)
	{
		// Not derived from the list; null unless setLastComponent was called.
		return lastComponent;
	}

	public void setComponents(java.util.List components)
	{
		this.components = components;
	}

	public void setDefaultComponent(Component defaultComponent)
	{
		this.defaultComponent = defaultComponent;
	}

	public void setFirstComponent(Component firstComponent)
	{
		this.firstComponent = firstComponent;
	}

	public void setInitialComponent(Component initialComponent)
	{
		this.initialComponent = initialComponent;
	}

	public void setLastComponent(Component lastComponent)
	{
		this.lastComponent = lastComponent;
	}

	public static void main(String[] args)
	{
	}
}
