package com.fenralia.app.sb.sbplayer.interfaces;

/**
 * Seek and time queries in the engine's own millisecond type (Integer or Long).
 */
public interface ISBSeekPlayer<TimeUnitType extends Number> {

	void seekToX(TimeUnitType msec) throws IllegalStateException;

	TimeUnitType getCurrentPositionX();

	TimeUnitType getDurationX();
}
