package com.zendalia.stategy.slot;

/**
 * An interface for fetching and storing values by index.
 *
 * @param <T> the type of values to be stored
 */
public interface IndexedStore<T> {

	/**
	 * Puts a value in this store at a given index.
	 *
	 * @param index    the index of the slot to use
	 * @param newValue the new value to put in the store
	 */
	public void set(int index, T newValue);

	/**
	 * Fetches a value from the store.
	 *
	 * @param index the index of the slot to fetch from
	 */
	public T get(int index);
}
