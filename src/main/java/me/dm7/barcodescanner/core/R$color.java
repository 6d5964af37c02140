/*
 * Holds fixed integer IDs naming the viewfinder's border, laser and mask colors.
 */
package me.dm7.barcodescanner.core;

public final class R$color
{
    public static final int viewfinder_border = 2131100210;
    public static final int viewfinder_laser = 2131100211;
    public static final int viewfinder_mask = 2131100212;
}
