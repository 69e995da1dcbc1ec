/*
 * Hands out items held in wrappers, with free wrappers on one stack and the wrappers of items that
 * are out on another. Recycling pops any outstanding wrapper, not necessarily the item's own.
 * Every public method locks the pool, and subclasses supply allocation and may hook obtain and
 * recycle.
 */
package com.a1.game.pool;

import java.util.Collections;
import java.util.Stack;

public abstract class RecyclableItemGenericPool<T> {

	private final Stack<RecyclableItemWrapper<T>> mAvailableItems = new Stack<RecyclableItemWrapper<T>>();
	private final Stack<RecyclableItemWrapper<T>> unRecycledItems = new Stack<RecyclableItemWrapper<T>>();
	/**
	 * Items obtained minus items recycled; this drops below zero when more items come back than
	 * went out.
	 */
	private int mUnrecycledCount; 
	private final int mGrowth;

	// ===========================================================
	// Constructors
	// ===========================================================

	public RecyclableItemGenericPool() {
		this(0);
	}

	public RecyclableItemGenericPool(final int pInitialCapacity) {
		this(pInitialCapacity, 1);
	}

	public RecyclableItemGenericPool(final int pInitialCapacity, final int pGrowth) {
		// Growth 0 and growth 1 behave the same way in obtainPoolItem.
		if(pGrowth < 0) {
			throw new IllegalArgumentException("pGrowth must be at least 0!");
		}

		this.mGrowth = pGrowth;

		if(pInitialCapacity > 0) {
			this.batchAllocatePoolItems(pInitialCapacity);
		}
	}

	public void batchAllocatePoolItems(final int pCount) {
		synchronized(this) {
			final Stack<RecyclableItemWrapper<T>> availableItems = this.mAvailableItems;
			for(int i = pCount - 1; i >= 0; i--) {
				availableItems.push(this.onHandleAllocatePoolItem());
			}
		}
	}
	
	public int getUnrecycledCount() {
		synchronized(this) {
			return mUnrecycledCount;
		}
	}

	public T obtainPoolItem() {
		synchronized(this) {
			RecyclableItemWrapper<T> itemWrapper;
			if(this.mAvailableItems.size() > 0) {
				itemWrapper = this.mAvailableItems.pop();
			} else {
				// With growth 0 or 1 the new wrapper is used directly instead of being pushed and
				// popped.
				if(this.mGrowth <= 1) {
					 itemWrapper = this.onHandleAllocatePoolItem();
				} else {
					// With growth 4 and an empty stack, four wrappers are allocated and one is
					// popped, which leaves three available.
					this.batchAllocatePoolItems(this.mGrowth);

					itemWrapper = this.mAvailableItems.pop();
				}
			}
			unRecycledItems.push(itemWrapper);
			mUnrecycledCount++;
			T item = itemWrapper.getItem();
			this.onHandleObtainItem(item);
			
			return item;
		}
	}

	public void recyclePoolItem(final T pItem) {
		synchronized(this) {
			if(pItem == null) {
				throw new IllegalArgumentException("Cannot recycle null item!");
			}
			this.onHandleRecycleItem(pItem);
			mUnrecycledCount--;
			RecyclableItemWrapper<T> wrapper; 
			// With no outstanding wrapper to reuse, for example when the count goes from 0 to -1,
			// a fresh wrapper is created.
			if (mUnrecycledCount < 0)
				wrapper = new RecyclableItemWrapper<T>(this);
			else
				wrapper = unRecycledItems.pop();
			wrapper.setItem(pItem);
			this.mAvailableItems.push(wrapper);
		}
	}

	protected void onHandleRecycleItem(final T pItem) {
		// do nothing
	}

	protected void onHandleObtainItem(final T pItem) {
		// do nothing
	}

	protected abstract T onAllocatePoolItem();

	protected RecyclableItemWrapper<T> onHandleAllocatePoolItem() {
		RecyclableItemWrapper<T> itemWrapper = new RecyclableItemWrapper<T>(this);

		itemWrapper.setItem(this.onAllocatePoolItem());

		return itemWrapper;
	}

	/**
	 * Shuffles the availableItems.
	 */
	public void shufflePoolItems() {
		synchronized(this) {
			// This changes the order in which obtainPoolItem pops items.
			Collections.shuffle(this.mAvailableItems);
		}
	}

}
