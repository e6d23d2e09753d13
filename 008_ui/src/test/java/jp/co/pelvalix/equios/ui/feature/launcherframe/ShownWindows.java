package jp.co.pelvalix.equios.ui.feature.launcherframe;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Finds the windows that the client shows, so that a test answers a modal dialog the program
 * opens from the test thread (the program's own call runs on the event thread and blocks there).
 */
public final class ShownWindows {

	private ShownWindows() {
	}

	/**
	 * @return the first shown window of the type, waiting up to 20 seconds
	 */
	public static <T extends Window> T await(Class<T> type) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing()) {
					return type.cast(w);
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}

	/**
	 * Waits for a message dialog shown over the owner, reads its message and answers it with its
	 * first option (OK).
	 *
	 * @param owner the window the program shows the message over
	 * @return the message the dialog shows
	 */
	public static String answerMessage(Window owner) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows()) {
				final JOptionPane pane = w instanceof JDialog && w.isShowing() && w.getOwner() == owner
						? find(((JDialog) w).getContentPane()) : null;
				if (pane != null) {
					final JDialog dialog = (JDialog) w;
					return onEdt(new Callable<String>() {
						public String call() {
							Object message = pane.getMessage();
							pane.setValue(pane.getOptions() != null ? pane.getOptions()[0] : Integer.valueOf(JOptionPane.OK_OPTION));
							dialog.setVisible(false);
							return message instanceof Component ? text((Component) message).trim() : String.valueOf(message);
						}
					});
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no message shown");
	}

	/**
	 * @return the texts of the labels and text components under the component, one a line
	 */
	private static String text(Component c) {
		if (c instanceof JTextComponent) {
			return ((JTextComponent) c).getText() + "\n";
		}
		if (c instanceof JLabel) {
			return ((JLabel) c).getText() + "\n";
		}
		StringBuilder sb = new StringBuilder();
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				sb.append(text(child));
			}
		}
		return sb.toString();
	}

	private static JOptionPane find(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof JOptionPane) {
				return (JOptionPane) child;
			}
			if (child instanceof Container) {
				JOptionPane found = find((Container) child);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * @return the first button under the container that shows the text, or null
	 */
	public static AbstractButton button(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
				return (AbstractButton) child;
			}
			if (child instanceof Container) {
				AbstractButton found = button((Container) child, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Runs the call on the event thread and returns its result.
	 */
	public static <T> T onEdt(final Callable<T> call) throws Exception {
		final AtomicReference<T> result = new AtomicReference<T>();
		final AtomicReference<Exception> failure = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					result.set(call.call());
				} catch (Exception e) {
					failure.set(e);
				}
			}
		});
		if (failure.get() != null) {
			throw failure.get();
		}
		return result.get();
	}

	/** @return the first component of that type in c's tree, or null */
	public static <T> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			T found = child instanceof Container ? find((Container) child, type) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** @return the first button in c's tree whose action is of that class, or null */
	public static AbstractButton button(Container c, Class<?> action) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton && action.isInstance(((AbstractButton) child).getAction())) {
				return (AbstractButton) child;
			}
			AbstractButton found = child instanceof Container ? button((Container) child, action) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
