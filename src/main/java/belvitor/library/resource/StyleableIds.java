/*
 * Holds eight public static int arrays of fixed id values. Each array's name matches its length,
 * from two to twelve entries. Within every array the values run in ascending numeric order, and
 * nothing here computes or changes them.
 */
package belvitor.library.resource;

public final class StyleableIds {
	public static final int[] pairAttrsOne={
		0x7f01001f,0x7f010020
	};
	public static final int[] pairAttrsTwo={
		0x7f010021,0x7f010022
	};
	public static final int[] elevenAttrs={
		0x7f010014,0x7f010015,0x7f010016,0x7f010017,0x7f010018,0x7f010019,0x7f01001a,
		0x7f01001b,0x7f01001c,0x7f01001d,0x7f01001e
	};
	public static final int[] twelveAttrs={
		0x7f010003,0x7f010004,0x7f010005,0x7f010006,0x7f010007,0x7f010008,0x7f010009,
		0x7f01000a,0x7f01000b,0x7f01000c,0x7f01000d,0x7f01000e
	};
	public static final int[] threeAttrs={
		0x7f010000,0x7f010001,0x7f010002
	};
	public static final int[] sixAttrs={
		0x101011d,0x7f01000f,0x7f010010,0x7f010011,0x7f010012,0x7f010013
	};
	public static final int[] fiveAttrs={
		0x7f010023,0x7f010024,0x7f010025,0x7f010026,0x7f010027
	};
	public static final int[] twoAttrs={
		0x7f010029,0x7f01002a
	};

}
