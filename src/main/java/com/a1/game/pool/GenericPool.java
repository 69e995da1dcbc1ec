/*
 * Recycled items go on a stack and come back last-in first-out. When the stack is empty, the
 * subclass makes a new item through onAllocatePoolItem. Both calls lock on the pool instance.
 */
package com.a1.game.pool;

import java.util.Stack;

public abstract class GenericPool<T> {

	private final Stack<T> mAvailableItems = new Stack<T>();

	protected abstract T onAllocatePoolItem();

	public T obtainPoolItem() {
		synchronized(this) {
			if(this.mAvailableItems.size() > 0) {
				return this.mAvailableItems.pop();
			}
			// Freshly made items are not tracked. Any non-null object passed to recyclePoolItem
			// joins the stack, whoever made it.
			return this.onAllocatePoolItem();
		}
	}

	public void recyclePoolItem(final T pItem) {
		synchronized(this) {
			if(pItem == null) {
				throw new IllegalArgumentException("Cannot recycle null item!");
			}
			this.mAvailableItems.push(pItem);
		}
	}

}
