/*
 * Mutable holder for a single item, read and replaced through getItem and setItem; it starts out
 * null.
 */
package com.a1.game.pool;

public class RecyclableItemWrapper<T> {

	private T mItem;

	public RecyclableItemWrapper(final RecyclableItemGenericPool<T> pPool) {
	}

	public T getItem() {
		return this.mItem;
	}

	public void setItem(final T pItem) {
		this.mItem = pItem;
	}

}
