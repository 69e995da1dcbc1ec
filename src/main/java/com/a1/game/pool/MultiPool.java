package com.a1.game.pool;

import android.util.SparseArray;

/**
 * Routes obtain and recycle calls to one pool per integer type. For an unregistered type, obtain
 * returns null and recycle does nothing.
 */
public class MultiPool<T> {
	private final SparseArray<GenericPool<T>> mPools = new SparseArray<GenericPool<T>>();

	public T obtainPoolItem(final int pType) {
		GenericPool<T> pool = this.mPools.get(pType);
		return (pool == null) ? null : pool.obtainPoolItem();
	}

	public void recyclePoolItem(final int pType, final T pItem) {
		GenericPool<T> pool = this.mPools.get(pType);
		if (pool != null) {
			pool.recyclePoolItem(pItem);
		}
	}

	public void registerPool(final int pType, final GenericPool<T> pPool) {
		// Registering an existing type replaces its pool.
		this.mPools.put(pType, pPool);
	}

}
