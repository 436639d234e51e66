package com.lanvovan.render;

import com.lanvovan.graphics.TextureRegion;
import com.lanvovan.render.grid.TextureBatch;
import com.valtetec.hoaqua.PlayConstants;

/**
 * The order of the task mode: a row of up to 5 fruit icons, one strip cell per fruit. A cut fruit
 * of the order is marked and its icon leaves the row; the order is met once every fruit is marked.
 */
public class FruitColumn extends Node2D
{
	public FruitColumn(TextureRegion icons, float spacing)
	{
		// The batch has 5 cells, the same as the slot arrays below, so an order is never longer
		// than 5.
		this.icons = new TextureBatch(icons, spacing, 5);
		// The row starts empty, because size is 0 here.
		this.refresh();
	}

	/**
	 * Pivot fractions of the row; (-1, 0) puts its right end at the position.
	 */
	public final void setAnchor(float x, float y)
	{
		this.icons.setAnchor(x, y);
	}

	/**
	 * Loads a new order of length fruit types; pattern is the order's digit pattern, which the
	 * types already spell out.
	 */
	public final void setValues(int[] ids, int length, int pattern)
	{
		// A length over 5, or over ids.length, throws from arraycopy. Slots past length keep the
		// previous order's types.
		System.arraycopy(ids, 0, this.values, 0, length);
		this.size = length;
		// Marks left from the previous order must go, or its cut fruits would count toward this
		// order.
		this.settle();
	}

	/**
	 * Marks the first unmarked slot of the fruit type; false when the order needs no more of it.
	 */
	public final boolean add(int fruitType)
	{
		for (int i = 0; i < this.size; i++)
		{
			// A type that appears twice in the order needs two cuts, one for each slot, taken from
			// the left.
			if (this.values[i] == fruitType && !this.marked[i])
			{
				this.marked[i] = true;
				this.count++;
				this.refresh();
				return true;
			}
		}
		return false;
	}

	/**
	 * Clears the marks, so the whole order has to be cut again.
	 */
	public final void settle()
	{
		for (int i = 0; i < this.marked.length; i++)
		{
			this.marked[i] = false;
		}
		this.count = 0;
		this.refresh();
	}

	public final boolean isFull()
	{
		// An order of size 0 counts as full at once, because a count of 0 is already >= 0.
		return this.count >= this.size;
	}

	public final boolean isEmpty()
	{
		return this.count == 0;
	}

	public final int[] getValues()
	{
		// This is the live array, not a copy. Only the first size entries belong to the current
		// order.
		return this.values;
	}

	public final int size()
	{
		return this.size;
	}

	public void draw(GlRenderer renderer)
	{
		this.icons.setPosition(this.x, this.y);
		this.icons.draw(renderer);
	}

	/**
	 * Draws the row moved down by the scroll offset, while a new order slides in.
	 */
	public void drawOverlay(GlRenderer renderer)
	{
		this.icons.setPosition(this.x, this.y + this.offsetY);
		this.icons.draw(renderer);
	}

	/**
	 * Puts the cells of the unmarked fruits into the strip, in order.
	 */
	private void refresh()
	{
		int n = 0;
		for (int i = 0; i < this.size; i++)
		{
			if (!this.marked[i])
			{
				// n never passes size, so cells can hold every entry. For example, order {2, 5, 2}
				// with its first slot marked puts the cells of 5 and 2 in the strip.
				this.cells[n++] = PlayConstants.SHUFFLE_MAP[this.values[i]];
			}
		}
		this.icons.fillBuffer(this.cells, 0, n);
	}

	/**
	 * Vertical scroll of the row in units.
	 */
	public float offsetY = 0.0f;
	/**
	 * Number of marked fruits.
	 */
	public int count = 0;
	protected int size = 0;
	protected int[] values = new int[5];
	protected boolean[] marked = new boolean[5];
	protected int[] cells = new int[5];
	protected TextureBatch icons = null;
}
