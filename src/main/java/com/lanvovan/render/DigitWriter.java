package com.lanvovan.render;

public final class DigitWriter {
	
	/**
	 * Writes the decimal digits of a number into the array, right to left,
	 * ending just before the given offset.
	 * <p>
	 * Returns the index of the first digit written.
	 */
	public final static int writeDigits(int digits,int[] buffer,int offset)
	{
		// Zero and single digits take one slot; larger numbers take one slot per digit, e.g. 305
		// fills offset-3 to offset-1 with 3, 0, 5.
		if (digits >= 10)
	    {
		       do
		       {
		            int digit = digits % 10;
		            // Writes before offset; the caller must leave enough room and pass a
		            // non-negative number.
		            offset--;
		            buffer[offset] = digit;
		            
		            digits /= 10;
		       }
		       while (digits > 0);
	       }
	       else
	       {
	            offset--;
	            buffer[offset] = digits;
	       }
		
		return offset;
	}
}
