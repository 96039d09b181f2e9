/*
 * A list used as a blocking queue: synchronized methods guard items, and add, addAll and clear
 * call notify to wake a waiting consumer. take removes from the front, poll does too unless lifo
 * is set, and takeLast removes from the back; removeIf drops every matching item.
 */
package com.zendalia.stategy.content.network;

import java.util.ArrayList;

public class SyncQueue<T> {
	private final ArrayList<T> items = new ArrayList<T>();

	private boolean lifo;

	public synchronized void add(T item) {
		items.add(item);
		notify();
	}

	/**
	 * Blocks until an item exists; returns null if the waiting thread is interrupted.
	 */
	public synchronized T take() {
		while (items.isEmpty()) {
			try {
				wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
				return null;
			}
		}
		return items.isEmpty() ? null : items.remove(0);
	}

	public synchronized T poll(long millis) {
		if (items.isEmpty()) {
			try {
				// Waits at most once, up to millis, so an early wakeup or a timeout can still
				// return null.
				wait(millis);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return items.isEmpty() ? null : items.remove(lifo ? items.size() - 1
				: 0);
	}

	public synchronized T takeLast(int millis) {
		while (items.isEmpty()) {
			try {
				// After a notify, a positive millis adds one more wait before taking, so later
				// adds can arrive and the newest item is the one removed; interrupts are printed
				// and the loop continues.
				wait();
				if (millis > 0) {
					wait(millis);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		T item = items.isEmpty() ? null : items.get(items.size() - 1);
		items.remove(item);
		return item;
	}

	public int size() {
		return items.size();
	}

	public boolean remove(T item) {
		return this.items.remove(item);
	}

	public synchronized void removeIf(Filter<T> filter) {
		if (filter != null) {
			ArrayList<T> temp = new ArrayList<T>();
			// Matches are gathered first because removing inside the for-each would throw
			// ConcurrentModificationException.
			for (T item : items) {
				if (filter.matches(item)) {
					temp.add(item);
				}
			}
			if (temp.size() > 0) {
				for (T item : temp) {
					this.items.remove(item);
				}
			}
		}
	}

	public synchronized void clear() {
		this.items.clear();
		notify();
	}

	public boolean contains(T item) {
		if (item != null) {
			for (int i = items.size() - 1; i >= 0; i--) {
				if (item.equals(items.get(i))) {
					return true;
				}
			}
		}
		return false;
	}

	public void setLifo(boolean lifo) {
		this.lifo = lifo;
	}

	public synchronized void addAll(SyncQueue<T> syncque) {
		// Counts down only to repeat size() times; each take() removes the source's front item, so
		// the original order is kept.
		for (int i = syncque.size() - 1; i >= 0; i--) {
			this.items.add(syncque.take());
		}
		notify();
	}

	public interface Filter<T> {
		public boolean matches(T t);
	}
}
