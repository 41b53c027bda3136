/*
 * Immutable pair of byte offsets; callers must keep first no greater than last, since nothing
 * checks it.
 */
package com.xd.NinjaRunTV.network;

/**
 * A byte range of the file, first and last byte included, that HttpSession asks for.
 */
public class Range
{
	public final long first;
	public final long last;
	
	public Range(long first, long last)
	{
		this.first = first;
		this.last = last;
	}
}
