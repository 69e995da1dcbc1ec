/*
 * Exercises the pools through counting subclasses. It covers the plain stack pool, the pool of
 * pools keyed by an int type, and the recyclable pool with its initial capacity, growth step,
 * obtain and recycle hooks and unrecycled count.
 */
package com.a1.game.pool;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PoolTest {
	/**
	 * Names its items g0, g1 and so on, so a test can tell a reused item from a new one.
	 */
	static class Counter extends GenericPool<Object> {
		int made;
		protected Object onAllocatePoolItem() { return "g" + made++; }
	}

	/**
	 * Records every item passed to the obtain and recycle hooks, so the call order can be checked.
	 */
	static class Items extends RecyclableItemGenericPool<String> {
		int made;
		List<String> obtained = new ArrayList<String>(), recycled = new ArrayList<String>();
		Items(int capacity, int growth) { super(capacity, growth); }
		protected String onAllocatePoolItem() { return "i" + made++; }
		protected void onHandleObtainItem(String s) { obtained.add(s); }
		protected void onHandleRecycleItem(String s) { recycled.add(s); }
	}

	@Test
	public void poolsHandOutAndTakeBackItems() {
		MultiPool<Object> multi = new MultiPool<Object>();
		Counter a = new Counter();
		multi.registerPool(1, a);
		Object g = multi.obtainPoolItem(1);
		multi.recyclePoolItem(1, g);
		// The recycled item comes back, and no second item is made.
		assertSame(g, multi.obtainPoolItem(1));
		assertEquals(1, a.made);

		// With capacity 0 and growth 1, the first obtain makes exactly one item.
		Items items = new Items(0, 1);
		String s = items.obtainPoolItem();
		assertEquals(1, items.getUnrecycledCount());
		items.recyclePoolItem(s);
		assertSame(s, items.obtainPoolItem());
		assertEquals(1, items.made);
	}

	@Test
	public void multiPoolKeepsTypesApartAndDropsUnregistered() {
		MultiPool<Object> multi = new MultiPool<Object>();
		Counter a = new Counter(), b = new Counter();
		multi.registerPool(1, a);
		multi.registerPool(2, b);
		Object fromA = multi.obtainPoolItem(1);
		// Recycling under type 2 puts the item on pool b, whichever pool made it.
		multi.recyclePoolItem(2, fromA);
		assertSame(fromA, b.obtainPoolItem());
		// Pool a is empty again, so it makes a second item.
		assertNotSame(fromA, multi.obtainPoolItem(1));
		// Type 3 has no pool: obtain returns null, and recycling there drops the item without an
		// error.
		assertNull(multi.obtainPoolItem(3));
		multi.recyclePoolItem(3, "x");
		assertNull(multi.obtainPoolItem(3));
		Counter c = new Counter();
		// Registering type 1 again replaces pool a, which keeps its count of 2.
		multi.registerPool(1, c);
		multi.obtainPoolItem(1);
		assertEquals(1, c.made);
		assertEquals(2, a.made);
		assertThrows(IllegalArgumentException.class, () -> multi.recyclePoolItem(1, null));
	}

	@Test
	public void recyclablePoolGrowsRecyclesLastFirstAndCounts() {
		// Capacity 2 makes i0 and i1 up front, and they come out last-made first.
		Items p = new Items(2, 3);
		assertEquals(2, p.made);
		assertEquals("i1", p.obtainPoolItem());
		assertEquals("i0", p.obtainPoolItem());
		// With the pool empty and growth 3, i2, i3 and i4 are made together, and i4 is handed out
		// first.
		assertEquals("i4", p.obtainPoolItem());
		assertEquals(5, p.made);
		assertEquals("i3", p.obtainPoolItem());
		assertEquals("i2", p.obtainPoolItem());
		assertEquals(5, p.made);
		assertEquals(5, p.getUnrecycledCount());
		p.recyclePoolItem("i0");
		p.recyclePoolItem("i3");
		// The count is 5 - 2 = 3, and i3, recycled last, is obtained first.
		assertEquals(3, p.getUnrecycledCount());
		assertEquals("i3", p.obtainPoolItem());
		assertEquals("i0", p.obtainPoolItem());
		assertEquals(5, p.made);
		// The obtain hook runs on every obtain, reused items included.
		assertEquals("[i1, i0, i4, i3, i2, i3, i0]", p.obtained.toString());
		assertEquals("[i0, i3]", p.recycled.toString());
		assertThrows(IllegalArgumentException.class, () -> p.recyclePoolItem(null));

		Items q = new Items(0, 1);
		// The pool takes back an item it never gave out, so the unrecycled count drops to 0 - 1 =
		// -1.
		q.recyclePoolItem("foreign");
		assertEquals(-1, q.getUnrecycledCount());
		assertEquals("foreign", q.obtainPoolItem());
		assertEquals(0, q.made);
		// A negative growth step is rejected by the constructor.
		assertThrows(IllegalArgumentException.class, () -> new Items(0, -1));
	}

	@Test
	public void batchAllocationAndShuffleKeepTheSameItems() {
		Items p = new Items(0, 1);
		p.batchAllocatePoolItems(0);
		// A batch of 0 adds nothing, and a batch of 20 makes i0 through i19.
		p.batchAllocatePoolItems(20);
		p.shufflePoolItems();
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < 20; i++)
			out.add(p.obtainPoolItem());
		assertEquals(20, p.made);
		assertEquals(20, new HashSet<String>(out).size());
		List<String> unshuffled = new ArrayList<String>();
		for (int i = 19; i >= 0; i--)
			unshuffled.add("i" + i);
		// The shuffled order must differ from plain last-made-first (i19 down to i0); with 20
		// items, an unchanged order is very unlikely.
		assertNotEquals(unshuffled, out);
		// Once the 20 items are used up, growth 1 makes exactly one more, i20.
		assertEquals("i20", p.obtainPoolItem());
	}
}
