package com.pelnonor.divinity.entity;

/** Lets a B-2 mark its mounted creeper payload as charged. */
public interface B2BombAccess {
	/**
	 * String passed to method_5780 on every payload that createRider spawns.
	 */
	String TAG = "winois_divinity_b2_bomb";

	void divinity$setBombCharged(boolean charged);
}
