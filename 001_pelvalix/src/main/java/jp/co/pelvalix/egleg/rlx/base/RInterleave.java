package jp.co.pelvalix.egleg.rlx.base;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Matches child elements that may come in any order (an interleave). Each slot names a binding
 * class and how often it may occur ("?" at most once, "*" any number, "+" at least once, "" or
 * "1" exactly once). isMatch takes matching children from the stack, builds one object for each
 * through the class's RStack constructor, and tells whether every slot's count is met. Each
 * binding package that uses it has a thin subclass of the same name.
 */
public class RInterleave {
	private final RStack stack_;
	private final List slots_ = new ArrayList();

	private static class Slot {
		final Class type;
		final String occurs;
		final List values = new ArrayList();

		Slot(Class type, String occurs) {
			this.type = type;
			this.occurs = occurs == null ? "" : occurs;
		}

		boolean isFull() {
			return values.size() >= 1 && !occurs.equals("*") && !occurs.equals("+");
		}

		boolean isSatisfied() {
			return values.size() >= 1 || occurs.equals("*") || occurs.equals("?");
		}
	}

	public RInterleave(RStack stack) {
		stack_ = stack;
	}

	public void addElementSlot(Class type, String occurs) {
		slots_.add(new Slot(type, occurs));
	}

	public boolean isMatch() {
		boolean taken = true;
		while (taken && !stack_.isEmptyElement()) {
			taken = false;
			for (int i = 0; i < slots_.size() && !taken; i++) {
				Slot slot = (Slot)slots_.get(i);
				if (!slot.isFull() && matches(slot.type)) {
					slot.values.add(create(slot.type));
					taken = true;
				}
			}
		}
		for (int i = 0; i < slots_.size(); i++) {
			if (!((Slot)slots_.get(i)).isSatisfied()) {
				return false;
			}
		}
		return true;
	}

	/** The single object taken for the class, or null. */
	public Object getProperty(Class type) {
		Slot slot = findSlot(type);
		return slot == null || slot.values.isEmpty() ? null : slot.values.get(0);
	}

	/** The objects taken for the class, as an array of that class. */
	public Object[] getPropertyList(Class type) {
		Slot slot = findSlot(type);
		int size = slot == null ? 0 : slot.values.size();
		Object[] array = (Object[])Array.newInstance(type, size);
		for (int i = 0; i < size; i++) {
			array[i] = slot.values.get(i);
		}
		return array;
	}

	private Slot findSlot(Class type) {
		for (int i = 0; i < slots_.size(); i++) {
			Slot slot = (Slot)slots_.get(i);
			if (slot.type == type) {
				return slot;
			}
		}
		return null;
	}

	private boolean matches(Class type) {
		try {
			return ((Boolean)type.getMethod("isMatch", new Class[] {stack_.getClass()}).invoke(null, new Object[] {stack_})).booleanValue();
		} catch (InvocationTargetException e) {
			throw rethrow(e.getTargetException());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(type.getName() + " has no isMatch(" + stack_.getClass().getName() + ")", e);
		}
	}

	private Object create(Class type) {
		try {
			return type.getConstructor(new Class[] {stack_.getClass()}).newInstance(new Object[] {stack_});
		} catch (InvocationTargetException e) {
			throw rethrow(e.getTargetException());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(type.getName() + " has no constructor(" + stack_.getClass().getName() + ")", e);
		}
	}

	private static RuntimeException rethrow(Throwable cause) {
		if (cause instanceof RuntimeException) {
			return (RuntimeException)cause;
		}
		if (cause instanceof Error) {
			throw (Error)cause;
		}
		return new IllegalStateException(cause);
	}
}
